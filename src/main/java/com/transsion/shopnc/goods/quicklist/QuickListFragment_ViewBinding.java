/*
 * Binds a QuickListFragment to its layout. The constructor assigns four required views to the
 * fragment, sets a debounced click on the back icon that calls onReturnClick, and loads the
 * network-error string. unbind may run only once: it nulls the view fields and detaches the
 * listener, and a second call throws.
 */
package com.transsion.shopnc.goods.quicklist;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;

public class QuickListFragment_ViewBinding implements Unbinder {
    private QuickListFragment target;

    private View view2131755323;

    /**
     * Each findRequired call throws, with the quoted field or method in its message, if source
     * lacks that id.
     */
    @UiThread
    public QuickListFragment_ViewBinding(final QuickListFragment target, final View source) {
        this.target = target;

        View view;
        target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
        target.view_status = Utils.findRequiredView(source, R.id.view_status, "field 'view_status'");
        target.viewBottomHeight = Utils.findRequiredView(source, R.id.view_bottom_height, "field 'viewBottomHeight'");
        view = Utils.findRequiredView(source, R.id.iv_productlist_left, "method 'onReturnClick'");
        // Kept so that unbind can remove the listener; DebouncingOnClickListener drops clicks that
        // arrive in quick succession.
        view2131755323 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReturnClick(v);
            }
        });

        Context context = source.getContext();
        target.netError = context.getResources().getString(R.string.notice_getinfofromnet_error);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target into a local before clearing the field lets the rest run, while any later
        // call sees null and throws.
        QuickListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.appBar = null;
        target.llContent = null;
        target.view_status = null;
        target.viewBottomHeight = null;

        view2131755323.setOnClickListener(null);
        view2131755323 = null;
    }
}
