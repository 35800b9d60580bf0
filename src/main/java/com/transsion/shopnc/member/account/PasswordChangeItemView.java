/*
 * Builds a labelled password row entirely in code, not from a layout. The constructor nests a
 * horizontal row (title, weighted edit field, icon) above a one-pixel divider. Callers then
 * configure the row through setters such as setText and setMaxLength. textHidden mirrors the edit
 * field's input type and changes only through setCurrentTextIsHidden, so a toggle reads
 * getCurrentTextIsHidden and passes the opposite. Text-length and focus changes reach callers
 * through the callback interfaces they register.
 */
package com.transsion.shopnc.member.account;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.transsion.shopnc.R;

/**
 * One input row of the password screens: a title, an edit field, an optional icon (used to show or
 * hide the text) and a divider line below. The text starts masked.
 */
public class PasswordChangeItemView extends LinearLayout {
    private final TextView titleView;
    private final EditText editText;
    private final ImageView iconView;
    private final View line;
    private boolean textHidden;

    public PasswordChangeItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = dp(16);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, 0, pad, 0);
        titleView = new TextView(context);
        titleView.setTextColor(Color.GRAY);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.addView(titleView);
        editText = new EditText(context);
        editText.setId(R.id.editText);
        editText.setBackground(null);
        editText.setSingleLine();
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Zero width with weight 1 gives the edit field whatever space the title and icon leave;
        // its height is fixed at 52dp.
        row.addView(editText, new LayoutParams(0, dp(52), 1));
        iconView = new ImageView(context);
        iconView.setPadding(dp(8), dp(8), 0, dp(8));
        row.addView(iconView, new LayoutParams(dp(32), dp(40)));
        addView(row);
        line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        // The divider height is one raw pixel, not converted through dp.
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        // Applies the masked input type right away, so a new row never shows its text in plain.
        setCurrentTextIsHidden(false);
    }

    private int dp(int value) {
        // Scales by screen density and truncates; for example 16 at density 2.75 gives 44 pixels.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Returns this so a row can be created and labelled in one expression.
     */
    public PasswordChangeItemView setText(String title, String hint) {
        titleView.setText(title);
        editText.setHint(hint);
        return this;
    }

    public String getEditText() {
        return editText.getText().toString();
    }

    public void setGXEditText(String text) {
        editText.setText(text);
        // For a null text the cursor is left where setText put it; otherwise it moves after the
        // last character.
        if (text != null) {
            editText.setSelection(editText.length());
        }
    }

    public void setGXEdittextColor(int color) {
        editText.setTextColor(color);
    }

    public void setGXLineVisibole(boolean visible) {
        line.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setEdittextGravity(int gravity) {
        // CENTER_VERTICAL is always added, so callers choose only the horizontal alignment.
        editText.setGravity(gravity | Gravity.CENTER_VERTICAL);
    }

    public void setMaxLength(int maxLength) {
        // Replaces any filters already on the field with this single length limit; input past the
        // limit is cut off.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setIconVisible(boolean visible) {
        iconView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void resetIconClickImage(int resId) {
        iconView.setImageResource(resId);
    }

    public void setIconClickListener(OnClickListener listener) {
        iconView.setOnClickListener(listener);
    }

    public void performIconClick() {
        iconView.performClick();
    }

    public boolean getCurrentTextIsHidden() {
        return textHidden;
    }

    /**
     * True shows the text in plain, false masks it as a password (the row starts masked); the
     * cursor stays at the end.
     */
    public void setCurrentTextIsHidden(boolean hidden) {
        textHidden = hidden;
        editText.setInputType(InputType.TYPE_CLASS_TEXT | (hidden ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // Changing the input type can move the cursor, so it is put back at the end afterwards.
        editText.setSelection(editText.length());
    }

    public void addTextLengthCallBack(final EditLengthCallBack callBack) {
        // Each call adds one more watcher and none is ever removed, so two calls report every
        // change twice.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit with the new length, including 0 when the field is
                // cleared.
                callBack.showLength(s.length());
            }
        });
    }

    public void setFocuseLostListener(final GXLoseFocuseCallBack callBack) {
        // Replaces any earlier focus listener, so only the most recently registered callback is
        // notified.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    callBack.hasFocuse();
                } else {
                    callBack.loseFocuse();
                }
            }
        });
    }
}
