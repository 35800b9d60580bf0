/*
 * Checks push messages from end to end on the test host. The first test clears the demo member's
 * stored token, logs in and refreshes the token, then waits until the server holds the token the
 * Firebase instance reports. It then pushes a message, checks the notification shade, taps the
 * notification and lands on the awards screen, with home beneath it. The second test shows that a
 * message with msg_type 4 produces no notification, and that tapping a goods message while logged
 * out leads to login and then on to that goods' detail.
 */
package com.transsion.shopnc.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.google.firebase.iid.FirebaseInstanceId;
import com.transsion.shopnc.tools.Host;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Job 28: the push token reaches the server; a pushed message shows a notification that opens its screen (by type) once. */
@RunWith(Host.Runner.class)
@Config(application = Host.App.class)
public class PushJobsTest {

    /**
     * Logs in from a fresh launch through the guide's skip button, and closes the coupon window if
     * it is on top, so the home screen is showing next.
     */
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

    private static JSONObject demo() {
        // Reads the server's member map by reflection to see what it stored for demo.
        Map<String, JSONObject> members = ReflectionHelpers.getField(Host.server(), "members");
        return members.get("demo");
    }

    /** The push service delivers a message with that data. */
    private static void push(Host host, String msgId, String msgType, String type, String param, String title) {
        // Builds the message as pipe-separated key=value pairs; the text is the title plus " now",
        // which appears after the bar in the shade line.
        host.push("msg_id=" + msgId + "|msg_type=" + msgType + "|type=" + type + "|param=" + param + "|title=" + title
                + "|text=" + title + " now|url=|message_parent_id=0");
    }

    @Test
    public void theTokenReachesTheServerAndAPushedMessageOpensItsScreenOnce() throws Exception {
        demo().remove("push_token");
        Host host = new Host();
        logIn(host);
        host.refreshToken();
        // Polls up to 200 times at 10 ms for the token, since the upload may arrive after
        // refreshToken returns.
        for (int i = 0; i < 200 && demo().getString("push_token") == null; i++) {
            host.waitMs(10);
        }
        assertEquals(FirebaseInstanceId.getInstance().getToken(), demo().getString("push_token"));

        push(host, "77", "2", "11", "", "You won a prize");
        host.waitMs(100);
        assertEquals("1. You won a prize | You won a prize now\n", host.shade());
        host.tapNotification(1);
        assertTrue(host.screen(), host.waitFor("MyAwardsActivity", 5000));
        host.waitMs(1000);
        host.back();
        host.waitMs(300);
        assertEquals(host.screen(), "HomeActivity", host.topName());
    }

    @Test
    public void aSilentMessageShowsNothingAndOneOpenedLoggedOutOpensItsGoodsAfterLogIn() throws Exception {
        Host host = new Host();
        host.launch();
        assertTrue(host.screen(), host.waitFor("GuideActivity", 10000));
        push(host, "78", "4", "11", "", "Quiet");
        host.waitMs(100);
        assertEquals("no notifications\n", host.shade());

        push(host, "79", "2", "1", "105", "Flash sale");
        host.waitMs(100);
        // Tapping while logged out opens the login screen first; the goods id in param is carried
        // through, so the detail opens after join.
        host.tapNotification(1);
        assertTrue(host.screen(), host.waitFor("LoginRegisterActivity", 5000));
        host.type("editText#1", "demo");
        host.type("editText#2", "demo123");
        host.tap("join");
        assertTrue(host.screen(), host.waitFor("GoodsDetailActivity", 10000));
        host.waitMs(1000);
        assertTrue(host.screen(), host.screen().contains("Pulse P10 Smartphone"));
    }
}
