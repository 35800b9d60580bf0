/*
 * Drives the cart list, starting with a line of two chargers and a line of one case. It checks the
 * final total as a line is unchecked and checked again, and as quantities change through the plus
 * button and through the count dialog. It then deletes a line in edit mode and goes on to
 * checkout. After the changes, the server's cart text is compared too, where a star marks a
 * checked line. Rows are found by goods name, so no list order is assumed.
 */
package com.transsion.shopnc.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.transsion.shopnc.goods.Shopper;
import com.transsion.shopnc.tools.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job 8: the cart list with its total, checking, quantities, deleting and going to checkout. */
@RunWith(Host.Runner.class)
@Config(application = Host.App.class, qualifiers = "w360dp-h740dp")
public class CartListJobsTest {

    /**
     * Every tap waits 800 ms so totals and rows have redrawn before the next read.
     */
    private static void tap(Host h, String id) {
        assertNotNull(id + "\n" + h.screen(), h.find(id));
        h.tap(id);
        h.waitMs(800);
    }

    private static String text(Host h, String id) {
        assertNotNull(id + "\n" + h.screen(), h.find(id));
        return ((TextView) h.find(id)).getText().toString();
    }

    /** The row of the goods in the list, from 1. */
    private static int row(Host h, String name) {
        // Scans rows from 1 until no name view exists at that index; a name that is never found
        // fails with the screen dump.
        for (int i = 1; h.find("tvGoodsViewName#" + i) != null; i++) {
            if (text(h, "tvGoodsViewName#" + i).equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name + "\n" + h.screen());
    }

    @Test
    public void totalsFollowChecksAndQuantitiesThenDeleteAndCheckOut() throws Exception {
        Shopper s = new Shopper();
        Host h = s.host;
        s.api("member_cart", "cart_add", "goods_id", "108", "quantity", "2");
        s.api("member_cart", "cart_add", "goods_id", "110", "quantity", "1");
        tap(h, "cartBtn");
        assertEquals("CartListActivity", h.topName());
        assertEquals("Rs. 1197.00", text(h, "tvCartListFinal"));

        tap(h, "ivGoodsViewSelect#" + row(h, "Orbit Silicone Case"));
        // Unchecking the case drops its 199 from 1197, leaving the two chargers at 499 each.
        assertEquals("Rs. 998.00", text(h, "tvCartListFinal"));
        assertEquals("*Nova 18W Fast Charger x2\nOrbit Silicone Case x1\n", sorted(s.cart()));
        tap(h, "ivGoodsViewSelect#" + row(h, "Orbit Silicone Case"));
        assertEquals("Rs. 1197.00", text(h, "tvCartListFinal"));

        tap(h, "tvNumberEditViewAdd#" + row(h, "Nova 18W Fast Charger"));
        // A third charger adds 499: 3 × 499 + 199 = 1696.
        assertEquals("Rs. 1696.00", text(h, "tvCartListFinal"));
        tap(h, "etNumberEditViewCount#" + row(h, "Orbit Silicone Case"));
        h.type("etNumberEditDialogCount", "4");
        tap(h, "tvNumberEditDialogEnsure");
        // Four cases at 199 replace one: 1497 + 4 × 199 = 2293.
        assertEquals("Rs. 2293.00", text(h, "tvCartListFinal"));
        assertEquals("*Nova 18W Fast Charger x3\n*Orbit Silicone Case x4\n", sorted(s.cart()));

        tap(h, "tvCartListEdit");
        // In edit mode the confirm button reads Delete, and the case is marked and then removed
        // once the dialog is confirmed.
        assertEquals("Delete", text(h, "bt_cartlist_confirm"));
        tap(h, "ivGoodsViewSelect#" + row(h, "Orbit Silicone Case"));
        tap(h, "bt_cartlist_confirm");
        h.tapText("Confirm");
        h.waitMs(800);
        assertEquals("Edit", text(h, "tvCartListEdit"));
        assertEquals("*Nova 18W Fast Charger x3\n", s.cart());
        // Only the three chargers remain, 3 × 499 = 1497, and edit mode has ended by itself.
        assertEquals("Rs. 1497.00", text(h, "tvCartListFinal"));

        tap(h, "bt_cartlist_confirm");
        assertEquals("OrderConfirmationActivity", h.topName());
    }

    /**
     * Sorts the cart lines by name, ignoring the check star, so the comparison does not depend on
     * the order the server returns them; the trailing newline matches the cart text's format.
     */
    private static String sorted(String lines) {
        String[] l = lines.split("\n");
        java.util.Arrays.sort(l, (a, b) -> a.replace("*", "").compareTo(b.replace("*", "")));
        return String.join("\n", l) + "\n";
    }
}
