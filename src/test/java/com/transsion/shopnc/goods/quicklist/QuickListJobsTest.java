/*
 * Drives the quick list end to end through a simulated shopper. It opens the quotation entry,
 * filters first by brand and then by category, and reads the rows back through their shop-name
 * views. The tap helper asserts a view exists before tapping it. The names helper joins the
 * visible row titles, and row turns a title into the 1-based suffix the item views use. The test
 * then adds goods through the add-to-cart dialog, once over its limit and once within it, and
 * checks the Shopper's cart text and the cart badge.
 */
package com.transsion.shopnc.goods.quicklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.transsion.shopnc.goods.Shopper;
import com.transsion.shopnc.tools.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job 6: the quick list by brand and by category, adding goods and a package offer through its dialogs. */
@RunWith(Host.Runner.class)
@Config(application = Host.App.class, qualifiers = "w360dp-h740dp")
public class QuickListJobsTest {

    /**
     * A failed lookup reports the id and the whole screen dump, so the failure shows what was on
     * screen rather than surfacing later inside tap.
     */
    private static void tap(Host h, String id) {
        assertNotNull(id + "\n" + h.screen(), h.find(id));
        h.tap(id);
    }

    private static String names(Host h) {
        StringBuilder b = new StringBuilder();
        // Rows are numbered from 1 and the loop stops at the first index find cannot resolve, so
        // any row after a gap is never read; with no rows the result is empty.
        for (int i = 1; h.find("tv_quicklistitem_shopname#" + i) != null; i++) {
            // Each title is followed by ';', so one row "Orbit Tab 10" gives "Orbit Tab 10;", the
            // exact string the category check compares against.
            b.append(((TextView) h.find("tv_quicklistitem_shopname#" + i)).getText()).append(';');
        }
        return b.toString();
    }

    private static int row(Host h, String name) {
        // split drops the trailing empty piece, so array index i is row i + 1; a title that itself
        // held ';' would be cut apart and never match.
        String[] rows = names(h).split(";");
        for (int i = 0; i < rows.length; i++) {
            if (rows[i].equals(name)) {
                return i + 1;
            }
        }
        throw new AssertionError(name + " not in " + names(h));
    }

    @Test
    public void brandAndCategoryFilterTheListAndItsDialogsAddToTheCart() throws Exception {
        Shopper s = new Shopper();
        Host h = s.host;
        tap(h, "line_quotation");
        h.waitMs(1500);
        tap(h, "line_quicklist_brand");
        h.tapText("Orbit");
        h.waitMs(1500);
        String orbit = names(h);
        // Matching with the trailing ';' checks the end of a title, so the shown title "1*Orbit S5
        // Smartphone" still passes while any Nova or Pulse P10 row fails it.
        assertTrue(orbit, orbit.contains("Orbit S5 Smartphone;") && !orbit.contains("Nova") && !orbit.contains("Pulse P10"));
        tap(h, "line_quicklist_phone");
        h.tapText("Tablets");
        h.waitMs(1500);
        assertEquals("Orbit Tab 10;", names(h));

        // Looking the row up by title keeps the tap on the right icon even if the list order
        // changes.
        tap(h, "iv_quicklistitem_shopicon#" + row(h, "Orbit Tab 10"));
        // Nine is over the limit the notice states (5), so the dialog stays open and the same
        // field is retyped with 2 below.
        h.type("et_addcartdg_num", "9");
        tap(h, "tv_addcartdg_confirm");
        h.waitMs(500);
        assertEquals("Buy at most 5 of Orbit Tab 10", ((TextView) h.find("tv_addcartdg_notice")).getText().toString());
        h.type("et_addcartdg_num", "2");
        tap(h, "tv_addcartdg_confirm");
        h.waitMs(500);
        assertTrue(h.screen().contains("toast: Added to cart"));
        assertEquals("*Orbit Tab 10 x2\n", s.cart());

        // The category tab's first click closes the list chosen from before, the second opens it.
        tap(h, "line_quicklist_phone");
        tap(h, "line_quicklist_phone");
        h.tapText("Mobile Phones");
        h.waitMs(1500);
        // Here the full shown title is needed, prefix included, because row compares whole titles
        // with equals.
        tap(h, "iv_quicklistitem_shopicon#" + row(h, "1*Orbit S5 Smartphone"));
        // Confirming without typing a quantity adds one; the cart line then carries the package
        // offer's name, not the phone's.
        tap(h, "tv_addcartdg_confirm");
        h.waitMs(500);
        String cart = s.cart();
        assertTrue(cart, cart.contains("*Orbit S5 with case and earphones x1\n") && cart.contains("*Orbit Tab 10 x2\n"));
        // The badge shows 2 while the cart holds 3 units (2 + 1), so it counts cart lines, not
        // pieces.
        assertEquals("2", ((TextView) h.find("tv_cart_num")).getText().toString());
    }
}
