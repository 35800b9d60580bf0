/*
 * Displays the final payment outcome together with a rotating advert strip. onCreate reads the
 * amount, the order ids and the optional "result" extra sent by LoadingActivity. It shows the
 * failure layout when "result" is present and the success layout otherwise, then starts loadAds.
 * loadAds runs requestAds on a pool thread. When the server returns at least one ad, a message to
 * ResultHandler brings the work back to the handler's thread, where startAdCarousel builds one
 * image and one dot per ad for a pager with a practically endless page count. A background thread
 * advances the pager every two seconds until onDestroy clears autoScrolling. Clicks report
 * analytics, notify the exit listener in CallbackHolder and close the screen or restart the
 * payment.
 */
package com.transsion.mirabex.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.net.Uri;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.core.pool.TranssionPoolManager;
import com.transsion.mirabex.R;
import com.transsion.mirabex.MiraBex;
import com.transsion.mirabex.utils.AppUtils;
import com.transsion.mirabex.utils.ImageLoader;
import com.transsion.mirabex.utils.LogHolder;
import com.transsion.mirabex.utils.PayAnalytics;
import com.transsion.mirabex.utils.MiraBexManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

import mirabex.payment.CallbackHolder;
import mirabex.payment.PaymentConfig;
import mirabex.payment.ServerUrls;

