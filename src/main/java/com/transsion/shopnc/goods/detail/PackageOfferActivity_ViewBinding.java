/*
 * Binds PackageOfferActivity's title view and offer list, from the activity's decor view or from a
 * given root view. findRequiredViewAsType fails when either id is missing or of the wrong type.
 * unbind clears both fields and the held target.
 */
package com.transsion.shopnc.goods.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;
import com.transsion.shopnc.env.widget.TitleViewToHome;

public class PackageOfferActivity_ViewBinding implements Unbinder {

    private PackageOfferActivity target;

    @UiThread
    public PackageOfferActivity_ViewBinding(PackageOfferActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PackageOfferActivity_ViewBinding(PackageOfferActivity target, View source) {
        this.target = target;

        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleViewToHome.class);
        target.pkgOfferRv = Utils.findRequiredViewAsType(source, R.id.pkgOfferRv, "field 'pkgOfferRv'", RecyclerView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        PackageOfferActivity target = this.target;
        // A second unbind call throws, since the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.pkgOfferRv = null;

    }
}
