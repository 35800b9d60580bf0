/*
 * Renders one tiered cashback series card from a JSON record and sends taps on it to detail
 * screens. createView looks up the child views once. bindView fills the header, the next-tier
 * promotion line and the bought, product and step lists, and keeps the three arrays and the
 * finished flag in fields that onClick reads later, so a click relies on an earlier bind. Bought
 * goods come straight from bought_list, and the header also carries the series cashback amount.
 */
package com.transsion.shopnc.widget;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.activity.CashBackActivity;
import com.transsion.shopnc.activity.CashBackWindow;

import zuo.biao.library.base.BaseViewHolder;
import zuo.biao.library.util.JSON;
import zuo.biao.library.util.StringUtil;

/**
 * 分阶返现
 */
public class StepCashBackView extends BaseViewHolder<JSONObject> {

    public StepCashBackView(Activity context) {
        super(context, R.layout.view_step_cash_back);
        // Kept so bindView and setList can inflate item_cash_back rows.
        inflater = context.getLayoutInflater();
    }

    public TextView tvStepCashBackViewRank;
    public TextView tvStepCashBackViewCashBack;
    public ViewGroup llStepCashBackViewTop;

    public ViewGroup llStepCashBackViewBuy;
    public TextView tvStepCashBackViewTotal;
    public ViewGroup llStepCashBackViewBoughtContainer;
    public View tvStepCashBackViewEmpty;
    public View tvStepCashBackViewMore;

    public ViewGroup llStepCashBackViewPromotion;
    public TextView tvStepCashBackViewDistance;
    public TextView tvStepCashBackViewEarn;

    public ViewGroup llStepCashBackViewBootom;
    public ViewGroup llStepCashBackViewProductContainer;
    public ViewGroup llStepCashBackViewCashBackContainer;
    private LayoutInflater inflater;

    /**
     * Cached by bindView; onClick serializes boughtList and productList, so they must belong to
     * the record currently bound.
     */
    JSONArray boughtList;
    JSONArray productList;
    JSONArray cashbackList;
    /**
     * True for any state other than 1, including a missing state, which fastjson's getIntValue
     * reads as 0.
     */
    boolean finished;

    @Override
    public View createView() {
        tvStepCashBackViewRank = findView(R.id.tvStepCashBackViewRank);
        tvStepCashBackViewCashBack = findView(R.id.tvStepCashBackViewCashBack);

        // The top, more and bottom views are looked up with this as second argument, and their ids
        // are the cases onClick handles.
        llStepCashBackViewTop = findView(R.id.llStepCashBackViewTop, this);

        llStepCashBackViewBuy = findView(R.id.llStepCashBackViewBuy);
        tvStepCashBackViewTotal = findView(R.id.tvStepCashBackViewTotal);
        llStepCashBackViewBoughtContainer = findView(R.id.llStepCashBackViewBoughtContainer);
        tvStepCashBackViewEmpty = findView(R.id.tvStepCashBackViewEmpty);
        tvStepCashBackViewMore = findView(R.id.tvStepCashBackViewMore, this);

        llStepCashBackViewPromotion = findView(R.id.llStepCashBackViewPromotion);
        tvStepCashBackViewDistance = findView(R.id.tvStepCashBackViewDistance);
        tvStepCashBackViewEarn = findView(R.id.tvStepCashBackViewEarn);

        llStepCashBackViewBootom = findView(R.id.llStepCashBackViewBootom, this);
        llStepCashBackViewProductContainer = findView(R.id.llStepCashBackViewProductContainer);
        llStepCashBackViewCashBackContainer = findView(R.id.llStepCashBackViewCashBackContainer);

        return super.createView();
    }

