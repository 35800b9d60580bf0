// Stand-in for the alert-view widget: an alert or bottom action sheet of buttons, numbered from 0 (destructive first), cancel -1.
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertView {

    public enum Style {ActionSheet, Alert}

    private final Dialog dialog;
    private final LinearLayout box;
    private final OnItemClickListener listener;

    /** An action sheet whose item at checked is marked as the current choice (-1: none). */
    public AlertView(String cancel, int checked, String[] others, Context context, Style style, OnItemClickListener listener) {
        this(null, null, cancel, null, others, checked, context, style, listener);
    }

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others, Context context, Style style, OnItemClickListener listener) {
        this(title, msg, cancel, destructive, others, -1, context, style, listener);
    }

    private AlertView(String title, String msg, String cancel, String[] destructive, String[] others, int checked,
                      Context context, Style style, OnItemClickListener listener) {
        this.listener = listener;
        // This stub shows a plain platform Dialog with no in or out animation. The library's
        // widget instead adds its own view over the activity's content and animates it in and out.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        addText(title, 18, Color.BLACK).setTypeface(Typeface.DEFAULT_BOLD);
        addText(msg, 15, Color.DKGRAY);
        int position = 0;
        for (String[] group : new String[][]{destructive, others}) {
            for (int i = 0; group != null && i < group.length; i++, position++) {
                boolean red = group == destructive;
                addButton(group[i], position, position == checked ? 0xFFE50038 : red ? Color.RED : 0xFF1E6FD9, position == checked);
            }
        }
        addButton(cancel, -1, Color.GRAY, false);
        dialog.setContentView(box);
        if (style == Style.ActionSheet) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView addText(String text, int sp, int color) {
        TextView view = new TextView(box.getContext());
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (14 * box.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        box.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private void addButton(String text, final int position, int color, boolean checked) {
        TextView button = addText(text, 17, color);
        if (checked) button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) listener.onItemClick(AlertView.this, position);
            }
        });
    }

    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
