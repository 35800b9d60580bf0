/*
 * Builds a manual test screen for the MiraBex payment SDK from text fields and four clickable
 * views. On creation it fills in a fresh order id and runs the mode button once, which calls
 * MiraBex.init and registers a pay listener. Pay reads the amount, order id, country and currency
 * fields and calls MiraBex.startPay. The listener callbacks store the returned spId in globalSpId,
 * which Confirm later parses and sends with the order id. The SDK callbacks report their results
 * as toasts.
 */
package com.transsion.shopnc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.core.utils.ToastUtil;
import com.transsion.shopnc.R;
import com.transsion.mirabex.ICountryCB;
import com.transsion.mirabex.MiraBex;

/**
 * Manual test screen for MiraBex. It generates an order id, switches between test and online mode,
 * starts a payment and confirms it.
 */
public class MirabexTestActivity extends Activity {

    private static final String TAG = "MirabexTestActivity";
    TextView etMainOrderId;
    TextView etMainCountry;
    TextView etMainAmount;
    TextView etMainCurrency;
    TextView tvMainGenerate;
    /**
     * Country code delivered by the init callback; it is only shown in a toast and is not read
     * anywhere else here.
     */
    String countryCoode;
    /**
     * Latest spId from onStart, onPayResult or onPayFail, each of which overwrites it; the Confirm
     * handler parses it as a long.
     */
    String globalSpId;
    /**
     * Starts false; the performClick at the end of onCreate flips it, so the screen opens in Test
     * mode.
     */
    boolean debug = false;
    TextView tvMainInit;

    /**
     * Intent for opening this screen; it carries no extras.
     */
    public static Intent createIntent(Context context){
        return new Intent(context,MirabexTestActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mirabex_test_activity);
        etMainOrderId = (TextView) findViewById(R.id.etMainOrderId);
        etMainCountry = (TextView) findViewById(R.id.etMainCountry);
        etMainAmount = (TextView) findViewById(R.id.etMainAmount);
        etMainCurrency = (TextView) findViewById(R.id.etMainCurrency);
        tvMainGenerate = (TextView) findViewById(R.id.tvMainGenerate);
        tvMainGenerate.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Joins the current milliseconds and a random int from 1000 to 1999 as text. If
                // the clock reads 123 and Math.random returns 0.25, the id is "1231250".
                String orderId = "" + System.currentTimeMillis() + (int) (Math.random() * 1000 + 1000);
                Log.d(TAG, "orderId = " + orderId);
                etMainOrderId.setText(orderId);
            }
        });
        // Runs the handler above once, so the order id field is filled before the user does
        // anything.
        tvMainGenerate.performClick();

        findViewById(R.id.tvMainPay).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The amount field must hold a number, because Double.parseDouble rejects empty or
                // non-numeric text. Such text is ignored.
                double amount;
                try {
                    amount = Double.parseDouble(getText(etMainAmount));
                } catch (NumberFormatException e) {
                    return;
                }
                // Each field is passed as plain text, or as an empty string if reading it fails;
                // only the amount is checked before the call.
                MiraBex.startPay(MirabexTestActivity.this, amount, getText(etMainOrderId), getText(etMainCountry), getText(etMainCurrency));

            }
        });
        findViewById(R.id.tvMainConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // globalSpId stays null until a pay callback stores an spId. Until then,
                // Long.parseLong cannot parse it, so Confirm does nothing until a payment has
                // started.
                long spId;
                try {
                    spId = Long.parseLong(globalSpId);
                } catch (NumberFormatException e) {
                    return;
                }
                // The order id is read again from the field at this moment, so editing it after
                // paying sends the edited id.
                MiraBex.confirm(spId, getText(etMainOrderId));
            }
        });
        tvMainInit = (TextView) findViewById(R.id.tvMainInit);
        tvMainInit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Each click toggles the mode, relabels the button and calls init and addListener
                // again with the new flag.
                debug = !debug;
                tvMainInit.setText("Current Mode:" + (debug ? "Test" : "Online") + ", Click to change");
                MiraBex.init(MirabexTestActivity.this, "YOUR_MIRABEX_APP_KEY", "YOUR_MIRABEX_CP_ID", debug, new ICountryCB() {
                    @Override
                    public void onResult(String s) {
                        countryCoode = s;
                        // runOnUiThread lets the toast be shown from whatever thread the SDK calls
                        // back on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast toast = Toast.makeText(MirabexTestActivity.this, "onResult  countryCoode = " + countryCoode, Toast.LENGTH_SHORT);
                                toast.show();
                                VdsAgent.showToast(toast);
                            }
                        });
                    }

                    @Override
                    public void onFail(int errorCode) {
                        // Codes -1 to -5 each show their own long toast through ToastUtil, called
                        // directly rather than through runOnUiThread; any other code shows
                        // nothing.
                        switch (errorCode) {
                            case -1:
                                ToastUtil.showLongToast("网络错误："+errorCode);
                                break;
                            case -2:
                                ToastUtil.showLongToast("服务器错误："+errorCode);
                                break;
                            case -3:
                                ToastUtil.showLongToast("SIM卡国家或定位国家不支持,但不影响后续支付,初始化成功："+errorCode);
                                break;
                            case -4:
                                ToastUtil.showLongToast("appkey或cpid错误："+errorCode);
                                break;
                            case -5:
                                ToastUtil.showLongToast("请勿重复初始化："+errorCode);
                                break;

                        }
                    }
                });
                // onStart, onPayResult and onPayFail all store the spId before posting a toast;
                // onPayProcess does nothing.
                MiraBex.addListener(new MiraBex.IPayListener() {
                    @Override
                    public void onStart(final int status, final String spId, final String orderId) {
                        globalSpId = spId;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast toast = Toast.makeText(MirabexTestActivity.this, "onStart  status = " + status + "; spId = " + spId + "; orderId = " + orderId, Toast.LENGTH_LONG);
                                toast.show();
                                VdsAgent.showToast(toast);
                            }
                        });
                    }

                    @Override
                    public void onPayProcess(int status, String spId, String orderId, double payAmount) {

                    }

                    @Override
                    public void onPayResult(final int status, final String spId, final String orderId, final double payAmount, final String description) {
                        globalSpId = spId;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast toast = Toast.makeText(MirabexTestActivity.this, "onPayResult  status = " + status + "; spId = " + spId + "; orderId = " + orderId + "; amount = " + payAmount + "; message = " + description, Toast.LENGTH_LONG);
                                toast.show();
                                VdsAgent.showToast(toast);
                            }
                        });

                    }

                    @Override
                    public void onPayFail(final int reason, final String spId, final String orderId) {
                        globalSpId = spId;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast toast = Toast.makeText(MirabexTestActivity.this, "onPayFail  status = " + reason + "; spId = " + spId + "; orderId = " + orderId, Toast.LENGTH_LONG);
                                toast.show();
                                VdsAgent.showToast(toast);
                            }
                        });
                    }
                });
            }

        });
        // Initialises MiraBex when the screen opens.
        tvMainInit.performClick();
    }

    /**
     * Returns the view's text, or the empty string if reading it throws, for example when tv is
     * null.
     */
    public String getText(TextView tv) {
        String s = "";
        try {
            s = tv.getText().toString();
        } catch (Exception e) {
        }
        return s;
    }
}
