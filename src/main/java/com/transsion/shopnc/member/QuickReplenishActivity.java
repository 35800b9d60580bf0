/*
 * Shows a paged list of goods for replenishment, fetched from the server and sortable by quantity
 * or by time added, with a switch that hides or shows goods without stock. Each request is built
 * from currentPage, order_column and hide_no_stock, and its result or error is posted to
 * netHandler, which updates the adapter on the handler's thread. Pull to refresh and any change of
 * filter or sort restart at page 1, load-more moves to the next page, and a failed load-more steps
 * back a page. The sort popup is created on first use from the options built in initPopwindow. The
 * success path of netHandler uses adapter, so initSmartRefreshLayout must have run before a
 * response arrives.
 */
package com.transsion.shopnc.member;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.bases.GXNewBaseActivity;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.network.NetErrorBean;
import com.transsion.shopnc.env.widget.TitleViewToHome;
import com.transsion.shopnc.goods.QuicklistKeepBean;
import com.transsion.shopnc.goods.productlist.CustomLoadMoreView;
import com.transsion.shopnc.goods.quicklist.QuickListCallBack;
import com.transsion.shopnc.goods.quicklist.QuickListPopwindow;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.GXToast;
import com.transsion.shopnc.widget.ClassicsHeader2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class QuickReplenishActivity extends GXNewBaseActivity implements View.OnClickListener{

    public static final String CATEGORY = "Retailer Analysis";

    @BindView(ug.transsion.shopnc.R.id.ia)
    SmartRefreshLayout smartRefreshLayout;

    private static final String TAG="QuickReplenishActivity";
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.title_view)
    TitleViewToHome title_view;

    @BindView(R.id.ll_quick_replenish)
    LinearLayout ll_quick_replenish;
    @BindView(R.id.rv_quicklist)
    RecyclerView rv_quicklist;
    @BindView(R.id.tv_filter)
    TextView tv_filter;
    @BindView(R.id.tv_hide_no_stock)
    TextView tv_hide_no_stock;

    /**
     * what codes for netHandler messages; obj carries a QuickReplenishBean on success and a
     * message string on failure.
     */
    private final int MSG_REQUEST_SUCCESS=100;
    private final int MSG_REQUEST_FAILED=101;
    /**
     * 1-based page sent as curpage: reset to 1 by refresh, filter and sort, raised by load-more
     * and lowered again when a load-more fails.
     */
    private int currentPage=1;
    /**
     * Sent as "1" or "0"; it starts at 1, and the toggle logs "hide" when it turns to 1 and
     * "visible" when it turns to 0.
     */
    private int hide_no_stock=1;
    /**
     * Sort column sent to the server, either "goods_num" or "add_time" depending on the popup
     * choice.
     */
    private String order_column="goods_num";
    /**
     * The two sort options shown by the popup, filled in initPopwindow.
     */
    private ArrayList<QuicklistKeepBean> listPopData;
    private QuicklistKeepBean firstItem;
    /**
     * The sort option currently chosen, passed to the popup so it can mark the selection.
     */
    private QuicklistKeepBean overallKeepBean;
    public QuickListPopwindow overallPopwindow;
    private  boolean isShowing;
    /**
     * Message shown when the request fails at the network level.
     */
    @BindString(R.string.notice_getinfofromnet_error)
    String netError;
    private QuickReplenishAdapter adapter;
    private View emptyView;
    private ClassicsHeader2 classicsHeader2;

    @Override
    public int getGXContentView() {
        return R.layout.activity_quick_replenish;
    }

    @Override
    public void initsViews() {
        ButterKnife.bind(this);
        title_view.setAllText(R.mipmap.icon_arrar_left,getString(R.string.quick_replenishment),null);
        title_view.setAllListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this,view);
                if(view.getId()==R.id.iv_more){
                    onForwardClick(view);
                    StatisticsUtil.event("Retailer Analysis", "Click", "Quick Replenishment_PopMenu");
                }else {
                    StatisticsUtil.event("Retailer Analysis", "Click", "Quick Replenishment_Back");
                    QuickReplenishActivity.this.finish();
                }
            }
        },null);

        initPopwindow();
        initSmartRefreshLayout();
        ll_quick_replenish.setOnClickListener(this);
        tv_hide_no_stock.setOnClickListener(this);

    }

    @Override
    public void loadData() {
        super.loadData();
        getPhoneListInfo();
    }

    /**
     * Requests one page with the current paging, sort and filter values; the URL is built from the
     * same four values.
     */
    private void getPhoneListInfo(){
        HashMap<String, String> requestForm = new HashMap<>();
        String userKey=GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        requestForm.put("key",userKey);
        requestForm.put("curpage",""+currentPage);
        requestForm.put("order_column",order_column);
        requestForm.put("hide_no_stock",hide_no_stock+"");


        // Both callbacks hand their results to netHandler, and smartRefreshFinish uses
        // runOnUiThread, so views are only touched on the main thread whichever thread calls back.
        HttpNetwork.asyncGet(
                ApiUrl.getQuickReplenishUrl(userKey,currentPage+"",order_column,hide_no_stock+""), new HttpCallback() {
                    @Override
                    public void onFailure(int errorCode, Exception exception) {
                        smartRefreshFinish(false);
                        Message msg = netHandler.obtainMessage();
                        msg.what = MSG_REQUEST_FAILED;
                        msg.obj=netError;
                        netHandler.sendMessage(msg);
                    }

                    @Override
                    public void onSuccess(String body) {
                        smartRefreshFinish(true);
                        // A body with error fields is read as a NetErrorBean under "datas" and its
                        // error text becomes the failure message; the return keeps it from also
                        // being parsed as a list.
                        if(GXJsonUtils.containErrorParams(body)){
                            NetErrorBean errorBean = GXJsonUtils.getBeanFromJson(body, NetErrorBean.class, "datas");
                            Message msg = netHandler.obtainMessage();

                            msg.what = MSG_REQUEST_FAILED;
                            msg.obj = errorBean.getError();
                            netHandler.sendMessage(msg);

                            return;
                        }

                        QuickReplenishBean quickReplenishBean= GXJsonUtils.getBeanFromJson(body, QuickReplenishBean.class, "datas");
                        Message msg = netHandler.obtainMessage();
                        msg.what = MSG_REQUEST_SUCCESS;
                        msg.obj = quickReplenishBean;
                        netHandler.sendMessage(msg);
                    }
                });



    }

    /**
     * Clears all rows and shows the empty view; does nothing before the adapter is created.
     */
    public void setEmptyView() {
        if(adapter!=null){
            adapter.setNewData(null);
            adapter.setEmptyView(emptyView);
        }
    }

    /**
     * Created without a Looper, so it handles messages on the looper of the thread that constructs
     * the activity.
     */
    Handler netHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            switch (msg.what){
                case MSG_REQUEST_SUCCESS:

                    QuickReplenishBean quickReplenishBean=(QuickReplenishBean)msg.obj;
                    if(quickReplenishBean!=null){
                        if(quickReplenishBean.getGoods_list()!=null&&quickReplenishBean.getGoods_list().size()>0){
                            // Page 1 replaces the rows, later pages append; e.g. page 1 of 3 sets
                            // new data and enables load-more, while page 3 of 3 appends and ends
                            // load-more.
                            if(quickReplenishBean.getCurpage()<=1){
                                adapter.setNewData(quickReplenishBean.getGoods_list());
                            }else {
                                // Sends a cancel event to the list before rows are appended,
                                // ending any touch sequence in progress on it.
                                rv_quicklist.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                                        SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
                                adapter.addData(quickReplenishBean.getGoods_list());
                            }

                            // Load-more stays on only while the returned page is below totalPage;
                            // loadMoreEnd(false) ends it when the last page has been shown.
                            if(quickReplenishBean.getCurpage()<quickReplenishBean.getTotalPage()){
                                adapter.loadMoreComplete();
                                adapter.setEnableLoadMore(true);
                            }else {
                                adapter.loadMoreEnd(false);
                            }

                        }else {//无商品
                            setEmptyView();
                        }
                    }else {//无商品
                        setEmptyView();
                    }

                    break;
                // A failed load-more marks the footer as failed and steps the page back so a retry
                // asks for the same page; e.g. a failure on page 3 leaves currentPage at 2 and the
                // next load-more asks for 3 again.
                case MSG_REQUEST_FAILED:
                    GXToast.showToast(QuickReplenishActivity.this,msg.obj.toString());
                    if(adapter != null && currentPage>1){//true为 加载更多
                        adapter.loadMoreFail();
                        currentPage--;
                    }
                    break;
                default:break;

            }
        }
    };

    /**
     * Builds the empty view, the refresh header and listener, and the adapter with its load-more
     * listener; it also creates the adapter that netHandler depends on.
     */
    private void initSmartRefreshLayout(){

        // Inflated against the list's parent for layout params but not attached; the adapter shows
        // it only when a page comes back empty.
        emptyView = getLayoutInflater().inflate(R.layout.layout_no_purchase, (ViewGroup) rv_quicklist.getParent(), false);
        emptyView.findViewById(R.id.tv_no_purchase).setOnClickListener(this);

        smartRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        classicsHeader2=new ClassicsHeader2(this);

        classicsHeader2.setUpdateTime(new Date());
        //设置下拉刷新监听器
        smartRefreshLayout.setRefreshHeader(classicsHeader2);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {



            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage=1;
                getPhoneListInfo();

            }
        });



        rv_quicklist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new QuickReplenishAdapter();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        rv_quicklist.setAdapter(adapter);
        // Load-more is off until a first page reports more pages to come.
        adapter.setEnableLoadMore(false);//是否启用加载  false：禁用   true：启用
        //设置加载更多监听器
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                // Waits 500 ms before moving to the next page and requesting it.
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
     * Handles the sort bar, the stock toggle and the empty view's button, which are the views
     * given this listener.
     */
    @Instrumented
    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this,view);
        switch (view.getId()){
            case R.id.ll_quick_replenish:
                showPop();
                break;
            case R.id.tv_hide_no_stock:
                Map<Integer, String> map = new HashMap<Integer, String>();
                // Flips the filter, recolours the label and logs the new state, then reloads from
                // page 1 so the list matches the filter.
                if(hide_no_stock==1){
                    tv_hide_no_stock.setTextColor(getResources().getColor(R.color.c424242));
                    hide_no_stock=0;
                    map.put(30, "visible");
                    StatisticsUtil.event("Quick Replenishment", "Click", "Quick Replenishment_Hide no stock" ,null, map);
                }else{
                    tv_hide_no_stock.setTextColor(getResources().getColor(R.color.cf1453d));
                    hide_no_stock=1;
                    map.put(30, "hide");
                    StatisticsUtil.event("Quick Replenishment", "Click", "Quick Replenishment_Hide no stock" ,null, map);
                }
                currentPage=1;
                getPhoneListInfo();
                break;
            // Finishes the other activities, opens the home screen with item 1 and then closes
            // this one.
            case R.id.tv_no_purchase:
                ShopApplicationLike.getInstance().finishAllActivityExcept(this, false);
                IntentControl.toHomeWithItem(this, 1);
                StatisticsUtil.event("Retailer Analysis", "Click", "Quick Replenishment_Go to QuickList");
                finish();
                break;

        }
    }

    /**
     * Builds the popup on the first tap and shows it; later taps toggle it between shown and
     * dismissed.
     */
    public void showPop() {
        if(overallPopwindow==null){
            overallPopwindow = new QuickListPopwindow(QuickReplenishActivity.this, listPopData,overallKeepBean, new QuickListCallBack() {
                @Override
                public void call(QuicklistKeepBean choiceItem) {
                    overallPopwindow.dismiss();
                    overallKeepBean=choiceItem;
                    overallPopwindow.notifyDataSetChanged(overallKeepBean);
                    tv_filter.setTextColor(getResources().getColor(R.color.category_light));
                    tv_filter.setText(overallKeepBean.getName());
                    // Positions 0 and 1 match the options built in initPopwindow; each sets the
                    // sort column and reloads from page 1, while any other position only updates
                    // the label and selection.
                    switch (choiceItem.position){
                        case 0://quantity(high to low)
                            order_column="goods_num";
                            currentPage=1;
                            getPhoneListInfo();
                            StatisticsUtil.event("Retailer Analysis", "Click", "Quick Replenishment_Qty high to low");
                            break;
                        case 1://time near-far
                            currentPage=1;
                            order_column="add_time";
                            getPhoneListInfo();
                            StatisticsUtil.event("Retailer Analysis", "Click", "Quick Replenishment_Time near-far");
                            break;
                    }
                }
            });
            overallPopwindow.showAsDropDown(ll_quick_replenish);
        }else{
            if(overallPopwindow.isShowing()){
                overallPopwindow.dismiss();
            }else {
                overallPopwindow.showAsDropDown(ll_quick_replenish);
            }
        }

    }

    /**
     * 处理返回按钮
     */
    @Override
    public void onBackPressed() {
        // Back closes an open sort popup first and leaves the activity only when no popup is
        // shown.
        if(overallPopwindow!=null&&overallPopwindow.isShowing()){
            overallPopwindow.dismiss();
        }else {
            super.onBackPressed();
        }

    }

    /**
     * Ends the pull-to-refresh animation on the main thread; only a success updates the header's
     * time, and the null check covers the view being cleared by unbind.
     */
    private void smartRefreshFinish(boolean hasSucceed){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(hasSucceed){
                    if(smartRefreshLayout!=null){
                        smartRefreshLayout.finishRefresh();
                        classicsHeader2.setUpdateTime(new Date());
                    }
                }else {
                    if(smartRefreshLayout!=null) {
                        smartRefreshLayout.finishRefresh(false);
                    }
                }
            }
        });
    }


    /**
     * The first option is the default selection, which matches the starting order_column of
     * "goods_num"; showPop expects this list to be filled.
     */
    private void initPopwindow() {
        listPopData=new ArrayList<QuicklistKeepBean>();
        firstItem = new QuicklistKeepBean(getString(R.string.qty_high_low), "0", 0);
        overallKeepBean=firstItem;
        listPopData.add(firstItem);
        listPopData.add(new QuicklistKeepBean(getString(R.string.time_near_far), "1", 1));

    }
}
