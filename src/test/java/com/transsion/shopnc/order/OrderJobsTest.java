/*
 * Drives the order screens end to end under Robolectric against the server replacement, and each
 * test makes its own Buyer, so no test sees another's orders. Orders are placed, shipped or
 * cancelled through Buyer's API calls first, and then the screens are tapped through Host. Each
 * step is checked twice: once on the text the views show, and once on the order state the server
 * holds afterwards. The fixed waits after taps give the screens' network loads time to finish
 * before text and listed read them.
 */
package com.transsion.shopnc.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.tools.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Jobs 11 and 12: the order list by state and search, detail, cancel, confirm receipt, buy again; deliveries. */
@RunWith(Host.Runner.class)
@Config(application = Host.App.class, qualifiers = "w400dp-h2000dp")
public class OrderJobsTest {

    /** The text of a view, once it shows (within 3 s). */
    private static String text(Host host, String id) {
        // Polls every 10 ms up to 300 times, so a view has about 3 s to appear; screen() is the
        // failure message, so a missing view reports what was on screen.
        for (int i = 0; i < 300 && host.find(id) == null; i++) {
            host.waitMs(10);
        }
        assertNotNull(host.screen(), host.find(id));
        return ((TextView) host.find(id)).getText().toString();
    }

    /** The goods names of the orders the list shows. */
    private static String listed(Host host) {
        // Reads the rows tv_itemorderlist_name#1, #2 and on, stopping at the first missing index,
        // and joins their names with ", "; an empty list gives "".
        StringBuilder names = new StringBuilder();
        for (int i = 1; host.find("tv_itemorderlist_name#" + i) != null; i++) {
            names.append(names.length() > 0 ? ", " : "").append(text(host, "tv_itemorderlist_name#" + i));
        }
        return names.toString();
    }

