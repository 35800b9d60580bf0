/*
 * Grants the retailer a lucky-draw prize through the server and opens the coupons screen from the
 * account menu. It checks the three coupons on the first tab and the empty second and third tabs,
 * then follows one coupon's use-now button to the goods it covers. It then opens the awards screen
 * from the same menu and follows the lucky-draw award to its goods. The helpers locate rows by
 * their text in the screen dump, so they assume the dump lists views in screen order.
 */
package com.transsion.shopnc.coupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;

import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.tools.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Jobs 25 and 26: coupons by state and the goods a coupon covers; the awards of the lucky draw. */
@RunWith(Host.Runner.class)
@Config(application = Host.App.class)
public class CouponJobsTest {

    private static void assertShows(Host host, String... texts) {
        String screen = host.screen();
        for (String t : texts) {
            assertTrue(t + " in\n" + screen, screen.contains(t));
        }
    }

    /** Opens row n of the account menu in the drawer. */
    private static void accountMenu(Host host, int n) {
        host.tap("iv_menu");
        host.waitMs(1000);
        ((HomeActivity) host.top()).tabByPos(8);
        host.waitMs(1000);
        host.tap("ll_content#" + n);
        host.waitMs(1500);
    }

    /** Taps the "use now" button of the coupon row that shows that mark. */
    private static void useNow(Host host, String mark) {
        String screen = host.screen();
        int at = screen.indexOf("tvOff  TextView  \"" + mark + "\"");
        assertTrue(mark + " in\n" + screen, at >= 0);
        // Counts the use-now buttons listed before the mark: splitting the preceding text on
        // btnUseNow gives one more piece than there are buttons, which is the 1-based index of the
        // next button. With two buttons earlier, the split gives three pieces, so btnUseNow#3 is
        // tapped.
        host.tap("btnUseNow#" + screen.substring(0, at).split("btnUseNow", -1).length);
        host.waitMs(1500);
    }

    private static void tab(Host host, int position) {
        ((TabLayout) host.find("tlCouponsList")).getTabAt(position).select();
        host.waitMs(1000);
    }

    @Test
    public void couponsByStateTheirGoodsAndAwards() throws Exception {
        Host host = new Host();
        host.login("retailer", "retailer123");
        // This prize is what puts the Lucky draw coupon and the award rows on the screens below.
        Host.api("act=seller&op=prize&username=retailer");
        accountMenu(host, 2);
        assertEquals("CouponsActivity", host.topName());
        assertShows(host, "tvOff  TextView  \"Lucky draw\"", "tvOff  TextView  \"Smartphones\"", "tvOff  TextView  \"Welcome\"",
                "\"Rs.500 off smartphones from Rs.10000\"");
        tab(host, 1);
        assertShows(host, "tv_no_data  TextView  \"No coupons\"");
        tab(host, 2);
        assertShows(host, "tv_no_data  TextView  \"No coupons\"");
        tab(host, 0);

        useNow(host, "Smartphones");
        assertEquals("CouponsCashBackActivity", host.topName());
        assertShows(host, "\"Rs.500 off smartphones from Rs.10000\"", "\"Nova X1 32GB Black\"", "\"Orbit S5 Smartphone\"");
        // The smartphone coupon's goods list includes no charger.
        assertFalse(host.screen().contains("Charger"));
        // Closes the goods screen and then the coupons screen, each by its own back view, so the
        // drawer can be reached again.
        host.tap("iv_back");
        host.tap("ivBack");
        host.waitMs(500);

        accountMenu(host, 6);
        assertEquals("MyAwardsActivity", host.topName());
        assertShows(host, "\"Lucky draw\"", "\"Rs.50 off orders from Rs.500\"", "tvName  TextView  \"Pulse Wired Earphones\"");
        useNow(host, "Lucky draw");
        assertEquals("CouponsCashBackActivity", host.topName());
        assertShows(host, "\"Rs.50 off orders from Rs.500\"", "\"Nova X1 32GB Black\"");
    }
}
