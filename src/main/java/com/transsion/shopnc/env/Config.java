/*
 * Holds fixed string keys, package names for each build, and server base URLs, plus static checks
 * that tell which build or server the app is running against. The checks that take a context
 * compare the running package name against hand-picked lists of these constants, using exact,
 * case-sensitive equals. The ...Url checks compare the shared static ApiUrl.docUrl instead, so
 * their answer follows whatever base URL is stored there at call time. Every context-taking check
 * accepts null and then falls back to the application from ShopApplicationLike. The lists overlap,
 * so one build can pass more than one region check.
 */
package com.transsion.shopnc.env;

import android.content.Context;

import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.utils.Utils;

public class Config {

    /**
     * Key strings whose values are fixed here for callers to share.
     */
    public static final String strIsFromMsg = "strIsFromMsg";
    public static final String strMsgId = "msg_id";
    public static final String strMsgParentId = "message_parent_id";
    public static final String strTitle = "title";
    public static final String strUrl = "url";
    public static final String strSearchName = "searchName";
    public static final String strGcId = "gcid";
    public static final String strBrandId = "brandid";
    public static final String strType = "type";
    public static final String strIsFromStoreAnalyze = "strIsFromStoreAnalyze";
    public static final String strIsAuto = "strIsAuto";
    public static final String strParam = "param";
    public static final String strIsFromNotify = "isfromnotify";

    /**
     * A compile-time constant, so code that reads it has false inlined when compiled; changing it
     * means recompiling those callers.
     */
    public static final boolean Statistics_SLEF = false;


    //测试环境:
    public static final String PKG_TEST67 = "test67.transsion.shopnc";
    public static final String PKG_TEST67_1010 = "test671010.transsion.shopnc";
    public static final String PKG_TEST67_1011 = "test671011.transsion.shopnc";
    public static final String PKG_TEST67_1020 = "test20.transsion.shopnc";
    public static final String PKG_TEST67_3030 = "test673030.transsion.shopnc";
    public static final String PKG_TEST_PAY = "testpay.transsion.shopnc";
    public static final String PKG_TEST67_1040 = "test671040.transsion.shopnc";
    /**
     * Despite the PKG_ prefix this holds a server base URL, and only isUgUrl checks against it.
     */
    public static final String PKG_TEST_JYF = "http://10.250.160.163:8082";
    public static final String PKG_TEST67_1010_URL = "http://10.250.160.67:1010";
    public static final String PKG_TEST67_1011_URL = "http://10.250.160.67:1011";
    public static final String PKG_TEST67_1020_URL = "http://10.250.160.67:1020";
    public static final String PKG_TEST67_1040_URL = "http://10.250.160.67:1040";
    //印度环境:
    public static final String PKG_NAME_INDIA = "in.egatee.b2r";
    public static final String PKG_NAME_INDIA_URL = "http://in.shop.example";
    public static final String PKG_NAME_INDIA_HTTPS_URL = "https://in.shop.example";
    //gh环境:
    public static final String PKG_NAME_GH = "com.transsion.shopnc";

    public static final String GH2="gh.egatee.b2r";

    /**
     * A package name paired with two base URLs; only the package is checked, by isGhCNew.
     */
    public static final String PKG_NAME_GHETC = "etc.transsion.shopnc";
    public static final String PKG_NAME_GHETC_URL = "http://etc.shop.example/gh";
    public static final String PKG_NAME_GHETC_HTTPS_URL = "https://etc.shop.example/gh";

    //科特迪瓦环境:
    public static final String PKG_NAME_COTE = "cote.transsion.shopnc";
    public static final String PKG_NAME_COTE_URL = "http://kt.shop.example";
    public static final String PKG_NAME_COTE_HTTPS_URL = "https://kt.shop.example";
    //乌干达环境:
    public static final String PKG_NAME_UG = "ug.transsion.shopnc";
    public static final String PKG_NAME_UG_URL = "http://ug.shop.example";
    public static final String PKG_NAME_UG_HTTPS_URL = "https://ug.shop.example";

