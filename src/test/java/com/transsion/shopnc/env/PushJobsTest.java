package com.transsion.shopnc.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.google.firebase.iid.FirebaseInstanceId;
import com.transsion.shopnc.tools.Host;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Job 28: the push token reaches the server; a pushed message shows a notification that opens its screen (by type) once. */
@RunWith(Host.Runner.class)
@Config(application = Host.App.class)
public class PushJobsTest {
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

    private static JSONObject demo() {
        Map<String, JSONObject> members = ReflectionHelpers.getField(Host.server(), "members");
        return members.get("demo");
    }

    /** The push service delivers a message: the messaging service started with its data as extras. */
    private void push(String msgId, String msgType, String type, String param, String title) {
        app.startService(new Intent("com.google.firebase.MESSAGING_EVENT").setClass(app, MyFirebaseMessagingService.class)
                .putExtra("msg_id", msgId).putExtra("msg_type", msgType).putExtra("type", type).putExtra("param", param)
                .putExtra("title", title).putExtra("text", title + " now").putExtra("url", "").putExtra("message_parent_id", "0"));
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void theTokenReachesTheServerAndAPushedMessageOpensItsScreenOnce() throws Exception {
        demo().remove("push_token");
        Host host = new Host();
        logIn(host);
        app.startService(new Intent("com.google.firebase.INSTANCE_ID_EVENT").setClass(app, MyFirebaseInstanceIDService.class));
        for (int i = 0; i < 200 && demo().getString("push_token") == null; i++) {
            host.waitMs(10);
        }
        assertEquals(FirebaseInstanceId.getInstance().getToken(), demo().getString("push_token"));

        push("77", "2", "11", "", "You won a prize");
        host.waitMs(100);
        assertEquals(1, notifications().size());
        Notification n = notifications().get(0);
        assertEquals("You won a prize", n.extras.getString(Notification.EXTRA_TITLE));
        n.contentIntent.send();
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
        push("78", "4", "11", "", "Quiet");
        host.waitMs(100);
        assertEquals(0, notifications().size());

        push("79", "2", "1", "105", "Flash sale");
        host.waitMs(100);
        notifications().get(0).contentIntent.send();
        assertTrue(host.screen(), host.waitFor("LoginRegisterActivity", 5000));
        host.type("editText#1", "demo");
        host.type("editText#2", "demo123");
        host.tap("join");
        assertTrue(host.screen(), host.waitFor("GoodsDetailActivity", 10000));
        host.waitMs(1000);
        assertTrue(host.screen(), host.screen().contains("Pulse P10 Smartphone"));
    }
}
