/*
 * Shows a title bar with a left icon, a centred title and a right text, inflated from
 * groupview_title straight into this LinearLayout. Callers set it up through setAllText and
 * setAllListener, which both return this for chaining. The private setters skip empty or
 * non-positive input, so the layout defaults stay in those cases.
 */
package com.transsion.shopnc.env.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.transsion.shopnc.R;

public class TitleView extends LinearLayout {

    private ImageView ivLeft;
    private TextView tvTitle;
    private TextView tvRight;

    public TitleView(Context context) {
        super(context);
        initsView(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initsView(context);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initsView(context);
    }

    private void initsView(Context context) {
        // With this view as root the layout is attached here, and the returned rootView is this
        // view, so the lookups search the inflated children.
        View rootView = inflate(context, R.layout.groupview_title, this);
        ivLeft = (ImageView) rootView.findViewById(R.id.iv_titleview_left);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_titleview_title);
        tvRight = (TextView) rootView.findViewById(R.id.tv_titleview_righttext);
    }

    /**
     * An empty rightText leaves the right text as it was, because setRightText is only called when
     * text is present; its GONE branch is never reached from here.
     */
    public TitleView setAllText(int leftIconId, String title, String rightText) {
        setLeftIcon(leftIconId);
        setTitleText(title);
        if (!TextUtils.isEmpty(rightText)) {
            setRightText(rightText);
        }
        return this;
    }

    /**
     * Null listeners are skipped, so listeners set earlier on those views are kept.
     */
    public TitleView setAllListener(View.OnClickListener leftIconCLick, View.OnClickListener titleClick, View.OnClickListener rightTextClick) {
        if (leftIconCLick != null) {
            ivLeft.setOnClickListener(leftIconCLick);

        }
        if (titleClick != null) {
            tvTitle.setOnClickListener(titleClick);
        }
        if (rightTextClick != null) {
            tvRight.setOnClickListener(rightTextClick);
        }
        return this;
    }

    /**
     * Only positive resource ids show the icon. 0 or a negative id leaves the icon's visibility
     * and image unchanged rather than hiding it.
     */
    private TitleView setLeftIcon(int resourceId) {
        if (resourceId > 0) {
            ivLeft.setVisibility(View.VISIBLE);
            ivLeft.setImageResource(resourceId);
        }

        return this;
    }

    private TitleView setTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        return this;
    }

    /**
     * Shows the text when it is non-empty and hides the view otherwise.
     */
    private TitleView setRightText(String rightText) {
        if (!TextUtils.isEmpty(rightText)) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(rightText);
        } else {
            tvRight.setVisibility(View.GONE);
        }
        return this;
    }
}
