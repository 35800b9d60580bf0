/*
 * Provides a settings row that inflates groupview_setting into this LinearLayout and exposes the
 * name text and the bottom divider. Every constructor runs inits first; the convenience
 * constructors then set the divider visibility, the text and the click listener on the row.
 */
package com.transsion.shopnc.env.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.transsion.shopnc.R;

/**
 * 设置的@view
 */
public class SettingItemView extends LinearLayout {
    public Context mContext;
    public TextView tvSettingName;

    public SettingItemView(Context context) {
        super(context);
        inits(context);
    }

    public View lineView;

    /**
     * The divider keeps the visibility set by the layout, because setLineState is not called here.
     */
    public SettingItemView(Context context, String settingName, View.OnClickListener mListener) {
        super(context);
        inits(context);
        setText(settingName);
        setSettingClick(mListener);
    }

    public SettingItemView(Context context,boolean showBottomLine, String settingName, View.OnClickListener mListener) {
        super(context);
        inits(context);
        setLineState(showBottomLine);
        setText(settingName);
        setSettingClick(mListener);
    }

    public void setLineState(boolean show){
        if(show){
            lineView.setVisibility(View.VISIBLE);
        }else{
            lineView.setVisibility(View.GONE);
        }
    }

    public SettingItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inits(context);

    }

    public SettingItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inits(context);
    }

    /**
     * The layout is inflated without a parent and then added as a child, so each call adds another
     * copy of the row's views. tvSettingName and lineView then point to the newest copy.
     */
    public void inits(Context context) {
        mContext = context;
        View view = View.inflate(mContext, R.layout.groupview_setting, null);
        tvSettingName = (TextView) view.findViewById(R.id.tv_gvsetting_name);
        lineView=view.findViewById(R.id.line_settingitem);
        this.addView(view);
    }

    public SettingItemView setText(String name) {
        tvSettingName.setText(name);
        return this;

    }

    /**
     * A null listener leaves any listener already set on the row in place. The listener covers the
     * whole row, not only the text.
     */
    public SettingItemView setSettingClick(View.OnClickListener mListener) {
        if (mListener != null) {
            setOnClickListener(mListener);
        }
        return this;
    }
}
