/*
 * Checks the message list against the test server. Messages of several types are sent through the
 * seller API, and the test checks their order, read marks, the page each type opens, and deletion.
 * Three helpers read the screen dump: open taps the row showing a title, unread looks for the
 * new-message marker just before that title, and refresh reloads the list and scrolls it to the
 * top so new messages are on screen.
 */
package com.transsion.shopnc.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.tools.Host;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job 27: the message list from home: list, read, delete, and each message type opens its page. */
@RunWith(Host.Runner.class)
@Config(application = Host.App.class)
public class MessageJobsTest {

    /**
     * Only the title and text have spaces turned into '+'; param and url go in as given, so a url
     * must already be percent-encoded, as the %3F and %3D below are.
     */
    private static void send(String title, int type, String param, String url) throws Exception {
        Host.api("act=seller&op=message&username=retailer&title=" + title.replace(' ', '+') + "&text=About+" + title.replace(' ', '+')
                + "&type=" + type + "&param=" + param + "&url=" + url);
    }

    /** Taps the visible row with that title. */
    private static void open(Host host, String title) {
        String screen = host.screen();
        // The dump writes each view as id, two spaces, class, two spaces and quoted text, so this
        // finds the title's own line.
        int at = screen.indexOf("tvMessageViewTitle  TextView  \"" + title + "\"");
        assertTrue(title + " in\n" + screen, at >= 0);
        // Counting earlier title views gives the 1-based index: for the third row the prefix holds
        // two matches, split with -1 keeps its pieces, giving 3 and tapping #3.
        host.tap("tvMessageViewTitle#" + (screen.substring(0, at).split("tvMessageViewTitle", -1).length));
        host.waitMs(1500);
    }

    private static boolean unread(Host host, String title) {
        String screen = host.screen();
        // This is everything before the title's line, trimmed, so its last line is the view dumped
        // just before the title.
        String before = screen.substring(0, screen.indexOf("tvMessageViewTitle  TextView  \"" + title + "\"")).trim();
        // A row is unread when the view just before its title is the new-message marker.
        return before.substring(before.lastIndexOf('\n') + 1).trim().startsWith("ivMessageViewNew");
    }

    /** Pulls the list down to reload it, then scrolls it to the top. */
    private static void refresh(Host host) {
        ((SmartRefreshLayout) host.find("srlBaseHttpList")).autoRefresh();
        host.waitMs(1500);
        ((ListView) host.find("lvBaseList")).setSelection(0);
        host.waitMs(100);
    }

    @Test
    public void messagesListReadDeleteAndOpenByType() throws Exception {
        Host host = new Host();
        host.login("retailer", "retailer123");
        String wap = "http://127.0.0.1:" + Host.server().port() + "/wap";
        send("Order shipped", 9, "1", "");
        send("New tablets", 1, "111", "");
        Host.api("act=seller&op=deduct&username=retailer&amount=10&reason=Late+fee");
        host.tap("iv_chat");
        assertTrue(host.waitFor("MessageListActivity", 3000));
        host.waitMs(1500);
        String screen = host.screen();
        // The list is newest first: the deduction sent last comes before New tablets, which comes
        // before Order shipped.
        assertTrue(screen, screen.indexOf("\"Wallet deduction\"") < screen.indexOf("\"New tablets\"")
                && screen.indexOf("\"New tablets\"") < screen.indexOf("\"Order shipped\""));

        // Type 1 with param 111 opens a goods detail, here Nova Tab 8.
        assertTrue(host.screen(), unread(host, "New tablets"));
        open(host, "New tablets");
        assertEquals("GoodsDetailActivity", host.topName());
        assertTrue(host.screen(), host.screen().contains("\"Nova Tab 8\""));
        host.tap("ivBaseReturn");
        host.waitMs(500);
        assertFalse(unread(host, "New tablets"));
        assertTrue(unread(host, "Order shipped"));
        // The server records the read as isRead "1"; [^}]* keeps the match inside that message's
        // object.
        assertTrue(Host.api("act=member_chat&op=get_message_list&key=" + HttpNetwork.key).matches(".*\"title\":\"New tablets\"[^}]*\"isRead\":\"1\".*"));

        open(host, "Wallet deduction");
        assertEquals("WalletDeductionActivity", host.topName());
        assertTrue(host.screen().contains("Rs. 10.00 from your wallet: Late fee"));
        host.back();
        open(host, "Order shipped");
        assertEquals("OrderDetailActivity", host.topName());
        host.back();

        send("You won a prize", 11, "", "");
        // Type 2 opens its url: a product list url leads to the native list, and a special url to
        // the web page.
        send("Summer sale", 2, "", wap + "/tmpl/special.html%3Fspecial_id%3D1");
        send("Nova phones", 2, "", wap + "/tmpl/product_list.html%3Fkeyword%3DNova");
        refresh(host);
        open(host, "You won a prize");
        assertEquals("MyAwardsActivity", host.topName());
        host.back();
        open(host, "Nova phones");
        assertEquals("ProductListActivity", host.topName());
        assertTrue(host.screen(), host.screen().contains("\"Nova X1 32GB Black\"") && !host.screen().contains("Orbit"));
        // The list's left button returns to the message list for the next open.
        host.tap("iv_productlist_left");
        open(host, "Summer sale");
        assertEquals("H5BrowseActivity", host.topName());
        assertTrue(host.page(), host.page().contains("Festival offers"));
        host.back();
        host.waitMs(500);
        assertEquals("MessageListActivity", host.topName());

        // Deleting: edit, select one row, delete and confirm.
        host.tap("tvMessageListForward");
        // In edit mode, opening a row selects it instead, so the delete button counts one.
        open(host, "Summer sale");
        assertTrue(host.screen(), host.screen().contains("\"Delete(1)\""));
        host.tap("tvMessageListDelete");
        assertTrue(host.screen(), host.screen().contains("\"Delete it?\""));
        host.tap("tv_dia_ok");
        host.waitMs(1500);
        assertFalse(host.screen(), host.screen().contains("\"Summer sale\""));
        // The server's list no longer holds the deleted message.
        assertFalse(Host.api("act=member_chat&op=get_message_list&key=" + HttpNetwork.key).contains("Summer sale"));

        // A brand message gives home the quick list filtered by that brand.
        send("Nova week", 6, "1", "");
        // A second tap on the edit button leaves edit mode, so the row below opens instead of
        // being selected.
        host.tap("tvMessageListForward");
        refresh(host);
        open(host, "Nova week");
        // Opening a brand message leaves only home on the stack, with the brand tab showing Nova.
        assertEquals(Collections.singletonList("HomeActivity"), host.activities());
        assertTrue(host.screen(), host.screen().contains("tv_quicklist_brand  TextView  \"Nova\""));
    }
}
