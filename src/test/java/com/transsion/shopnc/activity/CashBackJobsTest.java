/*
 * Drives a shopper from a goods detail page into the cash back promotion screen, checks its dates,
 * ladder text and goods, adds one item through the quantity pop-up, and then goes from the cart
 * header back to the promotion. Each step waits a fixed time before reading the screen dump, so
 * the assertions hold only if those pauses let the views load.
 */
package com.transsion.shopnc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.transsion.shopnc.goods.Shopper;
import com.transsion.shopnc.goods.detail.GoodsDetailActivity;
import com.transsion.shopnc.tools.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job 24: a cash back promotion's ladder and goods, added to the cart through its pop-up, and reached again from the cart. */
@RunWith(Host.Runner.class)
@Config(application = Host.App.class, qualifiers = "w360dp-h740dp")
public class CashBackJobsTest {

    /**
     * Fails with the whole screen dump in the message when the view is absent, so a missing id
     * shows what was on screen instead of a bare tap failure.
     */
    private static void tap(Host h, String id) {
        assertNotNull(id + "\n" + h.screen(), h.find(id));
        h.tap(id);
    }

    @Test
    public void thePromotionListsItsGoodsAndAddsThemToTheCart() throws Exception {
        Shopper s = new Shopper();
        Host h = s.host;
        GoodsDetailActivity.goGoodsDetailActivity(h.top(), "104", "HomeActivity");
        h.waitMs(1500);
        tap(h, "ll_more_promotion");
        h.waitMs(1500);
        assertEquals("CashBackActivity", h.topName());
        String list = h.screen();
        assertTrue(list, list.contains("tv_title  TextView  \"Cash back\""));
        assertTrue(list, list.contains("2024-01-01 — 2030-12-31") && list.contains("20 pcs, get 2% per unit.")
                && list.contains("Orbit S5 Smartphone") && list.contains("Pulse F2 Feature Phone"));

        // The "#2" suffix picks the second add button, on the Pulse F2 row. The typed 6 becomes
        // the quantity the server's cart then holds, and the leading star in the cart text marks
        // the line as checked.
        tap(h, "iv_add#2");
        h.type("et_num", "6");
        tap(h, "tv_ensure");
        h.waitMs(800);
        String added = h.screen();
        assertTrue(added, added.contains("toast: Added to cart"));
        assertEquals("*Pulse F2 Feature Phone x6\n", s.cart());

        tap(h, "ll_cart");
        h.waitMs(1500);
        assertEquals(h.screen(), "CartListActivity", h.topName());
        String cart = h.screen();
        assertTrue(cart, cart.contains("Pulse F2 Feature Phone"));
        // The cart header row for the cash back promotion leads back to the same promotion screen.
        tap(h, "llCartHeaderViewNewCashBack");
        h.waitMs(1500);
        assertEquals("CashBackActivity", h.topName());
    }
}