    @Test
    public void ordersByStateAndSearchThenCancelConfirmReceiptAndBuyAgain() throws Exception {
        Host host = new Host();
        Buyer buyer = new Buyer(host).login();
        String phones = buyer.order("offline", "101|2");
        String earphones = buyer.order("paytm", "109|1");
        String charger = buyer.order("offline", "108|1");
        // Only the charger is shipped, so it is the one order under the Unreceived tab.
        buyer.seller("ship", "order_id", charger);
        host.tap("line_member");
        host.waitMs(2000);
        // The list puts the newest order first, the reverse of the order the three were placed in.
        assertEquals(host.screen(), "Nova 18W Fast Charger, Pulse Wired Earphones, Nova X1 32GB Black", listed(host));

        host.tapText("Unreceived");
        host.waitMs(1500);
        assertEquals("Nova 18W Fast Charger", listed(host));
        // Asks to confirm receipt of the single listed order; the dialog's OK sends it, and the
        // server then holds the charger at state 40.
        host.tap("bt_orderlistchild_bottom");
        host.tap("tv_dia_ok");
        host.waitMs(1500);
        assertEquals("40", buyer.order(charger).getString("order_state"));

        // The menu closes the open search box, also when no view has the focus.
        host.tap("iv_quicklist_search");
        assertNull(host.top().getCurrentFocus());
        host.tap("ivQuickListMenu");
        assertNull(host.find("et_quicklist_search"));

        host.tapText("All");
        host.waitMs(1500);
        host.tap("iv_quicklist_search");
        // The second tap on the search icon submits the typed text, and the list then holds only
        // the earphones order.
        host.type("et_quicklist_search", "earphones");
        host.tap("iv_quicklist_search");
        host.waitMs(1500);
        assertEquals("Pulse Wired Earphones", listed(host));
        host.tap("tv_itemorderlist_name");
        assertTrue(host.waitFor("OrderDetailActivity", 5000));
        host.waitMs(1500);
        assertEquals(host.screen(), "Waiting for payment", text(host, "tv_orderdetails_state"));
        // Buyer.order takes a hundredth off the amount for any pay name but offline, and this
        // paytm order's detail shows that reduced total.
        assertEquals("Rs. 296.01", text(host, "tv_orderdetails_goodstotalprice"));
        host.tap("bt_button");
        assertEquals("Cancel this order?", text(host, "tv_dia_title"));
        host.tap("tv_dia_ok");
        host.waitMs(1500);
        assertEquals("The order was cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals("Cancelled", text(host, "tv_orderdetails_state"));
        // The earphones order is 0 after the cancel while the phones order keeps 20, so the cancel
        // touched only the order shown.
        assertEquals("0", buyer.order(earphones).getString("order_state"));
        assertEquals("20", buyer.order(phones).getString("order_state"));

        host.back();
        host.waitMs(1500);
        // Back on the filtered list, the cancelled order's bottom button reads Buy again, and
        // tapping it opens the cart.
        assertEquals("Buy again", text(host, "bt_orderlistchild_bottom"));
        host.tap("bt_orderlistchild_bottom");
        assertTrue(host.screen(), host.waitFor("CartListActivity", 5000));
        JSONArray cart = buyer.api("member_cart", "cart_list").getJSONObject("datas").getJSONArray("cart_list");
        // Goods 109 is the one the earphones order was placed with, so the cart now holds that
        // cancelled order's goods.
        assertEquals("109", cart.getJSONObject(0).getJSONArray("goods").getJSONObject(0).getString("goods_id"));
    }

    @Test
    public void aShippedOrdersDeliveryIsFollowedAndItsReceiptConfirmed() throws Exception {
        Host host = new Host();
        Buyer buyer = new Buyer(host).login();
        String orderId = buyer.order("offline", "108|1");
        // The seller ships the order before the list opens, so its detail shows Shipped and has a
        // delivery to follow.
        buyer.seller("ship", "order_id", orderId);
        host.tap("line_member");
        host.waitMs(2000);
        host.tap("tv_itemorderlist_name");
        assertTrue(host.waitFor("OrderDetailActivity", 5000));
        host.waitMs(1500);
        assertEquals("Shipped", text(host, "tv_orderdetails_state"));
        // CALL_PHONE is granted before the phone row is tapped, so the list of numbers opens and
        // can be read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        host.tap("line_orderdetail_phone");
        assertTrue(host.screen(), text(host, "tv_itemphonelist_no").contains("0800 100 200"));
        host.back();
        host.tap("ll_orderdetails_delivery");
        assertTrue(host.waitFor("DeliveryListActivity", 5000));
        host.waitMs(1500);
        assertEquals(host.screen(), "On the way", text(host, "tvDeliveryViewState"));
        assertEquals("Nova 18W Fast Charger", text(host, "tvDeliveryViewName"));

        host.tap("llDeliveryViewTop");
        assertTrue(host.waitFor("DeliveryActivity", 5000));
        host.waitMs(1500);
        assertEquals(host.screen(), "Delivery DBR: Capital Mobile Distribution", text(host, "tvDeliveryDBR"));
        assertEquals("Shipped", text(host, "tvDeliveryStateViewState"));
        // Submitting from the delivery screen confirms receipt, returns to the delivery list with
        // the row marked Received, and moves the order to 40 on the server.
        host.tap("tvDeliverySubmit");
        host.waitMs(1500);
        assertEquals(host.screen(), "DeliveryListActivity", host.topName());
        assertEquals("Received", text(host, "tvDeliveryViewState"));
        assertEquals("40", buyer.order(orderId).getString("order_state"));
    }

    @Test
    public void theOrderListOpenedFromAPageLoadsItsTabAndARefusedBuyAgainStaysThere() throws Exception {
        Host host = new Host();
        Buyer buyer = new Buyer(host).login();
        String tabs = buyer.order("offline", "111|5");
        // The order is cancelled through the API, so it is the only order under the cancelled tab.
        buyer.api("member_order", "order_cancel", "order_id", tabs);
        // The same goods, five of them, go into the cart before the Buy again tap below, which the
        // test expects to be refused.
        buyer.api("member_cart", "cart_add", "goods_id", "111", "quantity", "5");
        // Opens the about page as an H5 screen; following its order_list link with
        // data-state=state_cancel must open the native order list on the cancelled tab.
        IntentControl.toH5Activity(host.top(), ApiUrl.getAboutMeHtmlUrl());
        host.waitMs(300);
        host.follow("order_list.html?data-state=state_cancel");
        assertEquals(host.screen(), "OrderListActivity", host.topName());
        host.waitMs(1500);
        assertEquals(host.screen(), "Nova Tab 8", listed(host));
        host.tap("bt_orderlistchild_bottom");
        host.waitMs(1500);
        assertEquals("None of these goods can be bought now", ShadowToast.getTextOfLatestToast());
        // A refused Buy again leaves the list open instead of moving to the cart.
        assertEquals(host.screen(), "OrderListActivity", host.topName());

        // Opened with no order type, the list shows all orders.
        host.openActivity(OrderListActivity.class.getName());
        host.waitMs(1500);
        assertEquals(host.screen(), "OrderListActivity", host.topName());
        // The member has one order, so the all-orders list shows the same single name.
        assertEquals(host.screen(), "Nova Tab 8", listed(host));
    }
}
