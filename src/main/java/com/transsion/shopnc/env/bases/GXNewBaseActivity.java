/*
 * A deprecated abstract base activity that ties locale setup, page-visit statistics, progress
 * dialogs, toasts and a notice badge into the activity lifecycle. onCreate applies the user
 * locale, reads the caller's name from the launching intent, inflates the subclass layout, then
 * calls initsViews and loadData in that order. startActivity and startActivityForResult tag each
 * non-null intent with this page's name, which the next page reads into from. onResume and onPause
 * report the visit and time on page using from and then clear it. onStart registers with EventBus
 * and refreshes the badge, and onDestroy unregisters.
 */
package com.transsion.shopnc.env.bases;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.transsion.shopnc.R;
import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.env.LocaleUtils;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.events.NoticeEvent;
import com.transsion.shopnc.env.h5.H5BrowseActivity;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.widget.GXNavigationPopwindow;
import com.transsion.shopnc.system.DialogUtils;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.GXToast;
import com.transsion.shopnc.utils.SupportVersion;
import com.transsion.shopnc.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.piwik.sdk.Tracker;
import org.piwik.sdk.extra.TrackHelper;

import zuo.biao.library.util.Log;

@Deprecated
public abstract class GXNewBaseActivity extends FragmentActivity {
    /**
     * Intent extra key carrying the launching page's name; onCreate reads it back into from.
     */
    public  static final String NAME_FROM =  "GXNewBaseActivity_From";
    private static final String TAG = "GXNewBaseActivity";

    private ProgressDialog mProgressDialog;
    protected GXNavigationPopwindow menuWindow;
    /**
     * When false, onStart skips EventBus registration; onDestroy still calls unregister either
     * way.
     */
    private boolean enableEventBus = true;
    /**
     * Default text, replaced in onCreate by the localized string resource.
     */
    protected String tipNetError = "Net is error,Please try again";
    /**
     * Set at the end of onResume; onPause subtracts it from the current time to get milliseconds
     * spent on the page.
     */
    protected long lastResumeTime;
    protected GXNewBaseActivity mActivity;
    /** 页面跳转来源，仅在Activity起来、网络请求前可以使用，其他调用为空 */
    protected String from;
    /**
     * Null when the subclass layout has no view with id ivBaseNotice, in which case showNotice
     * only logs.
     */
    @Nullable protected ImageView ivBaseNotice;
    /**
     * Flags last passed to showNotice and handed to the navigation popup; null until showNotice
     * has run with a live activity and a notice view.
     */
    private boolean[] noticeShows;
    /**
     * Extra key/value pairs sent with the time-on-page report in onPause, filled through
     * addStatisticsData.
     */
    Map<String,String> statisticsMap = new HashMap<>();

