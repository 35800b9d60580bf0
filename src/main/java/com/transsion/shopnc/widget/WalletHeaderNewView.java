/*
 * Shows a wallet header view holder built from a JSON object: balance with currency, promotion
 * name and date range, a status icon, and one inflated row per distributor in dbr_wallet.
 * createView must run before bindView because it looks up every child view. Callers set isStep and
 * currency before binding, since bindView reads both. A state of 1 counts as active and any other
 * value as finished. That value controls which parts are visible, the status icon and the colour
 * of the row amounts.
 */
package com.transsion.shopnc.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.transsion.shopnc.R;

import zuo.biao.library.base.BaseViewHolder;
import zuo.biao.library.util.StringUtil;

public class WalletHeaderNewView extends BaseViewHolder<JSONObject> {

    /**
     * Taken from the activity at construction and used only to inflate the cashback rows.
     */
    private LayoutInflater inflater;

    public TextView tvWalletHeaderViewBalance;
    public TextView tvWalletHeaderViewCurrency;
    public ViewGroup llWalletHeaderViewContent;
    public View btnWalletHeaderViewSelect;
    public ImageView ivWalletHeaderViewStatus;
    public TextView tvWalletHeaderViewName;
    public TextView tvWalletHeaderViewTime;
    public ViewGroup llWalletHeaderCashBack;
    public ViewGroup llWalletHeaderViewPrompt;
    public ViewGroup llWalletHeaderCashBackView;
    public TextView tvWalletHeaderViewEmpty;
    public TextView tvWalletHeaderViewProduct;
    public TextView tvWalletHeaderViewStepTips;
    public boolean current;
    public boolean isStep;
    /**
     * This prefixes the balance label and every row amount. It starts empty, so nothing is shown
     * as a currency until a caller sets it.
     */
    public String currency = "";
    JSONArray cashbackList;
    public TextView tvWalletHeaderTip;
    /**
     * Stored as a field rather than a local because setList reads it to colour the amounts.
     * bindView must set it before calling setList.
     */
    private boolean finished;

    public WalletHeaderNewView(Activity context) {
        super(context, R.layout.view_wallet_header_new);
        inflater = context.getLayoutInflater();
    }

    @Override
    public View createView() {
        tvWalletHeaderViewBalance = (TextView) findView(R.id.tvWalletHeaderViewBalance);
        tvWalletHeaderViewCurrency = (TextView) findView(R.id.tvWalletHeaderViewCurrency);
        llWalletHeaderViewContent = findView(R.id.llWalletHeaderViewContent);
        llWalletHeaderCashBack = findView(R.id.llWalletHeaderCashBack);
        llWalletHeaderViewPrompt = findView(R.id.llWalletHeaderViewPrompt);
        llWalletHeaderCashBackView = findView(R.id.llWalletHeaderCashBackView);
        tvWalletHeaderTip = findView(R.id.tvWalletHeaderTip);
        btnWalletHeaderViewSelect = findView(R.id.btnWalletHeaderViewSelect);
        ivWalletHeaderViewStatus = (ImageView) findView(R.id.ivWalletHeaderViewStatus);
        tvWalletHeaderViewName = (TextView) findView(R.id.tvWalletHeaderViewName);
        tvWalletHeaderViewTime = (TextView) findView(R.id.tvWalletHeaderViewTime);
        tvWalletHeaderViewStepTips = (TextView) findView(R.id.tvWalletHeaderViewStepTips);
        tvWalletHeaderViewEmpty = (TextView) findView(R.id.tvWalletHeaderViewEmpty);
        tvWalletHeaderViewProduct = (TextView) findView(R.id.tvWalletHeaderViewProduct);

        // Returning true claims any touch that no child handles, so the header counts as having
        // handled it and the event is not passed back to the parent.
        itemView.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        return super.createView();
    }

    @Override
    public void bindView(JSONObject data) {
        // Null data becomes an empty object. A missing state reads as 0, so for example null data
        // shows as finished, while state 1 shows as active.
        super.bindView(data != null ? data : new JSONObject());
        finished = this.data.getIntValue("state") != 1;
        // The step tips show only for an active step promotion, and the prompt is hidden in step
        // mode whatever the state.
        tvWalletHeaderViewStepTips.setVisibility(isStep && !finished ? View.VISIBLE : View.GONE);
        llWalletHeaderViewPrompt.setVisibility(isStep ? View.GONE : View.VISIBLE);
        // In both modes the cashback rows are hidden once finished; only the tip text depends on
        // isStep.
        if (isStep) {
            llWalletHeaderCashBackView.setVisibility(finished ? View.GONE : View.VISIBLE);
            tvWalletHeaderTip.setText("(You will get money after Cashback finish)");
        } else {
            llWalletHeaderCashBackView.setVisibility(finished ? View.GONE : View.VISIBLE);
            tvWalletHeaderTip.setText("(You will get money once the order be shipped)");
        }
        tvWalletHeaderViewBalance.setText(StringUtil.get(this.data.getString("member_balance")));
        tvWalletHeaderViewCurrency.setText(getString(R.string.Balance) + "(" + StringUtil.get(currency) + ")");

        ivWalletHeaderViewStatus.setImageResource(finished ? R.mipmap.cancel : R.mipmap.start);
        tvWalletHeaderViewName.setText(StringUtil.get(this.data.getString("promotion_name")));
        tvWalletHeaderViewTime.setText(StringUtil.get(this.data.getString("start_time")) + " — " + StringUtil.get(this.data.getString("end_time")));

        // If dbr_wallet is absent the result is null, and setList then just empties the container.
        cashbackList = this.data.getJSONArray("dbr_wallet");
        setList(llWalletHeaderCashBack, cashbackList, null);

    }

    //每个经销商一行返现
    private void setList(@NonNull ViewGroup viewGroup, JSONArray list, String count) {
        // A null list counts as size 0. The container is cleared first so that binding again
        // replaces the rows instead of adding more.
        int size = list == null ? 0 : list.size();
        viewGroup.removeAllViews();

        if (size > 0) {
            for (int index = 0; index < size; index++) {
                JSONObject bean = list.getJSONObject(index);

                // The row is inflated without a parent, so the layout attributes on its root from
                // the XML are not applied; addView gives it the container's default params.
                View cashbackItem = inflater.inflate(R.layout.view_new_cash_back, null);
                TextView money = (TextView) cashbackItem.findViewById(R.id.tvStepCashBackMoney);
                TextView copartnerName = (TextView) cashbackItem.findViewById(R.id.tvStepCashBackDBRName);
                copartnerName.setText(StringUtil.get(bean.getString("distributor_name")));
                money.setText(StringUtil.get(currency) + " " + StringUtil.get(bean.getString("amount")));
                // The amount gets one colour once finished and the other while the promotion is
                // active.
                money.setTextColor(finished? getColor(R.color.c424242) : getColor(R.color.$f1453d));
                viewGroup.addView(cashbackItem);
            }
        }
    }
}
