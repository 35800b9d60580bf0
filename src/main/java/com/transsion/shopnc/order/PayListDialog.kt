/*
 * Shows the payment methods in a dialog and reports the chosen one to the caller. The themed
 * constructor fills the RecyclerView through PayListAdapter and passes the current position so
 * that row is highlighted. A tap on a row with a non-null show_name sends that name and the row
 * index to the OnClickListener given to setOnClickListener. The dialog then closes whether or not
 * a name was sent. Cancel only closes it. A listener has to be set before such a tap, because it
 * is dereferenced with !!.
 */
package com.transsion.shopnc.order

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.transsion.shopnc.R
import com.transsion.shopnc.base.BaseDialog
import com.transsion.shopnc.order.confirm.PayListAdapter
import com.transsion.shopnc.order.confirm.PayListBean
import kotlinx.android.synthetic.main.dialog_pay_list.*

class PayListDialog : BaseDialog {
    private var payListData: ArrayList<PayListBean> = ArrayList()
    private var currentPosition: Int? = null
    private var listener: OnClickListener? = null

    // Only stores the data and position; unlike the themed constructor, it sets up no adapter,
    // list or click handlers.
    constructor(context: Context, payListData: ArrayList<PayListBean>, currentPosition: Int?) : super(context) {
        this.payListData = payListData
        this.currentPosition = currentPosition
    }

    constructor(context: Context, themeResId: Int, payListData: ArrayList<PayListBean>, currentPosition: Int?) : super(context, themeResId) {
        this.payListData = payListData
        this.currentPosition = currentPosition
        // Without a current position no row is highlighted
        val adapter = PayListAdapter(R.layout.item_pay_list, context, currentPosition ?: -1)
        rlvPayList.layoutManager = LinearLayoutManager(context)
        rlvPayList.adapter = adapter
        adapter.setNewData(payListData)
        tvCancel.setOnClickListener { dismiss() }
        adapter.setOnItemClickListener { _, _, position ->
            payListData[position].show_name?.run {
                listener!!.onClick(this, position)
            }
            dismiss()
        }
    }

    override fun setContent(): Int {
        return R.layout.dialog_pay_list
    }


    override fun initView(view: View?, context: Context?) {

    }

    override fun initData() {

    }

    interface OnClickListener {
        fun onClick(name: String, position: Int)
    }

    fun setOnClickListener(listener: OnClickListener) {
        this.listener = listener
    }
}
