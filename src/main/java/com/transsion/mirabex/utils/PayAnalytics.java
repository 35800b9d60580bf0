/*
 * Collects the fields of payment analytics events and hands each event to an AthenaCust tracker.
 * init() reads app, merchant, SIM and locale values once into static fields. Each EventBuilder
 * copies the ones it asks for into two bundles, page parameters and track parameters, through
 * chained calls. A submit method ends the chain: when no page id was set, the page bundle is
 * merged into the track bundle and emptied, and the event is sent under the batch id the caller
 * gives. Builders used before init() put null for the app, merchant and locale fields and empty
 * strings for mcc and mnc.
 */
package com.transsion.mirabex.utils;

import static com.transsion.mirabex.utils.LogHolder.logger;

import android.os.Bundle;
import android.text.TextUtils;

import com.transsion.athenacust.AthenaCust;
import com.transsion.core.CoreUtil;
import com.transsion.core.deviceinfo.DeviceInfo;
import com.transsion.core.utils.AppUtil;
import com.transsion.mirabex.activity.PayActivity;

import java.util.Locale;

public class PayAnalytics {

    static int trackBatch;
    static int pageSeq;
    static int sessionCount;
    static long sessionStart;
    static int trackSeq;

    private static String pkgName;
    private static int versionCode;
    private static String sdkVersion;
    private static String apiKey;
    private static String channel;
    private static String merchantId;
    /**
     * Filled by init() with the first three characters of the SIM operator string; stays empty
     * when that string is empty or shorter than three characters.
     */
    static String mcc = ""; //SIM卡信息相关
    /**
     * Holds the whole SIM operator string, not the part after mcc, and only when it is longer than
     * three characters.
     */
    private  static String mnc = "";
    private static String lastError = "";
    /**
     * Public and shared by every builder: withAmount() reads it when the call runs, so it must be
     * assigned before that call.
     */
    public static double amount = 0;
    /**
     * Static, so the last withDefaultCurrency() or setCurrency() call on any builder sets the
     * value all later code reads.
     */
    private static String currency;
    private  static String pageCountry;
    private static String pageLanguage;


    /**
     * Read by withUserInfo(), withEmail() and withPhone() at the moment they run; a value never
     * assigned is put into the bundle as null.
     */
    public static String userName;
    public static String userEmail;
    public static String userPhone;


    public static long timestamp;

    /**
     * PayInit
     */
    public static void init() {
        pkgName = AppUtil.getPkgName();
        versionCode = AppUtil.getVersionCode();
        sdkVersion = "11";
        apiKey = MiraBexManager.getInstance().getAppKey();
        channel = MiraBexManager.getInstance().getSecondaryKey();
        merchantId = MiraBexManager.getInstance().getCpId();
        String imsi = DeviceInfo.getSimOperator();
        // With operator string "12345", mcc becomes "123"; a three-character string such as "123"
        // passes this check but fails the next, so mnc stays empty.
        if (!TextUtils.isEmpty(imsi) && imsi.length() >= 3) {
            mcc = imsi.substring(0, 3);
        }
        // Example: "12345" gives mnc "12345", the full string.
        if (!TextUtils.isEmpty(imsi) && imsi.length() > 3) {
            mnc = imsi;
        }

        // Country comes from the resource configuration locale while language comes from the JVM
        // default locale, so the two are read from different sources.
        pageCountry = CoreUtil.getContext().getResources().getConfiguration().locale.getCountry();//getLocale
        pageLanguage = Locale.getDefault().getLanguage();
    }



    public static EventBuilder newBuilder() {
        return new EventBuilder();
    }

    /**
     * Holds one event: pageParams carries app, merchant and device context, trackParams the
     * event's own values, and eventName, pageId and pageUrl go to the tracker at submit.
     */
    public static class EventBuilder {

        private String eventName;
        private Bundle trackParams = new Bundle();
        private Bundle pageParams = new Bundle();
        private String pageUrl;
        private String prePageUrl;
        private String pageId;



        private EventBuilder() {

        }

        public EventBuilder withPackage() {
            pageParams.putString("pkg", pkgName);
            return this;
        }

        public EventBuilder withVersion() {
            // Concatenating with "" turns the int version code into its decimal string.
            pageParams.putString("ver", versionCode + "");
            return this;
        }

        public EventBuilder withSdk() {
            pageParams.putString("sdk", sdkVersion);
            return this;
        }

