/*
 * Hosts the app's main screen. It combines a ViewPager of six page slots, a bottom bar, a left
 * drawer that holds menu fragments, and a floating cart button. Tab changes from clicks, the
 * stateHandler message queue, launch and new intents and activity results all go through tabByPos,
 * which moves the pager, marks the bar, recolours the cart badge, posts a shared MenuEvent and
 * logs analytics. Creation starts requests for category style, review status, cart count, notices
 * and wallet counts, plus an app-update check once storage permission allows. It also races a
 * 15-second timer against a bound location service so the position is uploaded once. Push and
 * message intents, or ones cached while logged out, are routed in onResume and onNewIntent, and
 * back presses close overlays before a second press within two seconds leaves.
 */
package com.transsion.shopnc.app;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dx168.patchsdk.PatchManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.transsion.shopnc.R;
import com.transsion.shopnc.activity.OrderDetailActivity;
import com.transsion.shopnc.aidl.ILocationServiceInterface;
import com.transsion.shopnc.aidl.ILocationServiceListener;
import com.transsion.shopnc.award.activity.MyAwardsActivity;
import com.transsion.shopnc.bean.MenuEvent;
import com.transsion.shopnc.bean.OrderEvent;
import com.transsion.shopnc.cart.CartCount;
import com.transsion.shopnc.cart.CartListActivity;
import com.transsion.shopnc.cart.CartListFragment;
import com.transsion.shopnc.coupons.activity.CouponsActivity;
import com.transsion.shopnc.env.Config;
import com.transsion.shopnc.env.MyFirebaseMessagingService;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.VisitRecord;
import com.transsion.shopnc.env.bases.BaseLazyFragment;
import com.transsion.shopnc.env.bases.GXNewBaseActivity;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.events.CoverBackPressEvent;
import com.transsion.shopnc.env.events.MemberRedCircleEvent;
import com.transsion.shopnc.env.events.NetStatusEvent;
import com.transsion.shopnc.env.events.NoticeEvent;
import com.transsion.shopnc.env.events.RefreshNoticeEvent;
import com.transsion.shopnc.env.events.UpdateCartNumEvent;
import com.transsion.shopnc.env.h5.H5BrowseActivity;
import com.transsion.shopnc.env.h5.HomeH5BrowseFragment;
import com.transsion.shopnc.env.location.LocationBean;
import com.transsion.shopnc.env.location.LocationService;
import com.transsion.shopnc.env.location.MLocationListener;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.GXNetStateUtil;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpManager;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.network.NetErrorBean;
import com.transsion.shopnc.env.update.UpdateBean;
import com.transsion.shopnc.env.widget.NewUpdateDialog;
import com.transsion.shopnc.fragment.CategoryNewFragment;
import com.transsion.shopnc.fragment.HomeNewFragment;
import com.transsion.shopnc.fragment.OrderFragment;
import com.transsion.shopnc.fragment.PrimaryMenuFragment;
import com.transsion.shopnc.fragment.QuickReplenishFragment;
import com.transsion.shopnc.fragment.SecondMenuFragment;
import com.transsion.shopnc.fragment.WishListFragment;
import com.transsion.shopnc.goods.categories.CategoryFragment;
import com.transsion.shopnc.goods.detail.GoodsDetailActivity;
import com.transsion.shopnc.goods.discover.HomeFragment;
import com.transsion.shopnc.goods.discover.HomeTabAdapter;
import com.transsion.shopnc.goods.discover.UserInfoUtil;
import com.transsion.shopnc.goods.productlist.ProductListActivity;
import com.transsion.shopnc.goods.quicklist.QuickListFragment;
import com.transsion.shopnc.interfaces.CategoryCallback;
import com.transsion.shopnc.member.history.BrowseListActivity;
import com.transsion.shopnc.member.wallet.WalletDeductionActivity;
import com.transsion.shopnc.system.DialogCallBack;
import com.transsion.shopnc.system.DialogUtils;
import com.transsion.shopnc.utils.GXDeviceUtil;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXPermissionUtil;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.GXToast;
import com.transsion.shopnc.utils.GXUnitUtil;
import com.transsion.shopnc.utils.LogUtils;
import com.transsion.shopnc.utils.SupportVersion;
import com.transsion.shopnc.utils.Utils;
import com.transsion.shopnc.widget.CircularAnim;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.piwik.sdk.extra.TrackHelper;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import zuo.biao.library.interfaces.OnHttpResponseListener;
import zuo.biao.library.util.JSON;
import zuo.biao.library.util.SettingUtil;
import zuo.biao.library.util.StringUtil;

/**
 * Uses members inherited from GXNewBaseActivity, such as mActivity, lastResumeTime, from,
 * tipNetError and getTracker.
 */
public class HomeActivity extends GXNewBaseActivity {

