/*
 * Reports analytics events to a Piwik tracker and gathers the device details those reports carry.
 * The event and click overloads all funnel into one private builder. That builder fetches the
 * application's tracker, stamps it with HttpNetwork.key as user id, and attaches an optional name,
 * value and custom dimensions. setData fills a screen view with numbered custom dimensions drawn
 * from DeviceInfo, shared preferences, storage probes and an installed-package scan.
 * getStatisticsData flattens similar details into a JSON string, and setData may fill the shared
 * static HttpNetwork.userid from preferences.
 */
package com.transsion.shopnc.env;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.firebase.crash.FirebaseCrash;
import com.orhanobut.logger.Logger;
import com.transsion.shopnc.env.location.LocationBean;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.utils.Arith;
import com.transsion.shopnc.utils.DeviceInfo;
import com.transsion.shopnc.utils.GXInstallationUtils;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.LogUtils;
import com.transsion.shopnc.utils.SupportVersion;
import com.transsion.shopnc.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.piwik.sdk.Tracker;
import org.piwik.sdk.extra.EcommerceItems;
import org.piwik.sdk.extra.TrackHelper;

import zuo.biao.library.util.StringUtil;

public class StatisticsUtil {

    public static final String EVENT_CATEGORY_ACTIVITY = "Activity";  //页面

    public static final String EVENT_CATEGORY_PUSH = "Push";
    public static final String EVENT_CATEGORY_CLICK = "Click";    //点击
    public static final String EVENT_CATEGORY_PATCH = "Patch";


    public static final String EVENT_NAME_CLICK = "Click";
    public static final String EVENT_NAME_INPUT = "Input";
    public static final String EVENT_ACTION_FIRST_RUN = "FirstRun";
    public static final String EVENT_NAME_AUTO = "Auto";

    private static final String TAG = "StatisticsUtil";

    /**
     * 点击
     *
     * @param action
     * @param name   可空
     */
    public static void event(@NonNull String category, @NonNull String action, String name) {
        event(category, action, name, null);
    }

    public static void event(@NonNull String category, @NonNull String action, String name, Float value) {
        event(category, action, name, value, null);
    }

    /**
     * Every public overload ends in the private clickEvent with a null tracker, so the
     * application's tracker is always fetched there.
     */
    public static void event(@NonNull String category, @NonNull String action, String name, Float value, Map<Integer, String> dimens) {
        clickEvent(category, action, null, name, value, dimens);
    }

    /**
     * 填写输入框信息
     *
     * @param category
     * @param name
     */
    public static void inputEvent(@NonNull String category, @NonNull String name) {
        // Uses the fixed action Input and puts the caller's name in the event name slot.
        event(category, EVENT_NAME_INPUT, name);
    }

    /**
     * 点击
     *
     * @param name
     */
    public static void clickEvent2(String category, String name) {
        clickEvent2(category, name, null);
    }

    public static void clickEvent2(@NonNull String category, String name, Float value) {
        // The action is fixed to Click; a null value leaves the event without a value.
        clickEvent(category, EVENT_NAME_CLICK, null, name, value, null);
    }

    /**
     * 点击
     *
     * @param category
     * @param name     可空
     */
    public static void clickEvent(String category, String name) {
        // Same action as clickEvent2 but with no value; an empty name is left out of the event.
        clickEvent(category, EVENT_NAME_CLICK, null, name, null, null);
    }

    /**
     * The primitive float is boxed on the way through, so this overload always records a value, 0
     * included.
     */
    public static void clickEvent(@NonNull String category, @NonNull String action, String name, float value) {
        clickEvent(category, action, null, name, value, null);
    }

