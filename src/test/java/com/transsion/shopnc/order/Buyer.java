package com.transsion.shopnc.order;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.tools.Host;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A member of its own on the server replacement (so the buying jobs don't see each other's
 * orders), logged in through the app's screens, and the server's API as that member or the
 * seller calls it.
 */
public class Buyer {
    private static final AtomicInteger COUNT = new AtomicInteger();
    public final Host host;
    public final String name = "buyer" + COUNT.incrementAndGet() + "x" + System.nanoTime() % 100000;

    public Buyer(Host host) {
        this.host = host;
        Host.server().addMember(JSON.parseObject("{\"password\": \"buy12345\", \"email\": \"b@example.com\", \"phone\": \"9812345678\","
                + " \"shop_name\": \"Corner Phones\", \"owner\": \"Asha Rao\", \"area_id\": \"111\", \"distributors\": [\"1\"]}").fluentPut("username", name));
    }

    /** Logs in from the launcher; the new member's coupon window, once it showed, is closed. */
    public Buyer login() {
        host.login(name, "buy12345");
        if (!host.opened.contains("HomeCouponWindow") && host.waitFor("HomeCouponWindow", 5000)) {
            host.back();
        }
        assertEquals(host.screen(), "HomeActivity", host.topName());
        return this;
    }

    /** act/op of the app's API with this member's key; kv are name, value pairs. */
    public JSONObject api(String act, String op, String... kv) {
        return call("act=" + act + "&op=" + op + "&key=" + HttpNetwork.key, kv);
    }

    /** The seller's side of the server (ship, qr, credit): what no screen of the app does. */
    public JSONObject seller(String op, String... kv) {
        return call("act=seller&op=" + op + "&username=" + name, kv);
    }

    /** An order of goods ("goods|num,goods|num") to the member's first address (made if none), paid with payName; its id. */
    public String order(String payName, String goods) {
        JSONArray addresses = api("member_address", "address_list").getJSONObject("datas").getJSONArray("address_list");
        String address = addresses.isEmpty() ? api("member_address", "address_add", "true_name", "Asha Rao", "mob_phone", "9812345678",
                "area_id", "111", "address", "4 Lake Road").getJSONObject("datas").getString("address_id")
                : addresses.getJSONObject(0).getString("address_id");
        double amount = api("member_buy", "buy_step1", "cart_id", goods).getJSONObject("datas").getDoubleValue("order_amount");
        double discount = payName.equals("offline") ? 0 : amount / 100;
        return api("member_buy", "buy_step2", "cart_id", goods, "address_id", address, "pay_name", payName,
                "order_amount", String.format(Locale.US, "%.2f", amount - discount)).getJSONArray("datas").getJSONObject(0).getString("order_id");
    }

    /** The order as the server holds it now. */
    public JSONObject order(String orderId) {
        return api("member_order", "order_info", "order_id", orderId).getJSONObject("datas").getJSONObject("order_info");
    }

    private static JSONObject call(String query, String... kv) {
        try {
            StringBuilder q = new StringBuilder(query);
            for (int i = 0; i < kv.length; i += 2) {
                q.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            return JSON.parseObject(Host.api(q.toString()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