    /**
     * Disabling unregisters at once if registered; enabling only takes effect at the next onStart.
     */
    public void setEnableEventBus(boolean enable){
        if(!enable && EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        enableEventBus = enable;
    }

    public void showProgressDialog(){
        showProgressDialog(false);
    }

    public void showProgressDialog(boolean cancelable){
        showProgressDialog(cancelable, false);
    }

    public void showProgressDialog(boolean cancelable, boolean canceledOnTouchOutside){
        showProgressDialog(cancelable, canceledOnTouchOutside, null, null, null);
    }

    /**
     * Every overload ends here; the work is posted to the UI thread so callers on background
     * threads can use it, and nothing is shown once the activity is finishing.
     */
    public void showProgressDialog(final boolean cancelable, final boolean canceledOnTouchOutside, final DialogInterface.OnShowListener onShowListener, final DialogInterface.OnCancelListener onCancelListener, final DialogInterface.OnDismissListener onDismissListener){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!isFinishing()){
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                    {
                        // Clearing the listener first keeps the replaced dialog's
                        // onDismissListener from firing when the new dialog takes its place.
                        mProgressDialog.setOnDismissListener(null);
                        mProgressDialog.dismiss();
                    }
                    mProgressDialog = DialogUtils.createProgressDialog(GXNewBaseActivity.this, cancelable, canceledOnTouchOutside);
                    mProgressDialog.setOnShowListener(onShowListener);
                    mProgressDialog.setOnCancelListener(onCancelListener);
                    mProgressDialog.setOnDismissListener(onDismissListener);
                    mProgressDialog.show();
                    VdsAgent.showDialog(mProgressDialog);
                }
            }
        });
    }

    /**
     * Null before the first show and after dismissProgressDialog.
     */
    public ProgressDialog getProgressDialog() {
        return mProgressDialog;
    }

    /**
     * Called from onCreate after setContentView, before loadData.
     */
    public abstract void initsViews();

    /**
     * Layout passed to setContentView in onCreate before initsViews runs.
     */
    @LayoutRes
    public abstract int getGXContentView();

    /**
     * Optional hook, run last in onCreate after initsViews.
     */
    public void loadData(){

    }

    public void dismissProgressDialog(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check makes repeated dismiss calls harmless; unlike showing, this runs
                // even when the activity is finishing.
                if (mProgressDialog != null)
                {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        });
    }

    @Override
    public void startActivity(Intent intent) {
        if(intent != null){
            // The runtime subclass name is used; for HomeActivity it is replaced by
            // getHomeActivityFragment() from the application.
            String name = getClass().getName();
            if(HomeActivity.class.getName().equals(name)){
                name = ShopApplicationLike.getInstance().getHomeActivityFragment();
            }
            intent.putExtra(NAME_FROM, name);
        }

        // A null intent is passed to super untouched.
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if(intent != null){
            String name = getClass().getName();
            if(HomeActivity.class.getName().equals(name)){
                name = ShopApplicationLike.getInstance().getHomeActivityFragment();
            }
            intent.putExtra(NAME_FROM, name);
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the activity and the application context get the user locale before the layout is
        // inflated, so views and later getString calls use it.
        LocaleUtils.updateLocale(this, LocaleUtils.getUserLocale(this));
        LocaleUtils.updateLocale(this.getApplicationContext(), LocaleUtils.getUserLocale(this));
        Intent intent = getIntent();
        // Read after the locale update so the message is in the user's language.
        tipNetError = getString(R.string.notice_getinfofromnet_error);
        if(intent != null )
            from = intent.getStringExtra(NAME_FROM) ;
        setContentView(getGXContentView());
        mActivity = this;
        // The subclass layout may lack this view, hence the null check.
        ivBaseNotice = (ImageView) findViewById(R.id.ivBaseNotice);
        if(ivBaseNotice != null){
            ivBaseNotice.setVisibility(View.GONE);
        }
        initsViews();
        loadData();
    }

    public final void hiddenGXKeyBoard(View mView) {
        Utils.hideSoftInputFromWindow(mActivity,mView);
    }

    protected void addStatisticsData(String key, String value){
        if(statisticsMap != null)
            statisticsMap.put(key, value);
    }

    protected Tracker getTracker(){
        Tracker tracker = ShopApplicationLike.getInstance().getTracker();
        // When the in-memory key is empty it is restored from the USERKEY preference; if that is
        // empty too, the tracker gets whatever HttpNetwork.key already holds.
        if(TextUtils.isEmpty(HttpNetwork.key)){
            String key = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
            if(!TextUtils.isEmpty(key))
                HttpNetwork.key = key;
        }
        tracker.setUserId(HttpNetwork.key);
        return tracker;
    }

    /** 显示提示框 */
    public void showToastMiddle(final String msg){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips the toast once the activity is finishing or destroyed, since the runnable
                // may run late.
                if (!isFinishing() && !isDestroyed()) {
                    android.widget.Toast toast = Toast.makeText(GXNewBaseActivity.this, msg, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            }
        });
    }

    public void showToast(@StringRes final int msgResId) {
        showToast(getResources().getString(msgResId));
    }

    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!isFinishing() && !isDestroyed()){
                    GXToast.showToast(GXNewBaseActivity.this, msg);
                }
            }
        });
    }

    protected void onResume() {
        // With no launch source (a later resume, or an intent without the extra), the application
        // supplies the last paused activity name for the current time.
        if(from == null)
            from = ShopApplicationLike.getInstance().getLastPausedActivityName(System.currentTimeMillis());
        String pageUrl = getClass().getName();
        if(this instanceof HomeActivity)
            pageUrl = ShopApplicationLike.getInstance().getHomeActivityFragment();
        // Pages whose resolved name is the H5BrowseActivity class name send no visit or screen
        // report here.
        if(!H5BrowseActivity.class.getName().equals(pageUrl)) {
            StatisticsUtil.pageVisit(this, getClass().getSimpleName(), pageUrl, from, null);
            TrackHelper.Screen screen = TrackHelper.track().screen(this);
            screen.title(getClass().getSimpleName());
            StatisticsUtil.setData(this, screen);
            screen.with(getTracker());
        }
        // Cleared so later resumes and pauses look the source up again instead of reusing the
        // launch value.
        from = null;
        lastResumeTime = System.currentTimeMillis();
        super.onResume();
    }

    protected void onPause(){
        // Example: resumed at 10,000 ms and paused at 13,500 ms gives a time of 3,500 ms.
        long time = System.currentTimeMillis() - lastResumeTime;
        if(from == null)
            from = ShopApplicationLike.getInstance().getLastPausedActivityName();

        String pageUrl= getClass().getName();
        if(this instanceof HomeActivity)
            pageUrl = ShopApplicationLike.getInstance().getHomeActivityFragment();
        // The map from addStatisticsData goes with every pause report and is never cleared here.
        StatisticsUtil.pageRemainTime(this, getClass().getSimpleName(),pageUrl, from, time, statisticsMap);
        from = null;
        super.onPause();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setNavigationBarColor(@ColorInt int color){
        if(SupportVersion.Lollipop()){
            Window win = getWindow();
            win.setNavigationBarColor(color);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setStatusBarColor(@ColorInt int color){
        if(SupportVersion.Lollipop()){
            Window win = getWindow();
            win.setStatusBarColor(color);
            View decorView = win.getDecorView();
            // Replaces every other system UI flag and always sets the light status bar flag,
            // whatever the color.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    protected void setStatusBarColor(@ColorInt int color, boolean bDark){
        if(SupportVersion.M()){
            Window win = getWindow();
            win.setStatusBarColor(color);

            View decorView = win.getDecorView();
            if(decorView != null){
                // Keeps the existing flags and toggles only the light status bar bit; bDark true
                // sets it, false clears it.
                int vis = decorView.getSystemUiVisibility();
                if(bDark)
                    vis = vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                else
                    vis = vis &(~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                decorView.setSystemUiVisibility(vis);
            }
        }
    }

    /**
     * Delegates to onBackPressed so subclass overrides of back handling apply.
     */
    public void onReturnClick(View v) {
        Log.d(TAG, "onReturnClick >>>");
        onBackPressed();
    }

    public void onForwardClick(View v) {
        Log.d(TAG,"onForwardClick >>>");
        // A new popup is built on each click and given the current notice flags, which may still
        // be null.
        menuWindow = new GXNavigationPopwindow(mActivity);
        menuWindow.showPopItems(getNoticeShows());
        menuWindow.showAsDropDown(v);
        VdsAgent.showAsDropDown(menuWindow,v);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeEvent(NoticeEvent event){
        // The event argument is ignored and the application-wide NoticeEvent is read instead,
        // which is why onStart can pass null.
        NoticeEvent noticeEvent = ShopApplicationLike.getNoticeEvent();
        // The menu badge follows the total count; the cart and message flags become the shows
        // array, e.g. cart 0 and messages 3 give [false, true].
        showNotice(noticeEvent.getAllCount() > 0, noticeEvent.getCartCount() > 0, noticeEvent.getMessageCount() > 0);
    }

    protected void onStart() {
        super.onStart();
        if(enableEventBus && !EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Refreshing on each start lets the badge catch changes made while the activity was
        // stopped.
        onNoticeEvent(null);
    }

    protected void onStop() {
        super.onStop();
    }

    protected void onDestroy() {
        // Runs even when EventBus was disabled and never registered.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public boolean[] getNoticeShows() {
        return noticeShows;
    }

    protected void showNotice(final boolean showMenu, final boolean... shows) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!isFinishing() && ivBaseNotice != null){
                    GXNewBaseActivity.this.noticeShows = shows;
                    // Only an explicit null argument reaches this; it becomes two false flags.
                    if(GXNewBaseActivity.this.noticeShows == null){
                        GXNewBaseActivity.this.noticeShows = new boolean[2];
                    }
                    // Example: showMenu false with shows [false, true] makes the badge visible;
                    // all false hides it.
                    boolean show = showMenu;
                    if(!show){
                        for(int i = 0; i < GXNewBaseActivity.this.noticeShows.length; i++){
                            if(GXNewBaseActivity.this.noticeShows[i]){
                                show = true;
                                break;
                            }
                        }
                    }
                    ivBaseNotice.setVisibility(show ? View.VISIBLE : View.GONE);
                }else{
                    Log.e("GXNewBaseActivity", "showNotice  isFinishing() || ivBaseNotice == null >> return;");
                }
            }
        });
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Forces fontScale back to 1.0 so text ignores the system font size, e.g. a user setting
        // of 1.15 is reset to 1.0 on the next call.
        if(res != null && res.getConfiguration().fontScale != 1.0f){
            Configuration configuration = res.getConfiguration();
            configuration.fontScale = 1.0f;
            res.updateConfiguration(configuration,res.getDisplayMetrics());
        }
        return res;
    }
}
