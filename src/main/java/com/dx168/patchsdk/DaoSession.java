/*
 * Holds one session's view of the fourteen DAOs that DaoMaster registers. The constructor first
 * clones each DaoConfig from the master's shared map and gives each clone an identity scope of the
 * requested type. It then builds every DAO on its clone with this session as owner. Finally it
 * registers each DAO under its entity class, so that the inherited generic methods can route an
 * entity to its DAO. Configs and DAOs are fixed for the session's life, and clear() only empties
 * the per-config caches.
 */
package com.dx168.patchsdk;

import com.transsion.shopnc.goods.categories.CategoryGoodsClass;
import com.transsion.shopnc.goods.categories.CategoryGoodsClassDao;
import com.transsion.shopnc.goods.categories.CategoryGoodsClassItem;
import com.transsion.shopnc.goods.categories.CategoryGoodsClassItemDao;
import com.transsion.shopnc.goods.categories.CategoryRecommend;
import com.transsion.shopnc.goods.categories.CategoryRecommendDao;
import com.transsion.shopnc.goods.discover.BottomData;
import com.transsion.shopnc.goods.discover.BottomDataDao;
import com.transsion.shopnc.goods.discover.BottomGroup;
import com.transsion.shopnc.goods.discover.BottomGroupDao;
import com.transsion.shopnc.goods.discover.HomeBanner;
import com.transsion.shopnc.goods.discover.HomeBannerDao;
import com.transsion.shopnc.goods.discover.HomeGood;
import com.transsion.shopnc.goods.discover.HomeGoodDao;
import com.transsion.shopnc.goods.discover.HomeGoodsClass;
import com.transsion.shopnc.goods.discover.HomeGoodsClassDao;
import com.transsion.shopnc.goods.discover.HomeGoodsType;
import com.transsion.shopnc.goods.discover.HomeGoodsTypeDao;
import com.transsion.shopnc.goods.discover.HomeLinkItem;
import com.transsion.shopnc.goods.discover.HomeLinkItemDao;
import com.transsion.shopnc.goods.discover.PhoneData;
import com.transsion.shopnc.goods.discover.PhoneDataDao;
import com.transsion.shopnc.goods.quicklist.PageCacheData;
import com.transsion.shopnc.goods.quicklist.PageCacheDataDao;
import com.transsion.shopnc.member.UserInfoBean;
import com.transsion.shopnc.member.UserInfoBeanDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each field holds one cloned configuration that carries this session's identity scope for
     * that DAO; clear() reaches the caches through these references, and every DAO below is built
     * on the matching one.
     */
    private final DaoConfig patchDaoConfig;
    private final DaoConfig categoryGoodsClassDaoConfig;
    private final DaoConfig categoryGoodsClassItemDaoConfig;
    private final DaoConfig categoryRecommendDaoConfig;
    private final DaoConfig bottomDataDaoConfig;
    private final DaoConfig bottomGroupDaoConfig;
    private final DaoConfig homeBannerDaoConfig;
    private final DaoConfig homeGoodDaoConfig;
    private final DaoConfig homeGoodsClassDaoConfig;
    private final DaoConfig homeGoodsTypeDaoConfig;
    private final DaoConfig homeLinkItemDaoConfig;
    private final DaoConfig phoneDataDaoConfig;
    private final DaoConfig pageCacheDataDaoConfig;
    private final DaoConfig userInfoBeanDaoConfig;

    /**
     * These DAOs are created once in the constructor and never reassigned, so each getter returns
     * the same instance for the session's lifetime, backed by its own config's cache.
     */
    private final PatchDao patchDao;
    private final CategoryGoodsClassDao categoryGoodsClassDao;
    private final CategoryGoodsClassItemDao categoryGoodsClassItemDao;
    private final CategoryRecommendDao categoryRecommendDao;
    private final BottomDataDao bottomDataDao;
    private final BottomGroupDao bottomGroupDao;
    private final HomeBannerDao homeBannerDao;
    private final HomeGoodDao homeGoodDao;
    private final HomeGoodsClassDao homeGoodsClassDao;
    private final HomeGoodsTypeDao homeGoodsTypeDao;
    private final HomeLinkItemDao homeLinkItemDao;
    private final PhoneDataDao phoneDataDao;
    private final PageCacheDataDao pageCacheDataDao;
    private final UserInfoBeanDao userInfoBeanDao;

    /**
     * daoConfigMap must hold an entry for every DAO class used below, because a missing class
     * gives null from get and a NullPointerException on clone. type applies to every config alike;
     * IdentityScopeType.None, for example, turns off entity caching for all fourteen DAOs.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's map untouched, so two sessions built from one DaoMaster each
        // get their own identity scope and do not share cached entities.
        patchDaoConfig = daoConfigMap.get(PatchDao.class).clone();
        // The scope is set on the clone before any DAO is constructed from it below; the same
        // clone-then-scope pair repeats for each of the thirteen configs that follow.
        patchDaoConfig.initIdentityScope(type);

        categoryGoodsClassDaoConfig = daoConfigMap.get(CategoryGoodsClassDao.class).clone();
        categoryGoodsClassDaoConfig.initIdentityScope(type);

        categoryGoodsClassItemDaoConfig = daoConfigMap.get(CategoryGoodsClassItemDao.class).clone();
        categoryGoodsClassItemDaoConfig.initIdentityScope(type);

        categoryRecommendDaoConfig = daoConfigMap.get(CategoryRecommendDao.class).clone();
        categoryRecommendDaoConfig.initIdentityScope(type);

        bottomDataDaoConfig = daoConfigMap.get(BottomDataDao.class).clone();
        bottomDataDaoConfig.initIdentityScope(type);

        bottomGroupDaoConfig = daoConfigMap.get(BottomGroupDao.class).clone();
        bottomGroupDaoConfig.initIdentityScope(type);

        homeBannerDaoConfig = daoConfigMap.get(HomeBannerDao.class).clone();
        homeBannerDaoConfig.initIdentityScope(type);

        homeGoodDaoConfig = daoConfigMap.get(HomeGoodDao.class).clone();
        homeGoodDaoConfig.initIdentityScope(type);

        homeGoodsClassDaoConfig = daoConfigMap.get(HomeGoodsClassDao.class).clone();
        homeGoodsClassDaoConfig.initIdentityScope(type);

        homeGoodsTypeDaoConfig = daoConfigMap.get(HomeGoodsTypeDao.class).clone();
        homeGoodsTypeDaoConfig.initIdentityScope(type);

        homeLinkItemDaoConfig = daoConfigMap.get(HomeLinkItemDao.class).clone();
        homeLinkItemDaoConfig.initIdentityScope(type);

        phoneDataDaoConfig = daoConfigMap.get(PhoneDataDao.class).clone();
        phoneDataDaoConfig.initIdentityScope(type);

        pageCacheDataDaoConfig = daoConfigMap.get(PageCacheDataDao.class).clone();
        pageCacheDataDaoConfig.initIdentityScope(type);

        userInfoBeanDaoConfig = daoConfigMap.get(UserInfoBeanDao.class).clone();
        userInfoBeanDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config is cloned and scoped; each one takes its config
        // and this session at construction.
        patchDao = new PatchDao(patchDaoConfig, this);
        categoryGoodsClassDao = new CategoryGoodsClassDao(categoryGoodsClassDaoConfig, this);
        categoryGoodsClassItemDao = new CategoryGoodsClassItemDao(categoryGoodsClassItemDaoConfig, this);
        categoryRecommendDao = new CategoryRecommendDao(categoryRecommendDaoConfig, this);
        bottomDataDao = new BottomDataDao(bottomDataDaoConfig, this);
        bottomGroupDao = new BottomGroupDao(bottomGroupDaoConfig, this);
        homeBannerDao = new HomeBannerDao(homeBannerDaoConfig, this);
        homeGoodDao = new HomeGoodDao(homeGoodDaoConfig, this);
        homeGoodsClassDao = new HomeGoodsClassDao(homeGoodsClassDaoConfig, this);
        homeGoodsTypeDao = new HomeGoodsTypeDao(homeGoodsTypeDaoConfig, this);
        homeLinkItemDao = new HomeLinkItemDao(homeLinkItemDaoConfig, this);
        phoneDataDao = new PhoneDataDao(phoneDataDaoConfig, this);
        pageCacheDataDao = new PageCacheDataDao(pageCacheDataDaoConfig, this);
        userInfoBeanDao = new UserInfoBeanDao(userInfoBeanDaoConfig, this);

        // Maps each entity class to its DAO so that generic session calls such as insert(entity)
        // or load(Class, key) find the right DAO; an entity class that is not registered here
        // cannot be handled by those calls.
        registerDao(Patch.class, patchDao);
        registerDao(CategoryGoodsClass.class, categoryGoodsClassDao);
        registerDao(CategoryGoodsClassItem.class, categoryGoodsClassItemDao);
        registerDao(CategoryRecommend.class, categoryRecommendDao);
        registerDao(BottomData.class, bottomDataDao);
        registerDao(BottomGroup.class, bottomGroupDao);
        registerDao(HomeBanner.class, homeBannerDao);
        registerDao(HomeGood.class, homeGoodDao);
        registerDao(HomeGoodsClass.class, homeGoodsClassDao);
        registerDao(HomeGoodsType.class, homeGoodsTypeDao);
        registerDao(HomeLinkItem.class, homeLinkItemDao);
        registerDao(PhoneData.class, phoneDataDao);
        registerDao(PageCacheData.class, pageCacheDataDao);
        registerDao(UserInfoBean.class, userInfoBeanDao);
    }
    
    /**
     * Empties the identity-scope cache of every DAO in this session, so later loads read rows from
     * the database again and return new objects; entities already handed out keep their state but
     * are no longer the cached instances.
     */
    public void clear() {
        patchDaoConfig.clearIdentityScope();
        categoryGoodsClassDaoConfig.clearIdentityScope();
        categoryGoodsClassItemDaoConfig.clearIdentityScope();
        categoryRecommendDaoConfig.clearIdentityScope();
        bottomDataDaoConfig.clearIdentityScope();
        bottomGroupDaoConfig.clearIdentityScope();
        homeBannerDaoConfig.clearIdentityScope();
        homeGoodDaoConfig.clearIdentityScope();
        homeGoodsClassDaoConfig.clearIdentityScope();
        homeGoodsTypeDaoConfig.clearIdentityScope();
        homeLinkItemDaoConfig.clearIdentityScope();
        phoneDataDaoConfig.clearIdentityScope();
        pageCacheDataDaoConfig.clearIdentityScope();
        userInfoBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO built in the constructor; every call for this session gives back the same
     * object.
     */
    public PatchDao getPatchDao() {
        return patchDao;
    }

    public CategoryGoodsClassDao getCategoryGoodsClassDao() {
        return categoryGoodsClassDao;
    }

    public CategoryGoodsClassItemDao getCategoryGoodsClassItemDao() {
        return categoryGoodsClassItemDao;
    }

    public CategoryRecommendDao getCategoryRecommendDao() {
        return categoryRecommendDao;
    }

    public BottomDataDao getBottomDataDao() {
        return bottomDataDao;
    }

    public BottomGroupDao getBottomGroupDao() {
        return bottomGroupDao;
    }

    public HomeBannerDao getHomeBannerDao() {
        return homeBannerDao;
    }

    public HomeGoodDao getHomeGoodDao() {
        return homeGoodDao;
    }

    public HomeGoodsClassDao getHomeGoodsClassDao() {
        return homeGoodsClassDao;
    }

    public HomeGoodsTypeDao getHomeGoodsTypeDao() {
        return homeGoodsTypeDao;
    }

    public HomeLinkItemDao getHomeLinkItemDao() {
        return homeLinkItemDao;
    }

    public PhoneDataDao getPhoneDataDao() {
        return phoneDataDao;
    }

    public PageCacheDataDao getPageCacheDataDao() {
        return pageCacheDataDao;
    }

    /**
     * Like the other getters, this returns the single instance tied to this session, whose cached
     * UserInfoBean objects belong to this session only.
     */
    public UserInfoBeanDao getUserInfoBeanDao() {
        return userInfoBeanDao;
    }

}
