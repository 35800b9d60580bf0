/*
 * Binds the change-password screen with ButterKnife. Five views go into the activity's fields, and
 * only the submit button gets a listener, which calls onSubmitClick. unbind nulls the five fields,
 * detaches that listener, and throws if called twice.
 */
package com.transsion.shopnc.member.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    private ChangePasswordActivity target;

    private View btChangepasswordSubmitView;

    @UiThread
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
        // Uses the window's decor view as the search root, so the content view must be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
        this.target = target;

        View view;
        // The back image is only bound here; no click is wired to it in this class, so any tap
        // handling for it must be set elsewhere.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'ivBack'", ImageView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'mTitleView'", TextView.class);
        target.lineContain = Utils.findRequiredViewAsType(source, R.id.line_contain, "field 'lineContain'", LinearLayout.class);
        // The description names both the field and the method, and it appears in the exception if
        // bt_changepassword_submit is missing.
        view = Utils.findRequiredView(source, R.id.bt_changepassword_submit, "field 'btConfirm' and method 'onSubmitClick'");
        target.btConfirm = Utils.castView(view, R.id.bt_changepassword_submit, "field 'btConfirm'", Button.class);
        btChangepasswordSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick();
            }
        });
        target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.mTitleView = null;
        target.lineContain = null;
        target.btConfirm = null;
        target.ll_root = null;

        // Removing the listener drops the anonymous class that holds target, so the view stops
        // referencing the activity.
        btChangepasswordSubmitView.setOnClickListener(null);
        btChangepasswordSubmitView = null;
    }
}
