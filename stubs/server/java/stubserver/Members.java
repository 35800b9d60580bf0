// Stands in for the shop's server: start-up calls, members, accounts, areas and distributors.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static stubserver.ShopServer.Fail;
import static stubserver.ShopServer.Req;
import static stubserver.ShopServer.find;
import static stubserver.ShopServer.list;
import static stubserver.ShopServer.o;
import static stubserver.ShopServer.ok;
import static stubserver.ShopServer.plain;

/**
 * Registers handlers with ShopServer through s.on for start-up ads, version checks, login and
 * registration, password recovery, profile and shop details, distributors and area lists. Members
 * are JSON objects held in s.members by username, and sessions map a random key to the member
 * object in s.sessions. Area ids resolve through areaChain, a depth-first walk over the seeded
 * areas that yields the path from the top level down; create requires a path of three. Captcha
 * codes, SMS codes and reset passwords are printed to standard output. The download reply is an
 * uncompressed zip that repeats the version notice line until it reaches the digits of filesize
 * shifted left by 20 bytes.
 */
class Members {
    private final ShopServer s;
    final Map<String, String> captchas = new HashMap<>();
    private final Map<String, Integer> keywords = new LinkedHashMap<>();

    Members(ShopServer s) {
        this.s = s;
        for (String k : s.seed.getJSONArray("hot_keywords").toJavaList(String.class)) {
            keywords.put(k, 1);
        }
        s.on("index", "startUpAd", r -> {
            JSONArray ads = new JSONArray();
            for (JSONObject a : list(s.seed, "ads")) {
                ads.add(o("id", a.getString("id"), "title", a.getString("title"), "type", a.getString("type"), "data", a.getString("data"),
                        "image", r.img("ad/" + a.getString("id") + "_" + r.get("image_width"))));
            }
            return ok(ads);
        });
        s.on("index", "addStartUpAdLog", r -> ok("1"));
        s.on("version", "intercept_url_rule", r -> ok(new JSONArray(Collections.singletonList(o("root", s.seed.getJSONObject("navigation"))))));
        s.on("statistical_data", "apkData", r -> ok("1"));
        s.on("statistical_data", "pageStatistics", r -> ok("1"));
        s.on("statistical_data", "updateRemainTime", r -> ok("1"));
        s.on("statistics_error", "anr", r -> ok("1"));
        s.on("version", "checkVersion", this::checkVersion);
        s.on("version", "download", this::download);
        s.on("store", "contact_us", r -> ok(s.seed.getJSONArray("hotlines")));
        s.on("index", "search_key_list", r -> ok(o("list", hotKeywords())).fluentPut("list", hotKeywords()));
        s.on("member_location", "get_location", r -> {
            r.member().put("location", o("longitude", r.get("longitude"), "latitude", r.get("latitude"), "locality", r.get("locality")));
            return ok("1");
        });
        s.on("member_message", "get_google_reg_id", this::pushId);
        s.on("app_category", "get_category_style", r -> ok(o("style", s.seed.getString("category_style"))));
        s.on("member_feedback", "feedback_add", r -> {
            r.member().getJSONArray("feedback").add(o("text", r.need("feedback", "Please enter your feedback"), "time", ShopServer.now()));
            return ok("1");
        });
        s.on("seccode", "makecodekey", r -> {
            String k = UUID.randomUUID().toString().substring(0, 8);
            captchas.put(k, String.format("%04d", s.random.nextInt(10000)));
            return ok(o("codekey", k));
        });
        s.on("seccode", "makecode", this::captchaImage);
        s.on("login", "", this::login);
        s.on("login", "register", this::register);
        s.on("login", "check_register", this::checkRegister);
        s.on("index", "settings", r -> ok(o("can_switch_account", s.seed.getBooleanValue("can_switch_account"))));
        s.on("member_password_find", "check_username", r -> {
            byName(r);
            return ok("1");
        });
        s.on("member_password_find", "check_email", r -> {
            if (!byName(r).getString("email").equalsIgnoreCase(r.get("email"))) {
                throw new Fail("The email does not match the account");
            }
            return ok("1");
        });
        s.on("member_password_find", "send_reset_email", this::resetByEmail);
        s.on("member_password_find", "send_verify_code_sms", this::sendSms);
        s.on("member_password_find", "check_sms_verify_code", r -> {
            checkSms(r);
            return ok("1");
        });
        s.on("member_password_find", "sms_reset_password", r -> {
            JSONObject m = checkSms(r);
            m.put("password", newPassword(plain(r.get("password")), r.p.containsKey("password_confirm") ? plain(r.get("password_confirm")) : null));
            m.remove("sms_code");
            return ok("1");
        });
        s.on("member_account", "edit_password", r -> {
            JSONObject m = r.member();
            if (!m.getString("password").equals(plain(r.get("old_password")))) {
                throw new Fail("The old password is wrong");
            }
            m.put("password", newPassword(plain(r.get("new_password")), null));
            s.sessions.values().removeIf(v -> v == m);
            return ok("1");
        });
        s.on("member_index", "", this::memberIndex);
        s.on("member_index", "settingconfig", this::settingConfig);
        s.on("member_account", "modify_profile", r -> {
            String sex = r.get("sex");
            if (!sex.matches("[012]")) {
                throw new Fail("Please choose a gender");
            }
            r.member().put("sex", sex);
            return ok(o("sex", sex));
        });
        s.on("member_account", "upload_avatar", r -> {
            JSONObject m = r.member();
            m.put("avatar", upload(r, "avatar_" + m.getString("member_id")));
            return ok(o("avatar", r.host() + "/img/" + m.getString("avatar")));
        });
        s.on("member_account", "modify_phone", r -> change(r, "phone", "\\d{6,15}", "Please enter a valid phone number"));
        s.on("member_account", "modify_email", r -> change(r, "email", "[^@\\s]+@[^@\\s]+\\.[^@\\s]+", "Please enter a valid email"));
        s.on("member_register", "get_register_info", this::registerInfo);
        s.on("member_register", "upload_shop_front", r -> shopImage(r, "shop_front"));
        s.on("member_register", "upload_overall_shop", r -> shopImage(r, "overall_shop"));
        s.on("member_register", "member_register_save", this::saveShop);
        s.on("distributor", "distributor_list", this::distributorList);
        s.on("member_index", "distributors", this::myDistributors);
        s.on("member_index", "set_distributors", this::setDistributors);
        s.on("member_index", "get_failed_distributors", r -> {
            JSONObject m = r.member();
            return ok(o("message", String.valueOf(m.remove("failed_distributors")).replace("null", "")));
        });
        s.on("area", "area_list", this::areaList);
        s.on("member_index", "member_area", r -> {
            JSONObject m = r.member();
            return ok(o("area_id", m.getString("area_id"), "city_id", m.getString("city_id"), "area_info", m.getString("area_info")));
        });
    }

