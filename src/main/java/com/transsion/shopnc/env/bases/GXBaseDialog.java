/*
 * Base dialog that applies the gxbaseWaitDialog style, keeps the creating context in mContext and
 * blocks dismissal by outside touches.
 */
package com.transsion.shopnc.env.bases;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.transsion.shopnc.R;

public abstract class GXBaseDialog extends Dialog {

    public GXBaseDialog(Context context) {
        // Both constructors pass R.style.gxbaseWaitDialog to Dialog.
        this(context, R.style.gxbaseWaitDialog);
        mContext = context;
    }

    protected Context mContext;
    protected View rootView;

    private GXBaseDialog(Context context, int themeResId) {
        super(context, R.style.gxbaseWaitDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
    }
}
