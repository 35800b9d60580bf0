/*
 * Runs an order payment from choosing a method to handling the gateway result.
 * showPaySelectionDialog lets the user pick Paytm or Mirabex, and reportStartPay posts the order
 * to the server. startPayTransaction then hands the returned "datas" object to the Paytm SDK or to
 * MiraBex, and each gateway outcome ends in onPaySucceed, onPayFailed or onPayCanceled. Before
 * each default step, the host's Callback.onCallNext is asked with a STATE_ value and an event
 * name; when it returns true, the host has taken over and the default step is skipped. Toasts go
 * through runOnUiThread, which drops them once the activity is finishing or destroyed.
 */
package com.transsion.shopnc.order;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.tencent.bugly.crashreport.CrashReport;
import com.transsion.shopnc.R;
import com.transsion.shopnc.activity.OrderDetailActivity;
import com.transsion.shopnc.env.Config;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.events.OrderListSearchEvent;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpManager;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.order.confirm.PayListBean;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.GXToast;
import com.transsion.mirabex.MiraBex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import zuo.biao.library.interfaces.OnHttpResponseListener;
import zuo.biao.library.util.StringUtil;

public class PayUtil {
    public static final String TAG = "PayUtil";
    /**
     * These values are passed as the state argument of Callback.onCallNext. STATE_INIT is sent
     * before a request starts and after a failure alert is confirmed; SUCCEED, FAILED and CANCELED
     * follow a gateway result.
     */
    public static final int STATE_INIT = 0;
    public static final int STATE_START = 1;
    public static final int STATE_CANCELED = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_SUCCEED = 4;
    public static final int STATE_FINISHED = 5;

    /**
     * Listener with one method for each of the three final payment outcomes.
     */
    public interface PayCallback {
        void onSucceed();

        void onCanceled();

        void onFailed();
    }

    /**
     * Builds display names from each entry's "payment_show" value, in list order, so index i
     * matches payment_list.get(i). A null entry or a missing key is still passed through
     * StringUtil.get, so no slot is skipped. A null or empty list returns null rather than an
     * empty array.
     */
    public static String[] getPaymentArray(List<JSONObject> payment_list) {
        String[] nameArray = null;
        if (payment_list != null && ! payment_list.isEmpty()) {
            nameArray = new String[payment_list.size()];
            int i = 0;
            for (JSONObject item : payment_list) {
                String key = item == null ? null : item.getString("payment_show");
                nameArray[i] = StringUtil.get(key);
                i++;
            }
        }
        return nameArray;
    }

    /**
     * Matching is exact and case-sensitive against the same names the selection dialog checks. An
     * empty or unknown name returns 0, which means no drawable.
     */
    @DrawableRes
    public static int getIcon(String name) {
        if(StringUtil.isEmpty(name)) {
            return 0;
        }
        switch(name) {
            case "COD":
                return R.mipmap.pay_cod;
            case "Mirabex":
                return R.mipmap.mirabex;
            case "Paytm":
                return R.mipmap.pay_paytm;
            case "Deposit":
                return R.mipmap.pay_deposit;
            default:
                return 0;
        }
    }


    //Paytm begin
    public static void startTransaction(final Activity context, Map<String, String> paramMap, PaytmPaymentTransactionCallback callback) throws Exception {
        // A null activity returns without starting anything and without calling any callback
        // method, so a progress dialog shown by the caller stays up.
        if (context == null) {
            return;
        }

        // Staging is the default service; production replaces it only when Config.isOnline reports
        // the live environment for this context.
        PaytmPGService Service = PaytmPGService.getStagingService();
        if (Config.isOnline(context)) {
            Service = PaytmPGService.getProductionService();
        }

        // paramMap carries the server-built order fields as strings; initialize must run on the
        // service before startPaymentTransaction.
        PaytmOrder Order = new PaytmOrder(paramMap);
        Service.initialize(Order, null);
        Service.startPaymentTransaction(context, false, true, callback);
    }
    //Paytm end

    public static void reportCancelPay(String cpOrderId) {
        // Only delegates to cancelPay.
        cancelPay(cpOrderId);
    }

