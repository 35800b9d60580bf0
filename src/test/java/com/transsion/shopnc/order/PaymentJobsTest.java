package com.transsion.shopnc.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.transsion.shopnc.tools.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job 10: paying through Paytm and the MiraBex pages, whose billing stand-ins never take the money, and cancelling. */
@RunWith(Host.Runner.class)
@Config(application = Host.App.class, qualifiers = "w400dp-h2000dp")
public class PaymentJobsTest {

    /** The text of a view, once it shows (within 3 s). */
    private static String text(Host host, String id) {
        // Polls every 10 ms up to 300 times, giving a view about 3 s to appear before the
        // assertion fails with the screen's contents.
        for (int i = 0; i < 300 && host.find(id) == null; i++) {
            host.waitMs(10);
        }
        assertNotNull(host.screen(), host.find(id));
        return ((TextView) host.find(id)).getText().toString();
    }

    /**
     * Waits up to 5 s for the detail and then 1.5 s more for its order to load, before reading the
     * state and checking that the pay button is visible.
     */
    private static void assertUnpaidDetail(Host host) {
        assertTrue(host.screen(), host.waitFor("OrderDetailActivity", 5000));
        host.waitMs(1500);
        assertEquals(host.screen(), "Waiting for payment", text(host, "tv_orderdetails_state"));
        assertEquals(View.VISIBLE, host.find("bt_orderdetails_processtopay").getVisibility());
    }

    @Test
    public void paytmAtCheckoutLeavesTheOrderUnpaidAndTheDetailOffersToPayAgain() throws Exception {
        Host host = new Host();
        Buyer buyer = new Buyer(host).login();
        // The address and the cart are filled through the API, so checkout opens straight to the
        // order form without asking for an address.
        buyer.api("member_address", "address_add", "true_name", "Asha Rao", "mob_phone", "9812345678", "area_id", "111", "address", "4 Lake Road");
        buyer.api("member_cart", "cart_add", "goods_id", "108", "quantity", "2");
        host.tap("cartBtn");
        assertTrue(host.waitFor("CartListActivity", 5000));
        host.waitMs(1000);
        host.tap("bt_cartlist_confirm");
        host.waitMs(1500);
        host.tap("payment");
        host.tapText("Paytm");
        // Choosing Paytm changes the submit button's text to Proceed to pay.
        assertEquals("Proceed to pay", text(host, "orderSubmit"));
        host.tap("orderSubmit");
        host.waitMs(2000);
        assertTrue(host.screen(), host.screen().contains("No payment gateway here: the payment was not made"));
        host.tapText("Confirm");

        assertUnpaidDetail(host);
        JSONObject order = buyer.api("member_order", "order_list").getJSONObject("datas").getJSONArray("order_group_list")
                .getJSONObject(0).getJSONArray("order_list").getJSONObject(0);
        assertEquals("10", order.getString("order_state"));
        // The server stores the order unpaid at 10, with the amount the checkout sent.
        assertEquals("988.02", order.getString("order_amount"));
    }

    @Test
    public void mirabexFromTheOrderListStaysUnpaidAndCancellingThePayPageTellsTheServer() throws Exception {
        Host host = new Host();
        Buyer buyer = new Buyer(host).login();
        // A paytm order placed through Buyer.order stays unpaid, so the list shows its pay button.
        String orderId = buyer.order("paytm", "109|1");
        host.tap("line_member");
        host.waitMs(2000);
        host.tap("bt_proceed_pay");
        host.tapText("Mirabex");
        assertTrue(host.screen(), host.waitFor("PayActivity", 5000));
        host.waitMs(1500);
        // The pay page shows the amount Buyer.order sent for goods 109, which is a hundredth below
        // the buy_step1 amount.
        assertEquals("296.01", text(host, "textView_amount"));
        assertEquals("Stand-in wallet", text(host, "textView_sp"));
        host.tap("button_pay");
        assertTrue(host.screen(), host.waitFor("WebViewActivity", 5000));
        host.waitMs(2000);
        assertEquals(host.screen(), "Payment timed out", text(host, "tv_title"));
        host.tap("tv_sure");
        assertTrue(host.screen(), host.screen().contains("Payment failed"));
        host.tapText("Confirm");
        assertUnpaidDetail(host);
        assertEquals("10", buyer.order(orderId).getString("order_state"));

        host.tap("bt_orderdetails_processtopay");
        host.tapText("Mirabex");
        assertTrue(host.screen(), host.waitFor("PayActivity", 5000));
        host.waitMs(1500);
        // Closing the pay page and confirming with tv_sure returns to the detail and informs the
        // server, whose pay_check then records the attempt as cancelled while the state stays 10.
        host.tap("imageView_close");
        host.tap("tv_sure");
        host.waitMs(1000);
        assertEquals("OrderDetailActivity", host.topName());
        assertTrue(host.screen(), host.screen().contains("Transaction canceled"));
        JSONObject check = buyer.api("member_buy", "pay_check", "order_id", orderId).getJSONObject("datas");
        assertEquals("cancelled", check.getString("pay_attempt"));
        assertEquals("10", check.getString("order_state"));
    }
}
