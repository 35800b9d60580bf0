package com.transsion.shopnc.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.transsion.shopnc.utils.GXSharedPrefeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The first run goes Splash, Guide, login; the seed member logs in; a second start goes home. */
@RunWith(Host.Runner.class)
@Config(application = Host.App.class)
public class AppStartTest {

    @Test
    public void firstRunGuidesToLoginThenTheMemberLandsHomeAndTheNextStartGoesHome() throws Exception {
        Host host = new Host();
        host.launch();
        assertTrue(host.screen(), host.waitFor("GuideActivity", 10000));
        assertEquals("SplashActivity", host.opened.get(0));
        host.tap("rl_skip");
        assertEquals(host.screen(), "LoginRegisterActivity", host.topName());

        host.type("editText#1", "demo");
        host.type("editText#2", "demo123");
        host.tap("join");
        assertTrue(host.screen(), host.waitFor("HomeActivity", 10000));
        assertFalse(TextUtils.isEmpty(GXSharedPrefeUtils.getSharedPreferencesString("USERKEY")));
        host.waitMs(1000);

        host.opened.clear();
        host.launch();
        assertTrue(host.screen(), host.waitFor("HomeActivity", 10000));
        assertEquals("SplashActivity", host.opened.get(0));
        assertFalse(host.opened.toString(), host.opened.contains("LoginRegisterActivity"));
    }
}