        private EventBuilder withApiKey() {
            pageParams.putString("apikey", apiKey);
            return this;
        }

        private EventBuilder withChannel() {
            pageParams.putString("cn", channel);
            return this;
        }

        private EventBuilder withMerchant() {
            pageParams.putString("cp", merchantId);
            return this;
        }

        private EventBuilder withMcc() {
            pageParams.putString("mcc", mcc);
            return this;
        }
        private EventBuilder withMnc() {
            pageParams.putString("mnc", mnc);
            return this;
        }

        private EventBuilder withAmount() {
            // Double concatenation gives the Java double text, so an amount of 0 is sent as "0.0"
            // and 12.5 as "12.5".
            pageParams.putString("amount", amount + "");
            return this;
        }




        public EventBuilder setResult(int result) {
            trackParams.putInt("result", result);
            return this;
        }


        public EventBuilder setCode(int code) {
            trackParams.putInt("code", code);
            return this;
        }

        public EventBuilder setSdkCode(int sdk_code) {
            trackParams.putInt("sdk_code", sdk_code);
            return this;
        }

        public EventBuilder setSecurityLevel(int securityLevel) {
            // -1 means no level, so the "sec" key is left out instead of being put.
            if (securityLevel != -1) {
                trackParams.putInt("sec", securityLevel);
            }
            return this;
        }

        public EventBuilder setPayLoad(int payLoad) {
            trackParams.putInt("p_load", payLoad);
            return this;
        }
        public EventBuilder setLoadResult(int loadResult) {
            trackParams.putInt("load_res", loadResult);
            return this;
        }
        public EventBuilder setCheck(int check) {
            trackParams.putInt("check", check);
            return this;
        }
        public EventBuilder setWalletEmail(int walletEmail) {
            trackParams.putInt("wn_email", walletEmail);
            return this;
        }
        public EventBuilder setWalletPhone(int walletPhone) {
            trackParams.putInt("wn_phone", walletPhone);
            return this;
        }

        public EventBuilder setWalletBin(int walletBin) {
            trackParams.putInt("wn_bin", walletBin);
            return this;
        }

        public EventBuilder setSpn(int spn) {
            trackParams.putInt("spn", spn);
            return this;
        }

        //币种
        public EventBuilder withDefaultCurrency() {
            // Reads the manager's currency on each call and also overwrites the shared static
            // currency.
            currency = MiraBexManager.getInstance().getCurrency();
            trackParams.putString("cur", currency);
            return this;
        }

        /**
         * 金额对应的币种
         * @param currency 需要上传的币种
         * @return builder
         */
        public EventBuilder setCurrency(String currency) {
            // Assigns the shared static field, not a builder field, so later builders see this
            // currency too.
            PayAnalytics.currency = currency;
            trackParams.putString("cur", currency);
            return this;
        }


        /**
         * 交易金额
         * @param amount 交易金额
         * @return builder
         */
        public EventBuilder setAmountValue(double amount) {
            // The parameter shadows the static amount; this puts "amt" into trackParams and leaves
            // the static amount, which withAmount() sends, unchanged.
            trackParams.putDouble("amt", amount);
            return this;
        }

        /**
         * Package-private, as is withPreLanguage(); withCommonParams() adds both, withPayParams()
         * adds neither.
         */
        EventBuilder withPreCountry() {
            pageParams.putString("p_cty", pageCountry);
            return this;
        }

        EventBuilder withPreLanguage() {
            pageParams.putString("p_lan", pageLanguage);
            return this;
        }



        /**
         * 设置国家码字段
         * @param cc 国家码
         * @return builder
         */
        public EventBuilder setCountryCode(String cc) {

            trackParams.putString("cc", cc);
            return this;
        }

        public EventBuilder withEmail() {
            trackParams.putString("email", userEmail);
            return this;
        }

        public EventBuilder setPageIdParam(int pageIdParam) {
            trackParams.putInt("page_id", pageIdParam);
            return this;
        }

        public EventBuilder setBack(int back) {
            trackParams.putInt("back", back);
            return this;
        }
        public EventBuilder withPhone() {
            trackParams.putString("phone", userPhone);
            return this;
        }

        /**
         * Puts "user", then chains withEmail() and withPhone(), so all three static user fields
         * are read at this one call.
         */
        public EventBuilder withUserInfo() {
            trackParams.putString("user", userName);
            return withEmail().withPhone();
        }

