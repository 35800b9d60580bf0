/*
 * Decides from a list of routing rules whether a web URL should open a native screen, or whether a
 * native screen should be replaced by a web page, and builds web URLs for those rules. Rules come
 * from the bundled assets file path.json through initFromLocal and from the server through
 * updateConfigFromServer; both go through parseRules, which only yields rules when the config's
 * version is higher than any seen before. The static ruleList and ruleVersion are shared by every
 * caller, so the lookups find nothing until a config has been loaded. processedByNative and
 * processByWebView are the entry points, picking their rule through jumpToNative and jumpToWeb.
 */
package com.transsion.shopnc.env.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeWebRule {

    /**
     * Highest config version accepted so far; it only grows, so a config whose version is not
     * above it yields no rules.
     */
    private static int ruleVersion = 0;
    /**
     * Current rules; replaced as a whole list by assignment, never edited in place.
     */
    private static List<Rule> ruleList = new ArrayList<Rule>();
    private static final String TAG = "NativeWebRule";

    /**
     * Home page paths from the config's home object, written by parseRules when a newer version is
     * accepted.
     */
    private static String home;
    private static String quickList;
    private static String categroy;
    private static String cart;
    private static String member;
    /**
     * Implemented by an activity that a type 0 rule redirects to the web, so that the activity
     * itself turns the rule into the final URL for processByWebView.
     */
    public interface Configurable {
        /**
         * Extra key under which processedByNative passes the parsed Uri of the original web URL to
         * the started activity.
         */
        public static final String NAME_WEB_URL_QUERY = "webUrlQueryString";

        String toWebUrl(Rule rule);

        int getParameterCount();

        int getParameterMinCount();

        int getParameterMaxCount();

    }

    /**
     * Opens the native activity for a web URL when a type 1 rule matches it. The rule's appUrl is
     * used as a class name inside this app's package, and the original URL is attached as a Uri
     * extra so the activity can read its query. Returns true only if the intent resolves and
     * startActivity was called; a null activity, no matching rule or an unresolvable class all
     * give false.
     */
    public static boolean processedByNative(Activity activity, String webUrl) {
        boolean processed = false;
        Rule rule = jumpToNative(webUrl);
        if (rule != null && activity != null) {
            Uri uri = null;
            // A parse failure is logged and the activity is still started, just without the Uri
            // extra.
            try {
                uri=Uri.parse(webUrl);
            }catch (Exception e){
                e.printStackTrace();
            }
            Intent intent=new Intent();
            if(uri!=null){
                intent.putExtra(Configurable.NAME_WEB_URL_QUERY,uri);
            }
            intent.setClassName(activity.getPackageName(), rule.getAppUrl());
            if (Utils.isIntentAvailable(activity, intent)) {
                activity.startActivity(intent);
                processed = true;
            }
        }
        return processed;
    }

    /**
     * 根据rule 转成Url
     */
    public static String toWebUrl(Rule rule, String... params) {
        // Relative wapUrl values are appended to ApiUrl.getHtmlUrl(), absolute ones are used as
        // is. Params pair by position with the rule's wapParam names, e.g. names [goods_id, type]
        // and params ("12") give base + wapUrl + "?goods_id=12"; no params returns the bare URL.
        if (rule != null) {
            String url = "";
            if(rule.isWapAbsUrl()){
                url=rule.getWapUrl();
            }else{
                url = ApiUrl.getHtmlUrl() + rule.getWapUrl();
            }
            if (params == null || params.length == 0) return url;
            List<String> wapParams = rule.getWapParam();
            // More params than names returns null, as does a null rule; names beyond the number of
            // params are left out.
            if (wapParams != null && wapParams.size() >= params.length) {
                int size = params.length;
                StringBuilder sb = new StringBuilder(url);
                sb.append("?");
                for (int i = 0; i < size; i++) {
                    sb.append(wapParams.get(i)).append("=").append(params[i]);
                    if (i != size - 1) {
                        sb.append("&");
                    }
                }
                return sb.toString();
            }
        }
        return null;
    }

    /**
     * 用webView打开
     */
    public static boolean processByWebView(Activity activity) {
        // Redirects the activity to an H5 page when a type 0 rule names its class. The activity
        // must implement Configurable because it builds the final URL from the rule; an empty
        // wapUrl, a non-Configurable activity or an empty built URL leaves processed false so the
        // caller carries on natively.
        boolean processed = false;
        Rule rule = jumpToWeb(activity);
        String webUrl = (rule == null || activity == null) ? null : rule.getWapUrl();
        if (!TextUtils.isEmpty(webUrl) && activity instanceof Configurable) {
            Configurable configurable = (Configurable) activity;
            webUrl = configurable.toWebUrl(rule);
            if (activity != null && !TextUtils.isEmpty(webUrl)) {
                IntentControl.toH5Activity(activity, webUrl);
                Log.e(TAG, "processByWebView: " + webUrl);
                processed = true;
            }
        }
        return processed;
    }


    /**
     * 判断是否使用原生打开页面，processedByNative
     */
    private static Rule jumpToNative(String webUrl) {
        // Substring match, so a URL with extra path or query parts still matches; with overlapping
        // patterns the earlier rule in ruleList wins.
        if (!TextUtils.isEmpty(webUrl)) {
            for (Rule rule : ruleList) {
                if (rule.getType() == 1 && webUrl.contains(rule.getWapUrl())) {
                    return rule;
                }
            }
        }
        return null;
    }

    /**
     * 判断是否使用网页打开页面，processByWebView
     */
    public static Rule jumpToWeb(Activity activity) {
        // Matches a type 0 rule whose appUrl equals the activity's canonical class name; a rule
        // with an empty wapUrl still matches here and is rejected later by processByWebView.
        if (activity != null) {
            for (Rule rule : ruleList) {
                if (rule.getType() == 0) {
                    String appUrl = rule.getAppUrl();
                    if (appUrl != null) {
                        if (appUrl.equals(activity.getClass().getCanonicalName())) {
                            return rule;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 判断是否使用网页打开页面，processByWebView
     */
    public static Rule jumpToWeb(Class<? extends Activity> cls) {
        // Unlike the Activity overload, a match with an empty wapUrl is skipped and the search
        // goes on, so a returned rule has a web page to open.
        if (cls != null) {
            for (Rule rule : ruleList) {
                if (rule.getType() == 0) {
                    String appUrl = rule.getAppUrl();
                    if (appUrl != null) {
                        if (appUrl.equals(cls.getCanonicalName()) && !TextUtils.isEmpty(rule.getWapUrl())) {
                            return rule;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 保存的配置
     */
    private static String readDefaultConfig(Context context) {
        // Lines are joined without separators, which JSON tolerates. On any failure the text read
        // so far is returned, possibly empty, and parseRules then yields no rules; both streams
        // are closed in finally.
        StringBuilder sb = new StringBuilder();
        if (context != null) {
            InputStream ais = null;
            BufferedReader reader = null;
            try {
                ais = context.getAssets().open("path.json");
                reader = new BufferedReader(new InputStreamReader(ais));
                String mLine;
                while ((mLine = reader.readLine()) != null) {
                    sb.append(mLine);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                HttpNetwork.safeClose(reader);// 释放流资源
                HttpNetwork.safeClose(ais);
            }
        }
        return sb.toString();
    }

    /**
     * 解析配置
     * 包括解析默认的和从网络上下载的
     */
    private static List<Rule> parseRules(String jsonStr) {
        // The root object comes from a top-level root key or, in the server's shape, from
        // datas[0].root. Rules are only built when the config version is above ruleVersion,
        // otherwise the list comes back empty: after a local load of version 3, a server config
        // with version 3 returns an empty list. Any exception stops parsing and returns the rules
        // added so far.
        List<Rule> tmpList = new ArrayList<Rule>();
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                JSONObject rootObject = jsonObject.optJSONObject("root");
                if (rootObject == null) {
                    JSONArray datas = jsonObject.optJSONArray("datas");
                    if (datas != null && datas.length() > 0) {
                        JSONObject obj = datas.optJSONObject(0);
                        if (obj != null) {
                            rootObject = obj.optJSONObject("root");
                        }
                    }
                }
                rootObject.optString("version");
                int newVersion = rootObject.optInt("version");
                // ruleVersion is raised before any rule is read, so even if parsing then fails, a
                // later config must carry a higher version to be accepted.
                if (ruleVersion < newVersion) {
                    ruleVersion = newVersion;
                    // The home paths stay as they were when the newer config has no home object.
                    JSONObject home = rootObject.optJSONObject("home");
                    if (home != null) {
                        NativeWebRule.home = home.optString("home");
                        NativeWebRule.quickList = home.optString("quickList");
                        NativeWebRule.categroy = home.optString("categroy");
                        NativeWebRule.cart = home.optString("cart");
                        NativeWebRule.member = home.optString("member");
                    }
                    JSONArray rules = rootObject.optJSONArray("rules");
                    if (rules != null) {
                        int len = rules.length();
                        String[] wapParams = null, appParams = null;
                        for (int i = 0; i < len; i++) {
                            JSONObject ruleObj = rules.optJSONObject(i);
                            Rule rule = new Rule();
                            rule.setName(ruleObj.optString("name"));
                            rule.setAppUrl(ruleObj.optString("appUrl"));
                            rule.setWapUrl(ruleObj.optString("wapUrl"));
                            rule.setWapAbsUrl(ruleObj.optBoolean("wapAbsUrl", false));
                            // isUsingApp becomes the rule type: 1 sends matching web URLs to the
                            // native class in appUrl, 0 sends that native class to the web page in
                            // wapUrl; a missing key reads as 0.
                            int isUsingApp = ruleObj.optInt("isUsingApp");
                            Log.e(TAG, "Rule: " + rule.toString());
                            rule.setType(isUsingApp);
                            // Both arrays start as a single null slot, so when a query string key
                            // is missing the rule still gets a one-element list holding null.
                            appParams = new String[1];
                            wapParams = new String[1];
                            String appParamsStr = ruleObj.optString("appQueryString");
                            // A comma-separated value such as "goods_id,type" splits into names in
                            // order; a value with no comma becomes a one-name array.
                            if (!TextUtils.isEmpty(appParamsStr) && appParamsStr.contains(",")) {
                                appParams = appParamsStr.split(",");
                            } else if (!TextUtils.isEmpty(appParamsStr)) {
                                appParams = new String[]{appParamsStr};
                            }
                            String wapParamsStr = ruleObj.optString("wapQueryString");
                            if (!TextUtils.isEmpty(wapParamsStr) && wapParamsStr.contains(",")) {
                                wapParams = wapParamsStr.split(",");
                            } else if (!TextUtils.isEmpty(wapParamsStr)) {
                                wapParams = new String[]{wapParamsStr};
                            }
                            if (appParams != null && appParams.length > 0) {
                                rule.setAppParam(Arrays.asList(appParams));
                            }
                            if (wapParams != null && wapParams.length > 0) {
                                rule.setWapParam(Arrays.asList(wapParams));
                            }
                            // For type 1 rules each wap name maps to the app name at the same
                            // index, or to an empty string when the app list is shorter: wap
                            // "goods_id,type" with app "gid" gives {goods_id=gid, type=}. Other
                            // types get an empty map.
                            if (appParams != null && wapParams != null) {
                                Map<String, String> paramMap = new HashMap<String, String>();
                                if (isUsingApp == 1) {
                                    for (int j = 0; j < wapParams.length; j++) {
                                        String appValue = "";
                                        if (j < appParams.length) {
                                            appValue = appParams[j];
                                        }
                                        paramMap.put(wapParams[j], appValue);
                                    }
                                } else if (isUsingApp == 1) {
                                    for (int j = 0; j < appParams.length; j++) {
                                        String wapValue = "";
                                        if (j < wapParams.length) {
                                            wapValue = wapParams[j];
                                        }
                                        paramMap.put(appParams[j], wapValue);
                                    }
                                }
                                rule.setParamMap(paramMap);
                            }
                            tmpList.add(rule);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tmpList;
    }

    /**
     * 从本地获取配置 并解析
     */
    public static void initFromLocal(Context context) {
        // Replaces the rules outright; if the bundled config's version is not above ruleVersion
        // the rule list becomes empty.
        String jsonStr = readDefaultConfig(context);
        ruleList = parseRules(jsonStr);
    }

    /**
     * 从服务器获取配置
     */
    public static void updateConfigFromServer(Context context) {
        // The app's version code is posted with the request, and the call is asynchronous, so
        // rules change later in the callback. An empty or unparsable response, an unchanged
        // version or a network failure leaves the current rules in place.
        String url = ApiUrl.getServerNavigationConfig();
        Map<String, String> map = new HashMap<String, String>();
        if (context != null) {
            map.put("versioncode", "" + Utils.getVersionCode(context));
        }
        HttpNetwork.asyncPost(url, map, new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                List<Rule> netRule = parseRules(body);
                if (netRule != null && netRule.size() > 0) {
                    ruleList = netRule;
                }
            }

            @Override
            public void onFailure(int statusCode, Exception error) {

            }
        });
    }

    /**
     * One routing entry linking a web path (wapUrl) with a native activity class (appUrl); type
     * picks the direction and the lists hold query names in config order.
     */
    public static class Rule {
        private String name;
        private String appUrl;
        private String wapUrl;
        private boolean wapAbsUrl;
        private int type;
        /**
         * Query names paired by position with the params given to toWebUrl.
         */
        List<String> wapParam = new ArrayList<String>();
        List<String> appParam = new ArrayList<String>();
        /**
         * Wap query name to app name, filled only for type 1 rules.
         */
        Map<String, String> paramMap = new HashMap<String, String>();

        public boolean isWapAbsUrl() {
            return wapAbsUrl;
        }

        public void setWapAbsUrl(boolean wapAbsUrl) {
            this.wapAbsUrl = wapAbsUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAppUrl() {
            return appUrl;
        }

        public void setAppUrl(String appUrl) {
            this.appUrl = appUrl;
        }

        public String getWapUrl() {
            return wapUrl;
        }

        public void setWapUrl(String wapUrl) {
            this.wapUrl = wapUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<String> getWapParam() {
            return wapParam;
        }

        public void setWapParam(List<String> wapParam) {
            this.wapParam = wapParam;
        }

        public List<String> getAppParam() {
            return appParam;
        }

        public void setAppParam(List<String> appParam) {
            this.appParam = appParam;
        }

        public Map<String, String> getParamMap() {
            return paramMap;
        }

        public void setParamMap(Map<String, String> paramMap) {
            this.paramMap = paramMap;
        }

        @Override
        public String toString() {
            return "Rule{" +
                    "name='" + name + '\'' +
                    ", appUrl='" + appUrl + '\'' +
                    ", wapUrl='" + wapUrl + '\'' +
                    ", type=" + type +
                    ", paramMap=" + paramMap +
                    '}';
        }
    }
}
