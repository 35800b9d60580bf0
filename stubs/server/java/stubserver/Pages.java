// Stands in for the shop's server: its H5 pages, plain pages that show what they were asked for.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.TreeMap;

import static stubserver.ShopServer.Req;
import static stubserver.ShopServer.find;
import static stubserver.ShopServer.list;
import static stubserver.ShopServer.money;

class Pages {

    static String page(Req r, String path) {
        ShopServer s = r.s;
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(esc(name))
                .append("</title></head><body><h1>").append(esc(name.isEmpty() ? "Shop" : name.replace('_', ' '))).append("</h1>");
        b.append("<p>Page: ").append(esc(path)).append("</p>");
        Map<String, String> params = new TreeMap<>(r.p);
        for (Map.Entry<String, String> e : params.entrySet()) {
            b.append("<p>").append(esc(e.getKey())).append(" = ").append(esc(e.getValue())).append("</p>");
        }
        JSONObject m = r.memberOrNull();
        if (m != null) {
            b.append("<p>Signed in as ").append(esc(m.getString("username"))).append("</p>");
        }
        JSONObject g = find(s.goods(), "id", r.get("goods_id"));
        if (g != null) {
            b.append("<h2>").append(esc(g.getString("name"))).append("</h2><p>").append(esc(g.getString("jingle"))).append("</p><p>")
                    .append(esc(s.currency())).append(' ').append(money(ShopServer.price(g))).append("</p><p>").append(esc(g.getJSONObject("spec").toString().replaceAll("[{}\"]", "").replace(",", ", ").replace(":", ": "))).append("</p>");
        }
        if (path.contains("/tmpl/member/")) {
            String[][] states = {{"state_all", "All orders"}, {"state_unpaid", "To pay"}, {"state_pay", "To ship"}, {"state_send", "To receive"},
                    {"state_complete", "Completed"}, {"state_cancel", "Cancelled"}};
            for (String[] st : states) {
                b.append("<p><a href=\"order_list.html?data-state=").append(st[0]).append("\">").append(st[1]).append("</a></p>");
            }
        }
        if (name.equals("article_list")) {
            for (JSONObject a : list(s.seed, "help_articles")) {
                b.append("<p><a href=\"article.html?article_id=").append(a.getString("id")).append("\">").append(esc(a.getString("title"))).append("</a></p>");
            }
        }
        JSONObject article = find(list(s.seed, "help_articles"), "id", r.get("article_id"));
        if (article != null) {
            b.append("<h2>").append(esc(article.getString("title"))).append("</h2><p>").append(esc(article.getString("content"))).append("</p>");
        }
        JSONObject special = find(list(s.seed, "specials"), "id", r.get("special_id"));
        if (special != null) {
            b.append("<h2>").append(esc(special.getString("title"))).append("</h2>");
            for (String id : special.getJSONArray("goods").toJavaList(String.class)) {
                b.append("<p><a href=\"tmpl/product_detail.html?goods_id=").append(id).append("\">").append(esc(s.goods(id).getString("name"))).append("</a></p>");
            }
        }
        return b.append("</body></html>").toString();
    }

    private static String esc(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
