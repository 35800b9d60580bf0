/*
 * Butter Knife binding for HomeH5BrowseFragment. The constructor looks up five views inside the
 * source view by resource id and assigns them to the fragment's fields, and unbind clears those
 * fields again. unbind must follow construction and may run only once.
 */
package com.transsion.shopnc.env.h5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;

public class HomeH5BrowseFragment_ViewBinding implements Unbinder {
    private HomeH5BrowseFragment target;

    @UiThread
    public HomeH5BrowseFragment_ViewBinding(HomeH5BrowseFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
        // quoted field name appears in that error message.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.details_progressbar, "field 'mProgressBar'", ProgressBar.class);
        target.rlErrorPage = Utils.findRequiredViewAsType(source, R.id.rl_errorpage, "field 'rlErrorPage'", RelativeLayout.class);
        target.rlErrorTitle = Utils.findRequiredViewAsType(source, R.id.rl_titlebar_nonet, "field 'rlErrorTitle'", RelativeLayout.class);
        target.tvErrorTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_nonet_notice, "field 'tvErrorTitle'", AlwaysMarqueeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeH5BrowseFragment target = this.target;
        // target is nulled on the next line, so a second unbind call ends up here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields releases the views so the fragment no longer references them after
        // unbinding.
        target.mWebView = null;
        target.mProgressBar = null;
        target.rlErrorPage = null;
        target.rlErrorTitle = null;
        target.tvErrorTitle = null;
    }
}
