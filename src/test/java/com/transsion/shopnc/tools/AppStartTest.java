/*
 * Checks the start-up paths: a first run goes splash, guide, login; the seed member lands on Home
 * with a stored user key; a later start goes from splash to Home even when the splash ad answers
 * late; a tapped ad opens login once, and a url ad for the cart opens the native cart screen.
 */
package com.transsion.shopnc.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The first run goes Splash, Guide, login; the seed member logs in; a second start goes home; the splash ad's target. */
@RunWith(Host.Runner.class)
@Config(application = Host.App.class)
public class AppStartTest {

    @Test
    public void firstRunGuidesToLoginThenTheMemberLandsHomeAndTheNextStartGoesHome() throws Exception {
        Host host = new Host();
        host.launch();
        assertTrue(host.screen(), host.waitFor("GuideActivity", 10000));
        // opened lists every activity the host started, in order, so index 0 is the first screen
        // of this launch.
        assertEquals("SplashActivity", host.opened.get(0));
        host.tap("rl_skip");
        assertEquals(host.screen(), "LoginRegisterActivity", host.topName());

        // editText#1 and #2 are the first and second visible views with id editText, topmost
        // window first.
        host.type("editText#1", "demo");
        host.type("editText#2", "demo123");
        host.tap("join");
        assertTrue(host.screen(), host.waitFor("HomeActivity", 10000));
        assertFalse(TextUtils.isEmpty(GXSharedPrefeUtils.getSharedPreferencesString("USERKEY")));
        host.waitMs(1000);

        // The splash ad's reply comes after the countdown has left the splash.
        try (AutoCloseable slow = Host.slow("op=startUpAd", 4000)) {
            host.opened.clear();
            host.launch();
            assertTrue(host.screen(), host.waitFor("HomeActivity", 10000));
            host.waitMs(3000);
        }
        assertEquals("SplashActivity", host.opened.get(0));
        assertFalse(host.opened.toString(), host.opened.contains("LoginRegisterActivity"));
        assertEquals("HomeActivity", host.topName());
    }

    private static void tapTheAdOfANewStart(Host host) {
        host.opened.clear();
        host.launch();
        assertTrue(host.screen(), host.waitFor("GuideActivity", 10000));
        host.waitMs(500);
        host.tap("iv_banner");
    }

    @Test
    public void aTappedSplashAdLeavesOnceAndItsNativePageOpensInHome() throws Exception {
        Host host = new Host();
        host.launch();
        assertTrue(host.screen(), host.waitFor("GuideActivity", 10000));
        host.tap("rl_skip");
        tapTheAdOfANewStart(host);
        host.waitMs(4000);
        // Four seconds after the tap, login must have been opened exactly once, duplicates
        // counted.
        assertEquals(host.opened.toString(), 1, Collections.frequency(host.opened, "LoginRegisterActivity"));

        // Changes the server's seeded first ad in place, reached by reflection, into a url ad for
        // the cart page.
        JSONObject ad = ((JSONObject) ReflectionHelpers.getField(Host.server(), "seed")).getJSONArray("ads").getJSONObject(0);
        ad.put("type", "url");
        ad.put("data", ApiUrl.getHtmlUrl() + "/tmpl/cart_list.html");
        host.type("editText#1", "demo");
        host.type("editText#2", "demo123");
        host.tap("join");
        assertTrue(host.screen(), host.waitFor("HomeActivity", 10000));
        host.waitMs(2000);
        tapTheAdOfANewStart(host);
        host.waitMs(1500);
        assertEquals(host.opened.toString(), "CartListActivity", host.topName());
        // The cart URL opens the native CartListActivity, and neither web view activity is opened.
        assertFalse(host.opened.toString(), host.opened.contains("H5BrowseActivity") || host.opened.contains("WebViewActivity"));
    }
}
