/*
 * A ScrollView that broadcasts ScrollEvent messages on the default EventBus while it sees touches
 * before its children do, and hands horizontal drags to outer containers. It posts an event with
 * refresh enabled on each down and on each move that is not a clear horizontal drag; subscribers
 * decide what that means. The event is always passed on to ScrollView's own interception
 * afterwards.
 */
package com.transsion.shopnc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.transsion.shopnc.bean.ScrollEvent;

import org.greenrobot.eventbus.EventBus;

public class MyAaleScrollView extends ScrollView {


    public MyAaleScrollView(Context context) {
        super(context);
    }

    public MyAaleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyAaleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float endX;
    private float endY;
    private float downX;
    private float downY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ScrollEvent scrollEvent=new ScrollEvent();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                scrollEvent.setEnableRefresh(true);
                EventBus.getDefault().post(scrollEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                endX = (int) ev.getX();
                endY = ev.getY();
                float disX = Math.abs(endX - downX);
                float disY = Math.abs(endY - downY);
                // A move counts as horizontal when the x distance is larger than the y distance
                // and over 10 pixels. For example, 15 across and 4 down qualifies, and the
                // grandparent and its ancestors are then told not to intercept this gesture.
                if (disX > disY && disX > 10) {
                    getParent().getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    scrollEvent.setEnableRefresh(true);
                    EventBus.getDefault().post(scrollEvent);
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
