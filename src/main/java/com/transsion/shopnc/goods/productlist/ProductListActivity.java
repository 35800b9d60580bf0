/*
 * Shows a paged product list loaded from the server, driven by one query string, requestParams,
 * which starts from the launching intent and is then rewritten by the sales tab, the sort popup
 * and the filter popup. Most of these actions set currentPage back to 1 and call
 * sendProductListRequest. The network callbacks post their results as Messages to netHandler: what
 * 0 carries a parsed page and what 1 an error text. The handler then replaces or appends adapter
 * data on the main thread. Load-more raises currentPage, and a failed later page lowers it again.
 * The list can switch between a linear adapter and a two-column grid adapter that share one data
 * list.
 */
package com.transsion.shopnc.goods.productlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.transsion.shopnc.R;
import com.transsion.shopnc.cart.CartCount;
import com.transsion.shopnc.env.Config;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.bases.GXNewBaseActivity;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.network.NetErrorBean;
import com.transsion.shopnc.goods.QuicklistKeepBean;
import com.transsion.shopnc.goods.quicklist.QuickListCallBack;
import com.transsion.shopnc.goods.quicklist.QuickListPopwindow;
import com.transsion.shopnc.goods.search.SearchActivity;
import com.transsion.shopnc.member.history.BrowseListActivity;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.GXToast;
import com.transsion.shopnc.utils.Utils;
import com.transsion.shopnc.widget.ClassicsHeader2;
import com.transsion.shopnc.widget.ContainerPopupWindow;
import com.transsion.shopnc.widget.FilterGuideView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zuo.biao.library.util.StringUtil;

/**
 * Acts as the adapter's load-more listener. onLoadMoreRequested advances currentPage, and
 * netHandler appends each later page to the data of the first page.
 */
public class ProductListActivity extends GXNewBaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener {
    public static final String CATEGORY = "Product List";
    private static final String TAG = "ProductListActivity";
    /**
     * Passed to ApiUrl.getProductListUrl as the argument right after currentPage on every list
     * request.
     */
    public static final int page = 10;
    @BindView(R.id.rv_productlist)
    RecyclerView rvContent;
    /**
     * Holds the response for page one. Later pages add their goods to its goods_list, and its
     * hasMore flag decides in onLoadMoreRequested whether another page is fetched.
     */
    ProductListBean productListBean;
    /**
     * Copies the hasmore flag of the last list response handled. The scroll listener reads it to
     * show the bottom spacer, and changeOriStyle reads it to restore the footer state on the new
     * adapter.
     */
    private boolean hasMore = true;
    /**
     * A 1-based page counter. The handler treats a value of 1 or less as "replace the list" and
     * any higher value as "append to it". An error on a later page lowers it by one so that the
     * same page is asked for again.
     */
    private int currentPage = 1;
    /**
     * Intent传来的请求参数
     */
    public String requestParams;
    /**
     * 搜索关键字
     */
    private String keyword;
    /**
     * 关键字EditText
     */
    @BindView(R.id.et_product_search)
    EditText etKeyword;

    /**
     * 列表弹窗Data
     */
    private List listPopData = null;

    /**
     * Passed as the anchor to onForwardClick when the more button is tapped.
     */
    @BindView(R.id.rl_productlist_more)
    View ivMore;
    /**
     * 跳转参数
     */
    public final static String NAME_PL_REQUEST = "PL_PARAMS";
    /**
     * 若通过关键字链接打开商品列表页 赋值搜索框关键字
     */
    public static final String NAME_KEYWORD = "name_keyword";

    @BindView(R.id.tv_quicklist_phone)
    TextView tvOverAll;

    @BindView(R.id.tv_quicklist_sales)
    TextView saleTv;

    @BindView(R.id.tv_quicklist_filter)
    TextView filterTv;

    @BindView(R.id.iv_productlist_change)
    ImageView ivChange;

    /**
     * The Overall sort choice built in initsPopwindow. sale() puts it back as the selection, so
     * the next sort popup opened after choosing Sales shows Overall as chosen.
     */
    private QuicklistKeepBean firstItem;

    /**
     * The sort choice currently marked in the popup. It is handed to each new QuickListPopwindow
     * and replaced by whatever the user picks.
     */
    public QuicklistKeepBean overallKeepBean;

    @OnClick(R.id.rl_productlist_history)
    void history() {
        StatisticsUtil.clickEvent("Product List", "Product List_Browsing history");
        startActivity(BrowseListActivity.createIntent(this));
    }


    /**
     * Puts the caller's query string into the intent unchanged under NAME_PL_REQUEST. When from is
     * empty, the from extra falls back to the caller's class name; for example, a null from passed
     * in by an activity records that activity's fully qualified class name.
     */
    public static void goProductListActivity(Context context,
                                             String requestParams,
                                             String from) {
        if (context == null) return;
        Intent pagerIntent = new Intent(context, ProductListActivity.class);
        pagerIntent.putExtra(NAME_PL_REQUEST, requestParams);
        pagerIntent.putExtra("GXNewBaseActivity_From", TextUtils.isEmpty(from) ? context.getClass().getName() : from);
        context.startActivity(pagerIntent);
    }

    /**
     * 商品列表页 通过关键字 跳转
     *
     * @param context
     * @param keyword
     */
    public static void goProductListActivityByKeyword(Context context,
                                                      String keyword) {
        // A null context makes the call do nothing. A null keyword starts the screen with no
        // extras, so setInitialUrl leaves requestParams null and the first request carries no
        // query.
        if (context == null) return;
        Intent pagerIntent = new Intent(context, ProductListActivity.class);
        String requestParams = null;
        // The keyword is put into the query unchanged, with no encoding. It is also stored on its
        // own so that setInitialUrl can copy it into the search box.
        if (keyword != null) {
            pagerIntent.putExtra(NAME_KEYWORD, keyword);
            requestParams = "keyword=" + keyword;
            pagerIntent.putExtra(NAME_PL_REQUEST, requestParams);
        }
        context.startActivity(pagerIntent);
    }

