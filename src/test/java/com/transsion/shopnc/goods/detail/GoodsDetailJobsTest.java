/*
 * Checks the goods detail screen for a new member, reached through search, by id from Home, and
 * through the package offer. The first test covers spec switching, the promotion window, the
 * quantity stepper, add to cart, favouriting twice and buy now. The second covers the "you may
 * like" list, the promotion steps and adding the package offer to the cart. Each action that
 * reaches the server is checked against its API through Shopper, reading the cart and the
 * favourites.
 */
package com.transsion.shopnc.goods.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.transsion.shopnc.goods.Shopper;
import com.transsion.shopnc.tools.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job 7: goods detail with specs, quantity, add to cart, buy now, favourite, promotions and the package offer. */
@RunWith(Host.Runner.class)
@Config(application = Host.App.class, qualifiers = "w360dp-h740dp")
public class GoodsDetailJobsTest {

    private static void tap(Host h, String id) {
        assertNotNull(id + "\n" + h.screen(), h.find(id));
        h.tap(id);
    }

    /**
     * The screen dump must contain the text in quotes before tapping, so a missing option fails
     * with the screen shown.
     */
    private static void press(Host h, String text) {
        String screen = h.screen();
        assertTrue(text + "\n" + screen, screen.contains("\"" + text + "\""));
        h.tapText(text);
    }

    /**
     * Asserts that the view exists and returns its text as a String.
     */
    private static String text(Host h, String id) {
        assertNotNull(id + "\n" + h.screen(), h.find(id));
        return ((TextView) h.find(id)).getText().toString();
    }

    /**
     * The favourites list as JSON text; "[]" when the list is empty.
     */
    private static String favourites(Shopper s) throws Exception {
        return s.api("member_favorites", "favorites_list").getJSONObject("datas").getJSONArray("favorites_list").toString();
    }

    @Test
    public void specsQuantityCartFavouriteAndBuyNow() throws Exception {
        Shopper s = new Shopper();
        Host h = s.host;
        tap(h, "et_search");
        h.type("et_search", "Nova X1 32GB Black");
        tap(h, "ivSearch");
        h.waitMs(1500);
        tap(h, "tv_itemproductlist_name#1");
        h.waitMs(1500);
        assertEquals("GoodsDetailActivity", h.topName());
        assertEquals("Nova X1 32GB Black", text(h, "goodsTitle"));
        assertEquals("32GB, Black", text(h, "selectedInfo"));
        tap(h, "llGDPromotionPopWindow");
        h.waitMs(500);
        assertEquals("2024-01-01 to 2030-12-31", text(h, "tvPromotionWindowDate"));
        h.back();
        h.waitMs(500);

        tap(h, "selectedArea");
        // Choosing 64GB in the spec chooser must load the 64GB goods, changing both the title and
        // the selected info.
        press(h, "64GB");
        h.waitMs(1500);
        assertEquals("Nova X1 64GB Black", text(h, "goodsTitle"));
        assertEquals("64GB, Black", text(h, "selectedInfo"));

        // Starting from 1, plus, plus, minus gives 1+1+1-1 = 2.
        tap(h, "clr_num_add");
        tap(h, "clr_num_add");
        tap(h, "clr_num_minus");
        assertEquals("2", text(h, "clr_num"));
        tap(h, "addToCart");
        h.waitMs(800);
        // The cart must then hold only this goods, checked, with quantity 2.
        assertEquals("*Nova X1 64GB Black x2\n", s.cart());

        // The first tap adds the favourite and the second removes it, leaving the list empty.
        tap(h, "ivGoodsDetailLike");
        h.waitMs(500);
        assertTrue(favourites(s).contains("Nova X1 64GB Black"));
        tap(h, "ivGoodsDetailLike");
        h.waitMs(500);
        assertEquals("[]", favourites(s));

        tap(h, "buyNow");
        h.waitMs(1500);
        assertEquals("OrderConfirmationActivity", h.topName());
    }

    @Test
    public void promotionStepsAndThePackageOfferGoToTheCart() throws Exception {
        Shopper s = new Shopper();
        Host h = s.host;
        // Opens goods 104 with "HomeActivity" as the second argument; the two backs at the end
        // must return to Home.
        GoodsDetailActivity.goGoodsDetailActivity(h.top(), "104", "HomeActivity");
        h.waitMs(1500);
        assertEquals("Orbit S5 Smartphone", text(h, "goodsTitle"));
        assertEquals("Default", text(h, "selectedInfo"));
        // The 4 other smartphones of its class fill the first page of "you may like" (its first row shows).
        assertEquals(h.screen(), 4, ((RecyclerView) h.find("rv_content")).getAdapter().getItemCount());
        String liked = "";
        for (int i = 1; h.find("tv_good_name#" + i) != null; i++) {
            liked += text(h, "tv_good_name#" + i) + ";";
        }
        // Only three names are read, although the adapter holds 4 items.
        assertEquals("Nova X1 32GB Black;Nova X1 64GB Black;Nova X1 32GB Blue;", liked);
        tap(h, "llGDPromotionPopWindow");
        h.waitMs(500);
        assertEquals("PromotionWindow", h.topName());
        String steps = h.screen();
        assertTrue(steps, steps.contains("2024-01-01 to 2030-12-31") && steps.contains("20 pcs"));
        h.back();
        h.waitMs(500);

        tap(h, "pkgOfferLL");
        h.waitMs(1500);
        assertEquals("PackageOfferActivity", h.topName());
        assertEquals("Package offers", text(h, "tv_titleview_title"));
        tap(h, "pkgAddToCart");
        h.waitMs(800);
        // The package is added as one cart row, checked, with quantity 1.
        assertEquals("*Orbit S5 with case and earphones x1\n", s.cart());
        h.back();
        h.back();
        assertEquals(h.screen(), "HomeActivity", h.topName());
    }
}
