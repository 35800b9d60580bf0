/*
 * Shows a paged goods list that the user can filter by category, by brand or by a typed search
 * term, with a tappable banner, a cart badge and a fly-to-cart animation. The goods, category and
 * brand requests run in the background and post Messages to netHandler, which applies them to the
 * list: code 0 carries a goods page, 1 a failure, 7 the brand list and 8 the category list. The
 * filter state lives in gcId, brandId, searchName and currentPage and in the two keep beans, and
 * every getSellQuotoInfo call rewrites the three string fields. The first lazy load replays the
 * cached unfiltered first page from the database. Pull-to-refresh, load-more, searches and popup
 * choices fetch fresh pages.
 */
package com.transsion.shopnc.goods.quicklist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.transsion.shopnc.R;
import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.bean.HeaderEvent;
import com.transsion.shopnc.cart.AddToCartHelper;
import com.transsion.shopnc.cart.CartListActivity;
import com.transsion.shopnc.env.GreenDaoHelper;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.bases.BaseLazyFragment;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.events.CartDialogViewLocationEvent;
import com.transsion.shopnc.env.events.CoverBackPressEvent;
import com.transsion.shopnc.env.events.UpdateCartNumEvent;
import com.transsion.shopnc.env.h5.OriginalPageConfigs;
import com.transsion.shopnc.env.h5.WebViewActivity;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.network.NetErrorBean;
import com.transsion.shopnc.goods.QuicklistKeepBean;
import com.transsion.shopnc.goods.categories.CategoryGoodsClass;
import com.transsion.shopnc.goods.productlist.CustomLoadMoreToTopView;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.LogUtils;
import com.transsion.shopnc.widget.ClassicsHeader2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.piwik.sdk.extra.TrackHelper;

import zuo.biao.library.util.StringUtil;

/**
 * Call order: onCreate builds netHandler and reads the arguments, onCreateView builds the views
 * and starts an automatic refresh, and the base class's lazy hook calls load() afterwards.
 */
public class QuickListFragment extends BaseLazyFragment {

    private static final String TAG = "QuickListFragment";
    /**
     * Used as the event category for every tracking call in this fragment.
     */
    public static final String QUICKLIST       = "Quick List";

    private View errorView;
    private RelativeLayout rlAllTitle;
    private ImageView iv_delete, iv_gotop, iv_cart;
    private TextView tv_cart_num;
    private LinearLayout lineCategory, ll_search;
    private LinearLayout linePhone, lineBrand;
    private TextView tvPhone, tvBrand;
    private RecyclerView rvContent;
    private QuickListNewAdapter mAda;
    private View emptyView;
    private EditText etSearch;
    private ImageView ivSearch;
    private ImageView ivBanner;
    private QuickListBean dataBean;
    private List<QuicklistKeepBean> listBrand;
    private List<QuicklistKeepBean> listPhone;
    private float mCurPosY;
    private float mPosY;
    Handler netHandler;
    /**
     * The 1-based page that the next goods request asks for. Refreshes and filter changes reset it
     * to 1, load-more raises it by one, and a failed goods request lowers it again.
     */
    private int currentPage = 1;// 默认为第一页
    /**
     * Set when arguments arrive. setUserVisibleHint uses it up once, so the argument filters
     * survive the first visible pass when no goods are shown yet.
     */
    public boolean isRestart = false;
    public Animation animationMove;
    /**
     * Read once when the views are built. setMCartNumber hides the badge for any value of 0 or
     * less.
     */
    public int cartNum;
    /**
     * gcId, brandId and searchName are never null after getSellQuotoInfo runs, and an empty value
     * means no filter. Only when all three are empty is a first page written to the cache.
     */
    private String gcId = "";
    private String brandId = "";
    private String searchName = "";

    @BindView(R.id.view_status)
    View view_status;
    @BindString(R.string.notice_getinfofromnet_error)
    String netError;
    public static boolean hasMore = false;
    /**
     * Toggle state of each popup. A click on a tab flips its own flag and clears the other tab's
     * flag.
     */
    private boolean phoneFlag = false, brandFlag = false;

    @BindView(R.id.appBar)
    AppBarLayout appBar;
    SmartRefreshLayout smartRefreshLayout;
    ClassicsHeader2 classicsHeader2;
    @BindView(R.id.llContent)
    LinearLayout llContent;
    private String defaultCategoryName = "";