    /** Registers a member: area path, collections, the new-member coupons and a welcome message. */
    static JSONObject create(ShopServer s, JSONObject f) {
        List<JSONObject> chain = areaChain(s, f.getString("area_id"));
        if (chain.size() != 3) {
            throw new Fail("Please choose your area");
        }
        StringBuilder info = new StringBuilder();
        for (JSONObject a : chain) {
            info.append(info.length() > 0 ? " " : "").append(a.getString("name"));
        }
        JSONObject m = o("member_id", s.id(), "username", f.getString("username"), "password", f.getString("password"),
                "email", f.getString("email"), "phone", f.getString("phone"), "shop_name", f.getString("shop_name"),
                "owner", f.getString("owner"), "province_id", chain.get(0).getString("id"), "city_id", chain.get(1).getString("id"),
                "area_id", chain.get(2).getString("id"), "area_info", info.toString(), "sex", "0", "avatar", "", "level", 0,
                "distributors", new JSONArray(f.getJSONArray("distributors")), "wallet", 0.0, "dbr_wallet", new JSONObject(),
                "shop", new JSONObject());
        for (String k : new String[]{"favorites", "browse", "messages", "cart", "addresses", "invoices", "coupons", "frozen", "history", "prizes", "feedback", "qr_codes"}) {
            m.put(k, new JSONArray());
        }
        for (JSONObject c : list(s.seed, "coupons")) {
            if (c.getBooleanValue("new_member")) {
                Wallet.grant(s, m, c);
            }
        }
        s.notify(m, "Welcome", "Welcome to the shop, " + m.getString("shop_name") + "!", "");
        s.members.put(m.getString("username"), m);
        return m;
    }

