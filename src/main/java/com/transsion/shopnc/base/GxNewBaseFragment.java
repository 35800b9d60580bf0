/*
 * Base fragment that, on the first onCreateView, inflates the layout, registers with EventBus,
 * binds views, runs initsViews and then loadData. Every later call returns the cached root view
 * without loading again. Data is therefore requested as soon as the view is first built, whether
 * or not the fragment is visible. It also provides a blocking progress dialog, VdsAgent lifecycle
 * hooks, and showToast, which moves a toast onto the main thread from any calling thread.
 */
package com.transsion.shopnc.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.utils.GXToast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Instrumented
@Deprecated
public abstract  class GxNewBaseFragment extends Fragment{
    protected Activity mActivity;
    protected View mRootView;
    private ProgressDialog mProgressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity; the dialog helpers use mActivity.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView=inflater.inflate(getGXContentView(),container,false);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            ButterKnife.bind(this, mRootView);

            initsViews(savedInstanceState);
            // Runs after initsViews, so views set up there are ready. Because mRootView is never
            // cleared, this happens at most once per fragment instance.
            loadData();
        }
        return mRootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent baseEvent){

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    protected void showProgressDialog() {
        // Skipped while the activity is finishing. The dialog is built and shown on the UI thread
        // and ignores back and outside touches, so only dismissProgressDialog closes it.
        if (!mActivity.isFinishing()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProgressDialog = new ProgressDialog(mActivity);
                    mProgressDialog.setIndeterminate(true);
                    mProgressDialog.setMessage(getString(R.string.please_wait));
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    ProgressDialog dialog1 = mProgressDialog;
                    dialog1.show();
                    VdsAgent.showDialog((Dialog) dialog1);
                }
            });
        }
    }

    protected void dismissProgressDialog() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nulling the field makes repeated dismiss calls do nothing.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void showToast(String str){
        // The string is emitted on a new thread and observed on the main thread, so this may be
        // called from any thread.
        Observable.just(str).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(final String s) throws Exception {
                        // No toast is shown once the fragment is detached. Because accept already
                        // runs on the main thread, runOnUiThread runs the runnable at once, and
                        // the activity is looked up again inside it.
                        Activity host = getActivity();
                        if (host == null) {
                            return;
                        }
                        host.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Activity activity = getActivity();
                                if (activity != null) {
                                    GXToast.showToast(activity,s);
                                }

                            }
                        });

                    }
                });
    }

    /**
     * 设置内容布局ID
     * @return
     */
    public abstract  int getGXContentView();

    /**
     * 加载数据
     */
    protected abstract void loadData();

    /**
     * 初始化各view
     * @param savedInstanceState
     */
    protected abstract void initsViews(Bundle savedInstanceState);

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);//growingio代码记录
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
