/*
 * Holds the views of a filter guide panel. createView looks up the close icon and the hide text
 * from view_filter_guide and returns the base view. Nothing here binds data, so the Browse type
 * parameter is not read in this class.
 */
package com.transsion.shopnc.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.transsion.shopnc.R;
import com.transsion.shopnc.member.history.Browse;

import zuo.biao.library.base.BaseViewHolder;

public class FilterGuideView extends BaseViewHolder<Browse> {

    public FilterGuideView(Activity context) {
        super(context, R.layout.view_filter_guide);
    }

    public View ivFilterGuideViewClose;
    public TextView tvFilterGuideViewHide;
    
    @Override
    public View createView() {
        ivFilterGuideViewClose = findView(R.id.ivFilterGuideViewClose);
        tvFilterGuideViewHide = (TextView) findView(R.id.tvFilterGuideViewHide);
        return super.createView();
    }
}
