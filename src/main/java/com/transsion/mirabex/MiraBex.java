/*
 * Static entry point for the payment flow, kept in step with the shared MiraBexManager singleton.
 * init sets up core tools and analytics only once, and when a callback is given it raises the
 * paying and in-progress flags and hands the callback to the manager. startPay refuses to run
 * until the manager reports in-progress true and paying false with no config error text. It then
 * stores country and currency and opens PayActivity. confirm, the listener methods and setTest
 * pass their arguments through to the manager, ServerUrls and analytics.
 */
package com.transsion.mirabex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.transsion.core.CoreUtil;
import com.transsion.ga.AthenaAnalytics;
import com.transsion.mirabex.activity.PayActivity;
import com.transsion.mirabex.utils.LogHolder;
import com.transsion.mirabex.utils.PayAnalytics;
import com.transsion.mirabex.utils.MiraBexManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import mirabex.payment.ServerUrls;
import mirabex.payment.ServiceProviderInfo;

public class MiraBex {

    /**
     * initCore sets this on its first call and nothing in this file clears it, so later init calls
     * skip core and analytics setup, including any new appKey, cpId or forTest values.
     */
    public static boolean toolInit = false;

    //ANDROID9 起关闭隐藏API警告弹窗
    private static void disableHiddenApiWarning() {
        // The framework fields are reached by reflection, so a missing class, a missing field or a
        // refused access is caught and only printed, and init carries on.
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                Class clazz = Class.forName("android.app.ActivityThread");
                Method declaredMethod = clazz.getDeclaredMethod("currentActivityThread");
                declaredMethod.setAccessible(true);
                Object activityThread = declaredMethod.invoke(null);
                Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void initCore(Context context, String appKey, String cpId, boolean forTest) {
        if (!toolInit) {
            // The flag is raised before the setup steps, so if CoreUtil.init throws, no later call
            // will try the setup again.
            toolInit = true;
            CoreUtil.init(context);
            CoreUtil.setDebug(forTest);
            CoreUtil.setLogForceOpen(forTest);
            MiraBexManager.getInstance().setAppKey(appKey).setCpId(cpId);
            // Each analytics init has its own try block, so a failure in PayAnalytics does not
            // stop AthenaAnalytics from starting.
            try {
                PayAnalytics.init();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                AthenaAnalytics.init(context, "mirabex", 1043, forTest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 前置初始化
     */
    public static void init(Context context, String appKey, String cpId, boolean forTest, ICountryCB cb) {
        disableHiddenApiWarning();

        LogHolder.logger.d("startInit:" + context);

        // A second init during a running one is turned away; with a null cb it returns silently
        // and does nothing else.
        if (MiraBexManager.getInstance().isInProgress() || MiraBexManager.getInstance().isPaying()) {
            if (cb != null) {
                cb.onFail(ICountryCB.REPEAT_INIT);
            }
            return;
        }
        // Both flags are raised before init when a callback is given. startPay then refuses while
        // paying is set, and this method refuses while either flag is set.
        if (cb != null) {
            MiraBexManager.getInstance().setPaying(true);
            MiraBexManager.getInstance().setInProgress(true);
        }

        // Core setup also runs when cb is null, but in that case neither flag is raised and
        // MiraBexManager.init is skipped.
        initCore(context, appKey, cpId, forTest);
        try {
            // A failure to send the analytics event is only printed, so it never blocks init.
            PayAnalytics
                    .newBuilder()
                    .withCommonParams()
                    .setEventName("zp_null_init_ep")
                    .message("")
                    .submitCommon(10437006);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cb != null) {
            MiraBexManager.getInstance().init(cb);
        }
    }

    /**
     * 开始支付
     */
    public static boolean startPay(Activity act, double money, String cpOrderId, String forceCountry, String forceCurrency) {
        // The event is sent before any check, so calls that fail below are still recorded with the
        // given country, currency, order and amount.
        try {
            PayAnalytics
                    .newBuilder()
                    .setEventName("zp_null_startpay_ep")
                    .withCommonParams()
                    .setCountryCode(forceCountry)
                    .setCurrency(forceCurrency)
                    .setOrder(cpOrderId)
                    .setAmountValue(money)
                    .message("")
                    .submitCommon(10437006);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The checks run in a fixed order: not initialised, still initialising, config error text,
        // empty currency, then empty country. Only the first failing check is reported.
        if (!MiraBexManager.getInstance().isInProgress()) {
            MiraBexManager.getInstance().notifyPayFail(1, -1L, "need init first", "-1");
            return false;
        }

        if (MiraBexManager.getInstance().isPaying()) {
            MiraBexManager.getInstance().notifyPayFail(1, -1L, "wait for initing", "-1");
            return false;
        }

        // A non-empty config text is passed to the listener as the failure message.
        if (!TextUtils.isEmpty(MiraBexManager.getInstance().getConfigText())) {
            MiraBexManager.getInstance().notifyPayFail(1, -1L, MiraBexManager.getInstance().getConfigText(), "-1");
            return false;
        }

        // This is the only check that throws instead of notifying the listener, so callers must
        // handle the exception for an empty or null currency.
        if (TextUtils.isEmpty(forceCurrency)) {
            throw new IllegalArgumentException("currency is empty!");
        }

        // When the code reaches this line the currency is always non-empty, so in practice only
        // the empty-country test decides the outcome.
        if (!TextUtils.isEmpty(forceCurrency) && TextUtils.isEmpty(forceCountry)) {
            MiraBexManager.getInstance().notifyPayFail(1, -1L, "start pay: Because you chose the currency, please choose the right country code", "-1");
            LogHolder.logger.d("start pay: Because you chose the currency, please choose the right country code.");
            return false;
        }

        // Country, currency and the static PayAnalytics.amount are all stored before the config
        // lookup, so they stay set even when the call then fails as unsupported.
        MiraBexManager.getInstance().setSelectedCountry(forceCountry);
        MiraBexManager.getInstance().setCountry(forceCountry);
        MiraBexManager.getInstance().setCurrency(forceCurrency);
        PayAnalytics.amount = money;
        // The config is looked up only after the country and currency have been stored.
        if (MiraBexManager.getInstance().getCountryConfig() == null) {
            MiraBexManager.getInstance().notifyPayFail(1, -1L, "unsupported country", "-1");
            return false;
        } else {
            // The intent is built from CoreUtil's context but started from act. A return of true
            // means the screen was opened, not that the payment succeeded.
            Intent intent = new Intent(CoreUtil.getContext(), PayActivity.class);
            intent.putExtra("amount", money);
            intent.putExtra("cp_order_id", cpOrderId);
            //直接打开支付界面
            act.startActivity(intent);
        }
        return true;
    }

    /**
     * 确认支付结果
     */
    public static void confirm(long savedOrderId, String serviceId) {
        // The service provider is found through the pay config using the saved order id, and the
        // result is passed straight to confirmPay with -1L.
        ServiceProviderInfo info = MiraBexManager.getInstance().getPayConfig().findServiceProvider(savedOrderId);
        MiraBexManager.getInstance().confirmPay(info, serviceId, -1L);
    }

    /**
     * 添加支付监听
     */
    public static void addListener(IPayListener paylistener) {
        MiraBexManager.getInstance().setPayListener(paylistener);
    }

    /**
     * 去除ZePayManager监听
     */
    public static void removeListener(IPayListener payListener) {
        MiraBexManager.getInstance().clearPayListener(payListener);
    }

    /**
     * 设置测试模式
     */
    public static void setTest(boolean enable) {
        // The static server flag and the analytics test mode are switched together. The analytics
        // call is guarded, so if it fails the server flag is still changed.
        ServerUrls.useTestServer = enable;
        try {
            AthenaAnalytics.setTest(enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付操作结果回调
     */
    public interface IPayListener {
        void onPayProcess(int actionType, String savedOrderId, String serviceId, double amount);

        void onStart(int actionType, String savedOrderId, String serviceId);

        void onPayResult(int actionType, String savedOrderId, String serviceId, double money, String payWay);

        void onPayFail(int errorCode, String savedOrderId, String serviceId);
    }

}
