/*
 * Checks each touch before passing it on to the list. A press records its raw x and resets fired.
 * During the drag, the listener fires at most once per gesture, when the list can't scroll further
 * right and the finger is more than 20 px left of where it went down. The event is always passed
 * on, so the list still scrolls.
 */
package com.transsion.shopnc.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Horizontal list that reports a swipe further left once its end is reached (to open "more").
 */
public class MyRecycleView extends RecyclerView {
    private static final int SWIPE_PX = 20;
    private OnEventListener onEventListener;
    private float downX;
    private boolean fired;

    public MyRecycleView(Context context) {
        super(context);
    }

    public MyRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                fired = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // canScrollHorizontally(1) is false once the end is reached. For example, a press
                // at x = 300 that moves to x = 275 gives 25, which is more than 20, so the
                // listener fires.
                if (!fired && onEventListener != null && !canScrollHorizontally(1)
                        && downX - ev.getRawX() > SWIPE_PX) {
                    fired = true;
                    onEventListener.onEvent();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnEventListener {
        void onEvent();
    }
}
