/*
 * Serves as Tinker's application delegate: onBaseContextAttached installs Tinker, and onCreate
 * sets up the shared context, preferences, server URLs, database, web rules, crypto and payment
 * SDKs. It then registers lifecycle callbacks that keep the list of open activities and the last
 * paused page up to date. The constructor stores the singleton that getInstance returns. onCreate
 * must set the server URLs before the first getTracker call, because the tracker reads the
 * analytics URL once, when it is built.
 */
package com.transsion.shopnc.env;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.transsion.crypto.TCrypterSdk;
import com.transsion.mirabex.ICountryCB;
import com.transsion.mirabex.MiraBex;
import com.transsion.shopnc.BuildConfig;
import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.env.events.NoticeEvent;
import com.transsion.shopnc.env.h5.NativeWebRule;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.goods.detail.GoodsDetailActivity;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;

import org.piwik.sdk.Piwik;
import org.piwik.sdk.Tracker;
import org.piwik.sdk.TrackerConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import mirabex.payment.ServerUrls;
import zuo.biao.library.util.SettingUtil;

/**
 * The application's delegate (ShopApplication names it for Tinker): the start-up work, the stack
 * of open activities, the pages last visited and the state the screens share.
 */
public class ShopApplicationLike extends DefaultApplicationLike {
    private static final String TAG = "ShopApplicationLike";
    private static final String KEY_MIRABEX_APP_KEY = "KEY_MIRABEX_APP_KEY";
    private static final String KEY_MIRABEX_CP_ID = "KEY_MIRABEX_CP_ID";
    public static final String KEY_MIRABEX_SERVER = "KEY_MIRABEX_SERVER";
    /**
     * The order of this list fixes the numbers that getCurrentLanguageValue returns.
     */
    private static final List<String> LANGUAGES = Arrays.asList("in", "sw", "kt", "en");

    /**
     * Whether the settings screen still shows the "new version" notice in this run.
     */
    public static boolean isNoticeUpdate = true;

    /**
     * Set in the constructor, so getInstance returns null until the delegate has been created.
     */
    private static ShopApplicationLike instance;
    /**
     * Never null, because setNoticeEvent replaces null with a new event.
     */
    private static NoticeEvent noticeEvent = new NoticeEvent();

    /**
     * Open activities in creation order: onActivityCreated adds them and onActivityDestroyed
     * removes them.
     */
    private final List<Activity> activities = new ArrayList<>();
    private VisitRecord lastPausedActivity;
    private VisitRecord lastVisitFragment;
    private String lastWebViewUrl;
    private long lastWebViewTime;
    private boolean hasSendLocation;
    private Tracker tracker;

