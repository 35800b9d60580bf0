// Stand-in for the pull-to-refresh library's classic header, written from the app's calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.graphics.PathParser;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Header row shown above the content while it is pulled: an arrow or a spinner, a state text and a time line. */
public class ClassicsHeader extends RelativeLayout {
    public static String REFRESH_HEADER_PULLDOWN = "Pull down to refresh";
    public static String REFRESH_HEADER_REFRESHING = "Refreshing...";
    public static String REFRESH_HEADER_RELEASE = "Release to refresh";
    public static String REFRESH_HEADER_FINISH = "Refresh finished";
    public static String REFRESH_HEADER_FAILED = "Refresh failed";
    public static String REFRESH_HEADER_LASTTIME = "'Last update' M-d HH:mm";

    protected TextView mTitleText;
    protected TextView mLastUpdateText;
    protected ImageView mArrowView;
    protected ImageView mProgressView;
    protected PathsDrawable mArrowDrawable = new PathsDrawable();
    protected ProgressDrawable mProgressDrawable = new ProgressDrawable();
    protected DateFormat mFormat = new SimpleDateFormat(REFRESH_HEADER_LASTTIME, Locale.getDefault());
    protected int mPaddingTop;
    protected int mPaddingBottom;

    public ClassicsHeader(Context context) {
        super(context);
        DensityUtil d = new DensityUtil();
        LinearLayout center = new LinearLayout(context);
        center.setId(View.generateViewId());
        center.setOrientation(LinearLayout.VERTICAL);
        center.setGravity(Gravity.CENTER_HORIZONTAL);
        mTitleText = new TextView(context);
        mTitleText.setText(REFRESH_HEADER_PULLDOWN);
        mLastUpdateText = new TextView(context);
        mLastUpdateText.setTextSize(12);
        center.addView(mTitleText);
        center.addView(mLastUpdateText);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(center, lp);
        mArrowDrawable.parserColors(0xff666666);
        mArrowDrawable.parserPaths("M20,12l-1.41,-1.41L13,16.17V4h-2v12.17l-5.58,-5.59L4,12l8,8 8,-8z");
        mArrowView = icon(center.getId(), mArrowDrawable);
        mProgressDrawable.setColor(0xff666666);
        mProgressView = icon(center.getId(), mProgressDrawable);
        mProgressView.setVisibility(GONE);
        mPaddingTop = mPaddingBottom = d.dip2px(20);
        setPadding(0, mPaddingTop, 0, mPaddingBottom);
    }

    private ImageView icon(int leftOf, Drawable drawable) {
        ImageView v = new ImageView(getContext());
        v.setImageDrawable(drawable);
        LayoutParams lp = new LayoutParams(new DensityUtil().dip2px(20), new DensityUtil().dip2px(20));
        lp.addRule(LEFT_OF, leftOf);
        lp.addRule(CENTER_VERTICAL);
        lp.rightMargin = new DensityUtil().dip2px(20);
        addView(v, lp);
        return v;
    }

    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        boolean refreshing = newState == RefreshState.Refreshing;
        if (newState == RefreshState.None || newState == RefreshState.PullDownToRefresh) mTitleText.setText(REFRESH_HEADER_PULLDOWN);
        if (newState == RefreshState.ReleaseToRefresh) mTitleText.setText(REFRESH_HEADER_RELEASE);
        if (refreshing) mTitleText.setText(REFRESH_HEADER_REFRESHING);
        mArrowView.setRotation(newState == RefreshState.ReleaseToRefresh ? 180 : 0);
        mArrowView.setVisibility(refreshing || newState == RefreshState.RefreshFinish ? GONE : VISIBLE);
        mProgressView.setVisibility(refreshing ? VISIBLE : GONE);
        if (refreshing) mProgressDrawable.start(); else mProgressDrawable.stop();
    }

    public void onPullingDown(float percent, int offset, int headHeight, int extendHeight) {
    }

    public void onReleasing(float percent, int offset, int headHeight, int extendHeight) {
    }

    public void onFinish(boolean success) {
        mTitleText.setText(success ? REFRESH_HEADER_FINISH : REFRESH_HEADER_FAILED);
        if (success) mLastUpdateText.setText(mFormat.format(new Date()));
    }

    /** Draws SVG path data in the given colours, scaled into its bounds. */
    public static class PathsDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        public void parserColors(int... colors) {
            paint.setColor(colors[0]);
            invalidateSelf();
        }

        public void parserPaths(String... paths) {
            path.reset();
            for (String p : paths) path.addPath(PathParser.createPathFromPathData(p));
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            RectF from = new RectF();
            path.computeBounds(from, true);
            Matrix m = new Matrix();
            m.setRectToRect(from, new RectF(getBounds()), Matrix.ScaleToFit.CENTER);
            Path p = new Path(path);
            p.transform(m);
            canvas.drawPath(p, paint);
        }

        @Override public void setAlpha(int alpha) { paint.setAlpha(alpha); }
        @Override public void setColorFilter(ColorFilter cf) { paint.setColorFilter(cf); }
        @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }
    }

    /** A turning arc shown while refreshing. */
    public static class ProgressDrawable extends Drawable implements Animatable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean running;

        public ProgressDrawable() {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
        }

        public void setColor(int color) {
            paint.setColor(color);
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            RectF r = new RectF(getBounds());
            r.inset(4, 4);
            canvas.drawArc(r, (SystemClock.uptimeMillis() / 3) % 360, 270, false, paint);
            if (running) invalidateSelf();
        }

        @Override public void start() { running = true; invalidateSelf(); }
        @Override public void stop() { running = false; }
        @Override public boolean isRunning() { return running; }
        @Override public void setAlpha(int alpha) { paint.setAlpha(alpha); }
        @Override public void setColorFilter(ColorFilter cf) { paint.setColorFilter(cf); }
        @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }
    }
}
