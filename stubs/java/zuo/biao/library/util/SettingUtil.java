// Stand-in for ZBLibrary's setting helper, written from the app's calls: the server address the app talks to.
package zuo.biao.library.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the normal and the test server address, and which one is in use, in the SharedPreferences
 * "SHARE_PREFS_APP_SETTING". init(Context) must run first (the application's start-up).
 */
public class SettingUtil {
    public static final String APP_SETTING = "SHARE_PREFS_APP_SETTING";
    public static final String KEY_SERVER_ADDRESS_NORMAL = "KEY_SERVER_ADDRESS_NORMAL";
    public static final String KEY_SERVER_ADDRESS_TEST = "KEY_SERVER_ADDRESS_TEST";
    public static final String KEY_IS_ON_TEST_MODE = "KEY_IS_ON_TEST_MODE";

    public static boolean isOnTestMode;
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
        isOnTestMode = prefs().getBoolean(KEY_IS_ON_TEST_MODE, false);
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences(APP_SETTING, Context.MODE_PRIVATE);
    }

    /** The stored address, or null while none is set. */
    public static String getServerAddress(boolean isTest) {
        return prefs().getString(isTest ? KEY_SERVER_ADDRESS_TEST : KEY_SERVER_ADDRESS_NORMAL, null);
    }

    public static void setServerAddress(boolean isTest, String address) {
        prefs().edit().putString(isTest ? KEY_SERVER_ADDRESS_TEST : KEY_SERVER_ADDRESS_NORMAL, address).commit();
    }

    public static String getCurrentServerAddress() {
        return getServerAddress(isOnTestMode);
    }
}
