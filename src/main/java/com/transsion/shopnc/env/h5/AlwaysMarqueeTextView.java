/*
 * Reports itself as always focused, so a marquee-ellipsized text keeps scrolling even while
 * another view holds focus.
 */
package com.transsion.shopnc.env.h5;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose marquee keeps running without focus.
 */
public class AlwaysMarqueeTextView extends TextView {

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
