package com.transsion.shopnc.order;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.transsion.shopnc.R;

/**
 * A strip of tab titles that scrolls sideways. The chosen tab is shown in red and follows the
 * ViewPager it is tied to; tapping a title turns the pager to that page and tells the listener.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    public interface OnClickOneListener {
        void onClick(int position);
    }

    private final LinearLayout tabs;
    private ViewPager viewPager;
    private OnClickOneListener onClickOneListener;
    private int space;

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitle(String... titles) {
        tabs.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setText(titles[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setPadding(space / 2, 0, space / 2, 0);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPosition(position);
                    if (onClickOneListener != null) {
                        onClickOneListener.onClick(position);
                    }
                }
            });
            tabs.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        highlight(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    /**
     * Space in pixels between two titles.
     */
    public void setspace(int space) {
        this.space = space;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setPadding(space / 2, 0, space / 2, 0);
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                highlight(position);
            }
        });
        highlight(viewPager.getCurrentItem());
    }

    public void setOnClickOneListener(OnClickOneListener onClickOneListener) {
        this.onClickOneListener = onClickOneListener;
    }

    /**
     * Chooses a tab; positions past the last tab are ignored.
     */
    public void setPosition(int position) {
        if (position < 0 || position >= tabs.getChildCount()) {
            return;
        }
        highlight(position);
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
    }

    private void highlight(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tv = (TextView) tabs.getChildAt(i);
            tv.setSelected(i == position);
            tv.setTextColor(getResources().getColor(i == position ? R.color.red : R.color.c424242));
        }
    }
}
