/*
 * A list item holder that shows one cashback goods entry from a JSON object: its name, the
 * cashback per piece and the user's piece count. createView looks up the views and makes a tap on
 * the name open the goods detail page. bindView fills those views, so it depends on createView
 * having set the fields first.
 */
package com.transsion.shopnc.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.goods.detail.GoodsDetailActivity;

import zuo.biao.library.base.BaseViewHolder;
import zuo.biao.library.util.StringUtil;

public class PromptCashBackView extends BaseViewHolder<JSONObject> {
	
	public TextView tvPromptCashBackViewName;
	public TextView tvPromptCashBackViewPerPc;
	public TextView tvPromptCashBackViewYours;
	public ViewGroup llPromptCashBackView;
	
	private LayoutInflater inflater;

	public PromptCashBackView(Activity context) {
		super(context, R.layout.view_prompt_cash_back);
		inflater = context.getLayoutInflater();
	}

	@Override
	public View createView() {
		llPromptCashBackView = findView(R.id.llPromptCashBackView);
		tvPromptCashBackViewName = findView(R.id.tvPromptCashBackViewName);
		tvPromptCashBackViewPerPc = findView(R.id.tvPromptCashBackViewPerPc);
		tvPromptCashBackViewYours = findView(R.id.tvPromptCashBackViewYours);

		tvPromptCashBackViewName.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// data is set by bindView; before any bind the tap does nothing. After a bind it
				// is never null, because null input is replaced with an empty object.
				if(data!=null){
					GoodsDetailActivity.goGoodsDetailActivity(context,data.getString("goods_id"),"WalletActivity");
				}
			}
		});

		return super.createView();
	}

	@Override
	public void bindView(JSONObject data) {
		// Binding an empty object instead of null lets every read below fall back to the getters'
		// defaults instead of failing.
		super.bindView(data == null ? new JSONObject() : data);

		String currency = StringUtil.get(this.data.getString("currency"));
		// Only cashback_type 1 shows a fixed amount; every other value, including a missing key
		// (read as 0), shows a percentage.
		boolean isPercent = this.data.getIntValue("cashback_type") != 1;
		// The name is drawn in the normal text color only when state is 1 and storage is true;
		// otherwise it is drawn gray.
		tvPromptCashBackViewName.setTextColor(getColor(this.data.getIntValue("state") == 1 && this.data.getBooleanValue("storage")?R.color.C424242:R.color.gray));
		tvPromptCashBackViewPerPc.setTextColor(getColor(this.data.getIntValue("state") == 1 && this.data.getBooleanValue("storage")?R.color.red2:R.color.gray));
		tvPromptCashBackViewPerPc.setTextColor(getColor(R.color.red2));
		tvPromptCashBackViewName.setText(StringUtil.get(this.data.getString("goods_name")));
		// Percent type shows cashback_percent followed by "%", for example 5 gives "5%". Amount
		// type shows the currency, a space and cashback_amount.
		tvPromptCashBackViewPerPc.setText((isPercent ? (StringUtil.get(this.data.getString("cashback_percent"))+ "%") : (currency + " " + StringUtil.get(this.data.getString("cashback_amount")))));

		int pcs = this.data.getIntValue("pcs");
		// A missing or non-positive pcs shows "- -"; 3 shows "3" followed by a space and the
		// localized pieces label.
		tvPromptCashBackViewYours.setText(pcs <= 0 ? "- -" : pcs+" "+getString(R.string.pcs));
	}
}
