/*
 * Adapts JSON goods records into cash-back rows, building step-style or prompt-style views
 * according to a flag fixed at construction, and uses each record's goods_id as the row id.
 */
package com.transsion.shopnc.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.transsion.shopnc.widget.PromptCashBackView;
import com.transsion.shopnc.widget.StepCashBackNewView;

import zuo.biao.library.base.BaseAdapter;
import zuo.biao.library.base.BaseViewHolder;

public class CashBackAdapter extends BaseAdapter<JSONObject, BaseViewHolder<JSONObject>> {

    public final boolean isStep;

    public CashBackAdapter(Activity context, boolean isStep) {
        super(context);
        this.isStep = isStep;
    }

    @Override
    public BaseViewHolder<JSONObject> createView(int viewType, ViewGroup parent) {
        return isStep ? new StepCashBackNewView(context) : new PromptCashBackView(context);
    }

      @Override
    public long getItemId(int position) {
          // fastjson's getLongValue yields 0 when goods_id is absent, so such rows share id 0.
          return getItem(position).getLongValue("goods_id");
    }
}
