/*
 * A ScrollView that posts ScrollEvent messages on the default EventBus while it sees touches
 * before its children do, switching refresh off for horizontal drags. A down records the start
 * point and posts refresh disabled. Each move then either posts disabled for a horizontal drag,
 * after also stopping the grandparent and its ancestors from intercepting, or posts enabled
 * otherwise. Up and cancel are only logged, and every event still goes to ScrollView's own
 * interception.
 */
package com.transsion.shopnc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.transsion.shopnc.bean.ScrollEvent;

import org.greenrobot.eventbus.EventBus;

public class MyDisableScrollView extends ScrollView {
    public MyDisableScrollView(Context context) {
        super(context);
    }

    public MyDisableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyDisableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float endX;
    private float endY;
    private float downX;
    private float downY;
    private boolean isNeedSetRefreshEnable=true;
     @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        ScrollEvent scrollEvent=new ScrollEvent();
         switch (ev.getAction()) {
             case MotionEvent.ACTION_DOWN:
                 Log.i("onInterceptTouchEvent", "ACTION_DOWN");
                  downX = ev.getX();
                  downY = ev.getY();
                 scrollEvent.setEnableRefresh(false);
                 EventBus.getDefault().post(scrollEvent);
                 break;
             case MotionEvent.ACTION_UP:
                 Log.i("onInterceptTouchEvent", "ACTION_UP");
                 break;
             case MotionEvent.ACTION_MOVE:
                 Log.i("onInterceptTouchEvent", "ACTION_MOVE");
                 endX = (int) ev.getX();
                 endY = ev.getY();
                 float disX = Math.abs(endX - downX);
                 float disY = Math.abs(endY - downY);
                 // The threshold here is 5 pixels. A move of 8 across and 3 down counts as
                 // horizontal, while 4 across and 1 down re-enables refresh because 4 is not over
                 // 5.
                 if (disX > disY && disX > 5) {
                     getParent().getParent().requestDisallowInterceptTouchEvent(true);
                     scrollEvent.setEnableRefresh(false);
                     EventBus.getDefault().post(scrollEvent);
                 } else {
                     scrollEvent.setEnableRefresh(true);
                     EventBus.getDefault().post(scrollEvent);
                 }
                 break;
             case MotionEvent.ACTION_CANCEL:
                 Log.i("onInterceptTouchEvent", "ACTION_CANCEL");
                 break;
         }
        return super.onInterceptTouchEvent(ev);
    }
}
