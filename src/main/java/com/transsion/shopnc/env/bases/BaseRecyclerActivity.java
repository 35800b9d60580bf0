/*
 * Adds shop-wide behaviour on top of the library's recycler activity base: a notice badge, a
 * navigation popup, intent tagging and page statistics. An EventBus subscription, registered in
 * onStart and dropped in onStop or onDestroy, drives onNoticeEvent, which feeds showNotice; the
 * flags it stores are later handed to the popup in onForwardClick. onResume records a page visit
 * and stamps lastResumeTime, and onPause reports time on page with statisticsMap, the two sharing
 * from and clearing it after each use.
 */
package com.transsion.shopnc.env.bases;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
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

public abstract class BaseRecyclerActivity<T, RV extends RecyclerView, A extends RecyclerView.Adapter<? extends RecyclerView.ViewHolder>>
        extends zuo.biao.library.base.BaseRecyclerActivity<T, RV, A> {

    private static final String TAG = "BaseRecyclerActivity";
    /**
     * Extra key under which both start methods store the name of the launching page.
     */
    public static final String INTENT_FROM = "GXNewBaseActivity_From";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeEvent(NoticeEvent event) {
        NoticeEvent noticeEvent = ShopApplicationLike.getNoticeEvent();
        showNotice(noticeEvent.getAllCount() > 0, noticeEvent.getCartCount() > 0, noticeEvent.getMessageCount() > 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Refreshes the badge at once from stored state, since no events reach this subscriber
        // while it is unregistered.
        onNoticeEvent(null);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Flags last applied by showNotice; getNoticeShows returns null until its first run.
     */
    private boolean[] noticeShows;

    public boolean[] getNoticeShows() {
        return noticeShows;
    }

    /**
     * The badge is visible when showMenu is true or any entry of shows is true, otherwise gone.
     * The field update and visibility change happen inside the Runnable given to runUiThread, not
     * at call time.
     */
    protected void showNotice(final boolean showMenu, final boolean... shows) {
        runUiThread(new Runnable() {
            @Override
            public void run() {
                if (ivBaseNotice == null) {
                    Log.e(TAG, "showNotice  ivBaseNotice == null >> return;");
                    return;
                }
                // Shows is null only when a caller passes null explicitly; a call with no extra
                // arguments gives an empty array, which the loop skips.
                noticeShows = shows;
                if (noticeShows == null) {
                    int size = 2;
                    noticeShows = new boolean[size];
                }
                boolean show = showMenu;
                if (!showMenu) {
                    for (int i = 0; i < noticeShows.length; i++) {
                        if (noticeShows[i]) {
                            show = true;
                            break;
                        }
                    }
                }
                ivBaseNotice.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    protected GXNavigationPopwindow menuWindow;

    @Override
    public void onForwardClick(View v) {
        super.onForwardClick(v);
        // A fresh popup is built on each click and gets the current flags, which are null if
        // showNotice has not run yet.
        menuWindow = new GXNavigationPopwindow(context);
        menuWindow.showPopItems(getNoticeShows());
        menuWindow.showAsDropDown(v);
        VdsAgent.showAsDropDown((PopupWindow) menuWindow, v);
    }

    @Override
    public void startActivity(Intent intent) {
        // A null intent skips tagging and goes to the superclass unchanged; for the home activity
        // the app's current fragment name replaces the class name.
        if (intent != null) {
            String name = getClass().getName();
            if (HomeActivity.class.getName().equals(name)) {//解决不能区别是哪一个首页fragment问题
                name = ShopApplicationLike.getInstance().getHomeActivityFragment();
            }
            intent.putExtra(INTENT_FROM, name);
        }
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (intent != null) {
            String name = getClass().getName();
            if (HomeActivity.class.getName().equals(name)) {//解决不能区别是哪一个首页fragment问题
                name = ShopApplicationLike.getInstance().getHomeActivityFragment();
            }
            intent.putExtra(INTENT_FROM, name);
        }
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * 隐藏软键盘
     */
    public final void hiddenGXKeyBoard(View mView) {
        Utils.hideSoftInputFromWindow(context, mView);
    }

    /**
     * Pairs collected by addStatisticsData are passed with every onPause report; nothing here
     * removes them, so they accompany later reports too.
     */
    Map<String, String> statisticsMap = new HashMap<>();

    /**
     * 添加统计数据
     *
     * @param key
     * @param value
     */
    protected void addStatisticsData(String key, String value) {
        if (statisticsMap != null) {
            statisticsMap.put(key, value);
        }
    }

    /**
     * 获取统计工具
     */
    protected Tracker getTracker() {
        // The user id on the shared tracker is reset to HttpNetwork.key on each call, so the
        // current key goes with each screen sent.
        Tracker mTracker = ShopApplicationLike.getInstance().getTracker();
        mTracker.setUserId(HttpNetwork.key);
        return mTracker;
    }

    /**
     * Source page name; a subclass may set it before onResume, otherwise it is looked up, and each
     * lifecycle report clears it after use.
     */
    protected String from;

    @Override
    protected void onResume() {
        if (from == null) {
            from = ShopApplicationLike.getInstance()
                    .getLastPausedActivityName(System.currentTimeMillis());
        }
        String pageUrl = getClass().getName();
        // H5BrowseActivity gets no visit or screen record here, but onPause still reports its time
        // on page.
        if (!H5BrowseActivity.class.getName().equals(pageUrl)) {
            StatisticsUtil.pageVisit(this, getClass().getSimpleName(), pageUrl, from, null);
            TrackHelper.Screen screen = TrackHelper.track().screen(this);
            screen.title(getClass().getSimpleName());
            StatisticsUtil.setData(this, screen);
            screen.with(getTracker());
        }
        from = null;
        lastResumeTime = System.currentTimeMillis();
        super.onResume();
    }

    protected long lastResumeTime;

    @Override
    protected void onPause() {
        // Milliseconds since the last resume, e.g. resume at 10000 and pause at 13500 gives 3500.
        long time = System.currentTimeMillis() - lastResumeTime;
        if (from == null) {
            from = ShopApplicationLike.getInstance()
                    .getLastPausedActivityName();
        }
        String pageUrl = getClass().getName();
        StatisticsUtil.pageRemainTime(this, getClass().getSimpleName(), pageUrl, from, time, statisticsMap);
        from = null;
        super.onPause();
    }

    /**
     * 设置导航栏颜色，仅在5.0及以上生效
     *
     * @param color
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setNavigationBarColor(@ColorInt int color) {
        if (SupportVersion.Lollipop()) {
            Window win = getWindow();
            win.setNavigationBarColor(color);
        }
    }

    /**
     * 设置状态栏颜色并使用浅色状态栏样式，仅在5.0及以上生效
     *
     * @param color
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setStatusBarColor(@ColorInt int color) {
        if (SupportVersion.Lollipop()) {
            Window win = getWindow();
            win.setStatusBarColor(color);
            View decorView = win.getDecorView();
            // Replaces every other system UI flag on the decor view with these two, so status bar
            // icons are drawn dark over the new color.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
    }
}
