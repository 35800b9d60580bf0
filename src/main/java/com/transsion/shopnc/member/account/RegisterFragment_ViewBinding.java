/*
 * Connects a RegisterFragment to the views in its layout and releases them again. The constructor
 * assigns five view fields by id and wires four clickable views to the fragment's handlers through
 * debouncing listeners. unbind clears those same fields and listeners. The binding steps run in a
 * fixed order: find, cast, assign, then listen. Each View field keeps a clickable view only so
 * that its listener can be removed later.
 */
package com.transsion.shopnc.member.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;

public class RegisterFragment_ViewBinding implements Unbinder {
    private RegisterFragment target;

    private View tvagreementView;
    private View signbuttonView;
    private View loginLinkTextView;
    private View rldbrView;

    @UiThread
    public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
        this.target = target;

        View view;
        target.registerTitle = Utils.findRequiredView(source, R.id.registerTitle, "field 'registerTitle'");
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
        target.editArea = Utils.findRequiredViewAsType(source, R.id.editArea, "field 'editArea'", LinearLayout.class);
        // The field dbrTv is bound to id dbrs, while the clickable row rlDBR below calls
        // dbrSelect.
        target.dbrTv = Utils.findRequiredViewAsType(source, R.id.dbrs, "field 'dbrTv'", TextView.class);
        // findRequiredViewAsType throws if the view is missing or is not a CheckBox, so changing
        // this view's type in the layout breaks binding when the constructor runs.
        target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cbAgree, "field 'cbAgree'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tvAgreement, "method 'showAgreement'");
        tvagreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showAgreement();
            }
        });
        view = Utils.findRequiredView(source, R.id.signButton, "method 'onRegisterClick'");
        signbuttonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRegisterClick();
            }
        });
        // The view with id login_link_text calls the fragment's onLoginClick.
        view = Utils.findRequiredView(source, R.id.login_link_text, "method 'onLoginClick'");
        loginLinkTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlDBR, "method 'dbrSelect'");
        rldbrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dbrSelect();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterFragment target = this.target;
        // Guards against a second unbind; after the first one, target is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.registerTitle = null;
        target.sv = null;
        target.editArea = null;
        target.dbrTv = null;
        target.cbAgree = null;

        // Each listener is removed before its view reference is dropped, so the listeners no
        // longer reference the fragment after unbind.
        tvagreementView.setOnClickListener(null);
        tvagreementView = null;
        signbuttonView.setOnClickListener(null);
        signbuttonView = null;
        loginLinkTextView.setOnClickListener(null);
        loginLinkTextView = null;
        rldbrView.setOnClickListener(null);
        rldbrView = null;
    }
}