    //UAT环境：
    public static final String PKG_UAT_NAME_INDIA = "uatIndia.transsion.shopnc";
    public static final String PKG_UAT_NAME_INDIA_URL = "http://uat.b2r.in.staging.example";
    public static final String PKG_UAT_NAME_INDIA_HTTPS_URL = "https://uat.b2r.in.staging.example";
    public static final String PKG_UAT_NAME_UG = "uatUg.transsion.shopnc";
    public static final String PKG_UAT_NAME_UG_URL = "http://uat.b2r.ug.staging.example";
    public static final String PKG_UAT_NAME_UG_HTTPS_URL = "https://uat.b2r.ug.staging.example";
    public static final String PKG_UAT_NAME_GH = "uatGh.transsion.shopnc";

    public static final String PKG_UAT_NAME_GH_ETC = "uatEtc.transsion.shopnc";
    public static final String PKG_UAT_NAME_GH_ETC_URL = "http://uat.etc.gh.b2r.staging.example";
    public static final String PKG_UAT_NAME_GH_ETC_HTTPS_URL = "https://uat.etc.gh.b2r.staging.example";

    public static final String PKG_UAT_NAME_COTE = "uatCote.transsion.shopnc";
    public static final String PKG_UAT_NAME_COTE_URL = "http://uat.b2r.kt.staging.example";
    public static final String PKG_UAT_NAME_COTE_HTTPS_URL = "https://uat.b2r.kt.staging.example";

    public static final String PKG_UAT_TEST = "uatTest.transsion.shopnc";
    public static final String PKG_UAT_TEST_URL = "http://test.b2r.staging.example";
    public static final String PKG_UAT_TEST_HTTPS_URL = "https://test.b2r.staging.example";

    //是否google商店
    public static boolean isGooglePlay(Context context){
        // A null context is replaced by the application instance so that getChannelInManifest
        // always gets a context.
        if (context == null) {
            context = ShopApplicationLike.getInstance().getApplication();
        }
        String channel = Utils.getChannelInManifest(context);
        // Only the exact channel value "GooglePlay" counts; any other value, or null, gives false.
        if ("GooglePlay".equals(channel))
            return true;

        return false;
    }

    /**
     * True only for the three release packages PKG_NAME_INDIA, PKG_NAME_GH and PKG_NAME_UG.
     */
    public static boolean isOnline(Context context){
        if (context == null) {
            context = ShopApplicationLike.getInstance().getApplication();
        }
        String packname = context.getPackageName();
        if (Config.PKG_NAME_INDIA.equals(packname)
                || Config.PKG_NAME_GH.equals(packname)
                || Config.PKG_NAME_UG.equals(packname)){
            return true;
        }
        return false;
    }

    /**
     * True for any of the six PKG_UAT_* / uatTest package names listed.
     */
    public static boolean isUat(Context context){
        if (context == null) {
            context = ShopApplicationLike.getInstance().getApplication();
        }
        String packname = context.getPackageName();
        if (Config.PKG_UAT_NAME_INDIA.equals(packname)
                || Config.PKG_UAT_NAME_GH.equals(packname)
                || Config.PKG_UAT_NAME_UG.equals(packname)
                || Config.PKG_UAT_NAME_COTE.equals(packname)
                || Config.PKG_UAT_NAME_GH_ETC.equals(packname)
                || Config.PKG_UAT_TEST.equals(packname)){
            return true;
        }
        return false;
    }

    /**
     * 判断method引用的地方要特别注意产品是否一致
     */
    @Deprecated
    public static boolean isIndia() {
        // isNative always returns true, so this always returns true whatever the build.
        return isNative();
    }

    private static boolean isNative() {//是否原生的印度
        return true;
    }
    /**
     * PKG_UAT_TEST is also in isUgNew's list, so the uatTest package makes both isIndiaNew and
     * isUgNew return true.
     */
    public static boolean isIndiaNew(Context context){
        if (context == null) {
            context = ShopApplicationLike.getInstance().getApplication();
        }
        String packname = context.getPackageName();
        if (Config.PKG_NAME_INDIA.equals(packname)
                || Config.PKG_TEST67_1010.equals(packname)
                || Config.PKG_UAT_NAME_INDIA.equals(packname)
                || Config.PKG_UAT_TEST.equals(packname)){
            return true;
        }
        return false;
    }
    public static boolean isIndiaUrl() {
        // Reads the static base URL at call time, so the answer changes if ApiUrl.docUrl is
        // reassigned. The match is exact: a value with a trailing slash added does not equal
        // PKG_NAME_INDIA_URL and gives false.
        String url = ApiUrl.docUrl;
        if (Config.PKG_NAME_INDIA_URL.equals(url)
                || Config.PKG_NAME_INDIA_HTTPS_URL.equals(url)
                || Config.PKG_TEST67_1010_URL.equals(url)
                || Config.PKG_UAT_NAME_INDIA_HTTPS_URL.equals(url)
                || Config.PKG_UAT_NAME_INDIA_URL.equals(url)
                || Config.PKG_UAT_TEST_URL.equals(url)){
            return true;
        }
        return false;
    }

