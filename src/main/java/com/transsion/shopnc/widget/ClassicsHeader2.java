/*
 * Extends the smart-refresh classic pull-down header: it swaps the header texts for app string
 * resources and an "M-d HH:mm" timestamp pattern, can restyle the header into a coloured variant,
 * and reports pull and release movement to an optional scroll listener. The date passed to
 * setUpdateTime is stored and formatted again in onStateChanged after the superclass has handled
 * the state, so the last-update line keeps showing that date. Because that call formats the stored
 * date directly, setUpdateTime is expected to run before the first state change.
 */
package com.transsion.shopnc.widget;

import android.content.Context;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.transsion.shopnc.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 经典下拉刷新头部
 */
public class ClassicsHeader2 extends ClassicsHeader {
    /**
     * Used to resolve the localized "last updated" label in setUpdateTime.
     */
    Context context;
    /**
     * Last update time; onStateChanged formats it again on every state change.
     */
    Date date;
    RelativeLayout layout;

    public void setOnStartNestedScrollListener(OnStartNestedScrollListener onStartNestedScrollListener) {
        this.onStartNestedScrollListener = onStartNestedScrollListener;
    }

    /**
     * Null means pull and release events reach no one.
     */
    private OnStartNestedScrollListener onStartNestedScrollListener;

    public ClassicsHeader2(Context context) {
        super(context);
        this.context = context;
        // Runs after super so the inherited text fields and mFormat it overwrites already exist.
        initTips();
    }

    /**
     * fromflag 1 produces the coloured variant; any other value only applies the texts, like the
     * one-argument constructor.
     */
    public ClassicsHeader2(Context context, int fromflag) {
        super(context);
        this.context = context;
        // Used only for dip2px(0) below, which yields 0 px.
        DensityUtil densityUtil = new DensityUtil();
        initTips();
        // The restyle runs only when the title's grandparent is a RelativeLayout, which also makes
        // the cast on the next lines valid.
        if (mTitleText.getParent().getParent() instanceof RelativeLayout && fromflag == 1) {
            mPaddingTop = mPaddingBottom = 0;
            layout = (RelativeLayout) mTitleText.getParent().getParent();
            layout.setBackgroundColor(getResources().getColor(R.color.ce95c63));
            mTitleText.setTextColor(getResources().getColor(R.color.Cffbbbe));
            mLastUpdateText.setTextColor(getResources().getColor(R.color.Cffbbbe));
            mProgressDrawable.setColor(getResources().getColor(R.color.Cffbbbe));
            mProgressView.setImageDrawable(mProgressDrawable);
            mArrowDrawable.parserColors(getResources().getColor(R.color.Cffbbbe));
            // The arrow is given a path string and then set on its view again so the recoloured
            // drawable is the one displayed.
            mArrowDrawable.parserPaths("M20,12l-1.41,-1.41L13,16.17V4h-2v12.17l-5.58,-5.59L4,12l8,8 8,-8z");
            mArrowView.setImageDrawable(mArrowDrawable);
            // Each padding side that is 0 is set to dip2px(0) and each nonzero side is kept, and
            // mPaddingTop and mPaddingBottom are made to match what is applied, e.g. top 0 and
            // bottom 8 give setPadding(left, 0, right, 8).
            if (getPaddingTop() == 0) {
                if (getPaddingBottom() == 0) {
                    this.setPadding(getPaddingLeft(), mPaddingTop = densityUtil.dip2px(0), getPaddingRight(), mPaddingBottom = densityUtil.dip2px(0));
                } else {
                    this.setPadding(getPaddingLeft(), mPaddingTop = densityUtil.dip2px(0), getPaddingRight(), mPaddingBottom = getPaddingBottom());
                }
            } else {

                if (getPaddingBottom() == 0) {
                    this.setPadding(getPaddingLeft(), mPaddingTop = getPaddingTop(), getPaddingRight(), mPaddingBottom = densityUtil.dip2px(0));
                } else {
                    // Both sides are nonzero, so no setPadding is needed; only the fields are
                    // synced to the current padding.
                    mPaddingBottom = getPaddingBottom();
                    mPaddingTop = getPaddingTop();
                }
            }
        }
    }

    public void setUpdateTime(Date date) {
        this.date = date;
        // The localized label, a space, then the date in the M-d HH:mm pattern set by initTips.
        mLastUpdateText.setText(String.valueOf(context.getText(R.string.refresh_Last_updated) + " " + mFormat.format(date)));
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Super runs first so the stored date is the last thing written to the update line for
        // this state.
        super.onStateChanged(refreshLayout, oldState, newState);
        setUpdateTime(date);
    }

    private void initTips() {
        // These assignments replace the superclass's header texts with string resources.
        REFRESH_HEADER_REFRESHING = getResources().getString(R.string.refresh_Updating);//"正在刷新...";
        REFRESH_HEADER_FINISH = getResources().getString(R.string.refresh_Load_succeeded);//"刷新完成";
        REFRESH_HEADER_PULLDOWN = getResources().getString(R.string.refresh_Pull_more);//"下拉可以刷新";
        REFRESH_HEADER_RELEASE = getResources().getString(R.string.refresh_Release_to_load);//"松开立即刷新";
        REFRESH_HEADER_FAILED = getResources().getString(R.string.refresh_Load_failed);//"刷新失败";
        REFRESH_HEADER_LASTTIME = "M-d HH:mm";
        // mFormat is rebuilt with the numeric pattern so setUpdateTime uses it instead of the
        // superclass format.
        mFormat = new SimpleDateFormat(REFRESH_HEADER_LASTTIME, Locale.CHINA);

    }


    @Override
    public void onPullingDown(float percent, int offset, int headHeight, int extendHeight) {
        super.onPullingDown(percent, offset, headHeight, extendHeight);
        // Only a positive offset signals scrolling; a pull that has not moved the header (offset
        // 0) sends nothing.
        if (onStartNestedScrollListener != null && offset > 0) {
            onStartNestedScrollListener.onStartScroll();
        }
    }

    @Override
    public void onReleasing(float percent, int offset, int headHeight, int extendHeight) {
        super.onReleasing(percent, offset, headHeight, extendHeight);
        // offset: 刷新View高度的偏移量
        if (onStartNestedScrollListener != null) {
            // While releasing, a positive offset means the header is still visible; an offset of 0
            // or less sends onStopScroll.
            if (offset > 0) {
                onStartNestedScrollListener.onStartScroll();
            } else {
                onStartNestedScrollListener.onStopScroll();
            }
        }
    }

    /**
     * Callbacks for header movement: start on a positive pull or release offset, stop once the
     * release offset is no longer positive.
     */
    public interface OnStartNestedScrollListener {
        void onStartScroll();

        void onStopScroll();
    }

}
