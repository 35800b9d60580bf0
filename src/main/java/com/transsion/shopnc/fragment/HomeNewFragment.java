/*
 * Drives the home screen: it loads a paged home feed, turns raw items into adapter view types, and
 * fills the search hint, cart badge, unread indicator and a two-entry hotline footer.
 * getHomeListInfo and getPhoneInfo hand their results to netHandler as messages, and handleMessage
 * builds the list and footer from them. currentPage is shared state: pull-to-refresh resets it to
 * 1, and each non-style-1 "recommend" item advances it, so the next load-more request asks for the
 * following page. Header icons lead to search, scan (after camera permission), drawer, messages,
 * quick list and cart, while EventBus subscribers toggle refresh, the unread count and the cart
 * number. onCreateView binds views and asks for coupons, whose response onHttpResponse caches
 * before opening a coupon window.
 */
package com.transsion.shopnc.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.transsion.shopnc.R;
import com.transsion.shopnc.activity.HomeCouponWindow;
import com.transsion.shopnc.adapter.HomeNewAdapter;
import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.base.GXLayzyBaseFragment;
import com.transsion.shopnc.bean.HomeNewBean;
import com.transsion.shopnc.bean.ScrollEvent;
import com.transsion.shopnc.cart.CartListActivity;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.events.NoticeEvent;
import com.transsion.shopnc.env.events.RefreshNoticeEvent;
import com.transsion.shopnc.env.events.UpdateCartNumEvent;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpManager;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.network.NetErrorBean;
import com.transsion.shopnc.goods.detail.PhoneListDialog;
import com.transsion.shopnc.goods.productlist.CustomLoadMoreToTopView;
import com.transsion.shopnc.member.PhoneInfoBean;
import com.transsion.shopnc.message.MessageListActivity;
import com.transsion.shopnc.order.qrcode.DecoderActivity;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.GXToast;
import com.transsion.shopnc.utils.LogUtils;
import com.transsion.shopnc.widget.ClassicsHeader2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import zuo.biao.library.interfaces.OnHttpResponseListener;
import zuo.biao.library.manager.CacheManager;
import zuo.biao.library.util.JSON;

/**
 * Supplies its layout through getGXContentView and builds its views in initsViews; as
 * OnHttpResponseListener it receives the coupon response requested in onCreateView.
 */
public class HomeNewFragment extends GXLayzyBaseFragment implements OnHttpResponseListener {


