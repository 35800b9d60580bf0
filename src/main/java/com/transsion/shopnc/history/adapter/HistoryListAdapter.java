/*
 * Turns each history row into an item_wallet_history view. The constructor's type picks the
 * amount's sign and color. The fragment fills the public currency and cashback_title fields before
 * it adds data, and convert reads them for every row. Rows whose own type is 1 show an arrow and
 * open the order detail when tapped.
 */
package com.transsion.shopnc.history.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.activity.OrderDetailActivity;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.history.bean.HistoryData;

import zuo.biao.library.util.StringUtil;

public class HistoryListAdapter extends BaseQuickAdapter<HistoryData.getHistoryList, BaseViewHolder> {
    /**
     * Fixed at construction: 1 gives a "+" amount in green_00AB18, and any other value gives a "-"
     * amount in cf1453d.
     */
    private int type;
    public String currency;
    public String cashback_title;

    public HistoryListAdapter(int type) {
        // Starts with no rows; the fragment supplies them later through setNewData and addData.
        super(R.layout.item_wallet_history, null);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HistoryData.getHistoryList item) {
        helper.setText(R.id.tvHistoryTime, item.created_at);
        helper.setText(R.id.tvHistoryNum, item.history_title);
        if (type == 1) {
            // For example, with currency "USD" and a formatted cashback of "5.00", the text reads
            // "+USD 5.00"; a null currency would print as "null".
            helper.setText(R.id.tvHistoryMoney, "+" + currency + " " + PriceUtil.getPriceDisplay(item.cashback));
            helper.setTextColor(R.id.tvHistoryMoney, mContext.getResources().getColor(R.color.green_00AB18));
        } else {
            helper.setText(R.id.tvHistoryMoney, "-" + currency + " " + PriceUtil.getPriceDisplay(item.cashback));
            helper.setTextColor(R.id.tvHistoryMoney, mContext.getResources().getColor(R.color.cf1453d));
        }
        helper.setText(R.id.tvHistoryReasonName, mContext.getResources().getString(R.string.history_deducted_reason));
        //控制横线
        helper.setVisible(R.id.v_line, helper.getLayoutPosition() != getItemCount() - 1);
        // The header text shows only on the first row of a type-1 list and is gone on every other
        // row; the text is set on every row, so it is already current when it is shown.
        helper.setGone(R.id.tvGetHistory, type == 1 && helper.getLayoutPosition() == 0);
        helper.setText(R.id.tvGetHistory, cashback_title);
        helper.setText(R.id.tvHistoryName, item.dbr_name);
        LinearLayout llHistoryReason = helper.getView(R.id.llHistoryReason);
        //第一个div：扣除原因
        if (item.reason_remark != null && !StringUtil.isEmpty(item.reason_remark)) {//有值
            llHistoryReason.setVisibility(View.VISIBLE);
            helper.setText(R.id.tvHistoryReason, item.reason_remark);
        } else {
            llHistoryReason.setVisibility(View.GONE);
        }
        // This is the row's own type, not the adapter's type: only rows of type 1 link to
        // OrderDetailActivity with their order_id.
        if (item.type == 1) {
            helper.setVisible(R.id.ivHistoryOpen, true);
            LinearLayout llHistoryItem = helper.getView(R.id.llHistoryItem);
            llHistoryItem.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    OrderDetailActivity.goOrderDetailActivity(mContext, item.order_id, "HistoryListAdapter");
                }
            });
        } else {
            helper.setVisible(R.id.ivHistoryOpen, false);
            // Clearing the listener matters because holders are recycled; without it, a row that
            // once held a type-1 item would still open that item's order.
            helper.getView(R.id.llHistoryItem).setOnClickListener(null);
        }
    }
}
