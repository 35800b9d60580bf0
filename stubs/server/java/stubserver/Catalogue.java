// Stands in for the shop's server: home, categories, goods, search, quick list, favourites, browse history and messages.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static stubserver.ShopServer.Fail;
import static stubserver.ShopServer.Req;
import static stubserver.ShopServer.find;
import static stubserver.ShopServer.list;
import static stubserver.ShopServer.money;
import static stubserver.ShopServer.o;
import static stubserver.ShopServer.ok;
import static stubserver.ShopServer.paged;
import static stubserver.ShopServer.price;

class Catalogue {
    private final ShopServer s;

    Catalogue(ShopServer s) {
        this.s = s;
        s.on("home", "index_new", this::home);
        s.on("goods", "defult_search", r -> {
            JSONObject m = r.memberOrNull();
            return ok(o("default_search", s.accounts.topKeyword(), "areaid", m == null ? "" : m.getString("area_id"),
                    "cityid", m == null ? "" : m.getString("city_id"), "provinceid", m == null ? "" : m.getString("province_id")));
        });
        s.on("home", "message_list", r -> {
            JSONObject m = r.member();
            JSONObject unread = o("count", unread(m));
            return ok(o("cart", o("cart_count", Orders.cartCount(m)), "chat_count", o("count", 0), "all_unread", unread,
                    "all_unread_count", unread, "message_unread_count", unread, "member_message", unread, "message", unread));
        });
        s.on("member_chat", "get_unread_list", r -> ok(o("noReadFlag", unread(r.member()) > 0, "store_pre_sales", o("num", "0"))));
        s.on("home", "read_coupon", this::readCoupon);
        s.on("goods", "module_goods_list", this::moduleGoods);
        s.on("app_category", "get_root_category", r -> ok(o("class_list", classes(r, s.seed.getJSONArray("categories"), false))));
        s.on("app_category", "get_child_all", r -> {
            JSONObject root = find(list(s.seed, "categories"), "id", r.get("gc_id"));
            JSONArray one = new JSONArray();
            if (root != null) {
                one.add(root);
            }
            return ok(o("class_list", classes(r, one, true)));
        });
        s.on("goods", "goods_list", this::goodsList);
        s.on("goods", "goods_detail", this::detail);
        s.on("goods", "goods_bundling", this::bundlings);
        s.on("seller_quote", "goods_list", this::quickList);
        s.on("seller_quote", "goods_classes", r -> ok(o("class_list", classes(r, s.seed.getJSONArray("categories"), false))));
        s.on("seller_quote", "brands", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject b : list(s.seed, "brands")) {
                out.add(o("brand_id", b.getString("id"), "brand_name", b.getString("name"), "brand_pic", r.img("brand/" + b.getString("id"))));
            }
            return ok(o("brand_list", out));
        });
        s.on("promotion", "cashback_goods_list", this::promotionGoods);
        s.on("member_favorites", "favorites_add", r -> {
            JSONObject m = r.member(), g = s.goods(r.get("goods_id").isEmpty() ? r.get("fav_id") : r.get("goods_id"));
            if (find(list(m, "favorites"), "goods_id", g.getString("id")) == null) {
                m.getJSONArray("favorites").add(0, o("goods_id", g.getString("id"), "fav_time", ShopServer.now()));
            }
            return ok("1");
        });
        s.on("member_favorites", "favorites_del", r -> {
            String id = r.get("fav_id").isEmpty() ? r.get("goods_id") : r.get("fav_id");
            if (!r.member().getJSONArray("favorites").removeIf(f -> ((JSONObject) f).getString("goods_id").equals(id))) {
                throw new Fail("The goods are not in your wish list");
            }
            return ok("1");
        });
        s.on("member_favorites", "favorites_list", r -> goodsOf(r, "favorites", "favorites_list"));
        s.on("member_goodsbrowse", "browse_list", r -> goodsOf(r, "browse", "goodsbrowse_list"));
        s.on("member_goodsbrowse", "browse_clearall", r -> {
            r.member().getJSONArray("browse").clear();
            return ok("1");
        });
        s.on("member_chat", "get_message_list", r -> {
            JSONObject m = r.member();
            return ok(o("isRead", unread(m) > 0 ? 0 : 1, "notices", m.getJSONArray("messages"))).fluentPut("hasmore", false);
        });
        s.on("member_chat", "del_message", r -> {
            List<String> ids = Arrays.asList(r.get("msg_id").replaceAll("[\\[\\] ]", "").split(","));
            if (!r.member().getJSONArray("messages").removeIf(x -> ids.contains(((JSONObject) x).getString("msg_id")))) {
                throw new Fail("No such message");
            }
            return ok("1");
        });
        s.on("seller", "message", r -> {
            JSONObject m = s.members.get(r.need("username", "Which member?"));
            if (m == null) {
                throw new Fail("The account does not exist");
            }
            s.notify(m, r.need("title", "Please enter a title"), r.get("text"), r.get("url")).fluentPut("type", r.num("type", 0)).fluentPut("param", r.get("param"));
            return ok("1");
        });
        s.on("member_chat", "read_google_msg", r -> {
            JSONObject m = r.memberOrNull();
            JSONObject msg = m == null ? null : find(list(m, "messages"), "msg_id", r.get("msg_id"));
            if (msg != null) {
                msg.put("isRead", "1");
            }
            return ok("1");
        });
    }

    private static int unread(JSONObject m) {
        int n = 0;
        for (JSONObject msg : list(m, "messages")) {
            n += "0".equals(msg.getString("isRead")) ? 1 : 0;
        }
        return n;
    }

    private JSONArray cards(Req r, List<JSONObject> goods) {
        JSONArray out = new JSONArray();
        for (JSONObject g : goods) {
            out.add(s.card(r, g));
        }
        return out;
    }

    private List<JSONObject> byIds(JSONArray ids) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; ids != null && i < ids.size(); i++) {
            out.add(s.goods(ids.getString(i)));
        }
        return out;
    }

    private JSONObject home(Req r) {
        int page = Math.max(1, r.num("recommend_page", 1));
        JSONArray out = new JSONArray();
        for (JSONObject sec : list(s.seed, "home")) {
            int style = sec.containsKey("style") ? sec.getIntValue("style") : 1;
            JSONObject mod = o("item_type", sec.getString("item_type"), "style", style, "title", sec.getString("title"),
                    "item_id", sec.getString("item_id"), "has_more", sec.getBooleanValue("has_more"));
            JSONArray items = new JSONArray();
            if (sec.containsKey("goods")) {
                List<JSONObject> goods = byIds(sec.getJSONArray("goods"));
                if ("recommend".equals(sec.getString("item_type")) && style != 1) {
                    mod.put("has_more", page * 6 < goods.size());
                    goods = goods.subList(Math.min((page - 1) * 6, goods.size()), Math.min(page * 6, goods.size()));
                }
                items = cards(r, goods);
            } else {
                List<JSONObject> links = list(sec, "item");
                for (int i = 0; i < links.size(); i++) {
                    items.add(((JSONObject) links.get(i).clone()).fluentPut("image", r.img("home/" + sec.getString("item_id") + "_" + i)));
                }
            }
            out.add(mod.fluentPut("item", items));
        }
        return ok(out);
    }

    private JSONObject readCoupon(Req r) {
        JSONArray fresh = new JSONArray();
        for (JSONObject c : list(r.member(), "coupons")) {
            if (!c.getBooleanValue("read")) {
                c.put("read", true);
                fresh.add(Wallet.coupon(s, c));
            }
        }
        return ok(o("list", fresh, "desc", fresh.isEmpty() ? "" : "You have " + fresh.size() + " new coupons"));
    }

    private JSONObject moduleGoods(Req r) {
        JSONObject sec = find(list(s.seed, "home"), "item_id", r.get("item_id"));
        List<JSONObject> goods = new ArrayList<>();
        for (JSONObject g : sec == null ? goods : byIds(sec.getJSONArray("goods"))) {
            if (matches(g, r.get("keyword"))) {
                goods.add(g);
            }
        }
        return paged(o("title", sec == null ? "" : sec.getString("title")), "goods_list", cards(r, goods), r.cur(), r.num("page_size", 10));
    }

    private JSONArray classes(Req r, JSONArray level, boolean withChildren) {
        JSONArray out = new JSONArray();
        for (int i = 0; level != null && i < level.size(); i++) {
            JSONObject c = level.getJSONObject(i);
            JSONObject one = o("gc_id", c.getString("id"), "gc_name", c.getString("name"), "image", r.img("category/" + c.getString("id")));
            if (withChildren) {
                one.put("child", classes(r, c.getJSONArray("children"), false));
            }
            out.add(one);
        }
        return out;
    }

    /** True if the goods lie in the category or below it. */
    private boolean inCategory(JSONObject g, String gc) {
        if (g.getString("gc").equals(gc)) {
            return true;
        }
        JSONObject root = find(list(s.seed, "categories"), "id", gc);
        return root != null && find(list(root, "children"), "id", g.getString("gc")) != null;
    }

    String categoryNames(JSONObject g) {
        StringBuilder names = new StringBuilder();
        for (JSONObject root : list(s.seed, "categories")) {
            if (inCategory(g, root.getString("id"))) {
                names.append(root.getString("name")).append(' ').append(find(list(root, "children"), "id", g.getString("gc")).getString("name"));
            }
        }
        return names.toString();
    }

    /** Every word of the keyword occurs in the goods' name, brand or category. */
    private boolean matches(JSONObject g, String keyword) {
        JSONObject brand = find(list(s.seed, "brands"), "id", g.getString("brand"));
        String text = (g.getString("name") + " " + (brand == null ? "" : brand.getString("name")) + " " + categoryNames(g)).toLowerCase();
        for (String w : keyword.toLowerCase().split("\\s+")) {
            if (!text.contains(w)) {
                return false;
            }
        }
        return true;
    }

    private JSONObject goodsList(Req r) {
        String keyword = r.get("keyword");
        if (r.cur() == 1) {
            s.accounts.searched(keyword);
        }
        double from = ShopServer.num(r.get("price_from")), to = r.get("price_to").isEmpty() ? Double.MAX_VALUE : ShopServer.num(r.get("price_to"));
        List<JSONObject> found = new ArrayList<>();
        boolean noStock = false;
        for (JSONObject g : s.goods()) {
            boolean hit = matches(g, keyword) && price(g) >= from && price(g) <= to
                    && (r.get("b_id").isEmpty() || r.get("b_id").equals(g.getString("brand")));
            for (String gc : new String[]{"gc_id", "gc_id_0", "gc_id_2"}) {
                hit &= r.get(gc).isEmpty() || inCategory(g, r.get(gc));
            }
            if (hit && g.getIntValue("stock") <= 0) {
                noStock = true;
                hit = !"1".equals(r.get("hide_no_stock"));
            }
            if (hit) {
                found.add(g);
            }
        }
        String column = r.get("order_column");
        Comparator<JSONObject> order = column.equals("3") ? Comparator.comparingDouble(ShopServer::price)
                : Comparator.comparingInt(g -> g.getIntValue(column.equals("2") ? "stock" : "sales"));
        found.sort(r.get("order").equals("1") ? order : order.reversed());
        List<JSONObject> recommend = new ArrayList<>(s.goods());
        recommend.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("sales")).reversed());
        return paged(o("recommend_list", found.isEmpty() ? cards(r, recommend.subList(0, 4)) : new JSONArray(), "no_stock_tips", noStock),
                "goods_list", cards(r, found), r.cur(), r.num("page", 10));
    }

    /** Ids for the spec names and values, the same for the whole catalogue. */
    private List<String> specIds(boolean values) {
        List<String> ids = new ArrayList<>();
        for (JSONObject g : s.goods()) {
            for (String name : g.getJSONObject("spec").keySet()) {
                String key = values ? name + "=" + g.getJSONObject("spec").getString(name) : name;
                if (!ids.contains(key)) {
                    ids.add(key);
                }
            }
        }
        return ids;
    }

    private JSONObject detail(Req r) {
        JSONObject g = s.goods(r.get("goods_id")), m = r.memberOrNull(), p = g.getJSONObject("promo");
        String id = g.getString("id");
        if (m != null) {
            m.getJSONArray("browse").removeIf(b -> ((JSONObject) b).getString("goods_id").equals(id));
            m.getJSONArray("browse").add(0, o("goods_id", id, "browse_time", ShopServer.now()));
        }
        List<String> names = specIds(false), values = specIds(true);
        JSONObject specList = new JSONObject(true), specName = new JSONObject(true), specValue = new JSONObject(true), goodsSpec = new JSONObject(true);
        for (JSONObject same : s.goods()) {
            if (!same.getString("common").equals(g.getString("common"))) {
                continue;
            }
            StringBuilder key = new StringBuilder();
            for (String name : same.getJSONObject("spec").keySet()) {
                String nameId = String.valueOf(names.indexOf(name) + 1), value = same.getJSONObject("spec").getString(name);
                String valueId = String.valueOf(100 + values.indexOf(name + "=" + value));
                key.append(key.length() > 0 ? "|" : "").append(valueId);
                specName.put(nameId, name);
                specValue.computeIfAbsent(nameId, k -> new JSONObject(true));
                specValue.getJSONObject(nameId).put(valueId, value);
                if (same == g) {
                    goodsSpec.put(valueId, value);
                }
            }
            if (key.length() > 0) {
                specList.put(key.toString(), same.getString("id"));
            }
        }
        JSONObject card = s.card(r, g);
        JSONObject info = o("goods_id", id, "goods_name", g.getString("name"), "goods_jingle", g.getString("jingle"),
                "goods_price", money(g.getDoubleValue("price")), "goods_promotion_price", money(price(g)),
                "goods_marketprice", money(g.getDoubleValue("market")), "goods_costprice", money(g.getDoubleValue("market")),
                "currency", s.currency(), "goods_salenum", g.getString("sales"), "lowestnum", g.getIntValue("min"),
                "upper_limit", g.getIntValue("max"), "lower_limit", g.getIntValue("min"), "goods_storage", g.getIntValue("stock"),
                "evaluation_count", "0", "goods_verify", "1", "gc_name", categoryNames(g), "promotion_type", ShopServer.promoType(g),
                "down_price", card.getString("down_price"), "goods_state", "1",
                "cashback_type", ShopServer.field(p, "cashback_type"), "cashback_amount", ShopServer.cashback(g),
                "cashback_percent", String.valueOf(ShopServer.percent(g) / 100),
                "goods_step_price", new JSONArray(), "goods_spec", goodsSpec, "spec_name", specName, "spec_value", specValue);
        if (p != null) {
            info.put("promotion", o("lower_limit", g.getIntValue("min"), "down_price", card.getString("down_price"),
                    "show_origin_price", price(g) < g.getDoubleValue("price"), "show_price", money(price(g)), "type", ShopServer.promoType(g)));
        }
        JSONArray images = new JSONArray();
        for (int i = 1; i <= 3; i++) {
            images.add(r.img("goods/" + id + "_" + i));
        }
        List<JSONObject> commend = new ArrayList<>();
        for (JSONObject other : s.goods()) {
            if (other != g && other.getString("gc").equals(g.getString("gc")) && commend.size() < 6) {
                commend.add(other);
            }
        }
        JSONObject datas = o("goods_image", String.join(",", images.toJavaList(String.class)),
                "promotion_rules", ShopServer.field(p, "tag"), "is_favorate", m != null && find(list(m, "favorites"), "goods_id", id) != null,
                "promotion_type", String.valueOf(ShopServer.promotionCode(g)), "promotion_new", ShopServer.field(p, "tag"),
                "spec_list", specList, "goods_info", info, "goods_commend_list", cards(r, commend),
                "report", o("goods_id", id, "promotion_type", String.valueOf(ShopServer.promotionCode(g)), "promotion_id", ShopServer.field(p, "promotion"),
                        "promotion_name", ShopServer.field(p, "tag"), "is_new", "0"),
                "store_info", o("store_name", s.seed.getJSONObject("store").getString("name"), "store_presales", o("num", "0"),
                        "store_credit", o("store_desccredit", o("credit", "5.0"), "store_servicecredit", o("credit", "5.0"), "store_deliverycredit", o("credit", "5.0"))),
                "goods_hair_info", o("if_store", g.getIntValue("stock") > 0, "is_sell", true));
        JSONObject step = p == null || !p.containsKey("promotion") ? null : find(list(s.seed, "cashback_promotions"), "id", p.getString("promotion"));
        if (step != null) {
            datas.put("promotion", stepPromotion(step));
        } else if (p != null && p.containsKey("start")) {
            datas.put("promotion", o("start_date", p.getString("start"), "end_date", p.getString("end")));
        }
        for (JSONObject b : list(s.seed, "bundlings")) {
            if (master(b).equals(id)) {
                datas.put("bundling", bundling(r, b));
            }
        }
        return ok(datas);
    }

    JSONObject stepPromotion(JSONObject step) {
        JSONArray steps = new JSONArray();
        for (JSONObject st : list(step, "steps")) {
            steps.add(o("require", st.getIntValue("require"), "percent", st.getDoubleValue("percent") / 100, "amount", 0));
        }
        return o("start_date", step.getString("start"), "end_date", step.getString("end"), "title", step.getString("title"),
                "promotion_type", step.getIntValue("type"), "promotion_id", step.getString("id"), "rule_group_id", step.getString("rule_group_id"),
                "explain", step.getString("explain"), "promotion_rules", step.getString("explain"), "step", steps);
    }

    static String master(JSONObject bundling) {
        for (JSONObject bg : list(bundling, "goods")) {
            if (bg.getBooleanValue("master")) {
                return bg.getString("goods_id");
            }
        }
        return "";
    }

    JSONObject bundling(Req r, JSONObject b) {
        JSONArray goods = new JSONArray();
        double origin = 0;
        for (JSONObject bg : list(b, "goods")) {
            JSONObject g = s.goods(bg.getString("goods_id"));
            origin += price(g) * bg.getIntValue("num");
            goods.add(o("goods_id", g.getString("id"), "bl_goods_id", g.getString("id"), "goods_name", g.getString("name"),
                    "goods_image", s.image(r, g), "goods_image_url", s.image(r, g), "bl_num", bg.getString("num"),
                    "is_master", bg.getBooleanValue("master") ? "1" : "0", "goods_price", money(bg.getDoubleValue("price")),
                    "bl_goods_price", money(bg.getDoubleValue("price")), "show_price", money(bg.getDoubleValue("price")), "currency", s.currency()));
        }
        JSONObject master = s.goods(master(b));
        return o("bl_id", b.getString("id"), "bl_name", b.getString("name"), "bl_price", money(b.getDoubleValue("price")),
                "origin_price", money(origin), "master_goods_id", master.getString("id"), "master_goods_name", master.getString("name"),
                "goods_id", master.getString("id"), "stock", b.getIntValue("stock"), "min_limit", b.getString("min"),
                "max_limit", b.getIntValue("max"), "bundling_goods_list", goods);
    }

    private JSONObject bundlings(Req r) {
        JSONObject out = new JSONObject(true);
        for (JSONObject b : list(s.seed, "bundlings")) {
            for (JSONObject bg : list(b, "goods")) {
                if (bg.getString("goods_id").equals(s.goods(r.get("goods_id")).getString("id"))) {
                    out.put(b.getString("id"), bundling(r, b));
                }
            }
        }
        return ok(o("currency", s.currency(), "bundling_list", out));
    }

    private JSONObject quickList(Req r) {
        String gc = r.get("gc_id"), brand = r.get("brand_id"), name = r.get("searchName");
        Predicate<JSONObject> inFilter = g -> (gc.isEmpty() || gc.equals("0") || inCategory(g, gc))
                && (brand.isEmpty() || brand.equals("0") || brand.equals(g.getString("brand")));
        JSONArray goods = new JSONArray();
        for (JSONObject g : s.goods()) {
            if (inFilter.test(g) && matches(g, name)) {
                JSONObject c = s.card(r, g);
                c.put("min_limit", g.getIntValue("min"));
                c.put("lowest_num", g.getIntValue("min"));
                c.put("promotion_lowest_num", g.getIntValue("min"));
                c.put("promotion_upper_num", g.getIntValue("max"));
                c.put("step_price", new JSONArray());
                c.put("step_price_flag", false);
                goods.add(c);
            }
        }
        JSONArray bundlings = new JSONArray();
        for (JSONObject b : list(s.seed, "bundlings")) {
            if (inFilter.test(s.goods(master(b))) && (name.isEmpty() || b.getString("name").toLowerCase().contains(name.toLowerCase()))) {
                bundlings.add(bundling(r, b));
            }
        }
        JSONObject category = find(list(s.seed, "categories"), "id", gc);
        JSONObject ad = list(s.seed, "ads").get(0);
        return paged(o("total", goods.size(), "currency", s.currency(), "selectedGoodsClassName", category == null ? "" : category.getString("name"),
                "promotion_pic", o("image", r.img("ad/quick"), "type", ad.getString("type"), "data", ad.getString("data"), "name", ad.getString("title")),
                "bundling_list", r.cur() == 1 ? bundlings : new JSONArray()), "goods_list", goods, r.cur(), 10);
    }

    /** The goods of a cash back promotion with its ladder. */
    private JSONObject promotionGoods(Req r) {
        String promotionId = r.get("promotion_id");
        JSONObject step = find(list(s.seed, "cashback_promotions"), "id", promotionId);
        JSONArray goods = new JSONArray();
        for (JSONObject g : s.goods()) {
            JSONObject p = g.getJSONObject("promo");
            if (step != null && p != null && promotionId.equals(p.getString("promotion"))) {
                goods.add(s.card(r, g).fluentPut("origin_price", g.getDoubleValue("price")).fluentPut("storage_state", g.getIntValue("stock") > 0)
                        .fluentPut("state", true).fluentPut("store_id", "1"));
            }
        }
        JSONObject datas = o("report", o("promotion_id", promotionId, "promotion_name", step == null ? "" : step.getString("title"),
                "promotion_type", step == null ? "" : step.getString("type")));
        if (step != null) {
            datas.put("promotion", stepPromotion(step));
        }
        return paged(datas, "goods_list", goods, r.cur(), r.num("page", 10));
    }

    /** A member's favourites or browse history as goods cards, newest first. */
    private JSONObject goodsOf(Req r, String field, String key) {
        JSONArray out = new JSONArray();
        for (JSONObject f : list(r.member(), field)) {
            JSONObject g = s.goods(f.getString("goods_id")), c = s.card(r, g);
            c.put("fav_id", g.getString("id"));
            c.put("promotion", s.promoInfo(g));
            out.add(c);
        }
        return paged(new JSONObject(true), key, out, r.cur(), r.num("page", 10));
    }
}