    /**
     * Request code for the CALL_PHONE permission asked for from the hotline footer;
     * onRequestPermissionsResult matches it to rebuild the phone list.
     */
    public final static int REQUEST_CODE_ASK_CALL_PHONE_HOME = 1231;
    @BindView(R.id.iv_menu)
    ImageView iv_menu;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_quicklist)
    ImageView iv_quicklist;
    @BindView(R.id.iv_scan)
    ImageView iv_scan;
    @BindView(R.id.iv_close_tips)
    ImageView iv_close_tips;
    @BindView(R.id.chatIndicator)
    TextView chatIndicator;
    @BindView(R.id.iv_chat)
    ImageView iv_chat;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.ll_search_content)
    RelativeLayout ll_search_content;
    @BindView(R.id.ll_tips)
    LinearLayout ll_tips;
    /**
     * Bound through a resource id from a different R class than the other views; ButterKnife fails
     * the bind if this id is not found in the inflated layout.
     */
    @BindView(ug.transsion.shopnc.R.id.ia)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ll_title_bg)
    LinearLayout ll_title_bg;
    @BindView(R.id.ll_top_view)
    LinearLayout llTopView;
    @BindView(R.id.topBar)
    LinearLayout topBar;
    @BindView(R.id.view_status)
    View view_status;
    @BindView(R.id.rl_cart)
    RelativeLayout rlCart;
    /**
     * Public badge; setMCartNumber shows it only for counts above zero.
     */
    @BindView(R.id.tv_cart_num)
    public TextView tvCartNum;
    @BindView(R.id.iv_home_index_cart)
    ImageView ivHomeIndexCart;
    @BindView(R.id.iv_gotop)
    ImageView ivGotop;




    /**
     * Fallback text toasted when a request fails without a server message.
     */
    @BindString(R.string.notice_getinfofromnet_error)
    String netError;

    /**
     * Rebuilt on every success message: the typed items of the latest response, then all
     * accumulated recommend items, then one trailer item.
     */
    List<HomeNewBean> beanList; //首页数据列表

    HomeNewAdapter homeNewAdapter;

    private View emptyView;

    private static String TAG = "HomeNewFragment";

    /**
     * Read from preferences with default true, so the tips bar shows until iv_close_tips stores
     * false.
     */
    private boolean is_first_quick_list;
    ClassicsHeader2 classicsHeader2;

    /**
     * Message codes that netHandler switches on; network callbacks only post these, and
     * handleMessage does the view work.
     */
    private final int MSG_REQUEST_SUCCESS = 100;
    private final int MSG_REQUEST_FAILED = 101;
    private final int MSG_REQUEST_PHONE_INFO = 102;

    /**
     * Accumulates paged recommend items across load-more calls and is cleared when a page-1
     * response is handled; local lists of the same name shadow it, so the handler reaches it as
     * HomeNewFragment.this.homeNewBeanList.
     */
    List<HomeNewBean> homeNewBeanList = new ArrayList<>();
    /**
     * Set by the MSG_REQUEST_PHONE_INFO message; the footer and the call-permission callback act
     * only when it holds exactly two entries.
     */
    private List<PhoneInfoBean> phoneInfoBean;

    /**
     * Camera permission checked by the scan button; its result comes back under
     * PERMISSION_REQUEST_CODE.
     */
    String permission = Manifest.permission.CAMERA;
    final int PERMISSION_REQUEST_CODE = 1;

    private boolean isChangeStatusBarTextColor = false;

    /**
     * Initial cart count shown by initsViews; left at 0 it hides the badge.
     */
    public int cartNum;

    /**
     * Next page to request, starting at 1; reset on pull-to-refresh and advanced in handleMessage.
     */
    private int currentPage = 1;
    long requestTime;

    @Override
    public int getGXContentView() {
        return R.layout.fragment_home_index;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Order matters: the adapter must exist before initSmartRefreshLayout attaches the load-more
     * listener to it, and the three requests fire only after the adapter and empty view are in
     * place to receive results.
     */
    @Override
    protected void initsViews(Bundle savedInstanceState) {
        topBarSet(view_status);
        setMCartNumber(cartNum);
        rv_content.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rv_content.setNestedScrollingEnabled(false);
        homeNewAdapter = new HomeNewAdapter(this);
        // Inflated without a parent because the adapter adds it as its own empty view.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_error_view, null, false);
        emptyView.findViewById(R.id.bt_errorpage_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // autoRefresh runs the OnRefreshListener, which resets currentPage to 1 before
                // reloading.
                smartRefreshLayout.autoRefresh();
            }
        });
        // Kept invisible so the error page does not show while the first request is still running;
        // onFailure makes it visible.
        emptyView.setVisibility(View.INVISIBLE);
        homeNewAdapter.setEmptyView(emptyView);
        rv_content.setAdapter(homeNewAdapter);
        initSmartRefreshLayout();
        setTipsVisibility();
        getHomeListInfo();
        updateKeyWord();
        getPhoneInfo();

        //滚动到顶部回到顶部按钮
        RecyclerView.LayoutManager layoutManager = rv_content.getLayoutManager();
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                boolean show = false;
                // The button shows once item 0 is no longer the first visible one: with the top
                // item partly on screen fp is 0 and it stays hidden, and when item 1 leads fp is 1
                // and it appears.
                if (layoutManager instanceof LinearLayoutManager) {
                    int fp = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    if (fp > 0) {
                        show = true;
                    } else {
                        show = false;
                    }
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    int[] sp = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
                    // For a staggered grid the first visible position of span 0 is compared with
                    // the span count; with two spans the button shows from position 2 on, once the
                    // first row has scrolled off.
                    if (sp[0] >= staggeredGridLayoutManager.getSpanCount()) {
                        show = true;
                    } else {
                        show = false;
                    }
                }
                ivGotop.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Reads the persisted flag so a dismissed tips bar stays hidden across launches.
     */
    private void setTipsVisibility() {
        is_first_quick_list = GXSharedPrefeUtils.getSharedPreferencesBoolean("is_first_quick_list", true);
        if (is_first_quick_list) {
            ll_tips.setVisibility(View.VISIBLE);
        } else {
            ll_tips.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {

    }


    /**
     * Fetches page currentPage of the home feed for the stored user key; both outcomes are posted
     * to netHandler so the list is only changed through handleMessage.
     */
    private void getHomeListInfo() {
        String cacheData = GXSharedPrefeUtils.getSharedPreferencesString("cache_home");
        String userkey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        HttpNetwork.asyncGet(ApiUrl.getNewHomeInfo(userkey, "" + currentPage), new HttpCallback() {
            @Override
            public void onFailure(int errHoorCode, Exception e) {

                // Ends the pull-to-refresh animation in the failed state before the error is
                // reported.
                smartRefreshFinish(false);
                // showToast is true when the adapter holds no data, so this extra toast appears
                // only when older items are still on screen; the handler message below toasts in
                // every case.
                boolean showToast = homeNewAdapter == null || homeNewAdapter.getData() == null || homeNewAdapter.getData().isEmpty();
                if (!showToast) {
                    GXToast.showToast(mActivity, netError);
                }
                // The empty view is touched through runOnUiThread because this callback is not
                // relied on to run on the UI thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                });
                Message msg = netHandler.obtainMessage();
                msg.what = MSG_REQUEST_FAILED;
                msg.obj = netError;
                netHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(String body) {
                // Refresh is ended as succeeded whenever a body arrives, even one that carries an
                // error payload.
                smartRefreshFinish(true);
                // An error payload is read as NetErrorBean from "datas" and its text is toasted
                // through the handler, leaving the current list as it is.
                if (GXJsonUtils.containErrorParams(body)) {
                    NetErrorBean netErrorBean = GXJsonUtils.getBeanFromJson(body, NetErrorBean.class, "datas");
                    Message msg = netHandler.obtainMessage();
                    msg.what = MSG_REQUEST_FAILED;
                    msg.obj = netErrorBean.getError();
                    netHandler.sendMessage(msg);
                    return;
                } else {
                    // Each good body overwrites the cache_home preference, so it always holds the
                    // latest raw response.
                    GXSharedPrefeUtils.putSharedPreferencesString("cache_home", body);
                    // The parsed list may be null or empty; handleMessage still adds the
                    // accumulated items and the trailer for those cases.
                    List<HomeNewBean> homeNewBeanList = GXJsonUtils.getListBeanFromJson(body, HomeNewBean.class, "datas");
                    Message msg = netHandler.obtainMessage();
                    msg.what = MSG_REQUEST_SUCCESS;
                    msg.obj = homeNewBeanList;
                    netHandler.sendMessage(msg);
                }

            }
        });
    }

    /**
     * Loads the hotline entries; a result is posted only when a list was parsed, and the footer is
     * built from it in the handler.
     */
    private void getPhoneInfo() {
        HttpNetwork.asyncGet(ApiUrl.getHomePhoneInfo(), new HttpCallback() {


            @Override
            public void onFailure(int errorCode, Exception error) {
                // Skips posting once the fragment is detached, so no failure toast is raised for a
                // gone screen.
                if (getActivity() != null) {
                    Message msg = netHandler.obtainMessage();
                    msg.what = MSG_REQUEST_FAILED;
                    msg.obj = netError;
                    netHandler.sendMessage(msg);
                }
            }

            @Override
            public void onSuccess(String body) {
                if (GXJsonUtils.containErrorParams(body)) {
                    NetErrorBean netErrorBean = GXJsonUtils.getBeanFromJson(body, NetErrorBean.class, "datas");
                    // A null error bean posts nothing, so a malformed error body fails silently.
                    if (netErrorBean != null) {
                        Message msg = netHandler.obtainMessage();
                        msg.what = MSG_REQUEST_FAILED;
                        msg.obj = netErrorBean.getError();
                        netHandler.sendMessage(msg);
                    }
                    return;
                } else {
                    List<PhoneInfoBean> phoneInfoBean = GXJsonUtils.getListBeanFromJson(body, PhoneInfoBean.class, "datas");
                    if (phoneInfoBean != null) {
                        Message msg = netHandler.obtainMessage();
                        msg.what = MSG_REQUEST_PHONE_INFO;
                        msg.obj = phoneInfoBean;
                        netHandler.sendMessage(msg);
                    }
                }

            }
        });
    }

    /**
     * Wires pull-to-refresh to a full reload from page 1 and load-more to a fetch of the page
     * currentPage points at.
     */
    private void initSmartRefreshLayout() {
        smartRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        if (getActivity() != null) {
            // The header is created only when attached; smartRefreshFinish later updates its time
            // on success.
            classicsHeader2 = new ClassicsHeader2(getActivity());//更新时间
            classicsHeader2.setUpdateTime(new Date());
            smartRefreshLayout.setRefreshHeader(classicsHeader2);
        }

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The reload runs 500 ms after the pull, through a Handler bound to the looper of
                // the thread running the listener.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage = 1;
                        getHomeListInfo();
                        updateKeyWord();
                        getPhoneInfo();
                    }
                }, 500);
            }
        });

        // Load-more requests currentPage, which handleMessage has already moved past the last
        // recommend page received, so each call fetches the next page.
        homeNewAdapter.setLoadMoreView(new CustomLoadMoreToTopView());
        homeNewAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                updateKeyWord();
                getHomeListInfo();
                getPhoneInfo();
                // Stops any header refresh so the two loading indicators do not run together.
                smartRefreshLayout.finishRefresh();
            }
        }, rv_content);

    }

    /**
     * Runs on the UI thread and checks smartRefreshLayout for null because ButterKnife's unbind in
     * onDestroyView clears bound fields while a request may still be in flight.
     */
    private void smartRefreshFinish(final boolean hasSucceed) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hasSucceed) {
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.finishRefresh();
                        // The header's last-update time moves only on success, so a failed pull
                        // keeps the previous time.
                        classicsHeader2.setUpdateTime(new Date());
                    }
                } else {
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.finishRefresh(false);
                    }

                }
            }
        });
    }


    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Bails out on an empty result array, which the platform can deliver when a request is
        // cancelled.
        if (null == grantResults || grantResults.length < 1) {
            return;
        }
        switch (requestCode) {

            // Granted camera permission opens the scanner and logs the same scan event as the
            // direct path in onViewClicked.
            case PERMISSION_REQUEST_CODE: //首页相机权限的回调跳转扫描页面
                //判断权限请求是否被允许
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //获取到了权限，
                    LogUtils.i(DecoderActivity.class.getSimpleName(), "获取权限成功: " + Arrays.toString(permissions));
                    Intent intent = new Intent(HomeNewFragment.this.getContext(), DecoderActivity.class);
                    HomeNewFragment.this.getActivity().startActivity(intent);
                    StatisticsUtil.event("Home", "Click", "Home_Scan");
                }
                break;

            // On grant the list is rebuilt from phoneInfoBean as "name: value/name: value";
            // entries A with 100 and B with 200 give "A: 100/B: 200".
            case REQUEST_CODE_ASK_CALL_PHONE_HOME:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (phoneInfoBean != null && phoneInfoBean.size() == 2) {
                        PhoneInfoBean phone1Bean = phoneInfoBean.get(0);
                        PhoneInfoBean phone2Bean = phoneInfoBean.get(1);
                        showCallPhoneList(phone1Bean.getName() + ": " + phone1Bean.getValue() + "/" + phone2Bean.getName() + ": " + phone2Bean.getValue());
                    }
                } else {
                    GXToast.showCenter(getActivity(), getString(R.string.call_phone_denied));

                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Delegates to HomeActivity; does nothing when hosted by another activity.
     */
    private void changeStatusBarTextColor(boolean b) {
        if (mActivity instanceof HomeActivity) {
            ((HomeActivity) mActivity).initImmersionBar(b);
        }
    }

    /**
     * With the default thread mode this runs on the posting thread; isAdded guards against a
     * cleared smartRefreshLayout after the view is unbound.
     */
    @Subscribe
    public void onEvent(ScrollEvent event) {
        if (isAdded()) {
            Log.i("HomewNewFragment", "isEnableRefresh:" + event.isEnableRefresh());
            if (event.isEnableRefresh()) {
                smartRefreshLayout.setEnableRefresh(true);
            } else {
                smartRefreshLayout.setEnableRefresh(false);
            }
        }
    }

    /**
     * Delivered on the main thread; a count of 0 hides the indicator although its text is still
     * set to "0".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeEvent(NoticeEvent event) {
        if (chatIndicator != null) {
            chatIndicator.setVisibility(event.getMessageCount() > 0 ? View.VISIBLE : View.GONE);
            chatIndicator.setText(String.valueOf(event.getMessageCount()));
        }
    }

    /**
     * Posts RefreshNoticeEvent, then asks for the latest chat state and stores the unread flag and
     * the pre-sales "num" in preferences; failures leave the stored values untouched.
     */
    private void getMemberChat() {
        EventBus.getDefault().post(new RefreshNoticeEvent());
        Map<String, String> form = new HashMap<String, String>();
        String userkey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        form.put("key", userkey);
        form.put("recent", "1");
        form.put("client", "android");
        HttpNetwork.asyncPost(ApiUrl.getMemberChatUrl(), form, new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception error) {
            }

            @Override
            public void onSuccess(String body) {

                try {
                    JSONObject datas = new JSONObject(body).optJSONObject("datas");
                    if (datas != null) {
                        // optBoolean yields false when the key is missing, so a partial response
                        // clears the unread flag.
                        boolean noReadFlag = datas.optBoolean("noReadFlag");
                        GXSharedPrefeUtils.putSharedPreferencesBoolean("key_home_chat_has_msg", noReadFlag);
                        JSONObject store_pre_sales = datas.optJSONObject("store_pre_sales");
                        if (store_pre_sales != null) {
                            // optString yields an empty string when "num" is missing, and that
                            // empty value is stored.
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
        });
    }

    /**
     * Both fields must exist, which holds only after initsViews; autoRefresh then runs the same
     * path as a pull.
     */
    public void refreshData() {
        if (smartRefreshLayout != null && homeNewAdapter != null) {
            smartRefreshLayout.autoRefresh();
        }

    }
    /**
     * Uses the default thread mode, so it runs on the posting thread and setMCartNumber changes a
     * view from there.
     */
    @Subscribe
    public void onEventMainThread(UpdateCartNumEvent event) {
        setMCartNumber(event.getNum());
    }
    /**
     * Counts of zero or below hide the badge; 3 shows it with text "3".
     */
    public void setMCartNumber(int sum) {
        if (sum <= 0) {
            tvCartNum.setVisibility(View.GONE);
        } else {
            tvCartNum.setVisibility(View.VISIBLE);
            tvCartNum.setText(String.valueOf(sum));
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment; every network result is handled here in that thread.
     */
    Handler netHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REQUEST_SUCCESS:

                    // Local list from the response; it shadows the field that accumulates
                    // recommend items.
                    List<HomeNewBean> homeNewBeanList = (List<HomeNewBean>) msg.obj;
                    boolean hasMore = false;
                    // A fresh list each time, so non-recommend items from earlier pages are
                    // replaced, while recommend items persist through the field.
                    beanList = new ArrayList<>();
                    // Page 1 means a fresh load, so previously accumulated recommend items are
                    // dropped before new ones are added.
                    if (currentPage == 1) {
                        HomeNewFragment.this.homeNewBeanList.clear();
                    }
                    // Maps item_type to view types: adv_list 1, brand 2, category 3, image 4,
                    // product_a 5, recommend with style 1 gives 6, product_b 7, other recommend 8,
                    // banner_b 9; any other type is left out.
                    if (homeNewBeanList != null && homeNewBeanList.size() > 0) {
                        for (int i = 0; i < homeNewBeanList.size(); i++) {
                            HomeNewBean homeNewBean = homeNewBeanList.get(i);
                            if (homeNewBean.getItem_type().equals("adv_list")) {
                                homeNewBean.setItemType(1);
                                beanList.add(homeNewBean);
                            }
                            if (homeNewBean.getItem_type().equals("category")) {
                                homeNewBean.setItemType(3);
                                beanList.add(homeNewBean);
                            }
                            if (homeNewBean.getItem_type().equals("brand")) {
                                homeNewBean.setItemType(2);
                                beanList.add(homeNewBean);
                            }
                            if (homeNewBean.getItem_type().equals("image")) {
                                homeNewBean.setItemType(4);
                                beanList.add(homeNewBean);
                            }
                            if (homeNewBean.getItem_type().equals("product_a")) {
                                homeNewBean.setItemType(5);
                                beanList.add(homeNewBean);
                            }
                            if (homeNewBean.getItem_type().equals("product_b")) {
                                homeNewBean.setItemType(7);
                                beanList.add(homeNewBean);
                            }
                            if (homeNewBean.getItem_type().equals("recommend")) {
                                if (homeNewBean.getStyle() == 1) {
                                    homeNewBean.setItemType(6);
                                    beanList.add(homeNewBean);
                                } else {
                                    // Each paged recommend item records the page it came from,
                                    // joins the accumulated list and advances currentPage; a
                                    // page-1 response with one such item leaves currentPage at 2,
                                    // and hasMore follows the last such item.
                                    hasMore = homeNewBean.isHas_more();
                                    homeNewBean.setCurrentPage(currentPage);
                                    homeNewBean.setItemType(8);
                                    HomeNewFragment.this.homeNewBeanList.add(homeNewBean);
                                    currentPage++;
                                }
                            }

                            if (homeNewBean.getItem_type().equals("banner_b")) {
                                homeNewBean.setItemType(9);
                                beanList.add(homeNewBean);
                            }
                        }
                    }


                    // Final order: this response's typed items, then all accumulated recommend
                    // items, then one trailer item.
                    beanList.addAll(HomeNewFragment.this.homeNewBeanList);
                    // The view-type-10 trailer is always appended, so beanList is never empty at
                    // the size check below.
                    HomeNewBean homeNewBean = new HomeNewBean();
                    homeNewBean.setItemType(10);
                    beanList.add(homeNewBean);
                    if (beanList != null && beanList.size() > 0) {
                        homeNewAdapter.setNewData(beanList);
                        // Load-more stays on only when the last recommend item reported has_more;
                        // a response without one ends loading.
                        if (hasMore) {
                            homeNewAdapter.setEnableLoadMore(true);
                        } else {
                            homeNewAdapter.loadMoreEnd();
                        }
                    } else {
                        homeNewAdapter.setNewData(null);
                        homeNewAdapter.loadMoreEnd();
                    }
                    homeNewAdapter.notifyDataSetChanged();

                    break;
                case MSG_REQUEST_FAILED:
                    // msg.obj is either netError or a server error string, so toString gives the
                    // message.
                    GXToast.showToast(mActivity, msg.obj.toString());
                    break;
                case MSG_REQUEST_PHONE_INFO:
                    FragmentActivity fragmentActivity = getActivity();
                    // The footer is built only while the activity is alive and the fragment
                    // attached, since the result can arrive after the screen is gone.
                    if (msg.obj != null && fragmentActivity != null && !fragmentActivity.isFinishing() && !fragmentActivity.isDestroyed() && HomeNewFragment.this.isAdded() && !HomeNewFragment.this.isRemoving()) {
                        phoneInfoBean = (List<PhoneInfoBean>) msg.obj;
                        if (phoneInfoBean != null && phoneInfoBean.size() == 2 && homeNewAdapter != null) {
                            // The footer is added only once; later responses keep the first texts
                            // and only set the click listener again.
                            if (homeNewAdapter.getFooterLayoutCount() == 0) {
                                PhoneInfoBean phone1Bean = phoneInfoBean.get(0);
                                PhoneInfoBean phone2Bean = phoneInfoBean.get(1);
                                if (phone1Bean != null && phone2Bean != null) {
                                    // Shares the two-entry list over EventBus with any other
                                    // subscriber.
                                    EventBus.getDefault().post(phoneInfoBean);
                                    View footview = LayoutInflater.from(fragmentActivity).inflate(R.layout.item_home_footer_hotline, null);

                                    TextView tv_home_hotline_mtn = (TextView) footview.findViewById(R.id.tv_home_hotline_mtn);
                                    TextView tv_home_hotline_airtel = (TextView) footview.findViewById(R.id.tv_home_hotline_airtel);
                                    tv_home_hotline_mtn.setText(phone1Bean.getName() + ": " + phone1Bean.getValue());
                                    tv_home_hotline_airtel.setText(phone2Bean.getName() + ": " + phone2Bean.getValue());
                                    homeNewAdapter.addFooterView(footview);
                                }

                            }

                            if (homeNewAdapter.getFooterLayoutCount() > 0) {

                                // A tap reads the numbers from the footer's TextViews and joins
                                // them with "/" for the dialog.
                                homeNewAdapter.getFooterLayout().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        StatisticsUtil.clickEvent2("Home", "Home_Hotline");
                                        TextView tv_home_hotline_mtn1 = (TextView) view.findViewById(R.id.tv_home_hotline_mtn);
                                        TextView tv_home_hotline_airtel1 = (TextView) view.findViewById(R.id.tv_home_hotline_airtel);

                                        // Below API 23 permissions are granted at install time, so
                                        // the dialog opens directly.
                                        if (Build.VERSION.SDK_INT >= 23) {

                                            int checkPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
                                            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                                                // The permission is requested through the activity,
                                                // so the fragment's REQUEST_CODE_ASK_CALL_PHONE_HOME
                                                // branch runs only if the activity passes the result
                                                // on.
                                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE_HOME);

                                            } else {
                                                showCallPhoneList(tv_home_hotline_mtn1.getText().toString() + "/" + tv_home_hotline_airtel1.getText().toString());
                                            }
                                        } else {

                                            showCallPhoneList(tv_home_hotline_mtn1.getText().toString() + "/" + tv_home_hotline_airtel1.getText().toString());
                                        }

                                    }
                                });
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Each header id in the annotation routes here; the analytics event is logged before or with
     * each navigation.
     */
    @OnClick({R.id.et_search, R.id.iv_gotop, R.id.iv_close_tips, R.id.iv_menu, R.id.iv_chat, R.id.iv_scan, R.id.iv_quicklist, R.id.iv_home_index_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_search:
                StatisticsUtil.event("Home", "Click", "Home_Search");
                // With no hint set by updateKeyWord a plain search opens; otherwise the hint
                // keyword is passed on as the preset query.
                if (TextUtils.isEmpty(et_search.getHint())) {

                    IntentControl.toSearchActivity(getActivity(), TAG);
                } else {

                    IntentControl.toSearchActivityNew(getActivity(), TAG, et_search.getHint().toString());
                }
                break;

            case R.id.iv_close_tips:
                ll_tips.setVisibility(View.GONE);
                // Persisting false keeps the tips bar hidden on the next setTipsVisibility.
                GXSharedPrefeUtils.putSharedPreferencesBoolean("is_first_quick_list", false);
                break;

            case R.id.iv_gotop:
                // Jumps to the top without animation; the scroll listener then hides this button.
                rv_content.scrollToPosition(0);
                break;

            case R.id.iv_menu:
                if (mActivity instanceof HomeActivity) {
                    StatisticsUtil.event("Home", "Click", "Home_Slide Menu");
                    ((HomeActivity) mActivity).toggleDrawerLayout();
                    ((HomeActivity) mActivity).showTipsLayout();
                }
                break;

            case R.id.iv_chat:
                StatisticsUtil.event("Home", "Click", "Home_Message");
                startActivity(MessageListActivity.createIntent(getActivity()));
                break;
            case R.id.iv_scan:
                //判断当前版本号是否大于23  判断系统相机权限

                if (Build.VERSION.SDK_INT < 23) {
                    LogUtils.i(DecoderActivity.class.getSimpleName(), "获取权限成功(系统版本<23): ");
                    Intent intent = new Intent(this.getContext(), DecoderActivity.class);
                    getActivity().startActivity(intent);
                    StatisticsUtil.event("Home", "Click", "Home_Scan");
                    return;
                }

                if (ContextCompat.checkSelfPermission(this.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    //权限还没有授予，需要在这里写申请权限的代码
                    LogUtils.i(DecoderActivity.class.getSimpleName(), "开始请求权限");
                    // Requested through the fragment, so the result arrives in this fragment's
                    // onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
                    this.requestPermissions(new String[]{permission}, PERMISSION_REQUEST_CODE);

                } else {
                    //表示已经授权
                    LogUtils.i(DecoderActivity.class.getSimpleName(), "获取权限成功: ");
                    Intent intent = new Intent(this.getContext(), DecoderActivity.class);
                    getActivity().startActivity(intent);
                    StatisticsUtil.event("Home", "Click", "Home_Scan");

                }
                break;

            case R.id.iv_quicklist:
                if (mActivity instanceof HomeActivity) {
                    ((HomeActivity) mActivity).tabByPos(1);
                    StatisticsUtil.event("Home", "Click", "Home_Quick List");

                }
                break;

            case R.id.iv_home_index_cart:
                CartListActivity.toCartListActivity(getActivity(), HomeNewFragment.TAG);

                break;
        }
    }

    /**
     * Fetches the default search keyword and area ids; the ids are always stored, while the hint
     * is replaced only by a non-empty keyword, on the UI thread. Failures leave the old hint.
     */
    private void updateKeyWord() {
        HttpNetwork.asyncGet(ApiUrl.getKeyWord(), new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception error) {

            }

            @Override
            public void onSuccess(String body) {

                try {
                    JSONObject datas = new JSONObject(body).optJSONObject("datas");
                    if (datas != null) {
                       final String keyWord = datas.optString("default_search");
                        // optString stores an empty string for any missing id.
                        GXSharedPrefeUtils.putSharedPreferencesString("AREAID", datas.optString("areaid"));
                        GXSharedPrefeUtils.putSharedPreferencesString("CITYID", datas.optString("cityid"));
                        GXSharedPrefeUtils.putSharedPreferencesString("PROVINCEID", datas.optString("provinceid"));
                        if(!TextUtils.isEmpty(keyWord)) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SpannableString s = new SpannableString(keyWord);
                                    et_search.setHint(s);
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
        });

    }

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;



    /**
     * Binds views to the view returned by super, then asks for coupons with request code 0;
     * onHttpResponse handles the reply.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this,view);
        HttpManager.readCoupon(0, new HttpManager.HttpCallbackImpl(0, this));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // unbind clears the bound view fields, which is why callbacks arriving later check those
        // fields for null.
        unbinder.unbind();

    }

    /**
     * Returning true marks the long press as handled so no click follows it.
     */
    @OnLongClick(R.id.view_coupon_window)
    public boolean testCouponWindow() {
        return true;
    }

    @OnLongClick(R.id.btn_buy_card)
    public boolean testMirabex() {
        return true;
    }

    /**
     * A failed request or a missing "datas" or "list" returns early, so the coupon window opens
     * only when at least one coupon arrived.
     */
    @Override
    public void onHttpResponse(int requestCode, String resultJson, Exception e) {
        com.alibaba.fastjson.JSONObject result = e == null ? JSON.parseObject(resultJson) : null;
        com.alibaba.fastjson.JSONObject data = result == null ? null : result.getJSONObject("datas");
        if (data == null) {
            data = new com.alibaba.fastjson.JSONObject();
        }
        JSONArray list = data.getJSONArray("list");
        if (list == null || list.isEmpty()) {
            return;
        }

        // Keyed by coupon_list_id with insertion order kept; ids a, b, a give order a, b with the
        // later a object, so the map holds 2 entries while list.size() is 3.
        LinkedHashMap<String, com.alibaba.fastjson.JSONObject> couponMap = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            com.alibaba.fastjson.JSONObject coupon = list.getJSONObject(i);
            if (coupon == null) {
                continue;
            }
            couponMap.put(coupon.getString("coupon_list_id"), coupon);
        }

        // The old cache is cleared first so coupons from an earlier response do not remain beside
        // the new ones.
        CacheManager.getInstance().clear(com.alibaba.fastjson.JSONObject.class, "HomeCouponWindow", true);
        CacheManager.getInstance().saveList(com.alibaba.fastjson.JSONObject.class, "HomeCouponWindow", couponMap, 0, list.size());

        // The window gets the response's "desc" text and reads the coupons from the cache written
        // above.
        startActivity(HomeCouponWindow.createIntent(getActivity(), data.getString("desc")));
        // Uses the null_anim resource for both enter and exit.
        getActivity().overridePendingTransition(R.anim.null_anim, R.anim.null_anim);
    }

    /**
     * Expects phones as entries joined with "/", as built by the footer and the permission
     * callback.
     */
    public void showCallPhoneList(String phones) {
        PhoneListDialog PhoneListDialog = new PhoneListDialog.Builder(getActivity()).create(phones, 1);
        PhoneListDialog.show();
    }


}
