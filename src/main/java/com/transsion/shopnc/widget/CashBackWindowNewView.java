/*
 * Shows one distributor's cash-back summary: a name line, a currency-prefixed amount whose colour
 * depends on finished, and a numbered list of bought goods built by inflating one row per entry.
 * The currency and the inflater come from the constructor. finished is read only inside bindView,
 * so the caller sets it before binding. setList clears the container before adding rows, so
 * binding the same holder again replaces the rows instead of stacking duplicates.
 */
package com.transsion.shopnc.widget;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.transsion.shopnc.R;

import zuo.biao.library.base.BaseViewHolder;
import zuo.biao.library.util.StringUtil;

public class CashBackWindowNewView extends BaseViewHolder<JSONObject> {

    public TextView tvCashBackWindowViewDBRName;
    public TextView tvStepCashBackWindowViewMoney;
    public View viewStepCashBackWindowView;
    public View viewStepCashBackWindowBottomView;
    public ViewGroup llStepCashBackViewBoughtContainer;

    public boolean showCount = false;
    /**
     * Picks the amount colour at bind time: grey when true, red when false.
     */
    public boolean finished = false;

    /**
     * goods_list from the latest bind; it is null when the key is absent, which setList treats as
     * an empty list.
     */
    private JSONArray goodList;
    private LayoutInflater inflater;
    private String currency;

    public CashBackWindowNewView(Activity context, String currency) {
        super(context, R.layout.view_cash_back_window_new);
        // Kept so setList can inflate one row layout per goods entry.
        this.inflater = context.getLayoutInflater();
        this.currency = currency;
    }

    @Override
    public View createView() {
        tvCashBackWindowViewDBRName = findView(R.id.tvCashBackWindowViewDBRName);
        tvStepCashBackWindowViewMoney = findView(R.id.tvStepCashBackWindowViewMoney);
        viewStepCashBackWindowView = findView(R.id.viewStepCashBackWindowView);
        viewStepCashBackWindowBottomView = findView(R.id.viewStepCashBackWindowBottomView);
        llStepCashBackViewBoughtContainer = findView(R.id.llStepCashBackViewBoughtContainer);
        return super.createView();
    }

    @Override
    public void bindView(JSONObject object) {
        super.bindView(object == null ? new JSONObject() : object);

        goodList = data.getJSONArray("goods_list");

        tvCashBackWindowViewDBRName.setText(StringUtil.get(data.getString("dbr_name")));
        // The currency from the constructor and the cashback value are joined by a space, e.g. "X"
        // and "5" give "X 5".
        tvStepCashBackWindowViewMoney.setText(currency + " " + StringUtil.get(data.getString("cashback")));
        tvStepCashBackWindowViewMoney.setTextColor(finished? getColor(R.color.c424242) : getColor(R.color.$f1453d));

        // A count key is passed, so every row built here shows its quantity.
        setList(llStepCashBackViewBoughtContainer, goodList, "goods_name", "goods_num");
    }

    /**
     * Rebuilds container from list: a null or empty list leaves it empty, otherwise one
     * item_cash_back_new row per element is inflated and appended in order; a null countKey hides
     * each row's count view.
     */
    private void setList(@NonNull ViewGroup container, JSONArray list, String nameKey, String countKey) {
        final int count = list == null ? 0 : list.size();
        // Clearing first is what makes a rebind replace the old rows rather than append to them.
        container.removeAllViews();
        if(count > 0) {
            JSONObject item;
            for (int i = 0; i < count; i++) {
                item = list.getJSONObject(i);
                // Inflated without a parent, so the row carries no layout params until
                // container.addView gives it the container's defaults.
                View v = inflater.inflate(R.layout.item_cash_back_new, null);

                TextView tvPosition = v.findViewById(R.id.tvCashBackItemPosition);
                TextView tvName = v.findViewById(R.id.tvCashBackItemName);
                TextView tvCount = v.findViewById(R.id.tvCashBackItemCount);

                // Positions are 1-based: index 0 shows "1. ".
                tvPosition.setText((i+1) + ". ");
                tvName.setText(StringUtil.get(item.getString(nameKey)));
                tvCount.setVisibility(countKey == null ? View.GONE : View.VISIBLE);
                if (countKey != null) {
                    // getIntValue turns a missing count into 0; the pcs string is appended with no
                    // space, e.g. 3 gives "3" followed by that text.
                    tvCount.setText(StringUtil.get(item.getIntValue(countKey)) + getString(R.string.pcs));
                }
                container.addView(v);
            }
        }
    }
}
