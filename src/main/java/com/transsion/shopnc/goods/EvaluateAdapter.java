/*
 * BaseAdapter that turns a list of Evaluate into styled TextViews, each with padding, text size,
 * colour and a rounded outline. FlowTagView builds its children from the adapter only in
 * setAdapter and does not listen for changes, so after setItems the adapter has to be set on the
 * view again.
 */
package com.transsion.shopnc.goods;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.transsion.shopnc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes one framed text tag per Evaluate for a FlowTagView.
 */
public class EvaluateAdapter extends BaseAdapter {
    private final Context context;
    private List<Evaluate> items = new ArrayList<>();

    public EvaluateAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<Evaluate> items) {
        // Null becomes an empty list so getCount never fails; the given list is kept by reference,
        // so later changes to it show up on the next getView.
        this.items = items == null ? new ArrayList<Evaluate>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Evaluate getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id can point to a different item after setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused only when it is a TextView, and every style is set again, so a
        // reused view keeps no old look.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 6 dp in pixels, e.g. 18 px at density 3.0; horizontal padding is twice that and the
        // corner radius three times.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        tv.setPadding(2 * pad, pad, 2 * pad, pad);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(context.getResources().getColor(R.color.c424242));
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(3 * pad);
        // The stroke width of 1 is in pixels, not dp, so the outline gets thinner on denser
        // screens.
        frame.setStroke(1, context.getResources().getColor(R.color.c9e9e9e));
        tv.setBackground(frame);
        tv.setText(getItem(position).getName());
        return tv;
    }
}
