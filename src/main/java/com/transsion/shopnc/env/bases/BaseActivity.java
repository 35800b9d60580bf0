/*
 * Base class for the app's activities, layering shared behaviour over the library activity: a
 * blocking progress spinner, a notice badge kept in step with EventBus notice events, a navigation
 * popup opened from the forward button, a sender name added to intents started here, and
 * page-visit and time-on-page statistics. onStart registers with EventBus and refreshes the badge
 * at once, and onDestroy unregisters. onResume records the referring page and the resume time, and
 * onPause reports the elapsed time together with the pairs gathered through addStatisticsData. The
 * badge flags stored by showNotice are what the popup shows when it opens.
 */
package com.transsion.shopnc.env.bases;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.Window;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.transsion.shopnc.R;
import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.events.NoticeEvent;
import com.transsion.shopnc.env.h5.H5BrowseActivity;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.widget.GXNavigationPopwindow;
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

/**
 * activity基类
 */
public abstract class BaseActivity extends zuo.biao.library.base.BaseActivity {
    private static final String TAG = "BaseActivity";

    /**
     * Extra key under which startActivity and startActivityForResult store the name of the page
     * that started the next screen. The fragment base classes write the same key through this
     * constant.
     */
    public static final String INTENT_FROM = "GXNewBaseActivity_From";

    protected GXNavigationPopwindow menuWindow;
    /**
     * Per-item badge flags from the last showNotice that reached the badge view. From
     * onNoticeEvent these are cart then message. The field stays null until then and is handed to
     * the popup in onForwardClick.
     */
    private boolean[] noticeShows;
    //产品数据统计
    Map<String, String> mStatisticsMap = new HashMap<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeEvent(NoticeEvent noticeEvent){
        // The argument is ignored and the counts are read from the application-wide event, so
        // onStart can call this with null. allCount alone decides the menu badge. Example: all 0,
        // cart 2, message 0 gives showMenu false and flags {true, false}, and the loop in
        // showNotice still turns the badge on.
        NoticeEvent event = ShopApplicationLike.getNoticeEvent();
        showNotice(event.getAllCount()>0,event.getCartCount() >0,event.getMessageCount()>0);
    }

