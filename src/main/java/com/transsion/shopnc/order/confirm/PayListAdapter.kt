/*
 * Binds each PayListBean to one row of the payment list: its name, an icon picked by PayUtil from
 * show_name, an optional discount label and a divider.
 */
package com.transsion.shopnc.order.confirm

import android.content.Context
import android.support.v4.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.transsion.shopnc.R
import com.transsion.shopnc.order.PayUtil

/**
 * mCurrentPostion is the row to highlight; the dialog passes -1, which matches no layout position.
 */
class PayListAdapter(layoutResId: Int, private var context: Context, mCurrentPostion: Int) : BaseQuickAdapter<PayListBean, BaseViewHolder>(layoutResId) {
    private var currentPosition: Int? = mCurrentPostion
    override fun convert(helper: BaseViewHolder?, item: PayListBean?) {
        item?.run {
            helper?.setText(R.id.tvName, show_name)
                    ?.setGone(R.id.tvDiscount, !discount.equals("0"))
                    ?.setText(R.id.tvDiscount, "$discount% ${context.getString(R.string.pay_discount)}")
                    ?.setGone(R.id.v_line, helper.layoutPosition < itemCount - 1)
                    ?.setBackgroundRes(R.id.ivIcon, PayUtil.getIcon(item.show_name))
                    ?.setTextColor(R.id.tvName,
                            if (null == currentPosition || currentPosition != helper.layoutPosition) {
                                ContextCompat.getColor(context, R.color.black)
                            } else {
                                ContextCompat.getColor(context, R.color.FFF1453D)
                            })

        }

    }
}