    /**
     * Builds and dispatches one event: a null tracker is replaced by the application's and an
     * empty category by Click. An empty name and a null value are left out, and each non-null
     * dimension key is added with its map value.
     */
    private static void clickEvent(@NonNull String category, @NonNull String action, Tracker tracker, String name, Float value, Map<Integer, String> dimens) {
        if (tracker == null) {
            tracker = ShopApplicationLike.getInstance().getTracker();
            // The user id is set on the tracker object itself, so it stays on that tracker for
            // later events too.
            tracker.setUserId(HttpNetwork.key);

        }

        if (TextUtils.isEmpty(category)) {   //category不能为空
            String msg = "category is empty, action:" + action;
            // An empty category is logged to Firebase and Logcat, then replaced so the event is
            // still sent under Click.
            FirebaseCrash.log(msg);
            Log.e(TAG, msg);
            category = EVENT_CATEGORY_CLICK;
        }
        TrackHelper helper = TrackHelper.track();
        TrackHelper.EventBuilder eb = helper.event(category, action);
        if (!TextUtils.isEmpty(name))
            eb.name(name);
        if (value != null)
            eb.value(value);
        if (dimens != null && dimens.size() > 0) {
            Set<Integer> set = dimens.keySet();
            for (Integer key : set) {
                // Dimensions go on the helper, not the builder; null keys are skipped because
                // unboxing a null Integer into the slot index would throw.
                if (key != null) helper.dimension(key, dimens.get(key));
            }
        }
        // Nothing is recorded until this call hands the finished event to the tracker, so every
        // dimension must be set before it.
        eb.with(tracker);
    }

    /**
     * banner点击量
     */
    public static void clickEventOfQuicklistBanner(String bannerName, String bannerUrl, String releaseTime) {
        // Same event shape as clickEventOfBanner but under category Quicklist; slots 17 to 19
        // carry the banner label, its URL and its release time.
        final Tracker tracker = ShopApplicationLike.getInstance().getTracker();
        tracker.setUserId(HttpNetwork.key);

        TrackHelper helper = TrackHelper.track();
        TrackHelper.EventBuilder eb = helper.event("Quicklist", "click");
        eb.name(bannerName);

        //添加自定义自变量
        helper.dimension(17, "banner");
        helper.dimension(18, bannerUrl);
        helper.dimension(19, releaseTime);

        eb.with(tracker);

        LogUtils.i("StatisticsUtil.clickEventOfBanner()", " bannerName=" + bannerName + " bannerUrl=" + bannerUrl + " releaseTime=" + releaseTime);
    }

    /**
     * banner点击量
     */
    public static void clickEventOfBanner(String bannerName, String bannerUrl, String releaseTime) {
        final Tracker tracker = ShopApplicationLike.getInstance().getTracker();
        tracker.setUserId(HttpNetwork.key);

        TrackHelper helper = TrackHelper.track();
        // Category Home separates these banner clicks from the Quicklist ones, while the dimension
        // slots match.
        TrackHelper.EventBuilder eb = helper.event("Home", "click");
        eb.name(bannerName);

        //添加自定义自变量
        helper.dimension(17, "banner");
        helper.dimension(18, bannerUrl);
        helper.dimension(19, releaseTime);

        eb.with(tracker);

        LogUtils.i("StatisticsUtil.clickEventOfBanner()", " bannerName=" + bannerName + " bannerUrl=" + bannerUrl + " releaseTime=" + releaseTime);
    }

    /**
     * 页面的访问量（空实现）
     *
     * @param context
     * @param title
     * @param page
     * @param rurl
     * @param params
     */
    public static void pageVisit(Context context, String title, String page, String rurl, Map<String, String> params) {
    }

    /**
     * 统计页面打开时间（空实现）
     *
     * @param context
     * @param title
     * @param page
     * @param rurl
     * @param timeMillis
     * @param params
     */
    public static void pageRemainTime(Context context, String title, String page, String rurl, long timeMillis, Map<String, String> params) {
    }

    public static String toURLEncoded(String paramString) {
        // Null and empty input both give an empty string rather than an encoded one.
        if (paramString == null || paramString.equals("")) {
            return "";
        }

        try {
            String str = new String(paramString.getBytes(), "UTF-8");
            // Form encoding: for example "a b&c" becomes "a+b%26c", since spaces turn into plus
            // signs.
            str = URLEncoder.encode(str, "UTF-8");

            return str;
        } catch (Exception localException) {
            // Encoding failures are logged and reported as an empty string, the same result as
            // empty input.
            Log.e(TAG, "toURLEncoded error:" + paramString, localException);
        }

        return "";
    }

