/*
 * Binds rlWalletError of WalletDeductRecordctivity by id, searching the window's decor view when
 * no source view is given. unbind clears the field and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.transsion.shopnc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;

public class WalletDeductRecordctivity_ViewBinding implements Unbinder {
    private WalletDeductRecordctivity target;

    @UiThread
    public WalletDeductRecordctivity_ViewBinding(WalletDeductRecordctivity target) {
        this(target,target.getWindow().getDecorView());
    }



    @UiThread
    public WalletDeductRecordctivity_ViewBinding(WalletDeductRecordctivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the view is missing or is not a RelativeLayout; the text
        // names the field in that error.
        target.rlWalletError = Utils.findRequiredViewAsType(source,
                R.id.rlWalletError, "field 'rlWalletError'", RelativeLayout.class);
    }
    @Override

    @CallSuper
    public void unbind() {
        WalletDeductRecordctivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rlWalletError = null;
    }
}