    public ShopApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                               long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
        instance = this;
    }

    public static ShopApplicationLike getInstance() {
        return instance;
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // Tinker is installed while the base context is attached, before onCreate runs.
        TinkerInstaller.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Application app = getApplication();
        // These statics and the preference helpers are set up first, because the steps below read
        // settings through them.
        ShopApplicationContext.application = app;
        ShopApplicationContext.context = app.getApplicationContext();
        GXSharedPrefeUtils.inits(app);
        SettingUtil.init(app);
        // The server the user set (tests and the start set 127.0.0.1), else the ugHttps flavour's.
        String server = SettingUtil.getCurrentServerAddress();
        // htmlUrl and the analytics URL are derived from docUrl, so all three follow whichever
        // server is chosen here.
        ApiUrl.docUrl = TextUtils.isEmpty(server) ? Config.PKG_NAME_UG_HTTPS_URL : server;
        ApiUrl.htmlUrl = ApiUrl.docUrl;
        ApiUrl.PIWIK_URL = ApiUrl.docUrl + "/piwik.php";
        ApiUrl.fileProvider = BuildConfig.APPLICATION_ID + ".fileprovider";
        GreenDaoHelper.initDatabase(app);
        NativeWebRule.initFromLocal(app);
        TCrypterSdk.init(app);
        SharedPreferences setting = app.getSharedPreferences(SettingUtil.APP_SETTING, Context.MODE_PRIVATE);
        // The payment SDK's server, app key and cp id come from the app settings preferences, and
        // each is an empty string when never saved.
        ServerUrls.serverAddress = setting.getString(KEY_MIRABEX_SERVER, "");
        MiraBex.init(app, setting.getString(KEY_MIRABEX_APP_KEY, ""), setting.getString(KEY_MIRABEX_CP_ID, ""), BuildConfig.DEBUG, new ICountryCB() {
            @Override
            public void onResult(String countryCode) {
                Log.i(TAG, "MiraBex country " + countryCode);
            }

            @Override
            public void onFail(int errorCode) {
                Log.w(TAG, "MiraBex init failed " + errorCode);
            }
        });
        app.registerActivityLifecycleCallbacks(activityCallbacks);
    }

    /**
     * Built lazily and once per delegate under the lock, so a change to ApiUrl.PIWIK_URL after the
     * first call has no effect on the tracker.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = Piwik.getInstance(getApplication()).newTracker(TrackerConfig.createDefault(ApiUrl.PIWIK_URL, ApiUrl.PIWIK_SITE_ID));
        }
        return tracker;
    }

    public static NoticeEvent getNoticeEvent() {
        return noticeEvent;
    }

    public static void setNoticeEvent(NoticeEvent event) {
        noticeEvent = event == null ? new NoticeEvent() : event;
    }

    /**
     * The order lists of this build have no "unpaid" tab.
     */
    public static boolean isShowUnpay() {
        return false;
    }

    /**
     * Finishes every open activity but except and, unless includeHome, HomeActivity.
     */
    public void finishAllActivityExcept(Activity except, boolean includeHome) {
        // Iterates over a copy, so entries removed by onActivityDestroyed do not disturb the loop;
        // a null except excludes no activity by identity.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != except && (includeHome || !(activity instanceof HomeActivity))) {
                activity.finish();
            }
        }
    }

    /**
     * Keeps at most max goods detail screens open, finishing the oldest.
     */
    public void limitGoodsDetailActivity(int max) {
        List<Activity> details = new ArrayList<>();
        for (Activity activity : activities) {
            // Activities that are already finishing do not count toward max.
            if (activity instanceof GoodsDetailActivity && !activity.isFinishing()) {
                details.add(activity);
            }
        }
        // With 5 open detail screens and max 3, indexes 0 and 1, the earliest created, are
        // finished; max 0 finishes all of them.
        for (int i = 0; i < details.size() - max; i++) {
            details.get(i).finish();
        }
    }

    /**
     * The page of the activity paused last, at or before time (ms); HomeActivity counts as the
     * home page it showed.
     */
    public String getLastPausedActivityName(long time) {
        VisitRecord record = lastPausedActivity;
        // Returns null when nothing has been paused yet or the last pause came after time. For
        // example, a pause at 1000 with time 900 gives null.
        return record != null && record.getTime() <= time ? record.getName() : null;
    }

    public String getLastPausedActivityName() {
        // Long.MAX_VALUE accepts any recorded pause.
        return getLastPausedActivityName(Long.MAX_VALUE);
    }

    public void addFragmentVisitRecord(String name) {
        lastVisitFragment = new VisitRecord(System.currentTimeMillis(), name);
    }

    public VisitRecord getLastVisitFragment() {
        return lastVisitFragment;
    }

    /**
     * The page HomeActivity shows now.
     */
    public String getHomeActivityFragment() {
        return lastVisitFragment == null ? null : lastVisitFragment.getName();
    }

    /**
     * The chosen language as a number (0 Hindi, 1 Kiswahili, 2 French, 3 English).
     */
    public float getCurrentLanguageValue() {
        // The index of the saved language code in LANGUAGES, returned as a float: the default "en"
        // gives 3, and a code not in the list gives -1.
        return LANGUAGES.indexOf(GXSharedPrefeUtils.getSharedPreferencesString("egt-lang", "en"));
    }

    /**
     * Whether the new, flat category page is used (the server's category style).
     */
    public boolean getIsNewCategory() {
        return GXSharedPrefeUtils.getSharedPreferencesBoolean("is_new_category", false);
    }

    public void saveIsNewCategory(boolean isNewCategory) {
        GXSharedPrefeUtils.putSharedPreferencesBoolean("is_new_category", isNewCategory);
    }

    public boolean isHasSendLocation() {
        return hasSendLocation;
    }

    public void setHasSendLocation(boolean hasSendLocation) {
        this.hasSendLocation = hasSendLocation;
    }

    public String getLastWebViewUrl() {
        return lastWebViewUrl;
    }

    public void setLastWebViewUrl(String lastWebViewUrl) {
        this.lastWebViewUrl = lastWebViewUrl;
    }

    public long getLastWebViewTime() {
        return lastWebViewTime;
    }

    public void setLastWebViewTime(long lastWebViewTime) {
        this.lastWebViewTime = lastWebViewTime;
    }

    /**
     * The roots of the storages the app can write to (internal and SD cards), a new set each call.
     */
    public HashSet<String> getSD() {
        HashSet<String> set = new HashSet<>();
        // getExternalFilesDirs can return null entries for storage that is not available, so those
        // are skipped.
        for (File dir : ContextCompat.getExternalFilesDirs(getApplication(), null)) {
            if (dir != null) {
                String path = dir.getAbsolutePath();
                int end = path.indexOf("/Android/data");
                // Cuts each path at its app-specific folder; for example,
                // /storage/emulated/0/Android/data/pkg/files becomes /storage/emulated/0. A path
                // without the marker, or with it at the start, is kept whole, and the set drops
                // duplicates.
                set.add(end > 0 ? path.substring(0, end) : path);
            }
        }
        return set;
    }

    /**
     * Built when the delegate is constructed, so it is ready when onCreate registers it.
     */
    private final Application.ActivityLifecycleCallbacks activityCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // For HomeActivity the record holds the last visited fragment name, which is null if
            // no fragment visit was recorded.
            String name = activity instanceof HomeActivity ? getHomeActivityFragment() : activity.getClass().getName();
            lastPausedActivity = new VisitRecord(System.currentTimeMillis(), name);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    };
}
