/*
 * Shows the signed-in user's list of awards. initsViews sets up the title bar and the list, links
 * row button clicks to the coupon screen, and then calls getAwardsData. That method shows a
 * progress dialog and runs an asynchronous GET. Both of its callbacks move to the UI thread, close
 * the dialog, and then either show an error toast or add the parsed rows to the adapter.
 */
package com.transsion.shopnc.award.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.transsion.shopnc.R
import com.transsion.shopnc.award.adapter.MyAwardsAdapter
import com.transsion.shopnc.award.bean.MyAwardBean
import com.transsion.shopnc.coupons.activity.CouponsCashBackActivity
import com.transsion.shopnc.env.bases.GXNewBaseActivity
import com.transsion.shopnc.env.network.ApiUrl
import com.transsion.shopnc.env.network.HttpCallback
import com.transsion.shopnc.env.network.HttpNetwork
import com.transsion.shopnc.utils.GXJsonUtils
import kotlinx.android.synthetic.main.activity_my_awards.*

class MyAwardsActivity : GXNewBaseActivity() {

    // Created in initsViews. Until then, the safe-call uses below do nothing.
    private var myAwardsAdapter: MyAwardsAdapter? = null

    override fun getGXContentView(): Int {
        return R.layout.activity_my_awards
    }

    override fun initsViews() {
        tvAwardTitle.setAllText(R.mipmap.icon_arrar_left, getString(R.string.my_awards), null)
        tvAwardTitle.setMoreVisible(false)
        tvAwardTitle.setAllListener(View.OnClickListener {
            finish()
        }, null)
        rlvAward.layoutManager = LinearLayoutManager(this)
        myAwardsAdapter = MyAwardsAdapter(R.layout.item_my_awards, this)
        rlvAward.adapter = myAwardsAdapter
        // Only type 1 rows register click listeners for llUsed and btnUseNow, so only those rows
        // reach this branch. The coupon_id and coupon_list_id of the clicked row are passed on.
        myAwardsAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view?.id) {
                R.id.llUsed, R.id.btnUseNow -> CouponsCashBackActivity.createIntent(this, myAwardsAdapter?.data?.get(position)?.coupon_id, myAwardsAdapter?.data?.get(position)?.coupon_list_id, "MyAwardsActivity")
            }
        }
        // Called last, so the adapter is already attached when the response comes in.
        getAwardsData()
    }

    private fun getAwardsData() {
        showProgressDialog()
        HttpNetwork.asyncGet(ApiUrl.getAwardsData(), object : HttpCallback {
            override fun onFailure(errorCode: Int, e: Exception?) {
                // Posts the dialog and toast work to the UI thread, since those views are touched
                // from the network callback.
                this@MyAwardsActivity.runOnUiThread {
                    dismissProgressDialog()
                    showToast(getString(R.string.notice_getinfofromnet_error))
                }
            }

            override fun onSuccess(body: String?) {
                // Parses the "datas" object before switching threads. If the result is null, the
                // dialog still closes but no rows are added.
                val awardData = GXJsonUtils.getBeanFromJson(body, MyAwardBean::class.java, "datas") as MyAwardBean?
                this@MyAwardsActivity.runOnUiThread {
                    dismissProgressDialog()
                    if (awardData != null) {
                        // addData appends, so calling this again adds rows after the existing ones
                        // instead of replacing them.
                        myAwardsAdapter?.addData(awardData.data!!)
                    }

                }
            }
        })

    }

    companion object {

        /**
         * The caller's name is passed as the "previousName" extra.
         */
        fun toMyAwardsActivity(context: Context, previousName: String) {
            context.startActivity(Intent(context, MyAwardsActivity::class.java).putExtra("previousName", previousName))
        }
    }
}