    @Override
    public void bindView(JSONObject data_) {
        // A null record becomes an empty object, so the reads of data below see defaults.
        super.bindView(data_ == null ? new JSONObject() : data_);

        finished = data.getIntValue("state") != 1;
        String currency = StringUtil.get(data.getString("currency"));
        JSONObject next_step_Object = JSON.nullToEmpty(data.getJSONObject("next_step"));

        // The header cashback text shows only for a finished series, while the buy section shows
        // only for an active one.
        tvStepCashBackViewCashBack.setVisibility(finished ? View.VISIBLE : View.GONE);
        llStepCashBackViewBuy.setVisibility(finished ? View.GONE : View.VISIBLE);
        llStepCashBackViewTop.setBackgroundColor(Color.parseColor(finished ? "#F9F9FA" : "#F7ECE8"));

        //头部
        tvStepCashBackViewRank.setText(getString(R.string.Series) + " " + data.getIntValue("rank"));
        // e.g. rule_cashback_price 15 with currency USD renders as the Cashback label, a colon and
        // "USD 15" in parentheses.
        tvStepCashBackViewCashBack.setText("(" + getString(R.string.Cashback) + ":" + currency + " " + StringUtil.get(data.getString("rule_cashback_price")) + ")");
        // Shown whatever the value; a missing total reads as 0.
        tvStepCashBackViewTotal.setText("(" + getString(R.string.Total) + ":" + data.getIntValue("total") + " " + getString(R.string.pcs) + ")");

        // isEmpty is called without a null check, so this relies on JSON.nullToEmpty giving an
        // object; the distance and earn texts are set even while the row is hidden.
        llStepCashBackViewPromotion.setVisibility(next_step_Object.isEmpty() ? View.GONE : View.VISIBLE);
        tvStepCashBackViewDistance.setText(StringUtil.get(next_step_Object.getString("next_pcs")));
        tvStepCashBackViewEarn.setText(currency + " " + StringUtil.get(next_step_Object.getString("earn_more")));

        boughtList = data.getJSONArray("bought_list");
        productList = data.getJSONArray("products");
        cashbackList = data.getJSONArray("step");

        if (cashbackList != null){

            JSONObject object = null;
            for (int i=0;i<cashbackList.size();i++){
                object = cashbackList.getJSONObject(i);

                if (object != null){
                    // A step with a missing or null amount counts as a percentage tier.
                    boolean b = object.get("amount") == null; //是否按百分比
                    String t = "";
                    t += object.getString("require") + " pcs, ";
                    t += (b ? StringUtil.get(object.getString("percent")) + "%"
                            : currency + " " + StringUtil.get(object.getString("amount")))
                            + " per unit.";
                    // Stores the label under name for setList; e.g. require 10 with percent 5
                    // gives "10 pcs, 5% per unit.", and with amount 2 and currency USD gives "10
                    // pcs, USD 2 per unit.".
                    object.put("name",t);
                }
            }
        }

        //列表
        setList(llStepCashBackViewBoughtContainer, boughtList, 3, "goods_name", "goods_num");
        setList(llStepCashBackViewProductContainer, productList, 3, "goods_name", null);
        setList(llStepCashBackViewCashBackContainer, cashbackList, 0, "name", null);

        tvStepCashBackViewEmpty.setVisibility(boughtList == null || boughtList.isEmpty() ? View.VISIBLE : View.GONE);
        // More appears only when bought_list has more rows than the three shown.
        tvStepCashBackViewMore.setVisibility(boughtList != null && boughtList.size() > 3 ? View.VISIBLE : View.GONE);

        // Must follow setList, which clears the container; the "..." row signals products beyond
        // the first three.
        if (productList != null && productList.size() > 3) {
            View itemView = inflater.inflate(R.layout.item_cash_back, null);
            ((TextView) itemView.findViewById(R.id.tvCashBackItemName)).setText("...");
            itemView.findViewById(R.id.tvCashBackItemCount).setVisibility(View.GONE);
            llStepCashBackViewProductContainer.addView(itemView);
        }
    }


    /**
     * Clears parent and adds one row per entry up to maxCount, 0 or less meaning no cap, so 5
     * entries with maxCount 3 give 3 rows. The count view is shown only for a non-null countKey.
     */
    private void setList(@NonNull ViewGroup parent, final JSONArray list, int maxCount, String nameKey, String countKey) {
        final int total = list == null ? 0 : list.size();

        parent.removeAllViews();
        if (total > 0) {
            int count = maxCount > 0 && total > maxCount ? maxCount : total;
            for (int i = 0; i < count; i++) {
                JSONObject object = list.getJSONObject(i);

                View itemView = inflater.inflate(R.layout.item_cash_back, null);
                TextView tvName = itemView.findViewById(R.id.tvCashBackItemName);
                TextView tvCount = itemView.findViewById(R.id.tvCashBackItemCount);
                tvName.setText(StringUtil.get(object.getString(nameKey)));
                tvCount.setVisibility(countKey != null ? View.VISIBLE : View.GONE);
                if (countKey != null) {
                    tvCount.setText(StringUtil.get(object.getIntValue(countKey)) + getString(R.string.pcs));
                }
                parent.addView(itemView);
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            // Opens the detail screen only while the series is active.
            case R.id.llStepCashBackViewTop:
                if (!finished) {
                    toActivity(CashBackActivity.createIntent(context,
                            data.getString("promotion_id"),
                            data.getString("rule_group_id"),
                            "StepCashBackView"
                    ));
                }
                break;
            case R.id.tvStepCashBackViewMore:
                // Sends the full bought list, so rows beyond the three shown inline can be seen
                // there.
                toActivity(CashBackWindow.createIntent(context, JSON.toJSONString(boughtList))
                        .putExtra("INTENT_TITLE",getString(R.string.Your_Bought_List))
                        .putExtra("INTENT_SHOW_COUNT", true), false);
                break;
            case R.id.llStepCashBackViewBootom:
                // A finished series opens the product list window; an active one opens the detail
                // screen.
                if (finished) {
                    toActivity(CashBackWindow.createIntent(context, JSON.toJSONString(productList)), false);
                } else {
                    toActivity(CashBackActivity.createIntent(context,
                            data.getString("promotion_id"),
                            data.getString("rule_group_id"),
                            "StepCashBackView"
                    ));
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
