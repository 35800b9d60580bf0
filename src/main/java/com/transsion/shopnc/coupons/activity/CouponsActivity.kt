/*
 * Shows a coupon screen with three tabbed pages, built from CouponsFragment instances given types
 * 1, 2 and 3 and titled from the couponsTitles string array through CouponsTabAdapter. During
 * setup it records a browse event that carries the caller's short class name, makes the back
 * button close the screen, and sends a click statistic each time a tab is selected.
 */
package com.transsion.shopnc.coupons.activity

import android.content.Context
import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment

import com.transsion.shopnc.R
import com.transsion.shopnc.coupons.adapter.CouponsTabAdapter
import com.transsion.shopnc.coupons.fragment.CouponsFragment
import com.transsion.shopnc.env.ShopApplicationLike
import com.transsion.shopnc.env.StatisticsUtil
import com.transsion.shopnc.env.bases.GXNewBaseActivity

import kotlinx.android.synthetic.main.activity_coupons.*

import org.piwik.sdk.extra.TrackHelper

class CouponsActivity:GXNewBaseActivity() {

    companion object {
        /**
         * Starts the screen; initsViews reads previousName back and cuts it to the text after its
         * last dot for tracking.
         */
        fun toCouponsActivity(context: Context,previousName:String){
            context.startActivity(Intent(context,CouponsActivity::class.java)
                    .putExtra("previousName",previousName))
        }
    }

    override fun getGXContentView(): Int {
        return R.layout.activity_coupons
    }

    override fun loadData() {

    }


    override fun initsViews() {

        val previousName =intent.getStringExtra("previousName")

        if(CATEGORY !=null){
            // Keeps only the text after the last dot, so "com.example.HomeActivity" becomes
            // "HomeActivity"; with no dot, lastIndexOf gives -1 and the whole string is kept, and
            // a missing extra passes null.
            TrackHelper.track().dimension(43,previousName
                    ?.let { previousName.substring(previousName.lastIndexOf(".")+1) }).event(CATEGORY, "Browse").name("CouponsActivity").with(ShopApplicationLike.getInstance().tracker)
        }

        ivBack.setOnClickListener {
            finish()
        }

        // The list order sets the tab order: position 0 holds type 1, position 1 type 2 and
        // position 2 type 3, and this must match the title array and the event names in
        // onTabSelected.
        var couponsFragment1 = CouponsFragment()
        couponsFragment1.type = 1
        var couponsFragment2 = CouponsFragment()
        couponsFragment2.type = 2
        var couponsFragment3 = CouponsFragment()
        couponsFragment3.type = 3
        val mFragments = ArrayList<Fragment>()
        mFragments.add(couponsFragment1)
        mFragments.add(couponsFragment2)
        mFragments.add(couponsFragment3)
        couponsTabAdapter = CouponsTabAdapter(supportFragmentManager, mFragments,
                resources.getStringArray(R.array.couponsTitles))
        viewPager.apply {
            adapter = couponsTabAdapter
            // With three pages, a limit of 3 keeps every page alive, so the pager does not destroy
            // and rebuild them while swiping.
            offscreenPageLimit = 3
        }

        tlCouponsList.setupWithViewPager(viewPager)
        tlCouponsList.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            // Positions follow the fragment list order, and any other position sends nothing.
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.position == 0){
                    StatisticsUtil.clickEvent(CATEGORY, "My Coupons_Effective")
                }else if (tab.position == 1){
                    StatisticsUtil.clickEvent(CATEGORY, "My Coupons_Used")
                }else if (tab.position == 2){
                    StatisticsUtil.clickEvent(CATEGORY, "My Coupons_Expired")
                }
            }

        })
    }

    /**
     * This is the event category shared by the browse event and every tab click event.
     */
    val CATEGORY="My Coupons"

    private var couponsTabAdapter : CouponsTabAdapter?=null
}
