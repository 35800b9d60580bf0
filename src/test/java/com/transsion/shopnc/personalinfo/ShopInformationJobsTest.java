/*
 * Goes through the shop information screens in turn (shop image, shop details, shop type, personal
 * interests and the success page) for a member created directly on the server replacement. It then
 * reopens the chain to check that the saved values come back. The member object that addMember
 * returns is read afterwards for its shop entry, so what the screens sent is checked on the
 * server's own record. Storage and camera permissions are granted before login so the photo step
 * can run.
 */
package com.transsion.shopnc.personalinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.transsion.shopnc.R;
import com.transsion.shopnc.member.PersionalInfoActivity;
import com.transsion.shopnc.tools.Host;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 19: the shop information chain from the profile's shop entry to the success page, saved on the server. */
@RunWith(Host.Runner.class)
@Config(application = Host.App.class)
public class ShopInformationJobsTest {

    private static String text(Host host, String id) {
        // Reads the view at once with no polling, so each call must follow a tap or a wait after
        // which the view already shows.
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void shopImageInformationTypeAndInterestsAreSavedAndShownAgain() throws Exception {
        // The member has a fixed username and is logged in through Host directly, not through
        // Buyer.
        JSONObject m = Host.server().addMember(new JSONObject().fluentPut("username", "shopinfo1").fluentPut("password", "secret11")
                .fluentPut("email", "shopinfo1@example.com").fluentPut("phone", "9000000091").fluentPut("shop_name", "Info shop")
                .fluentPut("owner", "Owner").fluentPut("area_id", "111").fluentPut("distributors", Collections.singletonList("1")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Host host = new Host();
        host.login("shopinfo1", "secret11");
        // The profile is opened by an explicit intent from the top activity, so the stack later
        // holds HomeActivity under PersionalInfoActivity.
        host.top().startActivity(new Intent(host.top(), PersionalInfoActivity.class));
        host.waitMs(1000);
        host.tap("rlShopDetail");
        host.waitMs(1000);
        assertEquals("ShopImageActivity", host.topName());

        host.tap("ivFrontSignage");
        host.tapText(RuntimeEnvironment.getApplication().getString(R.string.take_phto));
        // host.photo() supplies the camera's result; the delete icon showing means the front
        // signage image was kept.
        host.photo();
        assertNotNull(host.find("ivFrontSignageDelete"));
        host.tap("tvNext");
        // Monthly sales starts on this choice, and the server later stores it as a one-item list.
        assertEquals("Below Rs.1 lakh", text(host, "tvMonthlySales"));
        host.type("etOfflineStores", "3");
        host.type("etAreaSize", "40");
        host.tap("tvStartTime");
        host.tapText(RuntimeEnvironment.getApplication().getString(R.string.ensure));
        host.tap("tvCloseTime");
        host.tapText(RuntimeEnvironment.getApplication().getString(R.string.ensure));
        // Both time pickers are confirmed with their preset times; hours keeps the shown range to
        // compare after the chain is reopened.
        String hours = text(host, "tvStartTime") + " - " + text(host, "tvCloseTime");
        host.tap("tvNext");

        assertEquals("ShopTypeActivity", host.topName());
        host.tapText("Repairs");
        host.tapText("Add");
        // A custom type is added through a dialog, and button1 is that dialog's positive button.
        host.type("editText", "Kiosk");
        host.tap("button1");
        host.tap("tvNext");
        assertEquals("PersonalInterestActivity", host.topName());
        // Back to the types and Next again: the types are sent once.
        host.back();
        assertEquals("ShopTypeActivity", host.topName());
        host.tap("tvNext");
        assertEquals("PersonalInterestActivity", host.topName());
        host.tapText("Music");
        host.tap("tvNext");
        host.waitMs(2000);
        assertEquals("PersonalSuccessfulActivity", host.topName());
        host.tap("tvEnterPage");
        // Enter page closes the chain back down to the profile opened at the start.
        assertEquals(Arrays.asList("HomeActivity", "PersionalInfoActivity"), host.activities());

        JSONObject shop = m.getJSONObject("shop");
        // The chosen type and the added type are saved in the order they were picked.
        assertEquals(Arrays.asList("Repairs", "Kiosk"), shop.getJSONArray("shop_type"));
        assertEquals(Collections.singletonList("Music"), shop.getJSONArray("personal_interests"));
        assertEquals(Collections.singletonList("Below Rs.1 lakh"), shop.getJSONArray("monthly_sales"));
        assertEquals("3", shop.getString("stores_number"));
        assertEquals("40", shop.getString("area_size"));
        // Only the presence of a saved front image is checked, not its value.
        assertNotNull(shop.getString("shop_front"));

        // Opened again, the chain starts from what the server saved.
        host.tap("rlShopDetail");
        host.waitMs(1000);
        // On reopening, the image screen shows the saved photo along with its delete icon.
        assertEquals(View.VISIBLE, host.find("ivFrontSignageDelete").getVisibility());
        host.tap("tvNext");
        assertEquals("3", text(host, "etOfflineStores"));
        assertEquals("40", text(host, "etAreaSize"));
        assertEquals(hours, text(host, "tvStartTime") + " - " + text(host, "tvCloseTime"));
        host.tap("tvNext");
        // The added type shows on the type screen as a removable chip.
        assertTrue(host.screen(), host.screen().contains("\"Kiosk\"  [x]"));
    }
}
