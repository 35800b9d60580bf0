/*
 * Shows a paged list of coupons of one type in a RecyclerView inside a pull-to-refresh layout.
 * onActivityCreated wires up the adapter, load-more and item clicks, then refreshData installs the
 * header, requests an automatic refresh and sets the listener that resets the page. getCouponsList
 * fetches the page held in currentPage. On the UI thread, a success replaces the list for page 1
 * or appends to it otherwise, then updates the load-more state. A failure marks load-more as
 * failed. Refresh and load-more share currentPage, and only a successful response advances it.
 */
package com.transsion.shopnc.coupons.fragment

import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.transsion.shopnc.R
import com.transsion.shopnc.base.GxNewBaseFragment
import com.transsion.shopnc.coupons.activity.CouponsCashBackActivity
import com.transsion.shopnc.coupons.adapter.CouponsAdapter
import com.transsion.shopnc.coupons.bean.CouponsBean
import com.transsion.shopnc.env.StatisticsUtil
import com.transsion.shopnc.env.network.ApiUrl
import com.transsion.shopnc.env.network.HttpCallback
import com.transsion.shopnc.env.network.HttpNetwork
import com.transsion.shopnc.goods.productlist.CustomLoadMoreView
import com.transsion.shopnc.utils.GXJsonUtils
import com.transsion.shopnc.widget.ClassicsHeader2
import kotlinx.android.synthetic.main.fragment_coupons.*
import java.util.Date

/**
 *   优惠券列表
 */
class CouponsFragment : GxNewBaseFragment() {

    private var classicsHeader2: ClassicsHeader2? = null
    private var couponsAdapter: CouponsAdapter? = null
    /**
     * Set this before onActivityCreated, because the adapter receives it once at construction; a
     * later change only affects request URLs.
     */
    var type = 1
    /**
     * Page number for the next request; page 1 replaces the adapter's data instead of appending to
     * it.
     */
    private var currentPage = 1

    override fun getGXContentView(): Int {
        return R.layout.fragment_coupons
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        rlvCoupons.layoutManager = LinearLayoutManager(getActivity())

        // context!! throws if the fragment is not attached when this runs.
        couponsAdapter = CouponsAdapter(R.layout.item_coupons, context!!, type)
        rlvCoupons.adapter = couponsAdapter
        couponsAdapter?.setLoadMoreView(CustomLoadMoreView())
        // Load-more waits 500 ms, then fetches currentPage, which the previous success already
        // advanced to the next page.
        couponsAdapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            Handler().postDelayed({
                getCouponsList()
                smartRefreshLayout.finishRefresh()
            }, 500)
        }, rlvCoupons)

        // Both clickable children log the same event and open the cash-back screen with the tapped
        // row's coupon_id and coupon_list_id.
        couponsAdapter?.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener {
            baseQuickAdapter, view, i ->
            when(view?.id){
                R.id.llUsed ->{
                    StatisticsUtil.clickEvent("My Coupons", "My Coupons_Effective_Use Now")
                    CouponsCashBackActivity.createIntent(getActivity(), couponsAdapter?.data?.get(i)?.coupon_id, couponsAdapter?.data?.get(i)?.coupon_list_id, "CouponsFragment")
                }
                R.id.btnUseNow ->{
                    StatisticsUtil.clickEvent("My Coupons", "My Coupons_Effective_Use Now")
                    CouponsCashBackActivity.createIntent(getActivity(), couponsAdapter?.data?.get(i)?.coupon_id, couponsAdapter?.data?.get(i)?.coupon_list_id, "CouponsFragment")
                }
            }
        }
        // Runs last so the adapter and listeners exist before the first response arrives.
        refreshData()
    }

    override fun initsViews(savedInstanceState: Bundle?) {
    }

    private fun refreshData() {
        smartRefreshLayout.isEnableRefresh = true
        smartRefreshLayout.autoRefresh()
        if (this != null) {
            // The header is kept in a field so smartRefreshFinish can stamp its update time after
            // a successful load.
            val classicsHeader2 = ClassicsHeader2(getActivity())
            this.classicsHeader2 = classicsHeader2
            classicsHeader2.setUpdateTime(Date())
            smartRefreshLayout.setRefreshHeader(classicsHeader2)
        }
        smartRefreshLayout.setOnRefreshListener { refreshLayout ->
            currentPage = 1
            getCouponsList()
            smartRefreshLayout.finishRefresh()

        }
    }

    /**
     * SmartRefreshLayout完成结束加载刷新状态
     */
    private fun smartRefreshFinish(hasSucceed: Boolean) {
        // Success stamps the header with the current time; failure ends the refresh in its failed
        // state.
        if (hasSucceed) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh()
                if (classicsHeader2 != null) {
                    classicsHeader2?.setUpdateTime(Date())
                }
            }
        } else {
            if (smartRefreshLayout != null) {
                // 下拉刷新失败的方法
                smartRefreshLayout.finishRefresh(false)
            }
        }
    }

    override fun loadData() {

    }

    private fun getCouponsList(){
        // Both values are sent as strings, so page 2 of type 1 requests with "2" and "1".
        HttpNetwork.asyncGet(ApiUrl.couponsListInfo(currentPage.toString(), type.toString()), object : HttpCallback {
            override fun onFailure(errorCode: Int, e: Exception?) {
                // activity?. skips all UI work when the fragment is no longer attached.
                activity?.runOnUiThread {
                    couponsAdapter?.loadMoreFail()
                    smartRefreshFinish(false)
                    showToast(activity!!.getString(R.string.notice_getinfofromnet_error))
                    // Only a failed first page hides the list behind the no-data view; a failed
                    // later page keeps the rows already shown.
                    if (currentPage == 1){
                        tv_no_data.visibility = View.VISIBLE
                        smartRefreshLayout.visibility = View.GONE
                    }
                }
            }

            override fun onSuccess(body: String?) {
                val changeData = GXJsonUtils.getBeanFromJson(body, CouponsBean::class.java, "datas") as CouponsBean?
                activity?.runOnUiThread {
                    // An empty or unparsed first page returns before currentPage is advanced, so
                    // the next refresh asks for page 1 again.
                    if (currentPage == 1 && (changeData?.coupon_list == null ||  changeData?.coupon_list!!.size <= 0)){
                        tv_no_data.visibility = View.VISIBLE
                        smartRefreshLayout.visibility = View.GONE
                        return@runOnUiThread
                    }else{
                        tv_no_data.visibility = View.GONE
                        smartRefreshLayout.visibility = View.VISIBLE
                    }
                    if (currentPage == 1){
                        couponsAdapter?.setNewData(changeData?.coupon_list)
                    }else{
                        changeData?.coupon_list?.let { couponsAdapter?.addData(it) }
                    }

                    // When hasmore is true, load-more is enabled again; otherwise loadMoreEnd
                    // stops further load-more requests.
                    if (changeData?.hasmore == true){
                        couponsAdapter?.loadMoreComplete()
                        couponsAdapter?.setEnableLoadMore(true)
                    }else{
                        couponsAdapter?.loadMoreEnd()
                    }
                    // Advancing only here means a failed page is retried with the same number;
                    // after pages 1 and 2 load, currentPage is 3.
                    currentPage++
                    smartRefreshFinish(true)
                }
            }
        })
    }

}
