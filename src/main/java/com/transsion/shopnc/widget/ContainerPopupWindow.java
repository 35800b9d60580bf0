/*
 * Wraps a given view in the container_popup_window layout and shows it as a wrap-content popup
 * that is touchable from outside.
 */
package com.transsion.shopnc.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.transsion.shopnc.R;

public class ContainerPopupWindow extends PopupWindow {

    private ViewGroup contentView;

    public ContainerPopupWindow(Activity context, View view) {
        contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.container_popup_window, null);
        // The passed view must not already have a parent, or addView throws IllegalStateException.
        contentView.addView(view);
        setContentView(contentView);

        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        // A non-null background lets the popup react to touches outside it, which
        // setOutsideTouchable relies on.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
    }

}
