/*
 * Gives the library's tab activity base the same shop behaviour as the recycler base: notice
 * badge, navigation popup, intent tagging and page statistics. onStart subscribes to EventBus and
 * refreshes the badge, onStop and onDestroy unsubscribe, and each NoticeEvent turns the
 * application's stored counts into flags for showNotice, which the popup later reads via
 * getNoticeShows. onResume and onPause share from and lastResumeTime to report a page visit and
 * then the time spent, attaching statisticsMap to the latter.
 */
package com.transsion.shopnc.env.bases;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.ColorInt;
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

public abstract class BaseTabActivity extends zuo.biao.library.base.BaseTabActivity {

    private static final String TAG = "BaseTabActivity";
    /**
     * Extra key holding the launching page's name on every non-null outgoing intent.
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
        // Applies current counts now, since events posted before registration were not delivered
        // here.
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
     * Set only inside showNotice's Runnable; null before that has run.
     */
    private boolean[] noticeShows;

    public boolean[] getNoticeShows() {
        return noticeShows;
    }

    /**
     * Shows the badge when showMenu or any flag is true and hides it otherwise. If the badge view
     * is null nothing is stored, so getNoticeShows keeps its previous value.
     */
    protected void showNotice(final boolean showMenu, final boolean... shows) {
        runUiThread(new Runnable() {
            @Override
            public void run() {
                if (ivBaseNotice == null) {
                    Log.e(TAG, "showNotice  ivBaseNotice == null >> return;");
                    return;
                }
                noticeShows = shows;
                // Reached only for an explicit null; two false flags are stored so later readers
                // get an array.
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
        // Each click replaces menuWindow with a new popup anchored below the clicked view.
        menuWindow = new GXNavigationPopwindow(context);
        menuWindow.showPopItems(getNoticeShows());
        menuWindow.showAsDropDown(v);
        VdsAgent.showAsDropDown((PopupWindow) menuWindow, v);
    }

    @Override
    public void startActivity(Intent intent) {
        // Null intents are forwarded untagged; HomeActivity reports its current fragment name from
        // the application instead of its class name.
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
     * Filled by addStatisticsData and sent with each pause report; entries stay until overwritten
     * by the same key.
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
        // Sets HttpNetwork.key as the user id each time before returning the shared tracker.
        Tracker mTracker = ShopApplicationLike.getInstance().getTracker();
        mTracker.setUserId(HttpNetwork.key);
        return mTracker;
    }

    /**
     * Optional source page; when null, onResume and onPause each look it up, and both reset it
     * after reporting.
     */
    protected String from;

    @Override
    protected void onResume() {
        if (from == null) {
            from = ShopApplicationLike.getInstance()
                    .getLastPausedActivityName(System.currentTimeMillis());
        }
        String pageUrl = getClass().getName();
        // Visit and screen tracking are skipped for H5BrowseActivity, while onPause still reports
        // its time.
        if (!H5BrowseActivity.class.getName().equals(pageUrl)) {
            StatisticsUtil.pageVisit(this, getClass().getSimpleName(), pageUrl, from, null);
            TrackHelper.Screen screen = TrackHelper.track().screen(this);
            screen.title(getClass().getSimpleName());
            StatisticsUtil.setData(this, screen);
            screen.with(getTracker());
        }
        from = null;
        // Set before super.onResume so the next onPause can measure visible time.
        lastResumeTime = System.currentTimeMillis();
        super.onResume();
    }

    protected long lastResumeTime;

    @Override
    protected void onPause() {
        // Elapsed milliseconds, e.g. resumed at 20000 and paused at 26000 gives 6000.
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
            // Setting the whole flag set drops any flags set earlier and switches to dark status
            // bar icons.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
    }
}
