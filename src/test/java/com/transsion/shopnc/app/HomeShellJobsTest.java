/*
 * Checks the home shell. Each bottom tab and four drawer entries must open their pages, other
 * drawer rows must open the cart, coupons and settings, and after a visit to the cart the badge
 * must show the number of cart lines the server holds. The second test opens a keyword product
 * list and uses its more pop-up to jump to the cart or the category tab, checking which activities
 * remain on the stack, then opens the alternate home and checks its badge. Both tests start from
 * the HomeActivity that the Shopper's host opens on.
 */
package com.transsion.shopnc.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.transsion.shopnc.goods.Shopper;
import com.transsion.shopnc.goods.productlist.ProductListActivity;
import com.transsion.shopnc.tools.Host;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import q.rorbin.badgeview.Badge;

/** Jobs 2 and 34: the home shell's tabs, drawer, cart badge and navigation popup; the alternate home. */
@RunWith(Host.Runner.class)
@Config(application = Host.App.class, qualifiers = "w360dp-h740dp")
public class HomeShellJobsTest {

    /**
     * Reads the badge's private text field by reflection; it is null before any count is set,
     * which the first assertion expects.
     */
    private static String text(Badge badge) {
        return ReflectionHelpers.getField(badge, "text");
    }

    private static void tap(Host h, String id) {
        assertNotNull(id + "\n" + h.screen(), h.find(id));
        h.tap(id);
    }

    /**
     * Taps a tab or row and checks that a view unique to the target page is present, naming the
     * tab in the failure message.
     */
    private static void page(Host h, String tab, String shows) {
        tap(h, tab);
        h.waitMs(800);
        assertNotNull(tab + "\n" + h.screen(), h.find(shows));
    }

    @Test
    public void tabsAndDrawerEntriesOpenTheirPagesAndTheBadgeShowsTheServersCount() throws Exception {
        Shopper s = new Shopper();
        Host h = s.host;
        HomeActivity home = (HomeActivity) h.top();
        assertNull(text(home.badgeCart));

        page(h, "line_quotation", "line_quicklist_brand");
        page(h, "line_category", "categoryLeftRv");
        page(h, "line_cart", "ll_quick_replenish");
        page(h, "line_member", "title_scrollview");
        page(h, "line_home", "home_banner");

        // The three arrays run in parallel: drawer row rows[i] must be labelled entries[i] and
        // open the page that holds shows[i]. Rows 1, 4, 7 and 8 are checked after the loop because
        // they open other screens or need other checks.
        String[] entries = {"Quick list", "Categories", "My orders", "Wish list"};
        String[] shows = {"line_quicklist_brand", "categoryLeftRv", "title_scrollview", "fl_wish_list"};
        int[] rows = {2, 3, 5, 6};
        for (int i = 0; i < entries.length; i++) {
            // Going to the home tab first brings the menu icon back, since the previous entry left
            // another page showing.
            page(h, "line_home", "iv_menu");
            tap(h, "iv_menu");
            h.waitMs(800);
            assertNotNull(i + h.screen(), h.find("tv_name#" + rows[i]));
            assertEquals(entries[i], ((TextView) h.find("tv_name#" + rows[i])).getText().toString());
            page(h, "tv_name#" + rows[i], shows[i]);
        }
        tap(h, "iv_menu");
        h.waitMs(800);
        page(h, "tv_name#1", "home_banner");
        tap(h, "iv_menu");
        h.waitMs(800);
        // Row 4 starts CartListActivity on top instead of switching tabs, so a back is needed
        // before the menu can be reached again.
        h.tap("tv_name#4");
        assertEquals("CartListActivity", h.topName());
        h.waitMs(800);
        h.back();
        tap(h, "iv_menu");
        h.waitMs(800);
        h.tap("tv_name#7");
        h.waitMs(800);
        assertTrue(h.screen(), h.screen().contains("Coupons"));
        tap(h, "iv_back");
        h.waitMs(300);
        // Row 8 is tapped right after the coupons page closes, without reopening the menu, so the
        // drawer must still be open at this point.
        h.tap("tv_name#8");
        assertEquals("SettingActivity", h.topName());
        h.back();

        // Two lines, one with quantity 2, give a badge of 2, so the badge counts lines, not pieces
        // (which would be 3); it updates after returning from the cart.
        s.api("member_cart", "cart_add", "goods_id", "108", "quantity", "2");
        s.api("member_cart", "cart_add", "goods_id", "109", "quantity", "1");
        h.tap("cartBtn");
        assertEquals("CartListActivity", h.topName());
        h.waitMs(800);
        h.back();
        h.waitMs(800);
        assertEquals("2", text(home.badgeCart));
    }

    @Test
    public void navigationPopupReopensHomeOnTheChosenTabAndTheAlternateHomeCountsTheCart() throws Exception {
        Shopper s = new Shopper();
        Host h = s.host;
        ProductListActivity.goProductListActivityByKeyword(h.top(), "Nova");
        h.waitMs(1500);
        h.tap("rl_productlist_more");
        h.tap("line_pop_cart");
        h.waitMs(1500);
        // The cart choice leaves HomeActivity with CartListActivity above it, and the product list
        // has closed.
        assertEquals(Arrays.asList("HomeActivity", "CartListActivity"), h.activities());
        h.back();
        ProductListActivity.goProductListActivityByKeyword(h.top(), "Nova");
        h.waitMs(1500);
        h.tap("rl_productlist_more");
        h.tap("line_pop_category");
        h.waitMs(1500);
        // The category choice leaves only HomeActivity, switched to the category tab; back then
        // returns to the home tab instead of leaving the app.
        assertEquals(Collections.singletonList("HomeActivity"), h.activities());
        assertNotNull(h.screen(), h.find("categoryLeftRv"));
        h.back();
        h.waitMs(800);
        assertEquals(Collections.singletonList("HomeActivity"), h.activities());
        assertNotNull(h.screen(), h.find("home_banner"));

        // One line is in the cart before HomeNewActivity starts, so its own badge shows 1.
        s.api("member_cart", "cart_add", "goods_id", "110", "quantity", "1");
        h.top().startActivity(new Intent(h.top(), HomeNewActivity.class));
        h.waitMs(1500);
        assertEquals("HomeNewActivity", h.topName());
        assertNotNull(h.screen(), h.find("home_banner"));
        assertEquals("1", text(((HomeNewActivity) h.top()).badgeCart));
    }
}