    /**
     * Covers the Ug release and UAT packages, three test packages and uatTest.
     */
    public static boolean isUgNew(Context context){
        if (context == null) {
            context = ShopApplicationLike.getInstance().getApplication();
        }
        String packname = context.getPackageName();
        if (Config.PKG_NAME_UG.equals(packname)
                || Config.PKG_UAT_NAME_UG.equals(packname)
                || Config.PKG_TEST67_1020.equals(packname)
                || Config.PKG_TEST67_3030.equals(packname)
           || Config.PKG_TEST_PAY.equals(packname)
                || Config.PKG_UAT_TEST.equals(packname)
           ){
            return true;
        }
        return false;
    }

    public static boolean isUgUrl() {
        String url = ApiUrl.docUrl;
        // Besides the Ug release and UAT URLs, this also accepts the 1020 test URL and
        // PKG_TEST_JYF. PKG_UAT_TEST_URL is not in this list, unlike PKG_UAT_TEST in isUgNew.
        if (Config.PKG_NAME_UG_URL.equals(url)
                || Config.PKG_NAME_UG_HTTPS_URL.equals(url)
                || Config.PKG_UAT_NAME_UG_HTTPS_URL.equals(url)
                || Config.PKG_UAT_NAME_UG_URL.equals(url)
                || Config.PKG_TEST67_1020_URL.equals(url)
                || Config.PKG_TEST_JYF.equals(url)){
            return true;
        }
        return false;
    }

    /**
     * Only the Gh release package, its UAT package and the PKG_TEST67 package match here.
     */
    public static boolean isGhNew(Context context){
        if (context == null) {
            context = ShopApplicationLike.getInstance().getApplication();
        }
        String packname = context.getPackageName();
        if (Config.PKG_NAME_GH.equals(packname)
                || Config.PKG_UAT_NAME_GH.equals(packname)
                || Config.PKG_TEST67.equals(packname)//开发调试
         ){
            return true;
        }
        return false;
    }

    /**
     * Matches the three GHETC-family packages: release, UAT and the 1040 test build.
     */
    public static boolean isGhCNew(Context context) {
        if (context == null) {
            context = ShopApplicationLike.getInstance().getApplication();
        }
        String packname = context.getPackageName();
        if (Config.PKG_NAME_GHETC.equals(packname)
                || Config.PKG_UAT_NAME_GH_ETC.equals(packname)
                || Config.PKG_TEST67_1040.equals(packname)){
            return true;
        }
        return false;
    }

    /**
     * Matches the Cote release package, its UAT package and the 1011 test build.
     */
    public static boolean isCoteNew(Context context) {
        if (context == null) {
            context = ShopApplicationLike.getInstance().getApplication();
        }
        String packname = context.getPackageName();
        if (Config.PKG_NAME_COTE.equals(packname)
                || Config.PKG_UAT_NAME_COTE.equals(packname)
                || Config.PKG_TEST67_1011.equals(packname)){
            return true;
        }
        return false;
    }

    /**
     * Accepts the Cote release and UAT URLs over http and https, plus the 1011 test URL.
     */
    public static boolean isCoteUrl() {
        String url = ApiUrl.docUrl;
        if (Config.PKG_NAME_COTE_URL.equals(url)
                || Config.PKG_NAME_COTE_HTTPS_URL.equals(url)
                || Config.PKG_UAT_NAME_COTE_HTTPS_URL.equals(url)
                || Config.PKG_UAT_NAME_COTE_URL.equals(url)
                || Config.PKG_TEST67_1011_URL.equals(url)) {
            return true;
        }
        return false;
    }

    /**
     * 判断method引用的地方要特别注意产品是否一致
     */
    @Deprecated
    public static boolean isGh(Context context) {
        // True when either isUgNew or isGhNew is true; GHETC packages are not included. For
        // example, the uatTest package passes isUgNew, so this returns true.
        return isUgNew(context) || isGhNew(context);
    }
}
