/*
 * Shows one tab of the user's order list in a pull-to-refresh RecyclerView, fetching pages from
 * the order-list API and flattening each response for OrderListAdapter. The tab code (order_state)
 * and search text come from the arguments set by createInstance, and currentPage sets both the
 * page number sent and whether a response replaces or extends the list. Requests start from tab
 * visibility, pull-to-refresh, load-more and EventBus events. The HTTP callback posts the parsed
 * result or an error text to mHandler, which updates the adapter and the empty-state view only
 * while the fragment still has an activity. Showing the unshipped, unreceived or cancelled tab
 * also reports that tab as read to the server.
 */
package com.transsion.shopnc.order;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.transsion.shopnc.R;
import com.transsion.shopnc.bean.HeaderEvent;
import com.transsion.shopnc.bean.RefreshEvent;
import com.transsion.shopnc.env.Config;
import com.transsion.shopnc.env.bases.BaseFragment;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.events.OrderListSearchEvent;
import com.transsion.shopnc.env.events.OrderListTypeChangeEvent;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.goods.productlist.CustomLoadMoreView;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.GXToast;
import com.transsion.shopnc.utils.LogUtils;
import com.transsion.shopnc.widget.ClassicsHeader2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListFragment extends BaseFragment {
    public static final String ARGUMENT_STATE = "ORDER_STATE";
    public static final String ARGUMENT_SEARCH = "ARGUMENT_SEARCH";
    public static boolean hasMore = true;
    @BindString(R.string.notice_getinfofromnet_error)
    String netError;
    private RecyclerView elvContent;
    private OrderListAdapter orderListExpandListAdapter;
    private TextView tvHaveALook;
    private FrameLayout frameNodata;

    /**
     * Set to true on the first visible hint and never reset, so onCreate can tell that the tab was
     * shown before its arguments were read.
     */
    private boolean fraIsVisibleToUser = false;
    private List<OrderStateListBeans.OrderGroupListBean.OrderListBean> dataList;//二级列表数据
    /**
     * Tab code from OrderTypeBean; empty until onCreate reads the arguments, and while it is empty
     * the visibility and create hooks send no request.
     */
    String order_state = "";
    /**
     * Zero-based page index; the request asks for currentPage + 1, so 0 means page 1. A full
     * reload resets it to 0, load-more raises it, and a failed load-more lowers it again.
     */
    public int currentPage = 0;
    /**
     * Sent as order_key with every list request; replaced by OrderListSearchEvent.
     */
    public String strSearch = "";
    private Activity activity;
    /*
    请求参数 extend_payment 的值
     */
    public String extend_payment  = "1";

    SmartRefreshLayout smartRefreshLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the layout manager and adapter built in initsFreshView.
        this.activity = activity;
    }

    public OrderListFragment() {
    }
    /**
     * Fragment arguments carry the tab code and search text, so they are restored when the system
     * recreates the fragment.
     */
    public static OrderListFragment createInstance(String type, String search){
        OrderListFragment orderListFragment = new OrderListFragment();
        Bundle dataBundle = new Bundle();
        dataBundle.putString(ARGUMENT_STATE, type);
        dataBundle.putString(ARGUMENT_SEARCH, search);
        orderListFragment.setArguments(dataBundle);
        return orderListFragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle dataBundle = getArguments();
        if (dataBundle != null) {
            order_state = dataBundle.getString(ARGUMENT_STATE);
            strSearch = dataBundle.getString(ARGUMENT_SEARCH);
        }
        // setUserVisibleHint can run before onCreate. At that point order_state is still empty and
        // no read request or list load goes out, so both are sent here once the state is known.
        if (!TextUtils.isEmpty(order_state) && fraIsVisibleToUser) {
            sendHaveReadedRequest();
            reloadData();
        }
    }

    /**
     * Shows the empty-state frame when the adapter is missing or has no rows, and the list
     * otherwise. It runs after every successful response, including one that could not be parsed,
     * and needs initsFreshView to have assigned frameNodata and elvContent.
     */
    public void checkDataIsNull(){
        if(orderListExpandListAdapter!=null&&orderListExpandListAdapter.getData()!=null&&orderListExpandListAdapter.getData().size()>0){
            frameNodata.setVisibility(View.GONE);
            elvContent.setVisibility(View.VISIBLE);
        }else{
            frameNodata.setVisibility(View.VISIBLE);
            elvContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // onStart runs each time the fragment is started, so the isRegistered check prevents a
            // second registration; the matching unregister is in onDestroy.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Bound to the looper of the thread that constructs the fragment. what 0 carries parsed
     * OrderStateListBeans or null, and what 1 carries an error text. Messages that arrive after
     * the fragment has lost its activity are dropped.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Activity activity = getActivity();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        if (msg.obj != null) {
                            refreshData((OrderStateListBeans) msg.obj);
                        }
                        checkDataIsNull();
                        break;
                    case 1:
                        if (msg.obj != null) {
                            GXToast.toast(getActivity(), msg.obj.toString());
                        }
                        // A failed load-more rolls the page back. With currentPage 2 (page 3
                        // requested) it drops to 1, so the next load-more asks for page 3 again. A
                        // failed first page (currentPage 0) leaves the adapter alone.
                        if (orderListExpandListAdapter != null&&currentPage>0) {
                            orderListExpandListAdapter.loadMoreFail();
                            currentPage--;
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        }
    };

    /**
     * Flattens the response into one list of orders. Groups and their order lists are
     * concatenated, and inside each order every goods bean with a non-empty bl_goods_list is split
     * into one bean per bl goods item, each copying goods_num and goods_price. Returns an empty
     * list when the input or its group list is null; null groups and null order lists are skipped.
     */
    public List<OrderStateListBeans.OrderGroupListBean.OrderListBean> changeData(OrderStateListBeans orderStateListBeans){
        /********************************
         * 容错性校验
         ********************************/
        List<OrderStateListBeans.OrderGroupListBean.OrderListBean> newOrderList = new ArrayList<>();
        if(orderStateListBeans != null && orderStateListBeans.getOrder_group_list() != null){
            //判断二级列表是否有值
            for(int i = 0;i < orderStateListBeans.getOrder_group_list().size();i++){
                if(orderStateListBeans.getOrder_group_list().get(i) != null &&
                        orderStateListBeans.getOrder_group_list().get(i).getOrder_list() != null){
                    for(int j = 0;j < orderStateListBeans.getOrder_group_list().get(i).getOrder_list().size();j++){
                        OrderStateListBeans.OrderGroupListBean.OrderListBean originOrderListItem = orderStateListBeans.getOrder_group_list().get(i).getOrder_list().get(j);

                        List<OrderStateListBeans.OrderGroupListBean.OrderListBean.ExtendOrderGoodsBean> originExtendOrderGoodsList =
                                originOrderListItem.getExtend_order_goods();

                        // Orders without goods entries are added unchanged.
                        if(originExtendOrderGoodsList != null && originExtendOrderGoodsList.size() > 0){

                            List<OrderStateListBeans.OrderGroupListBean.OrderListBean.ExtendOrderGoodsBean> newExtendOrderGoodsList
                                    = new ArrayList<>();

                            for(int m = 0;m < originExtendOrderGoodsList.size();m++){

                                OrderStateListBeans.OrderGroupListBean.OrderListBean.ExtendOrderGoodsBean originExtendOrderGoods =
                                        originExtendOrderGoodsList.get(m);

                                List<OrderStateListBeans.OrderGroupListBean.OrderListBean.BlGoodsItem> orginBlGoodsList =
                                        originExtendOrderGoods.getBl_goods_list();

                                // A goods bean with items A, B and C becomes three beans holding
                                // [A], [B] and [C]. Only A gets showTitle true, which marks the
                                // first row of that bean.
                                if(orginBlGoodsList != null && orginBlGoodsList.size() > 0){
                                    for(int k = 0;k < orginBlGoodsList.size();k++){

                                        OrderStateListBeans.OrderGroupListBean.OrderListBean.ExtendOrderGoodsBean newExtendOrderGoodsItem =
                                                new OrderStateListBeans.OrderGroupListBean.OrderListBean.ExtendOrderGoodsBean();

                                        List<OrderStateListBeans.OrderGroupListBean.OrderListBean.BlGoodsItem> itemBlGoodsList =
                                                new ArrayList<>();
                                        OrderStateListBeans.OrderGroupListBean.OrderListBean.BlGoodsItem newBlGoodsItem =
                                                orginBlGoodsList.get(k);
                                        if(k == 0){
                                            newBlGoodsItem.setShowTitle(true);
                                        }else{
                                            newBlGoodsItem.setShowTitle(false);
                                        }

                                        itemBlGoodsList.add(newBlGoodsItem);
                                        newExtendOrderGoodsItem.setBl_goods_list(itemBlGoodsList);

                                        newExtendOrderGoodsItem.setGoods_num(originExtendOrderGoods.getGoods_num());
                                        newExtendOrderGoodsItem.setGoods_price(originExtendOrderGoods.getGoods_price());

                                        newExtendOrderGoodsList.add(newExtendOrderGoodsItem);
                                    }
                                }else{
                                    // Beans with no bl goods items are kept as they are.
                                    newExtendOrderGoodsList.add(originExtendOrderGoods);
                                }

                                // Replaces the order's goods list in place on the original item.
                                // The same growing list is set on each pass, so after the loop the
                                // order holds every split bean.
                                originOrderListItem.setExtend_order_goods(newExtendOrderGoodsList);

                            }

                        }

                        newOrderList.add(originOrderListItem);
                    }

                }
            }
        }

        return newOrderList;
    }


    /**
     * Runs through mHandler after a successful request. Page 0 replaces the adapter contents and
     * later pages append; a null response or a null group list changes nothing. Load-more is
     * enabled only when the response reports more pages; otherwise the adapter shows its end
     * state.
     */
    public void refreshData(OrderStateListBeans orderStateListBeans) {
        LogUtils.i(OrderListFragment.class.getSimpleName(), "refreshData()");
        LogUtils.i(OrderListFragment.class.getSimpleName(), "currentPage = " + currentPage);
        /********************************
         * 容错性校验
         ********************************/
        if (orderStateListBeans != null && orderStateListBeans.getOrder_group_list() != null) {

            if (currentPage == 0) {
                List<OrderStateListBeans.OrderGroupListBean.OrderListBean> dataListTemp =
                        changeData(orderStateListBeans);

                orderListExpandListAdapter.setNewData(dataListTemp);
            } else {
                // 向列表发送 ACTION_CANCEL 事件
                elvContent.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0f, 0f, 0));
                orderListExpandListAdapter.addData(changeData(orderStateListBeans));
            }

            if (orderStateListBeans.isHasmore()) {
                orderListExpandListAdapter.loadMoreComplete();
                orderListExpandListAdapter.setEnableLoadMore(true);

            } else {
                // Passing false keeps the end-of-list footer shown instead of hiding it.
                orderListExpandListAdapter.loadMoreEnd(false);
            }
        }
    }

    /**
     * Returns a label prefix for the current tab, which is passed to OrderListAdapter; GETUNPAY
     * and unknown codes give an empty string. Because getOrderCode returns its input, this
     * compares order_state directly.
     */
    public String getCurrentStaticCode() {
        return OrderTypeBean.ALL.equals(getOrderCode(order_state)) ? "Order List_All_" :
                    OrderTypeBean.CANCEL.equals(getOrderCode(order_state)) ? "Order List_Canceled_" :
                            OrderTypeBean.UNSHIPPED.equals(getOrderCode(order_state)) ? "Order List_Unshipped_" :
                                    OrderTypeBean.UNRECEIVE.equals(getOrderCode(order_state)) ? "Order List_Unreceive_" :
                                            OrderTypeBean.COMPLETE.equals(getOrderCode(order_state)) ? "Order List_Complete_" :
                                                    OrderTypeBean.UNPAY.equals(getOrderCode(order_state)) ? "Order List_Unpay_" :
                                                            "";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Order matters: the layout is set first, and only then are the refresh layout, the
        // ButterKnife bindings and the list views looked up.
        setContentView(R.layout.fra_orderlist);
        initSmartRefreshLayout();
        ButterKnife.bind(this, view);
        initView();
        initData();
        initEvent();
        initsFreshView(view);
        return view;
    }
    ClassicsHeader2 classicsHeader2;
    /**
     * Pull-to-refresh always restarts at page 0 and refetches the first page.
     */
    private void initSmartRefreshLayout(){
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
                currentPage = 0;
                getOrderListInfo();
            }
        });
    }
    /**
     * Ends the pull-to-refresh animation through runUiThread. On success it also stamps the header
     * with the current time, and on failure it finishes the refresh with a failed result.
     */
    private void smartRefreshFinish(final boolean hasSucceed){
        runUiThread(new Runnable() {
            @Override
            public void run() {
                if(hasSucceed){
                    if(smartRefreshLayout!=null){
                        smartRefreshLayout.finishRefresh();
                        classicsHeader2.setUpdateTime(new Date());
                    }
                }else{
                    if(smartRefreshLayout!=null){
                        smartRefreshLayout.finishRefresh(false);
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderListSearchEvent orderListSearchEvent) {
        if (orderListSearchEvent != null) {
            currentPage = 0;
            strSearch = orderListSearchEvent.getSearchName();
            getOrderListInfo();
        }
    }
    /**
     * Without a threadMode, EventBus delivers this on the posting thread, and reloadData starts
     * its request from there.
     */
    @Subscribe
    public void onRefreshEvent(HeaderEvent headerEvent) {
        reloadData();
    }
    /**
     * Shared entry point for full reloads; page 0 makes the next response replace the list.
     */
    public void reloadData() {
        currentPage = 0;
        getOrderListInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderListTypeChangeEvent changeEvent) {
        if (changeEvent.getOrderType() != null)
            if (OrderListTypeChangeEvent.OrderEventEnum.CONFIRM.equals(changeEvent.getOrderType())) {
                if (OrderTypeBean.ALL.equals(getOrderCode(order_state))
                        || OrderTypeBean.UNRECEIVE.equals(getOrderCode(order_state))
                        || OrderTypeBean.UNPAY.equals(getOrderCode(order_state))
                        || OrderTypeBean.COMPLETE.equals(getOrderCode(order_state))) {
                    reloadData();
                }
            } else if (OrderListTypeChangeEvent.OrderEventEnum.CANCEL.equals(changeEvent.getOrderType())) {

                if (OrderTypeBean.ALL.equals(getOrderCode(order_state))
                        || OrderTypeBean.CANCEL.equals(getOrderCode(order_state))
                        || OrderTypeBean.UNSHIPPED.equals(getOrderCode(order_state))) {
                    reloadData();
                }
            }
    }

    /**
     * Returns its argument unchanged; every comparison against OrderTypeBean goes through it.
     */
    public String getOrderCode(String item) {
        return item;
    }

    /**
     * Puts the server's state_type for the tab code into paramsMap; for example, UNSHIPPED ("20")
     * maps to state_pay. An unknown code adds nothing, so the request carries no state_type. A
     * null item throws NullPointerException, as any switch on a null String does.
     */
    public void getOrderState(HashMap<String, String> paramsMap, String item) {
        switch (item) {
            case OrderTypeBean.ALL:
                paramsMap.put("state_type", "state_all");
                break;
            case OrderTypeBean.CANCEL:
                paramsMap.put("state_type", "state_cancel");
                break;
            case OrderTypeBean.UNSHIPPED:
                paramsMap.put("state_type", "state_pay");
                break;
            case OrderTypeBean.UNRECEIVE:
                paramsMap.put("state_type", "state_send");
                break;
            case OrderTypeBean.COMPLETE:
                paramsMap.put("state_type", "state_complete");
                break;
            case OrderTypeBean.GETUNPAY:
                paramsMap.put("state_type", "state_new");
                break;
            case OrderTypeBean.UNPAY:
                paramsMap.put("state_type", "state_unpaid");
                break;
            default:
                break;
        }
    }

    /**
     * Builds the request from the stored user key, the tab state, the search text and, when the
     * Config check passes, extend_payment. It then posts the request for page currentPage + 1, and
     * results reach the UI only through mHandler.
     */
    public void getOrderListInfo() {
        HashMap<String, String> paramsMap = new HashMap<>();
        String key = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        paramsMap.put("key", key);
        getOrderState(paramsMap, order_state);
        paramsMap.put("order_key", strSearch);
        //对于印度版和Ug版，加上extend_payment字段，对应扩展支付
        if (Config.isIndiaNew(null) || Config.isUgNew(null)) {
            paramsMap.put("extend_payment", extend_payment);
        }

        // Server pages are one-based: currentPage 0 requests page "1".
        HttpNetwork.asyncPost(ApiUrl.getOrderListUrl(currentPage + 1 + ""), paramsMap, new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                smartRefreshFinish(true);
                Message msg = mHandler.obtainMessage();
                msg.what = 0;
                // Parses the datas object. The top-level hasmore flag is read only when parsing
                // succeeded and, when present, overrides the bean's own value. A null bean still
                // sends what 0, which only updates the empty state.
                OrderStateListBeans tmpOrderStateListBeans = GXJsonUtils.getBeanFromJson(body,OrderStateListBeans.class,"datas");
                Boolean hasmore = tmpOrderStateListBeans == null ? null : GXJsonUtils.getBooleanObject(body, "hasmore");
                if(hasmore!=null){
                    tmpOrderStateListBeans.setHasmore(hasmore);
                }
                msg.obj = tmpOrderStateListBeans;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(int code, Exception e) {
                smartRefreshFinish(false);
                Activity activity = getActivity();
                // The error is posted only while the fragment is attached, so a detached fragment
                // never touches its adapter or page counter.
                if (activity != null && OrderListFragment.this.isAdded()) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    msg.obj = netError;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    public void goToCart() {
        IntentControl.toHomeWithItem(getActivity(), 0);
    }

    /**
     * Wires the empty-state button and the list. Load-more starts disabled and is turned on by
     * refreshData once a response reports more pages.
     */
    private void initsFreshView(View v) {
        frameNodata = (FrameLayout) v.findViewById(R.id.frame_orderlist_nodata);
        tvHaveALook = (TextView) v.findViewById(R.id.tv_fraorderlist_havalook);
        tvHaveALook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToCart();
            }
        });

        elvContent = (RecyclerView) v.findViewById(R.id.elv_orderlist);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        elvContent.setLayoutManager(linearLayoutManager);

        orderListExpandListAdapter = new OrderListAdapter(getCurrentStaticCode(), activity);
        orderListExpandListAdapter.setLoadMoreView(new CustomLoadMoreView());
        orderListExpandListAdapter.setEnableLoadMore(false);
        elvContent.setAdapter(orderListExpandListAdapter);
        orderListExpandListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 500 ms and then increments currentPage and fetches. Because the increment
                // sits inside the delayed run, the page counter changes only when the request is
                // actually sent.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage++;
                        getOrderListInfo();
                    }
                }, 500);
            }
        }, elvContent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            fraIsVisibleToUser = true;
        }
        if (isVisibleToUser && !TextUtils.isEmpty(order_state)) {
            sendHaveReadedRequest();
            reloadData();
        }

    }

    /**
     * Only UNSHIPPED, UNRECEIVE and CANCEL map to a read type and are reported; any other tab
     * sends nothing.
     */
    public void sendHaveReadedRequest() {
        String state_type = "";
        if (OrderTypeBean.UNSHIPPED.equals(getOrderCode(order_state))) {
            state_type = "order_unship";
        } else if (OrderTypeBean.UNRECEIVE.equals(getOrderCode(order_state))) {
            state_type = "order_send";
        } else if (OrderTypeBean.CANCEL.equals(getOrderCode(order_state))) {
            state_type = "order_cancel";
        }
        if (!TextUtils.isEmpty(state_type)) {
            pushReadState(state_type);
        }
    }

    /**
     * Both callbacks are empty, so the result of the read report is ignored.
     */
    public void pushReadState(String mType) {
        HashMap<String, String> paramsMap = new HashMap<>();
        String key = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        paramsMap.put("key", key);
        paramsMap.put("type", mType);
        HttpNetwork.asyncPost(ApiUrl.getReadedStateUrl(), paramsMap, new HttpCallback() {
            @Override
            public void onSuccess(String body) {

            }

            @Override
            public void onFailure(int code, Exception e) {
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent refreshEvent) {
        sendHaveReadedRequest();
        smartRefreshLayout.autoRefresh();

    }


}
