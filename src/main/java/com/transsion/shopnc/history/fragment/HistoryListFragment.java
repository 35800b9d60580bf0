/*
 * Shows one tab of history records, paged 20 at a time, through HttpNetwork.asyncGet using type
 * and currentPage. A pull to refresh resets to page 1, and reaching the list end requests the next
 * page after 500 ms. Replies are handled on the UI thread: page 1 replaces the rows and later
 * pages are appended. hasmore decides whether loading more stays on, and an empty result shows the
 * no-data text. Views are nulled on unbind, so the callbacks check them for null before touching
 * anything.
 */
package com.transsion.shopnc.history.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.transsion.shopnc.R;
import com.transsion.shopnc.base.GxNewBaseFragment;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.goods.productlist.CustomLoadMoreView;
import com.transsion.shopnc.history.adapter.HistoryListAdapter;
import com.transsion.shopnc.history.bean.HistoryData;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.LogUtils;
import com.transsion.shopnc.widget.ClassicsHeader2;

import java.util.Date;

public class HistoryListFragment extends GxNewBaseFragment {

    private static final String TAG = "HistoryListFragment";

    @BindView(R.id.rv_history_list)
    RecyclerView rvHistoryList;
    @BindView(ug.transsion.shopnc.R.id.vs)
    TextView tvNoData;
    @BindView(R.id.tvGetHistory)
    TextView tvGetHistory;
    @BindView(ug.transsion.shopnc.R.id.ia)
    SmartRefreshLayout smartRefreshLayout;
    Unbinder unbinder;
    /**
     * The 1-based page to request next. It is reset to 1 on refresh and increased after each
     * non-empty successful reply, so after page 1 loads, the next load-more asks for page 2.
     */
    private int currentPage = 1;
    private HistoryListAdapter historyListAdapter;
    /**
     * Public so the hosting activity can set it right after creating the fragment; it is read in
     * onCreateView and in every request.
     */
    public int type = 1;
    private HistoryData historyData;
    private ClassicsHeader2 classicsHeader2;
    /**
     * Posts the delayed load-more requests; its pending callbacks are removed in onDestroyView so
     * none runs after the view is gone.
     */
    private final Handler loadMoreHandler = new Handler();

    @Override
    public int getGXContentView() {
        return R.layout.fragment_history_list;
    }

    @Override
    protected void initsViews(Bundle savedInstanceState) {
    }

    @Override
    protected void loadData() {
        smartRefreshLayout.setEnableRefresh(true);
        // Requests come only from the refresh listener set below, which resets the list to page 1
        // each time it fires.
        smartRefreshLayout.autoRefresh();
        if (getActivity() != null) {
            // The header needs an activity context, so it is installed only while attached;
            // smartRefreshFinish(true) relies on it to stamp the update time.
            classicsHeader2 = new ClassicsHeader2(getActivity());
            classicsHeader2.setUpdateTime(new Date());
            smartRefreshLayout.setRefreshHeader(classicsHeader2);
        }
        //下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                getHistoryList();
                // This stops the spinner as soon as the request starts, without waiting for the
                // reply; smartRefreshFinish runs again once the reply arrives.
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // The adapter copies type now, so a later change to type does not change the sign or color
        // of rows already shown.
        historyListAdapter = new HistoryListAdapter(type);
        rvHistoryList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvHistoryList.setAdapter(historyListAdapter);

        historyListAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Loading more stays off until a reply reports hasmore, so an empty or single-page list
        // never shows the load-more footer.
        historyListAdapter.setEnableLoadMore(false);
        historyListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 500 ms before asking for the page that currentPage already points to.
                loadMoreHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getHistoryList();
                        smartRefreshLayout.finishRefresh();
                    }
                }, 500);
            }
        }, rvHistoryList);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * 列表数据结束刷新
     *
     * @param hasSucceed 是否请求成功
     */
    private void smartRefreshFinish(boolean hasSucceed) {
        if (hasSucceed) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh();
                classicsHeader2.setUpdateTime(new Date());
            }
        } else {
            if (smartRefreshLayout != null) smartRefreshLayout.finishRefresh(false);
        }
    }

    private void getHistoryList() {
        showProgressDialog();
        // Sends the type as a string, the current page, and a page size of 20.
        HttpNetwork.asyncGet(ApiUrl.getHistoryList(String.valueOf(type), currentPage, 20), new HttpCallback() {
            @Override
            public void onFailure(int responseCode, Exception e) {
                if (getActivity() != null) {
                    // The callback thread is not assumed to be the main thread, so all view work
                    // is posted to the activity's UI thread; if the fragment is detached, the
                    // failure is dropped.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            // A null view means the bindings were already cleared, so this only
                            // closes the progress dialog.
                            if (tvNoData == null) {
                                return;
                            }
                            // currentPage is not advanced on failure, so a retry asks for the same
                            // page again.
                            historyListAdapter.loadMoreFail();
                            tvNoData.setVisibility(View.GONE);
                            tvGetHistory.setVisibility(View.GONE);//添加判断获取跟扣除的显示
                            smartRefreshFinish(false);
                        }
                    });
                }
            }

            @Override
            public void onSuccess(final String body) {
                LogUtils.i(TAG, "getHistoryList-onSuccess --> resp = " + body);
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null layout means the view was unbound before the reply arrived.
                        if (smartRefreshLayout == null) {
                            dismissProgressDialog();
                            return;
                        }
                        if (!TextUtils.isEmpty(body)) {
                            historyData = GXJsonUtils.getBeanFromJson(body, HistoryData.class, "datas");
                            // These are set before the rows are added, because convert reads them
                            // while binding each row.
                            historyListAdapter.currency = historyData.currency;
                            historyListAdapter.cashback_title = historyData.cashback_title;
                            if (currentPage == 1) {
                                // For example, a page-1 reply with page_total 0 replaces the list
                                // with its rows, hides the refresh layout, and shows the no-data
                                // text; tvGetHistory shows only for type 1.
                                historyListAdapter.setNewData(historyData.history_list);//初始化
                                if (historyData.page_total > 0) {
                                    //如果有数据
                                    smartRefreshLayout.setVisibility(View.VISIBLE);
                                    tvNoData.setVisibility(View.GONE);
                                    tvGetHistory.setVisibility(View.GONE);
                                } else {
                                    //如果没数据
                                    smartRefreshLayout.setVisibility(View.GONE);
                                    tvNoData.setVisibility(View.VISIBLE);
                                    tvGetHistory.setVisibility(type == 1 ? View.VISIBLE : View.GONE);//添加判断获取跟扣除的显示
                                }
                            } else {
                                historyListAdapter.addData(historyData.history_list);//到底添加
                            }
                            // When hasmore is true, load-more is re-enabled for the next page;
                            // otherwise loadMoreEnd shows the end-of-list footer.
                            if (historyData.hasmore) {
                                historyListAdapter.loadMoreComplete();
                                historyListAdapter.setEnableLoadMore(true);
                            } else {
                                historyListAdapter.loadMoreEnd();
                            }
                            // Advanced only on a non-empty body, after the rows are placed.
                            currentPage++;
                        } else {
                            // An empty body is treated as "no data" on any page, and currentPage
                            // stays the same.
                            smartRefreshLayout.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.VISIBLE);
                            tvGetHistory.setVisibility(type == 1 ? View.VISIBLE : View.GONE);//添加判断获取跟扣除的显示
                        }
                        smartRefreshFinish(true);
                        dismissProgressDialog();
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending load-more runs are removed before unbinding, so none touches a cleared view.
        loadMoreHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }
}
