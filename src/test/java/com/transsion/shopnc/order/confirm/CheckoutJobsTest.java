/*
 * Walks one checkout from the cart through every choice the order form offers, then reads the
 * placed order back from the server to check that each choice reached it. The distributor wallet
 * is credited and the cart is filled through the API first, so the screens start from goods 101 x2
 * and 109 x3 and a member with no address. Each field is set on its own screen or window, and the
 * form's rows are read through content. The final COD submit must return to Home and leave the
 * cart empty.
 */
package com.transsion.shopnc.order.confirm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.transsion.shopnc.R;
import com.transsion.shopnc.order.Buyer;
import com.transsion.shopnc.tools.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 9: checkout from the cart with a new address, a coupon, an invoice, the distributor wallet and COD. */
@RunWith(Host.Runner.class)
@Config(application = Host.App.class, qualifiers = "w400dp-h2000dp")
public class CheckoutJobsTest {

    /** The text of a view, once it shows (within 3 s). */
    private static String text(Host host, String id) {
        // Polls every 10 ms up to 300 times, giving a view about 3 s to appear, with the screen's
        // contents as the failure message.
        for (int i = 0; i < 300 && host.find(id) == null; i++) {
            host.waitMs(10);
        }
        assertNotNull(host.screen(), host.find(id));
        return ((TextView) host.find(id)).getText().toString();
    }

    /** The value shown in a row of the checkout list. */
    private static String content(Host host, String row) {
        // Each checkout row contains a TextView with id content; the row is found by its own id
        // and the value is read from that child.
        return ((TextView) host.find(row).findViewById(R.id.content)).getText().toString();
    }

    @Test
    public void checkoutFromTheCartPlacesTheOrderWithEveryChoiceMade() throws Exception {
        Host host = new Host();
        Buyer buyer = new Buyer(host).login();
        // Credits 500 to distributor 1's wallet, which becomes the cap the wallet field enforces
        // further down.
        buyer.seller("credit", "distributor_id", "1", "amount", "500");
        buyer.api("member_cart", "cart_add", "goods_id", "101", "quantity", "2");
        buyer.api("member_cart", "cart_add", "goods_id", "109", "quantity", "3");
        host.tap("cartBtn");
        assertTrue(host.waitFor("CartListActivity", 5000));
        host.waitMs(1000);
        host.tap("bt_cartlist_confirm");
        host.waitMs(1500);

        // No address yet: the screen asks for one, and the new address needs its street.
        assertEquals(host.screen(), "Please add an address", text(host, "tv_dia_title"));
        host.tap("tv_dia_ok");
        assertEquals("AddressEditActivity", host.topName());
        host.tap("save");
        // Saving with the street empty is refused with this toast, and the edit screen stays open.
        assertEquals("Address is required!", ShadowToast.getTextOfLatestToast());
        host.type("et_address", "12 Market Road");
        host.tap("save");
        host.waitMs(1500);
        assertEquals(host.screen(), "OrderConfirmationActivity", host.topName());
        // The shown address is the area's name followed by the typed street.
        assertTrue(text(host, "order_confirm_address").contains("Connaught Place 12 Market Road"));

        host.tap("coupon");
        assertTrue(host.waitFor("UseCouponWindow", 5000));
        host.waitMs(1000);
        // Picks the first coupon in the window, and the checkout row then shows its 500 off.
        host.tap("llCouponView#1");
        host.tap("btnUseCouponConfirm");
        host.waitMs(1500);
        assertEquals(host.screen(), "- Rs. 500.0", content(host, "coupon"));

        host.tap("invoice");
        host.tap("invoiceYes");
        host.tap("addInvoice");
        host.tap("typeCompany");
        host.type("invoiceTitleEt", "Corner Phones Pvt");
        host.tap("contentSelect");
        host.tapText("Mobile phones");
        // rightTitleTv is tapped twice, with a wait after each, and only then does the invoice row
        // show the new invoice.
        host.tap("rightTitleTv");
        host.waitMs(1000);
        host.tap("rightTitleTv");
        host.waitMs(500);
        // The row joins the type and the title with a non-breaking space; the server stores the
        // same invoice with &nbsp; and puts <br/> before the content.
        assertEquals("Company\u00a0Corner Phones Pvt Mobile phones", content(host, "invoice"));

        // The distributor wallet takes at most what it holds.
        host.tap("cvUseDBRWallet");
        host.type("dbrWalletEt", "900");
        // 900 is above the 500 credited, so the field drops to 500.00.
        assertEquals("500.00", text(host, "dbrWalletEt"));
        // A third decimal is cut: the field and the order both take 10.55.
        host.type("dbrWalletEt", "10.555");
        assertEquals("10.55", text(host, "dbrWalletEt"));
        host.type("msgEt", "please ring twice");
        host.tap("payment");
        host.tapText("COD");
        // The total after the coupon and the 10.55 from the wallet is 16384.45, and the server
        // later stores the same amount.
        assertEquals(host.screen(), "16384.45", text(host, "orderFinalTv"));
        host.tap("orderSubmit");
        host.waitMs(2000);
        assertEquals(host.screen(), "HomeActivity", host.topName());

        JSONArray groups = buyer.api("member_order", "order_list").getJSONObject("datas").getJSONArray("order_group_list");
        // A single order group shows that the whole cart became one order.
        assertEquals(1, groups.size());
        JSONObject order = buyer.order(groups.getJSONObject(0).getJSONArray("order_list").getJSONObject(0).getString("order_id"));
        assertEquals("20", order.getString("order_state"));
        assertEquals("16384.45", order.getString("order_amount"));
        assertEquals("500.00", order.getString("order_coupon_amount"));
        assertEquals("10.55", order.getString("dbr_wallet_amount"));
        assertEquals("Company&nbsp;Corner Phones Pvt<br/>Mobile phones", order.getString("invoice"));
        assertEquals("please ring twice", order.getString("order_message"));
        assertTrue(order.getString("reciver_addr").endsWith("12 Market Road"));
        // Placing the order empties the cart.
        assertTrue(buyer.api("member_cart", "cart_list").getJSONObject("datas").getJSONArray("cart_list").isEmpty());
    }
}
