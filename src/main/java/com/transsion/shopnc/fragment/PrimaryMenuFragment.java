/*
 * Drives the home screen's side drawer, which is a RecyclerView of menu rows under a header
 * showing the member's avatar, shop name, level badge and a cash-back row. initsViews builds eight
 * fixed rows, and EventBus events later change them: MenuEvent moves the selection, a
 * List<PhoneInfoBean> appends phone rows, HeaderEvent refetches data, and a String opens a phone
 * dialog. getNetFromData sends cached results and then network results to netHandler, which
 * applies them to the header and the list. So mUserBean, menuList, list and position are shared
 * between the event methods, the network callbacks and the rendering. A phone dialog may wait for
 * the CALL_PHONE permission and then resume in onRequestPermissionsResult through phoneIndex.
 */
package com.transsion.shopnc.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.transsion.shopnc.R;
import com.transsion.shopnc.activity.WalletActivity;
import com.transsion.shopnc.adapter.PrimaryMenuAdapter;
import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.base.GxNewBaseFragment;
import com.transsion.shopnc.bean.HeaderEvent;
import com.transsion.shopnc.bean.MenuBean;
import com.transsion.shopnc.bean.MenuEvent;
import com.transsion.shopnc.bean.OrderEvent;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.network.NetErrorBean;
import com.transsion.shopnc.goods.detail.PhoneListDialog;
import com.transsion.shopnc.member.MemberInfoBean;
import com.transsion.shopnc.member.PersionalInfoActivity;
import com.transsion.shopnc.member.PhoneInfoBean;
import com.transsion.shopnc.member.SettingConfigBeans;
import com.transsion.shopnc.member.UserInfoBean;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.GXToast;
import com.transsion.shopnc.utils.GXUnitUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zuo.biao.library.util.StringUtil;

/**
 * 首页侧滑界面
 */

public class PrimaryMenuFragment extends GxNewBaseFragment implements View.OnClickListener {
    /**
     * Toast text for a failed request, set by PrimaryMenuFragment_ViewBinding from a string
     * resource.
     */
    @BindString(R.string.notice_getinfofromnet_error)
    String netError;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    /**
     * Display names of the menu rows. It starts with the eight entries from initsViews and grows
     * when phoneInfoEvent appends "name: value" lines. getMenuBeanList turns entry i into adapter
     * row i.
     */
    private List<String> menuList = new ArrayList<>();
    View headerView;
    ImageView iv_menu_head;
    TextView tv_account;
    LinearLayout ll_content;
    TextView tv_vip;
    LinearLayout llPrimaryMenuCashBack;
    PrimaryMenuAdapter primaryMenuAdapter;
    /**
     * Request code that onRequestPermissionsResult matches so it can resume the phone dialog.
     */
    public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;
    UserInfoBean mUserBean;
    /**
     * Badge count copied into every MenuBean by getMenuBeanList. It stays -1 until updateCount
     * supplies a value.
     */
    public Integer count = -1;
    /**
     * Holds the last MenuEvent position, used by updateCount. Until a MenuEvent arrives it holds
     * 1, the position initsViews builds the first list with.
     */
    private int position = 1;
    /**
     * Index into list of the row whose phone dialog was requested. It is kept so
     * onRequestPermissionsResult can open the same row after the permission prompt.
     */
    private int phoneIndex;

    @Override
    public int getGXContentView() {
        return R.layout.fragment_menu_index;
    }