    private static final String TAG = "HomeActivity";
    /**
     * Intent extra key for a tabByPos position. Readers default it to 10, which lands in
     * tabByPos's default branch and selects nothing, so a missing extra is a no-op.
     */
    public static final String TO_HOME_ITEM = "toHomeItem";

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.cartBtn)
    FloatingActionButton cartBtn;
    @BindView(R.id.line_bottombar)
    LinearLayout lineBottom;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @BindView(R.id.line_home)
    View line_home;
    @BindView(R.id.line_quotation)
    View line_quotation;
    @BindView(R.id.line_category)
    View line_category;
    @BindView(R.id.line_cart)
    View line_cart;
    @BindView(R.id.line_member)
    View line_member;

    @BindView(R.id.fragment_menu)
    FrameLayout fragment_menu;

    @BindView(R.id.view_home_cover)
    View coverView;

    @BindView(R.id.rl_cart)
    RelativeLayout rl_cart;

    @BindView(R.id.rl_tips)
    RelativeLayout rl_tips;
    @BindView(R.id.iv_close_tips)
    ImageView iv_close_tips;

    /**
     * Last position handed to tabByPos, including non-page values such as 3 (cart activity) or 9
     * (settings). The cart button reads it to pick its analytics label, and only the values 0, 1
     * and 2 produce an event there.
     */
    int tabPosition = 0;
    HomeTabAdapter homeTabAdapter;
    Badge badgeCart, badgeMember;
    private HomeNewFragment homeFragment;
    private QuickListFragment mQuickListFragment;
    /**
     * Typed as CategoryCallback so it can hold either category implementation. It is cast to
     * Fragment when placed in the pager, so both choices must also be Fragments.
     */
    private CategoryCallback categoryNewFragment;
    InternetBroadReceive mInternetBroadReceive;
    private MLocationListener mLocationListener;

    SecondMenuFragment secondMenuFragment;
    PrimaryMenuFragment primaryMenuFragment;
    UpdateBean updateBean;
    public Dialog updateDialog;
    /**
     * 15-second fallback that sends whatever location is known if the service never reports. It is
     * set to null once cancelled, so every later callback checks for null before touching it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Geocoded address from the latest service callback. It stays null until geocoding returns at
     * least one address, and sendLocationToServer then keeps the stored address fields.
     */
    private LocationBean locationBean;

    /**
     * Seeded from preferences in onCreate and overwritten by each service callback. When both
     * coordinates are non-empty, they replace the stored USERLOCATION coordinates in the upload.
     */
    private String latitudeStr;
    private String longitudeStr;

    /**
     * One MenuEvent instance is reused for every tab post. tabByPos reads its title before
     * overwriting it, so the analytics dimension carries the previous page's name.
     */
    MenuEvent event = new MenuEvent();

    /**
     * Asks the server for the most recent chat state and stores two things in preferences: the
     * unread flag under key_home_chat_has_msg and the store pre-sales num under key_home_chat_fid.
     * Missing objects are skipped, and parse errors or failures leave both values unchanged.
     */
    private void getMemberChat() {
        Map<String, String> form = new HashMap<>();
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        form.put("key", userKey);
        form.put("recent", "1");
        form.put("client", "android");
        HttpNetwork.asyncPost(ApiUrl.getMemberChatUrl(), form, new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject jo = new JSONObject(body);
                    JSONObject datas = jo.optJSONObject("datas");
                    if (null != datas) {
                        boolean noReadFlag = datas.optBoolean("noReadFlag");
                        GXSharedPrefeUtils.putSharedPreferencesBoolean("key_home_chat_has_msg", noReadFlag);
                        JSONObject store_pre_sales = datas.optJSONObject("store_pre_sales");
                        if (null != store_pre_sales) {
                            String fid = store_pre_sales.optString("num");
                            GXSharedPrefeUtils.putSharedPreferencesString("key_home_chat_fid", fid);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, Exception e) {

            }
        });
    }

    @Override
    public int getGXContentView() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status flag is added from KitKat Watch on. initImmersionBar clears it
        // again on Lollipop and later when a tab is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_home);
        // Binding has to follow setContentView because the @BindView fields are looked up in the
        // inflated layout, and every step below uses them.
        ButterKnife.bind(this);

        if (SettingUtil.isOnTestMode) {
            Toast toast = Toast.makeText(this
                    , "测试服务器\n" + ApiUrl.docUrl, Toast.LENGTH_SHORT);
            toast.show();
        }

        // Hot-patch querying runs only for builds that Config does not report as Google Play
        // builds.
        if (!Config.isGooglePlay(this)) {
            PatchManager.getInstance().queryAndPatch();
        }

        homeFragment = new HomeNewFragment();
        mQuickListFragment = new QuickListFragment();
        // Slot 2's implementation is chosen from the category style that was saved earlier. The
        // getCategoryStyle request further down only saves a new value and does not replace this
        // fragment.
        categoryNewFragment = ShopApplicationLike.getInstance().getIsNewCategory() ? new CategoryNewFragment() : new CategoryFragment();
        Fragment quickReplenishFragment;
        // For India the native QuickListFragment fills slot 1, and elsewhere a web quotation page
        // does. mQuickListFragment is created either way, and netHandler writes its cartNum even
        // when it is not in the pager.
        if (Config.isIndia()) {
            quickReplenishFragment = mQuickListFragment;
        } else {
            quickReplenishFragment = HomeH5BrowseFragment.newInstance(ApiUrl.getQuotationHtmlUrl());
        }
        Fragment cartFragment = new CartListFragment();
        // Only slots 0 to 2 are filled here. Slots 3 to 5 were created by the field initializer
        // for fragments, which runs when the activity is constructed and so before onCreate.
        fragments[0] = homeFragment;
        fragments[1] = quickReplenishFragment;
        fragments[2] = (Fragment) categoryNewFragment;
        homeTabAdapter = new HomeTabAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(homeTabAdapter);
        // A limit of 5 with six slots keeps every page attached once created, so switching tabs
        // does not destroy and rebuild their views.
        pager.setOffscreenPageLimit(5);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the selected page to the class name reported to analytics. Slot 2 is always
                // reported as CategoryFragment, whichever category fragment is shown. Positions 4
                // and 5 leave clazz null, so nothing is reported for them, but lastResumeTime is
                // still reset below.
                Class clazz = null;
                switch (position) {
                    case 0:
                        clazz = HomeFragment.class;
                        break;
                    case 1:
                        clazz = QuickListFragment.class;
                        break;
                    case 2:
                        clazz = com.transsion.shopnc.goods.categories.CategoryFragment.class;
                        break;
                    case 3:
                        clazz = QuickReplenishFragment.class;
                        break;
                    default:
                        break;
                }
                if (clazz != null) {
                    String rurl = null;
                    VisitRecord record = ShopApplicationLike.getInstance().getLastVisitFragment();
                    if (null != record) {
                        rurl = record.getName();
                    }
                    // Time since the previous page switch or resume. For example, if
                    // lastResumeTime was set 4000 ms ago, pageRemainTime receives 4000 together
                    // with the newly selected class.
                    long time = System.currentTimeMillis() - lastResumeTime;

                    StatisticsUtil.pageRemainTime(HomeActivity.this, clazz.getSimpleName(), clazz.getName(), rurl, time, null);
                    StatisticsUtil.pageVisit(HomeActivity.this, clazz.getSimpleName(), clazz.getName(), rurl, null);
                    TrackHelper.Screen screen = TrackHelper.track().screen(clazz.getName());
                    screen.title(clazz.getSimpleName());
                    StatisticsUtil.setData(HomeActivity.this, screen);
                    screen.with(getTracker());
                    // Records this page as the last visited, so the next switch reports it as the
                    // referrer rurl.
                    ShopApplicationLike.getInstance().addFragmentVisitRecord(clazz.getName());
                }
                lastResumeTime = System.currentTimeMillis();

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        LinearLayout layout = findViewById(R.id.line_cart);
        LinearLayout line_member = findViewById(R.id.line_member);
        // The cart badge attaches to the cart button container and the member badge to the member
        // bar item; the later badge updates depend on both being non-null.
        badgeCart = setMBadgeStyle(rl_cart, 1);
        badgeMember = setRedCircleBadgeStyle(line_member);

        line_home.setSelected(true);
        registInternetBroadRece();

        // When Config.isGhNew holds, the launch intent decides the tab. A missing TO_HOME_ITEM
        // gives 10, tabByPos(10) returns false, and message 1 then selects Quick List. Otherwise
        // message 0 selects Home. Because these are messages, the switch runs after onCreate
        // returns.
        if (Config.isGhNew(this)) {
            if (!handlerIntent(getIntent())) {
                stateHandler.sendEmptyMessage(1);
            }
            ShopApplicationLike.getInstance().addFragmentVisitRecord(QuickListFragment.class.getName());
        } else {
            stateHandler.sendEmptyMessage(0);
            ShopApplicationLike.getInstance().addFragmentVisitRecord(HomeFragment.class.getName());
        }
        getDbrStatus();
        // A delay of 0 still posts to stateHandler, so a shortcut's tab switch runs after the
        // message queued just above.
        jumpFromShortcut(getIntent(), 0);

        // Last coordinates saved under the service's preference keys, so an upload before any
        // callback can still use them.
        latitudeStr = GXSharedPrefeUtils.getSharedPreferencesString("LocationService_latitude");
        longitudeStr = GXSharedPrefeUtils.getSharedPreferencesString("LocationService_longitude");

        countDownTimer = new CountDownTimer(15 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Timeout path: the service is unbound first so its listener cannot fire an upload
                // later, and then whatever location is known is sent.
                if (serviceConnection != null) {
                    unbindService(serviceConnection);
                    serviceConnection = null;
                }
                sendLocationToServer();

            }
        };
        countDownTimer.start();
        Intent locServiceIntent = new Intent(this, LocationService.class);
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // Converts the binder into the AIDL interface. The listener is registered before
                // location() is called, so the first update cannot be missed.
                ILocationServiceInterface locationService = ILocationServiceInterface.Stub.asInterface(iBinder);
                try {
                    locationService.registerListener(new ILocationServiceListener.Stub() {
                        @Override
                        public void onLocationUpdated(double latitude, double longitude) throws RemoteException {
                            latitudeStr = String.valueOf(latitude);
                            longitudeStr = String.valueOf(longitude);


                            //实例化一个地理编码器
                            Geocoder gcd = new Geocoder(mActivity, Locale.getDefault());

                            //获取地址信息（这里只取一个）
                            List<Address> addressesList = null;
                            try {
                                // Asks for at most one address. An IOException or an empty result
                                // leaves locationBean as it was, and the upload then uses the
                                // stored address fields.
                                addressesList = gcd.getFromLocation(latitude, longitude, 1);
                                if (addressesList != null && addressesList.size() > 0) {
                                    Address address = addressesList.get(0);
                                    locationBean = new LocationBean();
                                    locationBean.setLatitude(latitudeStr);
                                    locationBean.setLongitude(longitudeStr);
                                    locationBean.setAdmin_area(address.getAdminArea());
                                    locationBean.setCountry_name(address.getCountryName());
                                    locationBean.setFeature_name(address.getFeatureName());
                                    locationBean.setLocality(address.getLocality());
                                    locationBean.setSub_admin_area(address.getSubAdminArea());
                                } else {
                                    Log.e(TAG, "no address");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The finishing steps are posted to the main thread to share the
                            // timer, service connection and upload with the timeout path. The
                            // timer is cancelled before sending so its onFinish cannot send a
                            // second time, and sendLocationToServer's app-wide flag also blocks a
                            // repeat after a successful post.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                        countDownTimer = null;
                                    }
                                    sendLocationToServer();
                                    if (serviceConnection != null) {
                                        unbindService(serviceConnection);
                                        serviceConnection = null;
                                    }
                                }
                            });
                        }
                    });
                    locationService.location();
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };
        // BIND_AUTO_CREATE starts LocationService if it is not running. Unbinding happens on the
        // first update, on timeout or in onDestroy, and each path sets serviceConnection to null
        // so it only happens once.
        bindService(locServiceIntent, serviceConnection, BIND_AUTO_CREATE);

        initClassicsFooter();
        // Reports the current language at most once per calendar day. The day key uses Calendar's
        // zero-based month, so the third day of the first month of year Y is stored as "Y-0-3".
        // The stored set is copied because a set returned by SharedPreferences must not be
        // modified, and the set keeps every day it has reported.
        if (Config.isIndiaNew(this)) {
            SharedPreferences sp = getSharedPreferences("Home_Startup_Language", MODE_PRIVATE);
            Set<String> reportedDateList = sp.getStringSet("reportedDateList", null);
            if (null == reportedDateList) {
                reportedDateList = new LinkedHashSet<>();
            } else {
                reportedDateList = new LinkedHashSet<>(reportedDateList);
            }
            Calendar c = Calendar.getInstance();
            String today = c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH) + "-" + c.get(Calendar.DAY_OF_MONTH);
            if (!reportedDateList.contains(today)) {
                reportedDateList.add(today);
                sp.edit().remove("reportedDateList").putStringSet("reportedDateList", reportedDateList).commit();

                StatisticsUtil.clickEvent("Home", "Auto", "Home_Startup_Language", ShopApplicationLike.getInstance().getCurrentLanguageValue());
            }
        }

        // Shows PrimaryMenuFragment in the drawer at startup, which sets primaryMenuFragment
        // before getWalletRedHot can dereference it when the drawer opens.
        selectMenuItem(1);

        cartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics label follows the last tab chosen through tabByPos. Direct bar
                // clicks do not update tabPosition, so they do not change this label.
                if (tabPosition == 0) {
                    StatisticsUtil.event("Home", "Click", "Home_Cart");
                } else if (tabPosition == 1) {
                    StatisticsUtil.event("Quick List", "Click", "Quick List_Cart");
                } else if (tabPosition == 2) {
                    StatisticsUtil.event("Categories", "Click", "Categories_Cart");
                }
                // On Lollipop and later a circular reveal covers the screen before opening the
                // cart. tabByPos(3) launches CartListActivity and leaves the pager where it is.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    CircularAnim.fullActivity(mActivity, cartBtn)
                            .colorOrImageRes(R.color.cffffff)
                            .go(new CircularAnim.OnAnimationEndListener() {
                                @Override
                                public void onAnimationEnd() {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        tabByPos(3);
                                    } else {
                                        tabByPos(3);
                                    }
                                }
                            });
                } else {
                    tabByPos(3);
                }
            }
        });

        iv_close_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_tips.setVisibility(View.GONE);
            }
        });

        // Saves whether the server reports category style "1". Any other value, or a non-200 code,
        // counts as the old style, and a non-200 code also shows the server message as a toast.
        HttpManager.getCategoryStyle(0, new OnHttpResponseListener() {
            @Override
            public void onHttpResponse(int requestCode, String resultJson, Exception exception) {
                com.alibaba.fastjson.JSONObject response = JSON.nullToEmpty(JSON.parseObject(resultJson));
                if (response.getIntValue("code") != 200) {
                    GXToast.showToast(HomeActivity.this, response.getString("message"));
                } else {
                    com.alibaba.fastjson.JSONObject data = JSON.nullToEmpty(response.getJSONObject("datas"));
                    String style = data.getString("style");
                    ShopApplicationLike.getInstance().saveIsNewCategory("1".equals(style));
                }
            }
        });

        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Each time the drawer opens, the wallet count is fetched again.
                getWalletRedHot();
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

    }

    /**
     * Last frozen_count received from the wallet endpoint. It is -1 until a response arrives, and
     * it is set to null when the field is missing.
     */
    public Integer count = -1;

    /**
     * Fetches the wallet count and, on the main thread, caches it under cache_wallet_red_num_info
     * and passes it to primaryMenuFragment. The activity check drops responses that arrive after
     * finish, and any parse failure is swallowed, leaving the cache and menu unchanged.
     */
    private void getWalletRedHot() {
        HttpManager.walletRedHot(111, new OnHttpResponseListener() {
            @Override
            public void onHttpResponse(int requestCode, String resultJson, Exception exception) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (isFinishing() || isDestroyed()) return;
                            com.alibaba.fastjson.JSONObject result = JSON.parseObject(resultJson);
                            com.alibaba.fastjson.JSONObject data = JSON.nullToEmpty(result == null ? null : result.getJSONObject("datas"));
                            if (data != null) {
                                count = data.getInteger("frozen_count");
                                if (count != null) {
                                    GXSharedPrefeUtils.putSharedPreferencesInt("cache_wallet_red_num_info", count);
                                    primaryMenuFragment.updateCount(count);
                                }
                            }

                        } catch (Exception e) {

                        }

                    }
                });
            }
        });
    }

    /**
     * Writes static footer labels from the current-language resources, so they apply to every
     * ClassicsFooter created afterwards in the process.
     */
    private void initClassicsFooter() {
        ClassicsFooter.REFRESH_FOOTER_PULLUP = PriceUtil.getStringByid(R.string.pull_to_load_more);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = PriceUtil.getStringByid(R.string.release_to_load);
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = PriceUtil.getStringByid(R.string.refreshing);
        ClassicsFooter.REFRESH_FOOTER_LOADING = PriceUtil.getStringByid(R.string.pullrefresh_loding);
        ClassicsFooter.REFRESH_FOOTER_FINISH = PriceUtil.getStringByid(R.string.load_succeed);
        ClassicsFooter.REFRESH_FOOTER_FAILED = PriceUtil.getStringByid(R.string.load_failed);
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = PriceUtil.getStringByid(R.string.pullrefresh_no_more);
    }

    /**
     * Makes the status bar transparent and draws the layout behind it. On API 23 and later it
     * chooses dark status-bar icons (true) or the immersive flag (false), and it lowers
     * coverView's top edge to 70 dp on Lollipop and later or 46 dp below.
     */
    public void initImmersionBar(boolean isChangeStatusBarTextColor) {
        //  reset statusBar text-color and coverView layout
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //StatusBar Color
            window.setStatusBarColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= 23) {
                if (isChangeStatusBarTextColor) {
                    // This replaces the flags set a few lines above, so LAYOUT_STABLE is not kept
                    // on API 23 and later.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
                }
            }
            params.topMargin = (int) GXUnitUtil.dip2px(this, 70);
            coverView.setLayoutParams(params);

        } else {
            params.topMargin = (int) GXUnitUtil.dip2px(this, 46);
            coverView.setLayoutParams(params);
        }
    }

    /**
     * Uploads the user's position with address parts, at most once until the app-wide flag is set.
     * The flag is set only when the post succeeds, so a failed or skipped attempt lets the other
     * path try again.
     */
    private void sendLocationToServer() {
        if (ShopApplicationLike.getInstance().isHasSendLocation()) return;
        LocationBean mLocactionValues = (LocationBean) GXSharedPrefeUtils.getObject(this, "USERLOCATION");
        String mUserKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        // Without a user key nothing is sent and the flag stays false.
        if (!TextUtils.isEmpty(mUserKey)) {
            String lat = "";
            String lon = "";
            String admin_area = "";
            String country_name = "";
            String feature_name = "";
            String locality = "";
            String sub_admin_area = "";
            if (null != mLocactionValues) {
                lat = mLocactionValues.getLatitude();
                lon = mLocactionValues.getLongitude();
                admin_area = mLocactionValues.getAdmin_area();
                country_name = mLocactionValues.getCountry_name();
                feature_name = mLocactionValues.getFeature_name();
                locality = mLocactionValues.getLocality();
                sub_admin_area = mLocactionValues.getSub_admin_area();
            }

            // Fresh coordinates override the stored ones. Address fields are replaced only if
            // geocoding produced locationBean, so fresh coordinates can go out with the address
            // stored earlier under USERLOCATION.
            if (!TextUtils.isEmpty(latitudeStr) && !TextUtils.isEmpty(longitudeStr)) {
                lat = latitudeStr;
                lon = longitudeStr;
                if (null != locationBean) {
                    admin_area = locationBean.getAdmin_area();
                    country_name = locationBean.getCountry_name();
                    feature_name = locationBean.getFeature_name();
                    locality = locationBean.getLocality();
                    sub_admin_area = locationBean.getSub_admin_area();
                }
            }
            HashMap<String, String> requestForm = new HashMap<>();
            requestForm.put("key", mUserKey);
            requestForm.put("longitude", lon);
            requestForm.put("latitude", lat);
            requestForm.put("admin_area", admin_area);
            requestForm.put("country_name", country_name);
            requestForm.put("feature_name", feature_name);
            requestForm.put("locality", locality);
            requestForm.put("sub_admin_area", sub_admin_area);

            HttpNetwork.asyncPost(ApiUrl.getPositionUrl(), requestForm, new HttpCallback() {
                @Override
                public void onSuccess(String body) {
                    // Success stops the fallback timer and marks the location as sent. Failure
                    // does neither, so the timer can still trigger another attempt.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    ShopApplicationLike.getInstance().setHasSendLocation(true);
                }

                @Override
                public void onFailure(int errorCode, Exception e) {

                }
            });
        }


    }

    public void setBottomVisibility(boolean isShow) {
    }

    /**
     * Dismisses the order coupon popup 6 seconds after it starts; the 1-second ticks do nothing.
     */
    TimeCount timeCount = new TimeCount(6000, 1000);

    /**
     * Returns true only when the intent names a position whose tabByPos branch reports true, which
     * are positions 0, 1, 2 and 4.
     */
    private boolean handlerIntent(Intent intent) {
        boolean isToShowGoodsList = false;
        if (intent != null) {
            int pos = intent.getIntExtra(TO_HOME_ITEM, 10);
            isToShowGoodsList = tabByPos(pos);
        }
        return isToShowGoodsList;
    }

    /**
     * Central tab switch. Positions 0, 1, 2 and 4 select bar tabs and return true. Position 3
     * opens the cart activity, 5 to 7 show pager pages 3 to 5 without a bar tab, 8 switches the
     * drawer menu, 9 opens settings, and any other value only changes tabPosition.
     */
    public boolean tabByPos(int pos) {
        tabPosition = pos;
        boolean isToShowGoodsList = false;
        switch (pos) {
            case 0:
                onHomeClick();
                isToShowGoodsList = true;
                // The dimension records where the user came from. The first selection finds an
                // empty title and sends "SplashActivity", and a switch from Home to Categories
                // sends "HomeNewFragment" before the title becomes "CategoryNewFragment".
                TrackHelper.track().dimension(43, StringUtil.isEmpty(event.getTitle()) ? "SplashActivity" : event.getTitle()).event("Home", "Browse").name("Home").with(ShopApplicationLike.getInstance().getTracker());
                event.setPosition(0);
                event.setTitle("HomeNewFragment");
                EventBus.getDefault().post(event);
                // Pages 0 to 2 show the cart button with a white-on-red badge; positions 5 to 7
                // hide the button and make the badge transparent.
                rl_cart.setVisibility(View.VISIBLE);
                badgeCart.setBadgeTextColor(getResources().getColor(R.color.cffffff));
                badgeCart.setBadgeBackgroundColor(getResources().getColor(R.color.ce50038));
                break;
            case 1:
                onQuickListClick();
                isToShowGoodsList = true;
                TrackHelper.track().dimension(43, StringUtil.isEmpty(event.getTitle()) ? "SplashActivity" : event.getTitle()).event("Quick List", "Browse").name("Quick List").with(ShopApplicationLike.getInstance().getTracker());
                event.setPosition(1);
                event.setTitle("QuickListFragment");
                EventBus.getDefault().post(event);
                rl_cart.setVisibility(View.VISIBLE);
                badgeCart.setBadgeTextColor(getResources().getColor(R.color.cffffff));
                badgeCart.setBadgeBackgroundColor(getResources().getColor(R.color.ce50038));
                break;
            case 2:
                onCategoryClick();
                isToShowGoodsList = true;
                TrackHelper.track().dimension(43, StringUtil.isEmpty(event.getTitle()) ? "SplashActivity" : event.getTitle()).event("Categories", "Browse").name("Categories").with(ShopApplicationLike.getInstance().getTracker());
                event.setPosition(2);
                event.setTitle("CategoryNewFragment");
                EventBus.getDefault().post(event);
                rl_cart.setVisibility(View.VISIBLE);
                badgeCart.setBadgeTextColor(getResources().getColor(R.color.cffffff));
                badgeCart.setBadgeBackgroundColor(getResources().getColor(R.color.ce50038));
                break;
            case 3:
                // Passes the current page title as the source and leaves the pager and event
                // unchanged.
                CartListActivity.toCartListActivity(this, event.getTitle());
                break;
            case 4:
                // Shows pager page 4 with the member bar tab selected, but posts no MenuEvent and
                // logs no analytics.
                onMemberClick();
                isToShowGoodsList = true;
                break;
            case 5:
                // Position 5 shows pager page 3, position 6 shows page 4 and position 7 shows page
                // 5. The event position is set to the page index rather than the tabByPos value.
                event.setTitle("QuickReplenishFragment");
                event.setPosition(3);
                EventBus.getDefault().post(event);
                pager.setCurrentItem(3);
                initImmersionBar(true);
                rl_cart.setVisibility(View.GONE);
                badgeCart.setBadgeTextColor(getResources().getColor(R.color.transparent));
                badgeCart.setBadgeBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 6:
                event.setPosition(4);
                event.setTitle("OrderListActivity");
                EventBus.getDefault().post(event);
                pager.setCurrentItem(4);
                initImmersionBar(true);
                rl_cart.setVisibility(View.GONE);
                badgeCart.setBadgeTextColor(getResources().getColor(R.color.transparent));
                badgeCart.setBadgeBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 7:
                event.setPosition(5);
                event.setTitle("WishListFragment");
                EventBus.getDefault().post(event);
                pager.setCurrentItem(5);
                initImmersionBar(true);
                rl_cart.setVisibility(View.GONE);
                badgeCart.setBadgeTextColor(getResources().getColor(R.color.transparent));
                badgeCart.setBadgeBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 8:
                // Replaces the primary drawer menu with the secondary one.
                selectMenuItem(2);
                break;
            case 9:
                // The settings result comes back to onActivityResult under request code 2004.
                IntentControl.toSetting(this, 2004);
                break;
            default:
                break;
        }
        return isToShowGoodsList;
    }


    @Override
    public void initsViews() {
        requestAllNeedPermission();
        checkGoogleService();
    }

    /**
     * Sends the installed version name and code, and shows the update dialog only for upgrade
     * types 1, 2, 4, 30 or 31. The network callback posts to updateDownloadHandler so that
     * showUpdateDialog runs on the main thread.
     */
    public void getUpdateInfo() {
        HashMap<String, String> requestForm = new HashMap<>();
        requestForm.put("versionname", GXDeviceUtil.getAppVersionName(this));
        requestForm.put("versioncode", GXDeviceUtil.getAppVersionCode(this) + "");

        HttpNetwork.asyncPost(ApiUrl.getNewUpdateUrl(), requestForm, new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                updateBean = GXJsonUtils.getBeanFromJson(body, UpdateBean.class, "datas");
                if (updateBean != null && ("1".equals(updateBean.getUpgrade_type()) || "2".equals(updateBean.getUpgrade_type()) || "4".equals(updateBean.getUpgrade_type())
                        || "30".equals(updateBean.getUpgrade_type()) || "31".equals(updateBean.getUpgrade_type()))) {
                    updateDownloadHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFailure(int errorCode, Exception e) {

            }
        });
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there. It reads the
     * updateBean field assigned just before the message was sent.
     */
    public Handler updateDownloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showUpdateDialog(updateBean);
                    break;
            }
            ;
            super.handleMessage(msg);
        }
    };

    /**
     * Builds a fresh update dialog and decides per upgrade type whether to show it, download
     * silently, or dismiss the previous one. The previous dialog is kept in shownDialog before
     * updateDialog is replaced, which is what allows the dismiss for type 4.
     */
    public void showUpdateDialog(UpdateBean updateBean) {
        if (isFinishing()) return;
        NewUpdateDialog.Builder updateDialogBuilder = new NewUpdateDialog.Builder(mActivity);
        updateDialogBuilder.setMessage(updateBean.getNotice());
        updateDialogBuilder.setDownloadUrl(updateBean.getDownurl());
        updateDialogBuilder.setApkName("egatee" + updateBean.getVersionname());
        updateDialogBuilder.setVersion(updateBean.getVersionname());
        updateDialogBuilder.setSize(updateBean.getFilesize());

        // Only type "2" builds a must-update dialog.
        if (updateBean != null && "2".equals(updateBean.getUpgrade_type())) {
            updateDialogBuilder.setMustUpdate(true);
        } else {
            updateDialogBuilder.setMustUpdate(false);
        }

        Dialog shownDialog = updateDialog;
        updateDialog = updateDialogBuilder.create();

        // Turns the string type into an index for the switch below. Any other type leaves -1, and
        // then nothing is shown or stored.
        String upgrade_type = updateBean.getUpgrade_type();
        int i = -1;
        switch (upgrade_type) {
            case "1":
                i = 0;
                break;
            case "2":
                i = 1;
                break;
            case "4":
                i = 2;
                break;
            case "30":
                i = 3;
                break;
            case "31":
                i = 4;
                break;
        }

        switch (i) {
            case 0:
                // Type "1": no dialog. The download starts only on Wi-Fi, and the stored
                // version_code is cleared.
                if (Utils.isWifi(this)) {
                    updateDialogBuilder.downLoadApk(2);
                }
                GXSharedPrefeUtils.putSharedPreferencesString("version_code", "");
                break;
            case 1:
                // Type "2": the dialog is shown, and cancelling it calls checkIsExit.
                updateDialog.show();
                updateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        checkIsExit();
                    }
                });
                GXSharedPrefeUtils.putSharedPreferencesString("version_code", "");
                break;
            case 2:
                // Type "4": no new dialog is shown, and a dialog still showing from an earlier
                // call is dismissed.
                if (shownDialog != null && shownDialog.isShowing()) {
                    shownDialog.dismiss();
                }
                GXSharedPrefeUtils.putSharedPreferencesString("version_code", "");
                break;
            case 3:
                // Type "30": shown once per offered version code. An empty or different stored
                // code shows the dialog and stores the offered one, and a matching code skips it.
                // Every other type clears the stored code, so a later type-30 offer shows again.
                String versionCode = GXSharedPrefeUtils.getSharedPreferencesString("version_code");
                if (TextUtils.isEmpty(versionCode)) {
                    updateDialog.show();
                    GXSharedPrefeUtils.putSharedPreferencesString("version_code", updateBean.getVersioncode());
                } else if (!versionCode.equals(updateBean.getVersioncode())) {
                    updateDialog.show();
                    GXSharedPrefeUtils.putSharedPreferencesString("version_code", updateBean.getVersioncode());
                }
                break;
            case 4:
                // Type "31": always shown, and the stored code is cleared.
                updateDialog.show();
                GXSharedPrefeUtils.putSharedPreferencesString("version_code", "");
                break;
        }
    }

    /**
     * Ends the activity when the current update info's type field is "2"; otherwise the cancel is
     * ignored.
     */
    public void checkIsExit() {
        if (updateBean != null && "2".equals(updateBean.getType())) {
            finish();
        }
    }

    /**
     * Returns true if any of up to 40 running services has a class name equal to serviceName. An
     * empty list, no match or an exception all give false.
     */
    public boolean isServiceWork(Context mContext, String serviceName) {
        try {
            ActivityManager myManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> runningService = myManager
                    .getRunningServices(40);
            if (runningService.size() > 0) {
                for (int i = 0; i < runningService.size(); i++) {
                    String mName = runningService.get(i).service.getClassName().toString();

                    if (mName.equals(serviceName)) {
                        return true;
                    }

                }

            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                return false;
            } catch (Exception e2) {
                e2.printStackTrace();
                return false;
            }
        }

        return false;
    }

    /**
     * Below Marshmallow permissions are granted at install, so GPS location, network location and
     * the update check all start at once. From Marshmallow on, each granted permission starts its
     * action and the missing ones go into a single request with code 1001, whose results reach
     * onRequestPermissionsResult.
     */
    public void requestAllNeedPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getMGPSLocation();
            getMBaseLocation();
            getUpdateInfo();
        } else {
            ArrayList<String> permissionList = new ArrayList<>();
            if (GXPermissionUtil.checkPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                getMGPSLocation();
            } else {
                permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (GXPermissionUtil.checkPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                getMBaseLocation();
            } else {
                permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }


            if (GXPermissionUtil.checkPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                getUpdateInfo();
            } else {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // Phone state is only requested. No action here depends on its grant, and the result
            // is forwarded to the fragments.
            if (SupportVersion.M()) {
                String permission = Manifest.permission.READ_PHONE_STATE;
                if (GXPermissionUtil.lacksPermission(this, permission)) {
                    permissionList.add(permission);
                }
            }

            if (permissionList != null && permissionList.size() > 0) {
                ActivityCompat.requestPermissions(this,
                        permissionList.toArray(new String[permissionList.size()]),
                        1001);
            }
        }

    }

    /**
     * GPS and network location share one lazily created listener, which onDestroy detaches.
     */
    private void getMGPSLocation() {
        if (mLocationListener == null) {
            mLocationListener = new MLocationListener(this);
        }
        mLocationListener.startGpsLocation();
    }

    private void getMBaseLocation() {
        if (mLocationListener == null) {
            mLocationListener = new MLocationListener(this);
        }
        mLocationListener.startBaseLocation();
    }

    /**
     * Zero or negative counts clear the badge text, which hides the number.
     */
    public void setMCartNumber(int sum) {
        badgeCart.setBadgeText(sum > 0 ? "" + sum : null);
    }

    /**
     * Clears the selected state of every bar item; each tab handler calls it first so that exactly
     * one item ends up selected.
     */
    private void bottomRest() {
        line_home.setSelected(false);
        line_quotation.setSelected(false);
        line_category.setSelected(false);
        line_cart.setSelected(false);
        line_member.setSelected(false);
    }

    public void showQuicklistCover() {
        coverView.setVisibility(View.VISIBLE);
    }

    public void hiddenQuicklistCover() {
        coverView.setVisibility(View.GONE);
    }

    /**
     * Hides the soft keyboard if a view has focus, then posts CoverBackPressEvent for subscribers
     * to close whatever the cover belongs to. A back press while the cover is visible runs this
     * same handler through performClick.
     */
    @OnClick(R.id.view_home_cover)
    public void showCover() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        CoverBackPressEvent coverBackPressEvent = new CoverBackPressEvent();
        EventBus.getDefault().post(coverBackPressEvent);
    }

    /**
     * Also a direct click target. A direct click skips tabByPos, so no MenuEvent, analytics or
     * tabPosition update happens; only tabByPos(0) adds those.
     */
    @OnClick(R.id.line_home)
    public void onHomeClick() {
        bottomRest();
        line_home.setSelected(true);
        pager.setCurrentItem(0);
        initImmersionBar(true);
    }

    @OnClick(R.id.line_quotation)
    public void onQuickListClick() {
        bottomRest();
        line_quotation.setSelected(true);
        pager.setCurrentItem(1);
        initImmersionBar(true);
        // The status-bar setup is applied again 800 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initImmersionBar(true);
            }
        }, 800);

    }

    @OnClick(R.id.line_category)
    public void onCategoryClick() {
        bottomRest();
        line_category.setSelected(true);
        pager.setCurrentItem(2);
        initImmersionBar(true);
    }

    /**
     * Selects the cart bar item and shows pager page 3, which holds the QuickReplenishFragment
     * from the field initializer.
     */
    @OnClick(R.id.line_cart)
    public void onCartClick() {
        bottomRest();
        line_cart.setSelected(true);
        pager.setCurrentItem(3);
        initImmersionBar(true);
    }

    /**
     * The member tab uses pager page 4 and the light status-bar variant, false, unlike the other
     * tabs.
     */
    @OnClick(R.id.line_member)
    public void onMemberClick() {
        bottomRest();
        line_member.setSelected(true);
        pager.setCurrentItem(4);
        initImmersionBar(false);
    }

    /**
     * Queues the position as the message's what value, so tabByPos runs later on the main thread.
     */
    public void switchMenuItem(int position) {
        if (stateHandler != null) {
            stateHandler.sendEmptyMessage(position);
        }
    }

    /**
     * Every message's what value is passed to tabByPos as a position, so only values 0 to 9 have
     * any effect.
     */
    private Handler stateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final int whatPrefect = msg.what;
            tabByPos(whatPrefect);
        }
    };

    /**
     * Cart badge: red, 9 sp text, anchored top-end with offsets, and starting hidden because its
     * text is null. The sum argument is not read.
     */
    private Badge setMBadgeStyle(View view, int sum) {
        Badge mBadgeView = new QBadgeView(this).bindTarget(view)
                .setBadgePadding(GXUnitUtil.px2dip(view.getContext(), view.getContext().getResources().getDimension(R.dimen.dp_4)), true)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setShowShadow(false)
                .setBadgeBackgroundColor(Color.parseColor("#e50038"))
                .setBadgeText(null)
                .setBadgeTextSize(9, true)
                .setGravityOffset(18, 30, true);

        return mBadgeView;
    }

    /**
     * Member badge: the same red and top-end anchor with smaller offsets. Setting its text to ""
     * shows it as a dot, and null hides it.
     */
    private Badge setRedCircleBadgeStyle(View view) {
        Badge mBadgeView = new QBadgeView(this).bindTarget(view)
                .setBadgePadding(3.6f, true)
                .setBadgeTextSize(2, true)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setShowShadow(false)
                .setBadgeBackgroundColor(Color.parseColor("#e50038"))
                .setBadgeText(null)
                .setBadgeTextSize(9, true)
                .setGravityOffset(14, 5, true);

        return mBadgeView;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // The cart count request is sent before super.onResume.
        getNetCartNum();
        super.onResume();
        // Notices are refreshed on every resume; the null event is never read.
        onRefreshNoticeEvent(null);
        LogUtils.i("handleIfIsJumpIntent -- >", "from onResume");
        // getIntent still returns the launch intent here because onNewIntent does not call
        // setIntent. A cached push intent from MyFirebaseMessagingService is also picked up here
        // after login.
        handleIfIsJumpIntent(getIntent());
    }

    /**
     * Fetches the cart count and hands the result to netHandler as message 3 with a CartCount, or
     * as message 4 with error text on server error or request failure.
     */
    public void getNetCartNum() {
        HashMap<String, String> requestForm = new HashMap<>();
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        requestForm.put("key", userKey);
        requestForm.put("client", "android");

        HttpNetwork.asyncPost(ApiUrl.getCartCountUrl(), requestForm, new HttpCallback() {
            @Override
            public void onSuccess(String resultJson) {
                if (GXJsonUtils.containErrorParams(resultJson)) {
                    NetErrorBean feedBackBean = GXJsonUtils.getBeanFromJson(resultJson, NetErrorBean.class, "datas");
                    Message msg = netHandler.obtainMessage();
                    msg.what = 4;
                    msg.obj = feedBackBean.getError();
                    netHandler.sendMessage(msg);
                } else {
                    CartCount cartCount = GXJsonUtils.getBeanFromJson(resultJson, CartCount.class, "datas");
                    Message msg = netHandler.obtainMessage();
                    msg.what = 3;
                    msg.obj = cartCount;
                    netHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(int errorCode, Exception e) {
                Message msg = netHandler.obtainMessage();
                msg.what = 4;
                msg.obj = tipNetError;
                netHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Main-thread receiver for the cart count results. Messages 1 and 4 show their object as a
     * toast.
     */
    Handler netHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    GXToast.showToast(HomeActivity.this, msg.obj.toString());
                    break;
                case 3:
                    CartCount cartCount = (CartCount) msg.obj;
                    if (null != cartCount) {
                        // One count is spread to the event subscribers, the cart badge and the
                        // three tab fragments, so they all show the same number.
                        UpdateCartNumEvent updateCartNumEvent = new UpdateCartNumEvent(cartCount.cart_count);
                        EventBus.getDefault().post(updateCartNumEvent);
                        setMCartNumber(cartCount.cart_count);
                        homeFragment.cartNum = cartCount.cart_count;
                        mQuickListFragment.cartNum = cartCount.cart_count;
                        categoryNewFragment.setCartNum(cartCount.cart_count);
                    }
                    break;
                case 4:
                    GXToast.showToast(HomeActivity.this, msg.obj.toString());
                    break;
                default:
                    break;

            }
            ;
            super.handleMessage(msg);
        }
    };

    /**
     * Bound connection to LocationService. It is set to null by every path that unbinds, which
     * keeps unbindService from running twice.
     */
    private ServiceConnection serviceConnection;

    @Override
    protected void onDestroy() {
        // The cleanup releases the timer and service binding shared with the location flow, the
        // connectivity receiver and the location listener.
        super.onDestroy();
        if (serviceConnection != null) {
            unbindService(serviceConnection);
            serviceConnection = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (mInternetBroadReceive != null) {
            unregisterReceiver(mInternetBroadReceive);
        }
        if (mLocationListener != null) {
            mLocationListener.removeGoogleLocationListener();
        }
    }

    /**
     * Registers for connectivity changes; a registration error is only logged, leaving
     * mInternetBroadReceive set.
     */
    public void registInternetBroadRece() {
        try {
            mInternetBroadReceive = new InternetBroadReceive();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mInternetBroadReceive, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts NetStatusEvent(true) or NetStatusEvent(false) for each connectivity broadcast. The
     * system's connectivity broadcast is sticky, so one event arrives right after registration.
     */
    public class InternetBroadReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (GXNetStateUtil.networkIsAvailable(context)) {
                NetStatusEvent netStatusEvent = new NetStatusEvent(true);
                EventBus.getDefault().post(netStatusEvent);
            } else {
                NetStatusEvent netStatusEvent = new NetStatusEvent(false);
                EventBus.getDefault().post(netStatusEvent);
            }
        }
    }

    /**
     * Shows the member dot when the event asks for it and hides it otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MemberRedCircleEvent event) {
        if (event.isShowRedCircle()) {
            badgeMember.setBadgeText("");
        } else {
            badgeMember.setBadgeText(null);
        }
    }

    /**
     * Same effect as the MemberRedCircleEvent handler, for callers that hold the activity
     * directly.
     */
    public void showBottomMemberRedCircle(boolean isShouldShow) {
        if (isShouldShow) {
            badgeMember.setBadgeText("");
        } else {
            badgeMember.setBadgeText(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateCartNumEvent event) {
        setMCartNumber(event.getNum());
    }

    /**
     * Checks Google Play services only while the stored notice flag is true, then clears the flag
     * so the check happens once. An update-required or disabled state shows the system error
     * dialog, and disabled also shows a toast; any other failure shows only a toast.
     */
    public void checkGoogleService() {
        boolean isNoticeGoogleService = GXSharedPrefeUtils.getSharedPreferencesBoolean("ISNOTICEGOOGLEINFO");
        if (isNoticeGoogleService) {
            GoogleApiAvailability api = GoogleApiAvailability.getInstance();
            int isAvailable = api.isGooglePlayServicesAvailable(this);
            if (ConnectionResult.SUCCESS != isAvailable) {//不可用的情况下
                if (ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED == isAvailable) {//版本更新
                    Dialog errorDialog = api.getErrorDialog(mActivity, isAvailable, 0);
                    errorDialog.show();
                } else if (ConnectionResult.SERVICE_DISABLED == isAvailable) {//未开启谷歌服务
                    Dialog errorDialog = api.getErrorDialog(mActivity, isAvailable, 0);
                    errorDialog.show();
                    GXToast.showToast(mActivity, getString(R.string.notice_open_googleservice));
                } else {//不支持谷歌服务
                    GXToast.showToast(mActivity, getString(R.string.notice_notsupport_googleservice));
                }
            }
            GXSharedPrefeUtils.putSharedPreferencesBoolean("ISNOTICEGOOGLEINFO", false);
        }
    }

    /**
     * Dialog with two buttons: remind closes it, and notRemind also stores dbr_reject true so
     * getDbrStatus stops showing it.
     */
    private void showDbrDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_dbr_reject, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        view.findViewById(R.id.remind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.notRemind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GXSharedPrefeUtils.putSharedPreferencesBoolean("dbr_reject", true);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Asks for the status with HttpNetwork.key rather than the stored user key. A non-empty
     * message shows the dialog on the main thread unless the user chose not to be reminded.
     */
    private void getDbrStatus() {
        Map<String, String> form = new HashMap<>();
        form.put("key", HttpNetwork.key);
        HttpNetwork.asyncPost(ApiUrl.getDbrStatusUrl(), form, new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject jo = new JSONObject(body);
                    final JSONObject datas = jo.optJSONObject("datas");
                    if (null != datas) {
                        final String msg = datas.optString("message");

                        boolean notRemind = GXSharedPrefeUtils.getSharedPreferencesBoolean("dbr_reject", false);
                        if (!TextUtils.isEmpty(msg) && !notRemind) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showDbrDialog();
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, Exception e) {

            }
        });
    }


    /**
     * A shortcut intent for a logged-out user goes to login instead. Otherwise the extra's
     * position, where -1 means none, is posted to stateHandler after the given delay.
     */
    private void jumpFromShortcut(Intent intent, long delayMillis) {
        if (null != intent) {
            if (TextUtils.isEmpty(GXSharedPrefeUtils.getSharedPreferencesString("USERKEY"))) {
                IntentControl.toLoginAc(mActivity);
            } else {
                final int pos = intent.getIntExtra(SplashActivity.Companion.getINTENT_TO_FRAGMENT(), -1);
                if (pos != -1) {
                    stateHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tabByPos(pos);
                        }
                    }, delayMillis);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Order of handling: the shortcut position is queued for 100 ms, any TO_HOME_ITEM switch
        // runs at once, lazy fragments are flagged if needRefresh is set, and then push and
        // message extras are routed.
        jumpFromShortcut(intent, 100);
        handlerIntent(intent);
        boolean needRefresh = intent.getBooleanExtra("needRefresh", false);
        handleLazyFragment(needRefresh);
        LogUtils.i("handleIfIsJumpIntent -- >", "from onNewIntent");
        handleIfIsJumpIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * Marks every BaseLazyFragment in the fragments array to reload; with needRefresh false
     * nothing changes.
     */
    private void handleLazyFragment(boolean needRefresh) {
        if (needRefresh) {
            for (Fragment f : fragments) {
                if (f instanceof BaseLazyFragment) {
                    ((BaseLazyFragment) f).setNeedLoad(true);
                }
            }
        }
    }


    /**
     * A new jump intent replaces any cached one. Without one, a cached intent saved during a
     * logged-out attempt is tried again.
     */
    private void handleIfIsJumpIntent(Intent intent) {
        if (isJumpIntent(intent)) {
            MyFirebaseMessagingService.jumpIntentCache = null;
            handleJumpIntent(intent);
        } else if (null != MyFirebaseMessagingService.jumpIntentCache) {
            handleJumpIntent(MyFirebaseMessagingService.jumpIntentCache);
        }
    }

    /**
     * True if any of the three source flags is set.
     */
    private boolean isJumpIntent(Intent intent) {
        boolean isFormNotify = intent.getBooleanExtra("isfromnotify", false);
        boolean isFormMsg = intent.getBooleanExtra("strIsFromMsg", false);
        boolean isFromStoreAnalyze = intent.getBooleanExtra("strIsFromStoreAnalyze", false);
        return isFormMsg || isFormNotify || isFromStoreAnalyze ;
    }

    /**
     * Reports msgId as read. The key is added only when a user key is stored, and the result is
     * ignored.
     */
    public static void sendHasRead(String msgId) {
        HashMap<String, String> requestForm = new HashMap<>();
        requestForm.put("msg_id", msgId);
        String key = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        if (!TextUtils.isEmpty(key)) {
            requestForm.put("key", key);
        }
        HttpNetwork.asyncPost(ApiUrl.getHasReadedUrl(), requestForm, new HttpCallback() {
            @Override
            public void onSuccess(String body) {

            }

            @Override
            public void onFailure(int errorCode, Exception e) {

            }
        });
    }

    /**
     * Routes a push or message click. Logged out, the intent is cached for the next onResume and
     * login opens. Logged in, the click is tracked, a read receipt is sent, and if msg_id is
     * non-empty the integer type extra picks the screen.
     */
    public void handleJumpIntent(Intent intent) {
        if (null != intent) {
            String msgId = intent.getStringExtra("msg_id");
            String msgParentId = intent.getStringExtra("message_parent_id");
            boolean isFormNotify = intent.getBooleanExtra("isfromnotify", false);
            boolean isFormMsg = intent.getBooleanExtra("strIsFromMsg", false);
            boolean isFromStoreAnalyze = intent.getBooleanExtra("strIsFromStoreAnalyze", false);
            boolean isAuto = intent.getBooleanExtra("strIsAuto", false);

            if (!UserInfoUtil.isLogin()) {
                MyFirebaseMessagingService.jumpIntentCache = intent;
                IntentControl.toLoginAc(this);
            } else {

                // The title dimension takes the type extra for automatic messages and the title
                // extra otherwise.
                TrackHelper.track()
                        .dimension(25, msgParentId)
                        .dimension(37, intent.getStringExtra(isAuto ? "type" : "title"))
                        .dimension(38, isAuto ? "auto" : "manual")
                        .event(isFormNotify ? "Push" : "Message", "Click")
                        .name(isFormNotify ? "Push" : "Message")
                        .with(ShopApplicationLike.getInstance().getTracker());

                // Sent before the msgId check, so it also goes out with a null or empty id.
                sendHasRead(msgId);
                String strParam = intent.getStringExtra("param");
                String strUrl = intent.getStringExtra("url");
                if (!TextUtils.isEmpty(msgId)) {
                    int strType = intent.getIntExtra("type", -1);

                    switch (strType) {
                        // Types 9 and 10 open order detail for param; 3, 4, 5, 2 and unknown types
                        // open url in the web screen.
                        case 10:
                            OrderDetailActivity.goOrderDetailActivity(this, strParam, "MessageListActivity");
                            break;
                        case 9:// app订单 ORDER
                            OrderDetailActivity.goOrderDetailActivity(this, strParam, "MessageListActivity");
                            break;
                        case 3:
                            goToH5Page(strUrl);
                            break;
                        case 11:
                            MyAwardsActivity.Companion.toMyAwardsActivity(this, "MessageListActivity");
                            break;
                        case 4:
                            goToH5Page(strUrl);
                            break;
                        case 5:
                            goToH5Page(strUrl);
                            break;
                        case 6:// app品牌
                            // Types 6, 7 and 8 reload the quick list filtered by param under the
                            // keys brandid, gcid or searchName.
                            goToQuickList("brandid", strParam, strUrl);
                            break;
                        case 7:// app分类
                            goToQuickList("gcid", strParam, strUrl);
                            break;
                        case 8:// app商品关键字
                            goToQuickList("searchName", strParam, strUrl);
                            break;
                        case 1:// app商品 ---- H5
                            // Type 1 opens native goods detail for India and the web goods page
                            // elsewhere.
                            if (Config.isIndia()) {
                                GoodsDetailActivity.goGoodsDetailActivity(mActivity, strParam, "MessageActivity");
                            } else {
                                IntentControl.toH5Activity(mActivity, ApiUrl.getGoodsDetailHtmlUrl(strParam));
                            }
                            break;
                        case 2:
                            goToH5Page(strUrl);
                            break;
                        case 12:
                            WalletDeductionActivity.goWalletDeductionActivity(this,strParam,"MessageListActivity");
                            break;
                        default:
                            goToH5Page(strUrl);
                            break;
                    }
                }
                LogUtils.i("handleIfIsJumpIntent--> ", "置空jumpIntentCache");
                // The cache is cleared and the source flags named by Config are removed from this
                // intent after handling.
                MyFirebaseMessagingService.jumpIntentCache =null;//点击过一次后 要将缓存清空
                intent.removeExtra(Config.strIsFromNotify); intent.removeExtra(Config.strIsFromMsg); intent.removeExtra(Config.strIsFromStoreAnalyze);
            }

        }
    }

    /**
     * Needs a non-empty value and an existing slot 1 in the adapter. It puts a new fragment into
     * slot 1 (a native list with key and value for India, otherwise a web page for url) and then
     * shows the Quick List tab. When the check fails nothing happens.
     */
    public void goToQuickList(final String key, final String value, final String url) {
        LogUtils.i("handleIfIsJumpIntent-goToQuickList --> ", url);
        if (!TextUtils.isEmpty(value) && null != homeTabAdapter && homeTabAdapter.getmFragments() != null && homeTabAdapter.getmFragments().get(1) != null) {
            if (Config.isIndia()) {
                LogUtils.i("handleIfIsJumpIntent-goToQuickList - Config.isIndia() --> ", url);
                Fragment quickListFragment = new QuickListFragment();
                Bundle mBundle = new Bundle();
                mBundle.putString(key, value);
                quickListFragment.setArguments(mBundle);
                homeTabAdapter.updateNewFragment(1, quickListFragment);
            } else {
                LogUtils.i("handleIfIsJumpIntent-goToQuickList - Config.isNotIndia() --> ", url);
                Fragment quickListFragment = HomeH5BrowseFragment.newInstance(url);
                homeTabAdapter.updateNewFragment(1, quickListFragment);
            }
            onQuickListClick();
        }

    }

    /**
     * Replaces pager slot 4 with an OrderFragment that shows a notification, then selects it
     * through tabByPos(6) 200 ms later. The coupon popup and the tips dialog each appear only when
     * the event asks for tips and carries its text.
     */
    public void onOrderEvent(final OrderEvent event) {
        if (null != homeTabAdapter && homeTabAdapter.getmFragments() != null ) {
            OrderFragment fragment = new OrderFragment();
            fragment.isShowNotification = true;
            homeTabAdapter.updateNewFragment(4, fragment);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tabByPos(6);
                }
            }, 200);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (event.isShowActivityTipe() && !TextUtils.isEmpty(event.getSendCouponInfo())) {
                        // Starts the 6-second timer that dismisses the popup shown next.
                        timeCount.start();
                        StatisticsUtil.clickEvent("Order List", "Order List_Coupon Popup");
                        showOrderPopWindow(event.getSendCouponInfo());
                    }

                    if (event.isShowActivityTipe() && !TextUtils.isEmpty(event.getShowActivityType())) {
                        DialogUtils.showAlertDialog(HomeActivity.this, "Tips", event.getShowActivityType(), "",
                                getString(R.string.ok_upper), new DialogCallBack() {
                                    @Override
                                    public void onPositive() {

                                    }

                                    @Override
                                    public void onNegative() {

                                    }
                                });
                    }
                }
            });
        }
    }

    /**
     * Countdown whose only action is dismissing popupWindow when it ends.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    private PopupWindow popupWindow;

    /**
     * Replaces any existing popup with a new focusable one at the top of the pager. Tapping its
     * text opens coupons. The new window is never showing yet, so the show branch is the one
     * taken.
     */
    private void showOrderPopWindow(String content) {
        View view = getLayoutInflater().inflate(R.layout.popwindow_top_tip, null);
        if (null != popupWindow) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popmenu_animation);
        TextView tvContent = view.findViewById(R.id.tvContent);
        tvContent.setText(content);
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.clickEvent("Order List", "Order List_Coupon Popup");
                CouponsActivity.Companion.toCouponsActivity(HomeActivity.this, "HomeActivity");
            }
        });
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(pager, Gravity.TOP, 0, 0);
        }
    }

    /**
     * For India, product-list, search, history and order-detail links open native screens. An
     * order link without order_id, other links, and all links outside India open in the web
     * activity. Empty urls do nothing.
     */
    public void goToH5Page(String url) {
        if (Config.isIndia() && !TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (HomeH5BrowseFragment.isProductList(uri)) {
                String query = uri.getQuery();
                ProductListActivity.goProductListActivity(HomeActivity.this, query, from);
                return;
            } else if (HomeH5BrowseFragment.isSearchUrl(uri)) {
                IntentControl.toSearchActivity(HomeActivity.this, from);
                return;
            } else if (HomeH5BrowseFragment.isHistory(uri)) {
                HomeActivity.this.startActivity(BrowseListActivity.createIntent(HomeActivity.this));
                return;
            } else if (HomeH5BrowseFragment.isOrderDetail(uri)) {
                String orderId = uri.getQueryParameter("order_id");
                if (!TextUtils.isEmpty(orderId)) {
                    OrderDetailActivity.goOrderDetailActivity(HomeActivity.this, orderId, from);
                    return;
                }
            }
        }
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(this, H5BrowseActivity.class);
            intent.putExtra("LOADURL", url);
            mActivity.startActivity(intent);
        }
    }


    /**
     * Reads five unread counts from datas; any missing object counts as 0. For example, a body
     * whose datas holds only cart with cart_count 3 gives cartCount 3 and the rest 0. The counts
     * are posted as a NoticeEvent on the activity's main thread. Returns datas, or null when it is
     * absent or parsing fails.
     */
    public static com.alibaba.fastjson.JSONObject onGetNoticeSuccess(final Activity activity, String body) {
        zuo.biao.library.util.Log.d(TAG, "onGetNoticeSuccess  onSuccess   body = " + body);
        com.alibaba.fastjson.JSONObject data = null;
        try {
            com.alibaba.fastjson.JSONObject result = JSON.parseObject(body);
            data = result == null ? null : result.getJSONObject("datas");

            com.alibaba.fastjson.JSONObject all = data == null ? null : data.getJSONObject("all_unread");
            final int allCount = all == null ? 0 : all.getIntValue("count");

            com.alibaba.fastjson.JSONObject message = data == null ? null : data.getJSONObject("message_unread_count");
            final int messageCount = message == null ? 0 : message.getIntValue("count");

            com.alibaba.fastjson.JSONObject cart = data == null ? null : data.getJSONObject("cart");
            final int cartCount = cart == null ? 0 : cart.getIntValue("cart_count");

            com.alibaba.fastjson.JSONObject chat = data == null ? null : data.getJSONObject("chat_count");
            final int chatCount = chat == null ? 0 : chat.getIntValue("count");

            com.alibaba.fastjson.JSONObject member = data == null ? null : data.getJSONObject("member_message");
            final int memberCount = member == null ? 0 : member.getIntValue("count");

            // The chat flag follows only the chat count, so a zero count clears a flag set earlier
            // by getMemberChat.
            boolean hasNewChat = chatCount > 0;
            GXSharedPrefeUtils.putSharedPreferencesBoolean("key_home_chat_has_msg",hasNewChat);


            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Also saved app-wide, so screens that start later can read the last
                        // counts without waiting for the event.
                        if (activity == null || activity.isFinishing()) return;
                        NoticeEvent noticeEvent = new NoticeEvent()
                                .setAllCount(allCount)
                                .setCartCount(cartCount)
                                .setMessageCount(messageCount)
                                .setChatCount(chatCount)
                                .setMemberCount(memberCount);
                        ShopApplicationLike.setNoticeEvent(noticeEvent);
                        EventBus.getDefault().post(noticeEvent);
                    }
                });
            }
        } catch (Exception e) {
            zuo.biao.library.util.Log.e(TAG, "onGetNoticeSuccess } catch (Exception e) {\n" + e.getMessage());
        }
        return data;
    }

    protected void onGetNoticeFailure(int errorCode, Exception e) {
        zuo.biao.library.util.Log.d(TAG, "onGetNoticeFailure  errorCode = " + errorCode + ";   e = " + (e == null ? "null" : e.getMessage()));
    }

    /**
     * Requests the notice counts, with the stored key appended to the URL as it is. Success goes
     * to onGetNoticeSuccess and failure is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshNoticeEvent(RefreshNoticeEvent event) {

        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");

        HttpNetwork.asyncGet(ApiUrl.getNoticeUrl() + "&key=" + userKey + "&client=android", new HttpCallback() {
            @Override
            public void onSuccess(String resultJson) {
                onGetNoticeSuccess(HomeActivity.this, resultJson);
            }

            @Override
            public void onFailure(int errorCode, Exception e) {
                onGetNoticeFailure(errorCode, e);
            }
        });

    }


    /**
     * Shows one drawer menu and hides the other. Each menu fragment is created and added on first
     * use and only shown after that, so its state survives switches. Other positions hide both
     * menus. commitAllowingStateLoss lets the call run after state has been saved.
     */
    public void selectMenuItem(int position) {
        mFragmentManager1 = getSupportFragmentManager();
        mFragmentTransaction1 = mFragmentManager1.beginTransaction();
        mFragmentTransaction1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        hideFragment(mFragmentTransaction1);
        switch (position) {
            case 1:
                if (primaryMenuFragment == null) {
                    primaryMenuFragment = new PrimaryMenuFragment();
                    mFragmentTransaction1.add(R.id.fragment_menu, primaryMenuFragment);
                } else {
                    mFragmentTransaction1.show(primaryMenuFragment);
                }
                break;
            case 2:
                if (secondMenuFragment == null) {
                    secondMenuFragment = new SecondMenuFragment();
                    mFragmentTransaction1.add(R.id.fragment_menu, secondMenuFragment);
                } else {
                    mFragmentTransaction1.show(secondMenuFragment);
                }
                break;
        }
        mFragmentTransaction1.commitAllowingStateLoss();
    }

    private void hideFragment(FragmentTransaction trs) {
        if (primaryMenuFragment != null) {
            trs.hide(primaryMenuFragment);
        }
        if (secondMenuFragment != null) {
            trs.hide(secondMenuFragment);
        }
    }

    /**
     * Opens or closes the left drawer after a delay: 400 ms on screens narrower than 900 px, 200
     * ms otherwise.
     */
    public void toggleDrawerLayout() {
        int width = Utils.getScreenWidth(this);
        if (width < 900) {
            new android.os.Handler().postDelayed(new Runnable() {
                public void run() {
                    if (drawer_layout.isDrawerOpen(Gravity.LEFT)) {
                        drawer_layout.closeDrawer(Gravity.LEFT);
                    } else {
                        drawer_layout.openDrawer(Gravity.LEFT);
                    }
                }
            }, 400);
        } else {
            new android.os.Handler().postDelayed(new Runnable() {
                public void run() {
                    if (drawer_layout.isDrawerOpen(Gravity.LEFT)) {
                        drawer_layout.closeDrawer(Gravity.LEFT);
                    } else {
                        drawer_layout.openDrawer(Gravity.LEFT);
                    }
                }
            }, 200);
        }
    }

    public void showTipsLayout() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2003 forwards the returned TO_HOME_ITEM to the tab switch. Request 2004, from
        // settings, sends the user to login and closes this screen when ISTOLOGIN is true.
        switch (requestCode) {
            case 2003:
                if (data != null) {
                    switchMenuItem(data.getIntExtra(TO_HOME_ITEM, 10));
                }
                break;
            case 2004:
                if (data != null) {
                    boolean isTologin = data.getBooleanExtra("ISTOLOGIN", false);
                    if (isTologin) {
                        IntentControl.toLoginAc(mActivity);
                        mActivity.finish();
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each granted location permission starts its source, and a granted storage permission
        // starts the update check; a denied storage permission shows a toast.
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i] != null) {
                switch (permissions[i]) {
                    case Manifest.permission.ACCESS_FINE_LOCATION:
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            getMGPSLocation();
                        }
                        break;
                    case Manifest.permission.ACCESS_COARSE_LOCATION:
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            getMBaseLocation();
                        }
                        break;
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            getUpdateInfo();
                        } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            GXToast.showToast(mActivity, PriceUtil.getStringByid(this, R.string.permission_denied));
                        }
                        break;
                }
            }
        }
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            // Every fragment attached to the activity's support manager gets the same results,
            // whatever its request code.
            for (Fragment fragment : fragments) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Slots 0 to 2 are filled in onCreate. Slots 3, 4 and 5 are created here, at construction.
     */
    Fragment[] fragments = {null, null, null, new QuickReplenishFragment(), new OrderFragment(), new WishListFragment()};
    private FragmentManager mFragmentManager1;
    private FragmentTransaction mFragmentTransaction1;

    /**
     * Back handling in order: close the cover, close the quick-list popup, and leave on a second
     * press within 2000 ms. On page 0 with the drawer closed, the first press sets exitTime and
     * shows a toast, and a second press within 2 s finishes. From pages 1 to 6 the press returns
     * to Home without setting exitTime, and while rl_tips is visible the press is consumed and
     * does nothing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (coverView.getVisibility() == View.VISIBLE) {
                coverView.performClick();
                return false;
            }
            if (fragments[1] != null && fragments[1] instanceof QuickListFragment) {
                QuickListFragment fragment = (QuickListFragment) fragments[1];
                if (fragment.hasPopupShown()) {
                    fragment.closePopup();
                    return false;
                }
            }

            if ((System.currentTimeMillis() - exitTime) > 2000) {
                if (rl_tips.getVisibility() == View.GONE) {
                    if (drawer_layout.isDrawerOpen(Gravity.LEFT)) {
                        drawer_layout.closeDrawer(Gravity.LEFT);
                    } else if (pager.getCurrentItem() == 1
                            || pager.getCurrentItem() == 2
                            || pager.getCurrentItem() == 3
                            || pager.getCurrentItem() == 4
                            || pager.getCurrentItem() == 5
                            || pager.getCurrentItem() == 6
                            ) {
                        tabByPos(0);

                    } else {
                        exitTime = System.currentTimeMillis();
                        Toast.makeText(getApplicationContext(), PriceUtil.getStringByid(this, R.string.press_again_to_exit), Toast.LENGTH_SHORT).show();
                    }

                }
                return false;
            }
            mActivity.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reloads each tab fragment that is already added, then applies the status-bar setup again 3
     * seconds later.
     */
    public void refreshData() {
        if (homeFragment != null && homeFragment.isAdded()) {
            homeFragment.refreshData();
        }
        if (mQuickListFragment != null && mQuickListFragment.isAdded()) {
            mQuickListFragment.refreshData();
        }
        if (categoryNewFragment != null && categoryNewFragment.isAdded()) {
            categoryNewFragment.refreshData();
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initImmersionBar(true);
            }
        }, 3000);
    }

    /**
     * Time of the last "press again to exit" toast; 0 until the first back press on page 0.
     */
    private long exitTime = 0;
}
