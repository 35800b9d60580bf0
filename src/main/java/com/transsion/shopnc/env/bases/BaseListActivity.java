/*
 * Base activity for screens that show HTTP-loaded data in an AbsListView through a ListAdapter,
 * adding a notice badge, source tagging and page statistics to the library base class. While
 * started, it listens on the default EventBus for NoticeEvent and turns the application's counts
 * into the visibility of ivBaseNotice; the same flags feed the popup menu opened from the forward
 * button. Every Intent it starts carries the caller's name under INTENT_FROM. onResume reports a
 * page visit and stamps lastResumeTime, and onPause reports the time spent together with
 * statisticsMap.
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

public abstract class BaseListActivity<T, LV extends AbsListView, A extends ListAdapter> extends zuo.biao.library.base.BaseListActivity<T, LV, A> {

  private static final String TAG = "BaseListActivity";

  /**
   * Extra key read by target screens to learn which screen launched them.
   */
  public static final String INTENT_FROM = "GXNewBaseActivity_From";
  /**
   * Source screen for the current visit, resolved lazily and set back to null after each report.
   */
  protected String from;
  protected long lastResumeTime;// 上次进入本Activity时间戳，用来记录在这个页面停留多久
  protected GXNavigationPopwindow menuWindow;
  /**
   * Most recent flags from showNotice, defaulting to two false entries when none were passed;
   * consumed by the forward menu.
   */
  private boolean[] noticeShows;

  /**
   * Ignores its argument and reads the application's stored NoticeEvent, so it also works when
   * called with null. Example: all=2, cart=0, message=0 gives showMenu true and a visible badge.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNoticeEvent(NoticeEvent event) {
    NoticeEvent noticeEvent = ShopApplicationLike.getNoticeEvent();
    showNotice(noticeEvent.getAllCount() > 0, noticeEvent.getCartCount() > 0, noticeEvent.getMessageCount() > 0);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Registering a subscriber that is already registered makes EventBus throw, hence the check.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    // Refreshes the badge for changes posted while unsubscribed.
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

  public boolean[] getNoticeShows() {
    return noticeShows;
  }

  /**
   * Runs on the UI thread and only logs when ivBaseNotice is missing. The badge shows if showMenu
   * is true or any element of shows is true; with showMenu false and no true flag it is hidden.
   */
  protected void showNotice(final boolean showMenu, final boolean... shows) {
    runUiThread(new Runnable() {
      @Override
      public void run() {
        if (ivBaseNotice == null) {
          zuo.biao.library.util.Log.e(TAG, "showNotice  ivBaseNotice == null >> return;");
        } else {
          noticeShows = shows;
          if (noticeShows == null) {
            noticeShows = new boolean[2];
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
      }
    });
  }

  @Override
  public void onForwardClick(View v) {
    super.onForwardClick(v);
    // Each click builds a fresh popup with the latest flags and also hands it to the GrowingIO
    // agent.
    menuWindow = new GXNavigationPopwindow(context);
    menuWindow.showPopItems(getNoticeShows());
    menuWindow.showAsDropDown(v);
    VdsAgent.showAsDropDown((PopupWindow) menuWindow, v);
  }

  @Override
  public void startActivity(Intent intent) {
    if (intent != null) {
      String name = getClass().getName();
      // HomeActivity reports its current home fragment name from the application instead of its
      // own class name.
      if (HomeActivity.class.getName().equals(name)) {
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
      if (HomeActivity.class.getName().equals(name)) {
        name = ShopApplicationLike.getInstance().getHomeActivityFragment();
      }
      intent.putExtra(INTENT_FROM, name);
    }
    super.startActivityForResult(intent, requestCode);
  }

  public final void hiddenGXKeyBoard(View mView) {
    Utils.hideSoftInputFromWindow(context, mView);
  }

  /**
   * Key/value pairs attached to the stay-time report; they persist across visits because nothing
   * here clears them.
   */
  Map<String, String> statisticsMap = new HashMap<>();

  protected void addStatisticsData(String key, String value) {
    if (statisticsMap != null) {
      statisticsMap.put(key, value);
    }
  }

  protected Tracker getTracker() {
    Tracker tracker = ShopApplicationLike.getInstance().getTracker();
    // The shared tracker gets HttpNetwork.key as its user id each time it is fetched.
    tracker.setUserId(HttpNetwork.key);
    return tracker;
  }

  @Override
  protected void onResume() {
    // Keeps a source a subclass set earlier; otherwise asks the application for the last paused
    // screen, passing the current time.
    if (from == null) {
      from = ShopApplicationLike.getInstance().getLastPausedActivityName(System.currentTimeMillis());
    }

    // 页面访问统计
    String pageUrl = getClass().getName();
    // H5BrowseActivity is excluded from this visit reporting.
    if (!H5BrowseActivity.class.getName().equals(pageUrl)) {
      StatisticsUtil.pageVisit(this, getClass().getSimpleName(), pageUrl, from, null);
      TrackHelper.Screen screen = TrackHelper.track().screen(this);
      screen.title(getClass().getSimpleName());
      StatisticsUtil.setData(this, screen);
      screen.with(getTracker());
    }
    // Reset so onPause looks up its own source; the timestamp is the start of the stay measured in
    // onPause.
    from = null;
    lastResumeTime = System.currentTimeMillis();
    super.onResume();
  }

  @Override
  protected void onPause() {
    // Stay length in milliseconds; for example, resumed at 2000 and paused at 9000 gives 7000.
    long time = System.currentTimeMillis() - lastResumeTime;
    if (from == null) {
      from = ShopApplicationLike.getInstance().getLastPausedActivityName();
    }
    String pageUrl = getClass().getName();
    StatisticsUtil.pageRemainTime(this, getClass().getSimpleName(), pageUrl, from, time, statisticsMap);
    from = null;
    super.onPause();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private void setNavigationBarColor(@ColorInt int color) {
    // Applies the API 21 window calls only when SupportVersion.Lollipop() is true.
    if (SupportVersion.Lollipop()) {
      Window win = getWindow();
      win.setNavigationBarColor(color);
    }
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  protected void setStatusBarColor(@ColorInt int color) {
    if (SupportVersion.Lollipop()) {
      Window win = getWindow();
      win.setStatusBarColor(color);
      View decorView = win.getDecorView();
      // Overwrites all current system UI flags with a stable layout and dark status bar icons,
      // which take effect from API 23.
      int options = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
          | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
      decorView.setSystemUiVisibility(options);
    }
  }
}
