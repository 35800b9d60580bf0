/*
 * Runs the payment SDK as one process-wide instance. fetchConfig loads the config with two chained
 * requests: the key request, whose answer becomes the secondary key for later requests, and then
 * the profiles request. init and syncConfig hand the outcome to their callers on the main thread.
 * startPay keeps the payment's details in payInfos, asks the provider for an order, announces its
 * start and hands the order to confirmPay, which schedules a Poll on the main handler. Each Poll
 * queries until an answer other than pending or until roundMax rounds have passed, then reports
 * paid or failed. polls holds one live Poll per order id, so replacing or removing its entry stops
 * the older Poll.
 */
package com.transsion.mirabex.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.transsion.core.CoreUtil;
import com.transsion.mirabex.ICountryCB;
import com.transsion.mirabex.MiraBex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import mirabex.payment.CountryInfo;
import mirabex.payment.PaymentConfig;
import mirabex.payment.ProfileInfo;
import mirabex.payment.ServerUrls;
import mirabex.payment.ServiceProviderInfo;

/**
 * State and server work of the payment SDK: the payment config (countries, service providers,
 * profiles), the country and currency of the current payment, the start of a payment and the
 * polling of its result, and the listeners that hear about it.
 *
 * The app's listener (setPayListener) gets (code, spId, orderId). The SDK's own screens
 * (addListener) get the same code or tag with a JSON text instead of the order id:
 * {orderid, pay_web_url | pay_web_data} on start (tag 101 waits on LoadingActivity, 102 opens the
 * web page) and {status, amount, cpOrderId, orderId, message} on a result. A payment counts as
 * paid only when the provider's query server answers status 0 for it; 1 means still pending.
 */
public class MiraBexManager {
    /**
     * Start tags chosen by startPay (101, 102) and the failure tag 103, used for failures of an
     * order or query request.
     */
    private static final int TAG_WAIT = 101;
    private static final int TAG_WEB = 102;
    private static final int TAG_RESULT = 103;
    // Result status, as the query server answers it and as the SDK passes it on.
    private static final int STATUS_PAID = 0;
    private static final int STATUS_PENDING = 1;
    private static final int STATUS_FAILED = 2;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile MiraBexManager instance;

    public interface ConfigCallback {
        void onConfigReady(boolean success);

        void onRefresh();

        void onReset();
    }

    private interface ConfigDone {
        /**
         * @param code 0, or the ICountryCB error code
         */
        void done(int code);
    }

    /**
     * All listener callbacks and Poll runs are posted here, so they run one at a time on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so a listener can add or remove itself while a notification loop iterates
     * over the list.
     */
    private final List<MiraBex.IPayListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Order id to that payment's amt, order, cur, spid and cc entries, filled by startPay.
     */
    private final ConcurrentHashMap<String, ConcurrentHashMap<String, String>> payInfos = new ConcurrentHashMap<>();
    /**
     * Order id to its current Poll; a Poll acts only while it is the entry stored here.
     */
    private final ConcurrentHashMap<String, Poll> polls = new ConcurrentHashMap<>();
    /**
     * Order ids whose results setShowPayResult hid from the SDK's screens.
     */
    private final Set<String> hiddenResults = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    private String appKey;
    private String cpId;
    /**
     * Null until the key request succeeds; keyProvider switches from index 0 to index 1 once it is
     * set.
     */
    private volatile String secondaryKey;
    /**
     * Set and read by callers; init(ICountryCB) clears it after a failed load so that init can run
     * again.
     */
    private volatile boolean inProgress;
    /**
     * init(ICountryCB) clears it after every load, whether it succeeded or failed.
     */
    private volatile boolean paying;
    /**
     * Starts empty, so init(ConfigCallback) fetches it. It is replaced as a whole only after a
     * profiles answer has parsed, so readers never see a half-filled config.
     */
    private volatile PaymentConfig payConfig = new PaymentConfig();
    private volatile String configText = "";
    private volatile String country;
    private String selectedCountry;
    private String currency;
    private volatile ConfigCallback configCallback;
    private volatile MiraBex.IPayListener payListener;

    // Requests go out under the app key until the key server handed out the secondary key.
    private final SecureHttpClient.KeyProvider keyProvider = new SecureHttpClient.KeyProvider() {
        @Override
        public int currentIndex() {
            // Index 0 until the key server's answer has been stored, 1 afterwards.
            return secondaryKey == null ? 0 : 1;
        }

        @Override
        public String keyForIndex(int index) {
            // Index 0 is the app key; any other index is the secondary key.
            return index == 0 ? appKey : secondaryKey;
        }
    };