    private ProgressDialog mProgressDialog;
    @Override
    public void showProgressDialog() {
        // No dialog is built for an activity that is already finishing. Each call closes any earlier
        // dialog, then creates a new one and keeps the reference that dismissProgressDialog closes.
        if (!isFinishing())
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    mProgressDialog = new ProgressDialog(BaseActivity.this);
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

    @Override
    public void dismissProgressDialog() {
        // Clearing the field after dismissing makes a repeated call do nothing and lets the next
        // showProgressDialog start without an old dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        });
    }

    /**
     * 注册eventbus
     */
    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs each time the activity returns to the foreground, but unregistering happens
        // only in onDestroy. EventBus throws if the same subscriber registers twice, so the check
        // is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Reads the current counts right away, so the badge is correct on first display without
        // waiting for the next posted event.
        onNoticeEvent(null);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //反注册eventbus
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public boolean[] getNoticeShows() {
        return noticeShows;
    }


    /**
     * showMenu forces the badge on by itself, and shows carries the per-item flags kept for the
     * popup. If ivBaseNotice is not set up, the method returns before storing anything, so
     * getNoticeShows can stay null.
     */
    protected void showNotice(final boolean showMenu, final boolean... shows) {
        runUiThread(new Runnable() {
            @Override
            public void run() {
                if (ivBaseNotice == null) {
                    Log.e(TAG, "showNotice  ivBaseNotice == null >> return;");
                    return;
                }
                // The flags are stored before visibility is decided. A null array, which only
                // happens when null is passed explicitly, becomes two false flags. An empty
                // varargs call gives a zero-length array and no extra badge reason.
                BaseActivity.this.noticeShows = shows;
                if (BaseActivity.this.noticeShows == null) {
                    BaseActivity.this.noticeShows = new boolean[2];
                }
                boolean show = showMenu;
                if (!show) {
                    for (int i = 0; i < noticeShows.length; i++) {
                        if (noticeShows[i]) {//如果有一个需要显示小红点，则跳出循环
                            show = true;
                            break;
                        }
                    }
                }
                ivBaseNotice.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onForwardClick(View v) {
        super.onForwardClick(v);
        // A new popup is built on every click and seeded with the stored badge flags, so it
        // reflects the latest notice state.
        menuWindow = new GXNavigationPopwindow(context);
        menuWindow.showPopItems(getNoticeShows());
        // Below API 24 the popup drops down under the anchor. From 24 on it is placed at the
        // anchor's screen position, 2 pixels lower. Example: an anchor at (300, 40) shows the
        // popup at x 300, y 42. Each VdsAgent call reports the same show to the analytics SDK.
        if (Build.VERSION.SDK_INT < 24) {
            menuWindow.showAsDropDown(v);
            VdsAgent.showAsDropDown(menuWindow, v);
        } else {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            menuWindow.showAtLocation(v, 0, location[0], location[1] + 2);
            VdsAgent.showAtLocation(menuWindow,v,0, location[0], location[1] + 2);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        if(intent != null){
            // Tags the intent with this class name. For HomeActivity the application's record of
            // its current fragment is used instead, so the next page can tell which tab it came
            // from. A null intent goes to super untouched.
            String from = getClass().getName();
            if(HomeActivity.class.getName().equals(from)){
                from = ShopApplicationLike.getInstance().getHomeActivityFragment();
            }
            intent.putExtra(INTENT_FROM,from);
        }
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if(intent != null){
            // Same sender tagging as startActivity, for screens started for a result.
            String from = getClass().getName();
            if(HomeActivity.class.getName().equals(from)){
                from = ShopApplicationLike.getInstance().getHomeActivityFragment();
            }
            intent.putExtra(INTENT_FROM,from);
        }
        super.startActivityForResult(intent, requestCode);
    }


    /*———————————————————————————————————————共用方法———————————————————————————————————————————————*/



    public final void hiddenGXKeyBoard(View mView) {
        Utils.hideSoftInputFromWindow(context, mView);
    }

    //添加统计传值
    protected void addStatisticsData(String key,String value){
        // Collects extra pairs that onPause sends with the time-on-page report. A later put with
        // the same key overwrites the earlier one. Nothing here clears the map, so values carry
        // over to later pauses.
        if(mStatisticsMap != null){
            mStatisticsMap.put(key,value);
        }
    }

    //统计
    protected long mLastResumeTime;
    /**
     * Referring page for the statistics calls. If it is still null at onResume or onPause, it is
     * filled from the application's last paused activity. Both methods reset it to null after
     * reporting, so each report looks it up afresh.
     */
    protected String from;
    /**
     * Sets the user id on the shared tracker to HttpNetwork.key on every call, so each screen hit
     * carries the key current at that moment.
     */
    protected Tracker getTracker(){
        ShopApplicationLike app = ShopApplicationLike.getInstance();
        Tracker tracker = app.getTracker();
        //设置唯一用户id
        tracker.setUserId(HttpNetwork.key);
        return tracker;
    }
    @Override
    protected void onResume() {
        if(from == null){
            // onResume asks for the last paused activity with the current time. onPause uses the
            // overload without one.
            from = ShopApplicationLike.getInstance().getLastPausedActivityName(System.currentTimeMillis());
        }

        String page = getClass().getName();
        //H5页面单独处理
        if(!H5BrowseActivity.class.getName().equals(page)){
            //速统埋点
            StatisticsUtil.pageVisit(this,getClass().getSimpleName(),page, from, null);

            //piwik埋点
            TrackHelper.Screen screen = TrackHelper.track().screen(this);
            // The screen title is the simple class name, while the visit report above also passes
            // the full class name as the page id.
            screen.title(getClass().getSimpleName());
            StatisticsUtil.setData(this,screen);
            screen.with(getTracker());
        }

        from = null;
        // Set after reporting, so onPause measures from here. Example: resumed at 10000 ms and
        // paused at 13500 ms gives time 3500, which is milliseconds.
        mLastResumeTime = System.currentTimeMillis();
        super.onResume();
    }
    @Override
    protected void onPause() {
        long pauseTime = System.currentTimeMillis();
        long time = pauseTime - mLastResumeTime;

        if(from == null){
            from = ShopApplicationLike.getInstance().getLastPausedActivityName();
        }
        //速统埋点
        String page = getClass().getName();
        StatisticsUtil.pageRemainTime(this,getClass().getSimpleName(),page,
                from,time,mStatisticsMap);

        from = null;
        super.onPause();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setNavigationBarColor(@ColorInt int color){
        // Only applied when SupportVersion.Lollipop() holds. Otherwise the call changes nothing.
        if(SupportVersion.Lollipop()) {
            Window win = getWindow();
            //修改底部导航
            win.setNavigationBarColor(color);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setStatusBarColor(@ColorInt int color){
        if(SupportVersion.Lollipop()){
            Window win = getWindow();
            //修改顶部状态栏
            win.setStatusBarColor(color);
            // The light-status-bar flag draws status bar icons dark for light colours. Setting
            // these two flags replaces any other system UI flags on the decor view.
            win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

}
