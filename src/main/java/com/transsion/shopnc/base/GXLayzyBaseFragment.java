/*
 * Lazy-loading base fragment: it inflates its layout once, keeps that view across view
 * destruction, and calls the subclass's loadData only when a view exists and the user-visible hint
 * is true. onCreateView and setUserVisibleHint both go through isCanLoadData, which checks the
 * isInit flag (set in onCreateView, cleared in onDestroyView) together with getUserVisibleHint.
 * The instance registers with EventBus on its first view creation and unregisters in onDestroy.
 */
package com.transsion.shopnc.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Instrumented
public abstract class GXLayzyBaseFragment extends Fragment{
    protected final String TAG= "GXLayzyBaseFragment";
    protected Activity mActivity;
    protected View mRootView;

    /**
     * True only between onCreateView and onDestroyView, and isCanLoadData will not load while it
     * is false.
     */
    protected boolean isInit=false;
    protected boolean isLoad=false;
    private ProgressDialog mProgressDialog;

    private View view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity, or this cast throws ClassCastException; the dialog
        // helpers use mActivity.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflating, registering, binding and initsViews happen only on the first call. Later
        // calls return the cached mRootView and only re-enable loading.
        if (mRootView == null) {
            mRootView=inflater.inflate(getGXContentView(),container,false);
            // EventBus throws when the same subscriber registers twice, so this check avoids that
            // exception.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            ButterKnife.bind(this, mRootView);
            isInit=true;
            /**
             * 初始化的时候去加载数据
             */
            isCanLoadData();
            // isCanLoadData runs just before this, so on a first creation while visible, loadData
            // is called before initsViews; loadData must not rely on anything initsViews sets up.
            initsViews(savedInstanceState);
        } else {
            isInit=true;
            isCanLoadData();
        }
        return mRootView;
    }

    /**
     * 改变状态栏的样式
     */
    public void topBarSet(View view){
        if (getActivity()!=null){
            // From API 23 the light-status-bar flag is ORed into the current flags, so the other
            // system UI flags stay set and the view turns white. Older versions get the C424242
            // color instead.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                int originFlag = getActivity().getWindow().getDecorView().getSystemUiVisibility();
                getActivity().getWindow().getDecorView().setSystemUiVisibility(originFlag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.cffffff));//设置上面的view为白色
            }else {
                view.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.C424242));
            }
            // On API 19 exactly, the view is also set to GONE after its color has been set.
            if (Build.VERSION.SDK_INT==Build.VERSION_CODES.KITKAT){//4.4上隐藏该view
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onCreateView, and then isInit is false, so nothing loads until
        // onCreateView calls isCanLoadData. Each later call with a true hint and a live view loads
        // again.
        isCanLoadData();
    }

    private void isCanLoadData(){
        // getUserVisibleHint defaults to true, so a fragment that is never given a hint loads as
        // soon as its view is created.
        if (isInit&&getUserVisibleHint()){

            loadData();
            isLoad=true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mRootView is kept, so the next onCreateView reuses it and sets isInit again. Clearing
        // isInit here stops hint changes from loading while no view exists.
        isInit=false;
        isLoad=false;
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
        // Skipped while the activity is finishing. Otherwise the dialog is built on the UI thread,
        // so callers may call this from a background thread.
        if (!mActivity.isFinishing()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProgressDialog = new ProgressDialog(mActivity);
                    mProgressDialog.setIndeterminate(true);
                    mProgressDialog.setMessage(getString(R.string.please_wait));
                    // Neither back nor an outside touch closes the dialog, so only
                    // dismissProgressDialog removes it.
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
                // The null check and reset make a repeated dismiss, or a dismiss with no dialog
                // shown, do nothing.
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

    /**
     * growingio代码记录
     */
    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    /**
     * growingio代码记录
     */
    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }
}
