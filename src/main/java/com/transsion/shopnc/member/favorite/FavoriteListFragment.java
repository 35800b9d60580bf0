/*
 * Shows the signed-in user's favorite products in a two-column grid, paged from the server with
 * pull-to-refresh and load-more. Every fetch goes through getFavoriteList, whose HTTP callback
 * first ends the refresh header and then posts a success or failure message to netHandler. The
 * handler fills, appends to or empties the adapter. currentPage is the shared state: refresh and a
 * successful favorite removal reset it to 1, load-more raises it, and a failed later page lowers
 * it again. onCreateView must bind views before initView, and initView must build the adapter and
 * empty view before initEvent attaches listeners to them.
 */
package com.transsion.shopnc.member.favorite;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.bases.BaseFragment;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.network.NetErrorBean;
import com.transsion.shopnc.goods.productlist.CustomLoadMoreView;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.GXToast;
import com.transsion.shopnc.widget.ClassicsHeader2;

import java.util.Date;
import java.util.List;

import zuo.biao.library.util.JSON;

public class FavoriteListFragment extends BaseFragment {
    
    @BindView(R.id.ivBaseRecyclerTop) ImageView ivBaseRecyclerTop;
    @BindView(ug.transsion.shopnc.R.id.ia) SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_list) RecyclerView rv_list;
    @BindString(R.string.notice_getinfofromnet_error) String netError;
    CollectBaseQuickAdapter adapter;
    View emptyView;
    TextView pro_have_a_look;
    /**
     * Set from the hasmore flag of the last successful response, and read by netHandler to decide
     * whether the footer may ask for another page.
     */
    private boolean isHaveMore;
    /**
     * Message codes shared between the HTTP callback and netHandler.
     */
    private final int MSG_REQUEST_SUCCESS = 100;
    private final int MSG_REQUEST_FAILED = 101;
    /**
     * One-based page number sent with each request; it never drops below 1, because it is only
     * decremented when it is above 1.
     */
    private int currentPage=1;
    ClassicsHeader2 classicsHeader2;
    
    public static FavoriteListFragment createInstance() {
        FavoriteListFragment fragment = new FavoriteListFragment();
        return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_favorite_list);
        // Binding needs this.view from setContentView, and initView needs the bound rv_list, so
        // these calls must keep this order.
        ButterKnife.bind(this,this.view);
        initView();
        initData();
        initEvent();
        return this.view;
    }
    
    @Override
    public void initView() {
        // Inflated against the list's parent only to get layout parameters, and not attached; the
        // adapter shows it only through setEmptyView.
        emptyView = getLayoutInflater().inflate(R.layout.fav_pro_isnull, (ViewGroup) rv_list.getParent(), false);
        pro_have_a_look = (TextView) emptyView.findViewById(R.id.pro_have_a_look);
        
        adapter = new CollectBaseQuickAdapter();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // GridLayoutManager is a LinearLayoutManager, so the scroll listener in initEvent takes
        // its first branch.
        rv_list.setLayoutManager(new GridLayoutManager(getActivity(),2));
        rv_list.setAdapter(adapter);
        
        initSmartRefreshLayout();
        
    }
    
    @Override
    public void initData() {
        // Loads page 1, since currentPage starts at 1.
        getFavoriteList();
    }

    @Override
    public void initEvent() {
        pro_have_a_look.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ShopApplicationLike.getInstance().finishAllActivityExcept(context,false);
                IntentControl.toHomeWithItem(getActivity(),0);
                getActivity().finish();// 回主页--->显示'首页'
            }
        });
        
        if(ivBaseRecyclerTop!=null){
            ivBaseRecyclerTop.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    rv_list.smoothScrollToPosition(0);
                }
            });
    
            // Read once here, so initView must set it before initEvent runs; if the layout manager
            // were replaced later, this listener would still check the old one.
            final RecyclerView.LayoutManager layoutManager = rv_list.getLayoutManager();
            rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    boolean showFloatBtn = false;
                    // With the grid, the button appears once the first visible position is past 0,
                    // meaning the top row has scrolled away.
                    if(layoutManager instanceof LinearLayoutManager){
                        int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        if(firstVisibleItemPosition>0) showFloatBtn = true;
                        else showFloatBtn = false;
                    }else if(layoutManager instanceof StaggeredGridLayoutManager){
                        int[] spanFirstVisibleItemPosition = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
                        int firstVisibleItemPosition = spanFirstVisibleItemPosition[0];
                        // For a staggered grid, the first span's top position must reach the span
                        // count, so with 2 spans the button shows from position 2 onward.
                        if(firstVisibleItemPosition>=((StaggeredGridLayoutManager) layoutManager).getSpanCount())
                            showFloatBtn = true;
                        else showFloatBtn = false;
                    }
        
                    ivBaseRecyclerTop.setVisibility(!showFloatBtn ? View.GONE : View.VISIBLE);
                }
            });
        }
        
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised only when the delayed task runs, 500 ms after the adapter
                // asks; if that page fails, netHandler lowers it back.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage++;
                        getFavoriteList();
                    }
                },500);
            }
        }, rv_list);
    
        ////商品收藏取消成功时刷新列表
        adapter.setDelFavoriteGoodsReqListener(new CollectBaseQuickAdapter.DelFavoriteGoodsReqListener() {
            @Override
            public void onSuccess() {
                // Restarts from page 1, so the removed item drops out and the list is replaced
                // rather than appended.
                currentPage=1;
                getFavoriteList();
            }
        });
    }
    
    private void initSmartRefreshLayout() {
        smartRefreshLayout.setEnableRefresh(true);
        if(getActivity()!= null){
            classicsHeader2 = new ClassicsHeader2(getActivity());
            classicsHeader2.setUpdateTime(new Date());
            smartRefreshLayout.setRefreshHeader(classicsHeader2);
        }
    
        smartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads from page 1, and netHandler then replaces the data
                // instead of appending to it.
                currentPage=1;
               getFavoriteList();
            }
        });
    
    }
    
    /**
     * Ends the pull-to-refresh animation for both outcomes. On success it also stamps the header
     * with the current time; on failure it passes false, so the refresh ends as unsuccessful.
     */
    private void smartRefreshFinish(final boolean hasSucceed){
        runUiThread(new Runnable() {
            @Override
            public void run() {
                if(hasSucceed){
                    if(smartRefreshLayout != null){
                        smartRefreshLayout.finishRefresh();
                        classicsHeader2.setUpdateTime(new Date());
                    }
                }else{
                    if(smartRefreshLayout != null) smartRefreshLayout.finishRefresh(false);
                }
            }
        });
    }
    
    //获取收藏的商品列表
    private void getFavoriteList(){
        // Reads the stored user key and requests the current page as a decimal string, so page 3
        // is sent as "3". Each callback ends the refresh and then hands the result to netHandler
        // rather than touching the adapter itself.
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        HttpNetwork.asyncGet(ApiUrl.getFavoriteProductUrl(userKey, ""+currentPage), new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception error) {
                smartRefreshFinish(false); // 网络请求完成，完成刷新
                Message message = netHandler.obtainMessage();
                message.what = MSG_REQUEST_FAILED;
                message.obj = netError;
                netHandler.sendMessage(message);
            }
    
            @Override
            public void onSuccess(String data) {
                smartRefreshFinish(true); // 网络请求完成，完成刷新
               
                // A response can arrive through onSuccess and still be an error; in that case the
                // error text from its datas object is reported as a failure.
                if (GXJsonUtils.containErrorParams(data)) {//判断接口是否成功调用
                    NetErrorBean ebWxLoginInfo =
                        GXJsonUtils.getBeanFromJson(data, NetErrorBean.class, "datas");
                    Message message = netHandler.obtainMessage();
                    message.what = MSG_REQUEST_FAILED;
                    message.obj = ebWxLoginInfo.getError();
                    netHandler.sendMessage(message);
                } else {
                    JSONObject jsonObject = JSON.parseObject(data);
                    // A missing hasmore key reads as false. If the body does not parse at all,
                    // hasmore defaults to true, but the message object is null, so the handler
                    // shows the empty view.
                    isHaveMore = (jsonObject != null) ? jsonObject.getBooleanValue("hasmore") : true ;
                    JSONObject mdatas = (jsonObject == null) ? null : jsonObject.getJSONObject("datas");
                    Message message = netHandler.obtainMessage();
                    message.what = MSG_REQUEST_SUCCESS;
                    message.obj =(mdatas==null) ? null : mdatas.getString("favorites_list");
                    netHandler.sendMessage(message);
                }
            }
        });
    }
    
    /**
     * Built with the no-argument Handler constructor, so it delivers on the looper of the thread
     * that creates the fragment; every adapter change from a response happens here.
     */
    Handler netHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_REQUEST_SUCCESS:
                    if(msg.obj!=null){
                        final List<Status> statuses = parseArray(msg.obj.toString());
                        // An empty or null first page clears the whole list and shows the empty
                        // view. An empty later page ends the list.
                        if(statuses == null || statuses.size()<=0){
                            if(currentPage>1) adapter.loadMoreEnd(false);
                            else setEmptyView();
                            return;
                        }
                        // Page 1 replaces the list, so refresh and removal do not duplicate items;
                        // later pages append.
                        if(currentPage<=1){
                            adapter.setNewData(statuses);
                        }else {
                            adapter.addData(statuses);
                        }
                        // For example, if page 2 returns items with hasmore false, they are
                        // appended and the footer shows the end instead of asking for page 3.
                        if (isHaveMore) {
                            adapter.loadMoreComplete();
                            adapter.setEnableLoadMore(true);
                        } else {
                            adapter.loadMoreEnd(false);
                        }
                    }else {
                        // A response without favorites_list clears the list and shows the empty
                        // view, whatever the current page.
                        setEmptyView();
                    }
                    break;
                case MSG_REQUEST_FAILED:
                    GXToast.showToast(getActivity(),msg.obj.toString());
                    // Only a failed later page is rolled back. For example, if page 3 fails,
                    // currentPage drops to 2, and the next load-more raises it to 3 and fetches it
                    // again. A failed page 1 keeps the current list.
                    if(adapter != null && currentPage>1){
                        adapter.loadMoreFail(); // 这里的作用是让加载尾显示 “点击加载”
                        currentPage--;
                    }
                    break;
            }
        }
    };
    
    private void setEmptyView() {
        if(adapter != null){
            // Clearing the data first is what lets the adapter display the empty view.
            adapter.setNewData(null);
            adapter.setEmptyView(emptyView);
        }
    }
    
    /**
     * Turns the favorites_list JSON array into Status items; netHandler treats a null or empty
     * result as no data.
     */
    public List<Status> parseArray(String json){
       return JSON.parseArray(json, Status.class);
    }
}
