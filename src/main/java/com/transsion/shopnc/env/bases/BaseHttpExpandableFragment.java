/*
 * Base for expandable-list fragments that load over HTTP. It adds a blocking progress spinner, the
 * same sender tagging as BaseFragment with CartListFragment reporting its own name, visibility
 * timing through lastResumeTime, and main-thread toasts. showProgressDialog and
 * dismissProgressDialog share one dialog field: each show closes the previous dialog, and each
 * dismiss closes it and clears the field.
 */
package com.transsion.shopnc.env.bases;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ExpandableListAdapter;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.transsion.shopnc.R;
import com.transsion.shopnc.cart.CartListFragment;
import com.transsion.shopnc.utils.GXToast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import zuo.biao.library.util.Log;

public abstract class BaseHttpExpandableFragment<T, A extends ExpandableListAdapter> extends zuo.biao.library.base.BaseHttpExpandableFragment<T, A> {
    private static final String TAG = "BaseHttpExpandableFragment";

    /**
     * Time in milliseconds when the fragment became visible. Long.MIN_VALUE marks that no visible
     * period is open, and 0 is the value before the first hint.
     */
    long lastResumeTime;
    private ProgressDialog mProgressDialog;
    protected void showProgressDialog(){
        // Both this and dismissProgressDialog call getActivity() directly, so they need the
        // fragment attached. The dialog is skipped when the activity is already finishing.
        if (!getActivity().isFinishing())
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A second load while one runs (the cart's delete reloads twice) closes the
                    // earlier dialog rather than leaving it up with no reference to dismiss it.
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    // Built on the activity, since a dialog needs an activity context to show.
                    mProgressDialog = new ProgressDialog(getActivity());
                    mProgressDialog.setIndeterminate(true);
                    mProgressDialog.setMessage(getString(R.string.please_wait));
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    mProgressDialog.show();
                    VdsAgent.showDialog(mProgressDialog);
                }
            });
    }

    protected void dismissProgressDialog(){
        // The work runs on the UI thread, where the dialog was created.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        });
    }

    private boolean isHomeFragment(){
        // Only CartListFragment reports its own class name as sender. Any other subclass reports
        // its hosting activity.
        return this instanceof CartListFragment;
    }

    @Override
    public void startActivity(Intent intent) {
        if(intent != null){
            // With no attached activity, the fragment's class name is used.
            String from = getClass().getName();
            Activity activity = getActivity();
            if(activity != null) {
                if(!isHomeFragment()) {
                    from = activity.getClass().getName();
                }
            }
            intent.putExtra(BaseActivity.INTENT_FROM,from);
        }
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if(intent != null){
            // Same sender choice as startActivity.
            String from = getClass().getName();
            Activity activity = getActivity();
            if(activity != null) {
                if(!isHomeFragment()) {
                    from = activity.getClass().getName();
                }
            }
            intent.putExtra(BaseActivity.INTENT_FROM,from);
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.e(TAG, getClass().getName()+" setUserVisibleHint: "+isVisibleToUser);

        // A true hint starts timing. A false hint measures whole seconds if a period is open and
        // an activity is attached, then closes it with MIN_VALUE. Example: 3000 ms to 9500 ms
        // gives 6.
        if(isVisibleToUser){
            lastResumeTime = System.currentTimeMillis();
        }else{
            Activity activity = getActivity();
            if(lastResumeTime != Long.MIN_VALUE && activity != null){
                long remainTime = (System.currentTimeMillis() - lastResumeTime) / 1000L;
            }
            lastResumeTime = Long.MIN_VALUE;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        Log.e(TAG, getClass().getName()+" onResume: "+lastResumeTime);
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.e(TAG, getClass().getName()+" onPause: "+lastResumeTime);
        Activity activity = getActivity();
        // Uses the same open-period check as the hide branch, so a period already closed by a
        // false hint is not measured twice.
        if(lastResumeTime != Long.MIN_VALUE && activity != null) {
            long remainTime = (System.currentTimeMillis() - lastResumeTime) / 1000L;
        }
        lastResumeTime = Long.MIN_VALUE;

        super.onPause();
    }

    public void showToast(final String msg) {
        // The item is emitted on an io thread and delivered on the main thread, so the toast can
        // be shown directly. If the fragment has lost its activity by then, nothing is shown. msg
        // must be non-null for Observable.just.
        Observable.just(msg).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(final String s) throws Exception {
                        Activity activity = getActivity();
                                if(activity != null)
                                    GXToast.showToast(activity, s);
                    }
                });
    }
}
