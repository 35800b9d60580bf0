/*
 * Creates a fresh member on the server replacement, logs in, and checks the new-coupon window
 * before checking the home feed. Within the feed it checks the banners, sections and the "More"
 * list, then the hotline dialog further down. The member is new, so the coupon window must appear
 * on arrival; tapping a coupon opens the cash-back screen. The screen is 360 by 740 dp, which
 * decides what each scroll brings into view. The call permission is granted only after a first tap
 * is refused.
 */
package com.transsion.shopnc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.alibaba.fastjson.JSON;
import com.transsion.shopnc.tools.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 3: the home feed with banners, sections and the phone list; the more list; the new-coupon window. */
@RunWith(Host.Runner.class)
@Config(application = Host.App.class, qualifiers = "w360dp-h740dp")
public class HomeFeedJobsTest {

    /**
     * Fails with the screen dump when the id isn't found, instead of tapping nothing.
     */
    private static void tap(Host h, String id) {
        assertNotNull(id + "\n" + h.screen(), h.find(id));
        h.tap(id);
    }

    @Test
    public void newCouponsShowOnArrivalAndTheFeedOpensItsSectionsAndHotlines() throws Exception {
        Host h = new Host();
        // The username takes the last five digits of nanoTime, e.g. "feed4821", so each run gets a
        // fresh member who still has new coupons.
        String name = "feed" + System.nanoTime() % 100000;
        Host.server().addMember(JSON.parseObject("{\"password\": \"feed12345\", \"email\": \"f@example.com\", \"phone\": \"9811113333\","
                + " \"shop_name\": \"Feed Phones\", \"owner\": \"Mira Sen\", \"area_id\": \"111\", \"distributors\": [\"1\"]}").fluentPut("username", name));
        h.launch();
        assertTrue(h.waitFor("GuideActivity", 10000));
        h.tap("rl_skip");
        h.type("editText#1", name);
        h.type("editText#2", "feed12345");
        h.tap("join");
        assertTrue(h.screen(), h.waitFor("HomeCouponWindow", 10000));
        String window = h.screen();
        assertTrue(window, window.contains("You have 2 new coupons") && window.contains("Rs.500 off smartphones from Rs.10000"));
        h.tapText("Rs.500 off smartphones from Rs.10000");
        h.waitMs(1500);
        assertEquals("CouponsCashBackActivity", h.topName());
        h.back();
        // The first back leaves the coupons screen and the second closes the coupon window.
        h.back();
        h.waitMs(500);
        assertEquals(h.screen(), "HomeActivity", h.topName());

        String feed = h.screen();
        assertTrue(feed, h.find("home_banner") != null && feed.contains("Smartphones") && h.find("rv_brand") != null && h.find("home_goods_banner") != null);
        h.scroll("rv_content", 700);
        h.waitMs(300);
        feed = h.screen();
        assertTrue(feed, feed.contains("Accessories") && feed.contains("Nova 18W Fast Charger"));
        h.tapText("More");
        h.waitMs(1500);
        assertEquals("MoreListActivity", h.topName());
        String more = h.screen();
        // The "More" list must hold accessories and must not show the smartphone from the top of
        // the feed.
        assertTrue(more, more.contains("Pulse Wired Earphones") && more.contains("Orbit Silicone Case") && !more.contains("Nova X1 32GB Black"));
        h.back();

        // Four scrolls of 3000 px reach the hotline row at the bottom of the feed.
        for (int i = 0; i < 4; i++) {
            h.scroll("rv_content", 3000);
            h.waitMs(300);
        }
        // h.run returns text for the command; before the call permission is granted, it must
        // contain the denial message.
        String denied = h.run("tap tv_home_hotline_mtn");
        assertTrue(denied, denied.contains("Permission to call was denied"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(h, "tv_home_hotline_mtn");
        String dialog = h.screen();
        assertTrue(dialog, dialog.contains("0800 100 200") && dialog.contains("0800 100 300"));
    }
}
