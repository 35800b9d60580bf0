// Stands in for the shop's server: cart, checkout, payment (billing answers unpaid), orders, delivery, QR receipts and quick replenish.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ShopServer.Fail;
import static stubserver.ShopServer.Req;
import static stubserver.ShopServer.find;
import static stubserver.ShopServer.list;
import static stubserver.ShopServer.money;
import static stubserver.ShopServer.o;
import static stubserver.ShopServer.ok;
import static stubserver.ShopServer.paged;
import static stubserver.ShopServer.price;

class Orders {
    private static final Map<String, String> STATES = new LinkedHashMap<>();
    private static final Map<String, String> STATE_DESC = new LinkedHashMap<>();

    static {
        String[] s = {"state_new", "10", "state_pay", "20", "state_send", "30", "state_complete", "40", "state_cancel", "0", "state_unpaid", "10"};
        for (int i = 0; i < s.length; i += 2) {
            STATES.put(s[i], s[i + 1]);
        }
        String[] d = {"0", "Cancelled", "10", "Waiting for payment", "20", "Waiting for delivery", "30", "Shipped", "40", "Completed"};
        for (int i = 0; i < d.length; i += 2) {
            STATE_DESC.put(d[i], d[i + 1]);
        }
    }

    private final ShopServer s;

    /** One line to buy: goods or a package, how many, from which cart row. */
    private static class Line {
        JSONObject g;
        JSONObject b;
        int num;
        String cartId = "";

        double unit() {
            return b != null ? b.getDoubleValue("price") : price(g);
        }

        double origin(ShopServer s) {
            double v = 0;
            for (JSONObject bg : b == null ? new ArrayList<JSONObject>() : list(b, "goods")) {
                v += price(s.goods(bg.getString("goods_id"))) * bg.getIntValue("num");
            }
            return b != null ? v : g.getDoubleValue("price");
        }

        double cashback() {
            return b != null ? 0 : ShopServer.cashback(g);
        }
    }

