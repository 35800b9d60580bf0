package com.transsion.mirabex.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The logo and icon view of the payment screens; ImageLoader fills it from its bitmap cache.
 */
public class RecyclingImageView extends ImageView {

    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
