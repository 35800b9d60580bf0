/*
 * fullActivity captures the activity and the view the circle grows from, colorOrImageRes
 * optionally replaces the white default, and go runs the effect. go adds a full-size ImageView
 * over the window's content and reveals it with a circular clip centred on the trigger view. It
 * calls the listener when the reveal ends and removes the cover later.
 */
package com.transsion.shopnc.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A circle of colour (or image) that grows from a view until it covers the whole activity, then
 * tells its listener; the cover is taken away shortly after.
 */
public class CircularAnim {
    private static final long DURATION = 500;
    /**
     * Time in ms the finished cover stays in place after the listener runs.
     */
    private static final long REMOVE_DELAY = 1000;

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    public static FullActivityBuilder fullActivity(Activity activity, View triggerView) {
        return new FullActivityBuilder(activity, triggerView);
    }

    public static class FullActivityBuilder {
        private final Activity activity;
        private final View triggerView;
        /**
         * Passed to setImageResource, so either a colour resource or a drawable works.
         */
        private int colorOrImageRes = android.R.color.white;

        FullActivityBuilder(Activity activity, View triggerView) {
            this.activity = activity;
            this.triggerView = triggerView;
        }

        public FullActivityBuilder colorOrImageRes(int colorOrImageRes) {
            this.colorOrImageRes = colorOrImageRes;
            return this;
        }

        /**
         * createCircularReveal needs API 21, so callers must check the version (for example with
         * SupportVersion.Lollipop) before calling go.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void go(final OnAnimationEndListener listener) {
            final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            final ImageView cover = new ImageView(activity);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cover.setImageResource(colorOrImageRes);
            // Added last to the decor view, so it is drawn over all of the activity's content.
            decorView.addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            int[] location = new int[2];
            triggerView.getLocationInWindow(location);
            // The circle's centre is the trigger view's middle in window coordinates, which match
            // the decor view's because the decor view is the window's root.
            int cx = location[0] + triggerView.getWidth() / 2;
            int cy = location[1] + triggerView.getHeight() / 2;
            int w = Math.max(cx, decorView.getWidth() - cx);
            int h = Math.max(cy, decorView.getHeight() - cy);
            // The final radius reaches the farthest corner. For a centre at (100, 200) in a 1080 x
            // 1920 window, w = 980 and h = 1720, so the radius is about 1980.
            float finalRadius = (float) Math.hypot(w, h);
            // Starting at half of the trigger view's shorter side makes the circle begin at
            // roughly that view's size.
            float startRadius = Math.min(triggerView.getWidth(), triggerView.getHeight()) / 2f;

            Animator anim = ViewAnimationUtils.createCircularReveal(cover, cx, cy, startRadius, finalRadius);
            anim.setDuration(DURATION);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The listener runs while the cover still hides the activity.
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                    decorView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            decorView.removeView(cover);
                        }
                    }, REMOVE_DELAY);
                }
            });
            anim.start();
        }
    }
}