    Orders(ShopServer s) {
        this.s = s;
        s.on("member_cart", "cart_add", this::cartAdd);
        s.on("member_cart", "cart_list", this::cartList);
        s.on("member_cart", "cart_del", r -> {
            List<String> ids = Arrays.asList(r.need("cart_id", "Please choose goods").split(","));
            if (!r.member().getJSONArray("cart").removeIf(c -> ids.contains(((JSONObject) c).getString("cart_id")))) {
                throw new Fail("The goods are not in your cart");
            }
            return ok("1");
        });
        s.on("member_cart", "cart_edit_quantity", this::editQuantity);
        s.on("member_cart", "cart_count", r -> ok(o("cart_count", cartCount(r.member()))));
        s.on("member_cart", "cart_again_add", this::buyAgain);
        s.on("member_buy", "buy_step1", this::step1);
        s.on("member_buy", "buy_step2", this::step2);
        s.on("member_buy", "get_member_coupon", this::orderCoupons);
        s.on("member_buy", "pay", this::pay);
        s.on("member_buy", "repay", this::pay);
        s.on("member_buy", "startPay", r -> payState(r, "started"));
        s.on("member_buy", "cancel_pay", r -> payState(r, "cancelled"));
        s.on("member_buy", "pay_check", r -> {
            JSONObject order = order(r.member(), r.get("order_id"));
            return ok(o("order_id", order.getString("order_id"), "pay_state", "20".equals(order.getString("order_state")) ? "1" : "0",
                    "order_state", order.getString("order_state"), "pay_attempt", ShopServer.field(order, "pay_attempt")));
        });
        s.on("member_order", "order_list", this::orderList);
        s.on("member_order", "order_info", r -> ok(o("order_info", info(r, order(r.member(), r.get("order_id"))))));
        s.on("member_order", "order_cancel", this::cancel);
        s.on("member_order", "order_receive", r -> {
            JSONObject order = order(r.member(), r.get("order_id"));
            receive(order);
            return ok(o("order_info", info(r, order)));
        });
        s.on("member_message", "read_message", r -> {
            JSONObject m = r.member();
            if (m.getJSONObject("unread") != null) {
                m.getJSONObject("unread").remove(r.get("type"));
            }
            return ok("1");
        });
        s.on("member_order", "order_delivery", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject d : list(order(r.member(), r.get("order_id")), "deliveries")) {
                out.add(delivery(r, d));
            }
            return ok(o("list", r.cur() > 1 ? new JSONArray() : out));
        });
        s.on("member_order", "order_delivery_info", r -> ok(delivery(r, delivery(r.member(), r.get("rec_id"))[1])));
        s.on("member_order", "order_delivery_receive", r -> {
            JSONObject[] found = delivery(r.member(), r.get("rec_id"));
            found[1].put("confirm", true);
            found[1].getJSONArray("steps").add(o("desc", "Receipt confirmed", "time", ShopServer.now()));
            boolean all = true;
            for (JSONObject d : list(found[0], "deliveries")) {
                all &= d.getBooleanValue("confirm");
            }
            if (all && "30".equals(found[0].getString("order_state"))) {
                receive(found[0]);
            }
            return ok(o("success", true));
        });
        s.on("member_order", "qr_receipt_list", r -> ok(o("order_list", qrOrders(r, qr(r, r.get("qr_id"), 1), "extend_order_goods"))));
        s.on("member_order", "qr_receive", this::qrReceive);
        s.on("member_order", "qr_receipt_cash", r -> {
            JSONArray orders = qrOrders(r, qr(r, r.get("receipt_cash_id"), 2), "goods_list");
            return paged(new JSONObject(true), "qr_receipt_cash_list", orders, r.cur(), 10);
        });
        s.on("member_order", "qr_receipt_pay", this::qrPay);
        s.on("replenishment", "list", this::replenish);
        s.on("seller", "ship", this::ship);
        s.on("seller", "qr", this::mintQr);
    }

    static List<JSONObject> of(ShopServer s, JSONObject m) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject order : s.orders) {
            if (order.getString("member_id").equals(m.getString("member_id"))) {
                out.add(0, order);
            }
        }
        return out;
    }

    static int cartCount(JSONObject m) {
        return m.getJSONArray("cart").size();
    }

    private JSONObject order(JSONObject m, String id) {
        JSONObject order = find(of(s, m), "order_id", id);
        if (order == null) {
            throw new Fail("The order does not exist");
        }
        return order;
    }

    // ---- cart

    private Line line(String goodsId, String blId, int num) {
        Line l = new Line();
        l.num = num;
        if (!blId.isEmpty() && !blId.equals("0")) {
            l.b = find(list(s.seed, "bundlings"), "id", blId);
            if (l.b == null) {
                throw new Fail("The package does not exist");
            }
        } else {
            l.g = s.goods(goodsId);
        }
        return l;
    }

    /** Why the line can't be bought, or null. */
    private String problem(Line l) {
        JSONObject item = l.b != null ? l.b : l.g;
        String name = item.getString("name");
        if (l.num < item.getIntValue("min")) {
            return "Buy at least " + item.getIntValue("min") + " of " + name;
        }
        if (l.num > item.getIntValue("max")) {
            return "Buy at most " + item.getIntValue("max") + " of " + name;
        }
        if (l.num > item.getIntValue("stock")) {
            return name + " is out of stock";
        }
        for (JSONObject bg : l.b == null ? new ArrayList<JSONObject>() : list(l.b, "goods")) {
            if (s.goods(bg.getString("goods_id")).getIntValue("stock") < bg.getIntValue("num") * l.num) {
                return name + " is out of stock";
            }
        }
        return null;
    }

    private JSONObject cartAdd(Req r) {
        JSONObject m = r.member();
        Line l = line(r.get("goods_id"), r.get("bl_id"), r.num("quantity", 1));
        String field = l.b != null ? "bl_id" : "goods_id", id = l.b != null ? l.b.getString("id") : l.g.getString("id");
        JSONObject row = find(list(m, "cart"), field, id);
        l.num += row == null ? 0 : row.getIntValue("num");
        String problem = l.num < 1 ? "Please enter a quantity" : problem(l);
        if (problem != null) {
            throw new Fail(problem);
        }
        if (row == null) {
            m.getJSONArray("cart").add(o("cart_id", s.id(), field, id, "num", l.num, "checked", true, "time", System.currentTimeMillis() / 1000));
        } else {
            row.put("num", l.num);
            row.put("time", System.currentTimeMillis() / 1000);
        }
        return ok("Added to cart");
    }

    private Line line(JSONObject row) {
        return line(row.getString("goods_id") == null ? "" : row.getString("goods_id"), row.getString("bl_id") == null ? "" : row.getString("bl_id"), row.getIntValue("num"));
    }

    private JSONObject row(Req r, JSONObject cart, Line l) {
        String problem = problem(l);
        JSONObject main = l.b != null ? s.goods(Catalogue.master(l.b)) : l.g;
        JSONObject row = o("cart_id", cart.getString("cart_id"), "goods_id", main.getLongValue("id"), "goods_name", l.b != null ? l.b.getString("name") : main.getString("name"),
                "goods_image_url", s.image(r, main), "goods_num", l.num, "goods_price", l.unit(), "goods_origin_price", money(l.origin(s)),
                "show_price", l.unit(), "currency", s.currency(), "gc_name", s.catalogue.categoryNames(main), "goods_state", 1,
                "goods_storage", (l.b != null ? l.b : l.g).getIntValue("stock"), "lower_limit", (l.b != null ? l.b : l.g).getIntValue("min"),
                "upper_limit", (l.b != null ? l.b : l.g).getIntValue("max"), "buy_min_limit", (l.b != null ? l.b : l.g).getIntValue("min"),
                "is_valid", problem == null, "checked", cart.getBooleanValue("checked"), "state", l.b != null, "notice", problem == null ? "" : problem,
                "create_time", cart.getLongValue("time"), "promotion", l.b != null ? "bundling" : ShopServer.promoType(main),
                "promotion_type", l.b != null ? 0 : ShopServer.promotionCode(main), "promotion_info", s.promoInfo(main),
                "promotion_can_buy", (l.b != null ? l.b : l.g).getIntValue("max"), "promotion_upper_limit", (l.b != null ? l.b : l.g).getIntValue("max"),
                "goods_promotion_amount", l.cashback(), "goods_promotion_percent", 0, "promoiton_remark", "");
        if (l.b != null) {
            row.put("bl_id", l.b.getString("id"));
            row.put("bl_goods_list", s.catalogue.bundling(r, l.b).getJSONArray("bundling_goods_list"));
        }
        return row;
    }

    private JSONObject cartList(Req r) {
        JSONObject m = r.member();
        if (r.p.containsKey("checked_cart_ids")) {
            List<String> checked = Arrays.asList(r.get("checked_cart_ids").split(","));
            for (JSONObject c : list(m, "cart")) {
                c.put("checked", checked.contains(c.getString("cart_id")));
            }
        }
        JSONArray plain = new JSONArray(), collections = new JSONArray();
        Map<String, JSONArray> groups = new LinkedHashMap<>();
        double sum = 0, origin = 0, cashback = 0;
        List<JSONObject> rows = list(m, "cart");
        rows.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue("time")).reversed());
        for (JSONObject c : rows) {
            Line l = line(c);
            JSONObject row = row(r, c, l);
            if (c.getBooleanValue("checked") && row.getBooleanValue("is_valid")) {
                sum += l.unit() * l.num;
                origin += l.origin(s) * l.num;
                cashback += l.cashback() * l.num;
            }
            JSONObject p = l.g == null ? null : l.g.getJSONObject("promo");
            if (p != null && p.containsKey("promotion")) {
                groups.computeIfAbsent(p.getString("promotion"), k -> new JSONArray()).add(row);
            } else {
                plain.add(row);
            }
        }
        for (Map.Entry<String, JSONArray> e : groups.entrySet()) {
            JSONObject step = find(list(s.seed, "cashback_promotions"), "id", e.getKey());
            int pieces = 0;
            long last = 0;
            for (int i = 0; i < e.getValue().size(); i++) {
                pieces += e.getValue().getJSONObject(i).getIntValue("goods_num");
                last = Math.max(last, e.getValue().getJSONObject(i).getLongValue("create_time"));
            }
            collections.add(o("last_append_time", last, "promotion_name", step.getString("title"),
                    "promotion_info", ladder(step, pieces).fluentPut("rules_text", step.getString("explain")), "goods_list", e.getValue()));
        }
        JSONArray stores = new JSONArray();
        if (!rows.isEmpty()) {
            stores.add(o("store_id", "1", "store_name", s.seed.getJSONObject("store").getString("name"), "store_cashback_amount", money(cashback),
                    "store_discount_amount", money(origin - sum), "goods", plain, "collections", collections));
        }
        return ok(o("currency", s.currency(), "sum", sum, "origin_price", origin, "total_cashback_amount", cashback,
                "total_discount_amount", origin - sum, "final_price", sum, "promotion", o("explain", "Prices include every discount; cash back is paid when you confirm receipt."),
                "cart_list", stores)).fluentPut("hasmore", false);
    }

    /** Where a piece count stands on a promotion's ladder. */
    private JSONObject ladder(JSONObject step, int pieces) {
        int current = 0;
        List<JSONObject> steps = list(step, "steps");
        for (int i = 0; i < steps.size(); i++) {
            current = pieces >= steps.get(i).getIntValue("require") ? i + 1 : current;
        }
        JSONObject next = current < steps.size() ? steps.get(current) : null;
        return o("promotion_id", step.getString("id"), "cashback_group_id", step.getString("rule_group_id"), "current_step", current,
                "step", s.catalogue.stepPromotion(step).getJSONArray("step"), "promotion", step.getString("title"),
                "current_require", current == 0 ? 0 : steps.get(current - 1).getIntValue("require"), "collection_goods_count", pieces,
                "current_favor", current == 0 ? "0%" : steps.get(current - 1).getString("percent") + "%",
                "next_require", next == null ? 0 : next.getIntValue("require"), "next_favor", next == null ? "" : next.getString("percent") + "%",
                "buy_again_amount", next == null ? "0" : String.valueOf(next.getIntValue("require") - pieces), "amount_type", "2",
                "current_promotion_amount", "0", "next_promotion_amount", "0", "last_append_time", 0);
    }

    private JSONObject editQuantity(Req r) {
        JSONObject c = find(list(r.member(), "cart"), "cart_id", r.get("cart_id"));
        if (c == null) {
            throw new Fail("The goods are not in your cart", o("error", o("msg", "The goods are not in your cart")));
        }
        Line l = line(c);
        l.num = r.num("quantity", 0);
        String problem = l.num < 1 ? "Please enter a quantity" : problem(l);
        if (problem != null) {
            throw new Fail(problem, o("error", o("msg", problem)));
        }
        c.put("num", l.num);
        return ok(o("quantity", l.num, "goods_price", money(l.unit()), "total_price", money(l.unit() * l.num)));
    }

    private JSONObject buyAgain(Req r) {
        JSONObject m = r.member();
        int added = 0;
        for (JSONObject item : list(order(m, r.get("order_id")), "goods")) {
            Line l = line(item.getString("goods_id"), item.getString("bl_id"), item.getIntValue("num"));
            String field = l.b != null ? "bl_id" : "goods_id", id = l.b != null ? l.b.getString("id") : l.g.getString("id");
            JSONObject row = find(list(m, "cart"), field, id);
            l.num += row == null ? 0 : row.getIntValue("num");
            if (problem(l) == null) {
                if (row == null) {
                    m.getJSONArray("cart").add(o("cart_id", s.id(), field, id, "num", l.num, "checked", true, "time", System.currentTimeMillis() / 1000));
                } else {
                    row.put("num", l.num);
                }
                added++;
            }
        }
        if (added == 0) {
            throw new Fail("None of these goods can be bought now");
        }
        return ok("1");
    }

    // ---- checkout

    /** The lines of cart_id: "cart_id|qty" pairs from the cart (ifcart=1), else "goods_id|qty". */
    private List<Line> lines(JSONObject m, String cartIds, boolean ifcart) {
        List<Line> lines = new ArrayList<>();
        for (String pair : cartIds.split(",")) {
            String[] p = pair.split("\\|");
            if (p[0].trim().isEmpty()) {
                continue;
            }
            int num = p.length > 1 ? (int) ShopServer.num(p[1]) : 1;
            Line l;
            if (ifcart) {
                JSONObject row = find(list(m, "cart"), "cart_id", p[0].trim());
                if (row == null) {
                    throw new Fail("The goods are no longer in your cart");
                }
                l = line(row);
                l.cartId = row.getString("cart_id");
            } else {
                l = line(p[0].trim(), "", 1);
            }
            l.num = num;
            String problem = problem(l);
            if (problem != null) {
                throw new Fail(problem);
            }
            lines.add(l);
        }
        if (lines.isEmpty()) {
            throw new Fail("Please choose goods to buy");
        }
        return lines;
    }

    private static double total(List<Line> lines) {
        double t = 0;
        for (Line l : lines) {
            t += l.unit() * l.num;
        }
        return t;
    }

    /** The coupon to use: a valid one of the member's that this order reaches, or null for 0/-1. */
    private JSONObject coupon(JSONObject m, String id, List<Line> lines) {
        if (id.isEmpty() || id.equals("0") || id.equals("-1")) {
            return null;
        }
        JSONObject c = find(list(m, "coupons"), "coupon_list_id", id);
        String why = c == null ? "The coupon does not exist" : Wallet.unusable(s, c, scopeTotal(c, lines));
        if (why != null) {
            throw new Fail(why);
        }
        return c;
    }

    private double scopeTotal(JSONObject coupon, List<Line> lines) {
        JSONArray scope = Wallet.template(s, coupon).getJSONArray("scope");
        double t = 0;
        for (Line l : lines) {
            t += scope.isEmpty() || (l.g != null && scope.contains(l.g.getString("id"))) ? l.unit() * l.num : 0;
        }
        return t;
    }

    private JSONObject confirmGoods(Req r, Line l) {
        JSONObject main = l.b != null ? s.goods(Catalogue.master(l.b)) : l.g, p = main.getJSONObject("promo");
        JSONObject c = o("goods_id", main.getString("id"), "gc_id", main.getString("gc"), "goods_name", l.b != null ? l.b.getString("name") : main.getString("name"),
                "cart_id", l.cartId, "goods_num", l.num, "goods_price", money(l.unit()), "show_price", money(l.unit()),
                "goods_promotion_price", money(l.unit()), "goods_original_price", money(l.origin(s)), "currency", s.currency(),
                "goods_image_url", s.image(r, main), "create_time", System.currentTimeMillis() / 1000,
                "promotion", l.b != null ? "bundling" : ShopServer.promoType(main), "promotion_type", l.b != null ? 0 : ShopServer.promotionCode(main),
                "promotion_can_buy", main.getIntValue("max"), "promotion_upper_limit", main.getIntValue("max"), "rules_text", ShopServer.field(p, "tag"),
                "presale_price", "0", "deposit", "0", "rest_payment", "0", "promoiton_remark", "", "delivery", "",
                "promotion_info", o("promotion_id", ShopServer.field(p, "promotion"), "promotion_name", ShopServer.field(p, "tag"),
                        "cashback_amount", money(l.cashback()), "cashback_percent", money(ShopServer.percent(main)), "lower_limit", main.getIntValue("min"),
                        "cashback_type", p == null ? "1" : p.getString("cashback_type"), "down_price", money(main.getDoubleValue("price") - price(main))));
        if (l.b != null) {
            c.put("bl_goods_list", s.catalogue.bundling(r, l.b).getJSONArray("bundling_goods_list"));
        }
        return c;
    }

    private JSONObject step1(Req r) {
        JSONObject m = r.member();
        List<Line> lines = lines(m, r.need("cart_id", "Please choose goods to buy"), "1".equals(r.get("ifcart")));
        JSONObject coupon = coupon(m, r.get("coupon_list_id"), lines);
        double goods = total(lines), origin = 0, cashback = 0, couponAmount = coupon == null ? 0 : Wallet.template(s, coupon).getDoubleValue("discount");
        JSONArray confirm = new JSONArray();
        for (Line l : lines) {
            origin += l.origin(s) * l.num;
            cashback += l.cashback() * l.num;
            confirm.add(confirmGoods(r, l));
        }
        int usable = 0;
        for (JSONObject c : list(m, "coupons")) {
            usable += Wallet.unusable(s, c, scopeTotal(c, lines)) == null ? 1 : 0;
        }
        String dbr = m.getJSONArray("distributors").isEmpty() ? "" : m.getJSONArray("distributors").getString(0);
        double dbrWallet = m.getJSONObject("dbr_wallet").getDoubleValue(dbr), wallet = m.getDoubleValue("wallet");
        JSONObject address = Wallet.defaultAddress(m);
        JSONArray payments = new JSONArray();
        payments.addAll(s.seed.getJSONArray("payments"));
        JSONObject store = s.seed.getJSONObject("store");
        JSONObject datas = o("member_wallet", "0.00", "wallet", money(wallet), "all_dbr_amount", money(dbrWallet),
                "max_member_wallet", Math.min(wallet, goods - couponAmount), "order_amount", money(goods - couponAmount),
                "order_original_amount", money(goods), "order_discount_amount", "0.00", "order_cashback_amount", money(cashback),
                "currency", s.currency(), "payment_discount_amount", "0", "payment_discount_name", "",
                "has_pre_sale", "0", "final_deposit", "0", "final_rest_payment", "0", "final_presale_price", 0,
                "address_api", o("offpay_hash", "offpay", "offpay_hash_batch", "offpay", "allow_offpay", "1", "allow_deposit", "1",
                        "content", o(store.getString("id"), "0.00"), "payments", o("default", "offline", "items", payments)),
                "coupon", o("discount", couponAmount, "coupon_list_id", coupon == null ? 0 : coupon.getLongValue("coupon_list_id"),
                        "detail", r.get("cart_id"), "real_detail", r.get("ifcart"), "currency", s.currency()), "coupon_count", usable,
                "vat_hash", "vat", "ifshow_offpay", true, "freight_hash", "freight",
                "default_info", o("true_name", m.getString("owner"), "mob_phone", m.getString("phone"), "area_id", m.getString("area_id"),
                        "city_id", m.getString("city_id"), "area_info", m.getString("area_info")),
                "store_cart_list", o(store.getString("id"), o("store_name", store.getString("name"), "dbr_id", dbr, "dbr_wallet", "0.00",
                        "max_dbr_wallet", Math.min(dbrWallet, goods - couponAmount), "store_goods_total", goods, "total_cashback_amount", cashback,
                        "total_discount_amount", origin - goods, "store_origin_price", origin, "goods_list", confirm, "collections", new JSONArray())));
        if (address != null) {
            datas.put("address_info", Wallet.address(address));
        }
        JSONObject invoice = list(m, "invoices").isEmpty() ? null : list(m, "invoices").get(0);
        if (invoice != null) {
            datas.put("inv_info", o("inv_id", invoice.getString("inv_id"), "inv_title", invoice.getString("inv_title"),
                    "inv_content", invoice.getString("inv_content"), "content", invoice.getString("inv_title") + " " + invoice.getString("inv_content")));
        }
        return ok(datas);
    }

    private JSONObject step2(Req r) {
        JSONObject m = r.member();
        boolean ifcart = "1".equals(r.get("ifcart"));
        List<Line> lines = lines(m, r.need("cart_id", "Please choose goods to buy"), ifcart);
        JSONObject address = find(list(m, "addresses"), "address_id", r.get("address_id"));
        if (address == null) {
            throw new Fail("Please add a delivery address", o("error", "Please add a delivery address", "errno", 40101));
        }
        String payName = r.get("pay_name").isEmpty() ? "offline" : r.get("pay_name");
        JSONObject payment = find(list(s.seed, "payments"), "pay_name", payName);
        if (payment == null) {
            throw new Fail("Please choose a payment method", o("error", "Please choose a payment method", "errno", 40101));
        }
        JSONObject coupon = coupon(m, r.get("coupon_list_id"), lines);
        double goods = total(lines), couponAmount = coupon == null ? 0 : Wallet.template(s, coupon).getDoubleValue("discount");
        double wallet = ShopServer.num(r.get("use_wallet")), dbrAmount = 0;
        String dbr = "";
        for (String part : r.get("dbr_wallet").split("\\|")) {
            String[] p = part.split("_");
            dbr = dbr.isEmpty() ? p[0] : dbr;
            if (p.length == 2 && ShopServer.num(p[1]) > 0) {
                dbr = p[0];
                dbrAmount = ShopServer.num(p[1]);
            }
        }
        if (wallet < 0 || wallet > m.getDoubleValue("wallet") + 0.001 || dbrAmount > m.getJSONObject("dbr_wallet").getDoubleValue(dbr) + 0.001) {
            throw new Fail("The wallet balance is not enough", o("error", "The wallet balance is not enough", "errno", 40102));
        }
        double due = goods - couponAmount - wallet - dbrAmount;
        double payDiscount = due * payment.getDoubleValue("discount") / 100;
        if (due < -0.001 || Math.abs(due - payDiscount - ShopServer.num(r.get("order_amount"))) >= 1) {
            throw new Fail("The order amount has changed, please refresh", o("error", "The order amount has changed, please refresh", "errno", 40102));
        }
        JSONArray goodsOut = new JSONArray(), report = new JSONArray(), stored = new JSONArray();
        String orderId = s.id();
        for (Line l : lines) {
            JSONObject main = l.b != null ? s.goods(Catalogue.master(l.b)) : l.g, p = main.getJSONObject("promo");
            (l.b != null ? l.b : l.g).put("stock", (l.b != null ? l.b : l.g).getIntValue("stock") - l.num);
            for (JSONObject bg : l.b == null ? new ArrayList<JSONObject>() : list(l.b, "goods")) {
                JSONObject g = s.goods(bg.getString("goods_id"));
                g.put("stock", g.getIntValue("stock") - bg.getIntValue("num") * l.num);
            }
            main.put("sales", main.getIntValue("sales") + l.num);
            stored.add(o("goods_id", main.getString("id"), "bl_id", l.b == null ? "0" : l.b.getString("id"), "goods_name", l.b != null ? l.b.getString("name") : main.getString("name"),
                    "price", l.unit(), "origin", l.origin(s), "num", l.num, "cashback", l.cashback(), "promotion_id", l.b != null ? "" : ShopServer.field(p, "promotion")));
            goodsOut.add(o("goods_id", main.getString("id"), "goods_name", main.getString("name"), "gc_name", s.catalogue.categoryNames(main), "goods_price", l.unit(), "goods_num", l.num));
            report.add(o("order_id", orderId, "goods_id", main.getString("id"), "goods_name", main.getString("name"),
                    "promotion_type", String.valueOf(ShopServer.promotionCode(main)), "promotion_id", ShopServer.field(p, "promotion"),
                    "promotion_name", ShopServer.field(p, "tag")));
            if (ifcart) {
                m.getJSONArray("cart").removeIf(c -> ((JSONObject) c).getString("cart_id").equals(l.cartId));
            }
        }
        if (coupon != null) {
            coupon.put("used", true);
        }
        m.put("wallet", m.getDoubleValue("wallet") - wallet);
        if (dbrAmount > 0) {
            m.getJSONObject("dbr_wallet").put(dbr, m.getJSONObject("dbr_wallet").getDoubleValue(dbr) - dbrAmount);
        }
        JSONObject invoice = find(list(m, "invoices"), "inv_id", r.get("invoice_id"));
        String message = r.get("pay_message").replaceAll("^[^|]*\\|", "").replaceAll(",$", "");
        JSONObject order = o("order_id", orderId, "order_sn", "SN" + System.currentTimeMillis() % 100000000 + orderId, "pay_sn", "PAY" + orderId,
                "member_id", m.getString("member_id"), "add_time", ShopServer.now(), "pay_name", payName, "show_name", payment.getString("show_name"),
                "order_state", due - payDiscount <= 0.001 || payName.equals("offline") ? "20" : "10", "goods", stored,
                "goods_amount", goods, "origin_amount", lines.stream().mapToDouble(l -> l.origin(s) * l.num).sum(),
                "coupon_amount", couponAmount, "coupon_list_id", coupon == null ? "" : coupon.getString("coupon_list_id"),
                "wallet_amount", wallet, "dbr_id", dbr, "dbr_wallet_amount", dbrAmount, "payment_discount", payDiscount,
                "order_amount", due - payDiscount, "address", Wallet.address(address), "message", message,
                "invoice", invoice == null ? "" : invoice.getString("inv_title") + "<br/>" + invoice.getString("inv_content"), "deliveries", new JSONArray());
        s.orders.add(order);
        s.notify(m, "Order placed", "Your order " + order.getString("order_sn") + " was placed.", "");
        JSONObject created = o("order_id", orderId, "order_sn", order.getString("order_sn"), "pay_sn", order.getString("pay_sn"),
                "order_amount", due - payDiscount, "shipping_fee", 0, "tax", 0, "discount", couponAmount + payDiscount, "origin_price", goods,
                "payment_code", payName, "goods_list", goodsOut, "full_cashback_alert", "", "send_coupon_info", "", "lucky_draw_url", "", "report", report);
        return ok(new JSONArray().fluentAdd(created));
    }

    private JSONObject orderCoupons(Req r) {
        JSONObject m = r.member();
        List<Line> lines = r.get("detail").isEmpty() ? new ArrayList<>() : lines(m, r.get("detail"), "1".equals(r.get("real_detail")));
        JSONArray out = new JSONArray();
        for (JSONObject c : list(m, "coupons")) {
            if (c.getBooleanValue("used") || Wallet.expired(c)) {
                continue;
            }
            String why = Wallet.unusable(s, c, scopeTotal(c, lines));
            JSONObject t = Wallet.template(s, c);
            out.add(o("coupon_list_id", c.getLongValue("coupon_list_id"), "select", c.getString("coupon_list_id").equals(r.get("coupon_list_id")),
                    "unavailable_reason", why == null ? "" : why, "discount", money(t.getDoubleValue("discount")), "currency", s.currency(),
                    "coupon_desc", t.getString("desc"), "scope_of_usage_desc", t.getJSONArray("scope").isEmpty() ? "All goods" : "Selected goods",
                    "expires", c.getString("end_time")));
        }
        return ok(out);
    }

    // ---- payment: billing stand-in, nothing is ever paid here

    private JSONObject pay(Req r) {
        JSONObject m = r.member();
        List<JSONObject> paying = new ArrayList<>();
        double amount = 0;
        for (String id : r.need("order_id", "Please choose an order").split(",")) {
            JSONObject order = order(m, id.trim());
            if (!"10".equals(order.getString("order_state"))) {
                throw new Fail("The order " + order.getString("order_sn") + " is not waiting for payment");
            }
            paying.add(order);
            amount += order.getDoubleValue("order_amount");
        }
        String paySn = "PAY" + s.id();
        for (JSONObject order : paying) {
            order.put("pay_sn", paySn);
            order.put("pay_name", r.get("pay_name"));
        }
        if (r.get("pay_name").equalsIgnoreCase("mirabex")) {
            return ok(o("cpOrderId", paySn, "amount", amount, "countryCode", "IN", "currency", "INR"));
        }
        return ok(o("ORDER_ID", paySn, "TXN_AMOUNT", money(Math.max(1, amount)), "CUST_ID", m.getString("member_id"), "MID", "STANDIN",
                "CHANNEL_ID", "WAP", "INDUSTRY_TYPE_ID", "Retail", "WEBSITE", "STANDIN", "CALLBACK_URL", r.host() + "/service/payment/callback"));
    }

    private JSONObject payState(Req r, String state) {
        for (JSONObject order : of(s, r.member())) {
            if (order.getString("pay_sn").equals(r.get("pay_sn"))) {
                order.put("pay_attempt", state);
            }
        }
        return ok("1");
    }

    // ---- orders

    private JSONObject orderGoods(Req r, JSONObject item) {
        JSONObject g = s.goods(item.getString("goods_id"));
        JSONObject b = find(list(s.seed, "bundlings"), "id", item.getString("bl_id"));
        JSONObject out = o("goods_id", g.getString("id"), "goods_name", item.getString("goods_name"), "goods_image_url", s.image(r, g),
                "goods_image", s.image(r, g), "goods_num", item.getString("num"), "goods_price", money(item.getDoubleValue("price")),
                "goods_show_price", money(item.getDoubleValue("price")), "origin_price", money(item.getDoubleValue("origin")),
                "currency", s.currency(), "goods_type", "1", "promotion_type", 0, "goods_deposit", "0", "rest_payment", "0", "remark", "",
                "delivery", "", "bl_id", b == null ? "0" : b.getString("id"), "promotion_id", (int) ShopServer.num(item.getString("promotion_id")));
        if (b != null) {
            out.put("bl_goods_list", s.catalogue.bundling(r, b).getJSONArray("bundling_goods_list"));
        }
        return out;
    }

    private JSONObject summary(Req r, JSONObject order, String goodsKey) {
        JSONArray goods = new JSONArray();
        int count = 0;
        for (JSONObject item : list(order, "goods")) {
            goods.add(orderGoods(r, item));
            count += item.getIntValue("num");
        }
        boolean toPay = "10".equals(order.getString("order_state")) && !"offline".equals(order.getString("pay_name"));
        JSONArray payments = new JSONArray();
        for (JSONObject p : list(s.seed, "payments")) {
            if (!p.getString("pay_name").equals("offline") && !p.getString("pay_name").equals("deposit")) {
                payments.add(p);
            }
        }
        return o("order_id", order.getString("order_id"), "order_sn", order.getString("order_sn"), "add_time", order.getString("add_time"),
                "store_name", s.seed.getJSONObject("store").getString("name"), "state_desc", STATE_DESC.get(order.getString("order_state")),
                "order_state", order.getString("order_state"), "dlyo_pickup_code", "", "total_num", String.valueOf(count), "goods_count", count,
                "currency", s.currency(), "order_amount", money(order.getDoubleValue("order_amount")), "shipping_fee", "0.00", "deposited_at", "",
                "extend_payment", o("process_to_pay", toPay, "remaining_time", o("hour", toPay ? 23 : 0, "minute", toPay ? 59 : 0)),
                "payment_list", payments, goodsKey, goods);
    }

    private JSONObject info(Req r, JSONObject order) {
        JSONObject a = order.getJSONObject("address");
        return summary(r, order, "goods_list").fluentPutAll(o("payment_name", order.getString("show_name"),
                "payment_time", order.getString("payment_time") == null ? "" : order.getString("payment_time"),
                "finnshed_time", order.getString("finnshed_time") == null ? "" : order.getString("finnshed_time"),
                "order_message", order.getString("message"), "reciver_name", a.getString("true_name"), "reciver_phone", a.getString("mob_phone"),
                "reciver_addr", a.getString("area_info") + " " + a.getString("address"), "store_phone_desc", new JSONArray().fluentAdd(s.seed.getJSONObject("store").getString("phone")),
                "order_origin_amount", money(order.getDoubleValue("goods_amount")), "order_discount_amount", money(order.getDoubleValue("origin_amount") - order.getDoubleValue("goods_amount")),
                "order_coupon_amount", money(order.getDoubleValue("coupon_amount")), "order_cashback_amount", money(cashback(order)),
                "payment_discount", money(order.getDoubleValue("payment_discount")), "pay_wallet_amount", money(order.getDoubleValue("wallet_amount")),
                "dbr_wallet_amount", money(order.getDoubleValue("dbr_wallet_amount")), "invoice", order.getString("invoice"),
                "if_evaluation", "40".equals(order.getString("order_state")), "promotion", o("explain", ""),
                "extend_order_common", o("dlyo_pickup_code", "")));
    }

    private double cashback(JSONObject order) {
        double c = 0;
        for (JSONObject item : list(order, "goods")) {
            c += item.getDoubleValue("cashback") * item.getIntValue("num");
        }
        return c;
    }

    private JSONObject orderList(Req r) {
        JSONObject m = r.member();
        String state = STATES.get(r.get("state_type")), key = r.get("order_key").toLowerCase();
        JSONArray groups = new JSONArray();
        for (JSONObject order : of(s, m)) {
            boolean hit = state == null || state.equals(order.getString("order_state"));
            if (r.get("state_type").equals("state_unpaid")) {
                hit &= !"offline".equals(order.getString("pay_name"));
            }
            boolean found = key.isEmpty() || order.getString("order_sn").toLowerCase().contains(key);
            for (JSONObject item : list(order, "goods")) {
                found |= item.getString("goods_name").toLowerCase().contains(key);
            }
            if (hit && found) {
                groups.add(o("order_list", new JSONArray().fluentAdd(summary(r, order, "extend_order_goods"))));
            }
        }
        return paged(new JSONObject(true), "order_group_list", groups, r.cur(), r.num("page", 10));
    }

    private void restock(JSONObject order) {
        for (JSONObject item : list(order, "goods")) {
            JSONObject b = find(list(s.seed, "bundlings"), "id", item.getString("bl_id"));
            JSONObject target = b != null ? b : s.goods(item.getString("goods_id"));
            target.put("stock", target.getIntValue("stock") + item.getIntValue("num"));
            for (JSONObject bg : b == null ? new ArrayList<JSONObject>() : list(b, "goods")) {
                JSONObject g = s.goods(bg.getString("goods_id"));
                g.put("stock", g.getIntValue("stock") + bg.getIntValue("num") * item.getIntValue("num"));
            }
        }
    }

    private JSONObject cancel(Req r) {
        JSONObject m = r.member(), order = order(m, r.get("order_id"));
        if (!"10".equals(order.getString("order_state")) && !"20".equals(order.getString("order_state"))) {
            throw new Fail("This order can no longer be cancelled");
        }
        order.put("order_state", "0");
        restock(order);
        JSONObject coupon = find(list(m, "coupons"), "coupon_list_id", order.getString("coupon_list_id"));
        if (coupon != null) {
            coupon.put("used", false);
        }
        m.put("wallet", m.getDoubleValue("wallet") + order.getDoubleValue("wallet_amount"));
        String dbr = order.getString("dbr_id");
        if (order.getDoubleValue("dbr_wallet_amount") > 0) {
            m.getJSONObject("dbr_wallet").put(dbr, m.getJSONObject("dbr_wallet").getDoubleValue(dbr) + order.getDoubleValue("dbr_wallet_amount"));
        }
        unread(m, "order_cancel");
        JSONArray report = new JSONArray();
        for (JSONObject item : list(order, "goods")) {
            report.add(o("order_id", order.getString("order_id"), "goods_id", item.getString("goods_id"), "goods_name", item.getString("goods_name"),
                    "promotion_type", "0", "promotion_id", item.getString("promotion_id"), "promotion_name", ""));
        }
        return ok(o("message", "The order was cancelled", "report", report));
    }

    private static void unread(JSONObject m, String type) {
        if (m.getJSONObject("unread") == null) {
            m.put("unread", new JSONObject());
        }
        m.getJSONObject("unread").put(type, true);
    }

    /** Receipt: the order is done and its cash back (per piece and by the ladder) goes to the wallet. */
    private void receive(JSONObject order) {
        if (!"30".equals(order.getString("order_state"))) {
            throw new Fail("This order has not been shipped");
        }
        JSONObject m = find(new ArrayList<>(s.members.values()), "member_id", order.getString("member_id"));
        order.put("order_state", "40");
        order.put("finnshed_time", ShopServer.now());
        double credit = cashback(order);
        for (JSONObject step : list(s.seed, "cashback_promotions")) {
            int pieces = 0;
            double amount = 0;
            for (JSONObject done : of(s, m)) {
                for (JSONObject item : list(done, "goods")) {
                    if ("40".equals(done.getString("order_state")) && step.getString("id").equals(item.getString("promotion_id"))) {
                        pieces += item.getIntValue("num");
                        amount += done == order ? item.getDoubleValue("price") * item.getIntValue("num") : 0;
                    }
                }
            }
            int current = ladder(step, pieces).getIntValue("current_step");
            credit += current == 0 ? 0 : amount * list(step, "steps").get(current - 1).getDoubleValue("percent") / 100;
        }
        if (credit > 0) {
            m.put("wallet", m.getDoubleValue("wallet") + credit);
            m.getJSONArray("history").add(0, o("record_id", s.id(), "cashback", money(credit), "created_at", ShopServer.now(),
                    "history_title", "Cash back for order " + order.getString("order_sn"), "order_id", order.getString("order_id"),
                    "dbr_name", "", "reason_remark", "", "type", 1));
        }
        if (list(m, "prizes").isEmpty()) {
            Wallet.drawPrizes(s, m);
        }
        s.notify(m, "Order completed", "Thank you! Order " + order.getString("order_sn") + " is complete.", "");
    }

    // ---- delivery

    private JSONObject delivery(Req r, JSONObject d) {
        JSONArray goods = new JSONArray();
        for (JSONObject item : list(d, "goods")) {
            goods.add(o("goods_image", r.img("goods/" + item.getString("goods_id") + "_1"), "goods_name", item.getString("goods_name"), "goods_num", item.getString("num")));
        }
        JSONArray steps = new JSONArray();
        steps.addAll(d.getJSONArray("steps"));
        Collections.reverse(steps);
        return o("rec_id", d.getString("rec_id"), "type", 1, "confirm", !d.getBooleanValue("confirm"), "desc", d.getString("desc"),
                "status", d.getBooleanValue("confirm") ? "Received" : "On the way", "phone", s.seed.getJSONObject("store").getString("phone"),
                "delivery_dbr", d.getString("dbr"), "goods_image", goods.isEmpty() ? "" : goods.getJSONObject(0).getString("goods_image"),
                "goods_list", goods, "step", steps);
    }

    private JSONObject[] delivery(JSONObject m, String recId) {
        for (JSONObject order : of(s, m)) {
            JSONObject d = find(list(order, "deliveries"), "rec_id", recId);
            if (d != null) {
                return new JSONObject[]{order, d};
            }
        }
        throw new Fail("The delivery does not exist");
    }

    // ---- QR receipts: codes the delivery side shows, minted by the seller op below

    private JSONObject qr(Req r, String id, int type) {
        JSONObject m = r.member(), code = find(list(m, "qr_codes"), "id", id);
        if (code == null || code.getIntValue("type") != type) {
            throw new Fail("This QR code is not for your account");
        }
        return code;
    }

    private JSONArray qrOrders(Req r, JSONObject code, String goodsKey) {
        JSONArray out = new JSONArray();
        String state = code.getIntValue("type") == 1 ? "30" : "10";
        for (String id : code.getJSONArray("orders").toJavaList(String.class)) {
            JSONObject order = order(r.member(), id);
            if (state.equals(order.getString("order_state")) || (code.getIntValue("type") == 2 && "20".equals(order.getString("order_state")) && !order.getBooleanValue("cash_paid"))) {
                out.add(summary(r, order, goodsKey));
            }
        }
        return out;
    }

    private List<JSONObject> chosen(Req r, JSONObject code, String param) {
        List<JSONObject> out = new ArrayList<>();
        for (String id : r.need(param, "Please choose orders").split(",")) {
            if (!code.getJSONArray("orders").contains(id.trim())) {
                throw new Fail("The order is not on this QR code");
            }
            out.add(order(r.member(), id.trim()));
        }
        return out;
    }

    private JSONObject qrReceive(Req r) {
        for (JSONObject order : chosen(r, qr(r, r.get("qr_id"), 1), "order_ids")) {
            receive(order);
        }
        return ok(o("success", "1"));
    }

    private JSONObject qrPay(Req r) {
        JSONObject code = qr(r, r.get("receipt_cash_id"), 2);
        String mw = r.get("select_order_ids_mw");
        if (ShopServer.keyed() && !mw.isEmpty() && !ShopServer.plain(mw).equals(r.get("select_order_ids"))) {
            throw new Fail("The order list was altered");
        }
        for (JSONObject order : chosen(r, code, "select_order_ids")) {
            order.put("cash_paid", true);
            order.put("payment_time", ShopServer.now());
            if ("10".equals(order.getString("order_state"))) {
                order.put("order_state", "20");
            }
        }
        return ok(o("success", "1", "message", "Cash payment recorded"));
    }

    // ---- quick replenish: what the member bought before

    private JSONObject replenish(Req r) {
        JSONObject m = r.member();
        Map<String, JSONObject> bought = new LinkedHashMap<>();
        for (JSONObject order : of(s, m)) {
            for (JSONObject item : list(order, "goods")) {
                if ("0".equals(order.getString("order_state")) || !"0".equals(item.getString("bl_id"))) {
                    continue;
                }
                JSONObject g = s.goods(item.getString("goods_id"));
                if ("1".equals(r.get("hide_no_stock")) && g.getIntValue("stock") <= 0) {
                    continue;
                }
                JSONObject row = bought.computeIfAbsent(g.getString("id"), k -> o("goods_id", g.getString("id"), "goods_name", g.getString("name"),
                        "goods_price", money(g.getDoubleValue("price")), "show_price", money(price(g)), "stock", g.getIntValue("stock"), "goods_num", "0",
                        "last_order_date", order.getString("add_time"), "currency_symbol", s.currency(), "promotion_upper_limit", g.getIntValue("max"),
                        "promotion_can_buy", g.getIntValue("max"), "step", new JSONArray(), "promotion", s.promoInfo(g)));
                row.put("goods_num", String.valueOf(Integer.parseInt(row.getString("goods_num")) + item.getIntValue("num")));
            }
        }
        List<JSONObject> rows = new ArrayList<>(bought.values());
        if ("goods_num".equals(r.get("order_column"))) {
            rows.sort(Comparator.comparingInt((JSONObject x) -> Integer.parseInt(x.getString("goods_num"))).reversed());
        }
        return paged(o("page", 10), "goods_list", rows, r.cur(), 10);
    }

    // ---- the seller's side, which the app never calls: ship an order, mint a QR code

    private JSONObject ship(Req r) {
        JSONObject order = find(s.orders, "order_id", r.get("order_id"));
        if (order == null || !"20".equals(order.getString("order_state"))) {
            throw new Fail("Only orders waiting for delivery can be shipped");
        }
        JSONObject m = find(new ArrayList<>(s.members.values()), "member_id", order.getString("member_id"));
        String dbr = order.getString("dbr_id").isEmpty() && !m.getJSONArray("distributors").isEmpty() ? m.getJSONArray("distributors").getString(0) : order.getString("dbr_id");
        order.put("order_state", "30");
        order.getJSONArray("deliveries").add(o("rec_id", s.id(), "confirm", false, "desc", "Order " + order.getString("order_sn"),
                "dbr", dbr.isEmpty() ? "" : s.accounts.distributor(dbr).getString("name"), "goods", order.getJSONArray("goods"),
                "steps", new JSONArray().fluentAdd(o("desc", "Shipped", "time", ShopServer.now()))));
        unread(m, "order_send");
        s.notify(m, "Order shipped", "Your order " + order.getString("order_sn") + " is on the way.", "");
        return ok("1");
    }

    private JSONObject mintQr(Req r) {
        JSONObject m = s.members.get(r.need("username", "Which member?"));
        if (m == null) {
            throw new Fail("The account does not exist");
        }
        int type = r.num("type", 1);
        List<String> ids = Arrays.asList(r.need("order_ids", "Which orders?").split(","));
        for (String id : ids) {
            order(m, id);
        }
        String id = s.id();
        m.getJSONArray("qr_codes") .add(o("id", id, "type", type, "orders", ids));
        return ok(o("id", id, "type", type, "qr_text", ShopServer.encrypt(o("type", type, "id", id).toJSONString())));
    }
}
