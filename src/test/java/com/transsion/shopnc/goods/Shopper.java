package com.transsion.shopnc.goods;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.transsion.shopnc.tools.Host;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;

import java.io.IOException;
import java.net.URLEncoder;

/** A new member of the server replacement, logged in through the app's screens; the server's API with its key. */
public class Shopper {
    private static int count;
    public final Host host;

    public Shopper() throws Exception {
        host = new Host();
        String name = "shopper" + (++count) + "x" + System.nanoTime() % 100000;
        Host.server().addMember(JSON.parseObject("{\"password\": \"shop12345\", \"email\": \"s@example.com\", \"phone\": \"9811112222\","
                + " \"shop_name\": \"Lane Phones\", \"owner\": \"Ravi Das\", \"area_id\": \"111\", \"distributors\": [\"1\"]}").fluentPut("username", name));
        host.login(name, "shop12345");
    }

    /** act/op with this member's key; kv are name, value pairs. */
    public JSONObject api(String act, String op, String... kv) throws IOException {
        StringBuilder q = new StringBuilder("act=" + act + "&op=" + op + "&key=" + GXSharedPrefeUtils.getSharedPreferencesString("USERKEY"));
        for (int i = 0; i < kv.length; i += 2) {
            q.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        return JSON.parseObject(Host.api(q.toString()));
    }

    /** The goods rows of the server's cart: "goods name x num", checked ones marked with a star. */
    public String cart() throws IOException {
        StringBuilder b = new StringBuilder();
        JSONArray stores = api("member_cart", "cart_list").getJSONObject("datas").getJSONArray("cart_list");
        for (int i = 0; i < stores.size(); i++) {
            JSONArray rows = new JSONArray();
            rows.addAll(stores.getJSONObject(i).getJSONArray("goods"));
            for (Object c : stores.getJSONObject(i).getJSONArray("collections")) {
                rows.addAll(((JSONObject) c).getJSONArray("goods_list"));
            }
            for (Object r : rows) {
                JSONObject row = (JSONObject) r;
                b.append(row.getBooleanValue("checked") ? "*" : "").append(row.getString("goods_name")).append(" x").append(row.getIntValue("goods_num")).append('\n');
            }
        }
        return b.toString();
    }
}