    private MiraBexManager() {
    }

    public static MiraBexManager getInstance() {
        // The first check skips the lock once the instance exists; the second check inside the
        // lock stops two racing threads from each building one.
        if (instance == null) {
            synchronized (MiraBexManager.class) {
                if (instance == null) {
                    instance = new MiraBexManager();
                }
            }
        }
        return instance;
    }

    public MiraBexManager setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getCpId() {
        return cpId;
    }

    public String getSecondaryKey() {
        return secondaryKey;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public boolean isPaying() {
        return paying;
    }

    public void setPaying(boolean paying) {
        this.paying = paying;
    }

    public PaymentConfig getPayConfig() {
        return payConfig;
    }

    /**
     * The parse error of the last config answer; empty when it parsed.
     */
    public String getConfigText() {
        return configText;
    }

    public CountryInfo getCountryConfig() {
        // Null until setCountry or init(ICountryCB) has found a country; after that it is the
        // config's entry for that code, which can also be null.
        return country == null ? null : payConfig.findCountryByCode(country);
    }

    public void setCountry(String countryCode) {
        country = countryCode;
        // Changing the country asks the pay screen to redraw through onRefresh. The callback is
        // read once into a local so that a concurrent init(null) cannot clear it between the check
        // and the post.
        final ConfigCallback callback = configCallback;
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onRefresh();
                }
            });
        }
    }

    public String getSelectedCountry() {
        return selectedCountry;
    }

    public void setSelectedCountry(String selectedCountry) {
        this.selectedCountry = selectedCountry;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public ConcurrentHashMap<String, String> getPayInfo(String orderId) {
        return payInfos.get(orderId);
    }

    public void setPayListener(MiraBex.IPayListener listener) {
        payListener = listener;
    }

    public void clearPayListener(MiraBex.IPayListener listener) {
        if (payListener == listener) {
            payListener = null;
        }
    }

    public void addListener(MiraBex.IPayListener listener) {
        // A null listener or one already added is ignored, so each listener is called at most once
        // per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MiraBex.IPayListener listener) {
        listeners.remove(listener);
    }

    /**
     * Loads the config and finds the country of the SIM card. Afterwards paying is cleared; on an
     * error inProgress is cleared as well, so init can run again.
     */
    public void init(final ICountryCB cb) {
        fetchConfig(new ConfigDone() {
            @Override
            public void done(final int code) {
                // The SIM's country is looked up by the mcc that PayAnalytics holds; a config
                // without that mcc gives null, which is reported below as NOT_IN_PROFILE.
                final CountryInfo simCountry = code == 0 ? payConfig.findCountryByMcc(PayAnalytics.mcc) : null;
                if (simCountry != null) {
                    country = simCountry.getCountryCode();
                }
                if (code != 0) {
                    inProgress = false;
                }
                paying = false;
                // Both outcomes reach cb on the main thread; a load error takes precedence over a
                // missing country.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code != 0) {
                            cb.onFail(code);
                        } else if (simCountry == null) {
                            cb.onFail(ICountryCB.NOT_IN_PROFILE);
                        } else {
                            cb.onResult(simCountry.getCountryCode());
                        }
                    }
                });
            }
        });
    }

    /**
     * Sets (or with null clears) the pay screen's callback. A loaded config is reported at once
     * through onRefresh, otherwise it is loaded.
     */
    public void init(final ConfigCallback callback) {
        configCallback = callback;
        if (callback == null) {
            return;
        }
        // An empty country list means no config is loaded yet, because payConfig starts empty, so
        // it is fetched instead of reported.
        if (payConfig.getCountries().isEmpty()) {
            syncConfig();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onRefresh();
                }
            });
        }
    }

    public void syncConfig() {
        fetchConfig(new ConfigDone() {
            @Override
            public void done(final int code) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Read at delivery time, so a callback cleared in the meantime by
                        // init(null) is skipped.
                        ConfigCallback callback = configCallback;
                        if (callback == null) {
                            return;
                        }
                        // A network failure (HTTP status 0) resets the screen; any other error
                        // reports false and success reports true.
                        if (code == ICountryCB.NET_ERR) {
                            callback.onReset();
                        } else {
                            callback.onConfigReady(code == 0);
                        }
                    }
                });
            }
        });
    }

    private void fetchConfig(final ConfigDone done) {
        newRequest(ServerUrls.keysUrl()).setCallback(new SecureHttpClient.ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, String responseStr) {
                try {
                    // Stored before the profiles request is built, so keyProvider already selects
                    // index 1 for that request.
                    secondaryKey = new JSONObject(responseStr).getString("key");
                } catch (JSONException e) {
                    done.done(ICountryCB.SERVER_ERR);
                    return;
                }
                newRequest(ServerUrls.profilesUrl()).setCallback(new SecureHttpClient.ResponseCallback() {
                    @Override
                    public void onSuccess(int statusCode, String responseStr) {
                        PaymentConfig config = new PaymentConfig();
                        // parseJson returns an error text that is empty on success. Only then is
                        // the new config installed, so a failed parse keeps the old one.
                        configText = config.parseJson(responseStr);
                        if (!TextUtils.isEmpty(configText)) {
                            done.done(ICountryCB.SERVER_ERR);
                            return;
                        }
                        payConfig = config;
                        // The currency filter runs on the fresh config before anyone is told that
                        // it is ready.
                        filterSpList();
                        done.done(0);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_response) {
                        done.done(errorCode(statusCode));
                    }
                }).send();
            }

            @Override
            public void onFailure(int statusCode, String error_response) {
                done.done(errorCode(statusCode));
            }
        }).send();
    }

    private static int errorCode(int statusCode) {
        // 0 is treated as no HTTP answer at all and becomes NET_ERR. 401 or 403 becomes
        // CP_DATA_ERR, and any other status, e.g. 500, becomes SERVER_ERR.
        if (statusCode == 0) {
            return ICountryCB.NET_ERR;
        }
        return statusCode == 401 || statusCode == 403 ? ICountryCB.CP_DATA_ERR : ICountryCB.SERVER_ERR;
    }

    private SecureHttpClient newRequest(String url) {
        // Every request is a POST that carries appKey and cpId and uses the key that keyProvider
        // selects.
        return new SecureHttpClient().setUrl(url).usePost().setKeyProvider(keyProvider)
                .addParam("appKey", appKey).addParam("cpId", cpId);
    }

    /**
     * Offers in each country only the service providers whose profile takes the current currency.
     */
    public void filterSpList() {
        PaymentConfig config = payConfig;
        for (CountryInfo info : config.getCountries()) {
            ArrayList<ServiceProviderInfo> available = new ArrayList<>();
            for (ServiceProviderInfo sp : info.getServiceProviders()) {
                // A null provider entry, one without a profile for this country, or one whose
                // profile has no currency info for currency is left out of the available list.
                ProfileInfo profile = sp == null ? null : config.findProfile(info.getCountryCode(), sp.getProviderId());
                if (profile != null && profile.findCurrencyInfo(currency) != null) {
                    available.add(sp);
                }
            }
            // Replaces the list each time from the full getServiceProviders list, so calling this
            // again after setCurrency recomputes it.
            info.setAvailableProviders(available);
        }
    }

    /**
     * Keeps the account and phone for the next payment with this provider, asks the provider's
     * payment server for an order and then polls its result.
     *
     * @param sp null for the provider selected in the current country
     */
    public void startPay(ServiceProviderInfo sp, String account, String fullPhone, final String cpOrderId, final double amount, String phone) {
        final CountryInfo info = getCountryConfig();
        // An explicit sp wins; otherwise the current country's selected provider is used, and
        // without a country there is none.
        final ServiceProviderInfo provider = sp != null ? sp : info == null ? null : info.selectedProvider();
        final ProfileInfo profile = provider == null || info == null ? null : payConfig.findProfile(info.getCountryCode(), provider.getProviderId());
        final ConcurrentHashMap<String, String> payInfo = new ConcurrentHashMap<>();
        payInfo.put("amt", String.valueOf(amount));
        payInfo.put("order", text(cpOrderId));
        payInfo.put("cur", text(currency));
        // Without a profile no order is requested, and the failure goes out with spId -1 and order
        // id "-1".
        if (profile == null) {
            fail(TAG_RESULT, STATUS_FAILED, -1L, "unsupported service provider", "-1", payInfo);
            return;
        }
        payInfo.put("spid", String.valueOf(provider.getProviderId()));
        payInfo.put("cc", info.getCountryCode());
        // The key is the display name followed by the provider id, e.g. country name X with
        // provider 7 gives X7; the value is the account, a tab, then the phone.
        CoreUtil.getContext().getSharedPreferences("mirabex_account_file", Context.MODE_PRIVATE).edit()
                .putString(info.getDisplayName() + provider.getProviderId(), account + "\t" + phone).apply();
        newRequest(provider.getPaymentUrl())
                .addParam("cpOrderId", cpOrderId)
                .addObjectParam("amount", amount)
                .addParam("currency", currency)
                .addParam("countryCode", info.getCountryCode())
                .addObjectParam("spId", provider.getProviderId())
                .addObjectParam("profileId", profile.getProfileId())
                .addParam("email", account)
                .addParam("phone", fullPhone)
                .setCallback(new SecureHttpClient.ResponseCallback() {
                    @Override
                    public void onSuccess(int statusCode, String responseStr) {
                        try {
                            JSONObject order = new JSONObject(responseStr);
                            String orderId = order.getString("orderId");
                            JSONObject start = new JSONObject().put("orderid", orderId);
                            // Tag 101, for an answer with neither payUrl nor payData, keeps the
                            // user on the waiting screen; when both are present payUrl is used.
                            int tag = TAG_WAIT;
                            if (order.has("payUrl")) {
                                start.put("pay_web_url", order.getString("payUrl"));
                                tag = TAG_WEB;
                            } else if (order.has("payData")) {
                                start.put("pay_web_data", order.getString("payData"));
                                tag = TAG_WEB;
                            }
                            // Stored before anyone is notified, so result messages for this order
                            // can already find its amount and cpOrderId.
                            payInfos.put(orderId, payInfo);
                            notifyStart(tag, provider.getProviderId(), orderId, start.toString());
                            // roundStart is in seconds; e.g. 5 gives a first query after 5000 ms.
                            confirmPay(provider, orderId, provider.getRoundStart() * 1000L);
                        } catch (JSONException e) {
                            fail(TAG_RESULT, STATUS_FAILED, provider.getProviderId(), e.getMessage(), "-1", payInfo);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_response) {
                        fail(TAG_RESULT, STATUS_FAILED, provider.getProviderId(), error_response, "-1", payInfo);
                    }
                }).send();
    }

    /**
     * Polls the provider's query server for the order's result, the first time after delay ms
     * (none if negative), then every roundInterval seconds, at most roundMax times.
     */
    public void confirmPay(ServiceProviderInfo sp, String orderId, long delay) {
        if (sp == null) {
            notifyPayFail(STATUS_FAILED, -1L, "unknown service provider", orderId);
            return;
        }
        Poll poll = new Poll(sp, orderId);
        // Replacing the entry makes any older Poll for this order inert, because run and answered
        // check identity; its pending post is also removed.
        Poll old = polls.put(orderId, poll);
        if (old != null) {
            mainHandler.removeCallbacks(old);
        }
        // A negative delay is clamped to 0, so the first query runs as soon as the main thread is
        // free.
        mainHandler.postDelayed(poll, Math.max(0, delay));
    }

    /**
     * The user stopped waiting for this order: query its result now.
     */
    public void markEager(String orderId) {
        Poll poll = orderId == null ? null : polls.get(orderId);
        if (poll != null) {
            // Removing first stops a queued delayed run from also firing; if a query is already
            // out, the new run returns at once because of querying.
            mainHandler.removeCallbacks(poll);
            mainHandler.post(poll);
        }
    }

    /**
     * With show false the SDK's screens are not told this order's result; the app still is.
     */
    public void setShowPayResult(boolean show, String orderId) {
        if (orderId == null) {
            return;
        }
        if (show) {
            // Order ids are hidden until they are shown again; a null id is ignored above.
            hiddenResults.remove(orderId);
        } else {
            hiddenResults.add(orderId);
        }
    }

    public void resetSdk() {
        ImageLoader.getInstance().clear();
    }

    /**
     * Reports a failed or cancelled payment (code -1 is a cancel) and stops polling its order.
     */
    public void notifyPayFail(int code, long spId, String message, String orderId) {
        // Removing the entry stops the Poll even while it is querying: answered then finds it is
        // no longer current and reports nothing.
        Poll poll = orderId == null ? null : polls.remove(orderId);
        if (poll != null) {
            mainHandler.removeCallbacks(poll);
        }
        // code is passed as both tag and code, so the SDK's screens receive e.g. -1 as the tag of
        // a cancel.
        fail(code, code, spId, message, orderId, orderId == null ? null : payInfos.get(orderId));
    }

    /**
     * The result text for the SDK's screens; without payInfo the amount is the last one started.
     */
    private String resultJson(int status, String orderId, String message, Map<String, String> payInfo) {
        try {
            // Without payInfo, e.g. for an order id not started through startPay, the amount falls
            // back to the last amount that PayAnalytics recorded.
            return new JSONObject().put("status", status)
                    .put("amount", payInfo == null ? PayAnalytics.amount : Double.parseDouble(payInfo.get("amt")))
                    .put("cpOrderId", payInfo == null ? "" : payInfo.get("order"))
                    .put("orderId", text(orderId)).put("message", text(message)).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    /**
     * A null order id, as in a failure before an order exists, is always shown.
     */
    private boolean shown(String orderId) {
        return orderId == null || !hiddenResults.contains(orderId);
    }

    private void notifyStart(final int tag, final long spId, final String orderId, final String startInfo) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The app's listener gets the plain order id, the SDK's screens the JSON start
                // text.
                MiraBex.IPayListener listener = payListener;
                if (listener != null) {
                    listener.onStart(tag, String.valueOf(spId), orderId);
                }
                for (MiraBex.IPayListener l : listeners) {
                    l.onStart(tag, String.valueOf(spId), startInfo);
                }
            }
        });
    }

    private void fail(final int tag, final int code, final long spId, final String message, final String orderId, Map<String, String> payInfo) {
        // The result text is built on the calling thread; the status is always STATUS_FAILED, and
        // code only goes to the app's listener.
        final String result = resultJson(STATUS_FAILED, orderId, message, payInfo);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MiraBex.IPayListener listener = payListener;
                if (listener != null) {
                    listener.onPayFail(code, String.valueOf(spId), orderId);
                }
                if (shown(orderId)) {
                    for (MiraBex.IPayListener l : listeners) {
                        l.onPayFail(tag, String.valueOf(spId), result);
                    }
                }
            }
        });
    }

    private void paid(final long spId, final String orderId, final String message) {
        Map<String, String> payInfo = payInfos.get(orderId);
        // Parses the amt text that startPay stored, e.g. "12.5" gives 12.5.
        final double amount = payInfo == null ? PayAnalytics.amount : Double.parseDouble(payInfo.get("amt"));
        final String result = resultJson(STATUS_PAID, orderId, message, payInfo);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MiraBex.IPayListener listener = payListener;
                if (listener != null) {
                    // The app gets the server's message; the SDK's screens get the JSON result in
                    // the message slot and are skipped for hidden orders.
                    listener.onPayResult(STATUS_PAID, String.valueOf(spId), orderId, amount, message);
                }
                if (shown(orderId)) {
                    for (MiraBex.IPayListener l : listeners) {
                        l.onPayResult(STATUS_PAID, String.valueOf(spId), orderId, amount, result);
                    }
                }
            }
        });
    }

    /**
     * One order's result query; runs on the main thread, the request itself on the pool.
     */
    private class Poll implements Runnable {
        private final ServiceProviderInfo sp;
        private final String orderId;
        /**
         * Counts the queries sent so far; answered compares it with roundMax to stop.
         */
        private int round;
        /**
         * True while a request is out, so that a markEager post in that time does not start a
         * second query.
         */
        private volatile boolean querying;

        Poll(ServiceProviderInfo sp, String orderId) {
            this.sp = sp;
            this.orderId = orderId;
        }

        @Override
        public void run() {
            // Returns when the Poll has been superseded or removed from polls, or when a query is
            // already running.
            if (querying || polls.get(orderId) != this) {
                return;
            }
            querying = true;
            round++;
            newRequest(sp.getQueryUrl()).addParam("orderId", orderId).setCallback(new SecureHttpClient.ResponseCallback() {
                @Override
                public void onSuccess(int statusCode, String responseStr) {
                    // An answer that cannot be parsed counts as pending, so it is retried like a
                    // failed request.
                    int status = STATUS_PENDING;
                    String message = "";
                    try {
                        JSONObject json = new JSONObject(responseStr);
                        status = json.getInt("status");
                        message = json.optString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    answered(status, message);
                }

                @Override
                public void onFailure(int statusCode, String error_response) {
                    answered(STATUS_PENDING, error_response);
                }
            }).send();
        }

        private void answered(int status, String message) {
            querying = false;
            // Trace with roundMax 3: pending answers in rounds 1 and 2 reschedule after
            // roundInterval seconds, and a third pending answer fails with "Payment timeout".
            if (status == STATUS_PENDING && round < sp.getRoundMax()) {
                mainHandler.postDelayed(this, sp.getRoundInterval() * 1000L);
            } else if (polls.remove(orderId, this)) {
                if (status == STATUS_PAID) {
                    paid(sp.getProviderId(), orderId, message);
                } else {
                    // A status other than paid or pending fails with the server's message.
                    fail(TAG_RESULT, STATUS_FAILED, sp.getProviderId(), status == STATUS_PENDING ? "Payment timeout" : message,
                            orderId, payInfos.get(orderId));
                }
            }
        }
    }
}
