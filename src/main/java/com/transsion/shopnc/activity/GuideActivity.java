/*
 * Runs the app's startup screen in one of two modes chosen by a stored first-install flag: a
 * swipeable guide pager with indicator bars, or a splash ad with a circular progress bar and a
 * countdown. In ad mode, initsViews starts two self-rescheduling handler messages, 666 for
 * progress and 667 for the countdown, and getAdInfo loads the ad list. Both the cached list and
 * the freshly fetched list reach netHandler as message 100, which stores beanList and loads the
 * first ad's image. The skip, start and countdown exits go through toHome, which picks the home or
 * login screen from the stored key; a banner click opens the ad's link on top of home. Several
 * exits and onBackPressed remove messages 666 and 667 so a pending countdown cannot call toHome
 * after the screen has left.
 */
package com.transsion.shopnc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.adapter.GuideFragmentAdapter;
import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.bean.AdBean;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.bases.GXNewBaseActivity;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.h5.OriginalPageConfigs;
import com.transsion.shopnc.env.h5.WebViewActivity;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.network.NetErrorBean;
import com.transsion.shopnc.goods.categories.CategoryGoodsClass;
import com.transsion.shopnc.system.DataUtils;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.GXToast;
import com.transsion.shopnc.utils.GXUnitUtil;
import com.transsion.shopnc.utils.Utils;
import com.transsion.shopnc.widget.CircleProgressBar;
import com.transsion.shopnc.widget.MyViewPager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.piwik.sdk.extra.TrackHelper;

public class GuideActivity extends GXNewBaseActivity implements View.OnClickListener {
    @BindView(R.id.view_pager)
    MyViewPager view_pager;
    @BindView(R.id.circle_bar)
    CircleProgressBar circle_bar;
    @BindView(R.id.iv_banner)
    ImageView iv_banner;
    @BindView(R.id.rl_skip)
    RelativeLayout rl_skip;
    @BindView(R.id.ll_icon)
    LinearLayout ll_icon;
    @BindView(R.id.btn_start)
    Button btn_start;
    @BindView(R.id.rl_progress)
    RelativeLayout rl_progress;
    @BindView(R.id.tv_count_down)
    TextView tv_count_down;
    @BindString(R.string.notice_getinfofromnet_error)
    String netError;

    GuideFragmentAdapter guideFragmentAdapter;

    /**
     * Read once in initsViews and used only there to pick guide mode or ad mode; toHome writes
     * false so the next launch shows the ad.
     */
    boolean is_first_install;
    /**
     * Next value drawn on the circle bar. It runs from 1 to 100 with one step per 30 ms message,
     * so the bar fills in about 3 seconds, in step with the countdown.
     */
    int progress = 1;
    /**
     * Seconds left on the splash. It is decremented before it is shown, so 3 displays "2", then
     * "1", and the third tick (after about 3 s) calls toHome.
     */
    int countDown = 3;

    /**
     * Event category for the TrackHelper click events sent from onClick.
     */
    private static String CATEGORY = "StartUp";

    @Override
    public int getGXContentView() {
        return R.layout.activity_guide;
    }

