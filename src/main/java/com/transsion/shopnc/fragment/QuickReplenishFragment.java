/*
 * Shows a paged, pull-to-refresh list of quick-replenishment goods for the signed-in user, with a
 * sort popup and a toggle for hiding goods without stock. Every reload goes through
 * getPhoneListInfo, which builds a request from the shared fields currentPage, order_column and
 * hide_no_stock and hands the parsed result or error to netHandler. netHandler decides whether to
 * replace or append rows, whether another page can load, and when to show the empty view.
 * Pull-to-refresh, a sort choice, the stock toggle, becoming visible and a HeaderEvent all reset
 * currentPage to 1 before reloading, while load-more increments it and a failed page steps it
 * back.
 */
package com.transsion.shopnc.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.transsion.shopnc.R;
import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.base.GXLayzyBaseFragment;
import com.transsion.shopnc.bean.HeaderEvent;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.network.NetErrorBean;
import com.transsion.shopnc.goods.QuicklistKeepBean;
import com.transsion.shopnc.goods.productlist.CustomLoadMoreView;
import com.transsion.shopnc.goods.quicklist.QuickListCallBack;
import com.transsion.shopnc.goods.quicklist.QuickListPopwindow;
import com.transsion.shopnc.member.QuickReplenishAdapter;
import com.transsion.shopnc.member.QuickReplenishBean;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.GXToast;
import com.transsion.shopnc.widget.ClassicsHeader2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class QuickReplenishFragment extends GXLayzyBaseFragment implements View.OnClickListener {

    /**
     * Category name passed to the statistics events fired when a sort option is picked in showPop.
     */
    public static final String CATEGORY = "Retailer Analysis";

    @BindView(R.id.iv_menu)
    ImageView iv_menu;
    @BindView(R.id.tv_filter)
    TextView tv_filter;
    @BindView(R.id.tv_hide_no_stock)
    TextView tv_hide_no_stock;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_quicklist)
    RecyclerView rv_quicklist;
    @BindView(R.id.ll_quick_replenish)
    LinearLayout ll_quick_replenish;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindString(R.string.notice_getinfofromnet_error)
    String netError;
    @BindView(R.id.view_status)
    View view_status;

    private ClassicsHeader2 classicsHeader2;


    /**
     * Message codes that netHandler switches on; a success message carries a QuickReplenishBean
     * and a failure message carries the error text.
     */
    private final int MSG_REQUEST_SUCCESS = 100;
    private final int MSG_REQUEST_FAILED = 101;
    /**
     * One-based page to request next; the response for page 1 replaces the list and later pages
     * append to it.
     */
    private int currentPage = 1;
    /**
     * Options for the sort popup, filled by initPopwindow; each entry's position is what showPop's
     * switch maps to a sort column.
     */
    private ArrayList<QuicklistKeepBean> listPopData;
    private QuicklistKeepBean firstItem;
    /**
     * Currently selected sort option, passed to the popup so it can mark the selection; it starts
     * as firstItem, which matches the default goods_num ordering.
     */
    private QuicklistKeepBean overallKeepBean;
    /**
     * Created on the first showPop and reused afterwards, so later clicks only show or hide the
     * same popup.
     */
    public QuickListPopwindow overallPopwindow;
    /**
     * Sent as a string request parameter and flipped by the tv_hide_no_stock click, which also
     * recolours that label.
     */
    private int hide_no_stock = 1;//1 隐藏无库存，0 显示全部
    private String order_column = "goods_num";//排序字段：goods_num 数量，add_time 时间
    private QuickReplenishAdapter adapter;
    /**
     * Inflated once in initSmartRefreshLayout and reused by setEmptyView; its tv_no_purchase
     * button is routed to onClick.
     */
    private View emptyView;


    @Override
    public int getGXContentView() {
        return R.layout.fragment_quick_replenish;
    }

    @Override
    protected void initsViews(Bundle savedInstanceState) {
        initPopwindow();
        initSmartRefreshLayout();
        ll_quick_replenish.setOnClickListener(this);
        tv_hide_no_stock.setOnClickListener(this);
        iv_menu.setOnClickListener(this);
        // The status-bar spacer is white from Android M upward and dark grey below it; on KitKat
        // it is hidden entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view_status.setBackgroundColor(getActivity().getResources().getColor(R.color.cffffff));
        } else {
            view_status.setBackgroundColor(getActivity().getResources().getColor(R.color.C424242));
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            view_status.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
        // The base fragment's data hook requests the page held in currentPage, which is 1 on the
        // first load.
        getPhoneListInfo();
    }

    /**
     * 获取快速补货列表
     */
    private void getPhoneListInfo() {
        HashMap<String, String> requestForm = new HashMap<>();
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        requestForm.put("key", userKey);
        requestForm.put("curpage", "" + currentPage);
        requestForm.put("order_column", order_column);
        requestForm.put("hide_no_stock", "" + hide_no_stock);
        // The URL carries the key, page, sort column and stock flag; both callbacks first stop the
        // refresh animation and then post a message, so the list is only changed inside
        // netHandler.
        HttpNetwork.asyncGet(ApiUrl.getQuickReplenishUrl(userKey, "" + currentPage, order_column, "" + hide_no_stock), new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                smartRefreshFinish(false);
                Message msg = netHandler.obtainMessage();
                msg.what = MSG_REQUEST_FAILED;
                msg.obj = netError;
                netHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(String body) {
                smartRefreshFinish(true);
                // A body with error parameters is read as a NetErrorBean from its datas object and
                // its message is posted as a failure; otherwise datas is parsed as a
                // QuickReplenishBean.
                if (GXJsonUtils.containErrorParams(body)) {
                    NetErrorBean errorBean = GXJsonUtils.getBeanFromJson(body, NetErrorBean.class, "datas");
                    Message msg = netHandler.obtainMessage();
                    msg.what = MSG_REQUEST_FAILED;
                    msg.obj = errorBean.getError();
                    netHandler.sendMessage(msg);
                } else {
                    QuickReplenishBean quickReplenishBean = GXJsonUtils.getBeanFromJson(body, QuickReplenishBean.class, "datas");
                    Message msg = netHandler.obtainMessage();
                    msg.what = MSG_REQUEST_SUCCESS;
                    msg.obj = quickReplenishBean;
                    netHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Created with the fragment, so handleMessage runs on the looper of the thread that
     * constructed it and can update the adapter and views.
     */
    Handler netHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REQUEST_SUCCESS:
                    QuickReplenishBean quickReplenishBean = (QuickReplenishBean) msg.obj;
                    if (quickReplenishBean != null) {
                        if (quickReplenishBean.getGoods_list() != null && quickReplenishBean.getGoods_list().size() > 0) {
                            // The server's curpage, not the local currentPage, chooses between
                            // replacing the rows (page 1 or less) and appending them.
                            if (quickReplenishBean.getCurpage() <= 1) {
                                adapter.setNewData(quickReplenishBean.getGoods_list());
                            } else {
                                //取消列表当前的触摸事件
                                rv_quicklist.dispatchTouchEvent(
                                        MotionEvent.obtain(
                                                SystemClock.uptimeMillis(),
                                                SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0
                                        )
                                );
                                // Rows of later pages go after the existing rows, keeping the
                                // earlier pages in place.
                                adapter.addData(quickReplenishBean.getGoods_list());
                            }
                            // Example: curpage 2 with totalPage 5 re-enables load-more, while
                            // curpage 5 of 5 calls loadMoreEnd(false) so no further page is
                            // requested.
                            if (quickReplenishBean.getCurpage() < quickReplenishBean.getTotalPage()) {
                                adapter.loadMoreComplete();
                                adapter.setEnableLoadMore(true);
                            } else {
                                adapter.loadMoreEnd(false);
                            }
                        } else {
                            // An empty goods list on any page, not only the first, clears every
                            // row and shows emptyView; a null bean below does the same.
                            setEmptyView();
                        }
                    } else {
                        setEmptyView();
                    }
                    break;
                case MSG_REQUEST_FAILED:
                    // The text is either the bound netError string or the server's own error
                    // message.
                    GXToast.showToast(mActivity, msg.obj.toString());
                    // For a failed load-more the adapter shows its failure state and currentPage
                    // steps back, so the retry asks for the same page: page 3 fails, currentPage
                    // returns to 2, and the next load-more raises it to 3 again. A failed first
                    // page leaves currentPage at 1.
                    if (adapter != null && currentPage > 1) {
                        adapter.loadMoreFail();
                        currentPage--;
                    }
                    break;
            }
        }
    };

    /**
     * Clears every row and shows emptyView; does nothing before the adapter exists.
     */
    public void setEmptyView() {
        if (adapter != null) {
            adapter.setNewData(null);
            adapter.setEmptyView(emptyView);
        }
    }

    private void initSmartRefreshLayout() {
        // Inflated against the list's parent for its layout parameters but not attached;
        // setEmptyView later hands it to the adapter.
        emptyView = getLayoutInflater().inflate(R.layout.layout_no_purchase, (ViewGroup) rv_quicklist.getParent(), false);
        emptyView.findViewById(R.id.tv_no_purchase).setOnClickListener(this);
        smartRefreshLayout.setEnableRefresh(true);
        classicsHeader2 = new ClassicsHeader2(mActivity);
        // The header shows the setup time until smartRefreshFinish stamps it after a successful
        // load.
        classicsHeader2.setUpdateTime(new java.util.Date());
        smartRefreshLayout.setRefreshHeader(classicsHeader2);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull restarts paging from page 1.
                currentPage = 1;
                getPhoneListInfo();
            }
        });
        rv_quicklist.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        adapter = new QuickReplenishAdapter();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        rv_quicklist.setAdapter(adapter);
        // Load-more stays off until a successful response reports fewer pages read than totalPage.
        adapter.setEnableLoadMore(false);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page is requested 500 ms after the adapter asks, and currentPage is
                // advanced only then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage++;
                        getPhoneListInfo();
                    }
                }, 500);
            }
        }, rv_quicklist);

    }

    /**
     * Stops the pull-to-refresh animation on the UI thread, marking it failed when hasSucceed is
     * false; on success it also stamps the header with the current time. The null checks cover
     * callbacks arriving after unbind has set the views to null.
     */
    private void smartRefreshFinish(final boolean hasSucceed) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hasSucceed) {
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.finishRefresh();
                        classicsHeader2.setUpdateTime(new java.util.Date());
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
     * Two options whose positions 0 and 1 correspond to goods_num and add_time in showPop;
     * firstItem is also the initial selection.
     */
    private void initPopwindow() {
        listPopData = new ArrayList<>();
        firstItem = new QuicklistKeepBean(getString(R.string.qty_high_low), "0", 0);
        overallKeepBean = firstItem;// 设置默认选中对象
        listPopData.add(firstItem);
        listPopData.add(new QuicklistKeepBean(getString(R.string.time_near_far), "1", 1));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to the analytics agent before it is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_quick_replenish:
                showPop();
                break;
            case R.id.tv_hide_no_stock:
                Map<Integer, String> map = new HashMap<>();
                // Flips between hiding (1) and showing (0) goods without stock, recolours the
                // label, logs the new state under key 30, and reloads from page 1.
                if (hide_no_stock == 1) {
                    tv_hide_no_stock.setTextColor(getResources().getColor(R.color.c424242));
                    hide_no_stock = 0;
                    map.put(30, "visible");
                    StatisticsUtil.event("Quick Replenishment", "Click", "Quick Replenishment_Hide no stock", null, map);
                } else {
                    tv_hide_no_stock.setTextColor(getResources().getColor(R.color.cf1453d));
                    hide_no_stock = 1;
                    map.put(30, "hide");
                    StatisticsUtil.event("Quick Replenishment", "Click", "Quick Replenishment_Hide no stock", null, map);
                }
                currentPage = 1;
                getPhoneListInfo();
                break;
            case R.id.iv_menu:
                // An open sort popup is closed before the drawer toggles.
                if (overallPopwindow != null && overallPopwindow.isShowing()) {
                    overallPopwindow.dismiss();
                }
                if (mActivity instanceof HomeActivity) {
                    ((HomeActivity) mActivity).toggleDrawerLayout();
                }
                break;
            case R.id.tv_no_purchase:
                // The empty view's button switches HomeActivity to tab position 1.
                if (mActivity instanceof HomeActivity) {
                    ((HomeActivity) mActivity).tabByPos(1);
                }
                break;
        }
    }

    /**
     * 显示筛选的pop
     */
    public void showPop() {
        // The popup is built on first use with the current selection; later calls just toggle its
        // visibility.
        if (overallPopwindow == null) {
            overallPopwindow = new QuickListPopwindow(mActivity, listPopData, overallKeepBean, new QuickListCallBack() {
                @Override
                public void call(QuicklistKeepBean choiceItem) {
                    // Choosing an option closes the popup, stores and highlights the choice, shows
                    // its name in tv_filter, then maps position 0 to goods_num and 1 to add_time,
                    // restarts from page 1 and logs the event.
                    overallPopwindow.dismiss();
                    overallKeepBean = choiceItem;
                    overallPopwindow.notifyDataSetChanged(overallKeepBean);
                    tv_filter.setTextColor(getResources().getColor(R.color.category_light));
                    tv_filter.setText(overallKeepBean.getName());
                    switch (choiceItem.position) {
                        case 0:
                            order_column="goods_num";
                            currentPage = 1;
                            getPhoneListInfo();
                            StatisticsUtil.event(CATEGORY, "Click", "Quick Replenishment_Qty high to low");
                            break;
                        case 1:
                            currentPage = 1;
                            order_column="add_time";
                            getPhoneListInfo();
                            StatisticsUtil.event(CATEGORY, "Click", "Quick Replenishment_Time near-far");
                            break;
                    }
                }
            });
            overallPopwindow.showAsDropDown(ll_quick_replenish);
        } else {
            if (overallPopwindow.isShowing()) {
                overallPopwindow.dismiss();
            } else {
                overallPopwindow.showAsDropDown(ll_quick_replenish);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible after being added, the list reloads from page 1;
        // before it is added no request is made.
        if (isAdded() && isVisibleToUser) {
            currentPage = 1;
            getPhoneListInfo();
        }
    }

    @Subscribe
    public void onEvent(HeaderEvent headerEvent) {
        // A HeaderEvent reloads page 1 only once the fragment is added and its list and adapter
        // exist.
        if(isAdded()) {
            if(smartRefreshLayout!=null&&adapter!=null) {
                currentPage = 1;
                getPhoneListInfo();
            }
        }
    }


}
