/*
 * Shows one wallet deduction message as a list row and opens its deduction detail when the row is
 * tapped. bindView fills four text views from the record's status, content, reason and created_at,
 * and attaches a click listener tied to that record's frozen_id.
 */
package com.transsion.shopnc.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.member.wallet.WalletDeductionActivity;

import zuo.biao.library.base.BaseViewHolder;
import zuo.biao.library.util.StringUtil;
import zuo.biao.library.util.TimeUtil;

public class WalletDeductRecordView extends BaseViewHolder<JSONObject> {

    private TextView tvWalletDeductRecordIndicator;
    private TextView tvWalletDeductRecordMsgContent;
    private TextView tvWalletDeductRecordReason;
    private TextView tvWalletDeductRecordDate;

    public WalletDeductRecordView(Activity context) {
        super(context, R.layout.view_wallet_deduct_record);
    }

    @Override
    public View createView() {
        tvWalletDeductRecordIndicator = findView(R.id.tvWalletDeductRecordIndicator);
        tvWalletDeductRecordMsgContent = findView(R.id.tvWalletDeductRecordMsgContent);
        tvWalletDeductRecordReason = findView(R.id.tvWalletDeductRecordReason);
        tvWalletDeductRecordDate = findView(R.id.tvWalletDeductRecordDate);

        return super.createView();
    }

    @Override
    public void bindView(final JSONObject data) {
        super.bindView(data);

        // Status "1" shows the indicator and colors the reason F04D45; any other value, including
        // a missing status, uses INVISIBLE so the indicator keeps its space, and colors the reason
        // c424242.
        final boolean isShow = "1".equals(data.getString("status"));
        tvWalletDeductRecordIndicator.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        tvWalletDeductRecordReason.setTextColor(isShow ? getColor(R.color.F04D45) : getColor(R.color.c424242));

        tvWalletDeductRecordMsgContent.setText("    " + StringUtil.get(data.getString("content")));
        tvWalletDeductRecordReason.setText("Reason: " + data.getString("reason"));
        // created_at is in seconds and is scaled to milliseconds, e.g. 1000 becomes 1000000,
        // before formatting.
        tvWalletDeductRecordDate.setText(TimeUtil.getSmartDate(data.getLong("created_at")*1000));

        // A listener is set on each bind, so a tap uses the frozen_id of the record bound most
        // recently.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                WalletDeductionActivity.goWalletDeductionActivity(context, data.getString("frozen_id"), "MessageListActivity");
            }
        });
    }
}
