/*
 * Manages delivery addresses through the screens and checks the results against the server's
 * address list. The first test adds an address through the three-level area picker after checking
 * the required-receiver toast. It then adds a second address marked default, edits the first and
 * deletes the second, after which the remaining address is default again. The second test seeds
 * two addresses and a cart line through the API, checks that checkout starts with the default
 * address, picks the other from the list and checks that the submitted order carries that
 * receiver. The helpers cover reading a text view with polling, picking areas, filling the form
 * and fetching the stored list.
 */
package com.transsion.shopnc.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.transsion.shopnc.order.Buyer;
import com.transsion.shopnc.tools.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 14: delivery addresses from the drawer (area picker, edit, default, delete) and chosen at checkout. */
@RunWith(Host.Runner.class)
@Config(application = Host.App.class, qualifiers = "w400dp-h2000dp")
public class AddressJobsTest {

    /**
     * Polls up to 300 times at 10 ms, about three seconds, for the view to appear, then fails with
     * the screen dump if it is still absent; a found view that is not a TextView would fail the
     * cast.
     */
    private static String text(Host host, String id) {
        for (int i = 0; i < 300 && host.find(id) == null; i++) {
            host.waitMs(10);
        }
        assertNotNull(host.screen(), host.find(id));
        return ((TextView) host.find(id)).getText().toString();
    }

    /**
     * Opens the picker from the region field and taps one name per level, pausing a second before
     * each so that level's list can load; after the last level the picker must have closed back
     * onto the edit screen.
     */
    private static void pickArea(Host host, String... levels) {
        host.tap("reginArea");
        for (String level : levels) {
            host.waitMs(1000);
            host.tapText(level);
        }
        assertEquals(host.screen(), "AddressEditActivity", host.topName());
    }

    private static void fill(Host host, String name, String phone, String address) {
        host.type("et_name", name);
        host.type("et_phone", phone);
        host.type("et_address", address);
    }

    /**
     * Asks the server for the list on every call, so it reflects saves made through the screens.
     */
    private static JSONArray held(Buyer buyer) {
        return buyer.api("member_address", "address_list").getJSONObject("datas").getJSONArray("address_list");
    }

    @Test
    public void addressesAreAddedWithTheAreaPickerEditedMadeDefaultAndDeleted() throws Exception {
        Host host = new Host();
        Buyer buyer = new Buyer(host).login();
        host.tap("iv_menu");
        host.waitMs(500);
        host.tapText("My account");
        host.waitMs(500);
        host.tapText("Shipping address");
        assertTrue(host.waitFor("AddressManageActivity", 5000));
        host.waitMs(1000);
        // The buyer starts with no addresses, so the first one saved is shown as the default.
        assertTrue(host.screen(), host.screen().contains("No address yet"));

        host.tap("newAddress#1");
        pickArea(host, "Maharashtra", "Pune", "Kothrud");
        assertEquals("Maharashtra Pune Kothrud", text(host, "et_region"));
        host.tap("save");
        // With only the area filled in, saving stops at the receiver first, so that is the toast
        // shown.
        assertEquals("Receiver is required!", ShadowToast.getTextOfLatestToast());
        fill(host, "Asha Rao", "9812345678", "7 Hill Street");
        host.tap("save");
        host.waitMs(1500);
        // The list row joins the three area names and the street with single spaces.
        assertEquals(host.screen(), "Maharashtra Pune Kothrud 7 Hill Street", text(host, "address#1"));
        assertEquals(View.VISIBLE, host.find("defaultTag").getVisibility());

        host.tap("newAddress#1");
        fill(host, "Ravi Shop", "9811111111", "9 Ring Road");
        pickArea(host, "Delhi", "North Delhi", "Rohini");
        // The server then marks the new entry, at index 1, as default and the old one as not, and
        // the list shows no second default tag.
        host.tap("switchDefault");
        host.tap("save");
        host.waitMs(1500);
        assertEquals(host.screen(), "Delhi North Delhi Rohini 9 Ring Road", text(host, "address#2"));
        assertEquals(host.screen(), null, host.find("defaultTag#2"));
        assertEquals("1", held(buyer).getJSONObject(1).getString("is_default"));
        assertEquals("0", held(buyer).getJSONObject(0).getString("is_default"));

        // Editing opens the first address with its fields filled in; only the street changes, so
        // the area and receiver carry over.
        host.tap("ivEdit#1");
        assertEquals("7 Hill Street", text(host, "et_address"));
        host.type("et_address", "8 Hill Street");
        host.tap("save");
        host.waitMs(1500);
        assertEquals(host.screen(), "Maharashtra Pune Kothrud 8 Hill Street", text(host, "address#1"));

        // Deleting the default address leaves the edited first address as the only entry, and it
        // takes the default flag back.
        host.tap("ivDelete#2");
        host.tap("tv_dia_ok");
        host.waitMs(1500);
        assertEquals(host.screen(), null, host.find("address#2"));
        JSONArray addresses = held(buyer);
        assertEquals(1, addresses.size());
        JSONObject left = addresses.getJSONObject(0);
        assertEquals("8 Hill Street", left.getString("address"));
        assertEquals("221", left.getString("area_id"));
        assertEquals("1", left.getString("is_default"));
    }

    @Test
    public void checkoutTakesTheAddressChosenFromTheList() throws Exception {
        Host host = new Host();
        Buyer buyer = new Buyer(host).login();
        // The second address is added with is_default, so checkout should open on Ravi Shop rather
        // than on the first one added.
        buyer.api("member_address", "address_add", "true_name", "Asha Rao", "mob_phone", "9812345678", "area_id", "111", "address", "4 Lake Road");
        buyer.api("member_address", "address_add", "true_name", "Ravi Shop", "mob_phone", "9811111111", "area_id", "122", "address", "9 Ring Road",
                "is_default", "1");
        buyer.api("member_cart", "cart_add", "goods_id", "108", "quantity", "1");
        host.tap("cartBtn");
        assertTrue(host.waitFor("CartListActivity", 5000));
        host.waitMs(1000);
        host.tap("bt_cartlist_confirm");
        host.waitMs(1500);
        // The name-and-phone field begins with two spaces before the receiver's name.
        assertEquals(host.screen(), "  Ravi Shop 9811111111", text(host, "order_confirm_name_phone"));

        host.tap("orderAddress");
        assertTrue(host.waitFor("AddressManageActivity", 5000));
        host.waitMs(1000);
        // Checking an address's box returns straight to the order confirmation with that address
        // filled in.
        host.tap("addressCb#1");
        host.waitMs(500);
        assertEquals(host.screen(), "OrderConfirmationActivity", host.topName());
        assertEquals("  Asha Rao 9812345678", text(host, "order_confirm_name_phone"));
        host.tap("orderSubmit");
        host.waitMs(2000);
        // Takes the first order of the first group and checks that its receiver is the address
        // chosen from the list, not the default.
        JSONObject order = buyer.api("member_order", "order_list").getJSONObject("datas").getJSONArray("order_group_list")
                .getJSONObject(0).getJSONArray("order_list").getJSONObject(0);
        assertEquals("Asha Rao", buyer.order(order.getString("order_id")).getString("reciver_name"));
    }
}
