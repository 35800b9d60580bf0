/*
 * Binds the DBR select fragment with ButterKnife, using the same twenty ids as the maintain
 * fragment's binder but in another order. The constructor stores each view in the fragment's
 * fields and attaches seven debouncing listeners: submit for bt_submit, and onViewClicked, given
 * the tapped view, for the other six. unbind nulls the fields, detaches the listeners and may run
 * once.
 */
package com.transsion.shopnc.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.transsion.shopnc.R;

public class DBRSelectFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null means the bindings are gone.
     */
    private DBRSelectFragment target;

    /**
     * Kept apart from the fragment's fields so unbind can still reach the seven clickable views
     * after nulling those fields.
     */
    private View ivDbrSearchView;
    private View btSubmitView;
    private View ivDbrBack1View;
    private View ivDbrBack2View;
    private View ivDeleteView;
    private View ivDelete1View;
    private View ivDbrSearch1View;

    /**
     * The caller passes in the root to search. A missing id or a view of the wrong type throws
     * during construction, leaving the later fields unset.
     */
    @UiThread
    public DBRSelectFragment_ViewBinding(final DBRSelectFragment target, View source) {
        this.target = target;

        View view;
        // etDbrSearch1 takes no click, so one typed lookup is enough.
        target.etDbrSearch1 = Utils.findRequiredViewAsType(source, R.id.et_dbr_search1, "field 'etDbrSearch1'", EditText.class);
        // Clickable views are fetched untyped first because the listener is set on that same
        // object; castView then checks that it is an ImageView before it goes into the field.
        view = Utils.findRequiredView(source, R.id.iv_dbr_search, "field 'ivDbrSearch' and method 'onViewClicked'");
        target.ivDbrSearch = Utils.castView(view, R.id.iv_dbr_search, "field 'ivDbrSearch'", ImageView.class);
        ivDbrSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six image buttons share onViewClicked, which has only p0 to tell which one
                // was tapped.
                target.onViewClicked(p0);
            }
        });
        // tvContent and dbrRv are bound but get no listener here; any row handling for dbrRv is
        // set elsewhere.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.dbrRv = Utils.findRequiredViewAsType(source, R.id.dbrRv, "field 'dbrRv'", RecyclerView.class);
        // Only this button routes to submit instead of onViewClicked.
        view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'submit'");
        target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
        btSubmitView = view;
        // The debouncing listener ignores a tap that comes after a previous one but before the
        // main thread's next posted task, so quick repeated taps call submit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
        target.rlDbrTitle = Utils.findRequiredViewAsType(source, R.id.rl_dbr_title, "field 'rlDbrTitle'", RelativeLayout.class);
        target.nscrollview = Utils.findRequiredViewAsType(source, R.id.nscrollview, "field 'nscrollview'", NestedScrollView.class);
        // line1 and line2 are taken as plain View, with no type check.
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        view = Utils.findRequiredView(source, R.id.iv_dbr_back1, "field 'ivDbrBack1' and method 'onViewClicked'");
        target.ivDbrBack1 = Utils.castView(view, R.id.iv_dbr_back1, "field 'ivDbrBack1'", ImageView.class);
        ivDbrBack1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tvTopBarTitle, "field 'tvTopBarTitle'", TextView.class);
        target.etDbrSearch = Utils.findRequiredViewAsType(source, R.id.et_dbr_search, "field 'etDbrSearch'", EditText.class);
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_dbr_back2, "field 'ivDbrBack2' and method 'onViewClicked'");
        target.ivDbrBack2 = Utils.castView(view, R.id.iv_dbr_back2, "field 'ivDbrBack2'", ImageView.class);
        ivDbrBack2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", LinearLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
        target.llSelectContent = Utils.findRequiredViewAsType(source, R.id.ll_select_content, "field 'llSelectContent'", LinearLayout.class);
        // ivDelete and ivDelete1 both report to onViewClicked, like the back and search buttons.
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
        target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        ivDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete1, "field 'ivDelete1' and method 'onViewClicked'");
        target.ivDelete1 = Utils.castView(view, R.id.iv_delete1, "field 'ivDelete1'", ImageView.class);
        ivDelete1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ivDbrSearch1 is bound last here, while the maintain binder binds it third; the order
        // changes nothing except which lookup fails first.
        view = Utils.findRequiredView(source, R.id.iv_dbr_search1, "field 'ivDbrSearch1' and method 'onViewClicked'");
        target.ivDbrSearch1 = Utils.castView(view, R.id.iv_dbr_search1, "field 'ivDbrSearch1'", ImageView.class);
        ivDbrSearch1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DBRSelectFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields makes the null check above reject a second call.
        this.target = null;

        // The fragment's view fields read null from here on, so any later use of them throws
        // NullPointerException.
        target.etDbrSearch1 = null;
        target.ivDbrSearch = null;
        target.tvContent = null;
        target.dbrRv = null;
        target.btSubmit = null;
        target.rlDbrTitle = null;
        target.nscrollview = null;
        target.line1 = null;
        target.ivDbrBack1 = null;
        target.tvTopBarTitle = null;
        target.etDbrSearch = null;
        target.line2 = null;
        target.llSearch = null;
        target.ivDbrBack2 = null;
        target.topView = null;
        target.emptyView = null;
        target.llSelectContent = null;
        target.ivDelete = null;
        target.ivDelete1 = null;
        target.ivDbrSearch1 = null;

        // Each listener captured the final target; clearing it stops the views from keeping the
        // fragment reachable.
        ivDbrSearchView.setOnClickListener(null);
        ivDbrSearchView = null;
        btSubmitView.setOnClickListener(null);
        btSubmitView = null;
        ivDbrBack1View.setOnClickListener(null);
        ivDbrBack1View = null;
        ivDbrBack2View.setOnClickListener(null);
        ivDbrBack2View = null;
        ivDeleteView.setOnClickListener(null);
        ivDeleteView = null;
        ivDelete1View.setOnClickListener(null);
        ivDelete1View = null;
        ivDbrSearch1View.setOnClickListener(null);
        ivDbrSearch1View = null;
    }
}
