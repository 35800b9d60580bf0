/*
 * Renders one tiered cashback series card from a JSON record and sends taps on it to detail
 * screens. createView looks up the child views once. bindView reads the distributor purchases,
 * products and step tiers, then fills the header, the next-tier promotion line and three item
 * lists. It keeps the arrays and the finished flag in fields that onClick reads later, so a click
 * relies on an earlier bind. setList is the shared row builder that each list goes through.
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
public class StepCashBackNewView extends BaseViewHolder<JSONObject> {

    /**
     * Keeps the activity's inflater so bindView and setList can build item_cash_back rows without
     * looking it up for each row.
     */
    public StepCashBackNewView(Activity context) {
        super(context, R.layout.view_step_cash_back_new);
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
    public TextView tvStepCashBackViewDBRName;
    public TextView tvStepCashBackViewMoney;
    public ViewGroup llStepCashBackViewMoney;
    public ViewGroup llStepCashBackViewProductContainer;
    public ViewGroup llStepCashBackViewCashBackContainer;
    private LayoutInflater inflater;

    /**
     * Arrays cached by the last bindView; onClick serializes dbrGoodList and productList into the
     * windows it opens, so they must match the record currently bound.
     */
    JSONArray dbrGoodList;
    JSONArray productList;
    JSONArray cashbackList;
    JSONArray oneGoodList;
    /**
     * True for every state other than 1; fastjson's getIntValue yields 0 for a missing key, so a
     * record without a state counts as finished.
     */
    boolean finished;
    private String currency;

    @Override
    public View createView() {
        tvStepCashBackViewRank = findView(R.id.tvStepCashBackViewRank);
        tvStepCashBackViewCashBack = findView(R.id.tvStepCashBackViewCashBack);

        tvStepCashBackViewDBRName = findView(R.id.tvStepCashBackViewDBRName);
        tvStepCashBackViewMoney = findView(R.id.tvStepCashBackViewMoney);
        // The money, top, more and bottom views are looked up with this as second argument; top,
        // more and bottom are the ids handled in onClick, while the money row's id has no case
        // there and reaches super.onClick.
        llStepCashBackViewMoney = findView(R.id.llStepCashBackViewMoney, this);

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
        // A null record is replaced by an empty object so the lookups below read defaults; every
        // later read of data assumes this object.
        super.bindView(data_ == null ? new JSONObject() : data_);

        dbrGoodList = data.getJSONArray("dbr_goods");
        productList = data.getJSONArray("products");
        cashbackList = data.getJSONArray("step");
        currency = StringUtil.get(data.getString("currency"));
        JSONObject next_step_Object = JSON.nullToEmpty(data.getJSONObject("next_step"));

        // A finished series hides the buy section and gets the first background color; an active
        // series (state 1) gets the other color and a header that onClick responds to.
        finished = data.getIntValue("state") != 1;
        llStepCashBackViewBuy.setVisibility(finished ? View.GONE : View.VISIBLE);
        llStepCashBackViewTop.setBackgroundColor(Color.parseColor(finished ? "#F9F9FA" : "#F7ECE8"));

        //头部
        tvStepCashBackViewRank.setText(getString(R.string.Series) + " " + data.getIntValue("rank"));
        // The total line appears only for a positive total, e.g. 12 renders as the Total label, a
        // colon, 12, a space and the pcs label in parentheses; 0 or a missing total hides it.
        if (data.getIntValue("total")>0){
            tvStepCashBackViewTotal.setVisibility(View.VISIBLE);
            tvStepCashBackViewTotal.setText("(" + getString(R.string.Total) + ":" + data.getIntValue("total") + " " + getString(R.string.pcs) + ")");
        }else{
            tvStepCashBackViewTotal.setVisibility(View.GONE);
        }

        // The promotion row appears only when next_step has content; next_pcs fills the distance
        // text and earn_more is shown after the currency.
        if (next_step_Object == null || next_step_Object.isEmpty()) {
            llStepCashBackViewPromotion.setVisibility(View.GONE);
        } else {
            llStepCashBackViewPromotion.setVisibility(View.VISIBLE);
            tvStepCashBackViewDistance.setText(StringUtil.get(next_step_Object.getString("next_pcs")));
            tvStepCashBackViewEarn.setText(currency + " " + next_step_Object.getString("earn_more"));
        }

        // Only the first distributor entry is shown inline: its name, its cashback after the
        // currency, and its goods_list as the bought rows.
        if (dbrGoodList != null && dbrGoodList.size()>0){
            JSONObject object = dbrGoodList.getJSONObject(0);
            oneGoodList = object.getJSONArray("goods_list");

            tvStepCashBackViewDBRName.setText(StringUtil.get(object.getString("dbr_name")));
            tvStepCashBackViewMoney.setText(currency+" "+StringUtil.get(object.getString("cashback")));
        }else{
            // Reset so goods from a previously bound record are neither rendered nor counted in
            // the More check when this record has no distributors.
            oneGoodList = null;
        }

        if (cashbackList != null){

            JSONObject object = null;
            for (int i=0;i<cashbackList.size();i++){
                object = cashbackList.getJSONObject(i);

                if (object != null){
                    // A step whose amount is missing or null is treated as a percentage tier.
                    boolean b = object.get("amount") == null; //是否按百分比
                    String t = "";
                    t += object.getString("require") + " pcs, ";
                    t += (b ? StringUtil.get(object.getString("percent")) + "%"
                            : currency + " " + StringUtil.get(object.getString("amount")))
                            + " per unit.";
                    // Writes the label back into the step object under name, which setList reads
                    // below; e.g. require 10 with percent 5 gives "10 pcs, 5% per unit.", and
                    // require 10 with amount 2 and currency USD gives "10 pcs, USD 2 per unit.".
                    object.put("name",t);
                }
            }
        }

        //列表
        tvStepCashBackViewDBRName.setVisibility(dbrGoodList == null || dbrGoodList.isEmpty() ? View.GONE : View.VISIBLE);
        llStepCashBackViewMoney.setVisibility(dbrGoodList == null || dbrGoodList.isEmpty() ? View.GONE : View.VISIBLE);
        // Bought goods and products are capped at three rows, and bought rows also show goods_num;
        // the step list passes 0, so every tier is shown.
        setList(llStepCashBackViewBoughtContainer, oneGoodList, 3, "goods_name", "goods_num");
        setList(llStepCashBackViewProductContainer, productList, 3, "goods_name", null);
        setList(llStepCashBackViewCashBackContainer, cashbackList, 0, "name", null);

        tvStepCashBackViewEmpty.setVisibility(dbrGoodList == null || dbrGoodList.isEmpty() ? View.VISIBLE : View.GONE);
        // More appears when there is a second distributor or the first one has over three goods,
        // that is, whenever the inline list leaves something out.
        tvStepCashBackViewMore.setVisibility(dbrGoodList != null && dbrGoodList.size()>1
                || oneGoodList != null && oneGoodList.size() > 3 ? View.VISIBLE : View.GONE);

        // Added after setList because setList clears the container first; the extra "..." row
        // without a count marks that products beyond the first three exist.
        if (productList != null && productList.size() > 3) {
            View itemView = inflater.inflate(R.layout.item_cash_back, null);
            ((TextView) itemView.findViewById(R.id.tvCashBackItemName)).setText("...");
            itemView.findViewById(R.id.tvCashBackItemCount).setVisibility(View.GONE);
            llStepCashBackViewProductContainer.addView(itemView);
        }
    }


    /**
     * Rebuilds parent from list by inflating one row per entry, up to maxCount, where 0 or less
     * means no limit. For 5 entries and maxCount 3 it adds 3 rows; a null or empty list leaves
     * parent empty. The count view is shown only when countKey is given and holds the integer
     * value followed by the pcs label, 0 for a missing key.
     */
    private void setList(@NonNull ViewGroup parent, final JSONArray list, int maxCount, String nameKey, String countKey) {
        final int total = list == null ? 0 : list.size();

        // Clearing first stops rows from piling up when the same holder is bound again.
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
            // A header tap opens the cashback detail screen for this promotion and rule group, but
            // only while the series is active.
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
                // Passes the whole distributor list, not just the first entry shown inline, along
                // with the total, the currency and the finished flag for the window's display.
                toActivity(CashBackWindow.createIntent(context, JSON.toJSONString(dbrGoodList))
                        .putExtra("INTENT_TITLE",getString(R.string.Your_Bought_List))
                        .putExtra("INTENT_TOTAL", data.getIntValue("total"))
                        .putExtra("INTENT_CURRENCY", data.getString("currency"))
                        .putExtra("INTENT_SHOW_COUNT", true)
                        .putExtra("INTENT_SHOW_COLOR", finished)
                        , false);
                break;
            case R.id.llStepCashBackViewBootom:
                // A finished series lists its products in a window; an active one opens the same
                // detail screen as the header.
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
