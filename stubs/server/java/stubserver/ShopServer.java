// Stands in for the shop's server: API, H5 pages, images and stats on 127.0.0.1, its state in memory, seeded from seed.json.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class ShopServer {

    interface Handler {
        JSONObject handle(Req r) throws Exception;
    }

    /** A business error: answered with HTTP 200 and the error envelope. */
    static class Fail extends RuntimeException {
        final Object datas;

        Fail(String message) {
            this(message, null);
        }

        Fail(String message, Object datas) {
            super(message);
            this.datas = datas;
        }
    }

    final JSONObject seed;
    final Map<String, Handler> api = new HashMap<>();
    final Map<String, JSONObject> members = new LinkedHashMap<>();
    final Map<String, JSONObject> sessions = new HashMap<>();
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    final List<JSONObject> orders = new ArrayList<>();
    final Random random = new Random();
    Members accounts;
    Catalogue catalogue;
    Wallet wallet;
    private int ids = 1000;
    private final HttpServer http;
    private final ExecutorService pool;

    public static void main(String[] args) throws IOException {
        System.out.println(start(Integer.parseInt(args[0])).base());
    }

    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port);
    }

    private ShopServer(int port) throws IOException {
        seed = loadSeed();
        for (Object m : seed.getJSONArray("members")) {
            Members.create(this, (JSONObject) m);
        }
        accounts = new Members(this);
        catalogue = new Catalogue(this);
        new Orders(this);
        wallet = new Wallet(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        pool = Executors.newCachedThreadPool(run -> {
            Thread t = new Thread(run, "shop-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    String base() {
        return "http://127.0.0.1:" + port();
    }

    /** A member as the server holds it now (what the app saved, SMS codes, mailed passwords); null if none. */
    public synchronized JSONObject member(String username) {
        return members.get(username);
    }

    /** Registers a member as the seed's members are (same fields). */
    public synchronized JSONObject addMember(JSONObject fields) {
        return Members.create(this, fields);
    }

    /** The code the captcha image of this key shows. */
    public synchronized String captcha(String key) {
        return accounts.captchas.get(key);
    }

    private static JSONObject loadSeed() throws IOException {
        File file = new File(System.getProperty("shop.seed", "stubs/server/seed.json"));
        if (file.exists()) {
            return JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        try (InputStream in = ShopServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IOException("seed.json not found: set -Dshop.seed=<path>");
            }
            return JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
    }

    void on(String act, String op, Handler h) {
        api.put(act + "/" + op, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] body;
        String type = "text/html; charset=utf-8";
        try {
            Req r = new Req(this, ex);
            String path = ex.getRequestURI().getPath();
            if (path.endsWith("/mobile/index.php")) {
                JSONObject answer = call(r);
                if (r.raw != null) {
                    body = r.raw;
                    type = r.rawType;
                } else {
                    body = JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
                    type = "application/json; charset=utf-8";
                }
            } else if (path.contains("/img/")) {
                String name = path.substring(path.indexOf("/img/") + 5);
                body = uploads.containsKey(name) ? uploads.get(name) : png(name);
                type = uploads.containsKey(name) ? "image/jpeg" : "image/png";
            } else if (path.startsWith("/service/")) {
                String text = wallet.billing(r, path);
                body = text.getBytes(StandardCharsets.UTF_8);
                type = text.startsWith("<") ? type : "application/json; charset=utf-8";
            } else if (path.startsWith("/stats") || path.contains("piwik")) {
                body = "ok".getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            } else {
                synchronized (this) {
                    body = Pages.page(r, path).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject call(Req r) {
        Handler h = api.get(r.act + "/" + r.op);
        if (h == null) {
            return err("Unknown request act=" + r.act + " op=" + r.op, null);
        }
        try {
            return h.handle(r);
        } catch (Fail f) {
            return err(f.getMessage(), f.datas);
        } catch (Exception e) {
            e.printStackTrace();
            return err("Server error: " + e, null);
        }
    }

    // ---- envelope and JSON helpers

    static JSONObject ok(Object datas) {
        return o("code", 200, "datas", datas);
    }

    static JSONObject err(String message, Object datas) {
        return o("code", 400, "errno", 1, "error", message, "message", message,
                "datas", datas != null ? datas : o("error", message));
    }

    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            j.put((String) kv[i], kv[i + 1]);
        }
        return j;
    }

    /** One page of all: datas gets the list under key plus the paging fields, the envelope hasmore and page_total. */
    static JSONObject paged(JSONObject datas, String key, List<?> all, int cur, int size) {
        size = size > 0 ? size : 10;
        cur = Math.max(1, cur);
        int total = (all.size() + size - 1) / size;
        boolean more = cur < total;
        datas.put(key, new JSONArray(new ArrayList<>(all.subList(Math.min((cur - 1) * size, all.size()), Math.min(cur * size, all.size())))));
        datas.put("hasmore", more);
        datas.put("curpage", cur);
        datas.put("page_total", total);
        datas.put("totalPage", total);
        return ok(datas).fluentPut("hasmore", more).fluentPut("page_total", total);
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static double num(Object v) {
        try {
            return v == null ? 0 : Double.parseDouble(v.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static List<JSONObject> list(JSONObject owner, String key) {
        JSONArray a = owner.getJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            owner.put(key, a);
        }
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.size(); i++) {
            out.add(a.getJSONObject(i));
        }
        return out;
    }

    static JSONObject find(List<JSONObject> items, String field, String value) {
        for (JSONObject j : items) {
            if (value.equals(j.getString(field))) {
                return j;
            }
        }
        return null;
    }

    synchronized String id() {
        return String.valueOf(++ids);
    }

    // ---- shared catalogue helpers

    String currency() {
        return seed.getString("currency");
    }

    List<JSONObject> goods() {
        return list(seed, "goods");
    }

    JSONObject goods(String id) {
        JSONObject g = find(goods(), "id", id);
        if (g == null) {
            throw new Fail("The goods do not exist");
        }
        return g;
    }

    /** The unit price a member pays: the limited-time price if the goods have one. */
    static double price(JSONObject g) {
        JSONObject p = g.getJSONObject("promo");
        return p != null && "xianshi".equals(p.getString("type")) ? p.getDoubleValue("price") : g.getDoubleValue("price");
    }

    static String promoType(JSONObject g) {
        JSONObject p = g.getJSONObject("promo");
        return field(p, "type");
    }

    /** The cash back one piece earns. */
    static double cashback(JSONObject g) {
        JSONObject p = g.getJSONObject("promo");
        if (p == null || !promoType(g).equals("cashback")) {
            return 0;
        }
        return "2".equals(p.getString("cashback_type")) ? price(g) * percent(g) / 100 : p.getDoubleValue("amount");
    }

    static double percent(JSONObject g) {
        return g.getJSONObject("promo") == null ? 0 : g.getJSONObject("promo").getDoubleValue("percent");
    }

    JSONObject promoInfo(JSONObject g) {
        JSONObject p = g.getJSONObject("promo");
        String type = promoType(g);
        return o("type", type, "cashback_type", p == null ? "1" : p.getString("cashback_type"),
                "cashback_amount", money(cashback(g)), "cashback_percent", money(percent(g)) + "%",
                "down_price", money(g.getDoubleValue("price") - price(g)), "xianshi_price", money(price(g)),
                "groupbuy_price", money(price(g)), "upper_limit", g.getIntValue("max"), "lower_limit", g.getIntValue("min"));
    }

    /** A field of an optional object, "" when either is missing. */
    static String field(JSONObject j, String k) {
        return j == null || j.getString(k) == null ? "" : j.getString(k);
    }

    static int promotionCode(JSONObject g) {
        String type = promoType(g);
        return type.equals("cashback") ? 9 : type.equals("timing_cashback") ? 10 : 0;
    }

    String image(Req r, JSONObject g) {
        return r.img("goods/" + g.getString("id") + "_1");
    }

    /** A goods card as the lists read it. */
    JSONObject card(Req r, JSONObject g) {
        JSONObject p = g.getJSONObject("promo");
        return o("goods_id", g.getString("id"), "goods_commonid", g.getString("common"), "goods_name", g.getString("name"),
                "goods_image_url", image(r, g), "goods_image", image(r, g), "goods_price", money(g.getDoubleValue("price")),
                "goods_marketprice", money(g.getDoubleValue("market")), "show_price", money(price(g)),
                "goods_promotion_price", money(price(g)), "currency", currency(), "goods_storage", g.getIntValue("stock"),
                "goods_salenum", g.getString("sales"), "brand_id", g.getString("brand"), "gc_id", g.getString("gc"),
                "promotion", promoType(g), "promotion_type", promotionCode(g), "promotion_new", field(p, "tag"),
                "group_flag", "groupbuy".equals(promoType(g)), "promotion_info", promoInfo(g),
                "goods_cashback_percent", percent(g), "goods_cashback_amount", money(cashback(g)),
                "down_price", money(g.getDoubleValue("price") - price(g)), "cashback_type", p == null ? "1" : p.getString("cashback_type"),
                "cashback_amount", cashback(g), "cashback_percent", money(percent(g)));
    }

    /** A message to the member (type 0: no page of its own); the caller may set its type and param. */
    JSONObject notify(JSONObject member, String title, String text, String url) {
        JSONObject msg = o("msg_id", id(), "msg_type", 4, "p_type", 1, "title", title, "summary", text,
                "text", text, "message_time", System.currentTimeMillis() / 1000, "isRead", "0", "message_parent_id", "0", "type", "0", "url", url, "param", "");
        member.getJSONArray("messages").add(0, msg);
        return msg;
    }

    // ---- encryption shared with the app (GXEncryptionUtils)

    private static Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(System.getProperty("shop.jni.key").getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec("1234567890123456".getBytes(StandardCharsets.UTF_8)));
        return c;
    }

    static boolean keyed() {
        String key = System.getProperty("shop.jni.key");
        return key != null && !key.isEmpty();
    }

    /** The text the app encrypted (base64, AES, base64); text as it came if it isn't encrypted or no key is set. */
    static String plain(String text) {
        if (!keyed() || text.isEmpty()) {
            return text;
        }
        try {
            byte[] inner = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(text));
            return new String(Base64.getMimeDecoder().decode(new String(inner, StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return text;
        }
    }

    /** AES then base64, as the app's decrypt() reads a scanned QR code. */
    static String encrypt(String text) {
        try {
            return keyed() ? Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8))) : text;
        } catch (Exception e) {
            throw new Fail("Cannot encrypt: " + e);
        }
    }

    // ---- placeholder images

    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        fill(img, 0, 0, 96, 96, java.awt.Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        return encode(img);
    }

    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    private static final int[][] BARS = {{0, 0, 14, 3}, {11, 0, 3, 14}, {11, 12, 3, 14}, {0, 23, 14, 3}, {0, 12, 3, 14}, {0, 0, 3, 14}, {0, 11, 14, 3}};

    /** The captcha digits drawn as seven-segment bars, dark on white. */
    static byte[] digits(String code) throws IOException {
        BufferedImage img = new BufferedImage(20 * code.length() + 8, 36, BufferedImage.TYPE_INT_RGB);
        fill(img, 0, 0, img.getWidth(), 36, 0xFFFFFF);
        for (int i = 0; i < code.length(); i++) {
            for (int s = 0; s < 7; s++) {
                if ((SEGMENTS[code.charAt(i) - '0'] >> s & 1) == 1) {
                    fill(img, 6 + 20 * i + BARS[s][0], 5 + BARS[s][1], BARS[s][2], BARS[s][3], 0x202060);
                }
            }
        }
        return encode(img);
    }

    private static void fill(BufferedImage img, int x, int y, int w, int h, int rgb) {
        for (int i = x; i < x + w; i++) {
            for (int j = y; j < y + h; j++) {
                img.setRGB(i, j, rgb);
            }
        }
    }

    private static byte[] encode(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** One request: query and body parameters (form or multipart), files, cookies and the member its key names. */
    static class Req {
        final ShopServer s;
        final HttpExchange ex;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        final String act;
        final String op;
        final byte[] body;
        byte[] raw;
        String rawType;

        Req(ShopServer s, HttpExchange ex) throws IOException {
            this.s = s;
            this.ex = ex;
            form(ex.getRequestURI().getRawQuery());
            body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (!type.contains("json")) {
                form(new String(body, StandardCharsets.UTF_8));
            }
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            for (String c : cookie == null ? new String[0] : cookie.split(";")) {
                int i = c.indexOf('=');
                if (i > 0) {
                    cookies.put(c.substring(0, i).trim(), c.substring(i + 1).trim());
                }
            }
            act = get("act");
            op = get("op");
        }

        private void put(String k, String v) {
            if (!v.isEmpty() || !p.containsKey(k)) {
                p.put(k, v);
            }
        }

        private void form(String q) {
            for (String kv : q == null ? new String[0] : q.split("&")) {
                int i = kv.indexOf('=');
                if (!kv.isEmpty()) {
                    put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
                }
            }
        }

        private static String dec(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        private void multipart(byte[] body, String boundary) {
            Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher m = name.matcher(h < 0 ? "" : part.substring(0, h));
                if (!m.find()) {
                    continue;
                }
                String value = part.substring(h + 4);
                byte[] bytes = (value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value).getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, h).contains("filename=")) {
                    files.put(m.group(1), bytes);
                } else {
                    put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        /** A parameter, "" when absent or the text "null". */
        String get(String k) {
            String v = p.get(k);
            return v == null || v.equals("null") ? "" : v.trim();
        }

        String need(String k, String what) {
            if (get(k).isEmpty()) {
                throw new Fail(what);
            }
            return get(k);
        }

        int num(String k, int def) {
            try {
                return Integer.parseInt(get(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int cur() {
            return Math.max(1, num("curpage", 1));
        }

        JSONObject memberOrNull() {
            String key = get("key").isEmpty() ? cookies.getOrDefault("key", "") : get("key");
            return s.sessions.get(key);
        }

        JSONObject member() {
            JSONObject m = memberOrNull();
            if (m == null) {
                throw new Fail("Please log in first");
            }
            return m;
        }

        String host() {
            String host = ex.getRequestHeaders().getFirst("Host");
            return "http://" + (host != null ? host : "127.0.0.1:" + s.port());
        }

        String img(String name) {
            return host() + "/img/" + name + ".png";
        }

        String html(String page) {
            return host() + "/wap" + page;
        }
    }
}
