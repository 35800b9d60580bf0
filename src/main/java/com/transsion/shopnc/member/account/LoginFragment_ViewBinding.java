/*
 * Connects a LoginFragment to the views in its layout and later disconnects them. The constructor
 * looks up each view by id in source, casts it where a typed field needs it, and stores it in the
 * fragment. It also installs click listeners that call the fragment's handler methods. unbind
 * reverses all of that, and it may be called only once. The View fields hold the clickable views
 * only so that unbind can remove their listeners. The constructor is meant for the UI thread.
 */
package com.transsion.shopnc.member.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;

public class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;

    private View tvLoginAboutView;
    private View joinView;
    private View btnloginView;
    private View forgotPasswordView;

    @UiThread
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception quoting this description when the id is absent, so
        // the layout must contain every id looked up here.
        view = Utils.findRequiredView(source, R.id.tv_login_about, "field 'tvLoginAbout' and method 'about'");
        target.tvLoginAbout = Utils.castView(view, R.id.tv_login_about, "field 'tvLoginAbout'", TextView.class);
        tvLoginAboutView = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession and forwards
        // the rest to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.about();
            }
        });
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_login_phone, "field 'tvPhone'", TextView.class);
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
        target.tvCurrentUrl = Utils.findRequiredViewAsType(source, R.id.tvCurrentUrl, "field 'tvCurrentUrl'", TextView.class);
        target.statement = Utils.findRequiredView(source, R.id.line_statement, "field 'statement'");
        target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
        target.editArea = Utils.findRequiredViewAsType(source, R.id.editArea, "field 'editArea'", LinearLayout.class);
        target.loginTitle = Utils.findRequiredView(source, R.id.loginTitle, "field 'loginTitle'");
        // Clicks on the view with id join call onLoginClick, while btnLogin below calls
        // onJoinClick.
        view = Utils.findRequiredView(source, R.id.join, "method 'onLoginClick'");
        joinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onJoinClick'");
        btnloginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onJoinClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.forgot_password, "method 'onForgotClick'");
        forgotPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onForgotClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginFragment target = this.target;
        // After the first call target is null, so a second call is rejected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields drops its references to these views, so they can be
        // collected once the view hierarchy is gone.
        target.tvLoginAbout = null;
        target.tvPhone = null;
        target.sv = null;
        target.tvCurrentUrl = null;
        target.statement = null;
        target.iv_logo = null;
        target.editArea = null;
        target.loginTitle = null;

        // Each listener is removed first, because the anonymous listeners still reference the
        // fragment; then the field is nulled.
        tvLoginAboutView.setOnClickListener(null);
        tvLoginAboutView = null;
        joinView.setOnClickListener(null);
        joinView = null;
        btnloginView.setOnClickListener(null);
        btnloginView = null;
        forgotPasswordView.setOnClickListener(null);
        forgotPasswordView = null;
    }
}
