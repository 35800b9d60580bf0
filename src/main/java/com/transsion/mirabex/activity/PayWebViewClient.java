/*
 * Watches navigation in the payment WebView of WebViewActivity and ends the page once a URL
 * containing "payment/callback" is reached: it asks the activity to open the loading screen and
 * then finishes the activity. SSL errors are shown to the user in a CommonDialog. Confirming
 * proceeds with the load, while Cancel, a back key-up, or any exception while showing the dialog
 * cancels it, reports a payment failure and finishes the activity. Page-finished and error
 * callbacks drive the analytics reports and inject a history.back() override. detachActivity()
 * clears the activity reference, and the navigation and SSL paths check for null before using it.
 */
package com.transsion.mirabex.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.mirabex.R;
import com.transsion.mirabex.utils.LogHolder;
import com.transsion.mirabex.utils.MiraBexManager;

/**
 * The activity passed in must be a WebViewActivity, since its own methods are reached by casting
 * to that type.
 */
class PayWebViewClient extends WebViewClient {

    private Activity activity;
    /**
     * This is the URL that was loaded, or the raw HTML when no URL was given. It is matched
     * against page URLs with contains() in some callbacks and equals() in others.
     */
    private String targetUrl;
    /**
     * Set by onReceivedError when the current page URL contains targetUrl, and read in
     * onPageFinished to choose which report method runs.
     */
    private boolean pageLoadFailed = false;

    PayWebViewClient(Activity activity , String targetUrl){
        this.activity = activity;
        this.targetUrl = targetUrl;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        LogHolder.logger.i("shouldOverrideUrlLoading "+request.getUrl());
        if(request.getUrl().getPath() != null && request.getUrl().getPath().contains("payment/callback")){
            if(activity != null){
                ((WebViewActivity)activity).openLoadingActivity();
                activity.finish();
            }
        }
        return false;
    }

    /**
     * This older variant tests the whole URL string, so the marker anywhere in the URL, query
     * string included, matches.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogHolder.logger.i("shouldOverrideUrlLoading "+url);
        if(url.contains("payment/callback")){
           if(activity != null){
               ((WebViewActivity)activity).openLoadingActivity();
               activity.finish();
           }
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.i("MiraBex" , "onPageStarted:" + url);
        LogHolder.logger.i("onPageStarted "+url);
        super.onPageStarted(view, url, favicon);
        // This is the same callback check as in shouldOverrideUrlLoading, applied to every page
        // that starts loading, after the superclass call.
        if(url.contains("payment/callback")){
            if(activity != null){
                ((WebViewActivity)activity).openLoadingActivity();
                activity.finish();
            }
        }
    }

    /**
     * The load stays paused until proceed() or cancel() is called on the handler from one of the
     * dialog's paths.
     */
    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            try {
                if(activity != null) {
                    new CommonDialog.Builder(activity)
                            .setCancelColor(activity.getResources().getColor(R.color.pay_cancel_text))
                            .setSureColor(activity.getResources().getColor(R.color.pay_sure_red_text))
                            .setTitle(activity.getString(R.string.pay_ssl_tips))
                            .setSureButton(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    // proceed() continues the load despite the certificate error,
                                    // and the dialog then dismisses itself through CommonDialog's
                                    // button handling.
                                    if (handler != null) {
                                        handler.proceed();
                                    }
                                }
                            }, activity.getString(R.string.pay_ok))
                            .setCancelButton(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    abortSslLoad(handler);
                                }
                            }, activity.getString(R.string.pay_cancel))
                            .setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    // Only the key-up of back aborts, so one press aborts once.
                                    // Returning false leaves the dialog's default back handling in
                                    // place.
                                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                                        abortSslLoad(handler);
                                    }
                                    return false;
                                }
                            })
                            .create()
                            .show();
                }
            }catch (Exception e){
                // Any exception while building or showing the dialog takes the same abort path as
                // Cancel.
                abortSslLoad(handler);
            }

    }

    /**
     * Cancels the pending load, reports a failure with codes 0 and 0L and the activity's order id,
     * and then finishes the activity. Each step is skipped when its handler or activity is null.
     */
    private void abortSslLoad(SslErrorHandler handler){
        if(handler != null){
            handler.cancel();
        }
        if(activity != null) {
            MiraBexManager.getInstance().notifyPayFail(0, 0L, "SSL certificate validation failed.", ((WebViewActivity)activity).getOrderId());
            activity.finish();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.i("MiraBex" , "onPageFinished:" + view.getProgress());
        // A report is sent only when progress has reached 100 and the URL contains targetUrl.
        // Which report method runs depends on whether onReceivedError earlier set pageLoadFailed.
        if(view.getProgress()>=100 && url.contains(targetUrl)){
                if(pageLoadFailed){
                    ((WebViewActivity)activity).reportPaymentInput();
                }else{
                    ((WebViewActivity)activity).reportPaymentInputAgain();
                }
        }
        super.onPageFinished(view, url);
        // route the page's history.back() to the CloseObj bridge
        if(targetUrl.equals(url)){
            // This needs an exact match, unlike the contains() check above. The injected close
            // call is handled by WebViewActivity's JsBridge.
            view.evaluateJavascript(" window.history.back = function(){console.log('back'); CloseObj.close();}" ,null);
        }
    }

    /**
     * Called from WebViewActivity.onDestroy so that the null-checked paths stop using a destroyed
     * activity.
     */
    public void detachActivity(){
        activity = null;
    }


    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Log.i("MiraBex" , "onReceivedError:"+ view.getUrl());
        // This uses the WebView's current page URL, not the failing request's URL, so an error
        // reported for any request while the target page is shown sets the flag.
        if(view.getUrl().contains(targetUrl)){
            pageLoadFailed = true;
        }
        super.onReceivedError(view, request, error);
    }


}
