/*
 * Base for the app's fragments. It tags intents it starts with a sender name, tracks when the
 * fragment becomes visible, logs lifecycle calls, shows toasts on the main thread, and reads
 * string resources without throwing when detached. QuickListFragment and CategoryFragment report
 * their own class name as sender. Other fragments report their hosting activity, so the receiving
 * page sees the screen the user was on.
 */
package com.transsion.shopnc.env.bases;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.Log;

import com.transsion.shopnc.goods.categories.CategoryFragment;
import com.transsion.shopnc.goods.quicklist.QuickListFragment;
import com.transsion.shopnc.utils.GXToast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseFragment extends zuo.biao.library.base.BaseFragment {
    private static final String TAG = "BaseFragment";

    /**
     * Time in milliseconds when the fragment last became visible to the user. Long.MIN_VALUE means
     * no visible period is open. It starts at 0 until the first hint arrives.
     */
    long lastResumeTime;
    private boolean isHomeFragment(){
        return (this instanceof QuickListFragment) || (this instanceof CategoryFragment);
    }

    @Override
    public void startActivity(Intent intent) {
        if(intent != null){
            // If no activity is attached, the fragment's own class name is used as the sender
            // whatever its type.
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

        // A true hint opens a visible period. A false hint computes whole seconds since it opened
        // and closes it with MIN_VALUE, so a later onPause does not measure the same period again.
        // Example: visible at 5000 ms and hidden at 17900 ms gives 12, since the division
        // truncates.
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
        // Measures the period only if one is open and an activity is attached, then closes it
        // whether or not it was measured.
        if(lastResumeTime != Long.MIN_VALUE && activity != null){
            long remainTime = (System.currentTimeMillis() - lastResumeTime) / 1000L;
        }
        lastResumeTime = Long.MIN_VALUE;

        super.onPause();
    }

    public void showToast(@StringRes final int resId) {
        // Resolved at call time with Fragment.getString, which needs the fragment attached.
        // getGXString is the variant that tolerates detachment.
        showToast(getString(resId));
    }
    public void showToast(final String msg) {
        // RxJava 2 rejects a null item, so msg must be non-null. The toast is shown only if an
        // activity is still attached when the main-thread code runs, so a fragment detached in
        // between shows nothing.
        Observable.just(msg).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(final String s) throws Exception {
                        runUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Activity activity = getActivity();
                                if(activity != null)
                                    GXToast.showToast(activity, s);
                            }
                        });
                    }
                });
    }

    /**
     * 获得string 资源
     */
    public String getGXString(int resourceId) {
        // Returns empty text instead of throwing when the fragment has no activity or is not
        // added.
        if (getActivity() != null && isAdded()) {
            return getActivity().getString(resourceId);
        } else {
            return "";
        }
    }
}
