// Stand-in for the picker widget's shared builder settings (button bar, wheel text, dialog or bottom panel).
package com.bigkoo.pickerview.builder;

import android.content.Context;

public abstract class BasePickerBuilder<B extends BasePickerBuilder<B>> {
    public final Context context;
    public String submitText = "OK", cancelText = "Cancel";
    public int subCalSize = 16, submitColor = 0xFF1E6FD9, cancelColor = 0xFF1E6FD9, titleBgColor = 0xFFF4F4F4;
    public int contentTextSize = 18, textColorCenter = 0xFF333333;
    public boolean outSideCancelable = true, dialog;

    BasePickerBuilder(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B setSubmitText(String text) {
        submitText = text;
        return self();
    }

    public B setCancelText(String text) {
        cancelText = text;
        return self();
    }

    public B setSubCalSize(int sp) {
        subCalSize = sp;
        return self();
    }

    public B setSubmitColor(int color) {
        submitColor = color;
        return self();
    }

    public B setCancelColor(int color) {
        cancelColor = color;
        return self();
    }

    public B setTitleBgColor(int color) {
        titleBgColor = color;
        return self();
    }

    /** No title text is shown, so its size has nothing to apply to. */
    public B setTitleSize(int sp) {
        return self();
    }

    public B setContentTextSize(int sp) {
        contentTextSize = sp;
        return self();
    }

    public B setTextColorCenter(int color) {
        textColorCenter = color;
        return self();
    }

    /** The platform wheel draws all rows in one colour, one divider colour and one row height. */
    public B setTextColorOut(int color) {
        return self();
    }

    public B setDividerColor(int color) {
        return self();
    }

    public B setLineSpacingMultiplier(float multiplier) {
        return self();
    }

    public B setOutSideCancelable(boolean cancelable) {
        outSideCancelable = cancelable;
        return self();
    }

    public B isDialog(boolean dialog) {
        this.dialog = dialog;
        return self();
    }
}