        public EventBuilder retryCount(int retryCount) {
            trackParams.putInt("retry", retryCount);
            return this;
        }

        public EventBuilder type(int type) {
            trackParams.putInt("type", type);
            return this;
        }

        public EventBuilder message(String message) {
            trackParams.putString("msg", message);
            return this;
        }

        public EventBuilder setOrder(String order) {
            trackParams.putString("order", order);
            return this;
        }

        public EventBuilder setSpId(long spId) {
            trackParams.putLong("spId", spId);
            return this;
        }


        /**
         * 上报事件名
         */
        public EventBuilder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        /**
         * Decides the submit path: any non-empty id keeps pageParams separate, while null or empty
         * merges them into trackParams.
         */
        public EventBuilder setPageId2(String pageId) {
            this.pageId = pageId;
            return this;
        }

        public EventBuilder withCommonParams() {
            // Ten page fields, including locale country and language but not the amount.
            this.withPackage().withVersion().withSdk().withApiKey().withChannel().withMerchant().withMcc().withMnc().withPreCountry().withPreLanguage();
            return this;
        }

        /**
         * 交易相关事件统一调用
         * @return payBuilder
         */
        public EventBuilder withPayParams() {
            // Pay events are reported against PayActivity's class name as the page URL.
            pageUrl = PayActivity.class.getName();
            // Unlike withCommonParams(), adds the amount instead of country and language, and sets
            // a page id, so submit keeps the page bundle separate.
            this.withPackage().withVersion().withSdk().withApiKey().withChannel().withMerchant().withMcc().withMnc().withAmount().setPageId2("zp_paymethod");
            return this;
        }


        /**
         * 提交 点击事件
         *
         * @param updateTrackBatch 上报使用的tid
         */
        public void submitClick(int updateTrackBatch) {
            logger.d("athena-post-tid:" + updateTrackBatch + ",event:" + eventName +",pageId:" + pageId);
            // 无pageId时页面参数并入事件参数
            if (TextUtils.isEmpty(pageId)) {
                trackParams.putAll(pageParams);
                // Clearing stops the merged keys from also being sent a second time as page
                // parameters.
                pageParams.clear();
            }
            // A new tracker per submission, keyed by event name and the caller's batch id;
            // eventName is null if setEventName() was never called.
            AthenaCust athenaCustomViewTrack = new AthenaCust(eventName, updateTrackBatch);

            // trackClick marks this as a click event; the page bundle, URL, page id and previous
            // URL are attached before submit().
            athenaCustomViewTrack.trackClick(trackParams,null).setPageParam(pageParams).setPageUrl(pageUrl).setPageId(pageId).setPrePageUrl(prePageUrl).submit();
        }

        /**
         * 提交 通用事件
         *
         * @param updateTrackBatch 上报使用的tid
         */
        public void submitCommon(int updateTrackBatch) {
            logger.d("athena-post-tid:" + updateTrackBatch + ",event:" + eventName +",pageId:" + pageId);
            if (TextUtils.isEmpty(pageId)) {
                trackParams.putAll(pageParams);
                pageParams.clear();
            }
            AthenaCust athenaCustomViewTrack = new AthenaCust(eventName, updateTrackBatch);

            // Same merge and send as submitClick(), except the event goes through trackCommon.
            athenaCustomViewTrack.trackCommon(trackParams,null).setPageParam(pageParams).setPageUrl(pageUrl).setPageId(pageId).setPrePageUrl(prePageUrl).submit();
        }

        /**
         * 提交 页面事件
         *
         * @param updateTrackBatch 上报使用的tid
         */
        public void submitPage(int updateTrackBatch) {
            logger.d("athena-post-tid:" + updateTrackBatch + ",event:" + eventName +",pageId:" + pageId);
            if (TextUtils.isEmpty(pageId)) {
                trackParams.putAll(pageParams);
                pageParams.clear();
            }
            AthenaCust athenaCustomViewTrack = new AthenaCust(eventName, updateTrackBatch);
            // Sends through trackCommon, the same call submitCommon() makes.
            athenaCustomViewTrack.trackCommon(trackParams,null).setPageParam(pageParams).setPageUrl(pageUrl).setPageId(pageId).setPrePageUrl(prePageUrl).submit();
        }

    }

}
