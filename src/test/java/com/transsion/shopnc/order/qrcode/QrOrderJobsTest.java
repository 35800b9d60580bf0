/*
 * Checks the two kinds of QR code a seller can show, scanned from the Home screen. Type 1 lists
 * shipped orders whose receipt is confirmed, and type 2 lists unpaid orders to be paid in cash.
 * Orders come from Buyer, and the code text comes from the seller API, so scan feeds the decoder
 * exactly what the server issues. Every scan first tries a string that is not the shop's, which
 * must fail with a toast before the real code is read.
 */
package com.transsion.shopnc.order.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.transsion.shopnc.order.Buyer;
import com.transsion.shopnc.tools.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 13: QR codes the seller shows, scanned from Home: a receipt to confirm, or unpaid orders paid in cash. */
@RunWith(Host.Runner.class)
@Config(application = Host.App.class, qualifiers = "w400dp-h2000dp")
public class QrOrderJobsTest {

    private static String text(Host host, String id) {
        // Polls every 10 ms up to 300 times, giving a view about 3 s to appear before failing with
        // the screen's contents.
        for (int i = 0; i < 300 && host.find(id) == null; i++) {
            host.waitMs(10);
        }
        assertNotNull(host.screen(), host.find(id));
        return ((TextView) host.find(id)).getText().toString();
    }

    /** Logs in, opens the scanner from Home (the camera allowed) and shows it the seller's code for the orders. */
    private static void scan(Host host, Buyer buyer, int type, String orderIds) {
        // CAMERA is granted before the scan button is tapped, so the decoder screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        host.tap("iv_scan");
        assertEquals(host.screen(), "DecoderActivity", host.topName());
        host.scanQr("not a code of the shop");
        assertEquals("Scan failed", ShadowToast.getTextOfLatestToast());
        // The seller API returns the code text for the type and the comma-joined order ids, and
        // scanQr hands that text to the decoder.
        host.scanQr(buyer.seller("qr", "type", String.valueOf(type), "order_ids", orderIds).getJSONObject("datas").getString("qr_text"));
    }

    @Test
    public void aReceiptCodeConfirmsTheShippedOrdersOnIt() throws Exception {
        Host host = new Host();
        Buyer buyer = new Buyer(host).login();
        String phones = buyer.order("offline", "101|2");
        String charger = buyer.order("offline", "108|1");
        // Both orders are shipped, so the receipt code has orders to confirm.
        buyer.seller("ship", "order_id", phones);
        buyer.seller("ship", "order_id", charger);
        scan(host, buyer, 1, phones + "," + charger);
        assertTrue(host.screen(), host.waitFor("QROrderConfirmActivity", 5000));
        // The goods appear in the order of the ids on the code: the phones first, then the
        // charger.
        assertEquals("Nova X1 32GB Black", text(host, "tvGoodsMain#1"));
        assertEquals("Nova 18W Fast Charger", text(host, "tvGoodsMain#2"));
        host.tap("tvConfirm");
        host.waitMs(1500);
        assertEquals("Submitted", ShadowToast.getTextOfLatestToast());
        assertEquals("HomeActivity", host.topName());
        assertEquals("40", buyer.order(phones).getString("order_state"));
        assertEquals("40", buyer.order(charger).getString("order_state"));
    }

    @Test
    public void aCashCodeRecordsCashForTheUnpaidOrdersChosen() throws Exception {
        Host host = new Host();
        Buyer buyer = new Buyer(host).login();
        // Both orders are paid by paytm and so stay unpaid, which is the case the cash code lists.
        String phones = buyer.order("paytm", "101|2");
        String charger = buyer.order("paytm", "108|1");
        scan(host, buyer, 2, phones + "," + charger);
        assertTrue(host.screen(), host.waitFor("QRUnpaidOrderActivity", 5000));
        // The first row is the phones order at 15838.02, the amount after Buyer.order's hundredth
        // off.
        assertEquals("Rs.15838.02", text(host, "tvQrUnpayMoney#1"));
        host.tap("btConfirm");
        // With nothing ticked, Confirm opens no dialog.
        assertNull(host.screen(), host.find("tv_dia_title"));
        host.tap("ivCheck#1");
        host.tap("btConfirm");
        assertEquals("Confirm paying Rs. 15838.02 in cash?", text(host, "tv_dia_title"));
        host.tap("tv_dia_cancel");
        host.tap("ivCheck#2");
        // Ticking the second row adds the charger's 494.01: 15838.02 + 494.01 = 16332.03.
        assertEquals("Rs. 16332.03", text(host, "tvTotalMoney"));
        host.tap("btConfirm");
        assertEquals("Confirm paying Rs. 16332.03 in cash?", text(host, "tv_dia_title"));
        host.tap("tv_dia_ok");
        host.waitMs(1500);
        // After OK, the server records the cash, and both orders move to state 20.
        assertEquals(host.screen(), "Cash payment recorded", text(host, "tv_dia_title"));
        host.tap("tv_dia_cancel");
        assertEquals("HomeActivity", host.topName());
        assertEquals("20", buyer.order(phones).getString("order_state"));
        assertEquals("20", buyer.order(charger).getString("order_state"));
    }
}
