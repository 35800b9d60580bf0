/*
 * A RecyclerView that calls a listener when a single tap lands where no child view is; every other
 * touch is handled as usual.
 */
package com.transsion.shopnc.env.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * RecyclerView that reports a tap on its empty space, where no item is.
 */
public class TouchyRecyclerView extends RecyclerView {

    public interface OnNoChildClickListener {
        void onNoChildClick();
    }

    private OnNoChildClickListener listener;
    private final GestureDetector tapDetector;

    public TouchyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The detector only answers whether a gesture ended as a single tap: onSingleTapUp returns
        // true for that up event.
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    public void setOnNoChildClickListener(OnNoChildClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The detector sees events only while a listener is set, because the && stops early; a tap
        // on an item fails the findChildViewUnder check and goes to normal handling.
        if (listener != null && tapDetector.onTouchEvent(e) && findChildViewUnder(e.getX(), e.getY()) == null) {
            listener.onNoChildClick();
            // Returning true consumes the up event, so the list's own touch handling does not see
            // that tap.
            return true;
        }
        return super.onTouchEvent(e);
    }
}
