/*
 * Exercises the personal-information and distributor screens against the test server. Each test
 * registers a member through member(), logs in as that member, and then checks both the screen and
 * the fields of the member's server-side JSON object, which it keeps and rereads after each
 * change. The first test edits gender, phone and email, with one rejected attempt before each
 * accepted phone and email change. It then takes a photo and fetches the uploaded avatar back over
 * HTTP. The second test opens distributor maintenance from settings and checks that a submit with
 * nothing ticked is refused, while a search does not drop a ticked entry.
 */
package com.transsion.shopnc.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.Checkable;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.tools.Host;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Jobs 18 and 20: personal information (gender, phone, email, avatar) and maintaining the distributors. */
@RunWith(Host.Runner.class)
@Config(application = Host.App.class)
public class MemberInfoJobsTest {

    /**
     * Every member gets the same password, the phone 9000000081 and distributor "1"; only the area
     * differs per test, for example "111" shows later as "Delhi New Delhi Connaught Place". The
     * returned object is read again after edits, so the assertions rely on it reflecting the
     * server's updates.
     */
    private static JSONObject member(String name, String area) {
        return Host.server().addMember(new JSONObject().fluentPut("username", name).fluentPut("password", "secret11")
                .fluentPut("email", name + "@example.com").fluentPut("phone", "9000000081").fluentPut("shop_name", name + " shop")
                .fluentPut("owner", "Owner").fluentPut("area_id", area).fluentPut("distributors", Collections.singletonList("1")));
    }

    private static String toast(Host host) {
        // The short wait lets a queued toast show before it is read; if none shows, the latest
        // older toast is returned, and String.valueOf turns an absent one into "null".
        host.waitMs(300);
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static String text(Host host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void personalInfoChangesGenderPhoneAndEmailAndUploadsTheAvatar() throws Exception {
        JSONObject m = member("infoshop1", "111");
        // Granting storage and camera up front keeps permission prompts out of the avatar step at
        // the end.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Host host = new Host();
        host.login("infoshop1", "secret11");
        // As the drawer's profile entry opens it.
        host.top().startActivity(new Intent(host.top(), PersionalInfoActivity.class));
        host.waitMs(1000);
        assertEquals("infoshop1", text(host, "tvAccount"));
        assertEquals("Delhi New Delhi Connaught Place", text(host, "tv_region"));

        host.tap("tvGender");
        host.tapText(RuntimeEnvironment.getApplication().getString(R.string.gender_male));
        host.waitMs(500);
        // Picking male is stored on the server as sex "1".
        assertEquals("1", m.getString("sex"));

        host.tap("rlPhone");
        assertEquals("9000000081", text(host, "tvCurrentPhone"));
        // Retyping the current number is refused with the phone_repeat toast before a different
        // number is accepted.
        host.type("etNewPhone", "9000000081");
        host.tap("btnChangePhone");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.phone_repeat), toast(host));
        host.type("etNewPhone", "9111111111");
        host.tap("btnChangePhone");
        host.waitMs(1000);
        // After a successful change the phone screen closes, so personal info is on top again and
        // shows the new number.
        assertEquals("PersionalInfoActivity", host.topName());
        assertEquals("9111111111", text(host, "tv_phone"));
        assertEquals("9111111111", m.getString("phone"));

        host.tap("rlEmail");
        // The malformed address is rejected with a toast, and the member's email stays unchanged
        // until the valid one below.
        host.type("etNewEmail", "not-an-email");
        host.tap("btnChangeEmail");
        host.waitMs(1000);
        assertEquals("Please enter a valid email", toast(host));
        host.type("etNewEmail", "info2@example.com");
        host.tap("btnChangeEmail");
        host.waitMs(1000);
        assertEquals("PersionalInfoActivity", host.topName());
        assertEquals("info2@example.com", text(host, "tv_email"));
        assertEquals("info2@example.com", m.getString("email"));

        host.tap("userHead");
        host.tapText(RuntimeEnvironment.getApplication().getString(R.string.take_phto));
        host.photo();
        host.waitMs(2000);
        // The upload leaves a non-empty avatar name, which is then fetched from the server's image
        // path.
        assertFalse(m.getString("avatar").isEmpty());
        try (InputStream in = new URL("http://127.0.0.1:" + Host.server().port() + "/img/" + m.getString("avatar")).openStream()) {
            // The bytes 0xFF 0xD8 are the JPEG start-of-image marker, so the stored file is a JPEG
            // image.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void maintainingDistributorsNeedsOneAndSubmitsTheChosenOnes() throws Exception {
        JSONObject m = member("dbrshop1", "121");
        Host host = new Host();
        host.login("dbrshop1", "secret11");
        IntentControl.toSetting(host.top(), 2004);
        host.waitMs(300);
        host.tap("rl_setting_dbr");
        host.waitMs(1500);
        assertEquals("DBRActivity", host.topName());
        assertEquals(Arrays.asList("Capital Mobile Distribution", "Northern Phones Supply"), Arrays.asList(text(host, "text#1"), text(host, "text#2")));
        // Row 1 is ticked because the member was registered with distributor "1"; row 2 starts
        // unticked.
        assertTrue(((Checkable) host.find("arrow#1")).isChecked());
        assertFalse(((Checkable) host.find("arrow#2")).isChecked());

        // Unticking the only chosen distributor and submitting must be refused.
        host.tap("arrow#1");
        host.tap("bt_submit");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_select_at_least_one_distributor), toast(host));
        // Re-ticking row 1 and ticking row 2 leaves both chosen before the search.
        host.tap("arrow#1");
        host.tap("arrow#2");
        // A search that leaves out a ticked distributor keeps it chosen.
        host.type("et_dbr_search1", "Northern");
        host.tap("iv_dbr_search1");
        host.waitMs(1000);
        assertEquals("Northern Phones Supply", text(host, "text#1"));
        // find gives null for the missing second row, so the search left a single visible row.
        assertEquals(null, host.find("text#2"));
        host.tap("bt_submit");
        host.waitMs(1000);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.we_have_received_your_application_please_wait_for_the_review), toast(host));
        assertEquals("SettingActivity", host.topName());
        // Both ids are submitted even though row 1 was hidden by the search.
        assertEquals(Arrays.asList("1", "2"), m.getJSONArray("distributors"));
    }
}
