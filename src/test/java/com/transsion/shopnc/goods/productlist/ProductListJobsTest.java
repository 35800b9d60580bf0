/*
 * Checks the path from the category tab into the product list, and search from the search screen.
 * The category test covers a delayed reply for a class the user has already left and sorting by
 * price both ways. It also covers a minimum-price filter and an error body for the root class
 * list. The search test covers a keyword, then an empty keyword twice: first it falls back to the
 * hint, then it matches everything. It ends with load-more and the grid view. Product names are
 * read by numbered ids until one is missing.
 */
package com.transsion.shopnc.goods.productlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.transsion.shopnc.goods.Shopper;
import com.transsion.shopnc.tools.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Jobs 4 and 5: categories to the product list with sort and filter; search by keyword, an empty one too. */
@RunWith(Host.Runner.class)
@Config(application = Host.App.class, qualifiers = "w360dp-h740dp")
public class ProductListJobsTest {

    private static void tap(Host h, String id) {
        assertNotNull(id + "\n" + h.screen(), h.find(id));
        h.tap(id);
    }

    /**
     * Appends each "tv_itemproductlist_name#i" text with a ";" from i = 1 until an id isn't found.
     */
    private static String names(Host h) {
        StringBuilder b = new StringBuilder();
        for (int i = 1; h.find("tv_itemproductlist_name#" + i) != null; i++) {
            b.append(((TextView) h.find("tv_itemproductlist_name#" + i)).getText()).append(';');
        }
        return b.toString();
    }

    @Test
    public void aCategoryListsItsGoodsSortedAndFiltered() throws Exception {
        Host h = new Shopper().host;
        tap(h, "line_category");
        h.waitMs(1000);
        // A late reply for a class already left doesn't replace the class now chosen.
        try (AutoCloseable slow = Host.slow("gc_id=2", 1500)) {
            h.tapText("Accessories");
            h.waitMs(200);
            h.tapText("Mobile Phones");
            h.waitMs(2500);
        }
        String pane = h.screen();
        assertTrue(pane, pane.contains("Feature Phones") && !pane.contains("Chargers"));
        h.tapText("Feature Phones");
        h.waitMs(1500);
        assertEquals("ProductListActivity", h.topName());
        // The filter guide may cover the list; it is closed only when present.
        if (h.find("ivFilterGuideViewClose") != null) {
            h.tap("ivFilterGuideViewClose");
        }
        String all = names(h);
        assertTrue(all, all.contains("Pulse F2 Feature Phone") && all.contains("Orbit F1 Feature Phone") && !all.contains("Smartphone"));

        tap(h, "line_productlist_overall");
        h.tapText("Price: low to high");
        h.waitMs(1000);
        // Price low to high puts Orbit F1 first; high to low reverses it.
        assertEquals("Orbit F1 Feature Phone;Pulse F2 Feature Phone;", names(h));
        tap(h, "line_productlist_overall");
        h.tapText("Price: high to low");
        h.waitMs(1000);
        assertEquals("Pulse F2 Feature Phone;Orbit F1 Feature Phone;", names(h));

        tap(h, "line_productlist_filter");
        // A minimum of 1000 leaves only Pulse F2.
        h.type("et_min", "1000");
        tap(h, "tv_ok");
        h.waitMs(1000);
        assertEquals("Pulse F2 Feature Phone;", names(h));

        // Back on the tab, an error body for the class list keeps the stored classes.
        try (AutoCloseable error = Host.answer("get_root_category", "{\"code\":400,\"datas\":{\"error\":\"Busy\"}}")) {
            h.back();
            h.waitMs(1500);
        }
        pane = h.screen();
        assertTrue(pane, h.topName().equals("HomeActivity") && pane.contains("Accessories"));
    }

    @Test
    public void searchFindsTheKeywordAndAnEmptyKeywordFallsBackToTheHintOrEverything() throws Exception {
        Host h = new Shopper().host;
        String hint = ((TextView) h.find("et_search")).getHint().toString();
        tap(h, "et_search");
        assertEquals("SearchActivity", h.topName());
        h.type("et_search", "Tab");
        tap(h, "ivSearch");
        h.waitMs(1500);
        assertEquals("ProductListActivity", h.topName());
        // The two tablets may come in either order; the replace maps one order onto the other
        // before comparing.
        assertEquals("Nova Tab 8;Orbit Tab 10;", names(h).replace("Orbit Tab 10;Nova Tab 8;", "Nova Tab 8;Orbit Tab 10;"));

        tap(h, "iv_productlist_left");
        // With an empty keyword the product list's search box must show the hint, and the results
        // must match the hint only.
        h.type("et_search", "");
        tap(h, "ivSearch");
        h.waitMs(1500);
        assertEquals(hint, ((TextView) h.find("et_product_search")).getText().toString());
        String hinted = names(h);
        assertTrue(hinted, hinted.contains(hint) && !hinted.contains("Orbit"));

        tap(h, "et_product_search");
        h.waitMs(500);
        assertEquals("SearchActivity", h.topName());
        // Searching again without typing must list goods of every kind.
        tap(h, "ivSearch");
        h.waitMs(1500);
        String everything = names(h);
        assertTrue(everything, everything.contains("Feature Phone") && everything.contains("Smartphone") && everything.contains("Earphones"));

        // Load-more brings page 2 (the tablets); switching to the grid then shows each goods once.
        if (h.find("ivFilterGuideViewClose") != null) {
            h.tap("ivFilterGuideViewClose");
        }
        // The 20000 px scroll reaches the end and loads page 2; after switching to the grid, the
        // tablets must end the list and Nova Tab 8 must appear only once.
        h.scroll("rv_productlist", 20000);
        h.waitMs(1500);
        tap(h, "iv_productlist_change");
        h.waitMs(1000);
        h.scroll("rv_productlist", 20000);
        String bottom = names(h);
        assertTrue(bottom, bottom.endsWith("Nova Tab 8;Orbit Tab 10;") && bottom.indexOf("Nova Tab 8") == bottom.lastIndexOf("Nova Tab 8"));
    }
}