    /**
     * Sends the cancel notice and forgets it: it posts pay_sn with the stored user key, and both
     * HTTP callbacks are empty. The server reply and any network failure are therefore ignored and
     * never shown.
     */
    public static void cancelPay(String cpOrderId) {
        Map<String, String> form = new HashMap<>();
        form.put("pay_sn", cpOrderId);
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        form.put("key", userKey);
        HttpNetwork.asyncPost(ApiUrl.cancelPay(), form, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(int httpCode, Exception e) {
            }
        });
    }

    public static void showPaySelectionDialog(final Activity context, ArrayList<PayListBean> nameArray, final String bizOrderId, final String category, final String action, final String from, final Callback callback) {
        // The list dialog opens only when there is at least one entry; a null or empty list only
        // shows the no-payment-method toast.
        if (nameArray != null && nameArray.size() > 0) {
            PayListDialog payListDialog = new PayListDialog(context, R.style.dialog, nameArray, -1);
            payListDialog.setOnClickListener(new PayListDialog.OnClickListener() {
                @Override
                public void onClick(@NotNull String name, int position) {
                    final boolean payTm;
                    // Only "Paytm" and "Mirabex" continue. Any other name, including "COD" and
                    // "Deposit", which getIcon knows, ends in the no-payment-method toast.
                    if ("Paytm".equals(name)) {
                        payTm = true;
                    } else if ("Mirabex".equals(name)) {
                        payTm = false;
                    } else {
                        PayUtil.showToast(context, R.string.pay_error_no_payment_method);
                        return;
                    }

                    // The host is asked first, with no pay order and STATE_INIT. On false,
                    // reportStartPay runs with isRepay true, so a payment started from this dialog
                    // always uses the repay endpoint.
                    if (! callback.onCallNext(context, bizOrderId, null, null, category, action, from, payTm, STATE_INIT, null, "showPaySelectionDialog", callback)) {
                        reportStartPay(context, bizOrderId, category, action, from, payTm, true, callback);
                    }
                }
            });
            payListDialog.show(context);
        } else {
            showToast(context, R.string.pay_error_no_payment_method);
        }
    }

    /**
     * callback must be non-null. The progress dialog shown here is dismissed first in both HTTP
     * callbacks, before any parsing.
     */
    public static void reportStartPay(final Activity context, final String bizOrderId, final String category, final String action, final String from, final boolean payTm, final boolean isRepay, @NonNull final Callback callback) {
        StatisticsUtil.event(category, "Click", category + "_Wait for payment_Proceed to Pay");
        callback.showProgressDialog();
        Map<String, String> form = new HashMap<>();
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        form.put("key", userKey);
        form.put("order_id", bizOrderId);
        // The chosen method reaches the server as lowercase "paytm" or "mirabex".
        form.put("pay_name", payTm ? "paytm" : "mirabex");

        HttpNetwork.asyncPost(isRepay ? ApiUrl.getRepay() : ApiUrl.getPay(), form, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onRepay: " + result);
                callback.dismissProgressDialog();
                try {
                    // Errors are checked in two layers: the top-level "error", then "datas.error".
                    // Either non-empty value is toasted and stops the flow. A null parse result or
                    // missing "datas" ends silently.
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);
                    if (jsonObject != null) {
                        String error = jsonObject.getString("error");
                        if (!TextUtils.isEmpty(error)) {
                            showToast(context, error);
                        } else {
                            com.alibaba.fastjson.JSONObject datas = jsonObject.getJSONObject("datas");
                            if (datas != null) {
                                String alertInfo = datas.getString("error");
                                if (!TextUtils.isEmpty(alertInfo)) {
                                    showToast(context, alertInfo);
                                } else {
                                    try {
                                        // datas is handed to the host as requestJSONObject, so a
                                        // host returning true can start the gateway itself with
                                        // the server data.
                                        if (! callback.onCallNext(context, bizOrderId, null, datas, category, action, from, payTm, STATE_INIT, null, "reportStartPay", callback)) {
                                            startPayTransaction(
                                                    context, datas, bizOrderId, category,
                                                    action, from, payTm, callback);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        showToast(context, R.string.pay_error);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse error only prints a stack trace; the user sees no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int httpCode, Exception e) {
                callback.dismissProgressDialog();
                showToast(context, R.string.pay_failed);
            }
        });
    }

    /**
     * Paytm takes string values, so datas is flattened with objectToString. Mirabex reads typed
     * fields straight from the JSONObject. Any exception from either start becomes the generic
     * pay_error toast.
     */
    public static void startPayTransaction(
            Activity context, JSONObject datas, String bizOrderId, String category,
            String action, String from, boolean payTm, Callback callback) {
        try {
            if (payTm) {
                startTransaction4Paytm(context, objectToString(datas), bizOrderId, category, action, from, callback);
            } else {
                startTransaction4Mirabex(context, datas, bizOrderId, category, action, from, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(context, R.string.pay_error);
        }
    }

    public static void startTransaction4Paytm(final Activity context, Map<String, String> paramMap, final String bizOrderId, final String category, final String action, final String from, final Callback callback) throws Exception {
        // Returns without feedback once the activity is finishing. The progress dialog is shown
        // again because reportStartPay already dismissed its own.
        if (context == null || context.isFinishing()) {
            return;
        }
        callback.showProgressDialog();

        // The pay order id is the "ORDER_ID" parameter, or null if absent. Every result handler
        // below reuses it as payOrderId.
        final String payOrderId = paramMap == null ? null : paramMap.get("ORDER_ID");

        // Start time for the response-time statistic, reported in seconds. For example, a response
        // after 12,500 ms is recorded as 12.5.
        final long time = System.currentTimeMillis();
        startTransaction(context, paramMap, new PaytmPaymentTransactionCallback() {
            @Override
            public void onTransactionResponse(Bundle inResponse) {
                callback.dismissProgressDialog();

                // A null bundle is only logged; after the dialog is dismissed, neither onCallNext
                // nor any result handler runs.
                if (inResponse == null) {
                    Log.e(TAG, "onTransactionResponse: inResponse si null !!!");
                } else {
                    boolean success = false;
                    String alertInfo = null;

                    String responseCode = null;
                    try {
                        responseCode = inResponse.getString("RESPCODE");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (responseCode != null) {
                        Map<Integer, String> dimensionIdValueMap = new HashMap<>(1);
                        dimensionIdValueMap.put(24, responseCode);
                        StatisticsUtil.event(category, "Response", category + "_All_Wait for payment_Payment Response", ((System.currentTimeMillis() - time) / 1000f), dimensionIdValueMap);

                        // Only "01" counts as success. "810" adds a toast but is still a failure.
                        // Any other code, or a missing RESPCODE, fails without an extra toast.
                        switch (responseCode) {
                            case "01":
                                success = true;
                                break;
                            case "810": //Page closed by customer after landing on payment gateway page.
                                alertInfo = PriceUtil.getStringByid(context, R.string.page_closed_by_customer_after_landing_on_payment_gateway_page);
                                break;
                            default:
                                break;
                        }
                    }

                    String responseMessage = null;
                    try {
                        responseMessage = inResponse.getString("RESPMSG");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The toast is skipped when there is no alert text or the activity is
                    // finishing.
                    if (! context.isFinishing() && alertInfo != null) {
                        showToast(context, alertInfo);
                    }

                    // RESPMSG reaches only the host, as info. The default failure path always
                    // shows the generic payment_failed text instead.
                    if (! callback.onCallNext(context, bizOrderId, payOrderId, null, category, action, from, true, success ? STATE_SUCCEED : STATE_FAILED, responseMessage, "startTransaction4Paytm", callback)) {
                        if (success) {
                            onPaySucceed(context, bizOrderId, payOrderId, category, action, from, callback);
                        } else {
                            onPayFailed(context, bizOrderId, payOrderId, category, action, from, context.getString(R.string.payment_failed), callback);
                        }
                    }
                }
            }

            @Override
            public void networkNotAvailable() {
                // This error callback and the three after it behave the same way: they log,
                // dismiss, and toast unless the activity is finishing. They never call onCallNext,
                // so the host gets no state for them.
                Log.e(TAG, "networkNotAvailable");
                callback.dismissProgressDialog();
                if (! context.isFinishing()) {
                    showToast(context, context.getString(R.string.net_error));
                }
            }

            @Override
            public void clientAuthenticationFailed(String inErrorMessage) {
                Log.e(TAG, "clientAuthenticationFailed: " + inErrorMessage);
                callback.dismissProgressDialog();
                if (! context.isFinishing()) {
                    showToast(context, inErrorMessage);
                }
            }

            @Override
            public void someUIErrorOccurred(String inErrorMessage) {
                Log.e(TAG, "someUIErrorOccurred: " + inErrorMessage);
                callback.dismissProgressDialog();
                if (! context.isFinishing()) {
                    showToast(context, inErrorMessage);
                }
            }

            @Override
            public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {
                Log.e(TAG, "onErrorLoadingWebPage: " + inErrorMessage);
                callback.dismissProgressDialog();
                if (! context.isFinishing()) {
                    showToast(context, inErrorMessage);
                }
            }

            @Override
            public void onBackPressedCancelTransaction() {
                Log.e(TAG, "onBackPressedCancelTransaction: ");
                callback.dismissProgressDialog();
                // A back press counts as a cancel. On the default path, payOrderId is also passed
                // as cpOrderId, so cancelPay is sent for the Paytm ORDER_ID whenever that id is
                // non-empty.
                if (! callback.onCallNext(context, bizOrderId, payOrderId, null, category, action, from, true, STATE_CANCELED, PayUtil.getString(context, R.string.payment_transaction_canceled), "startTransaction4Paytm", callback)) {
                    onPayCanceled(context, payOrderId, bizOrderId, payOrderId, category, action, from, callback);
                }
            }

            @Override
            public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
                // This cancel path only toasts; no state reaches the host and no alert or
                // navigation follows.
                Log.d(TAG, "Payment Transaction Canceled " + inErrorMessage);
                callback.dismissProgressDialog();
                showToast(context, PriceUtil.getStringByid(R.string.payment_transaction_canceled));
            }
        });
    }


    public static void startTransaction4Mirabex(final Activity context, JSONObject paramMap, final String bizOrderId, final String category, final String action, final String from, final Callback callback) throws Exception {
        // Shows a fixed English message instead of a string resource.
        if (paramMap == null) {
            showToast(context, "Order info is error!");
            return;
        }

        // Mirabex uses the overload that passes cancelable true.
        callback.showProgressDialog(true);

        // This is the merchant order id from "cpOrderId". It is the id used for the server start
        // notice and for the cancel notice.
        final String cpOrderId = paramMap == null ? null : paramMap.getString("cpOrderId"); // Cp订单号
        // The listener is registered before MiraBex.startPay so that a result delivered during the
        // start call is not missed. Only onPayResult and onPayFail unregister it, or a start call
        // that throws. onStart and onPayProcess leave it in place.
        final MiraBex.IPayListener listener = new MiraBex.IPayListener() {
            @Override
            public void onStart(int code, String msg, String orderId) {
            }

            @Override
            public void onPayProcess(int code, String msg, String orderId, double amount) {
            }

            @Override
            public void onPayResult(final int code, String msg, final String payOrderId, double amount, String message) {
                // The listener is removed before anything else so that a repeated callback does
                // not deliver a second result to this order.
                removeMirabexListener(this);
                callback.dismissProgressDialog();

                // Every onPayResult call is reported as STATE_SUCCEED, carrying the payOrderId the
                // library returns.
                if (! callback.onCallNext(context, bizOrderId, payOrderId, null, category, action, from, false, STATE_SUCCEED, null, "startTransaction4Zepay", callback)) {
                    onPaySucceed(context, bizOrderId, payOrderId, category, action, from, callback);
                }
            }

            @Override
            public void onPayFail(final int code, String msg, final String orderId) {
                removeMirabexListener(this);
                callback.dismissProgressDialog();

                // code -1 means the user canceled the payment
                if (! callback.onCallNext(context, bizOrderId, orderId, null, category, action, from, false, code == -1 ? STATE_CANCELED : STATE_FAILED, null, "startTransaction4Zepay", callback)) {
                    if (code == -1) {
                        // A cancel passes cpOrderId, so the server cancel notice uses the merchant
                        // id. The failure path passes only the library's orderId and sends no
                        // cancel notice.
                        onPayCanceled(context, cpOrderId, bizOrderId, orderId, category, action, from, callback);
                    } else {
                        onPayFailed(context, bizOrderId, orderId, category, action, from, context.getString(R.string.payment_failed), callback);
                    }
                }
            }
        };
        MiraBex.addListener(listener);

        // The server is notified of the start only when MiraBex.startPay returns true. A start
        // that returns false reports through onPayFail; one that throws reaches no listener.
        boolean started;
        try {
            // amount is read as a double from "amount", and countryCode and currency as strings
            // from datas.
            started = MiraBex.startPay(
                    context,
                    paramMap.getDouble("amount"),
                    cpOrderId,
                    paramMap.getString("countryCode"),
                    paramMap.getString("currency"));
        } catch (RuntimeException e) {
            // Before rethrowing, the listener is removed and the dialog dismissed.
            // startPayTransaction's catch then shows pay_error.
            removeMirabexListener(listener);
            callback.dismissProgressDialog();
            throw e;
        }
        if (started) {

            // The server learns of the start with cpOrderId as pay_sn; the reply is ignored.
            onMirabexStartPay(context, cpOrderId);
        }
    }

    public static void onMirabexStartPay(Activity context, String pay_sn) {
        // Sends with requestCode 0 and a listener that discards the response.
        onMirabexStartPay(context, pay_sn, 0, new OnHttpResponseListener() {
            @Override
            public void onHttpResponse(int requestCode, String resultJson, Exception e) {

            }
        });
    }

    /**
     * Passes pay_sn and requestCode straight to HttpManager.startPay.
     */
    public static void onMirabexStartPay(Activity context, String pay_sn, int requestCode, OnHttpResponseListener onHttpResponseListener) {
        //发送通知服务器
        HttpManager.startPay(pay_sn, requestCode, onHttpResponseListener);
    }

    public static void removeMirabexListener(MiraBex.IPayListener iPayListener)  {
        // A failure to remove is sent to Bugly as a caught exception instead of propagating, so
        // the result handler that called this still runs its remaining steps.
        try {
            MiraBex.removeListener(iPayListener);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Hooks that the host screen supplies. onCallNext is asked before each default step; returning
     * true means the host handled the step and PayUtil does nothing more. The event argument names
     * the calling step, and the callback passes itself along so the host can call back into
     * PayUtil.
     */
    public interface Callback {

        void showProgressDialog(boolean cancelable);

        void showProgressDialog();

        void dismissProgressDialog();

        boolean onCallNext(final Activity context, final String bizOrderId, final String payOrderId, final JSONObject requestJSONObject, final String category, final String action, final String containerName, final boolean isPaytm, final int state, final String info, final String event, final Callback callback);

    }

    /**
     * An empty cpOrderId skips the server cancel notice. Both an alert and a toast are shown.
     * Confirming the alert asks the host with STATE_CANCELED and then, by default, opens the order
     * detail screen.
     */
    public static void onPayCanceled(final Activity context, String cpOrderId, final String bizOrderId, final String payOrderId, final String category, final String action, final String containerName, final Callback callback) {
        Log.e(TAG, "onPayCanceled ");

        if (! TextUtils.isEmpty(cpOrderId)) {
            // 支付取消
            cancelPay(cpOrderId);
        }

        StatisticsUtil.event(category, "Click", category + "_All_Wait for payment_Cancel payment");

        //支付被取消
        new AlertView(
                "",
                PriceUtil.getStringByid(context, R.string.transaction_canceled),
                null,
                new String[]{context.getString(R.string.t_confirm)},
                null,
                context,
                AlertView.Style.Alert,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (! callback.onCallNext(context, bizOrderId, payOrderId, null, category, action, containerName, true, STATE_CANCELED, null, "onPayCanceled", callback)) {
                            // Skipped when already on the order detail screen, so a second copy
                            // does not open on top of it.
                            if (!(context instanceof OrderDetailActivity)) {
                                StatisticsUtil.clickEvent(category, action);
                                OrderDetailActivity.goOrderDetailActivity(context, bizOrderId, containerName);
                            }
                        }
                    }
                }).show();
        showToast(context, context.getString(R.string.payment_transaction_canceled));
    }

    /**
     * An empty alertMessage falls back to payment_failed. Here the click statistic is recorded
     * before the host is asked, and the host gets STATE_INIT so it can offer another attempt.
     */
    public static void onPayFailed(final Activity context, final String bizOrderId, final String payOrderId, final String category, final String action, final String containerName, String alertMessage, final Callback callback) {
        Log.e(TAG, "onPayFailed ");

        StatisticsUtil.event(category, "Click", category + "_All_Wait for payment_Failed payment");

        //支付失败
        String s = TextUtils.isEmpty(alertMessage) ? getString(context, R.string.payment_failed) : alertMessage;
        new AlertView(
                "",
                s,
                null,
                new String[]{context.getString(R.string.t_confirm)},
                null,
                context,
                AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // The alert can outlive its activity, so a tap after it has finished or been
                // destroyed does nothing.
                if (context == null || context.isFinishing() || context.isDestroyed()) {
                    return;
                }
                StatisticsUtil.clickEvent(category, action);
                if (! callback.onCallNext(context, bizOrderId, payOrderId, null, category, action, containerName, true, STATE_INIT, null, "onPayFailed", callback)) {
                    if (! (context instanceof OrderDetailActivity)) {
                        OrderDetailActivity.goOrderDetailActivity(context, bizOrderId, containerName);
                    }
                }
            }
        }).show();
    }

    /**
     * No alert is shown here. Unlike the cancel and failure paths, the default path opens order
     * detail right away and does not check whether the activity is already OrderDetailActivity.
     */
    public static void onPaySucceed(final Activity context, final String bizOrderId, final String payOrderId, final String category, final String action, final String containerName, Callback callback) {
        StatisticsUtil.event(category, "Click", category + "_All_Wait for payment_Succeed payment");

        // 刷新Unpaid列表
        OrderListSearchEvent event = new OrderListSearchEvent();
        // An empty search name is posted so that order lists subscribed to the event reload,
        // including the unpaid list.
        event.setSearchName("");
        EventBus.getDefault().post(event);

        if (! callback.onCallNext(context, bizOrderId, payOrderId, null, category, action, containerName, true, STATE_SUCCEED, null, "onPaySucceed", callback)) {
            StatisticsUtil.clickEvent(category, action);
            OrderDetailActivity.goOrderDetailActivity(context, bizOrderId, containerName);
        }
    }

    public static String getString(Context context, @StringRes int resId) {
        // A null context gives "" instead of throwing.
        return context == null ? "" : context.getResources().getString(resId);
    }

    public static void showToast(final Activity context, @StringRes final int resId) {
        // A null activity gives a null message; runOnUiThread then drops the toast, so this never
        // throws.
        showToast(context, context == null ? null : context.getResources().getString(resId));
    }

    public static void showToast(final Activity context, final String msg) {
        runOnUiThread(context, new Runnable() {
            @Override
            public void run() {
                GXToast.showToast(context, msg);
            }
        });
    }

    public static void runOnUiThread(final Activity context, final Runnable runnable) {
        // The runnable is dropped silently when the activity is null, finishing or destroyed.
        // Otherwise Activity.runOnUiThread runs it at once on the UI thread or posts it there.
        if (context != null && ! context.isFinishing() && ! context.isDestroyed())
            context.runOnUiThread(runnable);
    }

    /**
     * Each value is converted with String.valueOf, so a null value becomes "null" and nested
     * objects become their toString text. For example, {"TXN_AMOUNT": 10.5} becomes {"TXN_AMOUNT":
     * "10.5"}. A null or empty map returns null, not an empty map.
     */
    public static Map<String, String> objectToString(Map<String, Object> map) {
        Set<Map.Entry<String, Object>> set = map == null || map.isEmpty() ? null : map.entrySet();
        Map<String, String> newMap = null;
        if (set != null && ! set.isEmpty()) {
            newMap = new HashMap<>();
            for (Map.Entry<String, Object> e : set) {
                newMap.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return newMap;
    }

}
