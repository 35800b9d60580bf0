/*
 * Checks the wish list and the favourites screen against the test server. Two goods are favourited
 * through the API with the session key. The test then lists them on the wish list page, removes
 * one through the confirm dialog, and checks both the screen and the server's list before opening
 * the remaining goods. It then opens FavoriteActivity, deletes the last favourite, and follows its
 * empty-state button back to home.
 */
package com.transsion.shopnc.member.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.tools.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job 21: the wish list (home page 5) and the favourites screen: list, remove, open a goods. */
@RunWith(Host.Runner.class)
@Config(application = Host.App.class)
public class FavoriteJobsTest {

    @Test
    public void wishListShowsRemovesAndOpensFavourites() throws Exception {
        Host host = new Host();
        host.login("retailer", "retailer123");
        for (String goods : new String[]{"101", "105"}) {
            // Adding favourites through the API with the key from login gives the list known
            // contents.
            Host.api("act=member_favorites&op=favorites_add&goods_id=" + goods + "&key=" + HttpNetwork.key);
        }
        // The drawer's "Wish list" row.
        ((HomeActivity) host.top()).tabByPos(7);
        host.waitMs(1500);
        String screen = host.screen();
        // Screen dumps quote view texts, so each full name is matched as quoted text.
        assertTrue(screen, screen.contains("\"Pulse P10 Smartphone\"") && screen.contains("\"Nova X1 32GB Black\""));

        // The first row's delete asks for confirmation before anything is removed.
        host.tap("ll_delete#1");
        assertTrue(host.screen(), host.screen().contains("Are you sure?"));
        host.tap("tv_dia_ok");
        host.waitMs(1500);
        screen = host.screen();
        assertFalse(screen, screen.contains("Pulse P10"));
        assertTrue(screen, screen.contains("\"Nova X1 32GB Black\""));
        // The server's list is checked too, so the removal is not only on screen.
        String held = Host.api("act=member_favorites&op=favorites_list&key=" + HttpNetwork.key);
        assertTrue(held, held.contains("Nova X1 32GB Black") && !held.contains("Pulse P10"));

        // With one row left, the unindexed item is Nova, which opens its goods detail.
        host.tap("iv_item");
        assertTrue(host.screen(), host.waitFor("GoodsDetailActivity", 5000));
        host.waitMs(1500);
        assertTrue(host.screen(), host.screen().contains("Nova X1 32GB Black"));
        host.back();

        // The favourites screen, opened as the other home screen opens it.
        host.top().startActivity(FavoriteActivity.createIntent(host.top(), new String[]{"Favorite products", "Favorite shops"}, new String[]{"", ""}));
        host.waitMs(1500);
        assertEquals("FavoriteActivity", host.topName());
        // Deleting the only favourite leaves the empty state with its have-a-look button.
        host.tap("ll_delete");
        host.tap("tv_dia_ok");
        host.waitMs(1500);
        assertTrue(host.screen(), host.screen().contains("No favorite products yet"));
        host.tap("pro_have_a_look");
        host.waitMs(500);
        // The message lists the activity stack, so a failure shows where the button led.
        assertEquals(host.activities().toString(), "HomeActivity", host.topName());
        assertTrue(host.screen(), host.screen().contains("home_banner"));
    }
}
