/*
 * Checks the browsing history against the test server. Goods viewed through the API with the
 * session key appear on the history screen, reached from the account menu's Footprints entry. The
 * test opens one goods and returns to the history, then clears it through the confirm dialog and
 * checks the screen and the server's list.
 */
package com.transsion.shopnc.member.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.tools.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job 22: the browsing history from the account menu: list, open a goods, clear. */
@RunWith(Host.Runner.class)
@Config(application = Host.App.class)
public class BrowseJobsTest {

    @Test
    public void historyListsViewedGoodsAndClears() throws Exception {
        Host host = new Host();
        host.login("retailer", "retailer123");
        for (String goods : new String[]{"103", "107"}) {
            // Fetching goods details with the session key records them in the history, 103 first
            // and 107 second.
            Host.api("act=goods&op=goods_detail&goods_id=" + goods + "&key=" + HttpNetwork.key);
        }
        host.tap("iv_menu");
        host.waitMs(1000);
        ((HomeActivity) host.top()).tabByPos(8);
        host.waitMs(1000);
        assertTrue(host.screen(), host.screen().contains("\"Footprints\""));
        host.tap("ll_content#4");
        assertTrue(host.screen(), host.waitFor("BrowseListActivity", 3000));
        host.waitMs(1500);
        String screen = host.screen();
        // indexOf > 0 makes sure the Orbit title is present, and the comparison requires it to be
        // listed above Nova X1 32GB Blue.
        assertTrue(screen, screen.indexOf("\"Orbit F1 Feature Phone\"") > 0 && screen.indexOf("\"Orbit F1 Feature Phone\"") < screen.indexOf("\"Nova X1 32GB Blue\""));

        host.tap("llBrowse#2");
        assertTrue(host.screen(), host.waitFor("GoodsDetailActivity", 3000));
        host.waitMs(1000);
        assertTrue(host.screen(), host.screen().contains("\"Nova X1 32GB Blue\""));
        host.tap("ivBaseReturn");
        host.waitMs(1000);
        // The detail's return button goes back to the history, not to home.
        assertEquals(host.activities().toString(), "BrowseListActivity", host.topName());

        host.tap("ivBaseForward");
        assertTrue(host.screen(), host.screen().contains("Clear all browsing history?"));
        // Confirming the dialog clears every record, leaving the "No record" text.
        host.tap("tv_dia_ok");
        host.waitMs(1500);
        screen = host.screen();
        assertFalse(screen, screen.contains("Orbit F1") || screen.contains("Nova X1"));
        assertTrue(screen, screen.contains("\"No record\""));
        // The server's list is empty too, so the clear reached the server.
        assertTrue(Host.api("act=member_goodsbrowse&op=browse_list&key=" + HttpNetwork.key).contains("\"goodsbrowse_list\":[]"));
    }
}