    /** The areas from the province down to the given id; empty if there is no such area. */
    static List<JSONObject> areaChain(ShopServer s, String id) {
        List<JSONObject> chain = new ArrayList<>();
        walk(s.seed.getJSONArray("areas"), id == null ? "" : id, chain);
        return chain;
    }

    private static boolean walk(JSONArray level, String id, List<JSONObject> chain) {
        for (int i = 0; level != null && i < level.size(); i++) {
            JSONObject a = level.getJSONObject(i);
            chain.add(a);
            if (a.getString("id").equals(id) || walk(a.getJSONArray("children"), id, chain)) {
                return true;
            }
            chain.remove(chain.size() - 1);
        }
        return false;
    }

    private List<String> hotKeywords() {
        List<String> words = new ArrayList<>(keywords.keySet());
        words.sort((a, b) -> keywords.get(b) - keywords.get(a));
        return words.subList(0, Math.min(10, words.size()));
    }

    /** Counts a search word (the goods list calls this), so the hot words follow what members search. */
    void searched(String word) {
        if (!word.isEmpty()) {
            keywords.merge(word, 1, Integer::sum);
        }
    }

    String topKeyword() {
        return hotKeywords().isEmpty() ? "" : hotKeywords().get(0);
    }

    private JSONObject checkVersion(Req r) {
        JSONObject v = s.seed.getJSONObject("version");
        boolean newer = r.num("versioncode", 0) < v.getIntValue("versioncode");
        return ok(o("upgrade_type", newer ? v.getString("upgrade_type") : "0", "type", newer ? v.getString("type") : "0",
                "notice", newer ? v.getString("notice") : "", "downurl", newer ? r.host() + "/mobile/index.php?act=version&op=download" : "",
                "versionname", v.getString("versionname"), "versioncode", v.getString("versioncode"), "filesize", v.getString("filesize")));
    }

