/*
 * Shows a waiting screen while a payment runs and hands off to ResultActivity once MiraBexManager
 * reports an outcome. onCreate adapts the screen, styles the window, restores the order id and
 * registers a PayResultListener. onDestroy removes that listener, so registration is tied to the
 * activity's lifetime. The listener holds the activity only weakly. On a result or a failure
 * alike, it parses the order info JSON, starts ResultActivity with the amount, the order ids and,
 * for a nonzero status, the message, then finishes the activity. Back presses and the close
 * control both go through a confirm dialog instead of leaving at once.
 */
package com.transsion.mirabex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.mirabex.R;
import com.transsion.mirabex.MiraBex;
import com.transsion.mirabex.utils.AppUtils;
import com.transsion.mirabex.utils.ImmersiveUtils;
import com.transsion.mirabex.utils.LogHolder;
import com.transsion.mirabex.utils.ScreenAdapter;
import com.transsion.mirabex.utils.MiraBexManager;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Waiting screen shown while a payment runs. It listens to MiraBexManager for the final outcome,
 * opens ResultActivity with the details and then finishes itself.
 */
public class LoadingActivity extends AppCompatActivity {

    /**
     * Order id from the launching intent's "orderid" extra, or from saved state after recreation;
     * passed to MiraBexManager.setShowPayResult when the user quits.
     */
    private String orderId = null;
    /**
     * When true, onStop finishes the activity as soon as it stops being visible.
     */
    private boolean finishRequested = false;
    /**
     * Created once by registerPayListener and cleared in onDestroy after it has been removed from
     * MiraBexManager.
     */
    private PayResultListener payListener;

    /**
     * Applies a light status bar in the white colour before inflating the layout; in night mode it
     * also switches the status bar to dark mode and applies immersive styling.
     */
    private void setupWindow() {
        AppUtils.setLightStatusBar(getWindow(), true);
        AppUtils.setStatusBarColor(this, R.color.pay_white);
        setContentView(R.layout.activity_loading);
        if (isDarkMode(LoadingActivity.this)) {
            ImmersiveUtils.setStatusBarDarkMode(this, true);
            ImmersiveUtils.applyImmersive(this);
        }
    }

    private boolean isDarkMode(Context context) {
        // Masking keeps only the night bits of uiMode, so other uiMode flags don't affect the
        // comparison.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen adaptation runs before setupWindow inflates the layout, so the inflated views use
        // the adapted metrics.
        ScreenAdapter.init(getApplication());
        ScreenAdapter.adaptWidth(this, 450.0F);

        setupWindow();

        readOrderId(savedInstanceState);

        registerPayListener();
    }

    /**
     * Saved state wins over the intent: after recreation the value written by onSaveInstanceState
     * replaces the intent extra, even when that saved value is null.
     */
    private void readOrderId(Bundle savedInstanceState) {
        orderId = getIntent().getStringExtra("orderid");
        if (savedInstanceState != null) {
            orderId = savedInstanceState.getString("orderid");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("orderid", orderId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so the activity never closes directly and the user has to confirm
        // in the quit dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showQuitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with registerPayListener in onCreate; without this, MiraBexManager would keep a
        // listener whose activity is gone.
        MiraBexManager.getInstance().removeListener(payListener);
        payListener = null;
    }

    /**
     * The sure button gets a null listener. Only the cancel button, labelled as quitting, tells
     * MiraBexManager not to show the result for orderId and then finishes.
     */
    private void showQuitDialog() {
        int color = getResources().getColor(R.color.pay_sure_red_text);
        new CommonDialog.Builder(LoadingActivity.this)
                .setSureColor(color)
                .setTitle(getString(R.string.pay_not_wait))
                .setSureButton(null, getString(R.string.pay_wait_new))
                .setCancelButton(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Any exception from the manager is swallowed so that the activity still
                        // finishes.
                        try {
                            MiraBexManager.getInstance().setShowPayResult(false, orderId);
                        } catch (Exception e) {

                        }
                        finish();
                    }
                }, getString(R.string.pay_quit))
                .create().show();
    }

