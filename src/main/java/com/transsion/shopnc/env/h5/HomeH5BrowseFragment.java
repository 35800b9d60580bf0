/*
 * Shows an H5 page in a WebView inside a fragment and decides, for each link the page follows,
 * whether it loads in place or goes to a native screen, a new H5 activity, an outside app or the
 * login screen. newInstance stores the URL and a home flag in the arguments, and onCreate reads
 * them back and registers for EventBus events. onViewCreated then pushes the app's cookies into
 * CookieManager, configures the WebView, installs the client and the JavaScript bridges, and only
 * then loads loadingUrl. The client callbacks share loadingUrl, startedUrl, isLoadError and
 * lastLoadedUrl with the fragment. Network events, becoming visible and resuming reload the page,
 * and onDestroy unregisters from EventBus.
 */
package com.transsion.shopnc.env.h5;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.transsion.shopnc.R;
import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.env.Config;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.bases.BaseFragment;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.events.MemberRedCircleEvent;
import com.transsion.shopnc.env.events.NetStatusEvent;
import com.transsion.shopnc.env.events.UpdateCartNumEvent;
import com.transsion.shopnc.env.location.LocationBean;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.GXNetStateUtil;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.goods.detail.GoodsDetailActivity;
import com.transsion.shopnc.goods.productlist.ProductListActivity;
import com.transsion.shopnc.utils.DeviceInfo;
import com.transsion.shopnc.utils.GXDeviceUtil;
import com.transsion.shopnc.utils.GXInstallationUtils;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.GXToast;
import com.transsion.shopnc.utils.LogUtils;

import java.util.List;