    @Override
    public void initsViews() {
        // Binding must come first, because every line below uses the injected views.
        ButterKnife.bind(this);
        is_first_install = GXSharedPrefeUtils.getSharedPreferencesBoolean("is_first_install");
        btn_start.setOnClickListener(this);
        rl_skip.setOnClickListener(this);
        btn_start.setOnClickListener(this);
        iv_banner.setOnClickListener(this);
        rl_progress.setOnClickListener(this);
        tv_count_down.setOnClickListener(this);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the custom pager told which page is current.
                view_pager.setPosition(position);
                initIcon(position);
                // The first two guide pages offer skip; from the third page on, the start button
                // replaces it.
                if (position == 0 || position == 1) {
                    rl_skip.setVisibility(View.VISIBLE);
                    btn_start.setVisibility(View.GONE);
                } else {
                    rl_skip.setVisibility(View.GONE);
                    btn_start.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        guideFragmentAdapter = new GuideFragmentAdapter(getSupportFragmentManager(), DataUtils.getGuideList());
        view_pager.setAdapter(guideFragmentAdapter);
        // onPageSelected does not fire for the initial page, so the indicator for page 0 is drawn
        // here.
        initIcon(0);

        //第一次安装显示引导页
        if (is_first_install) {
            view_pager.setVisibility(View.VISIBLE);
            rl_skip.setVisibility(View.VISIBLE);
            rl_progress.setVisibility(View.GONE);
            ll_icon.setVisibility(View.VISIBLE);
            iv_banner.setVisibility(View.GONE);
        } else {
            view_pager.setVisibility(View.GONE);
            rl_skip.setVisibility(View.GONE);
            rl_progress.setVisibility(View.VISIBLE);
            ll_icon.setVisibility(View.GONE);
            iv_banner.setVisibility(View.VISIBLE);
            // The bar shows 60 only until the first 666 message, 30 ms later, sets it to 1 and
            // counts up from there.
            circle_bar.setProgress(60);
            netHandler.sendEmptyMessageDelayed(666, 30);
            netHandler.sendEmptyMessageDelayed(667, 1000);
            getAdInfo();
        }
    }

    /**
     * 获取广告资讯
     */
    private void getAdInfo() {
        String apiContent = GXSharedPrefeUtils.getSharedPreferencesString("cache_advest_info");
        List<AdBean> beanList;
        if (!TextUtils.isEmpty(apiContent)) {
            GXSharedPrefeUtils.putSharedPreferencesString("cache_advest_info", apiContent);
            // The cached string is a full earlier response, so the list is parsed from its "datas"
            // field just as for a live response.
            beanList = GXJsonUtils.getListBeanFromJson(apiContent, AdBean.class, "datas");
            Message msg = netHandler.obtainMessage();
            msg.what = 100;
            msg.obj = beanList;
            // Shows the cached ad at once while the network request runs; a successful fetch later
            // sends another 100 message that replaces beanList and the image.
            netHandler.sendMessage(msg);
        }
        //获取广告资讯
        String apiUrl = ApiUrl.getAdInfo(Utils.getScreenWidth(this));
        HttpNetwork.asyncGet(apiUrl, new HttpCallback() {
            @Override
            public void onFailure(int errHoorCode, Exception e) {
                // The failure is routed through the handler as message 101 so the toast is shown
                // by the handler's thread, not by the callback.
                Message msg = netHandler.obtainMessage();
                msg.what = 101;
                msg.obj = netError;
                netHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(String s) {
                // An error payload is shown as a toast with its error text, and the cache is left
                // as it was.
                if (GXJsonUtils.containErrorParams(s)) {
                    NetErrorBean errorBean = GXJsonUtils.<NetErrorBean>getBeanFromJson(s, NetErrorBean.class, "datas");
                    Message msg = netHandler.obtainMessage();
                    msg.what = 101;
                    msg.obj = errorBean.getError();
                    netHandler.sendMessage(msg);
                } else {
                    // Stores the raw response so the next launch can show this ad before its own
                    // request finishes.
                    GXSharedPrefeUtils.putSharedPreferencesString("cache_advest_info", s);
                    List<AdBean> beanList = GXJsonUtils.getListBeanFromJson(s, AdBean.class, "datas");
                    Message msg = netHandler.obtainMessage();
                    msg.what = 100;
                    msg.obj = beanList;
                    netHandler.sendMessage(msg);
                    // 1为广告展示
                    String userID = GXSharedPrefeUtils.getSharedPreferencesString("userid");
                    if (!TextUtils.isEmpty(userID)) {
                        if (beanList != null && beanList.size() > 0)
                            postStartOrClickInfo(1, userID, "", "" + beanList.get(0).getId());
                    } else {
                        if (beanList != null && beanList.size() > 0)
                            postStartOrClickInfo(1, "", Utils.getIMEI(GuideActivity.this), "" + beanList.get(0).getId());
                    }
                }
            }
        });
    }

    /**
     * Sends a fire-and-forget report of an ad event; the type is the code passed by the callers,
     * and both success and failure are ignored.
     */
    private void postStartOrClickInfo(final int type, String userID, String deviceId_str, String clientId_str) {
        String apiUrl = ApiUrl.postStartOrClickInfo(type, userID, deviceId_str, clientId_str);
        HttpNetwork.asyncGet(apiUrl, new HttpCallback() {
            @Override
            public void onFailure(int errHoorCode, Exception e) {

            }

            @Override
            public void onSuccess(String s) {

            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Hands the click to the GrowingIO SDK before the activity handles it.
        VdsAgent.onClick(this, view);
        // Read on every click because an empty key means no login, which sends the user to login
        // instead of home.
        String key = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        String userID = GXSharedPrefeUtils.getSharedPreferencesString("userid");

        switch (view.getId()) {
            case R.id.iv_banner:
                // 2为广告点击
                if (beanList != null && beanList.size() > 0) {
                    TrackHelper.track().dimension(42, beanList.get(0).getTitle()).event(CATEGORY, "Click")
                            .name("Startup_Image").with(ShopApplicationLike.getInstance().getTracker());
                }
                if (!TextUtils.isEmpty(userID)) {
                    if (beanList != null && beanList.size() > 0)
                        postStartOrClickInfo(2, userID, "", "" + beanList.get(0).getId());
                } else {
                    if (beanList != null && beanList.size() > 0)
                        postStartOrClickInfo(2, "", Utils.getIMEI(GuideActivity.this), "" + beanList.get(0).getId());
                }
                // Navigation needs an ad with a non-null type; without one the click is only
                // reported and the splash stays up.
                if (GuideActivity.this.beanList != null && GuideActivity.this.beanList != null && beanList.size() > 0) {
                    AdBean adBean = GuideActivity.this.beanList.get(0);
                    if (adBean.getType() != null) {
                        GXSharedPrefeUtils.putSharedPreferencesBoolean("is_first_install", false);
                        if (!TextUtils.isEmpty(userID)) HttpNetwork.userid = userID;
                        if (!TextUtils.isEmpty(key)) {
                            // Home is started first so the ad's target opens above it. handleLink
                            // gets this GuideActivity, so its HomeActivity branch is not taken
                            // here and native targets go through IntentControl.toHomeWithItem.
                            startActivity(new Intent(this, HomeActivity.class));
                            HttpNetwork.key = key;
                            String url = ApiUrl.getUrlByType(adBean.getType(), adBean.getData());
                            // shopTop is true when the resolved URL contains "activity", which
                            // makes handleLink open WebViewActivity with that flag.
                            handleLink(GuideActivity.this, adBean.getType(), adBean.getData(), url.contains("activity"));
                        } else {
                            // Without a key the ad link is not opened; the user goes to login.
                            IntentControl.toLoginAc(mActivity);
                        }
                        // Pending ticks are cleared before finishing so the countdown cannot call
                        // toHome a second time.
                        netHandler.removeMessages(666);
                        netHandler.removeMessages(667);
                        finish();
                    }
                }
                break;
            // Skip in guide mode, where the progress and countdown messages were never started.
            case R.id.rl_skip:
                toHome(key, userID);
                break;
            // Skip in ad mode: the timers stop first, then the skip is reported and tracked before
            // leaving.
            case R.id.rl_progress:
                netHandler.removeMessages(666);
                netHandler.removeMessages(667);
                //3为广告跳过
                if (!TextUtils.isEmpty(userID)) {
                    if (beanList != null && beanList.size() > 0)
                        postStartOrClickInfo(3, userID, "", "" + beanList.get(0).getId());
                } else {
                    if (beanList != null && beanList.size() > 0)
                        postStartOrClickInfo(3, "", Utils.getIMEI(GuideActivity.this), "" + beanList.get(0).getId());
                }
                if (beanList != null && beanList.size() > 0) {
                    TrackHelper.track().dimension(42, beanList.get(0).getTitle()).event(CATEGORY, "Click")
                        .name("Startup_Skip").with(ShopApplicationLike.getInstance().getTracker());
                }
                toHome(key, userID);
                break;
            case R.id.tv_count_down:
                netHandler.removeMessages(666);
                netHandler.removeMessages(667);
                toHome(key, userID);
                break;
            case R.id.btn_start:
                toHome(key, userID);
                break;
            default:
                break;
        }
    }

    /**
     * Shared exit: clears the first-install flag, copies the stored user id and key into
     * HttpNetwork's static fields for later requests, opens home if a key exists or login if not,
     * and finishes in either case.
     */
    private void toHome(String key, String userID) {
        GXSharedPrefeUtils.putSharedPreferencesBoolean("is_first_install", false);
        if (!TextUtils.isEmpty(userID)) HttpNetwork.userid = userID;
        if (!TextUtils.isEmpty(key)) {
            HttpNetwork.key = key;
            IntentControl.toHome(mActivity);
        } else {
            IntentControl.toLoginAc(mActivity);
        }
        finish();
    }

    /**
     * Set only by message 100 in netHandler; null until an ad list arrives, which the click
     * handlers check before use.
     */
    List<AdBean> beanList;

    /**
     * Rebuilds every indicator bar on each call: 20x2 dp bars with an 8 dp left margin after the
     * first; the bar at index % size is opaque and the rest are at 0.3 alpha. With 3 pages, index
     * 4 lights bar 1. With an empty guide list the loop never runs, so the modulo is never
     * evaluated.
     */
    private void initIcon(int index) {
        int size = DataUtils.getGuideList().size();
        LinearLayout.LayoutParams imageParams;
        ll_icon.removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView image = new ImageView(this);
            imageParams = new LinearLayout.LayoutParams((int) GXUnitUtil.dip2px(this, 20), (int) GXUnitUtil.dip2px(this, 2));
            if (i != 0){
                imageParams.setMargins(GXUnitUtil.dip2px(this, 8), 0, 0, 0);
            }

            if (i == index % size) {
                imageParams.width = (int) GXUnitUtil.dip2px(this, 20);
                image.setBackgroundResource(R.drawable.selector_point_guide);
                image.setAlpha(1.0f);
            } else {
                imageParams.width = (int) GXUnitUtil.dip2px(this, 20);
                image.setBackgroundResource(R.drawable.selector_point_guide);
                image.setAlpha(0.3f);
            }
            image.setLayoutParams(imageParams);
            ll_icon.addView(image);
        }
    }

    /**
     * Created when the activity is built, so handleMessage runs on that thread. Codes used: 666
     * progress tick, 667 countdown tick, 100 ad list arrived, 101 toast text.
     */
    Handler netHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 666:    // 进度条
                    // After drawing 100 it stops rescheduling, so the bar stays full.
                    if (progress <= 100) {
                        circle_bar.setProgress(progress);
                        progress++;
                        netHandler.sendEmptyMessageDelayed(666, 30);
                    } else {
                        netHandler.removeMessages(666);
                    }
                    break;
                case 101:       // 通用信息提示
                    GXToast.showToast(mActivity, msg.obj.toString());
                    break;
                case 100: // 获取广告信息
                    beanList = (List<AdBean>) msg.obj;
                    // Only the first ad is shown, and nothing is loaded into a finishing activity.
                    if (beanList != null && beanList.size() > 0 && !isFinishing()) {
                        AdBean adBean = beanList.get(0);

                        // A colour placeholder is shown while loading and ad_bg if the image
                        // fails.
                        Glide.with(mActivity).load(adBean.getImage())
                                .apply(new RequestOptions().placeholder(R.color.cffffff).error(R.mipmap.ad_bg))
                                .into(iv_banner);

                    }
                    break;
                case 667:  // 倒计时
                    // Trace from 3: tick one shows "2", tick two shows "1", tick three reaches 0
                    // and leaves through toHome with freshly read credentials.
                    countDown--;
                    if (countDown > 0) {
                        tv_count_down.setText(countDown + "");
                        netHandler.sendEmptyMessageDelayed(667, 1000);
                    } else {
                        netHandler.removeMessages(667);
                        String key = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
                        String userID = GXSharedPrefeUtils.getSharedPreferencesString("userid");
                        toHome(key, userID);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 跳转到目标
     */
    private void handleLink(Activity activity, String type, String data, boolean shopTop) {
        if (activity != null) {
            String url = ApiUrl.getUrlByType(type, data);
            if (!TextUtils.isEmpty(url)) {
                boolean handleNative = false;
                if (OriginalPageConfigs.isOriginalPage(url)) {
                    int index = OriginalPageConfigs.getOriginalPageIndex(url);
                    if (index == 2) {
                        EventBus.getDefault().post(new CategoryGoodsClass());
                    }
                    if (activity != null && activity instanceof HomeActivity) {
                        HomeActivity mHomeActivity = (HomeActivity) activity;
                        mHomeActivity.switchMenuItem(index);
                        handleNative = true;
                        netHandler.removeMessages(666);
                        netHandler.removeMessages(667);
                    } else {
                        IntentControl.toHomeWithItem(activity, index);
                        handleNative = true;
                    }
                }
                // 如果不是以#开始且未原生处理，则打开h5页面
                if (!url.startsWith("#") && !handleNative) {
                    if (shopTop) {
                        activity.startActivity(WebViewActivity.createIntent(activity, url, null, shopTop, true));
                    } else {
                        IntentControl.toH5Activity(activity, url);
                    }
                    netHandler.removeMessages(666);
                    netHandler.removeMessages(667);
                }
            }
        }
    }

    /**
     * Pending ticks are removed here so a countdown message cannot call toHome after the user has
     * backed out.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        netHandler.removeMessages(666);
        netHandler.removeMessages(667);
        finish();
    }
}