    @Override
    public void finish() {
        // Restores full screen adaptation with ScreenAdapter.adaptAll only on the first finish
        // call while the activity is still live; later calls skip it.
        if (this != null && !this.isDestroyed() && !this.isFinishing()) {
            ScreenAdapter.adaptAll(this);
        }
        super.finish();
    }

    /**
     * Public with a View parameter so it can serve as a click target; it shows the same quit
     * dialog as the back key.
     */
    public void onClose(View view) {
        showQuitDialog();
    }


    private void registerPayListener() {
        // Reuses an existing listener, so repeated calls add the same instance rather than
        // creating a new one each time.
        if (payListener == null) {
            payListener = new PayResultListener(this);
        }
        MiraBexManager.getInstance().addListener(payListener);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Posting to the close view runs the check on the UI thread after 500 ms; the keyboard is
        // hidden only if the input method reports it is active.
        findViewById(R.id.imageView_close).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (((InputMethodManager) LoadingActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive()) {
                        ((InputMethodManager) LoadingActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(LoadingActivity.this.findViewById(R.id.imageView_close).getWindowToken(), 2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch-down hides the keyboard, so tapping anywhere dismisses it; the event still
        // goes on to normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            this.getCurrentFocus();
            this.hideKeyboard(this.findViewById(R.id.imageView_close).getWindowToken());
        }

        return super.dispatchTouchEvent(ev);
    }

    private void hideKeyboard(IBinder token) {
        // The close view has a null token while it is not attached to a window, and then nothing
        // is done.
        if (token != null) {
            ((InputMethodManager)this.getSystemService("input_method")).hideSoftInputFromWindow(token, 2);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

        if(finishRequested) {
            LogHolder.logger.d("LoadingActivity start to Finish self");
            finish();
        }
    }

    /**
     * Static, with a weak reference, so MiraBexManager holding this listener does not keep the
     * activity alive.
     */
    private static class PayResultListener implements MiraBex.IPayListener {

        WeakReference<LoadingActivity> activityRef;

        PayResultListener(LoadingActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Start and progress events are ignored; only the final outcome leads to the result
         * screen.
         */
        @Override
        public void onStart(int paySource, String cpOrderId, String outTradeNo) {

        }

        @Override
        public void onPayProcess(int productId, String cpOrderId, String outTradeNo, double amount) {

        }

        @Override
        public void onPayResult(int productId, String cpOrderId, String outTradeNo, double amount, String orderInfo) {
            Activity activity = activityRef.get();
            // Ignores callbacks once the activity is gone or closing, so a late outcome does not
            // open ResultActivity from a dead activity.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            try {
                // orderInfo must be JSON with status, amount, cpOrderId, orderId and message. With
                // status 1 and message "timeout", a "result" extra is added, which ResultActivity
                // shows as failure; with status 0 the extra is left out and success is shown. A
                // missing key or bad JSON throws, is printed, and no result screen opens.
                JSONObject object = new JSONObject(orderInfo);
                int status = object.getInt("status");
                double amountId = object.getDouble("amount");
                String cp_order_id = object.getString("cpOrderId");
                String order_id = object.getString("orderId");
                String message = object.getString("message");
                Intent intent = new Intent(activity, ResultActivity.class);
                if (status != 0) {
                    intent.putExtra("result", message);
                }
                intent.putExtra("amount_id", amountId);
                intent.putExtra("cp_order_id", cp_order_id);
                intent.putExtra("order_id", order_id);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs whether parsing succeeded or not, so once an outcome passes the guard the
            // waiting screen closes.
            activity.finish();
        }

        @Override
        public void onPayFail(int productId, String cpOrderId, String orderInfo) {
            Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            try {
                JSONObject object = new JSONObject(orderInfo);
                int status = object.getInt("status");
                double amountId = object.getDouble("amount");
                String cp_order_id = object.getString("cpOrderId");
                String order_id = object.getString("orderId");
                String message = object.getString("message");
                Intent intent = new Intent(activity, ResultActivity.class);
                if (status != 0) {
                    intent.putExtra("result", message);
                }
                intent.putExtra("amount_id", amountId);
                intent.putExtra("cp_order_id", cp_order_id);
                intent.putExtra("order_id", order_id);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.finish();
        }
    }
}
