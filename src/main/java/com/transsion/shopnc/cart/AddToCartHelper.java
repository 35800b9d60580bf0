package com.transsion.shopnc.cart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Flies a view over the screen to the cart icon: a layer over the whole window holds the flying
 * view, which follows a curve from its start through a middle point to the end and is removed
 * when it arrives.
 */
public class AddToCartHelper {

    public interface AnimationListener {
        void onAnimationEnd();
    }

    /**
     * Adds an empty layer over the activity's whole window and returns it.
     */
    public static ViewGroup createAnimLayout(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout layer = new FrameLayout(activity);
        layer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decor.addView(layer);
        return layer;
    }

    /**
     * Places view in the layer at the window location given; wrapContent sizes it to its content.
     */
    public static View addViewToAnimLayout(Activity activity, ViewGroup layer, View view, int[] location, boolean wrapContent) {
        ViewGroup.LayoutParams old = view.getLayoutParams();
        FrameLayout.LayoutParams lp = wrapContent || old == null
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new FrameLayout.LayoutParams(old.width, old.height);
        lp.leftMargin = location[0];
        lp.topMargin = location[1];
        if (view.getParent() == null) {
            layer.addView(view, lp);
        } else {
            view.setLayoutParams(lp);
        }
        return view;
    }

    /**
     * Moves view by translation from (fromX, fromY) through (midX, midY) to (toX, toY) on a
     * quadratic curve in 500 ms, counted from where the view stands; (offsetX, offsetY) is added to
     * every point. At the end the view
     * and its then empty layer are removed and the listener is told.
     */
    public static void startAnimation(final View view, final int offsetX, final int offsetY, final int fromX, final int fromY,
                                      final int midX, final int midY, final int toX, final int toY, final AnimationListener listener) {
        final float startX = view.getTranslationX();
        final float startY = view.getTranslationY();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                float u = 1 - t;
                float x = u * u * fromX + 2 * t * u * midX + t * t * toX;
                float y = u * u * fromY + 2 * t * u * midY + t * t * toY;
                view.setTranslationX(startX + offsetX + x - fromX);
                view.setTranslationY(startY + offsetY + y - fromY);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup layer = (ViewGroup) view.getParent();
                if (layer != null) {
                    layer.removeView(view);
                    if (layer.getChildCount() == 0 && layer.getParent() instanceof ViewGroup) {
                        ((ViewGroup) layer.getParent()).removeView(layer);
                    }
                }
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }
}
