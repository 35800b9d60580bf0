/*
 * Centred dialog built from the dg_logout layout, with a title and OK and cancel text views.
 * Builder offers three variants: a two-button confirm, a single-button notice and a swapped-role
 * pair. Each builder method inflates the layout, fills the text, wires the click listeners and
 * returns the dialog without showing it. The public view fields let callers change text or
 * listeners afterwards.
 */
package com.transsion.shopnc.env.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;

public class GXDialog extends Dialog {

    /**
     * Set only by createSingleOne and null after the other builders.
     */
    private View lineHori;

    /**
     * The views exist only on dialogs made by Builder. With a plain constructor they stay null and
     * this does nothing.
     */
    public void setCancelOnClickListener(View.OnClickListener listener) {
        if(tvCancel!=null)
            tvCancel.setOnClickListener(listener);
    }

    /**
     * Filled in by Builder from the inflated layout.
     */
    public TextView tvTitle;
    public TextView tvOk;
    public TextView tvCancel;

    public GXDialog(@NonNull Context context) {
        super(context);
    }

    public GXDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds only the context, so one Builder can produce any number of independent dialogs.
     */
    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }


        /**
         * The message goes to the title view. OK dismisses, then runs sureBtClick, which must be
         * non-null or the click throws. Cancel calls cancel(), which unlike dismiss() also
         * triggers any OnCancelListener.
         */
        public GXDialog create(String msg, String okStr, String cancelStr, View.OnClickListener sureBtClick) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final GXDialog dialog = new GXDialog(context, R.style.Dialog);
            // The window comes from the newly built dialog and is centred vertically before any
            // content is added.
            dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
            View layout = inflater.inflate(R.layout.dg_logout, null);
            // The content fills the dialog width and wraps its height.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the title
            dialog.tvTitle = (TextView) layout.findViewById(R.id.tv_dia_title);
            dialog.tvTitle.setText(msg);
            // set the confirm button
            dialog.tvOk = (TextView) layout.findViewById(R.id.tv_dia_ok);
            dialog.tvOk.setText(okStr);
            // set the cancel button
            dialog.tvCancel = (TextView) layout.findViewById(R.id.tv_dia_cancel);
            dialog.tvCancel.setText(cancelStr);
            dialog.tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Dismissing first means the dialog is already closed when the caller's
                    // handler runs.
                    dialog.dismiss();
                    sureBtClick.onClick(v);
                }
            });
            dialog.tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dialog.cancel();
                }
            });
            return dialog;
        }


        /**
         * The OK view and the divider are hidden, and the remaining button gets the caller's
         * listener directly. That button therefore does not close the dialog itself; the listener
         * must dismiss it.
         */
        public GXDialog createSingleOne(String msg, String cancelStr, View.OnClickListener sureBtClick) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final GXDialog dialog = new GXDialog(context, R.style.Dialog);
            dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
            View layout = inflater.inflate(R.layout.dg_logout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the title
            dialog.tvTitle = (TextView) layout.findViewById(R.id.tv_dia_title);
            dialog.tvTitle.setText(msg);
            // set the confirm button
            dialog.tvOk = (TextView) layout.findViewById(R.id.tv_dia_ok);
            dialog.tvOk.setVisibility(View.GONE);
            // set the cancel button
            dialog.tvCancel = (TextView) layout.findViewById(R.id.tv_dia_cancel);
            dialog.tvCancel.setText(cancelStr);
            dialog.tvCancel.setOnClickListener(sureBtClick);
            // Hidden together with the OK button.
            dialog.lineHori = layout.findViewById(R.id.lineHoriz);
            dialog.lineHori.setVisibility(View.GONE);
            return dialog;
        }

        /**
         * Takes cancelStr before okStr. The caller's listener goes on the cancel view and does not
         * close the dialog itself. The OK view only cancels, so the two roles are the reverse of
         * create.
         */
        public GXDialog createContrary(String msg, String cancelStr, String okStr, View.OnClickListener sureBtClick) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final GXDialog dialog = new GXDialog(context, R.style.Dialog);
            dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
            View layout = inflater.inflate(R.layout.dg_logout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the title
            dialog.tvTitle = (TextView) layout.findViewById(R.id.tv_dia_title);
            dialog.tvTitle.setText(msg);
            // set the confirm button
            dialog.tvOk = (TextView) layout.findViewById(R.id.tv_dia_ok);
            dialog.tvOk.setText(okStr);
            // set the cancel button
            dialog.tvCancel = (TextView) layout.findViewById(R.id.tv_dia_cancel);
            dialog.tvCancel.setText(cancelStr);
            dialog.tvCancel.setOnClickListener(sureBtClick);
            dialog.tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dialog.cancel();
                }
            });
            return dialog;
        }
    }
}
