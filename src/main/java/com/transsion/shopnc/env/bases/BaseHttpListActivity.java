/*
 * Base for list activities that load over HTTP. It carries the same shared behaviour as
 * BaseActivity: an EventBus-driven notice badge, the navigation popup, the sender extra on started
 * intents, page statistics with a stored referrer and resume time, and status bar colouring.
 * Unlike BaseActivity, it also unregisters from EventBus in onStop, so badge events arrive only
 * while the activity is started. onStart re-registers and refreshes the badge from the
 * application's stored counts. The popup always drops down below its anchor, and there is no
 * progress dialog here.
 */
package com.transsion.shopnc.env.bases;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ListAdapter;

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

public abstract class BaseHttpListActivity<T, LV extends AbsListView, A extends ListAdapter> extends zuo.biao.library.base.BaseHttpListActivity<T, LV, A> {
    private static final String TAG = "BaseHttpListActivity";

    /**
     * Holds the same string as BaseActivity.INTENT_FROM, so a receiving page reads the sender the
     * same way whichever base started it.
     */
    public static final String INTENT_FROM = "GXNewBaseActivity_From";

    protected GXNavigationPopwindow menuWindow;
    /**
     * Badge flags from the last showNotice that found the badge view, cart then message when set
     * by onNoticeEvent. They are null until then and are passed to the popup.
     */
    private boolean[] noticeShows;
    //产品数据统计
    Map<String, String> statisticsMap = new HashMap<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeEvent(NoticeEvent noticeEvent){
        // The argument is ignored and the counts come from the application, which lets onStart
        // call this with null. Example: all 0, cart 0, message 1 gives flags {false, true}, so the
        // badge shows.
        NoticeEvent event = ShopApplicationLike.getNoticeEvent();
        showNotice(event.getAllCount()>0,event.getCartCount() >0,event.getMessageCount()>0);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStop unregisters, so onStart must register again each time the activity returns. The
        // check prevents EventBus from throwing on a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Events posted while stopped were not delivered, so the badge is rebuilt here from the
        // stored counts.
        onNoticeEvent(null);

    }

    @Override
    protected void onStop() {
        // Badge updates stop while the activity is not visible and resume through onStart.
        EventBus.getDefault().unregister(this);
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
     * showMenu alone can turn the badge on, and shows holds the per-item flags. Nothing is stored
     * if ivBaseNotice is missing, so getNoticeShows can stay null.
     */
    protected void showNotice(final boolean showMenu, final boolean... shows) {
        runUiThread(new Runnable() {
            @Override
            public void run() {
                if (ivBaseNotice == null) {
                    Log.e(TAG, "showNotice  ivBaseNotice == null >> return;");
                    return;
                }
                // A null array, passed only explicitly, becomes two false flags. Empty varargs
                // give a zero-length array.
                BaseHttpListActivity.this.noticeShows = shows;
                if (BaseHttpListActivity.this.noticeShows == null) {
                    BaseHttpListActivity.this.noticeShows = new boolean[2];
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

        // A fresh popup is built per click from the stored flags. It is always shown as a
        // drop-down under the anchor, at every API level. VdsAgent reports the show to the
        // analytics SDK.
        menuWindow = new GXNavigationPopwindow(context);
        menuWindow.showPopItems(getNoticeShows());
        menuWindow.showAsDropDown(v);
        VdsAgent.showAsDropDown(menuWindow, v);
    }

    @Override
    public void startActivity(Intent intent) {
        if(intent != null){
            // HomeActivity is replaced by its current fragment name as recorded by the
            // application. A null intent passes through to super.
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
            // Same sender tagging for screens started for a result.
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
        // Pairs added here accompany the time-on-page report in onPause. The same key overwrites,
        // and nothing here clears the map.
        if(statisticsMap != null){
            statisticsMap.put(key,value);
        }
    }

    //统计
    protected long lastResumeTime;
    /**
     * Referrer for the statistics calls. When null it is looked up from the application, and both
     * onResume and onPause reset it after reporting.
     */
    protected String from;
    /**
     * Applies the current HttpNetwork.key as the tracker's user id on every call, before the
     * screen hit is sent.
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
            // The resume lookup passes the current time, while onPause uses the overload without
            // one.
            from = ShopApplicationLike.getInstance().getLastPausedActivityName(System.currentTimeMillis());
        }

        String page = getClass().getName();
        //H5页面单独处理
        if(!H5BrowseActivity.class.getName().equals(page)){
            //速统埋点
            StatisticsUtil.pageVisit(this,getClass().getSimpleName(),page, from, null);

            //piwik埋点
            TrackHelper.Screen screen = TrackHelper.track().screen(this);
            // The screen is titled with the simple class name, and the full name goes to the visit
            // report as the page id.
            screen.title(getClass().getSimpleName());
            StatisticsUtil.setData(this,screen);
            screen.with(getTracker());
        }

        from = null;
        // Stored after reporting for onPause to subtract. Example: resumed at 20000 ms and paused
        // at 26000 ms reports 6000 ms.
        lastResumeTime = System.currentTimeMillis();
        super.onResume();
    }
    @Override
    protected void onPause() {
        long pauseTime = System.currentTimeMillis();
        // Elapsed milliseconds since the last onResume, sent with statisticsMap.
        long time = pauseTime - lastResumeTime;

        if(from == null){
            from = ShopApplicationLike.getInstance().getLastPausedActivityName();
        }
        //速统埋点
        String page = getClass().getName();
        StatisticsUtil.pageRemainTime(this,getClass().getSimpleName(),page,
                from,time,statisticsMap);

        from = null;
        super.onPause();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setNavigationBarColor(@ColorInt int color){
        // Applied only when SupportVersion.Lollipop() holds.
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
            // Dark status icons are requested for light colours. Setting these flags replaces any
            // other system UI flags on the decor view.
            win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

}
