/*
 * Binds HomeActivity's views and click handlers against a root view, and later clears them. The
 * constructor looks up each required view by id and stores it in a field on the activity. For six
 * of the views it also keeps a private reference and installs a debouncing click listener that
 * forwards to a method on the activity. unbind reverses this: it nulls the target reference and
 * every bound field, then removes each listener through the private references, and a second call
 * throws.
 */
package com.transsion.shopnc.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;

public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null value marks the bindings as already cleared.
     */
    private HomeActivity target;
    /**
     * Held only so unbind can remove this view's click listener after the activity's own field has
     * been nulled; the same goes for the five fields below.
     */
    private View view2131756343;
    private View view2131756344;
    private View view2131756345;
    private View view2131756346;
    private View view2131756347;
    private View view2131755548;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target) {
        // Uses the window's decor view as the root, so lookups search the activity's whole view
        // hierarchy, and the content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted text names the field in that error message.
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        // One view object is stored in the activity field and in the private field used by unbind,
        // and it receives the listener.
        View view = Utils.findRequiredView(source, R.id.line_home, "field 'line_home' and method 'onHomeClick'");
        target.line_home = view;
        this.view2131756343 = view;
        // The debouncing listener ignores repeat clicks that arrive before it has re-enabled
        // itself, so a quick double tap calls onHomeClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // target is final so the anonymous listener can capture it, which means the
                // listener calls the activity directly rather than going through this binding.
                target.onHomeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.line_quotation, "field 'line_quotation' and method 'onQuickListClick'");
        target.line_quotation = view;
        this.view2131756344 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onQuickListClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.line_category, "field 'line_category' and method 'onCategoryClick'");
        target.line_category = view;
        this.view2131756345 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onCategoryClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.line_cart, "field 'line_cart' and method 'onCartClick'");
        target.line_cart = view;
        this.view2131756346 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onCartClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.line_member, "field 'line_member' and method 'onMemberClick'");
        target.line_member = view;
        this.view2131756347 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onMemberClick();
            }
        });
        target.lineBottom = Utils.findRequiredViewAsType(source, R.id.line_bottombar, "field 'lineBottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.view_home_cover, "field 'coverView' and method 'showCover'");
        target.coverView = view;
        this.view2131755548 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.showCover();
            }
        });
        // The remaining views get fields only and no listeners, so no private references are kept
        // for them.
        target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
        target.fragment_menu = Utils.findRequiredViewAsType(source, R.id.fragment_menu, "field 'fragment_menu'", FrameLayout.class);
        target.rl_cart = Utils.findRequiredViewAsType(source, R.id.rl_cart, "field 'rl_cart'", RelativeLayout.class);
        target.cartBtn = Utils.findRequiredViewAsType(source, R.id.cartBtn, "field 'cartBtn'", FloatingActionButton.class);
        target.rl_tips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rl_tips'", RelativeLayout.class);
        target.iv_close_tips = Utils.findRequiredViewAsType(source, R.id.iv_close_tips, "field 'iv_close_tips'", ImageView.class);
    }

    @CallSuper
    public void unbind() {
        HomeActivity target = this.target;
        // Fails fast on a second unbind, because the first call already nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.pager = null;
        target.line_home = null;
        target.line_quotation = null;
        target.line_category = null;
        target.line_cart = null;
        target.line_member = null;
        target.lineBottom = null;
        target.coverView = null;
        target.drawer_layout = null;
        target.fragment_menu = null;
        target.rl_cart = null;
        target.cartBtn = null;
        target.rl_tips = null;
        target.iv_close_tips = null;
        // Listeners are removed through the private references because the activity's fields were
        // nulled above; clearing them drops each anonymous listener's hold on the activity.
        this.view2131756343.setOnClickListener(null);
        this.view2131756343 = null;
        this.view2131756344.setOnClickListener(null);
        this.view2131756344 = null;
        this.view2131756345.setOnClickListener(null);
        this.view2131756345 = null;
        this.view2131756346.setOnClickListener(null);
        this.view2131756346 = null;
        this.view2131756347.setOnClickListener(null);
        this.view2131756347 = null;
        this.view2131755548.setOnClickListener(null);
        this.view2131755548 = null;
    }
}