    public static String getStatisticsData(Context context, String rurl) {
        // Insertion order is kept, and a later put replaces an earlier value, so the fixed keys
        // set after putAll win over same-named DeviceInfo entries.
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("ct", "android");
        map.put("ot", "1");
        // Device details from DeviceInfo follow the two fixed values ct and ot.
        Map<String, String> infoMap = DeviceInfo.get(context);
        map.putAll(infoMap);
        map.put("packageName", context.getPackageName());
        map.put("versionName", Utils.getVersionName(context));
        map.put("versionCode", Utils.getVersionCode(context) + "");
        // uc, rurl and key are only included when non-empty, so consumers must tolerate their
        // absence.
        String key = GXInstallationUtils.getUniqueDeviceValue(context);
        if (!TextUtils.isEmpty(key)) {
            map.put("uc", key);
        }
        if (!TextUtils.isEmpty(rurl)) {
            map.put("rurl", rurl);
        }

        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        if (!TextUtils.isEmpty(userKey)) {
            map.put("key", userKey);
        }
        Set set = map.keySet();
        JSONObject json = new JSONObject();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            String keyItem = (String) iterator.next();
            // A failing key is printed and skipped; the rest of the JSON is still built.
            try {
                json.put(keyItem, map.get(keyItem));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }

    /**
     * 平台自定义属性值
     */
    public static void setData(Context context, TrackHelper.Screen screen) {
        // A null screen or context leaves the screen untouched.
        if (screen == null || context == null)
            return;
        Map<String, String> infoMap = DeviceInfo.get(context);
        //imei
        String imei = infoMap.get("DeviceId");
        String imsi = infoMap.get("IMSI");
        if (TextUtils.isEmpty(imei)) {
            // Without a device id, slot 1 falls back to the installation-unique value, the same
            // one getStatisticsData sends as uc.
            imei = GXInstallationUtils.getUniqueDeviceValue(context);
        }
        screen.dimension(1, imei);
        //appVersion
        screen.dimension(2, Utils.getVersionName(context));
        //Locale
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Slot 3 holds only the language code, e.g. "en", without the country.
        screen.dimension(3, language);

        //Position
        String loc = "";
        LocationBean mLocactionValues = (LocationBean) GXSharedPrefeUtils.getObject(context, "USERLOCATION");
        if (mLocactionValues != null) {
            // Written as longitude then latitude, e.g. "36.8,-1.3"; slot 4 is an empty string when
            // no location is stored.
            loc = mLocactionValues.getLongitude() + "," + mLocactionValues.getLatitude();
        }
        screen.dimension(4, loc);

        //Time
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Local time of this call; a new formatter per call means no SimpleDateFormat instance is
        // shared between threads.
        String date = sDateFormat.format(new Date());
        screen.dimension(5, date);

        //resolution
        String resolution;
        Point point = Utils.getScreenSize(context);
        // Slot 6 is only set when a screen size is available; otherwise it is not set at all.
        if (point != null) {
            resolution = point.x + "x" + point.y;
            screen.dimension(6, resolution);
        }

        //sd
        long sd1;  //内部SD
        long sd2;  //外部SD
        long sdAll;   //SD总量

        HashSet<String> externalSet = DeviceInfo.getExternalMounts();
        boolean hasSDCard, hasPermission;
        // hasSDCard only reflects whether any mount points were found, not whether they can be
        // read.
        if (externalSet != null && externalSet.size() > 0) {
            hasSDCard = true;
        } else {
            hasSDCard = false;
        }

        hasPermission = canWriteExternalStorage(context);
        boolean media = isExternalStorageMounted();
        String sdcardPath = null;
        sd1 = 0;
        // sd1 stays 0 unless read permission is granted and primary storage is mounted; sdcardPath
        // stays null in that case.
        if (hasPermission && media) {
            File file = Environment.getExternalStorageDirectory();
            sdcardPath = file.getAbsolutePath();
            sd1 = DeviceInfo.getStatFs(file.getAbsolutePath())[0];
        }

        if (hasSDCard) {
            sd2 = 0;

            // Each path overwrites sd2, so only the last path visited counts, and a HashSet gives
            // no iteration order.
            for (String path : externalSet) {
                File file = new File(path);
                long total_size = file.getTotalSpace();
                try {
                    file.getCanonicalPath();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                sd2 = DeviceInfo.getStatFs(path)[0];
            }
            //得到的大小是0时也要再单独方法处理一下
            if (sd2 <= 0) {
                // The fallback scans the application's storage set without the primary path and
                // keeps the first positive reading, so the primary storage is not counted again as
                // sd2.
                HashSet<String> set = ShopApplicationLike.getInstance().getSD();
                set.remove(sdcardPath);
                if (set.size() > 0) {
                    Iterator<String> iterator = set.iterator();
                    while (iterator.hasNext()) {
                        sd2 = DeviceInfo.getStatFs(iterator.next())[0];
                        if (sd2 > 0) {
                            break;
                        }
                    }
                }
            }
        } else {
            sd2 = 0;
        }

        //hasSdBoolean
        screen.dimension(7, hasSDCard ? "1" : "0");

        screen.dimension(8, "" + sd1);

        //sd2
        screen.dimension(9, "" + sd2);

        //sdAll
        sdAll = sd1 + sd2;
        // sdAll is a plain sum, e.g. 0 plus 32000 gives "32000" when primary storage is
        // unreadable.
        screen.dimension(10, "" + sdAll);

        //imsi
        if (imsi == null) {
            imsi = "";
        }
        screen.dimension(11, "" + imsi);

        //installInfo
        String installInfo = mallInstall(context);
        // Slot 12 gets the installed-package digit string from mallInstall, "0" when none match.
        screen.dimension(12, installInfo);

        // String concatenation turns a missing NetworkClass into the text "null", unlike IMSI and
        // Country, which fall back to empty strings.
        screen.dimension(13, "" + infoMap.get("NetworkClass"));

        String country = infoMap.get("Country");
        if (country == null) {
            country = "";
        }
        screen.dimension(14, "" + country);

        //userId
        if (TextUtils.isEmpty(HttpNetwork.userid)) {
            // When the shared HttpNetwork.userid is empty, the stored preference value is cached
            // into it for later callers; the null check below means it always leaves this method
            // non-null.
            String userid = GXSharedPrefeUtils.getSharedPreferencesString("userid");
            if (!TextUtils.isEmpty(userid)) {
                HttpNetwork.userid = userid;
            }
        }
        if (HttpNetwork.userid == null) {
            HttpNetwork.userid = "";
        }
        screen.dimension(15, HttpNetwork.userid + "");

        //Channel
        String channel = Utils.getChannelInManifest(context);
        // A null channel likewise becomes the text "null".
        screen.dimension(16, "" + channel);
        // PROVINCEID  CITYID  AREAID
        screen.dimension(49, GXSharedPrefeUtils.getSharedPreferencesString("PROVINCEID"));
        // Like slot 49 above, the region ids come straight from preferences with no empty-value
        // fallback.
        screen.dimension(50, GXSharedPrefeUtils.getSharedPreferencesString("CITYID"));
        screen.dimension(51, GXSharedPrefeUtils.getSharedPreferencesString("AREAID"));
    }

    /**
     * Splits a storage path on slashes so getStorageDirectories can inspect its last folder.
     */
    private static final Pattern DIR_SEPORATOR = Pattern.compile("/");

    public static boolean isExternalStorageMounted() {//外存是否mount上
        String state = Environment.getExternalStorageState();
        // Only read-write mounting counts; read-only or removed states give false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Below Android M the permission is assumed; from M on, the result is true only with a
     * non-null context and READ_EXTERNAL_STORAGE granted.
     */
    public static boolean canWriteExternalStorage(Context context) {
        boolean hasPermission = false;
        if (!SupportVersion.M()) {
            hasPermission = true;
        } else {
            if (null == context) {
                Logger.e("context null!");
            } else if (SupportVersion.M() && PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                hasPermission = true;
            }
        }
        return hasPermission;
    }

    /**
     * Returns the keys of installed packages joined in ascending order: if only packages 2 and 9
     * are present the result is "29", and none gives "0". The keys stay single digits, so each
     * digit maps back to one entry.
     */
    public final static String mallInstall(Context context) {
        SparseArray<String> pkg = new SparseArray<String>();
        pkg.put(1, "net.kilimall.shop");
        pkg.put(2, "com.jumia.android");
        pkg.put(3, "com.kaymu.android");
        pkg.put(4, "fi.android.takealot");
        pkg.put(5, "com.mallforafrica.mfa");
        pkg.put(6, "com.konga.androida");
        pkg.put(7, "com.amazon.mShop.android.shopping");
        pkg.put(8, "com.facebook.katana");
        pkg.put(9, "com.whatsapp");
        int size = pkg.size();
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < size; index++) {
            // SparseArray walks keys in ascending order, which fixes the digit order in the
            // result.
            int key = pkg.keyAt(index);
            String _pkg = pkg.get(key);
            boolean isInstall = isAppInstalled(context, _pkg);
            if (isInstall)
                sb.append(key);
        }
        return !TextUtils.isEmpty(sb) ? sb.toString() : "0";
    }

    /**
     * A null context falls back to the application; a missing package or any other failure yields
     * false, the latter with a printed stack trace.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageInfo packageInfo;
        boolean result = false;
        if (context == null) {
            context = ShopApplicationLike.getInstance().getApplication();
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                result = true;
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Collects storage roots from environment variables into a set, so duplicates collapse and the
     * returned array has no defined order.
     */
    public static String[] getStorageDirectories() {
        String rawExternalStorage;
        Set<String> rv;
        String rawSecondaryStoragesStr;
        String rawEmulatedStorageTarget;

        rv = new HashSet<String>();
        rawExternalStorage = System.getenv("EXTERNAL_STORAGE");
        rawSecondaryStoragesStr = System.getenv("SECONDARY_STORAGE");
        rawEmulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET");
        // Without an emulated target, the plain external path is used, or the fixed default when
        // that variable is unset too.
        if (TextUtils.isEmpty(rawEmulatedStorageTarget)) {
            if (TextUtils.isEmpty(rawExternalStorage)) {
                rv.add("/storage/sdcard0");
            } else {
                rv.add(rawExternalStorage);
            }
        } else {
            String path;
            final String rawUserId;

            // Before Jelly Bean MR1 no user folder is added; from then on a numeric last folder is
            // taken as the user id, e.g. "/storage/emulated/0" gives "0" and adds
            // EMULATED_STORAGE_TARGET/0.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rawUserId = "";
            } else {
                path = Environment.getExternalStorageDirectory().getAbsolutePath();
                String[] folders = DIR_SEPORATOR.split(path);
                String lastFolder = folders[folders.length - 1];
                boolean isDigit = false;
                try {
                    // The parse result is discarded; only whether the folder name is an integer
                    // matters.
                    Integer.valueOf(lastFolder);
                    isDigit = true;
                } catch (NumberFormatException e) {
                }
                if (isDigit) {
                    rawUserId = lastFolder;
                } else {
                    rawUserId = "";
                }
            }
            if (TextUtils.isEmpty(rawUserId)) {
                rv.add(rawEmulatedStorageTarget);
            } else {
                rv.add(rawEmulatedStorageTarget + File.separator + rawUserId);
            }
        }

        // Add all secondary storages
        if (!TextUtils.isEmpty(rawSecondaryStoragesStr)) {
            // All Secondary SD-CARDs split into array
            String[] rawSecondaryStorages = rawSecondaryStoragesStr.split(File.pathSeparator);
            // Secondary entries are split on the path separator, ":" on Android, and each one is
            // added on its own.
            Collections.addAll(rv, rawSecondaryStorages);
        }
        return rv.toArray(new String[rv.size()]);
    }

    /**
     * 电商平台产品字段预设
     *
     * @param productId
     * @param productSalesPrice 单价
     * @param productCount      数量
     * @param productName       产品名称（可空）
     * @param classCode         商品类别（可空）
     * @return
     */
    public static EcommerceItems.Item newEcommerceItem(long productId, double productSalesPrice, int productCount, String productName, String classCode) {
        // The price is multiplied by 100 via Arith.mul and any fraction is dropped by the int
        // cast, so 12.5 becomes 1250; the product id is sent as its decimal string.
        return new EcommerceItems.Item("" + productId)
                .price((int) Arith.mul(100, productSalesPrice))
                .quantity(productCount)
                .name(StringUtil.get(productName))
                .category(StringUtil.get(classCode));

    }

}