    /**
     * 商品列表页 跳转
     *
     * @param context
     * @param b_id
     */
    public static void goProductListActivityByBid(Context context,
                                                  String b_id) {
        // Same pattern as the keyword launcher: a null b_id adds no extras, and no search text is
        // set.
        if (context == null) return;
        Intent pagerIntent = new Intent(context, ProductListActivity.class);
        String requestParams = null;
        if (b_id != null) {
            requestParams = "b_id=" + b_id;
            pagerIntent.putExtra(NAME_PL_REQUEST, requestParams);
        }
        context.startActivity(pagerIntent);
    }

    /**
     * 商品列表页1页 跳转
     *
     * @param context
     * @param gc_id
     */
    public static void goProductListActivityByGcId(Context context,
                                                   String gc_id) {
        // Builds a query string of the form gc_id=value. A null id opens an unfiltered list.
        if (context == null) return;
        Intent pagerIntent = new Intent(context, ProductListActivity.class);
        String requestParams = null;
        if (gc_id != null) {
            requestParams = "gc_id=" + gc_id;
            pagerIntent.putExtra(NAME_PL_REQUEST, requestParams);
        }
        context.startActivity(pagerIntent);
    }

    /**
     * 商品列表页2页 跳转
     *
     * @param context
     * @param gc_id_2
     */
    public static void goProductListActivityByGcId2(Context context,
                                                    String gc_id_2) {
        // Builds a query string of the form gc_id_2=value. A null id opens an unfiltered list.
        if (context == null) return;
        Intent pagerIntent = new Intent(context, ProductListActivity.class);
        String requestParams = null;
        if (gc_id_2 != null) {
            requestParams = "gc_id_2=" + gc_id_2;
            pagerIntent.putExtra(NAME_PL_REQUEST, requestParams);
        }
        context.startActivity(pagerIntent);
    }

    private static final String INTENT_GC_ID_0 = "INTENT_GC_ID_0";

    /**
     * 主页面1页 跳转
     *
     * @param context
     * @param gc_id_0
     */
    public static void goProductListActivityByGcId0(Context context,
                                                    String gc_id_0) {
        // Builds a query string of the form gc_id_0=value, and also stores the raw id under
        // INTENT_GC_ID_0 next to it.
        if (context == null) return;
        Intent pagerIntent = new Intent(context, ProductListActivity.class);
        String requestParams = null;
        if (gc_id_0 != null) {
            requestParams = "gc_id_0=" + gc_id_0;
            pagerIntent.putExtra(NAME_PL_REQUEST, requestParams);
            pagerIntent.putExtra(INTENT_GC_ID_0, gc_id_0);
        }
        context.startActivity(pagerIntent);
    }

    /**
     * Joins each entry as key=value followed by an ampersand, so the result always ends in '&'.
     * For example, {gc_id=5, order=2} becomes "gc_id=5&order=2&" in the map's iteration order. A
     * null value is written as the text "null", and an empty map gives "".
     */
    public static String map2QueryStr(Map<String, String> map) {
        StringBuilder req = new StringBuilder();
        for (String par : map.keySet()) {
            req.append(par).append('=').append(map.get(par)).append('&');
        }

        return req.toString();
    }

    /**
     * The Sales tab. It moves the indicator, resets the sort selection and colours, and then
     * requests page one sorted by order_column 1 with order 2.
     */
    @OnClick(R.id.rl_productlist_order)
    void sale() {
        showIndicator(1);
        overallKeepBean = firstItem;
        tvOverAll.setTextColor(getResources().getColor(R.color.category_type));
        filterTv.setTextColor(getResources().getColor(R.color.category_type));


        tvOverAll.setText(getString(R.string.overall));
        saleTv.setTextColor(getResources().getColor(R.color.category_light));

        // Existing keys such as gc_id are kept, the six filter keys are removed and the sort keys
        // are overwritten. For example, "gc_id=5&gift=1" becomes
        // "gc_id=5&order_column=1&order=2&".
        if (!TextUtils.isEmpty(requestParams)) {
            Map<String, String> map = Utils.queryStr2Map(requestParams);
            removeFilter(map);
            map.put("order_column", "1");
            map.put("order", "2");
            requestParams = map2QueryStr(map);
        } else {
            // With no params at all, the request carries only the sort keys. The popup sort
            // choices below do the same when requestParams is empty.
            requestParams = ("order_column=1&order=2");
        }
        // A new sort must start from the first page, so that the handler replaces the list instead
        // of appending to it.
        currentPage = 1;
        StatisticsUtil.clickEvent("Product List", "Product List_Sales");
        sendProductListRequest();

    }

    @Override
    public int getGXContentView() {
        return R.layout.ac_productlist;
    }

    @BindView(R.id.line_contain_title)//contain
            View rlContainTitle;

    @BindView(R.id.emptyView)
    View emptyView;

    @BindView(R.id.appBar)
    AppBarLayout appBar;

    @BindView(R.id.gotop)
    View gotop;

    @BindView(R.id.view_bottom_height)
    View viewBottomHeight;

