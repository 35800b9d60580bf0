/*
 * Logs in as the demo member and opens server H5 pages in H5BrowseActivity, checking that the page
 * text shows the member as signed in. It calls the pages' JavaScript interfaces through host.js
 * and follows links through host.follow. Some links are expected to open native screens, others
 * are expected to load in place, and links to other sites are expected to leave the app through
 * host.outside. The first test covers the flow after login, when the server's routing rules are
 * present. The second opens WebViewActivity without logging in and checks which links are routed
 * by the app's own rules.
 */
package com.transsion.shopnc.env.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.goods.detail.GoodsDetailActivity;
import com.transsion.shopnc.tools.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 30: the server's H5 pages with the member's key, their JavaScript bridges and NativeWebRule's routes. */
@RunWith(Host.Runner.class)
@Config(application = Host.App.class)
public class H5JobsTest {

    /**
     * Skips the guide, types the demo credentials, waits up to 10 s for Home, then waits 1 s more
     * so the coupon window, if it appears, can be closed.
     */
    private static void logIn(Host host) {
        host.launch();
        assertTrue(host.screen(), host.waitFor("GuideActivity", 10000));
        host.tap("rl_skip");
        host.type("editText#1", "demo");
        host.type("editText#2", "demo123");
        host.tap("join");
        assertTrue(host.screen(), host.waitFor("HomeActivity", 10000));
        host.waitMs(1000);
        if ("HomeCouponWindow".equals(host.topName())) {
            host.back();
        }
    }

    @Test
    public void pagesLoadWithTheMembersKeyRouteLinksByTheServersRulesAndAnswerTheirScripts() throws Exception {
        Host host = new Host();
        logIn(host);
        IntentControl.toH5Activity(host.top(), ApiUrl.getSpecialIdHtmlUrl("1"));
        host.waitMs(300);
        assertEquals("H5BrowseActivity", host.topName());
        assertTrue(host.page(), host.page().contains("Festival offers"));
        assertTrue(host.page(), host.page().contains("Signed in as demo"));
        // host.js calls a method on the named JavaScript interface: needHideCommonHeader must
        // answer false, and getPreviousPage's answer must mention a Fragment.
        assertEquals(false, host.js("JSInterface", "needHideCommonHeader"));
        assertTrue(String.valueOf(host.js("JSPreviousPage", "getPreviousPage")).contains("Fragment"));

        // A relative favourites link must open the native FavoriteActivity rather than load in the
        // web view; backing out of it returns to the H5 page.
        host.follow("/tmpl/member/favorites.html");
        assertEquals(host.screen(), "FavoriteActivity", host.topName());
        host.waitMs(1000);
        host.back();
        assertEquals(host.screen(), "H5BrowseActivity", host.topName());
        IntentControl.toH5Activity(host.top(), ApiUrl.getAboutMeHtmlUrl());
        host.waitMs(300);
        assertTrue(host.page(), host.page().contains("To receive"));
        // A link to another site opens in the browser, away from the page's bridges.
        host.follow("https://example.org/offers.html");
        assertFalse(host.outside.isEmpty());
        assertEquals("https://example.org/offers.html", String.valueOf(host.outside.get(host.outside.size() - 1).getData()));
        assertTrue(host.page(), host.page().contains("To receive"));
        // The order-list link with a state query must route to OrderListActivity.
        host.follow("order_list.html?data-state=state_send");
        assertEquals(host.screen(), "OrderListActivity", host.topName());
        // Two backs leave the order list and then the about-me page, so the next script call runs
        // on the first H5 page.
        host.back();
        host.back();
        // goHome with 2 must bring Home to the top and remove every H5BrowseActivity from the
        // activity list.
        host.js("myinfo", "goHome", 2);
        host.waitMs(300);
        assertEquals(host.screen(), "HomeActivity", host.topName());
        assertFalse(host.activities().contains("H5BrowseActivity"));

        // The goods detail's viewDetail page must also load with the member's key, and an external
        // link from it must leave GoodsDetailActivity on top.
        GoodsDetailActivity.goGoodsDetailActivity(host.top(), "101", null);
        assertTrue(host.screen(), host.waitFor("GoodsDetailActivity", 5000));
        host.waitMs(1000);
        host.tap("viewDetail");
        host.waitMs(300);
        assertTrue(host.page(), host.page().contains("Nova X1 32GB Black"));
        assertTrue(host.page(), host.page().contains("Signed in as demo"));
        host.follow("https://example.org/reviews.html");
        assertEquals("https://example.org/reviews.html", String.valueOf(host.outside.get(host.outside.size() - 1).getData()));
        assertEquals("GoodsDetailActivity", host.topName());
    }

    @Test
    public void beforeTheServersRulesArriveTheAppsOwnRouteLinks() throws Exception {
        Host host = new Host();
        Application app = RuntimeEnvironment.getApplication();
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from the application
        // context rather than from an activity.
        app.startActivity(WebViewActivity.createIntent(app, ApiUrl.getSpecialIdHtmlUrl("1"), "test").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.waitMs(300);
        assertTrue(host.page(), host.page().contains("Festival offers"));
        host.follow("/tmpl/member/favorites.html");
        // Without the server's rules, the favourites link stays in H5BrowseActivity and loads as a
        // web page.
        assertEquals("H5BrowseActivity", host.topName());
        assertTrue(host.page(), host.page().contains("favorites"));
        host.follow("/tmpl/order/buy_step1.html?ifcart=1&cart_id=5");
        // The cart checkout link is still routed by the app's own rule; host.opened is printed on
        // failure.
        assertTrue(host.opened.toString(), host.opened.contains("OrderConfirmationActivity"));
    }
}
