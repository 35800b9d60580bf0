/*
 * Binds the history list screen. It fills the tab layout, the pager and the back button from the
 * layout, routes a back tap to onViewClicked, and loads mTitles from a string array resource
 * through the source view's context. unbind nulls the three view fields and detaches the back
 * listener; mTitles keeps its array.
 */
package com.transsion.shopnc.history.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.transsion.shopnc.goods.discover.NonSwipeViewPager;
import com.transsion.shopnc.R;

public class HistoryListActivity_ViewBinding implements Unbinder {
    private HistoryListActivity target;

    private View backView;

    @UiThread
    public HistoryListActivity_ViewBinding(HistoryListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HistoryListActivity_ViewBinding(final HistoryListActivity target, View source) {
        this.target = target;

        View view;
        target.tlHistoryList = Utils.findRequiredViewAsType(source, R.id.tl_history_list, "field 'tlHistoryList'", TabLayout.class);
        target.nsPagerHistoryList = Utils.findRequiredViewAsType(source, R.id.nsPager_history_list, "field 'nsPagerHistoryList'", NonSwipeViewPager.class);
        // One lookup serves both the field and the listener, and castView checks the type. The
        // description string only feeds the error message when the id is absent.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });

        // The resources come from the source view's context, so the array follows that context's
        // configuration, such as its locale.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.mTitles = res.getStringArray(R.array.menuTitles);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlHistoryList = null;
        target.nsPagerHistoryList = null;
        target.back = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
