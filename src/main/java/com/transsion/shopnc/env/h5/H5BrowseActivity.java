/*
 * Hosts one web page in a WebView and routes its navigation either to native screens or back to
 * the page. loadData first loads a bundled asset page. When that page finishes, onPageFinished
 * loads the URL from the LOADURL extra, and any later finish of the asset page closes the
 * activity. The WebViewClient checks each navigation in turn: native rules, Config.isIndia()
 * product, goods and order routes, search, and configured original pages. Site URLs then load in
 * place, and other URLs go to outside apps. Four JavaScript bridges let the page switch home tabs,
 * close the screen, post cart and member events, clear cache and start photo uploads, whose
 * results return through onActivityResult and uploadHandler.
 */
package com.transsion.shopnc.env.h5;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.transsion.shopnc.R;
import com.transsion.shopnc.activity.OrderDetailActivity;
import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.award.activity.MyAwardsActivity;
import com.transsion.shopnc.bean.OrderEvent;
import com.transsion.shopnc.env.Config;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.VisitRecord;
import com.transsion.shopnc.env.bases.GXNewBaseActivity;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.events.MemberRedCircleEvent;
import com.transsion.shopnc.env.events.NetStatusEvent;
import com.transsion.shopnc.env.events.UpdateCartNumEvent;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.GXNetStateUtil;
import com.transsion.shopnc.env.network.NetRequestCallBack;
import com.transsion.shopnc.env.network.UploadCropPhoto;
import com.transsion.shopnc.goods.detail.GoodsDetailActivity;
import com.transsion.shopnc.goods.productlist.ProductListActivity;
import com.transsion.shopnc.order.OrderListActivity;
import com.transsion.shopnc.utils.GXDeviceUtil;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXPicCompressUtil;
import com.transsion.shopnc.utils.GXTimerUtils;
import com.transsion.shopnc.utils.GXToast;
import com.transsion.shopnc.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.piwik.sdk.extra.TrackHelper;

import zuo.biao.library.util.Log;
import zuo.biao.library.util.StringUtil;

public class H5BrowseActivity extends GXNewBaseActivity {
	private final String TAG = H5BrowseActivity.class.getSimpleName();
	/**
	 * 界面标题
	 */
	public static final String INTENT_TITLE = "title";
	/**
	 * Bundled asset page loaded before the real URL. onPageFinished treats its completion as a
	 * checkpoint: the first time, it loads loadingUrl; any later time, it finishes the activity.
	 * Statistics code also swaps it for from wherever it would appear as a referrer.
	 */
	private static final String REDIRECT_URL = "file:///android_asset/redirecturl.html";
	public static final String NAME_FROM = "name_from";
	/**
	 * 2001 and 2002 tag the camera and gallery results in onActivityResult. 1005 and 1006 tag the
	 * storage permission requests that come before them, handled in onRequestPermissionsResult.
	 */
	private static final int REQUEST_CODE_TAKE_PHOTO = 2001;
	private static final int REQUEST_CODE_AVATAR_ALBUM = 2002;
	private static final int REQUEST_CODE_CAMERA = 1005;
	private static final int REQUEST_CODE_ALBUM = 1006;
	/**
	 * Set in onResume so onPause can compute how long the screen stayed visible.
	 */
	protected long lastResumeTime;
	/**
	 * URL of the last page whose load finished. onPageFinished reads it as the previous page
	 * before overwriting it, and the routing code passes it as the referrer to the native screens
	 * it opens.
	 */
	private String lastLoadedUrl = null;
    /**
     * Set by showErrorPage and cleared at each onPageStarted; onPageFinished hides the error page
     * only while it is false.
     */
    public boolean isLoadError = false;
	/**
	 * Target URL from the LOADURL extra; stays empty when the activity has no intent.
	 */
	public String loadingUrl = "";
	/**
	 * True until the asset page has finished once and handed off to loadingUrl.
	 */
	public boolean isLoadFirst = true;
	/**
	 * Time the page in lastLoadedUrl finished loading; copied into the application-wide record at
	 * the next page finish.
	 */
	private long lastLoadedUrlTime;
	View rlH5TopBar;
	//显示标题头,默认不显示
	public static final String INTENT_SHOW_TOP = "INTENT_SHOW_TOP";
	//显示右上角菜单按钮,默认显示
    public static final String INTENT_SHOW_MENU = "INTENT_SHOW_MENU";


	GXPicCompressUtil gxPicOpeUtils = new GXPicCompressUtil();
	/**
	 * URL from the latest onPageStarted. The progress bar stays hidden while a non-http URL, such
	 * as the asset page, is loading.
	 */
	private String startedUrl;
	/**
	 * Source name from the NAME_FROM extra. It serves as the referrer when no earlier web page
	 * exists and is returned to pages through the JSPreviousPage bridge.
	 */
	private String from;
	/**
	 * Makes onPageFinished inject the sendStatistics script into only the first non-asset page
	 * that finishes.
	 */
	private boolean firstLoad = true;
	/**
	 * Holds at most ten recent visits: onPageFinished appends one and then drops the oldest
	 * extras. The synchronized wrapper makes each single add or remove call synchronized.
	 */
	private final List<VisitRecord> visitList = Collections.synchronizedList(new ArrayList<VisitRecord>(10));

