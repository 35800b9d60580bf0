/*
 * Feeds JSON records to a list whose every row is a new CashBackSelectionView; creating that view
 * is the only behaviour this adapter overrides.
 */
package com.transsion.shopnc.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.transsion.shopnc.widget.CashBackSelectionView;

import zuo.biao.library.base.BaseAdapter;

public class CashBackSelectionAdapter extends BaseAdapter<JSONObject, CashBackSelectionView> {

    public CashBackSelectionAdapter(Activity context) {
        super(context);
    }

    @Override
    public CashBackSelectionView createView(int viewType, ViewGroup parent) {
        return new CashBackSelectionView(context);
    }
}
