/*
 * Places two offline orders for a new member through the server API, then opens the cart tab and
 * reads the quick-replenish list. The default order is checked first, then the "newest first"
 * order. The test then adds the first row to the cart through its quantity dialog and checks the
 * server's cart. Row names are read by numbered ids until one is missing.
 */
package com.transsion.shopnc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.transsion.shopnc.goods.Shopper;
import com.transsion.shopnc.tools.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job 31: quick replenish lists what the member bought, sorted and filtered, and adds it to the cart through its dialog. */
@RunWith(Host.Runner.class)
@Config(application = Host.App.class, qualifiers = "w360dp-h740dp")
public class QuickReplenishJobsTest {

    private static void tap(Host h, String id) {
        assertNotNull(id + "\n" + h.screen(), h.find(id));
        h.tap(id);
    }

    /**
     * Appends each "tv_quicklistitem_shopname#i" text with a ";" from i = 1 until an id isn't
     * found; an empty list gives "".
     */
    private static String names(Host h) {
        StringBuilder b = new StringBuilder();
        for (int i = 1; h.find("tv_quicklistitem_shopname#" + i) != null; i++) {
            b.append(((TextView) h.find("tv_quicklistitem_shopname#" + i)).getText()).append(';');
        }
        return b.toString();
    }

    /**
     * Places an order through buy_step2 with offline payment; goods is "goodsId|quantity", e.g.
     * "110|5".
     */
    private static void bought(Shopper s, String address, String goods, String amount) throws Exception {
        s.api("member_buy", "buy_step2", "cart_id", goods, "address_id", address, "pay_name", "offline", "order_amount", amount);
    }

    @Test
    public void boughtGoodsAreListedByQuantityOrTimeAndAddedToTheCart() throws Exception {
        Shopper s = new Shopper();
        Host h = s.host;
        String address = s.api("member_address", "address_add", "true_name", "Ravi Das", "mob_phone", "9811112222",
                "area_id", "111", "address", "2 Hill Road").getJSONObject("datas").getString("address_id");
        bought(s, address, "110|5", "995.00");
        bought(s, address, "108|3", "1497.00");

        tap(h, "line_cart");
        h.waitMs(1500);
        // Default order: Orbit Silicone Case before Nova 18W Fast Charger.
        assertEquals("Orbit Silicone Case;Nova 18W Fast Charger;", names(h));
        tap(h, "ll_quick_replenish");
        h.tapText("Time: newest first");
        h.waitMs(1000);
        // After "Time: newest first" the order reverses.
        assertEquals("Nova 18W Fast Charger;Orbit Silicone Case;", names(h));

        // The first row is now the charger; typing 4 into the dialog must put exactly that row in
        // the cart, checked and with quantity 4.
        tap(h, "iv_quicklistitem_shopicon#1");
        h.type("et_addcartdg_num", "4");
        tap(h, "tv_addcartdg_confirm");
        h.waitMs(800);
        String added = h.screen();
        assertTrue(added, added.contains("toast: Added to cart"));
        assertEquals("*Nova 18W Fast Charger x4\n", s.cart());
    }
}