    private WebView mWebView;
	private TextView tvBaseTitle;
	private ProgressBar mProgressBar;
    AlwaysMarqueeTextView tvNotice;
    // 没网页面
    private RelativeLayout rlNoNet;
    private RelativeLayout rlErrorPage;
    private Button btReload;
	private String showActivityTipe;
	private String sendCouponInfo;
	/**
	 * Value of the type query parameter in the loading URL. onKeyDown uses "1" and "2" to choose
	 * how back closes the screen; an empty value lets back walk the WebView history.
	 */
	private String type;
	RelativeLayout rl_content;
	private String title = "";
	/**
	 * By default the top bar is hidden and the forward menu is shown. The INTENT_SHOW_TOP and
	 * INTENT_SHOW_MENU extras can change either one.
	 */
	private boolean showTop = false;
	private boolean showMenu = true;

	@Override
	public int getGXContentView() {
		return R.layout.activity_h5;
	}

	/**
	 * mWebView must be assigned before setGXWebviewClient runs, because that method registers its
	 * bridge on the field rather than on its parameter.
	 */
	@Override
	public void initsViews() {
		rlH5TopBar = findViewById(R.id.rlH5TopBar);
		tvBaseTitle = findViewById(R.id.tvBaseTitle);
		// 进度条
		mProgressBar = findViewById(R.id.details_progressbar);
		mProgressBar.getProgressDrawable().setColorFilter(Color.parseColor("#f1453d"), PorterDuff.Mode.SRC_IN);

		btReload = findViewById(R.id.bt_errorpage_reload);
		btReload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reloads through page script only when the network is reported available and
				// GXTimerUtils.isNotFastClick agrees.
				if (GXNetStateUtil.networkIsAvailable(mActivity) && GXTimerUtils.isNotFastClick()) {
					mWebView.loadUrl("javascript:window.location.reload( true )");
				}
			}
		});
        // 点击没网提示时打开系统设置
        rlNoNet = findViewById(R.id.rl_titlebar_nonet);
        tvNotice = findViewById(R.id.tv_titlebar_nonet_notice);
        tvNotice.setText(Html.fromHtml("<font color=\"#ff0000\">!</font>" + getString(R.string.network_request_failed_check_your_network_to_reload) + ". "));
        rlNoNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The MAIN action is replaced at once by android.settings.SETTINGS, so the tap
                // opens the system settings screen.
                Intent mSettingNetIntent = new Intent("android.intent.action.MAIN");
                mSettingNetIntent.setAction("android.settings.SETTINGS");
                startActivity(mSettingNetIntent);
            }
        });

        rlErrorPage = findViewById(R.id.rl_errorpage);
		// 网页显示webview
		mWebView = findViewById(R.id.webview);
        rl_content = findViewById(R.id.rl_content);
		// The settings, both clients, and the myinfo and JSInterface bridges are all in place
		// before loadData issues the first load.
		setJSSupport();
		setGXDefaultSetting(mWebView);
		setGXChromeClient(mWebView);
		setGXWebviewClient(mWebView);
	}

	@Override
	public void loadData() {
		super.loadData();
		Intent intent = getIntent();
		if (intent != null) {
			loadingUrl = intent.getStringExtra("LOADURL");
			// Query parameters are read from the raw LOADURL string. For
			// "...?type=1&showActivityTipe=x", type becomes "1" and showActivityTipe becomes "x";
			// a missing key becomes an empty string.
			showActivityTipe = getValueByName(loadingUrl, "showActivityTipe");
			sendCouponInfo = getValueByName(loadingUrl, "sendCouponInfo");
			type = getValueByName(loadingUrl, "type");
			// A login URL is never shown here. The login screen opens instead, and the method
			// returns before any WebView load or further bridge registration.
			if (OriginalPageConfigs.isLoginUrl(loadingUrl)) {
				IntentControl.toLoginAc(this);
				finish();
				return;
			}
			from = intent.getStringExtra(NAME_FROM);
			title = intent.getStringExtra(INTENT_TITLE);
			showTop = intent.getBooleanExtra(INTENT_SHOW_TOP,showTop);
			showMenu = intent.getBooleanExtra(INTENT_SHOW_MENU,showMenu);
			tvBaseTitle.setText("");
			// The divider follows the top bar. The forward button appears only when both the top
			// bar and the menu are enabled.
			findViewById(R.id.rlH5TopBar).setVisibility(showTop ? View.VISIBLE : View.GONE);
			findViewById(R.id.vH5Divider).setVisibility(showTop ? View.VISIBLE : View.GONE);
			findViewById(R.id.ivBaseForward).setVisibility(showTop && showMenu ? View.VISIBLE : View.GONE);
            // Cookies are synced for the target before it loads, with "orderStatus" passed as the
            // exclusion argument. onPageStarted and onPageFinished sync them again.
            HomeH5BrowseFragment.synCookiesExceptSome(this, loadingUrl, "orderStatus");
			String msgId = intent.getStringExtra("messageId");
			// A messageId extra marks a launch from a push message and records one tracker event.
			if(!TextUtils.isEmpty(msgId)){
				TrackHelper.track().event("Push", "H5BrowseActivity").with(getTracker());
			}
		}
		// The asset page loads first whether or not an intent was present.
		mWebView.loadUrl(REDIRECT_URL);

		// ivBaseNotice belongs to the base class and is cleared when either the top bar or its
		// menu is hidden.
		if (!showTop || !showMenu){
            ivBaseNotice = null;
        }

        // These two bridges are added after the first load call. The real page still sees them,
        // because it loads later from onPageFinished.
        mWebView.addJavascriptInterface(new getPreviousPage(), "JSPreviousPage");
        mWebView.addJavascriptInterface(new getParameter(), "jsObj");
	}

    /**
     * 通过loadingUrl, 获取对应key的值
     */
    public static String getValueByName(String loadingUrl, String key){
        String value = "";
        int index = loadingUrl.indexOf("?");
        String[] split = loadingUrl.substring(index + 1).split("&");
        for (String keyValue : split){
            if (keyValue.startsWith(key + "=")){
                value = keyValue.replace(key+"=", "");
                break;
            }
        }
        return value;
    }

    public void toHomeActivity(){
		Intent intent = new Intent(this, HomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	@Override
	public void onForwardClick(View v) {
		super.onForwardClick(v);
		String title = mWebView.getTitle();
		if (StringUtil.isEmpty(title)) {
			String url = StringUtil.get(mWebView.getUrl());
			try {
				int index = url.indexOf("?");
				if (index >= 0) {
					url = url.substring(0, index);
				}
				while (url.endsWith("/")) {
					url = url.substring(0, url.length() - 1);
				}
				index = url.lastIndexOf("/");
				if (index >= 0) {
					url = url.substring(index + 1);
				}
				if (!StringUtil.isEmpty(url)) {
					title = url;
				}
			} catch (Exception e) {
			    Log.e(TAG, "onForwardClick  } catch (Exception e) {\n" + e.getMessage());
			}
		}
		Log.d(TAG, "onForwardClick category = " + title);
		StatisticsUtil.clickEvent(title, "more");
		menuWindow.setTitle(title);
	}


    /**
     * 网络状态改变的时候更新UI
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetStatusEvent event) {
        if (event.isHasNet()) {
            rlNoNet.setVisibility(View.GONE);
            if (mWebView != null) {
                mWebView.reload();
            }
        } else {
            rlNoNet.setVisibility(View.VISIBLE);
        }
    }

    private void setGXDefaultSetting(WebView web) {
		WebSettings webSettings = web.getSettings();
		// Appends ";<package name> <version name>" to the default user agent, so each request
		// carries the app package and version.
		webSettings.setUserAgentString(webSettings.getUserAgentString() + ";" + getApplicationInfo().packageName + " " + GXDeviceUtil.getAppVersionName(this));
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);
        // 在往WebStroage里存数据的时候需要确保domStorageEnabled=true，否则存不了数据
        webSettings.setDomStorageEnabled(true);

		// 缓存大小
		webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
	}

	private void setGXChromeClient(WebView web) {
		WebChromeClient chromeClient = new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				if (newProgress >= mProgressBar.getMax()) {
					mProgressBar.setVisibility(View.GONE);
				} else {
					mProgressBar.setProgress(newProgress);
					if (startedUrl != null && !startedUrl.startsWith("http")) {
						mProgressBar.setVisibility(View.GONE);
					} else {
						mProgressBar.setVisibility(View.VISIBLE);
					}
				}

			}
		};
		web.setWebChromeClient(chromeClient);
	}

	/**
	 * Posts to the UI thread because bridge methods call it, and WebView invokes those on a
	 * background thread. It does nothing once the activity is finishing.
	 */
	public void showTop(final boolean show){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()){
                    // 页面正在结束时不再修改控件状态
                    Log.e(TAG, "showTop  isFinishing() >> return;");
                    return;
                }
                rlH5TopBar.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * webViewClient
     * 
     * @param webView
     */
	@SuppressWarnings("deprecation")
	private void setGXWebviewClient(WebView webView) {
		// Callback for the JSInterface bridge. needHideCommonHeader returns false when the top bar
		// is disabled; otherwise it shows the bar and returns true. hideCommonHeader always hides
		// the bar and returns true.
		mWebView.addJavascriptInterface(new JSInterface(new JSInterface.Callback() {
            @Override
            public boolean needHideCommonHeader() {
                boolean result = true;
                if (!showTop){
                    result = false;
                }else{
                    showTop(true);
                }
                return result;
            }

            @Override
            public boolean hideCommonHeader() {
                showTop(false);
                return true;
            }
		}), "JSInterface");

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
                rl_content.setVisibility(View.VISIBLE);

				startedUrl = url;
				try {
                    if (!TextUtils.isEmpty(url)){
                        HomeH5BrowseFragment.synCookies(H5BrowseActivity.this, url);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
				LogUtils.e(TAG, "开始加载的URL=" + url + "开始时间" + System.currentTimeMillis());
				isLoadError = false;
				if (url != null){
                    rlH5TopBar.setVisibility(showTop && url.equals(getIntent().getStringExtra("LOADURL"))? View.VISIBLE : View.GONE);
                }
				super.onPageStarted(view, url, favicon);
			}

            // A URL containing ".html" shows the error page and hides the offline banner. For
            // other URLs the result depends on connectivity. Online, the content stays visible and
            // both overlays hide. Offline, the banner and error page show and the content hides.
            public void showErrorPage(WebView view, String loadUrl){
                GXToast.showToast(view.getContext(), getString(R.string.the_page_loads_failed_please_check_the_network));
                LogUtils.e(TAG, "加载失败的url=" + loadUrl);
                isLoadError = true;
                if (loadUrl.contains(".html")){
                    rlNoNet.setVisibility(View.GONE);
                    rlErrorPage.setVisibility(View.VISIBLE);
                }else{
                    if (GXNetStateUtil.networkIsAvailable(H5BrowseActivity.this)) {
                        rl_content.setVisibility(View.VISIBLE);
                        rlNoNet.setVisibility(View.GONE);
                        rlErrorPage.setVisibility(View.GONE);
                    } else {
                        rlNoNet.setVisibility(View.VISIBLE);
                        rlErrorPage.setVisibility(View.VISIBLE);
                        rl_content.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                LogUtils.e(TAG, "我出错啦");
			    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
                    LogUtils.e(TAG, request.getUrl().toString());
                }
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showErrorPage(view, failingUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame()){
                    // 这里只有失败了才会调用,只需要显示失败页面
                    showErrorPage(view, request.getUrl().toString());
                    return;
                }
                super.onReceivedError(view, request, error);
            }

            // Returns true when a native screen took over the URL. Under Config.isIndia(), goods
            // detail with a goods_id opens its screen and order detail with an order_id opens its
            // screen. An order list always opens, with data-state mapped by getOrderType, or "100"
            // when data-state is absent. In any region, a search URL opens the search screen.
            // Everything else returns false so the caller keeps checking.
            public boolean checkIsOriginPage(Uri uri){
                boolean isOringialPage = true;
                if (Config.isIndia() && HomeH5BrowseFragment.isGoodsDetail(uri)) {
                    // 商品详情
                    String goods_id = uri.getQueryParameter("goods_id");
                    if (!TextUtils.isEmpty(goods_id)) {
						GoodsDetailActivity.goGoodsDetailActivity(H5BrowseActivity.this, goods_id,lastLoadedUrl);
						return true;
                    }
				}
				if(Config.isIndia() && HomeH5BrowseFragment.isOrderList(uri)){
					// 订单列表
                    String typeString = uri.getQueryParameter("data-state");
                    // getOrderType never returns "", so any present data-state is mapped. For
                    // example, "state_send" gives "30" and an unknown state gives "100".
                    if (typeString != null && !TextUtils.isEmpty(getOrderType(typeString))) {
                        OrderListActivity.goOrderListActivity(H5BrowseActivity.this,getOrderType(typeString),lastLoadedUrl);
                    } else {
                        // 全部订单
                        OrderListActivity.goOrderListActivity(H5BrowseActivity.this,"100",lastLoadedUrl);
                    }
                }else{
					// Reached for URLs that are not an order list. An order detail without an
					// order_id falls through to the search check.
					if(Config.isIndia() && HomeH5BrowseFragment.isOrderDetail(uri)){
						// 订单详情
						String orderId = uri.getQueryParameter("order_id");
						if (!TextUtils.isEmpty(orderId)) {
							OrderDetailActivity.goOrderDetailActivity(H5BrowseActivity.this, orderId, lastLoadedUrl);
							return true;
						}
					}
					if (HomeH5BrowseFragment.isSearchUrl(uri)){
						IntentControl.toSearchActivity(H5BrowseActivity.this, "H5BrowseActivity");
					} else {
						isOringialPage = false;
					}
                }
                return isOringialPage;
            }

			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				boolean isExececute = false;
				if (request != null) {
					Uri url = request.getUrl();
					if (url != null) {
						String urlStr = url.toString();
						if (NativeWebRule.processedByNative(H5BrowseActivity.this, urlStr)) {
							// 原生处理 url
							isExececute = true;
						} else if (Config.isIndia() && HomeH5BrowseFragment.isProductList(url)) {
							// 产品列表
							String classId = url.getQuery();
							ProductListActivity.goProductListActivity(mActivity, classId, lastLoadedUrl);
							isExececute = true;
						} else if(checkIsOriginPage(url)){
							isExececute = true;
						} else if (urlStr != null) {
							LogUtils.e(TAG, "重定向url= " + url.toString());
							// Navigating to a bundled asset URL ends this activity instead of
							// loading it.
							if (!TextUtils.isEmpty(urlStr) && urlStr.contains("file:///android_asset")) {
								finish();
								isExececute = true;
							} else {
								isExececute = checkIsSpecialUrl(urlStr);
							}
						}
					}
 				}
				return isExececute;
			}

            @Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtils.e(TAG, "重定向 url=" + url);
                if (NativeWebRule.processedByNative(H5BrowseActivity.this, url)){
                    // 原生处理 url
                    return true;
                }
                Uri uri = null;
                try {
                    uri = Uri.parse(url);
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (Config.isIndia() && HomeH5BrowseFragment.isProductList(uri)) {
                    // 产品列表
                    String classId = uri.getQuery();
					ProductListActivity.goProductListActivity(mActivity, classId, lastLoadedUrl);
                }else if(checkIsOriginPage(uri)){
                    // 已由原生页面处理
                }else if (!TextUtils.isEmpty(url) && url.contains("file:///android_asset")) {
					finish();
                } else {
                    return checkIsSpecialUrl(url);
                }
                return true;
			}

            // Last routing step; true means the WebView must not load the URL. For http and https
            // URLs that are original pages, index 5 opens login and any other index goes to
            // switchMenuItem. Site URLs return false and load in place. Every other non-asset URL
            // is handed to ACTION_VIEW and returns true; if no app can open it, the exception is
            // only printed.
            public boolean checkIsSpecialUrl(String url){
                boolean isExecuteUrl = true;
                LogUtils.e(TAG, "出错url=" + url);
                if (URLUtil.isNetworkUrl(url) && (OriginalPageConfigs.isOriginalPage(url) || HomeH5BrowseFragment.isSiteUrl(url))){
                    if (OriginalPageConfigs.isOriginalPage(url)){
                        // 5 对应登录页
                        if (5 == OriginalPageConfigs.getOriginalPageIndex(url)){
                            IntentControl.toLoginAc(mActivity);
                            mActivity.finish();
                        }else{
                            switchMenuItem(OriginalPageConfigs.getOriginalPageIndex(url));
                        }
                    }else{
                        isExecuteUrl = false;
                    }
				}else if (!url.contains("file:///android_asset")) {
					// An app scheme or another site opens outside, away from this page's bridges.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
                return isExecuteUrl;
            }

			@Override
			public void onPageFinished(WebView view, String url) {
				// The referrer is the application-wide stored URL. It falls back to from when
				// nothing is stored or when the stored URL is the asset page.
				String refer = ShopApplicationLike.getInstance().getLastWebViewUrl();

                if (refer == null || refer.equals(REDIRECT_URL)){
                    refer = from;
                }
                // 当前时间- 上一个url更新时间
				long time = System.currentTimeMillis() - ShopApplicationLike.getInstance().getLastWebViewTime();
                // Stay time is reported for lastLoadedUrl, the page before this one, and only when
                // that page was not a file: URL.
                if (lastLoadedUrl != null && !lastLoadedUrl.startsWith("file:")) {
					StatisticsUtil.pageRemainTime(H5BrowseActivity.this, null, lastLoadedUrl, refer, time, null);
				}

                // 再交给 ShopApplicationLike 记录并更新
				ShopApplicationLike.getInstance().setLastWebViewUrl(lastLoadedUrl);
				ShopApplicationLike.getInstance().setLastWebViewTime(lastLoadedUrlTime);

				// Every finished URL, the asset page included, goes to the tracker as a screen
				// view titled with the WebView title.
				TrackHelper.Screen screen = TrackHelper.track().screen(url);
				StatisticsUtil.setData(H5BrowseActivity.this, screen);
				screen.title(view.getTitle()).with(getTracker());

				String title = null; 
				String referUrl = lastLoadedUrl;
                // The visit referrer is the previous page, or from when there is none or it was
                // the asset page; file: URLs are not reported.
                if (referUrl == null || referUrl.equals(REDIRECT_URL)){
                    referUrl = from;
                }
                if (url != null && !url.startsWith("file:")) {
					StatisticsUtil.pageVisit(H5BrowseActivity.this, 
							title, url, referUrl, null);
				}

				lastLoadedUrlTime = System.currentTimeMillis();
				lastLoadedUrl = url;
				// Trim example: after the eleventh add, the size is 11, rn is 1, and index 0 (the
				// oldest visit) is removed, leaving ten.
				visitList.add(new VisitRecord(System.currentTimeMillis(), url));
				if (visitList.size() > 10) {
					int rn = visitList.size() - 10;
					for (int index = 0; index < rn; index++) {
						visitList.remove(0);
					}
				}

				LogUtils.e(TAG, "页面加载完成之后的" + view.getUrl() + "对比" + url +"结束时间"+ System.currentTimeMillis());
                // The first finish of the asset page loads the real target. A later finish, such
                // as after going back to it, closes the screen.
                if (REDIRECT_URL.equals(url)){
                    if(isLoadFirst) {
						webView.loadUrl(loadingUrl);
                        isLoadFirst = false;
                    }else{
                        finish();
                    }
                }else{
                    if (!isLoadError){
                        rlErrorPage.setVisibility(View.GONE);
                    }
                    if (firstLoad) {
						// The payload from StatisticsUtil is wrapped in single quotes inside a
						// javascript: URL and passed to the page's sendStatistics once per
						// activity.
						String jsSendStatistics = "javascript:sendStatistics('" + StatisticsUtil.getStatisticsData(H5BrowseActivity.this, from) + "')";
                        Log.e(TAG, "jsSendStatistics: "+jsSendStatistics );
                        view.loadUrl(jsSendStatistics);
						firstLoad = false;
					}

                    // Cookies for the original target are synced again after every non-asset page
                    // finish.
                    HomeH5BrowseFragment.synCookies(H5BrowseActivity.this, loadingUrl);
                }

                // The header title follows the page title, except on the asset page.
                if (url != null && !REDIRECT_URL.equals(url)){
                    tvBaseTitle.setText(StringUtil.trim(view.getTitle()));
				}
				super.onPageFinished(view, url);
			}
		});
	}

    public void loadServiceJS(WebView mWebView) {
        // Calls the page's pushMsg function on the WebView passed in.
        mWebView.loadUrl("javascript:pushMsg()");
    }

    public void setJSSupport() {
		// Registers the bridge as myinfo; the script built by switchMenuItem calls back into it as
		// window.myinfo.
		mWebView.addJavascriptInterface(new JavascriptInterface(this), "myinfo");
    }

	/**
	 * 清除所有本应用内部缓存
	 */
	public void clearWebCache() {
        // Posts to the WebView's thread because bridge methods, which run off the main thread,
        // call this. It stops any load in progress and clears saved form data.
        try {
            mWebView.post(new Runnable() {
                public void run() {
                    mWebView.stopLoading();
                    mWebView.clearFormData();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exposed as JSPreviousPage. It returns the from extra, or null when that extra was absent.
     */
    class getPreviousPage {
        @android.webkit.JavascriptInterface
        public String getPreviousPage() {
            return from;
        }
    }


    /**
     * Exposed as jsObj. The no-argument form always returns an empty string.
     */
    class getParameter {
        @SuppressWarnings("unused")
        @android.webkit.JavascriptInterface
        public String getParameter() {
            return "";
        }

        @SuppressWarnings("unused")
        @android.webkit.JavascriptInterface
        public void getParameter(String str) {
            // "1" posts an OrderEvent with the values parsed from the URL, closes all other
            // activities, then closes this one. "2" only closes this screen. "3" opens the awards
            // screen and closes this one. Any other string does nothing, and a null string throws
            // from the switch.
            switch (str) {
                case "1":
                    EventBus.getDefault().post(new OrderEvent(true, showActivityTipe, sendCouponInfo));
                    ShopApplicationLike.getInstance().finishAllActivityExcept(mActivity, false);
                    finish();
                    break;
                case "2":
                    finish();
                    break;
				case "3":
					MyAwardsActivity.Companion.toMyAwardsActivity(H5BrowseActivity.this, "H5BrowseActivity");
					finish();
					break;
            }
        }
    }

	public void switchMenuItem(int index) {
		String strJs;
		// Index 1 asks the page for a stored brand id. The script reads localStorage
		// 'quicklist-brandid' and passes it, or '' if access throws, to
		// myinfo.getQuickListBrandId; under Config.isIndia() it also removes the key. Any other
		// index closes all other activities, opens home at that index and closes this screen.
		if (1 == index) {
			if(Config.isIndia()){
				strJs = "javascript:(function(){"
						+ "try{"
						+ "window.myinfo.getQuickListBrandId(window.localStorage.getItem('quicklist-brandid'));"
						+ "window.localStorage.removeItem('quicklist-brandid')"
						+ "}catch(e){"
						+ "window.myinfo.getQuickListBrandId('');"
						+ "}"
						+ "})()";
			}else{
				strJs = "javascript:(function(){"
						+ "try{"
						+ "window.myinfo.getQuickListBrandId(window.localStorage.getItem('quicklist-brandid'));"
						+ "}catch(e){"
						+ "window.myinfo.getQuickListBrandId('');"
						+ "}"
						+ "})()";
			}
			mWebView.loadUrl(strJs);
		} else {
			ShopApplicationLike.getInstance().finishAllActivityExcept(this, false);
			IntentControl.toHomeWithItem(mActivity, index);
			finish();
		}
		Log.e(TAG, "switchMenuItem: "+index );
	}

    /**
     * 删除方法 这里只会删除缓存的数据
     *
     * @param dir       将要删除的文件目录
     * @param cacheDays 指定缓存天数
     * @return 删除的文件数
     */
    public int clearWebCacheFile(File dir, int cacheDays) {
        // Walks dir depth-first, deleting each entry last modified before now minus cacheDays
        // days, and returns the number of successful deletions across the tree. Subdirectories are
        // emptied first so their own delete can succeed. The long cast keeps the product from
        // overflowing int: 25 days is 2,160,000,000 ms, above Integer.MAX_VALUE. Any exception,
        // including from a null listFiles result, stops that directory and is logged.
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                for (File child : dir.listFiles()) {

                    if (child.isDirectory()) {
                        deletedFiles += clearWebCacheFile(child, cacheDays);
                    }
                    if (child.lastModified() < new Date().getTime() - cacheDays * ((long) 1000 * 60 * 60 * 24)) {
                        if (child.delete()) {
                            deletedFiles++;
                        }

                    }
                }
            } catch (Exception e) {
                Log.e(TAG, String.format("Failed to clean the cache, error %s", e.getMessage()));
            }
        }
        LogUtils.e(TAG, "删除文件成功");
        return deletedFiles;
    }

    /**
     * Registered as myinfo. Its methods run on a WebView background thread, so goHome moves to the
     * UI thread before switching tabs.
     */
    public class JavascriptInterface {

        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @SuppressWarnings("unused")
        @android.webkit.JavascriptInterface
        public void updateCartStatus(int cartGoodsNum) {
            // Forwards the page's cart count to EventBus subscribers as an UpdateCartNumEvent.
            EventBus.getDefault().post(new UpdateCartNumEvent(cartGoodsNum));
        }

        @SuppressWarnings("unused")
        @android.webkit.JavascriptInterface
        public void updateMemberStatus(boolean isNeedShowRedCircle) {
            EventBus.getDefault().post(new MemberRedCircleEvent(isNeedShowRedCircle));
        }

        @SuppressWarnings("unused")
        @android.webkit.JavascriptInterface
        public void uploadHeadFromAlbum() {
            // Starts with the storage permission check. If permission is already granted the
            // picker opens at once; otherwise onRequestPermissionsResult continues the flow.
            getPhotoFromAlbumIsPermission();
        }
        @SuppressWarnings("unused")
        @android.webkit.JavascriptInterface
        public void goHome(final int index) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switchMenuItem(index);
                }
            });
        }

        @SuppressWarnings("unused")
        @android.webkit.JavascriptInterface
        public void uploadHeadFromCamera() {
            H5BrowseActivity.this.getPhotoFromCameraIsPermission();
        }

        @SuppressWarnings("unused")
        @android.webkit.JavascriptInterface
        public void clearCache() {
            // Stops loading and clears form data, then deletes the files under the app cache
            // directory modified before now, since cacheDays is 0. The toast appears after both
            // steps return.
            try {
                H5BrowseActivity.this.clearWebCache();
                H5BrowseActivity.this.clearWebCacheFile(mActivity.getCacheDir(), 0);
                GXToast.showToast(mActivity, getString(R.string.cache_cleanup_succeeded));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @SuppressWarnings("unused")
        @android.webkit.JavascriptInterface
        public void getQuickListBrandId(String brandId) {

            // An empty or null id closes the other activities, opens home at index 1 and closes
            // this screen.
            if (TextUtils.isEmpty(brandId)) {
				// 对应的brand是不存在的
				ShopApplicationLike.getInstance().finishAllActivityExcept(H5BrowseActivity.this, false);
				IntentControl.toHomeWithItem(mActivity, 1);
				finish();
				return;
			}

			// A non-empty id is JSON whose id field becomes the param extra of a HomeActivity
			// launch with type 6 and msg_id "100". Outside India, the quotation page URL is added.
			// CLEAR_TOP closes any activities above an existing HomeActivity in the task.
			Intent intent = new Intent(H5BrowseActivity.this, HomeActivity.class);
			intent.putExtra("strIsFromStoreAnalyze", true);
			intent.putExtra("msg_id", "100");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("type", 6);
			intent.putExtra("param", (String) GXJsonUtils.getObject(brandId, "id"));
            if (!Config.isIndia()){
                intent.putExtra("url", ApiUrl.getQuotationHtmlUrl());
            }
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        // 计算 onResume 到 onPause 的停留时间
        long remainTime = System.currentTimeMillis() - lastResumeTime;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Start point for the stay time computed in onPause.
        lastResumeTime = System.currentTimeMillis();
        super.onResume();
    }

    /**
     * 显示正在上传
     * 将获取到的图片上传
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches upload on a new thread and report to uploadHandler with 0 for success and
        // 1 for failure, so the reload and toasts run on the handler's thread, not the upload
        // thread.
        switch (requestCode) {
            case REQUEST_CODE_TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    GXToast.showToast(mActivity, getString(R.string.uploading));
                    // Without EXTRA_OUTPUT, the camera app returns only a small thumbnail Bitmap
                    // in the data extra, and that thumbnail is what gets uploaded.
                    Bitmap photo = (Bitmap) data.getExtras().get("data");// 拿到Bitmap

                    new Thread(new UploadCropPhoto(photo, new NetRequestCallBack() {
                        @Override
                        public void callResult(boolean isOk) {
                            if (isOk) {
                                uploadHandler.sendEmptyMessage(0);
                            } else {
                                uploadHandler.sendEmptyMessage(1);
                            }
                        }
                    })).start();

                }
                break;
            case REQUEST_CODE_AVATAR_ALBUM:
                if (resultCode == RESULT_OK) {
                    GXToast.showToast(mActivity, getString(R.string.uploading));
                    try {
                        // The picked content URI is resolved to a file path through the MediaStore
                        // DATA column and decoded by GXPicCompressUtil. Any failure, such as null
                        // data or a missing column, is caught and shows the picture-error toast.
                        Uri originalUri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};
                        // android多媒体数据库的封装接口
                        Cursor cursor = managedQuery(originalUri, proj, null,
                                null, null);
                        // 获得用户选择的图片的索引值
                        int column_index = cursor
                                .getColumnIndexOrThrow(proj[0]);  // 注意这个是MediaStore.Images.Media.DATA 字段
                        // 将光标移至开头 ，这个很重要，不小心很容易引起越界
                        cursor.moveToFirst();
                        // 最后根据索引值获取图片路径
                        String mPath = cursor.getString(column_index);
                        Bitmap photo = gxPicOpeUtils.getBitmap(mPath);

                        new Thread(new UploadCropPhoto(photo, new NetRequestCallBack() {
                            @Override
                            public void callResult(boolean isOk) {
                                if (isOk) {
                                    uploadHandler.sendEmptyMessage(0);
                                } else {
                                    uploadHandler.sendEmptyMessage(1);
                                }
                            }
                        })).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        GXToast.showToast(mActivity, getString(R.string.choice_picture_error));
                    }
                }
                break;
        }
        // super runs for every request code, including unhandled ones.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, which occurs when the request is interrupted, is ignored.
        if (grantResults.length >= 1) {
            //判断是否拿到权限
            if (REQUEST_CODE_CAMERA == requestCode) {
                // Granted continues straight to the camera intent. On denial, the toast shows only
                // when no rationale is offered, which after a denial generally means the user
                // chose not to be asked again.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getPhotoFromCamera();
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // 权限拒绝，判断是否需要再次请求权限
                    boolean isNeedShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (!isNeedShowRationale) {
                        GXToast.showToast(mActivity, getString(R.string.permission_denied));
                    }
                }
            } else if (REQUEST_CODE_ALBUM == requestCode) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getPhotoFromAlbum();
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // 权限拒绝，判断是否需要再次请求权限
                    boolean isNeedShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (!isNeedShowRationale) {
                        GXToast.showToast(mActivity, getString(R.string.permission_denied));
                    }
                }
            }
        }
    }

    public void getPhotoFromCameraIsPermission() {
        // Both the camera and album paths check WRITE_EXTERNAL_STORAGE. The request code tells
        // onRequestPermissionsResult which picker to open once permission is granted.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            getPhotoFromCamera();
        } else {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_CAMERA);
        }
    }

    public void getPhotoFromCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app handles image capture, nothing happens.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PHOTO);
        }
    }

    public void getPhotoFromAlbumIsPermission() {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            getPhotoFromAlbum();
        } else {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ALBUM);
        }
    }

    public void getPhotoFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_AVATAR_ALBUM);
    }

    /**
     * 上传头像线程回调
     */
    Handler uploadHandler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that built the activity, its
        // main thread. A what of 0 reloads the page and shows the success toast; any other value
        // shows the failure toast.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mWebView.reload();
                    GXToast.showToast(mActivity, getString(R.string.upload_success));
                    break;
                default:
                    GXToast.showToast(mActivity, getString(R.string.upload_failure));
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key, a type from the URL overrides history. "1" posts an OrderEvent and
		// closes all activities, this one included; "2" closes this one; other values close
		// nothing here. Without a type, back steps through WebView history and consumes the key,
		// or finishes the screen when there is no history. Every path except the history step
		// returns super.onKeyDown's result.
		boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(type)) {
				if ("1".equals(type)) {
					EventBus.getDefault().post(new OrderEvent(true, showActivityTipe, sendCouponInfo));
					ShopApplicationLike.getInstance().finishAllActivityExcept(mActivity, false);
                    finish();
				} else if("2".equals(type)){
					finish();
				}
            } else {

                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                    return result;
                } else {
                    mActivity.finish();
                }
            }
        }
        return result = super.onKeyDown(keyCode, event);
    }

	/**
	 * Maps a data-state value to an order-list code: "state_unpaid" to "50", "state_pay" to "20",
	 * "state_send" to "30", "state_complete" to "40", "state_cancel" to "0", and anything else to
	 * "100". The argument must not be null, since equals is called on it.
	 */
	public String getOrderType(String originTypeStr){
		LogUtils.e("mytag", "hello");
		String orderType;
		if (originTypeStr.equals("state_unpaid")) {
			orderType = "50";
		} else {
			if (originTypeStr.equals("state_pay")) {
				orderType = "20";
			} else {
				if (originTypeStr.equals("state_send")) {
					orderType = "30";
				} else {
					if (originTypeStr.equals("state_complete")) {
						orderType = "40";
					} else {
						if (originTypeStr.equals("state_cancel")) {
							orderType = "0";
						} else {
							orderType = "100";
						}
					}
				}
			}
		}
		return orderType;
	}
}
