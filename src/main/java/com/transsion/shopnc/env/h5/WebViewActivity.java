/*
 * Hosts a HomeH5BrowseFragment that shows a web URL, with an optional top bar. onCreate reads the
 * URL and flags from the launching intent, then initView sets bar visibility, initData adds the
 * fragment and initEvent hooks its listener. The listener keeps the title in step with the page
 * and shows the top bar only on the first page. Back, pause, resume and destroy are forwarded to
 * the fragment, and when bar and menu are both shown a notice request decides which badges to
 * show.
 */
package com.transsion.shopnc.env.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.bases.BaseActivity;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;

import zuo.biao.library.util.JSON;
import zuo.biao.library.util.Log;
import zuo.biao.library.util.StringUtil;

public class WebViewActivity extends BaseActivity {
    public static final String TAG = "WebViewActivity";

    public static final String INTENT_URL = "INTENT_URL";
    public static final String INTENT_SHOW_TOP = "INTENT_SHOW_TOP";
    public static final String INTENT_SHOW_MENU = "INTENT_SHOW_MENU";
    public static final String INTENT_FROM = "INTENT_FROM";

    public static final String[] showTopUrls = {
            "activity",
            "replenish",
            "storeanalyze",
            "member_asset",
            "favorites",
            "favorites_store"};


    /**
     * These overloads default showTop to false and showMenu to true; all of them target
     * H5BrowseActivity, putting the URL under LOADURL and the source under name_from.
     */
    public static Intent createIntent(Context context, String url, String from) {
        return createIntent(context, url, from, false);
    }

    public static Intent createIntent(Context context, String url, String from, boolean showTop) {
        return createIntent(context, url, from, showTop, true);
    }

    public static Intent createIntent(Context context, String url, String from, boolean showTop, boolean showMenu) {
        return new Intent(context, H5BrowseActivity.class)
                .putExtra("LOADURL", url)
                .putExtra("name_from", from)
                .putExtra(INTENT_SHOW_TOP, showTop)
                .putExtra(INTENT_SHOW_MENU, showMenu);
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    private HomeH5BrowseFragment fragment;
    private String url, from;
    /**
     * Defaults used when the intent lacks the matching extras.
     */
    private boolean showTop = false, showMenu = true;
    private View rlWebViewTopBar;
    boolean isFirstEnter = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // intent is a BaseActivity field; initData and the page listener read the URL from it
        // again later.
        intent = getIntent();
        url = intent.getStringExtra(INTENT_URL);
        showTop = intent.getBooleanExtra(INTENT_SHOW_TOP, showTop);
        showMenu = intent.getBooleanExtra(INTENT_SHOW_MENU, showMenu);
        from = intent.getStringExtra("name_from");
        // Order matters: initEvent sets the listener on the fragment that initData creates, so
        // swapping them fails on a null fragment.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {//必须调用
        // The title is set automatically only when the top bar is visible.
        if (showTop) {
            autoSetTitle();
        }
        rlWebViewTopBar = findViewById(R.id.rlWebViewTopBar);
        rlWebViewTopBar.setVisibility(showTop ? View.VISIBLE : View.GONE);
        findViewById(R.id.vWebViewDivider).setVisibility(showTop ? View.VISIBLE : View.GONE);
        // The forward button shows only when the top bar is shown and the menu is enabled.
        findViewById(R.id.ivBaseForward).setVisibility(showTop && showMenu ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {//必须调用
        // The fragment loads the same INTENT_URL extra inside flWebViewContainer; its from field
        // is set right after the commit call.
        fragment = HomeH5BrowseFragment.newInstance(intent.getStringExtra(INTENT_URL), true);
        fragmentManager.beginTransaction().add(R.id.flWebViewContainer, fragment).show(fragment).commit();
        fragment.from = from;
        // The notice request only runs when the forward button is visible.
        if (showTop && showMenu) {
            getNotice();
        }

    }

    @Override
    public void initEvent() {//必须调用
        fragment.setOnBrowseListener(new OnBrowseListener() {

            @Override
            public void onTitleChanged(final String title) {
                // Posted through runUiThread so the title view is only touched on the UI thread,
                // whatever thread the fragment calls from.
                runUiThread(new Runnable() {

                    @Override
                    public void run() {
                        tvBaseTitle.setText(StringUtil.trim(title));
                    }
                });
            }

            @Override
            public void onPageStarted(String url) {//url可能为null
                // The bar shows only while the loaded URL equals the launch URL exactly, so
                // following a link hides it and returning to the first page shows it again; a null
                // URL leaves it as it is.
                if (url != null) {
                    rlWebViewTopBar.setVisibility(showTop
                            && url.equals(intent.getStringExtra(INTENT_URL))//必须不是返回前面某个网页才显示
                            ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first steps back in the fragment; only when goBack returns false does the activity
        // close, logging a statistics event if it was opened from MessageListActivity.
        if (!fragment.goBack()) {
            if ("MessageListActivity".equals(from)) {
                StatisticsUtil.clickEvent("Message Detail", "Message Detail_Back");
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onForwardClick(View v) {
        super.onForwardClick(v);
        StatisticsUtil.clickEvent(TAG, "more");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The fragment's lifecycle is forwarded by hand: it pauses after the activity and resumes
        // before it.
        fragment.onPause();
    }

    @Override
    protected void onResume() {
        fragment.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // A failure in the fragment's teardown is logged so the activity's own onDestroy still
        // runs; the reference is cleared afterwards.
        try {
            fragment.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        fragment = null;
    }

    public void getNotice() {
        // The stored user key and client=android are appended to the notice URL.
        String key = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        Log.d(TAG, "getNetCartNum  client = android");
        String url = ApiUrl.getNoticeUrl() + "&key=" + key + "&client=android";
        HttpNetwork.asyncGet(url, new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                Log.d(TAG, "getNotice  HttpNetwork.asyncGet  onSuccess   body = " + body);
                try {
                    // Each missing level reads as a zero count:
                    // {"datas":{"cart":{"cart_count":2}}} gives showNotice(true, false).
                    JSONObject jsonObject = JSON.parseObject(body);
                    JSONObject mDatasObj = jsonObject == null ? null : jsonObject.getJSONObject("datas");
                    JSONObject cartObj = mDatasObj == null ? null : mDatasObj.getJSONObject("cart");
                    int cartCount = cartObj == null ? 0 : cartObj.getIntValue("cart_count");
                    JSONObject chatObj = mDatasObj == null ? null : mDatasObj.getJSONObject("chat_count");
                    int chat_count = chatObj == null ? 0 : chatObj.getIntValue("count");
                    showNotice(cartCount > 0, chat_count > 0);

                } catch (Exception e) {
                    // A malformed body is only logged and showNotice is not called.
                    Log.e(TAG, "getNotice  HttpNetwork.asyncGet  onSuccess } catch (Exception e) {\n" + e.getMessage());
                }

            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                // A network failure shows a short error toast and leaves the badges as they are.
                showShortToast(R.string.notice_getinfofromnet_error);
            }
        });
    }
}
