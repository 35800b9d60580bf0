/*
 * Binds each award row in the "my awards" list. The row's look depends on its numeric type. Types
 * 1 to 3 show the coupon layout, for usable, used and expired coupons. Type 4 shows the gift
 * layout. Colors come from the context passed to the constructor. Only type 1 registers llUsed and
 * btnUseNow as clickable children, and these clicks go to the list's item-child click listener.
 */
package com.transsion.shopnc.award.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.transsion.shopnc.R
import com.transsion.shopnc.award.bean.MyAwardBean

/**
 * The context is used for color lookups and as the Glide request owner.
 */
class MyAwardsAdapter(layoutResId: Int, private val context: Context) : BaseQuickAdapter<MyAwardBean.MyAwardList, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder?, item: MyAwardBean.MyAwardList?) {
        // If either the holder or the item is null, nothing is bound.
        if (helper!=null&&item!=null){
            //仅第一个条目显示顶部间隔视图
            helper.setGone(R.id.h_view,helper.layoutPosition==0)
            // A type outside 1 to 4 matches no branch and sets no views.
            when (item.type) {
                // setGone(id, flag) shows the view when flag is true. So llUsed and btnUseNow are
                // hidden only when scope_of_usage is exactly 2. For example, 2 hides both, while
                // null or 1 shows both. ivLogo is hidden and the full-color background and text
                // palette are used.
                1 -> {
                    //可用优惠券
                    helper.setVisible(R.id.llCoupon,true)
                            .setGone(R.id.llGift,false)
                            .setBackgroundRes(R.id.llCoupon,R.mipmap.mycoupons_background)
                            .setTextColor(R.id.tvCurrency,ContextCompat.getColor(context,R.color.FFF1453D))
                            .setTextColor(R.id.tvPrice,ContextCompat.getColor(context,R.color.FFF1453D))
                            .setTextColor(R.id.tvOff,ContextCompat.getColor(context,R.color.cf0d5d4))
                            .setTextColor(R.id.tvTitle,ContextCompat.getColor(context,R.color.C424242))
                            .setTextColor(R.id.tvItems,ContextCompat.getColor(context,R.color.C9aa5ad))
                            .setTextColor(R.id.tvTime,ContextCompat.getColor(context,R.color.C9aa5ad))
                            .setGone(R.id.llUsed,item.scope_of_usage==null||item.scope_of_usage!=2)
                            .setGone(R.id.btnUseNow,item.scope_of_usage==null||item.scope_of_usage!=2)
                            .setGone(R.id.ivLogo,false)
                            .setText(R.id.tvCurrency,item.currency)
                            .setText(R.id.tvPrice,item.discount)
                            .setText(R.id.tvOff,item.mark)
                            .setText(R.id.tvTitle,item.discount_desc)
                            .setText(R.id.tvItems,item.coupon_desc)
                            .setText(R.id.tvTime,item.start_time+" to "+item.end_time)
                            .addOnClickListener(R.id.llUsed)
                            .addOnClickListener(R.id.btnUseNow)
                }
                // Uses the gray background and muted colors. The logo is set to the used stamp.
                // llUsed is shown, btnUseNow is hidden, and no click listeners are added.
                2 -> {
                    //已用优惠券
                    helper.setVisible(R.id.llCoupon,true)
                            .setGone(R.id.llGift,false)
                            .setBackgroundRes(R.id.llCoupon,R.mipmap.mycoupons_background_gray)
                            .setTextColor(R.id.tvCurrency,ContextCompat.getColor(context,R.color.cd3dce6))
                            .setTextColor(R.id.tvPrice,ContextCompat.getColor(context,R.color.cd3dce6))
                            .setTextColor(R.id.tvOff,ContextCompat.getColor(context,R.color.cecf0f5))
                            .setTextColor(R.id.tvTitle,ContextCompat.getColor(context,R.color.cccccc))
                            .setTextColor(R.id.tvItems,ContextCompat.getColor(context,R.color.cccccc))
                            .setTextColor(R.id.tvTime,ContextCompat.getColor(context,R.color.cccccc))
                            .setBackgroundRes(R.id.ivLogo,R.mipmap.used)
                            .setVisible(R.id.ivLogo,true)
                            .setVisible(R.id.llUsed,true)
                            .setGone(R.id.btnUseNow,false)
                            .setText(R.id.tvCurrency,item.currency)
                            .setText(R.id.tvPrice,item.discount)
                            .setText(R.id.tvOff,item.mark)
                            .setText(R.id.tvTitle,item.discount_desc)
                            .setText(R.id.tvItems,item.coupon_desc)
                            .setText(R.id.tvTime,item.start_time+" to "+item.end_time)
                }
                // The same as type 2, except the logo shows the expired stamp.
                3 -> {
                    //过期优惠券
                    helper.setVisible(R.id.llCoupon,true)
                            .setGone(R.id.llGift,false)
                            .setBackgroundRes(R.id.llCoupon,R.mipmap.mycoupons_background_gray)
                            .setTextColor(R.id.tvCurrency,ContextCompat.getColor(context,R.color.cd3dce6))
                            .setTextColor(R.id.tvPrice,ContextCompat.getColor(context,R.color.cd3dce6))
                            .setTextColor(R.id.tvOff,ContextCompat.getColor(context,R.color.cecf0f5))
                            .setTextColor(R.id.tvTitle,ContextCompat.getColor(context,R.color.cccccc))
                            .setTextColor(R.id.tvItems,ContextCompat.getColor(context,R.color.cccccc))
                            .setTextColor(R.id.tvTime,ContextCompat.getColor(context,R.color.cccccc))
                            .setBackgroundRes(R.id.ivLogo,R.mipmap.expired)
                            .setVisible(R.id.ivLogo,true)
                            .setVisible(R.id.llUsed,true)
                            .setGone(R.id.btnUseNow,false)
                            .setText(R.id.tvCurrency,item.currency)
                            .setText(R.id.tvPrice,item.discount)
                            .setText(R.id.tvOff,item.mark)
                            .setText(R.id.tvTitle,item.discount_desc)
                            .setText(R.id.tvItems,item.coupon_desc)
                            .setText(R.id.tvTime,item.start_time+" to "+item.end_time)
                }
                // Shows the gift layout and hides the coupon layout. The status, prize name,
                // redeem code and description fill the gift text views.
                4 -> {
                    helper.setVisible(R.id.llGift,true)
                            .setGone(R.id.llCoupon,false)
                            .setText(R.id.tvType,item.status)
                            .setText(R.id.tvName,item.draw_prizes)
                            .setText(R.id.tvRedeemCode,item.redeem_code)
                            .setText(R.id.tvTips,item.desc)
                    val ivGift = helper.getView<ImageView>(R.id.ivGift)
                    // awards_gift is the placeholder while prizes_image loads, and it is also
                    // shown if the load fails.
                    Glide.with(context).load(item.prizes_image).apply(RequestOptions().placeholder(R.mipmap.awards_gift).error(R.mipmap.awards_gift)).into(ivGift)
                }
            }

        }
    }
}