    /**
     * The three indicator views must be stored before showIndicator(0), which reads every entry of
     * the array.
     */
    @Override
    public void initsViews() {
        ButterKnife.bind(this);

        vProductListTabIndicators[0] = findViewById(R.id.vProductListTabIndicator0);
        vProductListTabIndicators[1] = findViewById(R.id.vProductListTabIndicator1);
        vProductListTabIndicators[2] = findViewById(R.id.vProductListTabIndicator2);
        showIndicator(0);
        // Shows the back-to-top button once the list has scrolled, and shows a bottom spacer while
        // the user scrolls down after the last page has loaded.
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Anything beyond 5 pixels counts as scrolled.
                if (getScollYDistance(rvContent) > 5) {
                    gotop.setVisibility(View.VISIBLE);
                } else {
                    gotop.setVisibility(View.GONE);
                }
                // The spacer appears only on a downward scroll when hasMore is false. Any scroll
                // with dy of zero or less hides it again.
                if (dy > 0) {
                    if (!hasMore) {
                        viewBottomHeight.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewBottomHeight.setVisibility(View.GONE);
                }
            }

            // Estimates the scroll offset as the position of the first visible item times that
            // item's height, minus its top. For example, position 3, height 200 and top -50 give
            // 650. The result is 0 when no view is attached at that position.
            public int getScollYDistance(RecyclerView recyclerView) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                View firstVisiableChildView = layoutManager.findViewByPosition(position);
                if (firstVisiableChildView == null) {
                    return 0;
                }
                int itemHeight = firstVisiableChildView.getHeight();
                return (position) * itemHeight - firstVisiableChildView.getTop();
            }
        });

        // Scrolls the list back and also expands the app bar, so both the header and the list
        // return to the top.
        gotop.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                StatisticsUtil.clickEvent("Product List", "Product List_Back To Top Button");
                if (rvContent != null) {
                    rvContent.smoothScrollToPosition(-100);
                    appBar.setExpanded(true, true);
                }
            }
        });

        initSmartRefreshLayout();
    }

    @NonNull
    private View getRecommendHeaderView() {
        // Each call inflates a new header and replaces both recommendHeaderView and
        // llProductListResult. The handler therefore always toggles the row inside the header that
        // is currently attached. The result row starts hidden.
        recommendHeaderView = LayoutInflater.from(ProductListActivity.this).inflate(R.layout.product_list_recommend_header, null, false);
        llProductListResult = recommendHeaderView.findViewById(R.id.llProductListResult);
        llProductListResult.setVisibility(View.GONE);
        return recommendHeaderView;
    }

    private View recommendHeaderView;
    private ContainerPopupWindow containerPopupWindow;
    private boolean isGuideShown = false;

    /**
     * Shows the filter guide at most once per activity instance, through isGuideShown, and only
     * while the stored showFilterGuide flag is still true.
     */
    private void showFilterGuide(boolean show) {
        if (!isGuideShown && show) {
            boolean isShown = getSharedPreferences("ProductListActivity", Context.MODE_PRIVATE).getBoolean("showFilterGuide", true);
            if (isShown) {
                isGuideShown = true;
                FilterGuideView filterGuideView = new FilterGuideView(this);
                containerPopupWindow = new ContainerPopupWindow(this, filterGuideView.createView());
                // The close button only dismisses the guide, so it can appear again when the
                // screen is next opened.
                filterGuideView.ivFilterGuideViewClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        containerPopupWindow.dismiss();
                    }
                });
                // The hide button also saves showFilterGuide as false, which stops the guide on
                // all later visits.
                filterGuideView.tvFilterGuideViewHide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        containerPopupWindow.dismiss();
                        getSharedPreferences("ProductListActivity", Context.MODE_PRIVATE).edit().putBoolean("showFilterGuide", false).commit();
                    }
                });
                final View v = findViewById(R.id.line_productlist_filter);
                // Posting the call delays showing the popup until the filter row has been laid
                // out. The popup then gets a fixed width and height from dimension resources.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        containerPopupWindow.setWidth((int) getResources().getDimension(R.dimen.filter_guide_width));
                        containerPopupWindow.setHeight((int) getResources().getDimension(R.dimen.filter_guide_height));
                        containerPopupWindow.showAsDropDown(v);
                        VdsAgent.showAsDropDown((PopupWindow) containerPopupWindow, v);
                    }
                });
            }
        }
    }

    /**
     * Indicator views for the tabs: index 0 is Overall, 1 is Sales and 2 is Filter, matching the
     * values passed to showIndicator by clickOverAll, sale and showFilter.
     */
    @NonNull
    private View[] vProductListTabIndicators = new View[3];

    /**
     * Besides moving the indicator, this closes any popup that belongs to another tab: the sort
     * popup for any tab other than 0, and the filter popup for any tab other than 2.
     */
    private void showIndicator(int position) {
        for (int i = 0; i < vProductListTabIndicators.length; i++) {
            vProductListTabIndicators[i].setVisibility(i == position ? View.VISIBLE : View.GONE);
        }
        if (position != 0) {
            if (overallPopwindow != null && overallPopwindow.isShowing()) {
                overallPopwindow.dismiss();
            }
        }
        if (position != 2) {
            if (allFilterPop != null && allFilterPop.isShowing()) {
                allFilterPop.dismiss();
            }
        }
    }

    SmartRefreshLayout smartRefreshLayout;
    ClassicsHeader2 classicsHeader2;

    private void initSmartRefreshLayout() {
        // The view with id ia is cast to SmartRefreshLayout. The layout must hold a
        // SmartRefreshLayout under that id, or the cast fails.
        smartRefreshLayout = (SmartRefreshLayout) findViewById(ug.transsion.shopnc.R.id.ia);
        smartRefreshLayout.setEnableRefresh(true);
        classicsHeader2 = new ClassicsHeader2(this);
        classicsHeader2.setUpdateTime(new Date());
        smartRefreshLayout.setRefreshHeader(classicsHeader2);
        // A pull-to-refresh reloads page one with whatever requestParams holds at that moment, so
        // the current sort and filter are kept.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                sendProductListRequest();
            }
        });
    }

    /**
     * Runs on the UI thread, whichever thread the HTTP callback arrives on. On success the header
     * also stores the current time as its last-update time.
     */
    private void smartRefreshFinish(final boolean hasSucceed) {
        runOnUiThread(new Runnable() {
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

    @BindView(R.id.llProductListContent)
    View llProductListContent;

    private View llProductListResult;

    /**
     * Shows the title bar and content again, since toSearch hides both before it leaves this
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        rlContainTitle.setVisibility(View.VISIBLE);
        llProductListContent.setVisibility(View.VISIBLE);
    }

    /**
     * The order matters here. The query must be read from the intent, the sort choices built and
     * the first adapter attached before the first list request is sent. The cart count request
     * runs next to it.
     */
    @Override
    public void loadData() {
        super.loadData();
        setInitialUrl();
        initsPopwindow();
        setNomalRefresh();
        sendProductListRequest();
        sendCartNumRequest();
    }


    /**
     * Resets requestParams to the string from the intent, which drops any sort or filter added
     * since. This is why showFilter calls it again when ProductListPopwindow.isReset is set.
     */
    private void setInitialUrl() {
        Intent pagerIntent = getIntent();
        if (pagerIntent != null) {
            requestParams = pagerIntent.getStringExtra(NAME_PL_REQUEST);
            // 解析keyword参数
            if (!TextUtils.isEmpty(requestParams)) {
                // Prefixing a fixed dummy URL lets Uri parse the bare query string. For example,
                // "keyword=phone&b_id=3" gives the keyword "phone", and a string with no keyword
                // key gives null.
                Uri uri = Uri.parse("http://google.com?" + requestParams);
                keyword = uri.getQueryParameter("keyword");

                // Only the keyword launcher sets NAME_KEYWORD, so the search box is filled only
                // for keyword launches.
                if (!TextUtils.isEmpty(pagerIntent.getStringExtra(NAME_KEYWORD))) {
                    etKeyword.setText(pagerIntent.getStringExtra(NAME_KEYWORD));
                }

            }
        }
    }

    @OnClick(R.id.rl_productlist_keyword)
    public void goToSearch() {
        StatisticsUtil.clickEvent("Product List", "Product List_Search Bar");
        toSearch();
    }

    @OnClick(R.id.iv_productlist_search)
    public void goToSearchs() {
        StatisticsUtil.clickEvent("Product List", "Product List_Search Icon");
        toSearch();
    }

    /**
     * Config.isIndia picks the native SearchActivity, opened without a transition animation, or
     * else the web search page. In both cases this activity finishes, so it leaves the back stack.
     */
    private void toSearch() {
        rlContainTitle.setVisibility(View.GONE);
        llProductListContent.setVisibility(View.GONE);
        if (Config.isIndia()) {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("SHOW_ANIM", true);
            intent.putExtra("previousName", "ProductListActivity");
            startActivity(intent);
            overridePendingTransition(R.anim.null_anim, R.anim.null_anim);
        } else {
            IntentControl.toH5Activity(ProductListActivity.this, ApiUrl.getSearchHtmlUrl());
        }
        finish();
    }

    @OnClick(R.id.iv_productlist_back)
    public void callBack() {
        StatisticsUtil.clickEvent("Product List", "Product List_Back");
        finish();
    }

    /**
     * True while the linear list layout is shown. changeOriStyle flips it after it has built the
     * adapter for the other layout.
     */
    private boolean isNormal = true;

    /**
     * Switches between the linear list and the two-column grid. It builds a new adapter of the
     * other kind over the current data, attaches the headers and the load-more footer again, and
     * restores the footer state from hasMore.
     */
    @OnClick(R.id.rl_productlist_change)
    public void changeOriStyle() {
        StatisticsUtil.clickEvent("Product List", "Click", "Product List_Show Type",
                isNormal ? 0.0F : 1.0F);
        if (overallPopwindow != null && overallPopwindow.isShowing()) {
            overallPopwindow.dismiss();
        }
        if (allFilterPop != null && allFilterPop.isShowing()) {
            allFilterPop.dismiss();
        }
        if (isNormal) {
            ivChange.setImageResource(R.mipmap.img_pro_show);
            // The replay that switchLayoutManager sends is queued on netHandler. It is therefore
            // handled only after this method has installed the new adapter, so setNewData reaches
            // that adapter.
            switchLayoutManager(new GridLayoutManager(this, 2));
            if (adaProductList == null) {
                adaProductList = new ProductListGridAdapter(this, new ArrayList<ProductListBean.ProductListItem>());
            } else {
                adaProductList = new ProductListGridAdapter(this, adaProductList.getData());
            }
        } else {
            if (adaProductList == null) {
                adaProductList = new ProductListAdapter(new ArrayList<ProductListBean.ProductListItem>());
            } else {
                adaProductList = new ProductListAdapter(adaProductList.getData());
            }
            ivChange.setImageResource(R.mipmap.img_pro_list);
            LinearLayoutManager lineManager = new LinearLayoutManager(this);
            lineManager.setOrientation(LinearLayoutManager.VERTICAL);
            switchLayoutManager(lineManager);

        }
        // A new adapter has no listener, footer or headers, so all of them must be set up again
        // before it is attached.
        adaProductList.setOnLoadMoreListener(this, rvContent);
        adaProductList.setLoadMoreView(new CustomLoadMoreToTopView());
        adaProductList.setHeaderView(LayoutInflater.from(ProductListActivity.this).inflate(R.layout.head_quicklist_item, rvContent, false));
        // Errors from removing the old recommend header or adding a new one are ignored, so a
        // missing header does not stop the layout switch.
        try {
            adaProductList.removeHeaderView(recommendHeaderView);
        } catch (Exception e) {
        }
        try {
            adaProductList.addHeaderView(getRecommendHeaderView());
        } catch (Exception e) {
        }

        rvContent.setAdapter(adaProductList);
        isNormal = !isNormal;
        // Makes the new adapter's footer match the last response: ready for more pages, or ended.
        if (hasMore) {
            if (adaProductList != null) {
                adaProductList.loadMoreComplete();
            }
        } else {
            if (adaProductList != null) {
                adaProductList.loadMoreEnd();
            }
        }

    }

    @OnClick(R.id.rl_productlist_over)
    public void clickOverAll() {
        showIndicator(0);
        showOverAllPop();
    }

    /**
     * Back first closes whichever popup is open, the sort popup taking priority over the filter
     * popup, and leaves the screen only when neither is showing.
     */
    @Override
    public void onBackPressed() {
        if (overallPopwindow != null && overallPopwindow.isShowing()) {
            overallPopwindow.dismiss();
        } else if (allFilterPop != null && allFilterPop.isShowing()) {
            allFilterPop.dismiss();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Builds the four sort choices. Their position values 0 to 3 are what the switch in
     * showOverAllPop acts on: Overall, price high to low, price low to high, and popularity.
     */
    private void initsPopwindow() {
        listPopData = new ArrayList<>();
        firstItem = new QuicklistKeepBean(getString(R.string.overall), "0",
                0);
        overallKeepBean = firstItem;
        listPopData.add(firstItem);
        listPopData.add(new QuicklistKeepBean(getString(R.string.price_high_low),
                "1", 1));
        listPopData.add(new QuicklistKeepBean(getString(R.string.price_low_high),
                "2", 2));
        listPopData.add(new QuicklistKeepBean(getString(R.string.popularity), "3",
                3));
    }

    /**
     * Removes the six filter keys that the filter popup may have added, so choosing a sort clears
     * any active filter.
     */
    private void removeFilter(Map<String, String> map) {
        map.remove("gift");
        map.remove("groupbuy");
        map.remove("xianshi");
        map.remove("virtual");
        map.remove("own_shop");
        map.remove("hide_no_stock");
    }

    public QuickListPopwindow overallPopwindow;

    /**
     * 显示列表菜单
     */
    public void showOverAllPop() {

        // A new popup is built on every call, so the previous one is closed first.
        if (overallPopwindow != null && overallPopwindow.isShowing()) {
            overallPopwindow.dismiss();
        }
        overallPopwindow = new QuickListPopwindow(this,
                listPopData, overallKeepBean, new QuickListCallBack() {

            @Override
            public void call(QuicklistKeepBean choiceItem) {
                overallPopwindow.dismiss();
                overallKeepBean = choiceItem;
                tvOverAll.setTextColor(getResources().getColor(R.color.category_light));
                saleTv.setTextColor(getResources().getColor(R.color.category_type));
                filterTv.setTextColor(getResources().getColor(R.color.category_type));
                tvOverAll.setText(overallKeepBean.getName());
                // The choices map to order_column and order like this: price high to low is 3 and
                // 2, price low to high is 3 and 1, popularity is 2 and 2. Overall removes both
                // keys. For example, "gc_id=5" with price low to high becomes
                // "gc_id=5&order_column=3&order=1&".
                switch (choiceItem.position) {
                    case 0:
                        StatisticsUtil.clickEvent("Product List", "Product List_Sort Overall");
                        // Overall changes requestParams only when it is non-empty. In that case
                        // the sort keys and filter keys are removed and the page is reset.
                        if (!TextUtils.isEmpty(requestParams)) {
                            Map<String, String> map = Utils
                                    .queryStr2Map(requestParams);
                            map.remove("order_column");
                            map.remove("order");
                            removeFilter(map);
                            currentPage = 1;
                            requestParams = map2QueryStr(map);
                        }
                        break;
                    case 1:
                        StatisticsUtil.clickEvent("Product List", "Product List_Price High to Low");
                        if (!TextUtils.isEmpty(requestParams)) {
                            Map<String, String> map = Utils
                                    .queryStr2Map(requestParams);
                            map.put("order_column", "3");
                            map.put("order", "2");
                            removeFilter(map);
                            currentPage = 1;
                            requestParams = map2QueryStr(map);
                        } else {
                            currentPage = 1;
                            requestParams = "order_column=3&order=2";
                        }
                        break;
                    case 2:
                        StatisticsUtil.clickEvent("Product List", "Product List_Price Low to High");
                        if (!TextUtils.isEmpty(requestParams)) {
                            Map<String, String> map = Utils
                                    .queryStr2Map(requestParams);
                            map.put("order_column", "3");
                            map.put("order", "1");
                            removeFilter(map);
                            currentPage = 1;
                            requestParams = map2QueryStr(map);
                        } else {
                            currentPage = 1;
                            requestParams = "order_column=3&order=1";
                        }
                        break;
                    case 3:
                        StatisticsUtil.clickEvent("Product List", "Product List_Sort Popularity");
                        if (!TextUtils.isEmpty(requestParams)) {
                            Map<String, String> map = Utils
                                    .queryStr2Map(requestParams);
                            map.put("order_column", "2");
                            map.put("order", "2");
                            removeFilter(map);
                            currentPage = 1;
                            requestParams = map2QueryStr(map);
                        } else {
                            currentPage = 1;
                            requestParams = "order_column=2&order=2";
                        }
                        break;
                    default:
                        break;
                }
                // Runs for every choice, including Overall when requestParams was empty and
                // nothing was changed.
                sendProductListRequest();
            }

        });
        // The popup takes focus and hangs below the title bar.
        overallPopwindow.setFocusable(true);
        overallPopwindow.setOutsideTouchable(true);
        overallPopwindow.showAsDropDown(rlContainTitle);
    }

    public ProductListPopwindow allFilterPop;

    /**
     * 显示Filter菜单
     */
    @OnClick(R.id.rl_productlist_filter)
    public void showFilter() {
        // Marks the Filter tab and resets the Overall label, because a filter replaces the current
        // sort.
        showIndicator(2);
        StatisticsUtil.clickEvent("Product List", "Product List_Filter");
        tvOverAll.setTextColor(getResources().getColor(R.color.category_type));
        saleTv.setTextColor(getResources().getColor(R.color.category_type));
        filterTv.setTextColor(getResources().getColor(R.color.category_light));
        tvOverAll.setText(getString(R.string.overall));
        // When the filter popup's static isReset flag is set, requestParams is restored from the
        // intent first, so the popup opens with only the launch parameters.
        if (ProductListPopwindow.isReset) {
            setInitialUrl();
        }
        if (allFilterPop != null && allFilterPop.isShowing()) {
            allFilterPop.dismiss();
        }

        allFilterPop = new ProductListPopwindow(this, requestParams,
                new ProductListCallBack() {

                    @Override
                    public void call(String requestUrl) {
                        // An empty result keeps requestParams as it is and only recolours the
                        // tabs. A non-empty one is appended to the intent's launch parameters, not
                        // to the current ones, which drops any earlier sort. For example, launch
                        // "gc_id=5" plus "gift=1&own_shop=1" gives "gc_id=5&gift=1&own_shop=1".
                        currentPage = 1;
                        if (TextUtils.isEmpty(requestUrl)) {
                            tvOverAll.setTextColor(getResources().getColor(R.color.category_light));
                            filterTv.setTextColor(getResources().getColor(R.color.category_type));
                        } else {
                            String initialParams = getIntent().getStringExtra(NAME_PL_REQUEST);
                            requestParams = TextUtils.isEmpty(initialParams) ? requestUrl
                                    : initialParams + "&" + requestUrl;
                        }
                        requestParams = StringUtil.get(requestParams);
                        // If isReset was set during the choice, the combined string is overwritten
                        // again by the launch parameters before the request goes out.
                        if (ProductListPopwindow.isReset) {
                            setInitialUrl();
                        }
                        sendProductListRequest();
                    }

                });
        allFilterPop.showAsDropDown(rlContainTitle);

    }

    @OnClick(R.id.rl_productlist_more)
    public void showMore() {
        onForwardClick(ivMore);
    }

    /**
     * 设置一般的刷新
     */
    public void setNomalRefresh() {
        LinearLayoutManager lineManager = new LinearLayoutManager(this);
        lineManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(lineManager);
        adaProductList = new ProductListAdapter(new ArrayList<ProductListBean.ProductListItem>());
        rvContent.setAdapter(adaProductList);
        adaProductList.setOnLoadMoreListener(this, rvContent);
        adaProductList.setLoadMoreView(new CustomLoadMoreToTopView());
        adaProductList.setHeaderView(LayoutInflater.from(ProductListActivity.this).inflate(R.layout.head_quicklist_item, rvContent, false));
        try {
            adaProductList.removeHeaderView(recommendHeaderView);
        } catch (Exception e) {
        }
        try {
            adaProductList.addHeaderView(getRecommendHeaderView());
        } catch (Exception e) {
        }
        adaProductList.setEnableLoadMore(true);
    }

    /**
     * Either a ProductListAdapter for the list layout or a ProductListGridAdapter for the grid.
     * Both are used only through the base adapter API.
     */
    private BaseQuickAdapter adaProductList;

    /**
     * Builds the URL from requestParams, the stored user key, currentPage and page. The callbacks
     * only hand their results to netHandler. Earlier requests are not cancelled, so the handler
     * processes responses in the order they arrive.
     */
    public void sendProductListRequest() {
        // The start time is captured here so onSuccess can report the round-trip time in
        // milliseconds.
        long time = System.currentTimeMillis();
        String req = ApiUrl.getProductListUrl(requestParams,
                GXSharedPrefeUtils.getSharedPreferencesString("USERKEY"), currentPage, page);
        Log.e(TAG, "sendProductListRequest-req: " + req);
        HttpNetwork.asyncGet(req, new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                // A transport failure is reported as what 1 with tipNetError as the toast text.
                // The refresh header is also stopped and marked as failed.
                Message msg = netHandler.obtainMessage();
                msg.what = 1;
                msg.obj = tipNetError;
                netHandler.sendMessage(msg);
                smartRefreshFinish(false);
            }


            @Override
            public void onSuccess(String result) {
                try {
                    // The refresh header is finished before parsing starts, so it stops even if
                    // parsing throws. A parse exception is printed and reported to the handler
                    // as an error.
                    smartRefreshFinish(true);
                    float usedTime = System.currentTimeMillis() - time;
                    StatisticsUtil.clickEvent("Search", "duration", "Search_Duration", usedTime);
                    if (GXJsonUtils.containErrorParams(result)) {
                        NetErrorBean errorBean = GXJsonUtils.getBeanFromJson(result, NetErrorBean.class, "datas");
                        Message msg = netHandler.obtainMessage();
                        msg.what = 1;
                        msg.obj = errorBean.getError();
                        netHandler.sendMessage(msg);
                    } else {
                        ProductListBean tempBeans = GXJsonUtils.getBeanFromJson(result, ProductListBean.class, "datas");
                        // The hasmore flag is read from the top level of the response, not from
                        // the datas object that holds the list.
                        tempBeans.setHasMore(GXJsonUtils.getBooleanObject(result, "hasmore"));
                        Message msg = netHandler.obtainMessage();
                        msg.what = 0;
                        msg.obj = tempBeans;
                        netHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = netHandler.obtainMessage();
                    msg.what = 1;
                    msg.obj = tipNetError;
                    netHandler.sendMessage(msg);
                }
            }
        });


    }

    /**
     * Posts the user key and the client type to the cart count endpoint. A successful result is
     * sent to netHandler as what 5 with a CartCount. Errors use what 1, like list errors.
     */
    public void sendCartNumRequest() {
        HashMap<String, String> map = new HashMap<>();
        String userkey = GXSharedPrefeUtils
                .getSharedPreferencesString("USERKEY");
        map.put("key", userkey);
        map.put("client", "android");
        HttpNetwork.asyncPost(ApiUrl.getCartCountUrl(), map,
                new HttpCallback() {
                    @Override
                    public void onFailure(int errorCode, Exception e) {
                        Message msg = netHandler.obtainMessage();
                        msg.what = 1;
                        msg.obj = tipNetError;
                        netHandler.sendMessage(msg);
                    }


                    @Override
                    public void onSuccess(String result) {
                        if (GXJsonUtils.containErrorParams(result)) {
                            NetErrorBean feedbackBean = GXJsonUtils.getBeanFromJson(result, NetErrorBean.class, "datas");
                            Message msg = netHandler.obtainMessage();
                            msg.what = 1;
                            msg.obj = feedbackBean.getError();
                            netHandler.sendMessage(msg);
                        } else {
                            CartCount cartCount = GXJsonUtils.getBeanFromJson(result, CartCount.class, "datas");

                            Message msg = netHandler.obtainMessage();
                            msg.what = 5;
                            msg.obj = cartCount;
                            netHandler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * 获取最后一个可见item的position
     *
     * @return
     */
    private int getLastVisiblePosition() {
        // A missing list gives 0. A staggered layout gives the largest of the per-column
        // positions, for example 9 from [7, 9]. Any other layout manager gives its last item
        // index.
        int position;
        if (rvContent == null) {
            position = 0;
        } else if (rvContent.getLayoutManager() instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) rvContent.getLayoutManager())
                    .findLastVisibleItemPosition();
        } else if (rvContent.getLayoutManager() instanceof GridLayoutManager) {
            position = ((GridLayoutManager) rvContent.getLayoutManager())
                    .findLastVisibleItemPosition();
        } else if (rvContent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) rvContent
                    .getLayoutManager();
            int[] lastPositions = layoutManager
                    .findLastVisibleItemPositions(new int[layoutManager
                            .getSpanCount()]);
            position = getMaxPosition(lastPositions);
        } else {
            position = rvContent.getLayoutManager().getItemCount() - 1;
        }
        return position;
    }

    /**
     * 获取第一个可见item的position
     *
     * @return
     */
    private int getFirstVisiblePosition() {
        // The staggered case takes the smallest first-visible position across columns. An unknown
        // layout manager gives 0. rvContent must already be bound.
        int position;
        if (rvContent.getLayoutManager() instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) rvContent.getLayoutManager())
                    .findFirstVisibleItemPosition();
        } else if (rvContent.getLayoutManager() instanceof GridLayoutManager) {
            position = ((GridLayoutManager) rvContent.getLayoutManager())
                    .findFirstVisibleItemPosition();
        } else if (rvContent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) rvContent
                    .getLayoutManager();
            int[] lastPositions = layoutManager
                    .findFirstVisibleItemPositions(new int[layoutManager
                            .getSpanCount()]);
            position = getMinPositions(lastPositions);
        } else {
            position = 0;
        }
        return position;
    }

    /**
     * Returns Integer.MAX_VALUE for an empty array. For example, [4, 2, 6] gives 2.
     */
    private int getMinPositions(int[] positions) {
        int size = positions.length;
        int minPosition = Integer.MAX_VALUE;
        for (int i = 0; i < size; i++) {
            minPosition = Math.min(minPosition, positions[i]);
        }
        return minPosition;
    }

    /**
     * 切换布局管理器
     *
     * @param layoutManager
     */
    public void switchLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // The first visible position is read before the swap, so the new layout opens at roughly
        // the same item.
        int firstVisiblePosition = getFirstVisiblePosition();
        rvContent.setLayoutManager(layoutManager);
        rvContent.getLayoutManager().scrollToPosition(firstVisiblePosition);
        // Replays the last list response through the handler so the new layout is refilled.
        // After a load-more the list already holds every page, so nothing is replayed.
        if (currentPage <= 1) {
            Message msg = netHandler.obtainMessage();
            msg.what = 0;
            msg.obj = tempCallBeans;
            netHandler.sendMessage(msg);
        }
    }

    /**
     * 获取Staggered布局中各列position的最大值
     *
     * @param lastPositions
     * @return
     */
    private int getMaxPosition(int[] lastPositions) {
        // Returns Integer.MIN_VALUE for an empty array. For example, [3, 8, 5] gives 8.
        int maxPosition = Integer.MIN_VALUE;
        int size = lastPositions.length;
        for (int i = 0; i < size; i++) {
            maxPosition = Math.max(maxPosition, lastPositions[i]);
        }
        return maxPosition;
    }


    /**
     * Created with the thread that builds the activity, so handleMessage runs on the main thread
     * and can touch views. Besides what 0 and 1, any other code, including the cart count's 5,
     * goes to the default branch.
     */
    @SuppressLint("HandlerLeak")
    Handler netHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    tempCallBeans = (ProductListBean) msg.obj;
                    // A missing bean counts as empty on both lists. No goods but some
                    // recommendations shows the "no result" row and lists the recommendations.
                    // Empty goods and empty recommendations show emptyView, hide the list and
                    // return early, so the hasMore and footer state are left unchanged.
                    boolean isListEmpty = tempCallBeans == null || tempCallBeans.getGoods_list() == null || tempCallBeans.getGoods_list().size() < 1;
                    boolean isListEmptyRecommend = tempCallBeans == null || tempCallBeans.getRecommend_list() == null || tempCallBeans.getRecommend_list().size() < 1;
                    llProductListResult.setVisibility(isListEmpty && !isListEmptyRecommend ? View.VISIBLE : View.GONE);
                    emptyView.setVisibility(isListEmpty && isListEmptyRecommend ? View.VISIBLE : View.GONE);
                    rvContent.setVisibility(emptyView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    if (rvContent.getVisibility() != View.VISIBLE) {
                        return;
                    }
                    // Page one replaces the adapter data and keeps the bean as productListBean.
                    // Later pages take the append path.
                    if (currentPage <= 1) {
                        productListBean = tempCallBeans;
                        List<ProductListBean.ProductListItem> list;
                        if (isListEmpty) {
                            list = tempCallBeans.getRecommend_list();
                        } else {
                            list = tempCallBeans.getGoods_list();
                        }

                        if (adaProductList == null) {
                            adaProductList = new ProductListAdapter(list);
                            adaProductList.setOnLoadMoreListener(ProductListActivity.this, rvContent);
                            adaProductList.setLoadMoreView(new CustomLoadMoreToTopView());
                            adaProductList.setHeaderView(LayoutInflater.from(ProductListActivity.this).inflate(R.layout.head_quicklist_item, rvContent, false));
                            try {
                                adaProductList.removeHeaderView(recommendHeaderView);
                            } catch (Exception e) {
                            }
                            try {
                                adaProductList.addHeaderView(getRecommendHeaderView());
                            } catch (Exception e) {
                            }
                        } else {
                            // On page one the adapter receives this same list object, which is
                            // what lets the append path below show new rows by changing
                            // productListBean's list.
                            adaProductList.setNewData(list);
                        }
                        // The response's no-stock flag decides whether the filter guide may be
                        // shown.
                        showFilterGuide(tempCallBeans.getNo_stock_tips());
                        rvContent.setAdapter(adaProductList);
                    } else {
                        // Sends a synthetic ACTION_CANCEL to the list so any touch in progress
                        // ends before appended rows change the item count.
                        rvContent.dispatchTouchEvent(MotionEvent.obtain(
                                SystemClock.uptimeMillis(),
                                SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL,
                                0, 0, 0));
                        // New goods are added to the first page's list, which the adapter shares.
                        // notifyDataSetChanged is then enough to show them.
                        productListBean.setHasMore(tempCallBeans.isHasMore());
                        productListBean.getGoods_list().addAll(
                                tempCallBeans.getGoods_list());
                        adaProductList.notifyDataSetChanged();
                    }

                    // Updates hasMore and the footer from this response. A null bean counts as the
                    // last page.
                    if (tempCallBeans != null && tempCallBeans.isHasMore()) {
                        hasMore = true;
                        Log.e(TAG, "hasMore: true");
                        if (adaProductList != null) {
                            adaProductList.loadMoreComplete();
                        }
                    } else {
                        hasMore = false;
                        Log.e(TAG, "hasMore: false");
                        if (adaProductList != null) {
                            adaProductList.loadMoreEnd();
                        }
                    }

                    break;
                // Handles any error, including a failed cart-count request, which also sends
                // what = 1. The empty view is shown only while the list holds no items.
                case 1:
                    // Any error hides the "no result" row and shows emptyView only while the
                    // adapter holds no items. A failed later page marks the footer as failed and
                    // lowers currentPage. For example, a failure on page 3 sets it back to 2, so
                    // the next load-more asks for 3 again.
                    llProductListResult.setVisibility(View.GONE);
                    if (adaProductList == null || adaProductList.getData().isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    GXToast.showToast(ProductListActivity.this, msg.obj.toString());
                    if (adaProductList != null) {
                        if (currentPage > 1) {
                            adaProductList.loadMoreFail();
                            currentPage--;
                        }
                    }
                    break;

                default:
                    break;
            }

            super.handleMessage(msg);
        }

    };

    /**
     * The most recent list response handled, whether page one or later. switchLayoutManager
     * replays it only while currentPage is 1 or less.
     */
    private ProductListBean tempCallBeans;


    @Override
    public void onLoadMoreRequested() {
        Log.e(TAG, "onLoadMoreRequested: ");
        // The 500 ms delay defers the request. A new page is requested only while productListBean
        // reports more, which the append path keeps up to date.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (productListBean != null && productListBean.isHasMore()) {
                    currentPage++;
                    sendProductListRequest();
                }
            }
        }, 500);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isReset is static on the popup class, so it is cleared here so that the next product
        // list screen starts with it off. The guide popup is also closed and released.
        ProductListPopwindow.isReset = false;
        if (containerPopupWindow != null) {
            try {
                containerPopupWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            containerPopupWindow = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and click handlers to this activity after the base class has
        // finished its onCreate.
        butterknife.ButterKnife.bind(this);
    }
}
