/*
 * A ViewPager that reports when the user keeps swiping left while on the page whose index equals
 * maxPosition. The owner keeps position current through setPosition and registers an
 * OnEventListener. dispatchTouchEvent records the raw x on down, then on each move at that
 * position calls the listener once the finger is more than 20 pixels left of the start.
 */
package com.transsion.shopnc.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

/**
 * 自定义viewpager
 */

public class MyViewPager extends ViewPager {
    private OnEventListener onEventListener;

    private int maxPosition=2;

    private int position=0;

    int downX;
    int moveX;
    int moveLength;

    public MyViewPager(@NonNull Context context) {
        super(context);
    }

    public MyViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPosition(int position){
        this.position=position;
    }


    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                Log.i("TAG", "downX:" + downX);
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) ev.getRawX();
                Log.i("TAG", "moveX:" + moveX);
                // For example, down at 300 and a move to 270 gives a length of 30, which is over
                // 20. Since 270 is left of 300, the listener fires, and it fires again on every
                // later move that still meets these tests.
                moveLength=Math.abs(downX - moveX);
                if(position==maxPosition){
                    if (moveX < downX) {
                        if(moveLength>20){
                            if(onEventListener!=null){
                                onEventListener.onEvent();
                            }
                        }
                    }
                }
                break;
        }
        // The event always reaches ViewPager's normal handling, so paging works as usual alongside
        // the callback.
        return super.dispatchTouchEvent(ev);
    }

    public interface OnEventListener {
        void onEvent();
    }
}