    @Override
    protected void initsViews(Bundle savedInstanceState) {
        menuList.add(PriceUtil.getStringByid(R.string.home));
        menuList.add(PriceUtil.getStringByid(R.string.quick_list));
        menuList.add(PriceUtil.getStringByid(R.string.categories));
        menuList.add(PriceUtil.getStringByid(R.string.cart));
        menuList.add(PriceUtil.getStringByid(R.string.my_orders));
        menuList.add(PriceUtil.getStringByid(R.string.wish_list));
        menuList.add(PriceUtil.getStringByid(R.string.my_account));
        menuList.add(PriceUtil.getStringByid(R.string.setting));
        // The header is inflated without a parent and is handed to the adapter, not to the layout.
        headerView = View.inflate(mActivity, R.layout.menu_header, null);
        iv_menu_head = (ImageView) headerView.findViewById(R.id.iv_menu_head);
        tv_account = (TextView) headerView.findViewById(R.id.tv_account);
        ll_content = (LinearLayout) headerView.findViewById(R.id.ll_content);
        tv_vip = (TextView) headerView.findViewById(R.id.tv_vip);
        llPrimaryMenuCashBack = (LinearLayout) headerView.findViewById(R.id.llPrimaryMenuCashBack);
        rv_content.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        primaryMenuAdapter = new PrimaryMenuAdapter();
        primaryMenuAdapter.addHeaderView(headerView);
        rv_content.setAdapter(primaryMenuAdapter);
        // Row 1 starts selected, matching the initial value of position, so an updateCount before
        // any MenuEvent keeps the same selection.
        primaryMenuAdapter.setNewData(getMenuBeanList(1, count));
        llPrimaryMenuCashBack.setOnClickListener(this);

        primaryMenuAdapter.setNewData(getMenuBeanList(1, count));
        iv_menu_head.setOnClickListener(this);
        tv_account.setOnClickListener(this);
        tv_vip.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        getNetFromData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPhoneDialogEvent(String position) {
        phoneIndex = Integer.valueOf(position);
        // list stays null until phoneInfoEvent has run, and until then nothing happens here.
        if (list != null && !TextUtils.isEmpty(list.get(phoneIndex).getName())) {
            //判断权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On Android 6.0 and later the dialog needs CALL_PHONE. Without it, a permission
                // request goes out, and onRequestPermissionsResult reopens the dialog for
                // phoneIndex.
                int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
                if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
                    return;
                }
                showCallPhoneList(list.get(phoneIndex).getName());
            } else {
                // Before API 23 this permission is granted at install, so the dialog opens
                // directly.
                showCallPhoneList(list.get(phoneIndex).getName());
            }

        }
    }

    @Subscribe
    public void onEvent(MenuEvent event) {
        if (isAdded()) {
            position = event.getPosition();
            if (primaryMenuAdapter != null) {
                primaryMenuAdapter.setNewData(getMenuBeanList(event.getPosition(), count));
            } else {
                primaryMenuAdapter = new PrimaryMenuAdapter();
                primaryMenuAdapter.addHeaderView(headerView);
                rv_content.setAdapter(primaryMenuAdapter);
                primaryMenuAdapter.setNewData(getMenuBeanList(event.getPosition(), count));
            }
        }
    }


    /**
     * 获取用户信息
     */
    public void getNetFromData() {
        //获取用户信息
        getNetUserInfo();
        //获取菜单详情
        getSettingConfig();
    }

    /**
     * Shows cached member info at once, then requests fresh info. Both paths give netHandler a
     * message with what 100, and failures send what 101 with the toast text. A good response
     * overwrites cache_user_info, so the next call starts from it.
     */
    public void getNetUserInfo() {
        //缓存数据
        String cacheData = GXSharedPrefeUtils.getSharedPreferencesString("cache_user_info");
        if (!TextUtils.isEmpty(cacheData)) {
            // The cache holds the whole response JSON, and the member object is read from its
            // "datas" field.
            MemberInfoBean memberInfoBean = GXJsonUtils.getBeanFromJson(cacheData, MemberInfoBean.class, "datas");
            if (memberInfoBean != null) {
                mUserBean = memberInfoBean.getMember_info();
                // Rendering goes through netHandler, so the cached result and the network result
                // update the views the same way.
                Message msg = netHandler.obtainMessage();
                msg.what = 100;
                msg.obj = mUserBean;
                netHandler.sendMessage(msg);
            }
        }
        //网络数据
        HashMap<String, String> requestForm = new HashMap<>();
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        requestForm.put("key", userKey);
        requestForm.put("client", "android");
        HttpNetwork.asyncPost(ApiUrl.getUserInfoUrl(), requestForm, new HttpCallback() {
            @Override
            public void onFailure(int statusCode, Exception e) {
                // No toast is sent once the fragment has no activity.
                if (getActivity() != null) {
                    Message msg = netHandler.obtainMessage();
                    msg.what = 101;
                    msg.obj = netError;
                    netHandler.sendMessage(msg);
                }
            }

            @Override
            public void onSuccess(String content) {
                // Error responses are toasted and not cached, so the last good response stays in
                // cache_user_info.
                if (GXJsonUtils.containErrorParams(content)) {
                    NetErrorBean errorBean = GXJsonUtils.getBeanFromJson(content,
                            NetErrorBean.class, "datas");
                    if (errorBean != null) {
                        Message msg = netHandler.obtainMessage();
                        msg.what = 101;
                        msg.obj = errorBean.getError();
                        netHandler.sendMessage(msg);
                    }
                } else {
                    GXSharedPrefeUtils.putSharedPreferencesString("cache_user_info", content);
                    MemberInfoBean memberInfoBean = GXJsonUtils.getBeanFromJson(content, MemberInfoBean.class, "datas");
                    if (memberInfoBean != null) {
                        // netHandler renders the field mUserBean, not msg.obj, so whichever value
                        // was written last is the one shown.
                        mUserBean = memberInfoBean.getMember_info();
                        Message msg = netHandler.obtainMessage();
                        msg.what = 100;
                        msg.obj = mUserBean;
                        netHandler.sendMessage(msg);
                    }
                }
            }
        });
    }

    /**
     * Uses the same cache-then-network pattern as getNetUserInfo for the menu settings, stored
     * under cache_menu. A parsed settingconfigs list is sent with what 111, and netHandler answers
     * that by redrawing the current rows with notifyDataSetChanged.
     */
    public void getSettingConfig() {
        //缓存数据
        String cacheData = GXSharedPrefeUtils.getSharedPreferencesString("cache_menu");
        if (!TextUtils.isEmpty(cacheData)) {
            SettingConfigBeans mConfigBeans = GXJsonUtils.getBeanFromJson(cacheData, SettingConfigBeans.class, "datas");
            if (mConfigBeans != null && mConfigBeans.settingconfigs != null) {
                Message msg2 = netHandler.obtainMessage();
                msg2.what = 111;
                msg2.obj = mConfigBeans.settingconfigs;
                netHandler.sendMessage(msg2);
            }
        }
        //网络数据
        HashMap<String, String> requestForm = new HashMap<>();
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        requestForm.put("key", userKey);
        requestForm.put("client", "android");
        HttpNetwork.asyncPost(ApiUrl.getMemberSettingUrl(userKey), requestForm, new HttpCallback() {
            @Override
            public void onFailure(int statusCode, Exception e) {
                if (getActivity() != null) {
                    Message msg = netHandler.obtainMessage();
                    msg.what = 101;
                    msg.obj = netError;
                    netHandler.sendMessage(msg);
                }
            }

            @Override
            public void onSuccess(String content) {
                if (GXJsonUtils.containErrorParams(content)) {
                    NetErrorBean feedBackBean = GXJsonUtils.getBeanFromJson(content,
                            NetErrorBean.class, "datas");
                    if (feedBackBean != null) {
                        Message msg = netHandler.obtainMessage();
                        msg.what = 101;
                        msg.obj = feedBackBean.getError();
                        netHandler.sendMessage(msg);
                    }
                } else {
                    // Only responses without error params replace cache_menu.
                    GXSharedPrefeUtils.putSharedPreferencesString("cache_menu", content);
                    SettingConfigBeans mConfigBeans = GXJsonUtils.getBeanFromJson(content, SettingConfigBeans.class, "datas");
                    if (mConfigBeans != null && mConfigBeans.settingconfigs != null) {
                        Message msg2 = netHandler.obtainMessage();
                        msg2.what = 111;
                        msg2.obj = mConfigBeans.settingconfigs;
                        netHandler.sendMessage(msg2);
                    }
                }
            }
        });
    }

    /**
     * Receives results from both requests and updates the header and the list. what 100 renders
     * mUserBean, 101 toasts msg.obj as text, 111 redraws the adapter, and any other code only
     * reaches the base Handler. Messages that arrive after the fragment has left its activity are
     * dropped.
     */
    private Handler netHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (getActivity() == null) {
                return;
            }

            switch (msg.what) {
                case 100:
                    if (mUserBean != null) {
                        // Glide loads the avatar, showing sidebar_man both while loading and when
                        // the load fails.
                        Glide.with(((Activity) mActivity)).load(mUserBean.getAvatar()).apply(new RequestOptions().placeholder(R.mipmap.sidebar_man).error(R.mipmap.sidebar_man)).into(iv_menu_head);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // A name of 14 or more characters fixes the header's text column at 180
                        // dp, converted for the device. Shorter names leave the layout params
                        // untouched, so a short name that follows a long one keeps the 180 dp
                        // width.
                        if (!TextUtils.isEmpty(mUserBean.getMember_shop_name()) && mUserBean.getMember_shop_name().length() >= 14) {
                            params.width = GXUnitUtil.dip2px(mActivity, 180.0);
                            ll_content.setLayoutParams(params);
                        }
                        tv_account.setText(mUserBean.getMember_shop_name());
                        // Cash-back row visibility follows the member flag on every refresh.
                        llPrimaryMenuCashBack.setVisibility(mUserBean.isCashback_show() ? View.VISIBLE : View.GONE);
                        showLevel(mUserBean.getLevel_name());

                    }
                    break;
                case 101:
                    GXToast.showToast(mActivity, msg.obj.toString());
                    break;
                case 111:
                    if (primaryMenuAdapter != null) {
                        primaryMenuAdapter.notifyDataSetChanged();

                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 获取等级,关注等级变化及设置
     *
     * @param currentLevel
     */
    public void showLevel(String currentLevel) {
        // Maps the level names V0 to V6 to the labels Lv.0 to Lv.6; for example, "V3" shows
        // "Lv.3". Any other value, null or an empty string hides the badge.
        if (!TextUtils.isEmpty(currentLevel)) {
            tv_vip.setVisibility(View.VISIBLE);
            switch (currentLevel) {
                case "V0":
                    tv_vip.setText("Lv.0");
                    break;
                case "V1":
                    tv_vip.setText("Lv.1");
                    break;
                case "V2":
                    tv_vip.setText("Lv.2");
                    break;
                case "V3":
                    tv_vip.setText("Lv.3");
                    break;
                case "V4":
                    tv_vip.setText("Lv.4");
                    break;
                case "V5":
                    tv_vip.setText("Lv.5");
                    break;
                case "V6":
                    tv_vip.setText("Lv.6");
                    break;
                default:
                    tv_vip.setVisibility(View.GONE);
                    break;
            }

        } else {
            tv_vip.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(View view) {
        // Every header target except the level badge toggles the drawer through HomeActivity and
        // then opens the next screen. The cast assumes the fragment sits in HomeActivity. The
        // badge only logs a statistics event.
        switch (view.getId()) {
            case R.id.iv_menu_head:
                ((HomeActivity) getActivity()).toggleDrawerLayout();
                StatisticsUtil.event("Slide Menu", "Click", "Slide Menu_Profile");
                startActivity(new Intent(getActivity(), PersionalInfoActivity.class));
                break;
            case R.id.tv_account:
                ((HomeActivity) getActivity()).toggleDrawerLayout();
                startActivity(new Intent(getActivity(), PersionalInfoActivity.class));
                StatisticsUtil.event("Slide Menu", "Click", "Slide Menu_Name");
                break;
            case R.id.tv_vip:
                StatisticsUtil.event("Slide Menu", "Click", "Slide Menu_Level");
                break;
            case R.id.llPrimaryMenuCashBack:
                ((HomeActivity) getActivity()).toggleDrawerLayout();
                startActivity(WalletActivity.createIntent(getActivity()));
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Refetches user and settings data each time the fragment is shown again while attached.
        if (!hidden && isAdded()) {
            getNetFromData();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * 更新用户信息
     */
    @Subscribe
    public void onEvent(HeaderEvent event) {
        // Refetches this fragment's data and, when hosted in HomeActivity, asks the activity to
        // refresh as well.
        if (isAdded()) {
            getNetFromData();
            if (mActivity instanceof HomeActivity)
                ((HomeActivity) mActivity).refreshData();
        }
    }

    /**
     * Rows built by phoneInfoEvent: the menu entries followed by the phone entries. It is null
     * until that event. showPhoneDialogEvent and onRequestPermissionsResult read row names from it
     * by index.
     */
    private List<MenuBean> list;

    /**
     * 获取手机信息list
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void phoneInfoEvent(List<PhoneInfoBean> phoneInfoBean) {
        // Runs only while menuList holds at most eight entries, so phone lines are appended by the
        // first non-empty event and later events change nothing. For example, two phone entries
        // give ten rows, and positions 8 and 9 hold "name: value" text.
        if (phoneInfoBean != null && menuList.size() <= 8 && phoneInfoBean != null && phoneInfoBean.size() != 0) {
            list = new ArrayList<>();
            // 遍历数据,每个数据为phoneInfoBean, 菜单int,name: value,拼接
            for (int i = 0; i < phoneInfoBean.size(); i++) {
                menuList.add(phoneInfoBean.get(i).getName() + ": " + phoneInfoBean.get(i).getValue());
            }
            for (int i = 0; i < menuList.size(); i++) {
                MenuBean bean = new MenuBean();
                bean.setName(menuList.get(i));
                list.add(bean);
            }
            // These rows set only the name. A later MenuEvent or updateCount rebuilds the rows
            // from menuList, which still contains the phone lines.
            primaryMenuAdapter.setNewData(list);
        }

    }

    /**
     * Opens the phone list dialog with the row text plus a trailing "/", then logs a hotline click
     * carrying the trimmed part after ": ". For example, "Hotline: 0800 1" logs "0800 1". Text
     * without ": ", or with an empty value after it, opens the dialog but logs nothing.
     */
    public void showCallPhoneList(String content) {
        PhoneListDialog.Builder phoneListBuild = new PhoneListDialog.Builder(getActivity());
        PhoneListDialog dialog = phoneListBuild.create(content + "/", 4);
        dialog.show();
        String[] phone1 = content.split(": ");
        if (phone1.length >= 2 && !StringUtil.isEmpty(phone1[1])) {
            Map<Integer, String> dimensionSet = new HashMap<Integer, String>();
            dimensionSet.put(48, phone1[1].trim());
            StatisticsUtil.event("Slide Menu", "Click",
                    "Home_Hotline", null, dimensionSet);
        }
    }

    /**
     * Stores the count for later rebuilds and redraws the rows using the last selected position.
     * Before initsViews creates the adapter, only the field changes.
     */
    public void updateCount(int count) {
        this.count = count;
        if (primaryMenuAdapter != null) {
            primaryMenuAdapter.setNewData(getMenuBeanList(position, count));
        }
    }

    /**
     * 返回Adapter 数据源
     */

    public List<MenuBean> getMenuBeanList(int position, int count) {
        // Builds one MenuBean per menuList entry, each carrying the given count, and selects only
        // the row whose index equals position. A position outside 0 to size-1 leaves every row
        // unselected. For example, position 1 over eight entries selects the second entry.
        List<MenuBean> list = new ArrayList<>();

        if (menuList != null && menuList.size() > 0) {
            for (int i = 0; i < menuList.size(); i++) {

                MenuBean bean = new MenuBean();
                bean.setName(menuList.get(i));
                bean.setCount(count);
                if (i == position) {
                    bean.setSelect(true);
                } else {
                    bean.setSelect(false);
                }
                list.add(bean);
            }
        }

        return list;
    }

    /**
     * 将订单事件转交给HomeActivity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(OrderEvent event) {
        // Forwards order events only when hosted in HomeActivity; otherwise the event is ignored.
        if (mActivity instanceof HomeActivity) {
            ((HomeActivity) mActivity).onOrderEvent(event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults != null && grantResults.length >= 1) {
            switch (requestCode) {
                //拨打电话
                case REQUEST_CODE_ASK_CALL_PHONE:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (list != null && list.size() > 8) {
                            showCallPhoneList(list.get(phoneIndex).getName());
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
    }


}
