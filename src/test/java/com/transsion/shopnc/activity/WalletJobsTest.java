/*
 * Sets up the retailer account through server calls (two credits and one deduction request), opens
 * the wallet from the account menu, and checks the balance, distributor credit, promotion and
 * pending-deduction count against the server. It then visits the wallet detail and answers two
 * deduction requests: one the balance can't cover is denied, and one is agreed. After a reload it
 * checks the balance fell from 500 to 380, then goes through the history tabs and
 * MyWalletActivity. Every step shares one session and builds on the ones before it, so the order
 * of steps matters: later balances assume the earlier credits and the agreed deduction.
 */
package com.transsion.shopnc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.tools.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Job 23: the wallet from the account menu: cash back and its promotion choice, the wallet detail,
 * a deduction the shop asks for (agreed, denied, and one the balance can't cover), the history;
 * and MyWalletActivity.
 */
@RunWith(Host.Runner.class)
@Config(application = Host.App.class)
public class WalletJobsTest {

    /**
     * Reads the screen once and checks every text against that same snapshot, reporting the
     * missing text with the whole dump.
     */
    private static void assertShows(Host host, String... texts) {
        String screen = host.screen();
        for (String t : texts) {
            assertTrue(t + " in\n" + screen, screen.contains(t));
        }
    }

    @Test
    public void walletShowsCashBackAndAnswersDeductions() throws Exception {
        Host host = new Host();
        host.login("retailer", "retailer123");
        // The plain credit makes the 500.00 header balance, while the one with distributor_id=1
        // shows separately as Rs. 300.00; the detail screen later totals both as 800.00.
        Host.api("act=seller&op=credit&username=retailer&amount=500");
        Host.api("act=seller&op=credit&username=retailer&distributor_id=1&amount=300");
        // This deduction is only a request: the balance stays 500.00 until it is agreed further
        // down, which brings it to 380.00.
        Host.api("act=seller&op=deduct&username=retailer&amount=120&reason=Returned+goods");
        host.tap("iv_menu");
        host.waitMs(1000);
        ((HomeActivity) host.top()).tabByPos(8);
        host.waitMs(1000);
        host.tap("ll_content#1");
        assertTrue(host.waitFor("WalletActivity", 3000));
        host.waitMs(1500);
        // The expected indicator count is read from the server for this session key instead of
        // being fixed in the test.
        String pending = JSON.parseObject(Host.api("act=member_wallet&op=getFrozenUntreatedCount&key=" + HttpNetwork.key)).getJSONObject("datas").getString("frozen_count");
        assertShows(host, "tvWalletHeaderViewBalance  TextView  \"500.00\"", "\"Capital Mobile Distribution\"", "\"Rs. 300.00\"",
                "\"Buy more, earn more\"", "\"5 pcs, 1% per unit.\"", "tvWalletDeductRecordIndicator  TextView  \"" + pending + "\"");

        host.tap("btnWalletHeaderViewSelect");
        assertEquals("CashBackSelectionWindow", host.topName());
        assertShows(host, "tvCashBackSelectionViewName  TextView  \"Buy more, earn more\"");
        host.tap("tvCashBackSelectionViewName");
        host.waitMs(1500);
        assertEquals("WalletActivity", host.topName());
        assertShows(host, "\"Buy more, earn more\"", "\"Orbit S5 Smartphone\"");

        host.tap("tvWalletHeaderViewBalance");
        host.waitMs(1500);
        assertEquals("MyWalletDetailActivity", host.topName());
        assertShows(host, "tvWalletHeaderViewBalance  TextView  \"800.00\"", "\"Cashback\"", "\"Rs.  500.00\"", "\"Rs.  300.00\"");
        host.tap("ivBaseReturn");

        // A 1000 request is above the 500.00 balance, so agreeing must fail with the not-enough
        // toast and leave the agree button showing.
        Host.api("act=seller&op=deduct&username=retailer&amount=1000&reason=Damaged+stock");
        host.tap("rlWalletDeductRecord");
        host.waitMs(1500);
        assertShows(host, "Rs. 1000.00 from your wallet: Damaged stock", "Rs. 120.00 from your wallet: Returned goods");
        // Row 1 holds the 1000 request and row 2 the 120 one, as the reason checked for row 2
        // confirms.
        host.tap("tvWalletDeductRecordMsgContent#1");
        host.waitMs(1000);
        host.tap("tv_wallet_deduction_agree");
        host.waitMs(1000);
        assertShows(host, "toast: The wallet balance is not enough", "tv_wallet_deduction_agree");
        host.tap("tv_wallet_deduction_deny");
        host.waitMs(1000);
        // Once the request is denied, its agree button no longer appears.
        assertFalse(host.screen().contains("tv_wallet_deduction_agree"));
        host.back();
        host.waitMs(1000);
        host.tap("tvWalletDeductRecordMsgContent#2");
        host.waitMs(1000);
        assertShows(host, "Reason: Returned goods");
        host.tap("tv_wallet_deduction_agree");
        host.waitMs(1000);
        assertFalse(host.screen().contains("tv_wallet_deduction_agree"));
        host.back();
        host.back();
        // Back on the wallet, a pull down reloads it.
        ((SmartRefreshLayout) host.find("srlBaseHttpList")).autoRefresh();
        host.waitMs(1500);
        // 500.00 minus the agreed 120 gives 380.00; the denied 1000 takes nothing.
        assertShows(host, "tvWalletHeaderViewBalance  TextView  \"380.00\"");

        host.tap("ivBaseForward");
        host.waitMs(1500);
        assertEquals("HistoryListActivity", host.topName());
        assertShows(host, "\"Cash back from the shop\"", "\"+Rs. 500.00\"");
        ((TabLayout) host.find("tl_history_list")).getTabAt(1).select();
        host.waitMs(1500);
        assertShows(host, "\"Deducted by the shop\"", "\"-Rs. 120.00\"", "\"Returned goods\"");
        host.tap("back");

        // MyWalletActivity, as the settings block of the menu config opens it.
        IntentControl.toMyWalletActivity(host.top());
        host.waitMs(1500);
        assertEquals("MyWalletActivity", host.topName());
        // The same figures on the other wallet screen: 380.00 left of the 500.00 cash back
        // received.
        assertShows(host, "tvCashBack  AppCompatTextView  \"380.00\"", "tvCashBackHad  AppCompatTextView  \"500.00\"");
        host.tap("rlGetCashBack");
        // Amounts on this list put the currency after the number, unlike the Rs. prefix on the
        // history screen.
        assertShows(host, "Cash back from the shop\"", "\"+500.00Rs.\"");
    }
}
