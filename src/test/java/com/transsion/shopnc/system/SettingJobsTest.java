/*
 * Drives a logged-in retailer through settings on the Robolectric host: feedback checks and
 * submit, the about page, the version dialog, clearing the cache, the help centre, switching to
 * French and logging out. Each step acts by view id or text, then reads Host.screen() or
 * Host.page(), waiting so the main looper and server answers catch up.
 */
package com.transsion.shopnc.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;

import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.tools.Host;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 29: settings from the drawer: feedback, about, update check, cache, help centre, language, logout. */
@RunWith(Host.Runner.class)
@Config(application = Host.App.class)
public class SettingJobsTest {

    /**
     * Reads the screen once for all texts: screen() prints a toast line only for a toast newer
     * than its previous call, so a second read would lose it.
     */
    private static void assertShows(Host host, String... texts) {
        String screen = host.screen();
        for (String t : texts) {
            assertTrue(t + " in\n" + screen, screen.contains(t));
        }
    }

    /** The drawer's Settings row. */
    private static void settings(Host host) {
        // The new-coupon window can still be the top activity after login; back() closes it so
        // Home is on top before its tab is chosen.
        if ("HomeCouponWindow".equals(host.topName())) {
            host.back();
        }
        ((HomeActivity) host.top()).tabByPos(9);
        host.waitMs(1500);
        assertEquals("SettingActivity", host.topName());
    }

    @Test
    public void settingsSendFeedbackCheckUpdateClearCacheSwitchLanguageAndLogOut() throws Exception {
        Host host = new Host();
        host.login("retailer", "retailer123");
        settings(host);
        // Each screen line reads id, class and quoted text separated by two spaces, so each string
        // matches one view.
        assertShows(host, "tv_language  TextView  \"English\"", "tv_current_updatenotice  TextView  \"New version available\"");

        host.tap("rl_setting_feedback");
        host.tap("btn_submit");
        assertShows(host, "toast: Please fill in your feedback");
        // Blank input gets its own toast, different from the empty-field one, so whitespace alone
        // does not count as feedback.
        host.type("et_feedback", "   ");
        host.tap("btn_submit");
        host.waitMs(1000);
        assertShows(host, "toast: Please enter your feedback");
        host.type("et_feedback", "Please stock more chargers");
        host.tap("btn_submit");
        host.waitMs(1000);
        assertShows(host, "toast: Submitted");
        // After a successful submit the top activity is settings again.
        assertEquals("SettingActivity", host.topName());

        host.tap("rl_about_us");
        host.waitMs(1500);
        assertEquals("H5BrowseActivity", host.topName());
        // page() is the shown WebView's page as fetched from the stub server with tags stripped,
        // and "" until it has loaded.
        assertTrue(host.page(), host.page().contains("about"));
        host.back();
        host.waitMs(500);

        host.tap("rl_setting_version");
        assertShows(host, "tvVersion  TextView  \"V 4.5.7\"", "\"A newer version is ready.\"");
        host.back();

        host.tap("rl_setting_cache");
        assertShows(host, "\"Clear cache?\"");
        host.tap("tv_dia_ok");
        host.waitMs(1000);
        // The toast and the 0KB size are checked on one screen read after confirming.
        assertShows(host, "toast: Cache cleared", "tv_cache_size  TextView  \"0KB\"");

        // The help centre row shows only in another build flavour; its screen, as that row opens it.
        host.top().startActivity(new Intent(host.top(), HelpCenterActivity.class));
        host.waitMs(500);
        host.tap("getMore_HelpCenter");
        host.waitMs(1500);
        assertTrue(host.page(), host.page().contains("How to place an order"));
        // One back leaves what the help link opened and the other leaves the help centre,
        // returning to settings.
        host.back();
        host.back();
        host.waitMs(500);

        host.tap("rl_select_language");
        host.tapText("French");
        host.tap("tv_confirm");
        host.waitMs(2000);
        // After the switch Home sits at the bottom of the stack and shows French text, so settings
        // is reopened from there.
        assertEquals(host.activities().toString(), "HomeActivity", host.activities().get(0));
        assertShows(host, "line_home  TextView  \"Accueil\"");
        settings(host);
        // The screens now read the French resources.
        assertShows(host, "tv_language  TextView  \"Fran\u00e7ais\"", "\"Langue\"", "\"Se d\u00e9connecter\"");

        // Logging out needs the phone-state permission the app asked for at start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        host.tap("tvSettingLogout");
        host.waitMs(1000);
        host.tapText("Se d\u00e9connecter");
        host.waitMs(500);
        assertEquals("LoginRegisterActivity", host.topName());
        // Being logged out means both the stored user key and the network layer's key are empty.
        assertTrue(TextUtils.isEmpty(GXSharedPrefeUtils.getSharedPreferencesString("USERKEY")) && HttpNetwork.key.isEmpty());
    }
}
