/*
 * Hosts the payment page in a WebView and moves the user on to LoadingActivity or ResultActivity
 * when the payment ends. onCreate reads the URL or HTML, the order id and any saved state,
 * registers a PayListener with MiraBexManager, and configures the WebView with PayWebViewClient
 * and a chrome client that turns JavaScript alert and confirm into CommonDialog prompts. Exits
 * come from the back-key dialog, the CloseObj bridge called by page script, a callback URL seen by
 * PayWebViewClient, and pay results or failures pushed from MiraBexManager. Every path that starts
 * LoadingActivity also sends a loading-result analytics event. onDestroy unregisters the listener,
 * detaches the client and destroys the WebView.
 */
package com.transsion.mirabex.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.mirabex.R;
import com.transsion.mirabex.MiraBex;
import com.transsion.mirabex.utils.AppUtils;
import com.transsion.mirabex.utils.LogHolder;
import com.transsion.mirabex.utils.PayAnalytics;
import com.transsion.mirabex.utils.MiraBexManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class WebViewActivity extends Activity {

    /**
     * Null after releaseWebView() has run in onDestroy.
     */
    WebView webView;
    private MiraBex.IPayListener payListener;
    private PayWebViewClient webViewClient;
    /**
     * Read from the intent extra "orderid" and replaced from saved state on recreation. It keys
     * the pay-info lookups for analytics and is passed to LoadingActivity.
     */
    private String orderId = null;
    /**
     * It is saved and restored across recreation, so onPayFail keeps skipping its dialog after a
     * rotation.
     */
    boolean finished = false; // set once the timeout dialog has been confirmed
    /**
     * Alert and confirm return true, so the WebView shows no dialog of its own. The script waits
     * until the JsResult is confirmed or cancelled from the CommonDialog.
     */
    public WebChromeClient chromeClient = new WebChromeClient(){
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The VdsAgent start and end calls wrap the superclass call and the progress log.
            VdsAgent.onProgressChangedStart(view, newProgress);
            super.onProgressChanged(view, newProgress);
            Log.i("MiraBex" , "webLoadProcess:"+ newProgress);
            VdsAgent.onProgressChangedEnd(view, newProgress);
        }

        // OK confirms the result, while Cancel or a back key-up cancels it. In each case the
        // dialog then closes through CommonDialog's own dismiss or its default back handling.
        @Override
        public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
            if (!isFinishing()) {
                try {
                    // The script's message becomes the dialog title, and the button colours come
                    // from the payment colour resources.
                    new CommonDialog.Builder(WebViewActivity.this)
                            .setCancelColor(getResources().getColor(R.color.pay_cancel_text))
                            .setSureColor(getResources().getColor(R.color.pay_sure_red_text))
                            .setTitle(message)
                            .setSureButton(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                   VdsAgent.onClick(this, v);
                                   if(result != null){
                                       result.confirm();
                                   }
                                }
                            }, getString(R.string.pay_ok))
                            .setCancelButton(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    if(result != null){
                                        result.cancel();
                                    }
                                }
                            }, getString(R.string.pay_cancel))
                            .setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                                        if(result != null){
                                            result.cancel();
                                        }
                                    }
                                    return false;
                                }
                            })
                            .create()
                            .show();
                } catch (Exception e) {
                }
            }
            return true;
        }

        // This uses the same dialog as onJsAlert. For confirm(), result.confirm() makes the
        // script's call return true and result.cancel() makes it return false.
        @Override
        public boolean onJsConfirm(WebView view, String url, final String message, final JsResult result) {
            if (!isFinishing()) {
                try {
                    new CommonDialog.Builder(WebViewActivity.this)
                            .setCancelColor(getResources().getColor(R.color.pay_cancel_text))
                            .setSureColor(getResources().getColor(R.color.pay_sure_red_text))
                            .setTitle(message)
                            .setSureButton(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    if(result != null){
                                        result.confirm();
                                    }
                                }
                            }, getString(R.string.pay_ok))
                            .setCancelButton(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    if(result != null){
                                        result.cancel();
                                    }
                                }
                            }, getString(R.string.pay_cancel))
                            .setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                                        if(result != null){
                                            result.cancel();
                                        }
                                    }
                                    return false;
                                }
                            })
                            .create()
                            .show();
                } catch (Exception e) {
                }
            }
            return true;
        }
    };

    /**
     * Must run before anything touches webView, because the WebView is looked up from the layout
     * set here.
     */
    private void initViews() {
        AppUtils.setLightStatusBar(getWindow(), true);
        AppUtils.setStatusBarColor(this, R.color.pay_white);
        setContentView(R.layout.activity_webview);

        webView = findViewById(R.id.webview);
    }

    /**
     * Settings, the JavaScript bridge and both clients are installed only after loadUrl or
     * loadData has been called with the real content.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        payListener = new PayListener(this);
        MiraBexManager.getInstance().addListener(payListener);
        // A placeholder page is shown until the real URL or HTML below replaces it.
        webView.loadData("<HTML>Waiting...</HTML>", "text/html", "utf-8");
        VdsAgent.loadData((View) webView, "<HTML>Waiting...</HTML>", "text/html", "utf-8");
        String url = getIntent().getStringExtra("pay_web_url");
        String html = getIntent().getStringExtra("pay_web_data");
        try {
            orderId = getIntent().getStringExtra("orderid");
        }catch (Exception e){
            e.printStackTrace();
        }
        // On recreation the saved order id and finished flag replace the intent values, so a
        // timeout dialog that was already confirmed is not shown again.
        if(savedInstanceState != null){
            orderId = savedInstanceState.getString("orderid");
            finished = savedInstanceState.getBoolean("finish" ,false);
        }
        LogHolder.logger.d("webUrl:"+url);
        // A URL takes priority. The HTML extra is used only when no URL was passed, and it is
        // loaded with no encoding given.
        if (url != null) {
            webView.loadUrl(url);
            VdsAgent.loadUrl((View) webView, url);
        } else {
            webView.loadData(html, "text/html", null);
            VdsAgent.loadData((View) webView, html, "text/html", null);
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setSaveFormData(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, HTTP resources are blocked on HTTPS pages.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Fixing the zoom at 100 stops the system font scale from resizing the page text.
        webSettings.setTextZoom(100);
        // JavaScript has to be on for the CloseObj bridge and for the history.back override that
        // PayWebViewClient injects.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAppCachePath("");
        webSettings.setAppCacheEnabled(true);
        // The bridge is exposed to page script under the name CloseObj, and its close method ends
        // the page the same way the callback URL does.
        webView.addJavascriptInterface(new JsBridge(), "CloseObj");
        webView.setWebChromeClient(chromeClient);
        VdsAgent.setWebChromeClient(webView, chromeClient);
        // The client matches page URLs against the URL, or against the HTML string when the URL is
        // null or empty.
        webViewClient = new PayWebViewClient(this, TextUtils.isEmpty(url)?html:url);
        webView.setWebViewClient(webViewClient);

    }

    /**
     * Called by PayWebViewClient when a callback URL appears. It only reports and starts
     * LoadingActivity; the client finishes this activity right afterwards.
     */
    public void openLoadingActivity(){
            reportLoadingResult();
            LogHolder.logger.d("openLoadingAct-ShowPayResult-orderid2:" + orderId);
            Intent intent = new Intent(this, LoadingActivity.class);
            intent.putExtra("orderid" , orderId);
            startActivity(intent);
    }

    /**
     * Builds the event from the stored pay info for orderId. A null map, a missing key, or an
     * unparsable spid or amt throws, and the exception is caught and printed, so nothing is sent.
     */
    public void reportPaymentInput(){
        try {
            ConcurrentHashMap<String , String> payInfo = MiraBexManager.getInstance().getPayInfo(orderId);
            PayAnalytics.newBuilder().setEventName("zp_null_paynow_wt")
                    .setSpId(Long.parseLong(payInfo.get("spid")))
                    .setCountryCode(payInfo.get("cc"))
                    .setCurrency(payInfo.get("cur"))
                    .setAmountValue(Double.parseDouble(payInfo.get("amt")))
                    .setOrder(payInfo.get("order")).setCode(0).setPayLoad(1).setLoadResult( 1).setPageId2("zp_paymentinput").submitCommon(10437006);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the same event, with the same fields and codes, as reportPaymentInput.
     * PayWebViewClient calls this one when no load error was recorded.
     */
    public void reportPaymentInputAgain(){
        try {
            ConcurrentHashMap<String , String> payInfo = MiraBexManager.getInstance().getPayInfo(orderId);
            PayAnalytics.newBuilder().setEventName("zp_null_paynow_wt")
                    .setSpId(Long.parseLong(payInfo.get("spid")))
                    .setCountryCode(payInfo.get("cc"))
                    .setCurrency(payInfo.get("cur"))
                    .setAmountValue(Double.parseDouble(payInfo.get("amt")))
                    .setOrder(payInfo.get("order")).setCode(0).setPayLoad(1).setLoadResult( 1).setPageId2("zp_paymentinput").submitCommon(10437006);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The saved values are the ones onCreate reads back when savedInstanceState is non-null.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("orderid" , orderId);
        outState.putBoolean("finish" , finished);
    }

    /**
     * The pay listener is removed and the client's activity reference cleared before the WebView
     * is torn down.
     */
    @Override
    protected void onDestroy() {
        MiraBexManager.getInstance().removeListener(payListener);
        webViewClient.detachActivity();
        releaseWebView();
        super.onDestroy();
    }

    private void releaseWebView() {
        if (webView != null) {
            // The page is replaced with empty content and its history cleared before the view is
            // removed from its parent and destroyed.
            webView.loadDataWithBaseURL(null,"","text/html","utf-8",null);
            VdsAgent.loadDataWithBaseURL((View) webView, null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            // Nulling the field makes a second call do nothing.
            webView = null;
        }
    }

    /**
     * Back never leaves the page directly: it opens the cancel-payment dialog and consumes the
     * key. Every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHanled ;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showCancelPayDialog();
            isHanled = true;
        }else{
            isHanled = super.onKeyDown(keyCode, event);
        }
        return isHanled;
    }

    /**
     * The methods are called from page script by name, as CloseObj.close.
     */
    public class JsBridge{
        @JavascriptInterface
        public void close(String s){
            LogHolder.logger.d("webCloseData:" + s);
            LogHolder.logger.d("openLoadingAct-ShowPayResult-orderid3:" + orderId);
            reportLoadingResult();
            Intent intent = new Intent(WebViewActivity.this, LoadingActivity.class);
            intent.putExtra("orderid" , orderId);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Only the sure button has a listener. Cancel has none and only dismisses the dialog, which
     * leaves the payment page open.
     */
    private void showCancelPayDialog() {
        new CommonDialog.Builder(this)
                .setSureColor(getResources().getColor(R.color.pay_sure_red_text))
                .setTitle(getString(R.string.pay_cancel_pay))
                .setSureButton(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Intent intent = new Intent(WebViewActivity.this, LoadingActivity.class);
                        intent.putExtra("orderid" , orderId);
                        startActivity(intent);
                        // The order is marked through markEager after LoadingActivity has been
                        // started and before the report is sent and the activity finishes.
                        MiraBexManager.getInstance().markEager(orderId);
                        reportLoadingResult();
                        finish();
                    }
                }, getString(R.string.pay_ok))
                .setCancelButton(null, getString(R.string.pay_cancel))
                .create()
                .show();
    }

    /**
     * Sends the "zp_null_res_ld" event for the loading page, built from the same pay-info fields
     * as the payment-input events, with load result 0 and no code or payload set. Failures are
     * caught and only printed.
     */
    private void reportLoadingResult(){
        try {
            ConcurrentHashMap<String , String> payInfo = MiraBexManager.getInstance().getPayInfo(orderId);
            PayAnalytics.newBuilder().setEventName("zp_null_res_ld")
                    .setSpId(Long.parseLong(payInfo.get("spid")))
                    .setCountryCode(payInfo.get("cc"))
                    .setCurrency(payInfo.get("cur"))
                    .setAmountValue(Double.parseDouble(payInfo.get("amt")))
                    .setOrder(payInfo.get("order")).setLoadResult(0).setPageId2("zp_payloading").submitCommon(10437006);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Holds the activity only through a weak reference, so MiraBexManager's listener list does not
     * keep a destroyed activity alive. Each callback that uses the activity checks the reference
     * first.
     */
    private static class PayListener implements MiraBex.IPayListener {
        WeakReference<WebViewActivity> activityRef;
        PayListener(WebViewActivity activityWeakReference){
            this.activityRef = new WeakReference<>(activityWeakReference);
        }
        @Override
        public void onStart(int result, String cpOrderId, String orderId) {

        }

        @Override
        public void onPayProcess(int status, String cpOrderId, String orderId, double amount) {

        }

        @Override
        public void onPayResult(int result, String cpOrderId, String orderId, double amount, String jsonResult) {
            final WebViewActivity activity = activityRef.get();
            // Results for an activity that has been collected, is finishing or is destroyed are
            // ignored.
            if(activity!= null && !activity.isFinishing() && !activity.isDestroyed() ) {
                try {
                    // The values come from the JSON string, not from the method parameters. A
                    // missing field throws and skips the ResultActivity start, but the activity
                    // still finishes below.
                    JSONObject jsonObject = new JSONObject(jsonResult);
                    int status = jsonObject.getInt("status");
                    double amountId = jsonObject.getDouble("amount");
                    String cpOrderId2 = jsonObject.getString("cpOrderId");
                    String orderId2 = jsonObject.getString("orderId");
                    String message = jsonObject.getString("message");
                    Intent intent = new Intent(activity, ResultActivity.class);
                    // The message is added as "result" only for a non-zero status; for status 0,
                    // ResultActivity gets no "result" extra.
                    if (status != 0) {
                        intent.putExtra("result", message);
                    }
                    intent.putExtra("amount_id", amountId);
                    intent.putExtra("cp_order_id", cpOrderId2);
                    intent.putExtra("order_id", orderId2);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The activity finishes whether or not ResultActivity was started.
                activity.finish();
            }
        }

        /**
         * Shows a timeout dialog unless one has already been confirmed, as recorded by the
         * finished flag. Outside taps do not close it, but back still does because cancelable
         * stays true.
         */
        @Override
        public void onPayFail(int failStage, String cpOrderId, String orderId) {
            final WebViewActivity activity = activityRef.get();
            if(activity!= null && !activity.isFinishing() && !activity.isDestroyed() && !activity.finished) {
                new CommonDialog.Builder(activity)
                        .setSureColor(activity.getResources().getColor(R.color.pay_sure_red_text))
                        .setTitle(activity.getString(R.string.pay_time_out))
                        .setCanceledOnTouchOutside(false)
                        .setSureButton(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // The flag is set before notifying, so a later onPayFail, or a
                                // recreated activity through saved state, shows no second dialog.
                                activity.finished = true;
                                // cpOrderId must be a numeric string. A non-numeric value makes
                                // parseLong throw before notifyPayFail and finish can run.
                                MiraBexManager.getInstance().notifyPayFail(-1, Long.parseLong(cpOrderId), "Payment timeout",activity.getOrderId());
                                activity.finish();
                            }
                        }, activity.getString(R.string.pay_ok))
                        .create()
                        .show();
            }
        }
    }
}
