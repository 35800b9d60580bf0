/*
 * Ties fourteen greenDAO DAOs into one SQLite schema at version 20. The static helpers create or
 * drop every table, and the open helpers call them when Android creates or upgrades the database
 * file. The constructor registers each DAO class so that newSession can pass a per-class
 * configuration map to DaoSession. The same fourteen DAOs appear in createAllTables,
 * dropAllTables, the constructor and DaoSession, and these lists must stay matched.
 */
package com.dx168.patchsdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.transsion.shopnc.goods.categories.CategoryGoodsClassDao;
import com.transsion.shopnc.goods.categories.CategoryGoodsClassItemDao;
import com.transsion.shopnc.goods.categories.CategoryRecommendDao;
import com.transsion.shopnc.goods.discover.BottomDataDao;
import com.transsion.shopnc.goods.discover.BottomGroupDao;
import com.transsion.shopnc.goods.discover.HomeBannerDao;
import com.transsion.shopnc.goods.discover.HomeGoodDao;
import com.transsion.shopnc.goods.discover.HomeGoodsClassDao;
import com.transsion.shopnc.goods.discover.HomeGoodsTypeDao;
import com.transsion.shopnc.goods.discover.HomeLinkItemDao;
import com.transsion.shopnc.goods.discover.PhoneDataDao;
import com.transsion.shopnc.goods.quicklist.PageCacheDataDao;
import com.transsion.shopnc.member.UserInfoBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 20): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The version stored in the database file is compared with this value; a file stored at a
     * lower version makes the helper call onUpgrade, so raising it while DevOpenHelper is in use
     * wipes every table.
     */
    public static final int SCHEMA_VERSION = 20;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Tables are created one DAO at a time in this order and ifNotExists is passed unchanged
        // to each; with false, an existing table makes that call throw and leaves the later tables
        // uncreated.
        PatchDao.createTable(db, ifNotExists);
        CategoryGoodsClassDao.createTable(db, ifNotExists);
        CategoryGoodsClassItemDao.createTable(db, ifNotExists);
        CategoryRecommendDao.createTable(db, ifNotExists);
        BottomDataDao.createTable(db, ifNotExists);
        BottomGroupDao.createTable(db, ifNotExists);
        HomeBannerDao.createTable(db, ifNotExists);
        HomeGoodDao.createTable(db, ifNotExists);
        HomeGoodsClassDao.createTable(db, ifNotExists);
        HomeGoodsTypeDao.createTable(db, ifNotExists);
        HomeLinkItemDao.createTable(db, ifNotExists);
        PhoneDataDao.createTable(db, ifNotExists);
        PageCacheDataDao.createTable(db, ifNotExists);
        UserInfoBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, an absent table is skipped; with false, the first missing table
        // throws and the tables after it stay in place.
        PatchDao.dropTable(db, ifExists);
        CategoryGoodsClassDao.dropTable(db, ifExists);
        CategoryGoodsClassItemDao.dropTable(db, ifExists);
        CategoryRecommendDao.dropTable(db, ifExists);
        BottomDataDao.dropTable(db, ifExists);
        BottomGroupDao.dropTable(db, ifExists);
        HomeBannerDao.dropTable(db, ifExists);
        HomeGoodDao.dropTable(db, ifExists);
        HomeGoodsClassDao.dropTable(db, ifExists);
        HomeGoodsTypeDao.dropTable(db, ifExists);
        HomeLinkItemDao.dropTable(db, ifExists);
        PhoneDataDao.dropTable(db, ifExists);
        PageCacheDataDao.dropTable(db, ifExists);
        UserInfoBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * Both constructors fix the version to SCHEMA_VERSION, so callers cannot open the file at any
     * other version through this helper.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // The framework calls this when the file has no stored version yet; the tables are
            // created without IF NOT EXISTS, so a table that is already present makes creation
            // throw.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Any version change discards all rows. Every table is dropped, with ifExists true so that
         * tables absent from the old schema are skipped, and then onCreate recreates them empty;
         * opening a version-19 file, for example, runs this with 19 and 20.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Opens the named file writable through DevOpenHelper, creating or wiping it as needed, wraps
     * it in a new DaoMaster and returns a session with Session identity scope; the helper is not
     * kept.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * registerDaoClass fills daoConfigMap with one configuration per DAO class; DaoSession looks
     * each up by class, so a DAO left out here makes that lookup return null and the session
     * constructor fail.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(PatchDao.class);
        registerDaoClass(CategoryGoodsClassDao.class);
        registerDaoClass(CategoryGoodsClassItemDao.class);
        registerDaoClass(CategoryRecommendDao.class);
        registerDaoClass(BottomDataDao.class);
        registerDaoClass(BottomGroupDao.class);
        registerDaoClass(HomeBannerDao.class);
        registerDaoClass(HomeGoodDao.class);
        registerDaoClass(HomeGoodsClassDao.class);
        registerDaoClass(HomeGoodsTypeDao.class);
        registerDaoClass(HomeLinkItemDao.class);
        registerDaoClass(PhoneDataDao.class);
        registerDaoClass(PageCacheDataDao.class);
        registerDaoClass(UserInfoBeanDao.class);
    }
    
    /**
     * Session scope caches entities by key, so loading the same row twice within one session
     * yields the same object.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
