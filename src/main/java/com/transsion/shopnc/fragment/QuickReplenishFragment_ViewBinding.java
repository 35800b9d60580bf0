/*
 * Connects QuickReplenishFragment to its inflated layout: the constructor looks up each required
 * view by id, casts it to the field's type and assigns it, then reads the network-error string
 * from the view's resources. unbind clears the view fields and the stored target, so a second call
 * throws IllegalStateException. netError is not cleared and keeps its text after unbinding.
 */
package com.transsion.shopnc.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.transsion.shopnc.R;

public class QuickReplenishFragment_ViewBinding implements Unbinder {
    private QuickReplenishFragment target;

    @UiThread
    public QuickReplenishFragment_ViewBinding(QuickReplenishFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, naming
        // the field in its message.
        target.iv_menu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
        target.tv_filter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tv_filter'", TextView.class);
        target.tv_hide_no_stock = Utils.findRequiredViewAsType(source, R.id.tv_hide_no_stock, "field 'tv_hide_no_stock'", TextView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rv_quicklist = Utils.findRequiredViewAsType(source, R.id.rv_quicklist, "field 'rv_quicklist'", RecyclerView.class);
        target.ll_quick_replenish = Utils.findRequiredViewAsType(source, R.id.ll_quick_replenish, "field 'll_quick_replenish'", LinearLayout.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        // No cast is needed here because view_status is declared as a plain View.
        target.view_status = Utils.findRequiredView(source, R.id.view_status, "field 'view_status'");
        Context context = source.getContext();
        target.netError = context.getResources().getString(R.string.notice_getinfofromnet_error);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuickReplenishFragment target = this.target;
        // Because target is cleared right after this check, any later call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_menu = null;
        target.tv_filter = null;
        target.tv_hide_no_stock = null;
        target.smartRefreshLayout = null;
        target.rv_quicklist = null;
        target.ll_quick_replenish = null;
        target.ll_content = null;
        target.view_status = null;
    }
}