    /** The new version's package: no signed build can be had, so an unsigned archive of the listed size holding the notice. */
    private JSONObject download(Req r) throws IOException {
        JSONObject v = s.seed.getJSONObject("version");
        byte[] line = (v.getString("versionname") + " " + v.getString("notice") + "\n").getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.setLevel(Deflater.NO_COMPRESSION);
            ZipEntry entry = new ZipEntry("assets/update.txt");
            entry.setTime(0);
            zip.putNextEntry(entry);
            for (long n = 0; n < Long.parseLong(v.getString("filesize").replaceAll("\\D", "")) << 20; n += line.length) {
                zip.write(line);
            }
        }
        r.raw = out.toByteArray();
        r.rawType = "application/vnd.android.package-archive";
        return null;
    }

    private JSONObject pushId(Req r) {
        String value = new String(Base64.getMimeDecoder().decode(r.need("push_value", "No push value")), StandardCharsets.UTF_8).trim();
        JSONObject m = r.member();
        for (String kv : value.split("&")) {
            if (kv.startsWith("GToken=")) {
                m.put("push_token", kv.substring(7));
            }
        }
        return ok("1");
    }

    private JSONObject captchaImage(Req r) throws Exception {
        String k = r.get("k");
        captchas.putIfAbsent(k, String.format("%04d", s.random.nextInt(10000)));
        System.out.println("shop server captcha image " + k + " shows " + captchas.get(k));
        r.raw = ShopServer.digits(captchas.get(k));
        r.rawType = "image/png";
        r.ex.getResponseHeaders().add("Set-Cookie", "seccode" + k + "=" + Integer.toHexString((k + captchas.get(k)).hashCode()) + "; Path=/");
        return null;
    }

    private JSONObject login(Req r) {
        JSONObject m = s.members.get(r.need("username", "Please enter your account"));
        if (m == null || !m.getString("password").equals(plain(r.need("password", "Please enter your password")))) {
            throw new Fail("The account or the password is wrong");
        }
        return ok(session(m));
    }

    private JSONObject session(JSONObject m) {
        String key = UUID.randomUUID().toString().replace("-", "");
        s.sessions.put(key, m);
        return o("key", key, "userid", m.getString("member_id"), "username", m.getString("username"), "areaid", m.getString("area_id"),
                "cityid", m.getString("city_id"), "provinceid", m.getString("province_id"), "shop_name", m.getString("shop_name"));
    }

    private JSONObject register(Req r) {
        String name = r.need("username", "Please enter an account name");
        if (!name.matches("[A-Za-z0-9_@.]{3,20}")) {
            throw new Fail("The account name needs 3 to 20 letters or digits");
        }
        if (s.members.containsKey(name)) {
            throw new Fail("The account already exists");
        }
        String password = newPassword(plain(r.get("password")), plain(r.get("password_confirm")));
        if (!r.get("email").isEmpty() && !r.get("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail("Please enter a valid email");
        }
        if (!r.get("invitation_code").isEmpty()) {
            invitation(r.get("invitation_code"));
        }
        List<String> dbrs = new ArrayList<>();
        for (String id : r.need("distributor", "Please choose a distributor").split(",")) {
            if (!id.trim().isEmpty()) {
                dbrs.add(distributor(id.trim()).getString("id"));
            }
        }
        JSONObject m = create(s, o("username", name, "password", password, "email", r.get("email"), "phone", r.get("phone"),
                "shop_name", r.get("shop_name"), "owner", r.get("shop_owner"), "area_id", r.get("area_id"), "distributors", dbrs));
        return ok(session(m));
    }

    private JSONObject invitation(String code) {
        JSONObject c = find(list(s.seed, "invitation_codes"), "code", code);
        if (c == null) {
            throw new Fail("The invitation code does not exist");
        }
        return c;
    }

    private JSONObject checkRegister(Req r) {
        if ("area".equals(r.get("reg_key"))) {
            JSONObject c = invitation(r.get("compare_value"));
            if (!areaChain(s, r.get("value")).contains(areaChain(s, c.getString("area")).get(0))) {
                throw new Fail("The invitation code is not for this area");
            }
        } else {
            invitation(r.get("value"));
        }
        return ok("1");
    }

    private static String newPassword(String password, String confirm) {
        if (password.length() < 6) {
            throw new Fail("The password needs at least 6 characters");
        }
        if (confirm != null && !confirm.equals(password)) {
            throw new Fail("The two passwords differ");
        }
        return password;
    }

    private JSONObject byName(Req r) {
        JSONObject m = s.members.get(r.need("username", "Please enter your account"));
        if (m == null) {
            throw new Fail("The account does not exist");
        }
        return m;
    }

    private JSONObject resetByEmail(Req r) {
        JSONObject m = byName(r);
        String k = r.get("nchash"), code = captchas.get(k);
        if (code == null || !code.equals(r.get("captcha"))) {
            throw new Fail("The captcha is wrong");
        }
        captchas.remove(k);
        if (!m.getString("email").equalsIgnoreCase(r.get("email"))) {
            throw new Fail("The email does not match the account");
        }
        String password = UUID.randomUUID().toString().substring(0, 8);
        m.put("password", password);
        System.out.println("shop server mail to " + m.getString("email") + ": your new password is " + password);
        return ok("1");
    }

    private JSONObject sendSms(Req r) {
        JSONObject m = byName(r);
        if (!m.getString("phone").equals(r.get("phone"))) {
            throw new Fail("The phone number does not match the account");
        }
        m.put("sms_code", String.format("%06d", s.random.nextInt(1000000)));
        System.out.println("shop server SMS to " + m.getString("phone") + ": your code is " + m.getString("sms_code"));
        return ok("1");
    }

    private JSONObject checkSms(Req r) {
        JSONObject m = byName(r);
        if (!m.getString("phone").equals(r.get("phone")) || !r.get("code").equals(m.getString("sms_code"))) {
            throw new Fail("The verification code is wrong");
        }
        return m;
    }

    private JSONObject memberIndex(Req r) {
        JSONObject m = r.member();
        Map<String, Integer> count = new HashMap<>();
        for (JSONObject order : Orders.of(s, m)) {
            count.merge(order.getString("order_state"), 1, Integer::sum);
        }
        JSONObject read = m.getJSONObject("unread") == null ? new JSONObject() : m.getJSONObject("unread");
        String avatar = m.getString("avatar").isEmpty() ? r.img("avatar/default") : r.host() + "/img/" + m.getString("avatar");
        return ok(o("member_info", o("user_name", m.getString("username"), "avatar", avatar, "member_id", m.getString("member_id"),
                "member_shop_name", m.getString("shop_name"), "member_shop_owner", m.getString("owner"), "member_phone", m.getString("phone"),
                "member_email", m.getString("email"), "member_areainfo", m.getString("area_info"), "sex", m.getString("sex"),
                "level_name", "V" + Math.min(6, Orders.of(s, m).size() / 5), "point", "0", "cashback_show", true,
                "favorites_store", "0", "favorites_goods", String.valueOf(m.getJSONArray("favorites").size()),
                "order_unpaid_count", count.getOrDefault("10", 0), "order_unship_count", count.getOrDefault("20", 0),
                "order_send_count", count.getOrDefault("30", 0), "order_complete_count", count.getOrDefault("40", 0),
                "order_cancel_count", count.getOrDefault("0", 0), "order_unship_message", read.getBooleanValue("order_unship"),
                "order_send_message", read.getBooleanValue("order_send"), "order_cancel_message", read.getBooleanValue("order_cancel"))));
    }

    private JSONObject settingConfig(Req r) {
        r.member();
        JSONArray configs = new JSONArray();
        for (JSONObject c : list(s.seed, "settingconfigs")) {
            JSONObject one = (JSONObject) c.clone();
            for (String k : new String[]{"url", "notice_button_url", "banner_url"}) {
                if (one.containsKey(k)) {
                    one.put(k, r.html(one.getString(k)));
                }
            }
            one.put("icon", r.img("menu/" + one.getString("key")));
            configs.add(one);
        }
        return ok(o("settingconfigs", configs));
    }

    private String upload(Req r, String name) {
        if (r.files.isEmpty()) {
            throw new Fail("Please choose a picture");
        }
        String file = "up/" + name + "_" + s.id() + ".jpg";
        s.uploads.put(file, r.files.values().iterator().next());
        return file;
    }

    private JSONObject change(Req r, String field, String pattern, String error) {
        JSONObject m = r.member();
        String value = r.get(field);
        if (!value.matches(pattern)) {
            throw new Fail(error);
        }
        m.put(field, value);
        return ok(o("success", "Saved", "member_phone", m.getString("phone"), "member_email", m.getString("email")));
    }

    private JSONArray options(JSONObject shop, String kind) {
        JSONArray out = new JSONArray();
        List<String> chosen = shop.getJSONArray(kind) == null ? new ArrayList<>() : shop.getJSONArray(kind).toJavaList(String.class);
        List<String> names = s.seed.getJSONObject("shop_options").getJSONArray(kind).toJavaList(String.class);
        for (String name : names) {
            out.add(o("name", name, "type", chosen.contains(name)));
        }
        for (String name : chosen) {
            if (!names.contains(name)) {
                out.add(o("name", name, "type", true));
            }
        }
        return out;
    }

    private JSONObject registerInfo(Req r) {
        JSONObject shop = r.member().getJSONObject("shop");
        String front = shop.getString("shop_front"), overall = shop.getString("overall_shop");
        return ok(o("shop_front_signage", front == null ? "" : r.host() + "/img/" + front,
                "overall_shop_image", overall == null ? "" : r.host() + "/img/" + overall,
                "monthly_sales", options(shop, "monthly_sales"), "personal_interests", options(shop, "personal_interests"),
                "shop_type", options(shop, "shop_type"), "shop_operation_start_time", shop.getLongValue("start"),
                "shop_operation_end_time", shop.getLongValue("end"), "stores_number", shop.getString("stores_number"),
                "area_size", shop.getString("area_size"), "currency", s.currency(),
                "member_monthly_sales", shop.getJSONArray("monthly_sales") == null ? "" : String.join(",", shop.getJSONArray("monthly_sales").toJavaList(String.class))));
    }

    private JSONObject shopImage(Req r, String field) {
        JSONObject shop = r.member().getJSONObject("shop");
        if (!r.files.isEmpty()) {
            shop.put(field, upload(r, field));
        } else if (!r.get("del_image_name").isEmpty()) {
            shop.remove(field);
        }
        return ok("1");
    }

    private JSONObject saveShop(Req r) {
        JSONObject shop = r.member().getJSONObject("shop");
        shop.put("start", (long) ShopServer.num(r.get("shop_operation_start_time")));
        shop.put("end", (long) ShopServer.num(r.get("shop_operation_end_time")));
        shop.put("stores_number", r.get("stores_number"));
        shop.put("area_size", r.get("area_size"));
        String[][] lists = {{"monthly_sales", "monthly_sales"}, {"scope_of_business", "shop_type"}, {"personal_interest", "personal_interests"}};
        for (String[] l : lists) {
            List<String> names = new ArrayList<>();
            for (String n : r.get(l[0]).split(",")) {
                if (!n.trim().isEmpty()) {
                    names.add(n.trim());
                }
            }
            shop.put(l[1], names);
        }
        return ok("1");
    }

    JSONObject distributor(String id) {
        JSONObject d = find(list(s.seed, "distributors"), "id", id);
        if (d == null) {
            throw new Fail("The distributor does not exist");
        }
        return d;
    }

    /** The distributors serving an area: those whose areas include the area or one above it. */
    private List<JSONObject> serving(String areaId, String search) {
        List<JSONObject> out = new ArrayList<>();
        List<JSONObject> chain = areaChain(s, areaId);
        for (JSONObject d : list(s.seed, "distributors")) {
            boolean serves = false;
            for (JSONObject a : chain) {
                serves |= d.getJSONArray("areas").contains(a.getString("id"));
            }
            if (serves && d.getString("name").toLowerCase().contains(search.toLowerCase())) {
                out.add(d);
            }
        }
        return out;
    }

    private JSONObject distributorList(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject d : serving(r.need("area_id", "Please choose your area first"), r.get("search"))) {
            out.add(o("distributor_id", d.getString("id"), "distributor_name", d.getString("name")));
        }
        return ok(out);
    }

    private JSONObject myDistributors(Req r) {
        JSONObject m = r.member(), out = new JSONObject(true);
        for (JSONObject d : serving(m.getString("area_id"), r.get("search"))) {
            out.put(d.getString("id"), o("distributor_id", d.getString("id"), "distributor_name", d.getString("name"),
                    "is_select", m.getJSONArray("distributors").contains(d.getString("id"))));
        }
        return ok(o("distributors", out));
    }

    /** Reviews the chosen distributors at once: those serving the member's area are kept, the others are refused. */
    private JSONObject setDistributors(Req r) {
        JSONObject m = r.member();
        List<JSONObject> serving = serving(m.getString("area_id"), "");
        JSONArray kept = new JSONArray();
        StringBuilder refused = new StringBuilder();
        for (String id : r.need("distributors", "Please choose a distributor").split(",")) {
            JSONObject d = distributor(id.trim());
            if (serving.contains(d)) {
                kept.add(d.getString("id"));
            } else {
                refused.append(refused.length() > 0 ? ", " : "").append(d.getString("name"));
            }
        }
        if (!kept.isEmpty()) {
            m.put("distributors", kept);
        }
        if (refused.length() > 0) {
            m.put("failed_distributors", refused + " do not serve your area");
        }
        return ok("1");
    }

    private JSONObject areaList(Req r) {
        String id = r.get("area_id");
        JSONArray level = id.isEmpty() || id.equals("0") ? s.seed.getJSONArray("areas") : null;
        if (level == null) {
            List<JSONObject> chain = areaChain(s, id);
            level = chain.isEmpty() ? new JSONArray() : chain.get(chain.size() - 1).getJSONArray("children");
        }
        JSONArray out = new JSONArray();
        for (int i = 0; level != null && i < level.size(); i++) {
            out.add(o("area_id", level.getJSONObject(i).getString("id"), "area_name", level.getJSONObject(i).getString("name")));
        }
        return ok(o("area_list", out));
    }
}