public class ResultActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Ad index, from 0 to the ad count minus 1, of the dot now enabled; onPageSelected disables it
     * before enabling the new one.
     */
    private int currentPosition = 0;
    private ViewPager viewPager;
    private LinearLayout pointContainer;
    private TextView descView;
    /**
     * Volatile because the auto-scroll thread reads it in its loop while the main thread sets it;
     * after it is cleared, the loop stops after at most one more page advance.
     */
    volatile boolean autoScrolling = false;
    /**
     * Set in onDestroy so that a carousel start message arriving later does nothing.
     */
    private boolean destroyed = false;
    private ArrayList<ImageView> adViews;
    private String[] pointDescs;
    private String orderId;
    /**
     * -1 for failure and 0 for success; sent as the result in analytics and kept across
     * recreation.
     */
    private int payResult = -1;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    ArrayList<AdItem> adItems = new ArrayList<>();
    private LinearLayout adLayout;

    /**
     * Amount from the intent, kept so that "pay again" can restart with the same value.
     */
    double amount;

    /**
     * Created during construction, so it delivers messages on the thread that built the activity.
     */
    private ResultHandler handler = new ResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        RecyclingImageView imageCp = findViewById(R.id.imageView_cp);
        TextView tvCp = findViewById(R.id.textView_cp);
        ImageView ivResult = findViewById(R.id.imageView_result);
        TextView tvResult = findViewById(R.id.textView_result);
        TextView tvCurrency = findViewById(R.id.textView_currency);
        TextView tvAmount = findViewById(R.id.textView_amount);
        TextView tvCpOrderId = findViewById(R.id.textView_cp_order_id);
        TextView tvPayMethod = findViewById(R.id.textView_pay_method);
        TextView tvOrderId = findViewById(R.id.textView_order_id);
        TextView tvTip = findViewById(R.id.textView_tip);
        TextView tvInfo = findViewById(R.id.textView_info);
        adLayout = findViewById(R.id.adLayout);

        // Without a country config and a selected provider, onCreate stops here: the views stay
        // unfilled and no ads load, because the rest dereferences both.
        if (MiraBexManager.getInstance().getCountryConfig() == null
                || MiraBexManager.getInstance().getCountryConfig().selectedProvider() == null) {
            return;
        }

        final PaymentConfig config = MiraBexManager.getInstance().getPayConfig();
        config.getProductInfo().loadLogo(imageCp);
        tvCp.setText(config.getProductInfo().getProductName());
        tvCurrency.setText(MiraBexManager.getInstance().getCurrency());
        // Defaults to 0 when the extra is absent.
        amount = getIntent().getDoubleExtra("amount_id", 0);
        tvAmount.setText(AppUtils.formatNumber(amount));
        // toHalfWidth needs a non-null string, so the intent must carry cp_order_id.
        tvCpOrderId.setText(toHalfWidth(getIntent().getStringExtra("cp_order_id")));

        orderId = getIntent().getStringExtra("order_id");
        // A missing or empty order id is shown as "-1", the same marker used for an unknown order.
        if (TextUtils.isEmpty(orderId) || "-1".equals(orderId)) {
            orderId = "-1";
        }
        tvOrderId.setText(orderId);

        tvPayMethod.setText(MiraBexManager.getInstance().getCountryConfig().selectedProvider().getSpName());

        // LoadingActivity adds "result" only for a nonzero status, so its presence alone marks
        // failure, and its text becomes the tip.
        if (getIntent().hasExtra("result")) {
            // 支付失败
            payResult = -1;
            ivResult.setImageResource(R.drawable.pay_fail);
            tvResult.setText(R.string.payment_failed);
            tvCurrency.setTextColor(getResources().getColor(R.color.pay_fail));
            tvAmount.setTextColor(getResources().getColor(R.color.pay_fail));
            tvInfo.setText(R.string.pay_fail_tip);
            tvTip.setText(getIntent().getStringExtra("result"));
        } else {
            // 支付成功
            payResult = 0;
            ivResult.setImageResource(R.drawable.pay_success);
            tvResult.setText(R.string.payment_successful);
            tvCurrency.setTextColor(getResources().getColor(R.color.pay_success));
            tvAmount.setTextColor(getResources().getColor(R.color.pay_success));
            tvInfo.setText(R.string.pay_success_time);
            Date date = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault());
            String time = formatter.format(date);
            tvTip.setText(time);
            // Retrying is offered only on the failure screen.
            findViewById(R.id.button_again).setVisibility(View.GONE);
        }

        // Restores only orderId and payResult, which then override the intent's values; the views
        // keep what the intent gave.
        if (savedInstanceState != null) {
            orderId = savedInstanceState.getString("orderId");
            payResult = savedInstanceState.getInt("payResult");
        }

        loadAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("orderId", orderId);
        outState.putInt("payResult", payResult);
    }

    /**
     * Reads spid, cc, cur, amt and order from the payment info that MiraBexManager keeps for
     * orderId, and sends them with payResult. closedBtnClicked becomes back 1 for the close icon
     * and 0 for the home button. A missing entry or an unparsable number throws; the exception is
     * printed and the event is dropped.
     */
    private void reportResult(boolean closedBtnClicked) {
        try {
            ConcurrentHashMap<String, String> params =  MiraBexManager.getInstance().getPayInfo(orderId);
            PayAnalytics.newBuilder()
                .setEventName("zp_payresult_resbtn_cl")
                .setSpId(Long.parseLong(params.get("spid")))
                .setCountryCode(params.get("cc"))
                .setCurrency(params.get("cur"))
                .setAmountValue(Double.parseDouble(params.get("amt")))
                .setOrder(params.get("order"))
                .setResult(payResult)
                .setBack(closedBtnClicked ?1 :0)
                .setPageId2("zp_payresult")
                .submitCommon(10437006);
        }catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    // 全角字符转半角
    private static String toHalfWidth(String str) {
        // Ideographic space 12288 becomes an ASCII space. Each fullwidth form from 65281 to 65374
        // moves down by 65248 to its ASCII counterpart; for example, fullwidth 'Ａ' 65313 becomes
        // 'A' 65. All other characters are kept.
        char[] c = str.toCharArray();
        for (int i = 0; i < c.length; ++i) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Resets SDK state in MiraBexManager each time this screen is destroyed, including
        // destruction for recreation.
        MiraBexManager.getInstance().resetSdk();
        // Stops the auto-scroll loop and blocks any carousel start message still pending.
        destroyed = true;
        autoScrolling = false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Pay again finishes this screen and starts a new payment with the same amount, merchant
        // order id, country code and currency; it is skipped if the country config is gone.
        if (v.getId() == R.id.button_again) {
            finish();
            if (MiraBexManager.getInstance().getCountryConfig() != null) {
                MiraBex.startPay(this, amount, getIntent().getStringExtra("cp_order_id"),
                        MiraBexManager.getInstance().getCountryConfig().getCountryCode(), MiraBexManager.getInstance().getCurrency());
            }
        }
        // Home and close both report analytics, differing only in the back flag, then notify the
        // host's exit listener before finishing.
        if (v.getId() == R.id.button_home || v.getId() == R.id.imageView_close) {

            if (v.getId() == R.id.button_home) {
                reportResult(false);
            }
            if (v.getId() == R.id.imageView_close) {
                reportResult(true);
            }

            if (CallbackHolder.listener != null) {
                CallbackHolder.listener.onExit();
            }
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After the exit listener is notified, the back key still gets default handling, so the
        // activity closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && CallbackHolder.listener != null) {
            CallbackHolder.listener.onExit();
        }
        return super.onKeyDown(keyCode, event);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    String requestAds(String spiUrl, String params) {
        if (params == null) {
            params = "";
        }

        HttpURLConnection connection = null;
        StringBuilder builder = new StringBuilder();
        try {
            URL realUrl = new URL(spiUrl);
            connection = (HttpURLConnection) realUrl.openConnection();

            if (connection instanceof HttpsURLConnection) {
            }

            connection.setRequestProperty("accept","*/*");
            connection.setRequestProperty("Content-Length", String.valueOf(params.length()));
            connection.setRequestMethod("POST");
            connection.setReadTimeout(20000);
            connection.setConnectTimeout(30000);
            connection.setDoInput(true);
            connection.setDoOutput(true);

            PrintWriter printWriter = new PrintWriter(connection.getOutputStream());
            printWriter.write(params);
            printWriter.flush();
            printWriter.close();

            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {

                InputStream inputStream = connection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));

                String line;
                while((line = bufferedReader.readLine()) != null) {
                    builder.append(line);
                }
                bufferedReader.close();
                inputStream.close();

                LogHolder.logger.json(builder.toString());
                // Cleared first, so a repeated request replaces the ads instead of appending
                // duplicates.
                adItems.clear();
                JSONArray array = new JSONArray(builder.toString());
                int smallLen = array.length();
                for(int i = 0;i < smallLen; i++){
                    JSONObject object = array.getJSONObject(i);
                    adItems.add(new AdItem(object.getString("picture"), object.getString("jumpUrl")));
                }

                if(adItems.size()>0){
                    setAdLayoutVisibility(View.VISIBLE);
                    // The handler ignores the message code; any message starts the carousel with
                    // the current adItems.
                    handler.sendEmptyMessage(1);
                }else{
                    setAdLayoutVisibility(View.GONE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            setAdLayoutVisibility(View.GONE);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return builder.toString();
    }

    /**
     * requestAds runs off the main thread, so visibility changes are posted to the UI thread.
     */
    private void setAdLayoutVisibility(final int visibility) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLayout.setVisibility(visibility);
            }
        });
    }

    /**
     * Must run on the UI thread because it builds views. bindViews has to come first, since
     * buildAdViews fills the dot container it finds, and setupPager needs both the dots and
     * adViews.
     */
    private void startAdCarousel(final ArrayList<AdItem> adItems) {
        if (destroyed) {
            return;
        }
        bindViews();
        buildAdViews(adItems);
        setupPager();
        // 每2秒自动滚动到下一页
        autoScrolling = true;
        new Thread() {
            @Override
            public void run() {
                // Each pass sleeps 2 s and then posts a one-page advance; an interruption only
                // cuts the wait short and does not end the loop.
                while (autoScrolling) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Formats ServerUrls.adsUrlTemplate with the country code and the provider id using
     * Locale.ENGLISH, so numbers format the same in every locale. The request runs as a pool task
     * so the network call does not block onCreate.
     */
    private void loadAds() {
        TranssionPoolManager.getInstance(3).addTask(new Runnable() {
            @Override
            public void run() {
                if (MiraBexManager.getInstance().getCountryConfig() != null
                        && MiraBexManager.getInstance().getCountryConfig().selectedProvider() != null) {
                    String productId = MiraBexManager.getInstance().getCountryConfig().getCountryCode();
                    long serviceProviderId = MiraBexManager.getInstance().getCountryConfig().selectedProvider().getProviderId();

                    String spiAdvertisingUrl = String.format(Locale.ENGLISH, ServerUrls.adsUrlTemplate(), productId, serviceProviderId);
                    requestAds(spiAdvertisingUrl, null);
                }
            }
        });
    }

    /**
     * Also registers this activity as page listener, so page changes drive the dots and the
     * description.
     */
    private void bindViews() {
        viewPager = findViewById(R.id.viewpager);
        // 注册页面改变的监听
        viewPager.setOnPageChangeListener(this);
        pointContainer = findViewById(R.id.ll_point_container);
        descView = findViewById(R.id.tv_desc);
    }

    /**
     * Creates one clickable ImageView and one 15 by 15 dot per ad, with a 10 left margin on every
     * dot except the first. Each image opens its jumpUrl with ACTION_VIEW. All dots start
     * disabled, and setupPager enables the first.
     */
    private void buildAdViews(ArrayList<AdItem> adUrls) {
        // One empty description per ad; onPageSelected indexes them by ad position.
        pointDescs = new String[adUrls.size()];
        Arrays.fill(pointDescs, "");
        LogHolder.logger.i("AD item size " + adUrls.size());

        adViews = new ArrayList<ImageView>();
        for (int i = 0; i < adUrls.size(); i++) {
            ImageView image = new ImageView(this);
            image.setClickable(true);
            image.setOnClickListener(new AdClickListener(adUrls.get(i).jumpUrl) {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(intent);
                }
            });
            ImageLoader.getInstance().display(image, adUrls.get(i).picture);
            adViews.add(image);
            LogHolder.logger.i("AD item url " + adUrls.get(i).picture);
            // 添加点
            View point = new View(this);
            point.setBackgroundResource(R.drawable.selector_bg_point);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            if (i != 0) {
                params.leftMargin = 10;
            }
            // 设置默认是不可用
            point.setEnabled(false);
            pointContainer.addView(point, params);
        }
    }

    private void setupPager() {
        // With no dots, that is with no ads, the pager is left without an adapter.
        if (pointContainer.getChildCount() == 0) {
            return;
        }
        // 设置要显示的页面，第一个点高亮显示
        pointContainer.getChildAt(0).setEnabled(true);
        // 设置第0个描述文本
        descView.setText(pointDescs[0]);
        currentPosition = 0;
        viewPager.setAdapter(new ImagePagerAdapter());
        int targetItem = Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % adViews.size();
        // Starting far into the endless page range lets the user swipe backwards as well;
        // onPageSelected maps the page back to an ad index.
        viewPager.setCurrentItem(5000000);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // 更新文字描述
        System.out.println("onPageSelected: " + position);
        // Reduces the page number to an ad index. For example, page 5000001 with 3 ads gives
        // 5000001 % 3 = 0. The enabled state then moves from the previous dot to this one.
        position = position % adViews.size();
        descView.setText(pointDescs[position]);
        // 把上一个设置为false
        pointContainer.getChildAt(currentPosition).setEnabled(false);
        // 把当前设置为true
        pointContainer.getChildAt(position).setEnabled(true);

        currentPosition = position;

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Reports Integer.MAX_VALUE pages so that swiping and auto-scroll appear endless; page p shows
     * the ad at p % ad count.
     */
    class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page object is the view that instantiateItem added.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final int realPosition = position % adViews.size();

            // Views are shared where possible: a page gets the ImageView for its remainder, or a
            // copy when a neighbouring page already holds that view.
            ImageView image = adViews.get(realPosition);
            // A view can have only one parent. With 2 ads, for example, neighbouring pages 4 and 6
            // both map to ad 0. The second page then gets a fresh ImageView that loads the same
            // picture and passes clicks to the shared view, which opens the same jumpUrl.
            if (image.getParent() != null) {
                final ImageView shared = image;
                image = new ImageView(ResultActivity.this);
                image.setClickable(true);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shared.performClick();
                    }
                });
                ImageLoader.getInstance().display(image, adItems.get(realPosition).picture);
            }
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the shared views in adViews stay in the list and can be
            // added again later.
            container.removeView((View) object);
        }
    }

    /**
     * One ad from the server: the image URL shown in the pager and the URL opened on click.
     */
    class AdItem {
        String picture;
        String jumpUrl;

        public AdItem(String picture, String jumpUrl) {
            this.picture = picture;
            this.jumpUrl = jumpUrl;
        }
    }

    /**
     * Carries each ad's jump URL into the click handler that buildAdViews creates for it.
     */
    abstract class AdClickListener implements View.OnClickListener{
        String url;

        AdClickListener(String url) {
            this.url = url;
        }
    }

    /**
     * A weak reference keeps a pending message from holding a closed activity; if the activity is
     * already gone, the message is dropped.
     */
    private static class ResultHandler extends Handler {
        WeakReference<ResultActivity> activityRef;

        ResultHandler(ResultActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ResultActivity activity = activityRef.get();
            if (activity != null) {
                activity.startAdCarousel(activity.adItems);
            }
        }
    }
}
