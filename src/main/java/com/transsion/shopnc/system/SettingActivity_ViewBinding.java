/*
 * Connects `SettingActivity`'s bound fields and click methods to views in its layout. The
 * constructor looks up each required view, assigns it to the target's field, and wraps each click
 * method in a `DebouncingOnClickListener`. It keeps each clickable view in its own field so that
 * `unbind` can detach the listener later. `unbind` clears the target's fields and the listeners,
 * and it can be called only once.
 */
package com.transsion.shopnc.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;

/**
 * Holds the target only between construction and `unbind`; the null target is what marks the
 * bindings as cleared.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    /**
     * One field per clickable view, kept only so `unbind` can remove its listener; the numeric
     * suffixes are used as they stand.
     */
    private View view2131755362;
    private View view2131755358;
    private View view2131755366;
    private View view2131755355;
    private View view2131755360;
    private View view2131755364;
    private View view2131755371;
    private View view2131755368;
    private View view2131755376;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set on
        // the window before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // `findRequiredView` throws if the id is absent, and its message uses the description
        // string, which names the field and method.
        view = Utils.findRequiredView(source, R.id.rl_help_center, "field 'helpCenter' and method 'helpCenters'");
        target.helpCenter = view;
        view2131755362 = view;
        // A `DebouncingOnClickListener` ignores further clicks until it re-enables itself on the
        // next main-thread pass, so a quick double tap opens the help center once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.helpCenters();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_dbr, "field 'rl_setting_dbr' and method 'dbr'");
        target.rl_setting_dbr = view;
        view2131755358 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dbr();
            }
        });
        // Views without a click method are found with `findRequiredViewAsType`, which also checks
        // that each view has the expected type.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tvVersion'", TextView.class);
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_current_updatenotice, "field 'tvNotice'", TextView.class);
        target.ivNotice = Utils.findRequiredViewAsType(source, R.id.iv_setting_newversion, "field 'ivNotice'", ImageView.class);
        target.ivArraw = Utils.findRequiredViewAsType(source, R.id.iv_setting_version, "field 'ivArraw'", ImageView.class);
        target.tv_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tv_cache_size'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_select_language, "field 'rl_select_language' and method 'onSelectLanguage'");
        // `castView` checks the found view is a `RelativeLayout`; the uncast view is still kept
        // for removing the listener.
        target.rl_select_language = Utils.castView(view, R.id.rl_select_language, "field 'rl_select_language'", RelativeLayout.class);
        view2131755355 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectLanguage();
            }
        });
        target.tv_language = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tv_language'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_about_us, "field 'rl_about_us' and method 'aboutUs'");
        target.rl_about_us = Utils.castView(view, R.id.rl_about_us, "field 'rl_about_us'", RelativeLayout.class);
        view2131755366 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.aboutUs();
            }
        });
        // This row has no bound field, only a click method, so only the listener field keeps its
        // view.
        view = Utils.findRequiredView(source, R.id.rl_setting_changepass, "method 'onChangePasswordClick'");
        view2131755360 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangePasswordClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_feedback, "method 'onFeedbackClick'");
        view2131755364 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeedbackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_version, "method 'onUpdateClick'");
        view2131755371 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdateClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_cache, "method 'onClearCacheClick'");
        view2131755368 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearCacheClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSettingLogout, "method 'onClickLogout'");
        view2131755376 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLogout();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // Blocks a second `unbind`, which would otherwise call `setOnClickListener` on the view
        // fields already set to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the target's fields drops its references to the layout's views; the listeners
        // are detached below.
        target.helpCenter = null;
        target.rl_setting_dbr = null;
        target.tvVersion = null;
        target.tvNotice = null;
        target.ivNotice = null;
        target.ivArraw = null;
        target.tv_cache_size = null;
        target.rl_select_language = null;
        target.tv_language = null;
        target.rl_about_us = null;

        view2131755362.setOnClickListener(null);
        view2131755362 = null;
        view2131755358.setOnClickListener(null);
        view2131755358 = null;
        view2131755355.setOnClickListener(null);
        view2131755355 = null;
        view2131755366.setOnClickListener(null);
        view2131755366 = null;
        view2131755360.setOnClickListener(null);
        view2131755360 = null;
        view2131755364.setOnClickListener(null);
        view2131755364 = null;
        view2131755371.setOnClickListener(null);
        view2131755371 = null;
        view2131755368.setOnClickListener(null);
        view2131755368 = null;
        view2131755376.setOnClickListener(null);
        view2131755376 = null;
    }
}
