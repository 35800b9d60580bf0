/*
 * Checks that the demo member's location, as recorded by the server replacement, is filled in
 * after login. In the first test the location comes from a device fix given through host.fix. In
 * the second no fix is given, and the coordinates stored in shared preferences must arrive after
 * 15 s. Both tests read the member's record straight from the server's private map. Each test
 * clears that record first, so a value left by an earlier test can't pass the assertions.
 */
package com.transsion.shopnc.env.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.transsion.shopnc.tools.Host;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Job 33: LocationService gets a fix from the device and Home reports it to the server, or the stored one when none comes. */
@RunWith(Host.Runner.class)
@Config(application = Host.App.class)
public class LocationJobsTest {
    /**
     * The Robolectric application, used to grant the location permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static void logIn(Host host) {
        host.launch();
        assertTrue(host.screen(), host.waitFor("GuideActivity", 10000));
        host.tap("rl_skip");
        host.type("editText#1", "demo");
        host.type("editText#2", "demo123");
        host.tap("join");
        assertTrue(host.screen(), host.waitFor("HomeActivity", 10000));
        host.waitMs(1000);
        if ("HomeCouponWindow".equals(host.topName())) {
            host.back();
        }
    }

    /**
     * Reads the server's private "members" map by reflection and looks up "demo" again on each
     * call, so polling loops see later changes.
     */
    private static JSONObject demo() {
        Map<String, JSONObject> members = ReflectionHelpers.getField(Host.server(), "members");
        return members.get("demo");
    }

    @Test
    public void theDevicesFixReachesTheServer() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        demo().remove("location");
        Host host = new Host();
        logIn(host);
        host.waitMs(300);
        // Supplies a device fix at these coordinates once Home has settled.
        host.fix(28.6315, 77.2167);
        // Up to 200 waits of 10 ms, about 2 s, until the server record gains a location.
        for (int i = 0; i < 200 && demo().getJSONObject("location") == null; i++) {
            host.waitMs(10);
        }
        assertEquals("28.6315", demo().getJSONObject("location").getString("latitude"));
        // Coordinates must reach the server as strings unchanged, e.g. "28.6315".
        assertEquals("77.2167", demo().getJSONObject("location").getString("longitude"));
    }

    @Test
    public void withoutAFixWithin15sTheLastStoredOneIsSent() throws Exception {
        demo().remove("location");
        // No location permission is granted in this test, so only the stored pair under
        // LocationService's keys can be sent.
        GXSharedPrefeUtils.putSharedPreferencesString(LocationService.LOCATION_LATITUDE, "19.076");
        GXSharedPrefeUtils.putSharedPreferencesString(LocationService.LOCATION_LONGITUDE, "72.8777");
        Host host = new Host();
        logIn(host);
        // Right after login nothing has been sent yet.
        assertEquals(null, demo().getJSONObject("location"));
        // Waits the full 15 s; afterwards the stored strings, e.g. "19.076", must appear unchanged
        // on the server.
        host.waitMs(15000);
        assertEquals("19.076", demo().getJSONObject("location").getString("latitude"));
        assertEquals("72.8777", demo().getJSONObject("location").getString("longitude"));
    }
}
