/*
 * Builds and shows a confirmation dialog with a title and up to two buttons; each button runs an
 * optional caller listener and then dismisses the dialog. Callers chain setters on Builder, then
 * call create() and then show(), because show() does nothing until a dialog has been built. A
 * button whose text is null or empty is hidden. On dismissal the dialog detaches its inflated
 * layout and clears the builder's references to the dialog, context and listeners.
 */
package com.transsion.mirabex.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.mirabex.R;

/**
 * The only constructor is private, so instances come only from Builder.create(), which also
 * supplies the theme.
 */
public class CommonDialog extends Dialog {

    private CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 使用Builder为CommonDialog赋值的类
     */
    public static class Builder {
        private Context context;
        private String sureText;
        private String cancelText;
        private String title;

        private View.OnClickListener sureListener;
        private View.OnClickListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnKeyListener keyListener;
        /**
         * Holds the dialog built by the latest create() call. It is null before create() and again
         * after that dialog is dismissed, so show() is a no-op in both cases.
         */
        private CommonDialog dialog;

        /**
         * These are the button text colours used unless setCancelColor or setSureColor replaces
         * them.
         */
        private int cancelColor = Color.DKGRAY;
        private int sureColor = 0xFF0096FF;
        /**
         * Both flags are applied in create() and both start as true, so an outside tap or the back
         * key closes the dialog unless the caller changes that.
         */
        private boolean canceledOnTouchOutside = true;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setTitle(String title){
            this.title = title;
            return this;
        }

        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        public Builder setSureColor(int color) {
            this.sureColor = color;
            return this;
        }

        /**
         * 设置确定按钮的文字和事件
         *
         * @param text 确定文字
         */
        public Builder setSureButton(final View.OnClickListener listener, String text) {
            // The listener may be null, and the button still dismisses the dialog on click. A null
            // or empty text hides the button when create() runs.
            this.sureListener = listener;
            this.sureText = text;
            return this;
        }

        /**
         * 设置取消按钮的文字和事件
         *
         * @param cancelText     取消文字
         */
        public Builder setCancelButton(final View.OnClickListener listener, String cancelText) {
            // The same rules apply as for the sure button: a null listener only dismisses, and
            // empty text hides the button.
            this.cancelListener = listener;
            this.cancelText = cancelText;
            return this;
        }

        /**
         * The key listener is attached in create() only when it is non-null. It does not replace
         * the dialog's default back handling unless it returns true.
         */
        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            this.keyListener = listener;
            return this;
        }

        /**
         * All setter values are read here, so setters called after create() do not change the
         * dialog already built. Each call builds a new dialog and replaces the stored one, and it
         * returns the builder so that show() can be chained.
         */
        public Builder create() {
            // instantiate the dialog with the custom Theme
            dialog = new CommonDialog(context, R.style.dialog);

            // The layout is inflated with no parent, and setContentView below attaches it to the
            // dialog window.
            RelativeLayout layout = (RelativeLayout) View.inflate(context, R.layout.dialog_common, null);

            TextView titleTv = layout.findViewById(R.id.tv_title);
            titleTv.setText(title);

            TextView cancelTv = layout.findViewById(R.id.tv_cancel);
            cancelTv.setTextColor(cancelColor);
            cancelTv.setText(cancelText);
            // GONE removes the button from the layout entirely; its click listener is still set
            // but cannot fire.
            if(TextUtils.isEmpty(cancelText)){
                cancelTv.setVisibility(View.GONE);
            }
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                    // The caller's listener runs before dismiss(), and dismiss() then triggers the
                    // cleanup in the dismiss listener below.
                    dialog.dismiss();
                }
            });

            TextView sureTv = layout.findViewById(R.id.tv_sure);
            sureTv.setTextColor(sureColor);
            sureTv.setText(sureText);
            if(TextUtils.isEmpty(sureText)){
                sureTv.setVisibility(View.GONE);
            }
            sureTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (sureListener != null) {
                        sureListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
            // This listener runs on every dismissal, whether it comes from a button, the back key
            // or an outside tap.
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(dismissListener != null){
                        dismissListener.onDismiss(dialog);
                    }
                    // Removing the layout from its parent lets the view tree be released together
                    // with the dialog.
                    if(layout.getParent() != null) {
                        (((ViewGroup) layout.getParent())).removeView(layout);
                    }
                    // After this point the builder holds no dialog, so show() does nothing until
                    // create() is called again. The captured layout still works, because it is a
                    // local variable and not a cleared field.
                    Builder.this.dialog.setOnKeyListener(null);
                    Builder.this.dialog.setOnDismissListener(null);
                    Builder.this.dialog = null;
                    Builder.this.keyListener = null;
                    Builder.this.context = null;
                    Builder.this.cancelListener = null;
                    Builder.this.sureListener = null;
                    Builder.this.dismissListener = null;
                }
            });

            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            if(keyListener != null){
                dialog.setOnKeyListener(keyListener);
            }
            return this;
        }

        /**
         * This shows the dialog from create() and reports it to VdsAgent. It does nothing if
         * create() was never called or the dialog has already been dismissed.
         */
        public void show(){
            if(dialog != null) {
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
            }
        }
    }
}