    /**
     * Index 0 marks the category tab and index 1 marks the brand tab.
     */
    private View[] vQuickListTabIndicators = new View[2];
    QuickListPopwindow phonePop;
    QuickListPopwindow brandPop;
    /**
     * Holds name, id and list position, the order used at the constructor calls for the brand and
     * category lists. The category choice starts at position 0 and the brand choice at -1, the
     * same defaults that setUserVisibleHint restores.
     */
    QuicklistKeepBean phoneKeepBean = new QuicklistKeepBean("", "", 0);
    QuicklistKeepBean brandKeepBean = new QuicklistKeepBean("", "", -1);
    /**
     * True once the last page has loaded. The scroll listener reads it to decide whether to show
     * viewBottomHeight.
     */
    private boolean isBottom;
    @BindView(R.id.view_bottom_height)
    View viewBottomHeight;
    /**
     * Set in onCreateView, so only the first load() after the views are built reads the cache
     * instead of the network.
     */
    private boolean isFirstLoad;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Resolves type and data to a URL and does nothing when the URL is empty. A native page
     * switches the HomeActivity tab, and index 2 first posts a CategoryGoodsClass event.
     * handleNative is set only inside HomeActivity, so the same URL in any other activity goes on
     * to the web path.
     */
    private void handleLink(Activity activity, String type, String data, boolean shopTop) {
        if (activity != null) {
            String url = ApiUrl.getUrlByType(type, data);
            if (!TextUtils.isEmpty(url)) {
                boolean handleNative = false;
                if (OriginalPageConfigs.isOriginalPage(url)) {
                    int index = OriginalPageConfigs.getOriginalPageIndex(url);
                    if (index == 2) {
                        EventBus.getDefault().post(new CategoryGoodsClass());
                    }
                    if (activity != null && activity instanceof HomeActivity) {
                        HomeActivity mHomeActivity = (HomeActivity) activity;
                        mHomeActivity.switchMenuItem(index);
                        handleNative = true;
                    }
                }
                // URLs that start with "#" never open a page. shopTop picks WebViewActivity's
                // intent builder; otherwise IntentControl opens the page.
                if (!(url.startsWith("#")) && !handleNative) {
                    if (shopTop)
                        activity.startActivity(WebViewActivity.createIntent(activity, url, null, shopTop, true));
                    else
                        IntentControl.toH5Activity(activity, url);
                }
            }
        }
    }
    /**
     * Shows or hides the banner, then turns each bundle into a package entry inside the goods
     * list. The bean is changed in place and returned, and a null bean is returned as null.
     */
    public QuickListBean formatGoodsList(QuickListBean glist) {
        if (glist != null) {
            final QuickListBean.Promotion_Pic pluginWheels = glist.getPromotion_pic();
            if (pluginWheels != null && !TextUtils.isEmpty(pluginWheels.getImage())) {
                // 加载图片信息
                Glide.with(getActivity()).load(pluginWheels.getImage()).into(ivBanner);
                ivBanner.setVisibility(View.VISIBLE);
                ivBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link opens in the shopTop web view only when the resolved URL
                        // contains "activity". An empty URL still goes to handleLink, which then
                        // does nothing.
                        String mPicUrl = ApiUrl.getUrlByType(pluginWheels.getType(), pluginWheels.getData());
                        Activity mActivity = getActivity();
                        if (!TextUtils.isEmpty(mPicUrl)) {
                            handleLink(mActivity, pluginWheels.getType(), pluginWheels.getData(), mPicUrl.contains("activity"));
                        } else
                            handleLink(mActivity, pluginWheels.getType(), pluginWheels.getData(), false);

                        // Logs the banner click with the banner's name, type and data as custom
                        // dimensions on the app tracker.
                        TrackHelper mPieTracker = TrackHelper.track();
                        TrackHelper.EventBuilder eventBuilder = mPieTracker.event(QUICKLIST, "Click");
                        eventBuilder.name("Quick List_Banner").value(1f);
                        mPieTracker.dimension(29, pluginWheels.getName());
                        mPieTracker.dimension(39, pluginWheels.getType());
                        mPieTracker.dimension(40, pluginWheels.getData());

                        eventBuilder.with(ShopApplicationLike.getInstance().getTracker());
                    }
                });
            } else {
                ivBanner.setVisibility(View.GONE);
            }

            // Creates the goods list if it is missing, so bundles still have a list to go into.
            if (glist.getBundling_list() != null) {
                if (glist.getGoods_list() == null) {
                    List<GoodsDetailQuicklist> lisGoods = new ArrayList<GoodsDetailQuicklist>();
                    glist.setGoods_list(lisGoods);
                }
                // Each entry is inserted at the bundle's own index, so bundles stay in response
                // order ahead of the regular goods. Example: bundles [P, Q] and goods [A, B] give
                // [P, Q, A, B].
                for (int i = 0; i < glist.getBundling_list().size(); i++) {
                    GoodsDetailQuicklist goodsDetailQuicklist = new GoodsDetailQuicklist();
                    goodsDetailQuicklist.setCurrency(glist.getCurrency());//货币
                    GoodsDetailQuicklist.PackageOferGoods packageOferGoods = new GoodsDetailQuicklist.PackageOferGoods();
                    QuickListBean.BundlingList bundlingList = glist.getBundling_list().get(i);
                    if (bundlingList != null) {
                        packageOferGoods.setNewPrice(bundlingList.getBl_price());//捆绑销售价格
                        packageOferGoods.setOriginPrice(bundlingList.getOrigin_price());//原价
                        packageOferGoods.setBl_price(bundlingList.getBl_price());//促销价格
                        packageOferGoods.setPoId(bundlingList.getBl_id());//套装id
                        packageOferGoods.setMin_limit(bundlingList.getMin_limit());
                        packageOferGoods.setStock(bundlingList.getStock());
                        packageOferGoods.setMax_limit(bundlingList.getMax_limit());
                        packageOferGoods.setMaster_goods_id(bundlingList.getMaster_goods_id());
                        packageOferGoods.setMaster_goods_name(bundlingList.getMaster_goods_name());

                        List<QuickListBean.BundlingGoodsList> bundlingItems = bundlingList.getBundling_goods_list();
                        if (bundlingItems != null) {
                            for (int j = 0; j < bundlingItems.size(); j++) {
                                // Creates the item list on the first item only, and later items
                                // append to it.
                                if (packageOferGoods.getGoodsItems() == null) {
                                    ArrayList<GoodsDetailQuicklist.PackageOferGoodsItem> lis = new ArrayList<GoodsDetailQuicklist.PackageOferGoodsItem>();
                                    packageOferGoods.setGoodsItems(lis);
                                }
                                // This is rewritten on every pass, so the package entry keeps the
                                // goods id of the last bundle item.
                                goodsDetailQuicklist.setGoods_id(bundlingItems.get(j).getBl_goods_id());//商品id
                                GoodsDetailQuicklist.PackageOferGoodsItem item = new GoodsDetailQuicklist.PackageOferGoodsItem();
                                item.setGoodsName(bundlingItems.get(j).getGoods_name());//名称
                                item.setGoodsNum((bundlingItems.get(j).getBl_num()));//数量
                                item.setGoodsId(bundlingItems.get(j).getGoods_id());//套装里的商品id
                                item.setGoodsPrice(bundlingItems.get(j).getBl_goods_price());//价格
                                packageOferGoods.getGoodsItems().add(item);
                            }
                            // A bundle whose item list is null gets no entry in the goods list.
                            goodsDetailQuicklist.setPackageOferGoods(packageOferGoods);
                            glist.getGoods_list().add(i, goodsDetailQuicklist);
                        }
                    }
                }
            }
            // Clearing the bundles stops a second pass from inserting them again. It also means
            // the cached JSON already holds the merged goods list.
            glist.setBundling_list(null);//清空
        }
        return glist;
    }

    /**
     * The handler must exist before any request can post to it, so it is built before the
     * arguments are read.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHandler();
        getMBundler();
    }

    /**
     * Built in onCreate, so the handler runs messages on the main thread and the list can be
     * changed there. Each message is dropped while the fragment has no activity.
     */
    private void initHandler() {
        netHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (getActivity() != null) {
                    switch (msg.what) {
                        case 0:
                            // Both cached and network pages arrive here and go through
                            // formatGoodsList first.
                            QuickListBean mTempList = formatGoodsList((QuickListBean) msg.obj);
                            if (mTempList != null) {
                                // A total of 0 on page 1 means there are no matches: the list is
                                // cleared and the empty view is shown. On a later page it only
                                // means the end, so load-more is closed.
                                if (mTempList.getTotal() == 0) {// 展示没有数据的布局
                                    if (1 == mTempList.getCurpage()) {
                                        isBottom = false;
                                        mAda.setNewData(null);
                                        mAda.setEmptyView(emptyView);
                                        if (!TextUtils.isEmpty(mTempList.getSelectedGoodsClassName())) {
                                            defaultCategoryName = mTempList.getSelectedGoodsClassName();
                                            tvPhone.setText(defaultCategoryName);
                                        }
                                        // Empties the kept list so setUserVisibleHint sees no
                                        // goods.
                                        if (dataBean != null)
                                            dataBean.setGoods_list(new ArrayList<>());
                                    } else {
                                        isBottom = true;
                                        mAda.loadMoreEnd();
                                    }
                                    return;
                                }
                                smartRefreshLayout.setVisibility(View.VISIBLE);
                                if (1 == mTempList.getCurpage()) {// 首次请求数据
                                    if (!TextUtils.isEmpty(mTempList.getSelectedGoodsClassName())) {
                                        defaultCategoryName = mTempList.getSelectedGoodsClassName();
                                        tvPhone.setText(defaultCategoryName);
                                    }
                                    // Only the unfiltered first page is cached, because load()
                                    // shows it as the default view.
                                    if (TextUtils.isEmpty(gcId) && TextUtils.isEmpty(brandId) && TextUtils.isEmpty(searchName)) {
                                        saveCache(mTempList);
                                    }
                                    // dataBean keeps the growing list, and later pages are
                                    // appended to the same list that setNewData received.
                                    dataBean = mTempList;
                                    mAda.setNewData(dataBean.getGoods_list());
                                } else {
                                    if (mTempList.getGoods_list() != null && mTempList.getGoods_list().size() > 0) {
                                        // 模拟触摸事件
                                        if (mAda != null) {
                                            // Sends ACTION_CANCEL to the list so that any touch
                                            // gesture in progress ends before items are appended.
                                            rvContent.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                                                    SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));

                                            // Keeps dataBean's page number in step with the latest
                                            // page appended.
                                            dataBean.curpage = mTempList.curpage;
                                            dataBean.getGoods_list().addAll(mTempList.getGoods_list());
                                            mAda.notifyDataSetChanged();
                                        }

                                    }
                                }
                                // Example: with totalPage 3, page 2 leaves load-more open, and
                                // page 3 closes it and sets isBottom.
                                if (mTempList.getTotalPage() > mTempList.getCurpage()) {
                                    mAda.loadMoreComplete();
                                    mAda.setEnableLoadMore(true);
                                    isBottom = false;

                                }else {
                                    isBottom = true;
                                    mAda.loadMoreEnd();
                                }
                            }
                            break;
                        case 1:
                            needLoad = true;
                            // Code 1 is posted by the goods, category and brand requests alike;
                            // the category and brand requests set arg1 to 1. Only a goods failure
                            // steps currentPage back, so the next load-more asks for the same
                            // page again. Example: page 3 fails, currentPage drops to 2, and the
                            // next load-more raises it back to 3.
                            if (mAda != null && currentPage > 1 && msg.arg1 == 0) {
                                mAda.loadMoreFail();
                                currentPage = currentPage - 1;
                            }

                            break;

                        case 7:
                                try {
                                    if (msg.obj != null) {
                                        // Rebuilt on every brand response. An empty brand list
                                        // still leaves a non-null list, so the popup then opens
                                        // empty instead of fetching again.
                                        listBrand = new ArrayList<QuicklistKeepBean>();
                                        BrandBeans brandBeans = (BrandBeans) msg.obj;
                                        if (brandBeans != null && brandBeans.getBrand_list() != null && brandBeans.getBrand_list().size() > 0) {
                                            for (int i = 0; i < brandBeans.getBrand_list().size(); i++) {
                                                listBrand.add(new QuicklistKeepBean(brandBeans.getBrand_list().get(i).getBrand_name(), brandBeans.getBrand_list().get(i).getBrand_id(), i));
                                                // When a brand id is already chosen, for example
                                                // from the arguments, its name and position are
                                                // filled in from the fresh list and shown on the
                                                // tab.
                                                if (brandKeepBean != null && !TextUtils.isEmpty(brandKeepBean.getId()) && brandKeepBean.getId().equals(brandBeans.getBrand_list().get(i).getBrand_id()) && !TextUtils.isEmpty(brandBeans.getBrand_list().get(i).getBrand_name())) {
                                                    tvBrand.setText(brandBeans.getBrand_list().get(i).getBrand_name());
                                                    brandKeepBean.setName(brandBeans.getBrand_list().get(i).getBrand_name());
                                                    brandKeepBean.setPosition(i);
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            break;
                        case 8:
                                try {
                                    if (msg.obj != null) {
                                        // Rebuilt on every category response, in the same way as
                                        // the brand list.
                                        listPhone = new ArrayList<QuicklistKeepBean>();
                                        PhoneBeans phoneBeans = (PhoneBeans) msg.obj;
                                        if (phoneBeans != null && phoneBeans.getClass_list() != null && phoneBeans.getClass_list().size() > 0) {
                                            for (int i = 0; i < phoneBeans.getClass_list().size(); i++) {
                                                listPhone.add(new QuicklistKeepBean(phoneBeans.getClass_list().get(i).getGc_name(), phoneBeans.getClass_list().get(i).getGc_id(), i));
                                                // Fills in the name and position for a category id
                                                // that is already chosen, and shows the name on the
                                                // tab.
                                                if (phoneKeepBean != null && !TextUtils.isEmpty(phoneKeepBean.getId()) && phoneKeepBean.getId().equals(phoneBeans.getClass_list().get(i).getGc_id()) && !TextUtils.isEmpty(phoneBeans.getClass_list().get(i).getGc_name())) {
                                                    tvPhone.setText(phoneBeans.getClass_list().get(i).getGc_name());
                                                    phoneKeepBean.setName(phoneBeans.getClass_list().get(i).getGc_name());
                                                    phoneKeepBean.setPosition(i);
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                }

                            break;
                    }
                    super.handleMessage(msg);
                }
            }
        };
    }

    /**
     * deleteAll empties the whole cache table, so at most one row exists and the unique() query in
     * readCache finds it. The page number is always stored as 1.
     */
    public void saveCache(QuickListBean mTempBean) {
        // 清空缓存表
        GreenDaoHelper.getDaoSession().getPageCacheDataDao().deleteAll();

        PageCacheData pageCacheData = new PageCacheData();
        pageCacheData.setUrl(ApiUrl.getQuickListFlagUrl());
        pageCacheData.setContent(GXJsonUtils.getJsonStrFromObject(mTempBean));
        pageCacheData.setPageNo(1);// 默认第一页，都统一处理为第一页
        GreenDaoHelper.getDaoSession().getPageCacheDataDao().insert(pageCacheData);
    }

    /**
     * With arguments present, the category and brand ids are copied into the keep beans ("" when
     * missing), and a missing search term becomes "". Without arguments nothing changes.
     */
    public void getMBundler() {
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            isRestart = true;
            gcId = mBundle.getString("gcid");
            if (!TextUtils.isEmpty(gcId)) {
                phoneKeepBean.setId(gcId);
            } else {
                phoneKeepBean.setId("");
            }
            brandId = mBundle.getString("brandid");
            if (!TextUtils.isEmpty(brandId)) {
                brandKeepBean.setId(brandId);
            } else {
                brandKeepBean.setId("");
            }
            searchName = mBundle.getString("searchName") == null ? "" : mBundle.getString("searchName");
        }
    }

    /**
     * setContentView must set view before ButterKnife binds it. animationMove has to be loaded
     * before initsFreshView, which attaches a listener to it. autoRefresh then starts the first
     * network fetch.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fra_quicklist);
        ButterKnife.bind(this, view);
        isFirstLoad = true;
        initView();
        initData();
        initEvent();
        animationMove = AnimationUtils.loadAnimation(getActivity(), R.anim.in_from_right);
        initsFreshView(view);
        initSmartRefreshLayout();
        smartRefreshLayout.autoRefresh();

        // 适配沉浸式
        topBarSet(view_status);
        return view;
    }

    /**
     * The refresh listener fetches the category and brand lists and the first goods page with the
     * current filters. The three requests run side by side.
     */
    private void initSmartRefreshLayout() {
        smartRefreshLayout = (SmartRefreshLayout) findView(ug.transsion.shopnc.R.id.ia);
        smartRefreshLayout.setEnableRefresh(true);
        if(getActivity()!=null){
            classicsHeader2 = new ClassicsHeader2(getActivity());
            classicsHeader2.setUpdateTime(new Date());
            smartRefreshLayout.setRefreshHeader(classicsHeader2);
        }
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // While the search bar is open, its text becomes the search term. Otherwise the
                // old term is kept, and a null term becomes "".
                if (ll_search.getVisibility() == View.VISIBLE) {
                    searchName = etSearch.getText().toString();
                } else {
                    if (TextUtils.isEmpty(searchName)) {
                        searchName = "";
                    }
                }
                currentPage = 1;
                getPhoneListInfo();
                getBrandListInfo();
                getSellQuotoInfo(gcId, brandId, searchName);
            }
        });
    }

    /**
     * Posts the result to the UI thread. Only a successful refresh updates the time shown in the
     * header.
     */
    private void smartRefreshFinish(final boolean hasSucceed) {
        runUiThread(new Runnable() {
            @Override
            public void run() {
                if (hasSucceed) {
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.finishRefresh();
                        classicsHeader2.setUpdateTime(new Date());
                    }
                } else {
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.finishRefresh(false);
                    }
                }
            }
        });
    }

    /**
     * The category tab indicator is shown first. The menu button closes any open popup before it
     * toggles the drawer, and the click is logged only while the search bar is hidden.
     */
    @Override
    public void initView() {
        vQuickListTabIndicators[0] = findViewById(R.id.vQuickListTabIndicator0);
        vQuickListTabIndicators[1] = findViewById(R.id.vQuickListTabIndicator1);
        showIndicator(0);

        findView(R.id.ivQuickListMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopup();
                ((HomeActivity)getActivity()).toggleDrawerLayout();
                if (ll_search.getVisibility() == View.GONE) {
                    StatisticsUtil.event(QUICKLIST, "Click", "Quick List_Slide Menu");
                }
            }
        });
    }

    /**
     * Shows only the indicator at selectedIndex. Any other index hides both.
     */
    private void showIndicator(int selectedIndex) {
        for (int i = 0; i < vQuickListTabIndicators.length; i++) {
            vQuickListTabIndicators[i].setVisibility(i == selectedIndex ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }

    /**
     * Tapping the title clears the search text and briefly shows the search bar, so that
     * performClick takes the "bar visible" branch of onSearchClick. That branch resets both
     * filters and loads the unfiltered page 1. The bar, the cover and the keyboard are then
     * hidden.
     */
    @OnClick(R.id.rl_quicklist_title)
    public void onReturnClick(View view) {
        StatisticsUtil.clickEvent(QUICKLIST, "Quick List_Back To Top");
        etSearch.setText("");
        ll_search.setVisibility(View.VISIBLE);
        ivSearch.performClick();
        ll_search.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).hiddenQuicklistCover();
        clearETFocus();
    }

    /**
     * True while either the category popup or the brand popup is showing.
     */
    public boolean hasPopupShown() {
        return (phonePop != null && phonePop.isShowing()) || (brandPop != null && brandPop.isShowing());
    }

    public void closePopup() {
        if (phonePop != null && phonePop.isShowing()) {
            phonePop.dismiss();
        }
        if (brandPop != null && brandPop.isShowing()) {
            brandPop.dismiss();
        }
    }

    private void initsFreshView(View rootView) {
        rlAllTitle = (RelativeLayout) rootView.findViewById(R.id.rl_quicklist_title);
        iv_delete = (ImageView) rootView.findViewById(R.id.iv_delete);// 清空按钮
        iv_gotop = (ImageView) rootView.findViewById(R.id.iv_gotop);// 返回顶部按钮
        iv_cart = (ImageView) rootView.findViewById(R.id.iv_cart);
        tv_cart_num = (TextView) rootView.findViewById(R.id.tv_cart_num);
        // Sets the badge from cartNum as soon as the badge view exists.
        setMCartNumber(cartNum);
        lineCategory = (LinearLayout) rootView.findViewById(R.id.line_quicklist_category);
        ll_search = (LinearLayout) rootView.findViewById(R.id.ll_search);// 搜索框
        linePhone = (LinearLayout) rootView.findViewById(R.id.line_quicklist_phone);
        tvPhone = (TextView) rootView.findViewById(R.id.tv_quicklist_phone);
        tvBrand = (TextView) rootView.findViewById(R.id.tv_quicklist_brand);
        // A click on the category tab closes the brand popup, and a second click on the same tab
        // dismisses its own popup. Example: phoneFlag false opens the popup and becomes true; the
        // next click dismisses it and resets the flag. With no popup built yet, it always tries to
        // show one.
        linePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brandFlag = false;
                if (brandPop != null && brandPop.isShowing()) {
                    brandPop.dismiss();
                }
                showIndicator(0);
                if (phonePop != null) {
                    if (!phoneFlag) {
                        showPhonePopwindows();
                    } else {
                        phonePop.dismiss();
                    }
                } else {
                    showPhonePopwindows();
                }
                phoneFlag = phoneFlag ? false : true;
            }
        });
        lineBrand = (LinearLayout) rootView.findViewById(R.id.line_quicklist_brand);
        // Same toggle as the category tab, with the roles of the two popups swapped.
        lineBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneFlag = false;
                if (phonePop != null && phonePop.isShowing()) {
                    phonePop.dismiss();
                }
                showIndicator(1);
                if (brandPop != null) {
                    if (!brandFlag) {
                        showBrandPopwindows();
                    } else {
                        brandPop.dismiss();
                    }
                } else {
                    showBrandPopwindows();
                }
                brandFlag = brandFlag ? false : true;
            }
        });
        rvContent = (RecyclerView) rootView.findViewById(R.id.rv_quicklist);
        LinearLayoutManager lineManager = new LinearLayoutManager(getActivity());
        lineManager.setOrientation(LinearLayoutManager.VERTICAL);// 垂直 VERTICAL
        rvContent.setLayoutManager(lineManager);

        mAda = new QuickListNewAdapter(tvPhone);

        mAda.setLoadMoreView(new CustomLoadMoreToTopView());
        // Load-more stays off until a page reports more pages.
        mAda.setEnableLoadMore(false);

        // The header row holds the banner image.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_quicklist_item, rvContent, false);
        emptyView = getLayoutInflater().inflate(R.layout.fra_quicklist_empty_view, (ViewGroup) rvContent.getParent(), false);
        ivBanner = (ImageView) headView.findViewById(R.id.iv_quicklist_banner);

        mAda.setHeaderView(headView);
        emptyView = getLayoutInflater().inflate(R.layout.fra_quicklist_empty_view, (ViewGroup) rvContent.getParent(), false);
        // The error view is the empty view from the start but stays invisible. A failed goods
        // request shows it and a successful one hides it, and its reload button starts a refresh.
        errorView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_error_view, null, false);
        errorView.findViewById(R.id.bt_errorpage_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartRefreshLayout.autoRefresh();
            }
        });
        errorView.setVisibility(View.INVISIBLE);
        mAda.setEmptyView(errorView);
        ivBanner.setVisibility(View.GONE);
        rvContent.setAdapter(mAda);
        // Waits 500 ms, then asks for the next page with the current filters. A failure steps
        // currentPage back through handler case 1.
        mAda.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage++;
                        getSellQuotoInfo(gcId, brandId, searchName);
                    }
                }, 500);

            }
        }, rvContent);
        ivSearch = (ImageView) rootView.findViewById(R.id.iv_quicklist_search);

        etSearch = (EditText) rootView.findViewById(R.id.et_quicklist_search);
        // Every listed IME action runs a keyboard search. Returning true consumes all actions,
        // including those not listed.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:
                    case EditorInfo.IME_ACTION_SEARCH:
                    case EditorInfo.IME_ACTION_SEND:
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_DONE:
                        onSearchClick(true);
                        break;
                    default:

                        break;

                }
                return true;
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchClick(false);
            }
        });
        // The keyboard opens only after the slide-in animation ends, so it appears once the field
        // is in place.
        animationMove.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (etSearch != null) {
                    // 动画结束后弹出软键盘
                    InputMethodManager inputManager = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(etSearch, 0);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Clears the search text. The text watcher then hides this button.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });
        // Scrolls the list to the top and expands the app bar again.
        iv_gotop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.event(QUICKLIST, "Click", "Quick List_Back To Top");
                rvContent.smoothScrollToPosition(0);
                appBar.setExpanded(true,true);
            }
        });
        // The go-to-top button appears once the first visible position is past 0. Example: the
        // first visible position 1 shows it. With a staggered grid, the first visible position
        // must reach the span count.
        final RecyclerView.LayoutManager layoutManager = rvContent.getLayoutManager();
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                boolean show = false;
                if (layoutManager instanceof LinearLayoutManager) {
                    show = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() > 0;
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    int fp = ((StaggeredGridLayoutManager) layoutManager)
                            .findFirstVisibleItemPositions(null)[0];
                    show = fp >= ((StaggeredGridLayoutManager) layoutManager)
                            .getSpanCount();
                }
                iv_gotop.setVisibility(show ? View.VISIBLE : View.GONE);
                // viewBottomHeight appears while scrolling down after the last page has loaded,
                // and any scroll with dy 0 or less hides it.
                if(dy>0){
                    if(isBottom){
                        viewBottomHeight.setVisibility(View.VISIBLE);
                    }

                }else {
                    viewBottomHeight.setVisibility(View.GONE);
                }
            }
        });

        // The delete button is visible only while the field holds text.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    iv_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_delete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        iv_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartListActivity.toCartListActivity(getActivity(),"QuickListFragment");
            }
        });
    }

    /**
     * This has two modes. With the search bar open, it runs the search and resets both filters.
     * With the bar closed, it opens the bar with the cover, the animation and focus. fromKeyboad
     * only picks the tracking labels.
     */
    private void onSearchClick(boolean fromKeyboad) {
        closePopup();

        if (ll_search.getVisibility() == View.VISIBLE) {
            ((HomeActivity) getActivity()).hiddenQuicklistCover();
            // With text, the category tab falls back to its generic label at position -1. With no
            // text, the label stays and the position returns to 0.
            if (etSearch != null && etSearch.getText() != null && etSearch.getText().length() > 0) {
                TrackHelper.track().dimension(23, StringUtil.get(etSearch)).event(QUICKLIST, fromKeyboad ? "Click" : "Input").name(fromKeyboad ? "Quick List_Keyboard Search" : "Quick List_Icon Search").with(ShopApplicationLike.getInstance().getTracker());
                tvPhone.setText(getResources().getString(R.string.categories_quick_list));
                if (phoneKeepBean != null) {
                    phoneKeepBean.setId("");
                    phoneKeepBean.setPosition(-1);
                }
            } else {
                if (phoneKeepBean != null) {
                    phoneKeepBean.setId("");
                    phoneKeepBean.setPosition(0);
                }
            }

            tvBrand.setText(getResources().getString(R.string.brands));
            if (brandKeepBean != null) {
                brandKeepBean.setId("");
                brandKeepBean.setPosition(-1);
            }
            // currentPage must be reset before the request, because getSellQuotoInfo builds the
            // URL from it. An empty term gives the unfiltered list.
            currentPage = 1;
            if (etSearch != null && etSearch.getText() != null) {
                getSellQuotoInfo("", "", etSearch.getText().toString());
            } else {
                getSellQuotoInfo("", "", "");
            }
        } else {
            showCover();
            etSearch.startAnimation(animationMove);
            etSearch.setVisibility(View.VISIBLE);
            ll_search.setVisibility(View.VISIBLE);
            etSearch.requestFocus();
            StatisticsUtil.clickEvent(QUICKLIST, "Quick List_SearchiCon");
        }
    }

    /**
     * Casts the host to HomeActivity, so any other host fails here.
     */
    public void showCover() {
        ((HomeActivity) getActivity()).showQuicklistCover();
    }

    /**
     * Stores the filters, with null turned into "", so refresh and load-more reuse them. The URL
     * uses currentPage, so callers set the page first.
     */
    public void getSellQuotoInfo(String gcId, String brandId, String searchName) {
        this.gcId = gcId == null ? "" : gcId;
        this.brandId = brandId == null ? "" : brandId;
        this.searchName = searchName == null ? "" : searchName;
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        if (TextUtils.isEmpty(searchName)){

        }
        HttpNetwork.asyncGet(ApiUrl.getQuickListUrl(userKey, this.brandId, this.gcId, this.searchName, currentPage), new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                if (getActivity() != null) {
                    smartRefreshFinish(false);

                    // The toast appears only when goods are already on screen. An empty list shows
                    // the error view instead.
                    boolean isEmptyViewShow = false;
                    if (mAda == null || mAda.getData() == null || mAda.getData().isEmpty()) {
                        isEmptyViewShow = true;
                    }

                    if (!isEmptyViewShow)
                        showToast(R.string.notice_getinfofromnet_error);
                    runUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAda.setEmptyView(errorView);
                            errorView.setVisibility(View.VISIBLE);
                        }
                    });
                    // obtainMessage leaves arg1 at 0, which marks this as a goods failure, so case
                    // 1 steps the page back.
                    Message msg = netHandler.obtainMessage();
                    msg.what = 1;
                    msg.obj = getString(R.string.notice_getinfofromnet_error);
                    netHandler.sendMessage(msg);
                }
            }

            @Override
            public void onSuccess(String body) {
                LogUtils.i(TAG, "getSellQuotoInfo-onSuccess --> resp = " + body);
                smartRefreshFinish(true);

                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        errorView.setVisibility(View.INVISIBLE);
                    }
                });

                // A body with error fields is sent as code 1. Otherwise the parsed bean goes out
                // as code 0, and case 0 ignores a null bean.
                if (GXJsonUtils.containErrorParams(body)) {
                    NetErrorBean errorBean = GXJsonUtils.getBeanFromJson(body, NetErrorBean.class, "datas");
                    Message msg = netHandler.obtainMessage();
                    msg.what = 1;
                    if (errorBean != null)
                        msg.obj = errorBean.getError();
                    netHandler.sendMessage(msg);
                } else {
                    QuickListBean tempList = GXJsonUtils.getBeanFromJson(body, QuickListBean.class, "datas");
                    Message msg = netHandler.obtainMessage();
                    msg.what = 0;
                    msg.obj = tempList;
                    netHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Fetches the category list. Failures go out as code 1 with arg1 set to 1, so the goods page
     * is not stepped back, and a success goes out as code 8.
     */
    public void getPhoneListInfo() {
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        HttpNetwork.asyncGet(ApiUrl.getNewQuickListPhoneUrl(userKey), new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                if (getActivity() != null) {
                    Message msg = netHandler.obtainMessage();
                    msg.what = 1;
                    msg.obj = netError;
                    msg.arg1 = 1;
                    netHandler.sendMessage(msg);
                }
            }

            @Override
            public void onSuccess(String body) {
                LogUtils.i(TAG, "getPhoneListInfo-onSuccess --> resp = " + body);
                if (GXJsonUtils.containErrorParams(body)) {
                    NetErrorBean errorBean = GXJsonUtils.getBeanFromJson(body, NetErrorBean.class, "datas");
                    Message msg = netHandler.obtainMessage();
                    msg.what = 1;
                    msg.arg1 = 1;
                    if (errorBean != null)
                        msg.obj = errorBean.getError();
                    netHandler.sendMessage(msg);
                } else {
                    PhoneBeans tempBeans = GXJsonUtils.getBeanFromJson(body, PhoneBeans.class, "datas");
                    Message msg = netHandler.obtainMessage();
                    msg.what = 8;
                    msg.obj = tempBeans;
                    netHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Fetches the brand list, with the same failure handling as the category request. A success
     * goes out as code 7.
     */
    public void getBrandListInfo() {
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        HttpNetwork.asyncGet(ApiUrl.getNewQuickListBrandUrl(userKey), new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                if (getActivity() != null) {
                    Message msg = netHandler.obtainMessage();
                    msg.what = 1;
                    msg.arg1 = 1;
                    msg.obj = getString(R.string.notice_getinfofromnet_error);
                    netHandler.sendMessage(msg);
                }
            }

            @Override
            public void onSuccess(String body) {
                LogUtils.i(TAG, "getBrandListInfo-onSuccess --> resp = " + body);
                if (GXJsonUtils.containErrorParams(body)) {
                    NetErrorBean errorBean = GXJsonUtils.getBeanFromJson(body, NetErrorBean.class, "datas");
                    Message msg = netHandler.obtainMessage();
                    msg.what = 1;
                    msg.arg1 = 1;
                    if (errorBean != null)
                        msg.obj = errorBean.getError();
                    netHandler.sendMessage(msg);
                } else {

                    BrandBeans tempBeans = GXJsonUtils.getBeanFromJson(body, BrandBeans.class, "datas");
                    Message msg = netHandler.obtainMessage();
                    msg.what = 7;
                    msg.obj = tempBeans;
                    netHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Posts the cached first page as a code 0 message only when one exists and can be parsed.
     * Otherwise nothing is shown until a fetch returns.
     */
    public void loadCache() {
        final Message msg = netHandler.obtainMessage();
        msg.what = 0;
        msg.obj = readCache();
        if (msg.obj != null) {
            netHandler.sendMessage(msg);
        }
    }

    /**
     * unique() returns null when no row exists, and the exception that follows is caught, so any
     * failure to read or parse returns null.
     */
    public QuickListBean readCache() {
        QuickListBean bean = null;
        try {
            PageCacheData mData = GreenDaoHelper.getDaoSession().getPageCacheDataDao().queryBuilder()
                    .where(PageCacheDataDao.Properties.Url.eq(ApiUrl.getQuickListFlagUrl())).unique();
            bean = JSON.parseObject(mData.getContent(), QuickListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * onStart runs on every start, so the isRegistered check avoids a second registration.
     * onDestroy undoes the registration.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * The first call shows the cache, while the automatic refresh from onCreateView fetches fresh
     * data. Later calls fetch again with the ids in the keep beans, along with both lists.
     */
    @Override
    protected void load() {
        if (isFirstLoad) {
            isFirstLoad = false;
            loadCache();
        } else {
            gcId = phoneKeepBean.getId();
            brandId = brandKeepBean.getId();
            getSellQuotoInfo(phoneKeepBean.getId(), brandKeepBean.getId(), searchName);
            getPhoneListInfo();
            getBrandListInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Only acts when becoming visible after the views are built. With goods on screen, it restores
     * the search text or hides the bar. With none on screen, the first pass after arguments is
     * skipped once. Later passes reset both filters to their defaults and request the unfiltered
     * page 1 unless needLoad is set, which case 1 does.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && etSearch != null) {
            if (dataBean != null && dataBean.getGoods_list() != null && dataBean.getGoods_list().size() > 0) {
                if (!TextUtils.isEmpty(searchName)) {
                    etSearch.setText(searchName);
                    etSearch.setSelection(searchName.length());
                } else {
                    etSearch.setText("");
                    etSearch.setVisibility(View.GONE);
                    ll_search.setVisibility(View.GONE);
                }
            } else {
                if (isRestart) {
                    isRestart = false;
                } else {
                    etSearch.setText("");
                    etSearch.setVisibility(View.GONE);
                    ll_search.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(defaultCategoryName)) {
                        tvPhone.setText(defaultCategoryName);
                    } else {
                        tvPhone.setText(getResources().getString(R.string.categories_quick_list));
                    }
                    phoneKeepBean.setId("");
                    phoneKeepBean.setPosition(0);
                    tvBrand.setText(getResources().getString(R.string.brands));
                    brandKeepBean.setId("");
                    brandKeepBean.setPosition(-1);
                    currentPage = 1;
                    if (!needLoad) {
                        getSellQuotoInfo("", "", "");
                    }
                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
    /**
     * Delivered on the main thread. Hides the cover and closes and clears the search bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CoverBackPressEvent event) {
        ((HomeActivity)getActivity()).hiddenQuicklistCover();
        etSearch.setText("");
        etSearch.setVisibility(View.GONE);
        ll_search.setVisibility(View.GONE);
    }

    /**
     * No threadMode is given, so EventBus delivers this on the posting thread. It is ignored until
     * the fragment is added and its views are built.
     */
    @Subscribe
    public void onEvent(HeaderEvent headerEvent) {
        if (!isAdded() || smartRefreshLayout == null) {
            return;
        }
        // Resets the page and both filters, then loads with those defaults. It then builds a new
        // handler and reads the arguments again, which copies any argument ids into the new keep
        // beans for later loads.
        currentPage = 1;
        phoneKeepBean = new QuicklistKeepBean("", "", 0);
        brandKeepBean = new QuicklistKeepBean("", "", -1);
        load();
        initHandler();
        getMBundler();
    }

    /**
     * Hides the keyboard only while the search field is attached to a window.
     */
    private void clearETFocus(){
        if (etSearch != null && etSearch.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
    }

    //分类弹框
    public void showPhonePopwindows() {
        // Builds a new popup on each call. A choice clears the search term, keeps the current
        // brand and loads page 1. If the list has not arrived yet, this only fetches it, and the
        // popup opens on a later tap.
        clearETFocus();
        if (listPhone != null) {
            phonePop = new QuickListPopwindow(getActivity(), listPhone, phoneKeepBean, new QuickListCallBack() {
                @Override
                public void call(QuicklistKeepBean choiceItem) {
                    searchName = "";
                    phoneKeepBean = choiceItem;
                    phonePop.dismiss();
                    currentPage = 1;
                    getSellQuotoInfo(phoneKeepBean.getId(), brandKeepBean.getId(), searchName);
                    tvPhone.setText(phoneKeepBean.getName());
                    TrackHelper.track().dimension(32, phoneKeepBean.getName()).event(QUICKLIST, "Click").name("Quick List_By Category").with(ShopApplicationLike.getInstance().getTracker());
                }
            });
            // Anchored below the whole category row.
            phonePop.showAsDropDown(lineCategory);
        } else {
            getPhoneListInfo();
        }
    }
//品牌弹框
    public void showBrandPopwindows() {
        // Mirrors the category popup. A choice clears the search term, keeps the current category
        // and loads page 1.
        clearETFocus();
        if (listBrand != null) {
            brandPop = new QuickListPopwindow(getActivity(), listBrand, brandKeepBean, new QuickListCallBack() {
                @Override
                public void call(QuicklistKeepBean choiceItem) {
                    searchName = "";
                    brandKeepBean = choiceItem;
                    brandPop.dismiss();
                    currentPage = 1;
                    getSellQuotoInfo(phoneKeepBean.getId(), brandKeepBean.getId(), searchName);
                    tvBrand.setText(brandKeepBean.getName());
                    TrackHelper.track().dimension(41, brandKeepBean.getName()).event(QUICKLIST, "Click").name("Quick List_By Brand").with(ShopApplicationLike.getInstance().getTracker());

                }
            });
            // Uses the same anchor row as the category popup.
            brandPop.showAsDropDown(lineCategory);
        } else {
            getBrandListInfo();
        }
    }
    @Subscribe
    public void onEventMainThread(UpdateCartNumEvent event) {
        // Updates the cart badge with the number from the event.
        setMCartNumber(event.getNum());
    }
    @Subscribe
    public void onEventQuickListAnimation(CartDialogViewLocationEvent event){
        // Starts the fly-to-cart animation from the location carried by the event.
        if(event!=null){
            animateAdd2Cart(event);
        }
    }
    /**
     * Example: 0 or -2 hides the badge, and 3 shows "3".
     */
    public void setMCartNumber(int sum) {
        if (sum <= 0) {
            tv_cart_num.setVisibility(View.GONE);
        } else {
            tv_cart_num.setVisibility(View.VISIBLE);
            tv_cart_num.setText(String.valueOf(sum));
        }
    }
    /**
     * Does nothing until the views and the adapter exist.
     */
    public void refreshData() {
        if (smartRefreshLayout != null && mAda != null) {
            smartRefreshLayout.autoRefresh();
        }
    }

    /**
     * Copies a list item layout to the event location on an overlay layer, then moves it along a
     * curve to the cart icon while shrinking it.
     */
    private void animateAdd2Cart(CartDialogViewLocationEvent event){
        int[] startXY = event.getLocation();
        int fx = startXY[0];
        int fy = startXY[1];
        RelativeLayout animImg = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_quicklist, null, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getActivity().getResources().getDimension(R.dimen.dp_66));
        animImg.setLayoutParams(layoutParams);

        LinearLayout layout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setHorizontalGravity(Gravity.LEFT);
        layout.setLayoutParams(lp);
        layout.addView(animImg);

        layout.setX(fx);
        layout.setY(fy);

        ViewGroup anim_mask_layout = AddToCartHelper.createAnimLayout(getActivity()); //把临时的布局添加到动画层上
        anim_mask_layout.addView(layout);

        View cartView = iv_cart;
        int[] endXY = new int[2];
        cartView.getLocationInWindow(endXY);

        // endXY是动画结束的坐标
        int tx = endXY[0];
        // Lifts the end point by half the cart's height. The curve's control point sits halfway
        // along x at y 50. Example: start (100, 800) and a cart at (600, 60) that is 40 tall give
        // the end (600, 40) and the control point (350, 50).
        int ty = endXY[1] - cartView.getHeight() / 2;
        int mx = (tx + fx) / 2;
        int my = 50;


        // The end listener is empty, so nothing runs when the move finishes.
        AddToCartHelper.startAnimation(layout, 0, 0, fx, fy, mx, my, tx, ty, new AddToCartHelper.AnimationListener() {
            @Override
            public void onAnimationEnd() {

            }
        });
        //缩放动画
        ScaleAnimation animAlpha = new ScaleAnimation(1.0f, 0.06f, 1.0f, 0.30f, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        animAlpha.setRepeatCount(0);//动画的重复次数
        animAlpha.setFillAfter(false);//设置为true，动画转化结束后被应用
        animAlpha.setDuration(500);//设置动画持续时间
        animImg.startAnimation(animAlpha);
    }


}
