/*
 * Binds each CouponsBean.CouponList into a coupon card whose styling depends on the type given at
 * construction. Type 1 draws a coloured card whose action views register child click listeners.
 * Types 2 and 3 draw a grey card stamped with a used or expired image and have no actions. Every
 * type fills the same text fields from the item, and text colours are resolved through
 * ContextCompat against the stored context.
 */
package com.transsion.shopnc.coupons.adapter

import android.content.Context
import android.support.v4.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.transsion.shopnc.R
import com.transsion.shopnc.coupons.bean.CouponsBean

class CouponsAdapter(layoutResId: Int, private var context: Context, private var type: Int) : BaseQuickAdapter<CouponsBean.CouponList, BaseViewHolder>(layoutResId) {

    /**
     * Nothing is bound when the holder or the item is null, and a type other than 1, 2 or 3 leaves
     * the recycled view exactly as its earlier binding set it.
     */
    override fun convert(viewHolder: BaseViewHolder?, item: CouponsBean.CouponList?) {
        viewHolder?.let { viewHolder ->
            item?.let { item ->
                when(type){
                    // This is the active coupon style. setGone shows a view when its flag is true
                    // and removes it from layout when the flag is false. So llUsed and btnUseNow
                    // appear only when scope_of_usage is not 2, and ivLogo is always removed.
                    1->{
                        // Registering llUsed and btnUseNow as child click views sends their taps
                        // to the adapter's item child click listener. The time line joins the
                        // start and end fields, so "s" and "e" give "s to e".
                        viewHolder.setBackgroundRes(R.id.llBac,R.mipmap.mycoupons_background)
                                .setTextColor(R.id.tvCurrency,ContextCompat.getColor(context,R.color.FFF1453D))
                                .setTextColor(R.id.tvPrice,ContextCompat.getColor(context,R.color.FFF1453D))
                                .setTextColor(R.id.tvOff,ContextCompat.getColor(context,R.color.cf0d5d4))
                                .setTextColor(R.id.tvTitle,ContextCompat.getColor(context,R.color.C424242))
                                .setTextColor(R.id.tvItems,ContextCompat.getColor(context,R.color.C9aa5ad))
                                .setTextColor(R.id.tvTime,ContextCompat.getColor(context,R.color.C9aa5ad))
                                .setGone(R.id.llUsed,item.scope_of_usage != 2)
                                .setGone(R.id.btnUseNow,item.scope_of_usage != 2)
                                .setGone(R.id.ivLogo,false)
                                .setText(R.id.tvCurrency, item.currency)
                                .setText(R.id.tvPrice, item.discount)
                                .setText(R.id.tvOff, item.mark)
                                .setText(R.id.tvTitle, item.discount_desc)
                                .setText(R.id.tvItems, item.coupon_desc)
                                .setText(R.id.tvTime, item.start_time+" to "+item.end_time)
                                .addOnClickListener(R.id.llUsed)
                                .addOnClickListener(R.id.btnUseNow)
                    }
                    // This is the used coupon style: grey background and text colours, ivLogo
                    // shown with the used image and llUsed shown. btnUseNow is removed and no
                    // click listeners are added, so this card offers no actions.
                    2->{
                        // setVisible with true makes the view VISIBLE, which undoes the GONE state
                        // that a type 1 binding may have left on ivLogo or llUsed.
                        viewHolder.setBackgroundRes(R.id.llBac,R.mipmap.mycoupons_background_gray)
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
                                .setText(R.id.tvCurrency, item.currency)
                                .setText(R.id.tvPrice, item.discount)
                                .setText(R.id.tvOff, item.mark)
                                .setText(R.id.tvTitle, item.discount_desc)
                                .setText(R.id.tvItems, item.coupon_desc)
                                .setText(R.id.tvTime, item.start_time+" to "+item.end_time)
                    }
                    // This is the expired coupon style. It matches type 2 step for step except
                    // that ivLogo shows the expired image.
                    3->{
                        viewHolder.setBackgroundRes(R.id.llBac,R.mipmap.mycoupons_background_gray)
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
                                .setText(R.id.tvCurrency, item.currency)
                                .setText(R.id.tvPrice, item.discount)
                                .setText(R.id.tvOff, item.mark)
                                .setText(R.id.tvTitle, item.discount_desc)
                                .setText(R.id.tvItems, item.coupon_desc)
                                .setText(R.id.tvTime, item.start_time+" to "+item.end_time)
                    }
                    else -> {}
                }

            }
        }
    }
}
