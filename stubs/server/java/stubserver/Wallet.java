// Stands in for the shop's server: addresses, invoices, wallet, cash back, deductions, coupons, awards, and the MiraBex billing server (never paid).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static stubserver.ShopServer.Fail;
import static stubserver.ShopServer.Req;
import static stubserver.ShopServer.find;
import static stubserver.ShopServer.list;
import static stubserver.ShopServer.money;
import static stubserver.ShopServer.o;
import static stubserver.ShopServer.ok;
import static stubserver.ShopServer.paged;

/**
 * Serves the member-side wallet, address, invoice, coupon and prize actions by registering
 * handlers on the ShopServer, each reading or changing the member's JSON record and the shared
 * seed. It also serves seller-side test actions that credit a wallet, grant the prizes or queue
 * deductions. A "deduct" call adds a frozen record with status 1, and "confirmDeductedWallet"
 * later sets it to 2 (agree, which debits the wallet) or 3 (deny). The billing method answers the
 * payment SDK's paths: "keys" hands out the channel key, and later requests that carry
 * Encrypt-Index 1 are decrypted with that key. A "pay" call records the payment in the payments
 * map, where "query" looks it up.
 */
class Wallet {
    private final ShopServer s;

    Wallet(ShopServer s) {
        this.s = s;
        s.on("member_address", "address_list", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject a : list(r.member(), "addresses")) {
                out.add(address(a));
            }
            return ok(o("address_list", out));
        });
        s.on("member_address", "address_info", r -> {
            String id = r.get("address_id").isEmpty() ? r.get("address_id ") : r.get("address_id");
            return ok(o("address_info", address(byId(r.member(), id))));
        });
        s.on("member_address", "address_add", r -> ok(o("address_id", saveAddress(r, new JSONObject(true)).getString("address_id"))));
        s.on("member_address", "address_edit", r -> {
            saveAddress(r, byId(r.member(), r.get("address_id")));
            return ok("1");
        });
        s.on("member_address", "address_del", r -> {
            JSONObject m = r.member(), a = byId(m, r.get("address_id"));
            m.getJSONArray("addresses").remove(a);
            if ("1".equals(a.getString("is_default")) && !list(m, "addresses").isEmpty()) {
                list(m, "addresses").get(0).put("is_default", "1");
            }
            return ok("1");
        });
        s.on("member_invoice", "invoice_list", r -> ok(o("invoice_list", r.member().getJSONArray("invoices"))));
        s.on("member_invoice", "invoice_content_list", r -> ok(o("invoice_content_list", s.seed.getJSONArray("invoice_contents"))));
        s.on("member_invoice", "invoice_add", r -> {
            String content = r.need("inv_content", "Please choose the invoice content");
            if (!s.seed.getJSONArray("invoice_contents").contains(content)) {
                throw new Fail("Please choose the invoice content");
            }
            JSONObject inv = o("inv_id", s.id(), "inv_title", r.need("inv_title", "Please enter the invoice title"), "inv_content", content,
                    "inv_title_select", r.get("inv_title_select"));
            r.member().getJSONArray("invoices").add(0, inv);
            return ok(o("inv_id", inv.getString("inv_id")));
        });
        s.on("member_invoice", "invoice_del", r -> {
            if (!r.member().getJSONArray("invoices").removeIf(i -> ((JSONObject) i).getString("inv_id").equals(r.get("inv_id")))) {
                throw new Fail("The invoice does not exist");
            }
            return ok("1");
        });
        s.on("member_index", "member_wallet", this::memberWallet);
        s.on("member_wallet", "cashback_list", this::cashbackList);
        s.on("member_wallet", "getFrozenUntreatedCount", r -> {
            int n = 0;
            for (JSONObject f : list(r.member(), "frozen")) {
                n += "1".equals(f.getString("status")) ? 1 : 0;
            }
            return ok(o("frozen_count", n));
        });
        s.on("member_wallet", "getShopDeductedRecordList", r -> paged(new JSONObject(true), "frozen_record_list", list(r.member(), "frozen"), r.cur(), r.num("page", 10)));
        s.on("member_wallet", "getShopDeductedRecord", r -> {
            JSONObject f = frozen(r);
            return ok(o("frozen_id", f.getString("frozen_id"), "content", f.getString("content"), "reason_type", f.getString("reason"),
                    "created_at", f.getLongValue("created_at"), "status", f.getIntValue("status")));
        });
        s.on("member_wallet", "confirmDeductedWallet", this::confirmDeduction);
        s.on("promotion", "get_my_wallet", r -> {
            JSONObject m = r.member();
            double total = m.getDoubleValue("wallet");
            JSONArray dbrs = dbrWallets(m);
            for (int i = 0; i < dbrs.size(); i++) {
                total += dbrs.getJSONObject(i).getDoubleValue("amount");
            }
            return ok(o("member_currency", money(m.getDoubleValue("wallet")), "currency", s.currency(), "total_sum", money(total), "distributor_wallet", dbrs));
        });
        s.on("member_wallet", "cashback_history", r -> {
            JSONObject m = r.member();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject h : list(m, "history")) {
                if (h.getString("type").equals(r.get("type").isEmpty() ? "1" : r.get("type"))) {
                    rows.add(h);
                }
            }
            return paged(o("cashback_type", r.num("type", 1), "cashback_title", r.num("type", 1) == 2 ? "Deducted" : "Earned", "currency", s.currency()),
                    "history_list", rows, r.cur(), r.num("page", 20));
        });
        s.on("home", "index_coupons", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : list(r.member(), "coupons")) {
                int kind = c.getBooleanValue("used") ? 2 : expired(c) ? 3 : 1;
                if (kind == r.num("coupon_type", 1)) {
                    rows.add(coupon(s, c));
                }
            }
            return paged(new JSONObject(true), "coupon_list", rows, r.num("page", 1), 10);
        });
        s.on("home", "index_coupons_goods", this::couponGoods);
        s.on("lucky_draw", "get_prizes", r -> {
            JSONObject m = r.member();
            JSONArray out = new JSONArray();
            for (JSONObject p : list(m, "prizes")) {
                if (p.containsKey("gift")) {
                    JSONObject g = find(list(s.seed, "gifts"), "id", p.getString("gift"));
                    out.add(o("type", 4, "status", "Gift", "desc", g.getString("desc"), "redeem_code", p.getString("redeem_code"),
                            "prizes_image", r.img("prize/gift_" + g.getString("id")), "draw_prizes", g.getString("name")));
                    continue;
                }
                JSONObject c = find(list(m, "coupons"), "coupon_list_id", p.getString("coupon"));
                out.add(coupon(s, c).fluentPutAll(o("type", c.getBooleanValue("used") ? 2 : expired(c) ? 3 : 1, "status", c.getBooleanValue("used") ? "2" : "1", "desc", "Prize of the lucky draw",
                        "redeem_code", "", "prizes_image", r.img("prize/" + c.getString("coupon_id")), "draw_prizes", template(s, c).getString("mark"))));
            }
            return ok(o("data", out));
        });
        s.on("seller", "prize", r -> {
            JSONObject m = member(r);
            drawPrizes(s, m);
            s.notify(m, "You won a prize", "See your prize in My awards.", "").fluentPut("type", 11);
            return ok("1");
        });
        s.on("seller", "credit", r -> {
            JSONObject m = member(r);
            if (r.get("distributor_id").isEmpty()) {
                double amount = ShopServer.num(r.get("amount"));
                m.put("wallet", m.getDoubleValue("wallet") + amount);
                m.getJSONArray("history").add(0, o("record_id", s.id(), "cashback", money(amount), "created_at", ShopServer.now(), "history_title", "Cash back from the shop",
                        "order_id", "", "dbr_name", "", "reason_remark", "", "type", 1));
                return ok("1");
            }
            String dbr = s.accounts.distributor(r.get("distributor_id")).getString("id");
            m.getJSONObject("dbr_wallet").put(dbr, m.getJSONObject("dbr_wallet").getDoubleValue(dbr) + ShopServer.num(r.get("amount")));
            return ok("1");
        });
        s.on("seller", "deduct", r -> {
            JSONObject m = member(r);
            double amount = ShopServer.num(r.get("amount"));
            JSONObject f = o("frozen_id", s.id(), "status", "1", "amount", amount,
                    "content", "The shop asks to deduct " + s.currency() + " " + money(amount) + " from your wallet: " + r.get("reason"),
                    "reason", r.get("reason"), "created_at", System.currentTimeMillis() / 1000);
            m.getJSONArray("frozen").add(0, f);
            s.notify(m, "Wallet deduction", f.getString("content"), "").fluentPut("type", 12).fluentPut("param", f.getString("frozen_id"));
            return ok("1");
        });
    }

    // ---- addresses

    static JSONObject defaultAddress(JSONObject m) {
        JSONObject a = find(list(m, "addresses"), "is_default", "1");
        return a != null || list(m, "addresses").isEmpty() ? a : list(m, "addresses").get(0);
    }

    static JSONObject address(JSONObject a) {
        return ((JSONObject) a.clone()).fluentPut("is_available", true);
    }

    private static JSONObject byId(JSONObject m, String id) {
        JSONObject a = find(list(m, "addresses"), "address_id", id);
        if (a == null) {
            throw new Fail("The address does not exist");
        }
        return a;
    }

    private JSONObject saveAddress(Req r, JSONObject a) {
        JSONObject m = r.member();
        List<JSONObject> chain = Members.areaChain(s, r.get("area_id"));
        if (chain.size() != 3 || (!r.get("city_id").isEmpty() && !chain.get(1).getString("id").equals(r.get("city_id")))) {
            throw new Fail("Please choose the area");
        }
        if (!r.get("mob_phone").matches("\\d{6,15}")) {
            throw new Fail("Please enter a valid phone number");
        }
        a.fluentPutAll(o("true_name", r.need("true_name", "Please enter the receiver's name"), "mob_phone", r.get("mob_phone"),
                "address", r.need("address", "Please enter the address"), "area_info", r.get("area_info").isEmpty() ? names(chain) : r.get("area_info"),
                "area_id", chain.get(2).getString("id"), "city_id", chain.get(1).getString("id"),
                "pincode", r.get("pincode"), "landmark", r.get("landmark")));
        if (!a.containsKey("address_id")) {
            a.put("address_id", s.id());
            a.put("is_default", "0");
            m.getJSONArray("addresses").add(a);
        }
        if ("1".equals(r.get("is_default")) || list(m, "addresses").size() == 1) {
            for (JSONObject other : list(m, "addresses")) {
                other.put("is_default", other == a ? "1" : "0");
            }
        }
        return a;
    }

    private static String names(List<JSONObject> chain) {
        StringBuilder b = new StringBuilder();
        for (JSONObject a : chain) {
            b.append(b.length() > 0 ? " " : "").append(a.getString("name"));
        }
        return b.toString();
    }

    // ---- coupons

    /** The lucky draw: the member wins each prize coupon and each gift of the seed. */
    static void drawPrizes(ShopServer s, JSONObject m) {
        for (JSONObject c : list(s.seed, "coupons")) {
            if (c.getBooleanValue("prize")) {
                m.getJSONArray("prizes").add(o("coupon", grant(s, m, c).getString("coupon_list_id"), "time", ShopServer.now()));
            }
        }
        for (JSONObject g : list(s.seed, "gifts")) {
            m.getJSONArray("prizes").add(o("gift", g.getString("id"), "redeem_code", "GIFT" + s.id(), "time", ShopServer.now()));
        }
    }

    static JSONObject grant(ShopServer s, JSONObject m, JSONObject template) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        JSONObject c = o("coupon_list_id", s.id(), "coupon_id", template.getString("id"), "start_time", day.format(new Date()),
                "end_time", day.format(new Date(System.currentTimeMillis() + template.getLongValue("days") * 86400000L)), "used", false, "read", false);
        m.getJSONArray("coupons").add(0, c);
        return c;
    }

    static JSONObject template(ShopServer s, JSONObject c) {
        return find(list(s.seed, "coupons"), "id", c.getString("coupon_id"));
    }

    static boolean expired(JSONObject c) {
        return c.getString("end_time").compareTo(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())) < 0;
    }

    /** Why the coupon can't be used on goods worth scopeTotal, or null. */
    static String unusable(ShopServer s, JSONObject c, double scopeTotal) {
        JSONObject t = template(s, c);
        if (c.getBooleanValue("used")) {
            return "The coupon was used";
        }
        if (expired(c)) {
            return "The coupon has expired";
        }
        return scopeTotal < t.getDoubleValue("limit") ? "Needs " + s.currency() + " " + money(t.getDoubleValue("limit")) + " of the goods it covers" : null;
    }

    static JSONObject coupon(ShopServer s, JSONObject c) {
        JSONObject t = template(s, c);
        return o("coupon_list_id", c.getString("coupon_list_id"), "coupon_id", c.getString("coupon_id"), "scope_of_usage", t.getJSONArray("scope").isEmpty() ? 0 : 1,
                "currency", s.currency(), "discount", money(t.getDoubleValue("discount")), "mark", t.getString("mark"), "coupon_desc", t.getString("desc"),
                "discount_desc", "Spend " + s.currency() + " " + money(t.getDoubleValue("limit")), "validity_period", c.getString("start_time") + " - " + c.getString("end_time"),
                "start_time", c.getString("start_time"), "end_time", c.getString("end_time"));
    }

    private JSONObject couponGoods(Req r) {
        JSONObject c = find(list(r.member(), "coupons"), "coupon_list_id", r.get("coupon_list_id"));
        if (c == null) {
            throw new Fail("The coupon does not exist");
        }
        JSONArray scope = template(s, c).getJSONArray("scope");
        List<JSONObject> goods = new ArrayList<>();
        for (JSONObject g : s.goods()) {
            if (scope.isEmpty() || scope.contains(g.getString("id"))) {
                goods.add(s.card(r, g).fluentPut("origin_price", g.getDoubleValue("price")).fluentPut("storage_state", g.getIntValue("stock") > 0)
                        .fluentPut("state", true).fluentPut("couponTitle", template(s, c).getString("desc")));
            }
        }
        return paged(o("report", o("promotion_id", c.getString("coupon_id"), "promotion_name", template(s, c).getString("mark"), "promotion_type", "coupon"),
                "promotion", o("promotion_id", c.getString("coupon_id"), "title", template(s, c).getString("mark"), "promotion_rules", template(s, c).getString("desc"))),
                "goods_list", goods, r.num("page", 1), 10);
    }

    // ---- wallet, cash back, deductions

    private JSONArray dbrWallets(JSONObject m) {
        JSONArray out = new JSONArray();
        for (String id : m.getJSONObject("dbr_wallet").keySet()) {
            out.add(o("distributor_name", s.accounts.distributor(id).getString("name"), "amount", money(m.getJSONObject("dbr_wallet").getDoubleValue(id))));
        }
        return out;
    }

    private JSONObject memberWallet(Req r) {
        JSONObject m = r.member();
        double had = 0, used = 0;
        JSONArray got = new JSONArray(), spent = new JSONArray();
        for (JSONObject h : list(m, "history")) {
            if (h.getIntValue("type") == 1) {
                had += h.getDoubleValue("cashback");
                JSONObject order = find(s.orders, "order_id", h.getString("order_id"));
                got.add(o("order_sn", order == null ? "" : order.getString("order_sn"), "goods_name", h.getString("history_title"),
                        "cashback", h.getString("cashback"), "create_time", h.getString("created_at")));
            }
        }
        for (JSONObject order : Orders.of(s, m)) {
            if (order.getDoubleValue("wallet_amount") > 0 && !"0".equals(order.getString("order_state"))) {
                used += order.getDoubleValue("wallet_amount");
                spent.add(o("order_sn", order.getString("order_sn"), "goods_name", list(order, "goods").get(0).getString("goods_name"),
                        "cashback", money(order.getDoubleValue("wallet_amount")), "create_time", order.getString("add_time")));
            }
        }
        return ok(o("currency", s.currency(), "member_cashback", money(m.getDoubleValue("wallet")), "member_cashback_had", money(had),
                "member_cashback_used", money(used), "member_cashback_get_records", got, "member_cashback_used_records", spent, "promotion", new JSONArray()));
    }

    private JSONObject cashbackList(Req r) {
        JSONObject m = r.member();
        List<JSONObject> promotions = list(s.seed, "cashback_promotions");
        JSONObject current = find(promotions, "id", r.get("promotion_id"));
        current = current != null ? current : promotions.get(0);
        JSONArray infos = new JSONArray();
        for (JSONObject p : promotions) {
            infos.add(o("current", p == current, "promotion_id", p.getLongValue("id"), "promotion_name", p.getString("title"), "start_time", p.getString("start"),
                    "end_time", p.getString("end"), "state", p.getString("end").compareTo(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())) >= 0 ? 1 : 0,
                    "promotion_type", p.getIntValue("type")));
        }
        int pieces = 0;
        double amount = 0;
        JSONArray bought = new JSONArray(), products = new JSONArray();
        Map<String, JSONObject> byDbr = new HashMap<>();
        for (JSONObject order : Orders.of(s, m)) {
            for (JSONObject item : list(order, "goods")) {
                if ("40".equals(order.getString("order_state")) && current.getString("id").equals(item.getString("promotion_id"))) {
                    pieces += item.getIntValue("num");
                    amount += item.getDoubleValue("price") * item.getIntValue("num");
                    bought.add(o("goods_name", item.getString("goods_name"), "goods_num", item.getIntValue("num")));
                    String dbr = order.getString("dbr_id");
                    JSONObject d = byDbr.computeIfAbsent(dbr, k -> o("dbr_name", k.isEmpty() ? "" : s.accounts.distributor(k).getString("name"), "amount", 0.0, "goods_list", new JSONArray()));
                    d.put("amount", d.getDoubleValue("amount") + item.getDoubleValue("price") * item.getIntValue("num"));
                    d.getJSONArray("goods_list").add(o("goods_name", item.getString("goods_name"), "goods_num", item.getIntValue("num")));
                }
            }
        }
        for (JSONObject g : s.goods()) {
            if (g.getJSONObject("promo") != null && current.getString("id").equals(g.getJSONObject("promo").getString("promotion"))) {
                products.add(o("goods_id", g.getString("id"), "goods_name", g.getString("name")));
            }
        }
        List<JSONObject> steps = list(current, "steps");
        JSONObject reached = null, next = null;
        for (JSONObject st : steps) {
            if (pieces >= st.getIntValue("require")) {
                reached = st;
            } else if (next == null) {
                next = st;
            }
        }
        JSONArray ladder = new JSONArray();
        for (JSONObject st : steps) {
            ladder.add(o("require", st.getString("require"), "percent", st.get("percent")));
        }
        double earned = reached == null ? 0 : amount * reached.getDoubleValue("percent") / 100;
        JSONArray dbrGoods = new JSONArray();
        for (JSONObject d : byDbr.values()) {
            dbrGoods.add(d.fluentPut("cashback", money(reached == null ? 0 : d.getDoubleValue("amount") * reached.getDoubleValue("percent") / 100)));
        }
        JSONObject rule = o("total", pieces, "rule_cashback_price", money(earned), "step", ladder, "bought_list", bought, "products", products,
                "dbr_goods", dbrGoods, "promotion_id", current.getString("id"), "rule_group_id", current.getString("rule_group_id"), "currency", s.currency(),
                "next_step", o("next_pcs", next == null ? 0 : next.getIntValue("require") - pieces,
                        "earn_more", next == null ? "0" : money(amount * (next.getDoubleValue("percent") - (reached == null ? 0 : reached.getDoubleValue("percent"))) / 100)));
        JSONObject datas = o("currency", s.currency(), "rule_total", 1, "member_balance", money(m.getDoubleValue("wallet")), "dbr_wallet", dbrWallets(m),
                "total_cashback_price", money(earned), "promotion_info", infos, "cashback_goods_list", new JSONArray());
        return paged(datas, "rule_info", Arrays.asList(rule), r.cur(), r.num("page", 3));
    }

    private JSONObject frozen(Req r) {
        JSONObject f = find(list(r.member(), "frozen"), "frozen_id", r.get("frozen_id"));
        if (f == null) {
            throw new Fail("The record does not exist");
        }
        return f;
    }

    private JSONObject confirmDeduction(Req r) {
        JSONObject m = r.member(), f = frozen(r);
        if (!"1".equals(f.getString("status"))) {
            throw new Fail("This request was already answered");
        }
        if ("agree".equals(r.get("type"))) {
            double amount = f.getDoubleValue("amount");
            if (amount > m.getDoubleValue("wallet") + 0.001) {
                throw new Fail("The wallet balance is not enough");
            }
            m.put("wallet", m.getDoubleValue("wallet") - amount);
            m.getJSONArray("history").add(0, o("record_id", s.id(), "cashback", money(amount), "created_at", ShopServer.now(), "history_title", "Deducted by the shop",
                    "order_id", "", "dbr_name", "", "reason_remark", f.getString("reason"), "type", 2));
            f.put("status", "2");
        } else if ("deny".equals(r.get("type"))) {
            f.put("status", "3");
        } else {
            throw new Fail("Please agree or deny");
        }
        return ok(o("frozen_id", f.getString("frozen_id"), "status", f.getIntValue("status")));
    }

    private JSONObject member(Req r) {
        JSONObject m = s.members.get(r.get("username"));
        if (m == null) {
            throw new Fail("The account does not exist");
        }
        return m;
    }

    // ---- the MiraBex billing server: a profile to pay with, and every payment stays unpaid

    /** The channel key this server hands out at api/v1/keys; the SDK encrypts its later requests with it. */
    private final String billingKey = UUID.randomUUID().toString();
    private final Map<String, JSONObject> payments = new HashMap<>();

    /** The SDK's request parameters, when they are encrypted with this server's channel key. */
    private JSONObject request(Req r) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(billingKey.getBytes(StandardCharsets.UTF_8)), "AES"),
                    new IvParameterSpec("abcdefghijk1mnop".getBytes(StandardCharsets.UTF_8)));
            return JSON.parseObject(new String(c.doFinal(Base64.getMimeDecoder().decode(r.body)), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** Answers as the SDK reads them: its client drops the first and last character, so JSON goes inside [ ]. */
    synchronized String billing(Req r, String path) {
        String host = r.host() + "/service/";
        JSONObject in = "1".equals(r.ex.getRequestHeaders().getFirst("Encrypt-Index")) ? request(r) : new JSONObject();
        JSONObject out;
        if (path.endsWith("/api/v1/keys")) {
            out = o("key", billingKey);
        } else if (path.endsWith("/api/v1/profiles")) {
            out = o("supportedSp", Arrays.asList(o("id", 1, "spName", "Stand-in wallet", "spLogo", r.img("billing/sp"), "spAlias", "wallet",
                    "clientParameters", Arrays.asList(o("paymentUrl", host + "pay"), o("queryUrl", host + "query"), o("roundStart", 1),
                            o("roundInterval", 3), o("roundMax", 3), o("payOvertime", 60000)))),
                    "supportedCountries", Arrays.asList(o("countryCode", "IN", "iconUrl", r.img("billing/in"), "mcc", "404,405", "areaCode", "91",
                            "nameEn", "India", "nameLocal", "India")),
                    "cpInfo", o("logoUrl", r.img("billing/shop"), "productName", "Shop", "country", "IN"),
                    "profiles", Arrays.asList(o("id", 1, "version", 1, "spId", 1, "countryCode", "IN", "supportSdk", "1", "digest", "",
                            "currencyInfo", Arrays.asList(o("currency", "INR", "min", "1", "max", "100000")), "currencyTransfer", new JSONArray(),
                            "paymentsInfo", Arrays.asList(o("paymentMedium", "wallet", "inputInfo", Arrays.asList(o("name", "phone",
                                    "params", Arrays.asList(o("key", "Tips", "value", "Phone number"), o("key", "Reg", "value", "\\d{10}"), o("key", "Hint", "value", "10 digits")))))))));
        } else if (path.contains("/api/v1/ads/")) {
            return "[]";
        } else if (path.endsWith("/pay") && "POST".equals(r.ex.getRequestMethod())) {
            String id = "MB" + s.id();
            payments.put(id, o("cpOrderId", in.getString("cpOrderId"), "amount", in.getString("amount"), "currency", in.getString("currency")));
            out = o("orderId", id, "payUrl", host + "pay/" + id);
        } else if (path.endsWith("/query")) {
            boolean known = payments.containsKey(in.getString("orderId"));
            // The query answers status 2 for every order, whether or not this server created it,
            // so no payment here ever completes, unlike a working billing server, which reports
            // payments that were made.
            out = o("status", 2, "message", known ? "Payment not made" : "No such payment");
        } else {
            // Any other path is taken as the payment page for the id in its last segment. The page
            // always says the order is unpaid and takes no payment, so an unknown id just shows
            // the path itself.
            JSONObject pay = payments.get(path.substring(path.lastIndexOf('/') + 1));
            return "<!DOCTYPE html><html><body><h1>Payment not made</h1><p>" + (pay == null ? path : "Order " + pay.getString("cpOrderId") + ": "
                    + pay.getString("currency") + " " + pay.getString("amount")) + "</p><p>This stand-in takes no payments: the order stays unpaid.</p>"
                    + "<p><a href=\"" + host + "payment/callback?status=unpaid\">Back to the shop</a></p></body></html>";
        }
        return "[" + JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect) + "]";
    }
}
