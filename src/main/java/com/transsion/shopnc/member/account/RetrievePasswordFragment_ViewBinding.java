/*
 * Binds the password-retrieval fragment's views and click handlers to a RetrievePasswordFragment
 * instance, then releases them again. The constructor looks up each view by id in the given root
 * view and writes it into a field of the target. Six views also get a click listener that calls a
 * method on the target, and the binding keeps its own reference to each of those views. unbind()
 * later nulls every target field and removes those listeners. The binding therefore has to be
 * created after the layout is inflated, and unbind() may run only once.
 */
package com.transsion.shopnc.member.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;

public class RetrievePasswordFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment whose fields are filled in; it is set to null by unbind(), and that null
     * is how a second unbind() call is detected.
     */
    private RetrievePasswordFragment target;

    /**
     * The binding keeps its own reference to each view that gets a listener, so unbind() can
     * remove the listener even though some of these views, such as login and byEmailArea, have no
     * field on the target.
     */
    private View byPhoneAreaView;
    private View submitView;
    private View ivCodeView;
    private View getSMSView;
    private View loginView;
    private View byEmailAreaView;

    @UiThread
    public RetrievePasswordFragment_ViewBinding(final RetrievePasswordFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type; the quoted text only names the field in that error message.
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
        target.phoneArea = Utils.findRequiredView(source, R.id.phoneArea, "field 'phoneArea'");
        target.emailArea = Utils.findRequiredView(source, R.id.emailArea, "field 'emailArea'");
        target.codeArea = Utils.findRequiredView(source, R.id.codeArea, "field 'codeArea'");
        target.smsArea = Utils.findRequiredView(source, R.id.smsArea, "field 'smsArea'");
        // The same lookup serves both the field and the click handler, so the view is found once,
        // cast for the field, and kept as a plain View for the listener.
        View view = Utils.findRequiredView(source, R.id.byPhoneArea, "field 'byPhoneArea' and method 'OnByPhone'");
        target.byPhoneArea = Utils.castView(view, R.id.byPhoneArea, "field 'byPhoneArea'", LinearLayout.class);
        byPhoneAreaView = view;
        // DebouncingOnClickListener collapses rapid repeated taps into one call, so the target's
        // handler is not run several times by a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnByPhone();
            }
        });
        target.byPhone = Utils.findRequiredViewAsType(source, R.id.byPhone, "field 'byPhone'", TextView.class);
        target.byEmail = Utils.findRequiredViewAsType(source, R.id.byEmail, "field 'byEmail'", TextView.class);
        target.phoneLine = Utils.findRequiredView(source, R.id.phoneLine, "field 'phoneLine'");
        target.emailLine = Utils.findRequiredView(source, R.id.emailLine, "field 'emailLine'");
        view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'OnSubmit'");
        target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnSubmit();
            }
        });
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
        target.etSms = Utils.findRequiredViewAsType(source, R.id.etSms, "field 'etSms'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ivCode, "field 'ivCode' and method 'getCode'");
        target.ivCode = Utils.castView(view, R.id.ivCode, "field 'ivCode'", ImageView.class);
        ivCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCode();
            }
        });
        target.bottomView = Utils.findRequiredView(source, R.id.bottomView, "field 'bottomView'");
        view = Utils.findRequiredView(source, R.id.getSMS, "field 'getSMS' and method 'getSms'");
        target.getSMS = Utils.castView(view, R.id.getSMS, "field 'getSMS'", TextView.class);
        getSMSView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getSms();
            }
        });
        // The login and byEmailArea views are only wired for clicks; no field on the target
        // receives them, so unbind() has nothing to null for them on the target.
        view = Utils.findRequiredView(source, R.id.login, "method 'login'");
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        view = Utils.findRequiredView(source, R.id.byEmailArea, "method 'OnByEmail'");
        byEmailAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnByEmail();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RetrievePasswordFragment target = this.target;
        // A second unbind() call fails here, because the first call has already cleared the stored
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before its fields are cleared, so this binding no longer
        // holds on to the fragment after unbind().
        this.target = null;

        target.sv = null;
        target.phoneArea = null;
        target.emailArea = null;
        target.codeArea = null;
        target.smsArea = null;
        target.byPhoneArea = null;
        target.byPhone = null;
        target.byEmail = null;
        target.phoneLine = null;
        target.emailLine = null;
        target.submit = null;
        target.etAccount = null;
        target.etEmail = null;
        target.etPhone = null;
        target.etCode = null;
        target.etSms = null;
        target.ivCode = null;
        target.bottomView = null;
        target.getSMS = null;

        // Removing each listener breaks the link from the view back to the target through the
        // anonymous handler, and the stored view reference is then dropped as well.
        byPhoneAreaView.setOnClickListener(null);
        byPhoneAreaView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        ivCodeView.setOnClickListener(null);
        ivCodeView = null;
        getSMSView.setOnClickListener(null);
        getSMSView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        byEmailAreaView.setOnClickListener(null);
        byEmailAreaView = null;
    }
}