import okhttp3.Cookie;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeH5BrowseFragment extends BaseFragment implements JSInterface.Callback {
    private static final String TAG = "HomeH5BrowseFragment";
    /**
     * Argument key. When true, every in-site link that is not loadingUrl opens in a new H5
     * activity, and checkIsSpecialUrl is never consulted.
     */
    public static final String ARGUMENT_IS_NOT_HOME = "ARGUMENT_IS_NOT_HOME";
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.details_progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.rl_errorpage)
    RelativeLayout rlErrorPage;
    @BindView(R.id.rl_titlebar_nonet)
    RelativeLayout rlErrorTitle;
    @BindView(R.id.tv_titlebar_nonet_notice)
    AlwaysMarqueeTextView tvErrorTitle;
    private OnBrowseListener onBrowseListener;
    /**
     * Set in onPageFinished and handed to the native goods detail and product list screens; it
     * stays null until the first page finishes.
     */
    private String lastLoadedUrl = null;

    /**
     * Read from the arguments. interceptAllUrlWithoudSelf lets only a URL equal to it load inside
     * this WebView.
     */
    public String loadingUrl;
    /**
     * Cleared in onPageStarted and set by showErrorPage, so onPageFinished hides the error page
     * only when nothing failed since the last page start.
     */
    public boolean isLoadError = false;
    /**
     * Nothing in this class assigns it; it is only returned to the page through the JSPreviousPage
     * bridge.
     */
    public String from;
    /**
     * Read by the progress callback so that pages whose URL does not start with "http" never show
     * the bar.
     */
    private String startedUrl;
    private boolean isNotHome = false;

    /**
     * Same as newInstance(url, false), so the fragment acts as the home page.
     */
    public static HomeH5BrowseFragment newInstance(String url) {
        return newInstance(url, false);
    }

    public static HomeH5BrowseFragment newInstance(String url, boolean isNotHome) {
        Bundle args = new Bundle();
        // The key must match the one read in onCreate.
        args.putString("LOADURL", url);

        args.putBoolean(ARGUMENT_IS_NOT_HOME, isNotHome);
        HomeH5BrowseFragment mBrowseFra = new HomeH5BrowseFragment();
        mBrowseFra.setArguments(args);

        return mBrowseFra;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            loadingUrl = args.getString("LOADURL");
            // If the flag is missing, the field's own default of false is kept.
            isNotHome = args.getBoolean(ARGUMENT_IS_NOT_HOME, isNotHome);
        }
        // Needed for onEventMainThread to receive NetStatusEvent; it is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_webview);
        // The @BindView fields stay null until this bind runs against the view set up by
        // setContentView, so the tint below must come after it.
        ButterKnife.bind(this, view);
        initView();
        initData();
        initEvent();
        //进度条颜色
        mProgressBar.getProgressDrawable().setColorFilter(Color.parseColor("#f1453d"), PorterDuff.Mode.SRC_IN);
        return view;
    }

    /**
     * 更新当前web页面
     */
    private void refreshCurrentPage() {
        // setUserVisibleHint can run before the view exists, so a null WebView is skipped rather
        // than reloaded.
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    /**
     * Becoming visible reloads the current page. Together with onResume, a resumed and visible
     * page can be reloaded by each of these calls.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshCurrentPage();
        }
    }

    /**
     * Reloads on every resume so the page reflects state changed on other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshCurrentPage();
    }

    /**
     * Must run after binding and before the first loadUrl so the first page already passes through
     * this client. The page sees this fragment as "JSInterface".
     */
    public void setGXWebViewClient() {
        mWebView.addJavascriptInterface(new JSInterface(this), "JSInterface");
        mWebView.setWebViewClient(new WebViewClient() {
            // Resets the error flag so that a retry that succeeds does not keep the error page
            // shown.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtils.e("mytaginfo", "开始加载的URL=" + url + "开始时间" + System.currentTimeMillis());
                isLoadError = false;
                startedUrl = url;
                if (onBrowseListener != null) {
                    onBrowseListener.onPageStarted(url);
                }
                super.onPageStarted(view, url, favicon);
            }

            // Picks one of three outcomes. A failing URL containing ".html" shows the full error
            // page. Any other URL shows the no-network title bar only when the network is down,
            // and hides both views when it is up.
            public void showErrorPage(WebView view, String loadUrl) {
                GXToast.showToast(view.getContext(), getString(R.string.the_page_loads_failed_please_check_the_network));
                LogUtils.e("mytag", "加载失败的url=" + loadUrl);
                isLoadError = true;
                if (loadUrl.contains(".html")) {
                    rlErrorTitle.setVisibility(View.GONE);
                    rlErrorPage.setVisibility(View.VISIBLE);
                } else {
                    boolean mHasNetStatus = GXNetStateUtil.networkIsAvailable(getActivity());
                    if (mHasNetStatus) {
                        rlErrorTitle.setVisibility(View.GONE);
                        rlErrorPage.setVisibility(View.GONE);
                    } else {
                        rlErrorTitle.setVisibility(View.VISIBLE);
                        rlErrorPage.setVisibility(View.GONE);
                    }
                }

            }

            // HTTP status errors are only logged; they never trigger showErrorPage.
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                LogUtils.e("mytag", "我出错啦");
                if (Build.VERSION.SDK_INT > 21) {
                    LogUtils.e("mytag", request.getUrl().toString());
                }

                super.onReceivedHttpError(view, request, errorResponse);
            }

            // Any failure reported through this older callback shows the error page, including
            // failures of sub-resources.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showErrorPage(view, failingUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // On API 23 and up, only main-frame failures show the error page. Returning
                // without super keeps the default implementation from also calling the older
                // overload above for the same failure.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (request.isForMainFrame()) {
                        showErrorPage(view, request.getUrl().toString());
                    }
                    return;
                }
                super.onReceivedError(view, request, error);
            }

            /**
             * 分析url，处理特殊url
             * @param url
             * @return true 表示特殊url已处理状态
             */
            public boolean checkIsSpecialUrl(String url) {
                LogUtils.e("mytag", "出错url=" + url);
                boolean isSpecial = false;
                // Network URLs count as special only when OriginalPageConfigs recognises them.
                // Index 5 goes to login and finishes the activity; any other index switches the
                // home menu. Every non-network URL is special and handed to the system, except
                // local asset pages, which load normally.
                if (URLUtil.isNetworkUrl(url)) {
                    if (OriginalPageConfigs.isOriginalPage(url)) {
                        isSpecial = true;
                        int index = OriginalPageConfigs.getOriginalPageIndex(url);
                        if (5 == index) {
                            Activity mActivity = getActivity();
                            if (mActivity != null) {
                                IntentControl.toLoginAc(mActivity);
                                mActivity.finish();
                            }
                        } else {
                            switchMenuItem(OriginalPageConfigs.getOriginalPageIndex(url));
                        }
                    }
                } else {// 处理web中自定义URL
                    isSpecial = true;
                    if (url.contains("file:///android_asset")) {
                        // 本地加载 h5 页面,不做特殊处理，直接加载
                        isSpecial = false;

                    } else {
                        //原生打开
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // With component and selector cleared, the intent resolves only by its
                        // data and the BROWSABLE category, not by an explicit target named in the
                        // URL.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            intent.setSelector(null);
                        }
                        // When no app handles the URL, the exception is only printed, yet the
                        // method still returns true, so the WebView does not try to load it
                        // either.
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }

                    }

                }
                return isSpecial;
            }

            // Order matters: NativeWebRule gets the first chance, then the India-only native
            // redirects, then interceptAllUrlWithoudSelf. Returning true cancels the WebView's own
            // load.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri;
                if (request != null && (uri = request.getUrl()) != null) {
                    String url = uri.toString();
                    if (url != null) {
                        if (NativeWebRule.processedByNative(getActivity(), url)) {
                            return true;
                        }

                        // 拦截统一连接 app 方式跳转到 h5页面 特殊
                        if (Config.isIndia()) {
                            // For example, ".../tmpl/product_detail.html?goods_id=12" opens
                            // GoodsDetailActivity with "12". isGoodsDetail already requires a
                            // non-empty goods_id, so the inner check always passes here.
                            if (isGoodsDetail(uri)) {
                                String goodsId = uri.getQueryParameter("goods_id");
                                if (!TextUtils.isEmpty(goodsId)) {
                                    GoodsDetailActivity.goGoodsDetailActivity(getActivity(), goodsId, lastLoadedUrl);
                                    return true;
                                }
                            } else if (isProductList(uri)) {
                                // The whole decoded query is passed on:
                                // "...product_list.html?gc_id=3&page=1" gives "gc_id=3&page=1",
                                // and a URL with no query gives null.
                                String productListId = uri.getQuery();
                                ProductListActivity.goProductListActivity(getActivity(), productListId, lastLoadedUrl);
                                return true;
                            }
                        }
                        // Every URL that reaches this point is either loaded in place or rerouted
                        // there; nothing else in this overload returns true.
                        return interceptAllUrlWithoudSelf(request.getUrl().toString());
                    }
                }
                return false;
            }

            // This is the older overload for platforms before API 21, with the same routing as the
            // request-based one. If parsing failed, uri is null, and the isUrl guard inside the
            // helpers makes them return false.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = null;
                try {
                    uri = Uri.parse(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }

// 所有页面由本页面打开，非自己的url拦截重新打开，包括正常网址和自定义网址
                // 拦截统一连接 app 方式跳转到 h5页面 特殊
                if (NativeWebRule.processedByNative(getActivity(), url)) {
                    return true;
                }

                if (Config.isIndia()) {
                    if (isGoodsDetail(uri)) {
                        String goodsId = uri.getQueryParameter("goods_id");
                        if (!TextUtils.isEmpty(goodsId)) {
                            GoodsDetailActivity.goGoodsDetailActivity(getActivity(), goodsId, lastLoadedUrl);
                            return true;
                        }
                    } else if (isProductList(uri)) {
                        String productListId = uri.getQuery();
                        ProductListActivity.goProductListActivity(getActivity(), productListId, lastLoadedUrl);
                        return true;
                    }
                }
                return interceptAllUrlWithoudSelf(url);
            }

            // Only an exact string match with loadingUrl returns false and loads in place. Every
            // other URL returns true and is rerouted. For example, with loadingUrl
            // ".../tmpl/index.html", a click on ".../tmpl/cart.html" on the same host, with
            // isNotHome false, goes through checkIsSpecialUrl. If that URL is not special, it then
            // opens in a new H5 activity.
            private boolean interceptAllUrlWithoudSelf(String mUrl) {
                boolean isIntercept = false;
                if (!loadingUrl.equals(mUrl)) {
                    isIntercept = true;
                    // The quotation page closes every other activity, opens home with item 1 and
                    // finishes this one, instead of opening a web screen.
                    if (mUrl.contains("/quotation.html")) {
                        ShopApplicationLike.getInstance().finishAllActivityExcept(getActivity(), false);
                        IntentControl.toHomeWithItem(getActivity(), 1);
                        getActivity().finish();
                    } else if (URLUtil.isNetworkUrl(mUrl) && !OriginalPageConfigs.isOriginalPage(mUrl)
                            && !isSiteUrl(mUrl)) {
                        // Another site opens in the browser, away from the app's bridges.
                        try {
                            // Network URLs on another host that are not original pages go to an
                            // outside browser, and a missing handler is only printed.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else if (isNotHome || !checkIsSpecialUrl(mUrl)) { //不是特殊url则打开新的H5页面
                        // With isNotHome false, checkIsSpecialUrl runs first and may switch the
                        // menu, open login or launch an outside app. A new H5 activity opens only
                        // when it returns false.
                        IntentControl.toH5Activity(getActivity(), mUrl);
                    }

                }
                return isIntercept;
            }

            // Records the finished URL, hides the error page unless this load failed, flushes
            // cookies, and reports the page title to the listener.
            @Override
            public void onPageFinished(WebView view, String url) {
                // 保存加载完成的页面地址
                lastLoadedUrl = url;
                // Cookie
                CookieManager cookieManager = CookieManager.getInstance();
                LogUtils.e("mytag", "页面加载完成之后的" + view.getUrl() + "对比" + url + "结束时间" + System.currentTimeMillis());
                if (!isLoadError) {
                    rlErrorPage.setVisibility(View.GONE);
                }
                // Any exception from syncing cookies is only printed, so the title callback and
                // super still run.
                try {
                    CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(getActivity());
                    cookieSyncManager.sync();
                    cookieManager.setAcceptCookie(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (onBrowseListener != null) {
                    onBrowseListener.onTitleChanged(view.getTitle());
                }
                super.onPageFinished(view, url);
            }
        });
    }


    /**
     * Cookies are written before the first load so that the first request carries them. The
     * settings and client are installed before the load so that progress and error handling cover
     * the first page.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This uses the URL read in onCreate, so cookies are set for that exact URL.
        synCookies(getActivity(), loadingUrl);
        setDefaultErrorTip();
        setMDefaultSetting(mWebView);
        setGXWebViewClient();
        setJSSupport();
        loadUrl(loadingUrl);
        mWebView.addJavascriptInterface(new getPreviousPage(), "JSPreviousPage");
    }

    /**
     * Runs on the main thread because it changes views. A returning network hides the notice and
     * reloads; a lost network shows the notice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetStatusEvent event) {
        boolean hasNet = event.isHasNet();
        if (hasNet) {
            rlErrorTitle.setVisibility(View.GONE);
            if (mWebView != null) {
                mWebView.reload();
            }
        } else {
            rlErrorTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the notice text with a red "!" prefix through Html.fromHtml and makes the title bar
     * open the system settings.
     */
    public void setDefaultErrorTip() {
        //设置无网络提示的文字
        tvErrorTitle.setText(Html.fromHtml("<font color=\"#ff0000\">" + "!" + "</font>" +
                getString(R.string.network_request_failed_check_your_network_to_reload) + "."));
        rlErrorTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mSettingNetIntent = new Intent(Intent.ACTION_MAIN);
                // This action replaces ACTION_MAIN, so the intent opens the general settings
                // screen.
                mSettingNetIntent.setAction(Settings.ACTION_SETTINGS);
                startActivity(mSettingNetIntent);
            }
        });

    }

    /**
     * The page sees the JavascriptInterface methods as "myinfo", built with the host activity as
     * context.
     */
    public void setJSSupport() {
        mWebView.addJavascriptInterface(new JavascriptInterface(getActivity()), "myinfo");
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }


    /**
     * 根据某菜单的位置，跳转到首页，并选中相应菜单
     *
     * @param menuIndex
     */
    public void switchMenuItem(int menuIndex) {
        Activity activity = getActivity();
        // Acts only when the host is a HomeActivity; when the fragment is detached or in any other
        // host, the call does nothing.
        if (activity != null && activity instanceof HomeActivity) {
            HomeActivity mHomeActivity = (HomeActivity) getActivity();
            mHomeActivity.switchMenuItem(menuIndex);
        }
    }


    /**
     * Appends the package name and version name to the default user agent, as in
     * "<default>;<package> <version>". It enables JavaScript, DOM storage and file access, and
     * sets an application cache of 8 * 1024 * 1024 = 8388608 bytes in the app cache directory. It
     * also attaches the client that drives the progress bar.
     */
    private void setMDefaultSetting(WebView web) {

        WebSettings webSettings = web.getSettings();
        webSettings.setUserAgentString(webSettings.getUserAgentString() + ";" + getActivity().getApplicationInfo().packageName + " " + GXDeviceUtil.getAppVersionName(getActivity()));
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 本地缓存大小
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 缓存路径
        webSettings.setAppCachePath(getActivity().getApplicationContext().getCacheDir().getAbsolutePath());
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                if (newProgress >= mProgressBar.getMax()) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setProgress(newProgress);
                    // 加载本地网页时，进度条消失
                    if (startedUrl != null && !startedUrl.startsWith("http")) {
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        };
        web.setWebChromeClient(chromeClient);


    }

    /**
     * 判断是否是商品详情URL
     *
     * @param uri
     * @return
     */

    public static boolean isGoodsDetail(Uri uri) {
        // This is a substring test on the whole URL string, so host and scheme are not checked.
        // ".../tmpl/product_detail.html?goods_id=7" matches, but the same path without goods_id
        // does not.
        if (isUrl(uri)) {
            String path = uri.toString();
            if (path != null && path.contains("/tmpl/product_detail.html")) {
                String goodsId = uri.getQueryParameter("goods_id");
                if (!TextUtils.isEmpty(goodsId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matches any URL containing the product list path, with no query required.
     */
    public static boolean isProductList(Uri uri) {
        if (isUrl(uri)) {
            String path = uri.toString();
            if (path != null && path.contains("/tmpl/product_list.html")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires both the order detail path and a non-empty order_id parameter.
     */
    public static boolean isOrderDetail(Uri uri) {
        if (isUrl(uri)) {
            String path = uri.toString();
            if (path != null && path.contains("tmpl/member/order_detail.html")) {
                String goodsId = uri.getQueryParameter("order_id");
                if (!TextUtils.isEmpty(goodsId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True for a URL on the H5 site's own host. Other sites open outside the app's WebViews and
     * their bridges.
     */
    public static boolean isSiteUrl(String url) {
        return TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(ApiUrl.getHtmlUrl()).getHost());
    }

    /**
     * Substring test for the search page path.
     */
    public static boolean isSearchUrl(Uri uri) {
        if (isUrl(uri)) {
            String path = uri.toString();
            if (path != null && path.contains("tmpl/search.html")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Substring test for the browsing history page path.
     */
    public static boolean isHistory(Uri uri) {
        if (isUrl(uri)) {
            String path = uri.toString();
            if (path != null && path.contains("tmpl/member/views_list.html")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for any URL containing the order list path, whether or not data-state is
     * present.
     */
    public static boolean isOrderList(Uri uri) {
        if (isUrl(uri)) {
            String path = uri.toString();
            if (path != null && path.contains("tmpl/member/order_list.html")) {
                String goodsId = uri.getQueryParameter("data-state");
                if (!TextUtils.isEmpty(goodsId)) {
                    return true;
                }
                return true;
            }
        }
        return false;
    }


    /**
     * True for any non-null Uri; the helpers above rely on it as their null guard.
     */
    private static boolean isUrl(Uri uri) {
        if (uri != null) {
            String path = uri.toString();
            if (path != null) {
                return true;
            }
        }
        return false;
    }


    /**
     * Exposed to the page as "JSPreviousPage"; getPreviousPage returns from, which may be null.
     */
    class getPreviousPage {
        @android.webkit.JavascriptInterface
        public String getPreviousPage() {
            return from;
        }

    }

    /**
     * 同步Cookies
     *
     * @param context
     * @param url
     */

    public static void synCookies(Context context, String url) {
        // Collects "name=value;" pairs, then writes each one to CookieManager for url and flushes.
        // With HTTP cookie a=1 and key k, the buffer is "a=1;key=k;", and split gives ["a=1",
        // "key=k"] because the trailing empty entry is dropped.
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context); //创建会话manager
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        StringBuffer sb = new StringBuffer();
        // Cookies with an empty name or value are skipped, but every name is still logged.
        List<Cookie> cookies = HttpNetwork.getCookies(url);
        for (Cookie cookie : cookies) {
            String name = cookie.name();
            String value = cookie.value();
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                sb.append(name + "=");
                sb.append(value + ";");
            }
            LogUtils.e("mytag123", name);
        }
        // The key pair is added only when HttpNetwork.key is non-empty.
        if (!TextUtils.isEmpty(HttpNetwork.key)) {
            sb.append("key=");
            sb.append(HttpNetwork.key + ";");
        } else {
            Logger.d("key cookie is null");
        }
        // The device id is read from DeviceInfo's "DeviceId" entry and added as imei when
        // non-empty.
        String imei = (String) DeviceInfo.get(context).get("DeviceId");
        if (!TextUtils.isEmpty(imei)) {
            sb.append("imei=");
            sb.append(imei + ";");
        }
        // The stored location becomes "longlat=<longitude>,<latitude>", with longitude first.
        LocationBean mLocactionValues = (LocationBean) GXSharedPrefeUtils.getObject(context, "USERLOCATION");
        if (mLocactionValues != null) {
            String loc = mLocactionValues.getLongitude() + "," + mLocactionValues.getLatitude();
            sb.append("longlat=");
            sb.append(loc + ";");
        }


        // Added as unique_code when the installation value is non-empty.
        String deviceId = GXInstallationUtils.getUniqueDeviceValue(context);
        if (!TextUtils.isEmpty(deviceId)) {
            sb.append("unique_code=");
            sb.append(deviceId + ";");
            Logger.d("unique_code:" + deviceId);
        } else {
            Logger.d("deviceId cookie is Empty");
        }

        // Each pair goes in as its own setCookie call because one call accepts one cookie.
        String[] cookiePairs = sb.toString().split(";");
        for (int i = 0; i < cookiePairs.length; i++) {
            cookieManager.setCookie(url, cookiePairs[i]);
        }
        cookieSyncManager.sync();
    }

    /**
     * Like synCookies, but it drops the cookie named exceptName, adds only key besides the HTTP
     * cookies, and writes nothing when url is empty. exceptName is dereferenced for every cookie,
     * so it must not be null.
     */
    public static void synCookiesExceptSome(Context context, String url, String exceptName) {
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);//创建会话manager
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        StringBuffer sb = new StringBuffer();
        List<Cookie> cookies = HttpNetwork.getCookies(url);
        for (Cookie cookie : cookies) {
            String name = cookie.name();
            String value = cookie.value();
            // Only the cookie whose name equals exceptName exactly is left out.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value) && !exceptName.equals(name)) {
                sb.append(name + "=");
                sb.append(value + ";");
            }
            LogUtils.e("mytag321", name);
        }
        if (!TextUtils.isEmpty(HttpNetwork.key)) {
            sb.append("key=");
            sb.append(HttpNetwork.key + ";");
        } else {
            Logger.d("key cookie is null");
        }

        // An empty url skips every setCookie, but the sync still runs.
        String[] cookiePairs = sb.toString().split(";");
        for (int i = 0; i < cookiePairs.length; i++) {
            if (!TextUtils.isEmpty(url)) {
                cookieManager.setCookie(url, cookiePairs[i]);
            }
        }
        cookieSyncManager.sync();
    }

    /**
     * Unregistering matches the register in onCreate, so EventBus stops delivering to a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 自定义JS接口使用类
     */
    public class JavascriptInterface {
        /**
         * The page calls these bridge methods on a WebView background thread, not the main thread.
         * The events posted here are delivered according to each subscriber's thread mode.
         */
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * 更新购物车键值
         *
         * @param sum
         */
        @android.webkit.JavascriptInterface
        public void updateCartStatus(int sum) {
            // The page's cart count is broadcast as an UpdateCartNumEvent for other screens to
            // show.
            EventBus.getDefault().post(new UpdateCartNumEvent(sum));
        }

        /**
         * 更新会员状态,是否显示红点
         *
         * @param isNeedShowRedCircle
         */
        @android.webkit.JavascriptInterface
        public void updateMemberStatus(boolean isNeedShowRedCircle) {
            // Broadcasts whether the member badge should show.
            EventBus.getDefault().post(new MemberRedCircleEvent(isNeedShowRedCircle));
        }

        /**
         * 退出登录
         */
        @android.webkit.JavascriptInterface
        public void logout() {
            // The stored user key is cleared before the login screen opens, and the current
            // activity is finished.
            GXSharedPrefeUtils.removeSharedPreferencesString("USERKEY");
            IntentControl.toLoginAc(getActivity());
            getActivity().finish();
        }

        /**
         * @param menuIndex 菜单位置
         *                  跳回首页
         */
        @android.webkit.JavascriptInterface
        public void goHome(int menuIndex) {
            // Delegates to switchMenuItem, so it does nothing unless the host is a HomeActivity.
            switchMenuItem(menuIndex);
        }


    }


    /**
     * May be null; both listener callbacks check for null before calling it.
     */
    public void setOnBrowseListener(OnBrowseListener onBrowseListener) {
        this.onBrowseListener = onBrowseListener;
    }

    /**
     * Ignored until the WebView is bound.
     */
    public void loadUrl(String url) {
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * True means the WebView stepped back in its history. False means it has no history or no
     * view, and the caller should handle back itself.
     */
    public boolean goBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public boolean needHideCommonHeader() {
        return true;
    }

    @Override
    public boolean hideCommonHeader() {
        return true;
    }
}
