/*
 * Runs the login screen: it builds the account and password rows at runtime, pre-fills them from
 * saved credentials, posts the login form and, on success, stores the session key and related ids,
 * reports statistics and the push token, caches the account and opens the home screen. A dropdown
 * of cached accounts appears only after getSwitchAuthority, run on every onResume, gets a yes for
 * the device id. getAccountsAndUpdateUI then loads the accounts off the main thread, and
 * setAccountRecyclerView renders them; typing in the account row filters the list again. The
 * fields accountEt, passwordEt, iv_expanded, emptied and mExpandLayout are assigned in
 * onCreateView and are read by every listener and callback, so those can only run after the view
 * is created. Tapping the logo can open a server settings screen, and its result rewrites the
 * static ApiUrl endpoints.
 */
package com.transsion.shopnc.member.account;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.growingio.android.sdk.collection.GrowingIO;
import com.transsion.shopnc.R;
import com.transsion.shopnc.bean.HeaderEvent;
import com.transsion.shopnc.env.Config;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.bases.BaseFragment;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.member.CommonCallback;
import com.transsion.shopnc.member.PhoneInfoBean;
import com.transsion.shopnc.utils.GXDeviceUtil;
import com.transsion.shopnc.utils.GXInstallationUtils;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.GXToast;
import com.transsion.shopnc.utils.LogUtils;
import com.transsion.shopnc.utils.SupportVersion;
import com.transsion.shopnc.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import org.greenrobot.eventbus.EventBus;

import zuo.biao.library.ui.ServerSettingActivity;
import zuo.biao.library.util.Log;
import zuo.biao.library.util.SettingUtil;

/**登录界面Fragment
 */
public class LoginFragment extends BaseFragment implements ISwitchAccountView, View.OnClickListener, View.OnTouchListener {
    private static final String TAG = "LoginFragment";
    /**
     * Category string passed with every click statistic recorded on this screen.
     */
    public static final String CATEGORY = "LOGIN";

    @BindView(R.id.tv_login_about)
    TextView tvLoginAbout;

    @BindView(R.id.tv_login_phone)
    TextView tvPhone;

    /**
     * Both are assigned in onCreateView from rows built by getItem and stay null before that.
     * Every text change on accountEt clears passwordEt outside test mode, so any code that fills
     * both must set the account first.
     */
    private EditText accountEt, passwordEt;

    /**
     * Shared by the single password row's eye toggle; false means the password is masked.
     */
    private boolean isOpenEye = false;

    /**
     * Created on the first account-list result and then passed to mAdapter as the same instance.
     * It is cleared and refilled in place, never replaced, so notifyDataSetChanged sees the new
     * content.
     */
    private List<Account4SwitchBean> mAccountList;
    private ISwitchAccountBiz iSwitchAccountBiz = new SwitchAccountBiz();
    /**
     * Stays null until the first account list is rendered. The account row's watchers treat a
     * non-null adapter as the sign that the dropdown exists.
     */
    private AccountListAdapter mAdapter;

    @BindView(R.id.sv)
    ScrollView sv;

    @BindView(R.id.tvCurrentUrl)
    TextView tvCurrentUrl;

    @BindView(R.id.line_statement)
    View statement;

    /**
     * iv_expanded and emptied belong to the account row only and are set in the non-password
     * branch of getItem. getSwitchAuthority null-checks them because it can run before they exist.
     */
    private ImageView iv_expanded;
    private View emptied;
    private ExpandableRelativeLayout mExpandLayout;

    /**
     * Host callbacks for the join and forgot-password buttons; while null, those clicks only
     * record statistics.
     */
    private Action action = null;

    @BindView(R.id.iv_logo)
    ImageView iv_logo;

    @BindView(R.id.editArea)
    LinearLayout editArea;

    @BindView(R.id.loginTitle)
    View loginTitle;

    public interface Action {
        void join ();
        void forgotPassword ();
    }



    /**
     * Checks the account first, then the password, and shows a toast for the first one that is
     * empty. Only when both are filled does it start the login request.
     */
    @OnClick(R.id.join)
    void onLoginClick() {
        StatisticsUtil.clickEvent(CATEGORY,"LOGIN_Log in Button");
        String username = accountEt.getText().toString();
        String password = passwordEt.getText().toString();
        if (TextUtils.isEmpty(username)) {
            showToast(getString(R.string.please_input_account));
        } else if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.please_input_password));
        } else {
            getNetFromData(username, password);
        }
    }

    /**
     * Hides the keyboard before handing control to the host, so it does not stay open over
     * whatever the host shows next.
     */
    @OnClick(R.id.btnLogin)
    void onJoinClick() {
        StatisticsUtil.clickEvent(CATEGORY,"LOGIN_Join");
        clearETFocus();

        if (action != null)
            action.join();
    }

    /**
     * Hides the soft keyboard for the view that currently has focus. The flag 2 is
     * InputMethodManager.HIDE_NOT_ALWAYS. When nothing has focus, the call is skipped.
     */
    private void clearETFocus (){
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
        }
    }

    @OnClick(R.id.forgot_password)
    void onForgotClick() {
        StatisticsUtil.clickEvent(CATEGORY,"LOGIN_Forget Password");
        if (action != null)
            action.forgotPassword();
    }

    @OnClick(R.id.tv_login_about)
    void about() {
        StatisticsUtil.clickEvent(CATEGORY,"LOGIN_About EGATEE Global");
        // Opens the about page URL from ApiUrl in the in-app web activity.
        IntentControl.toH5Activity(getActivity(), ApiUrl.getAboutMeHtmlUrl());
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        // Routes logo taps to onClick below, where the server-settings check happens.
        findView(R.id.iv_logo).setOnClickListener(this);
    }


    @Override
    public void updateAccountsList() {
        getAccountsAndUpdateUI(false);
    }

    @Override
    public void afterDeleteAccount(String remainAccount) {
        if (accountEt.getText().toString().equals(remainAccount)) {
            accountEt.setText("");
            passwordEt.setText("");
        }
    }

    public void setAction(Action action) {
        this.action = action;
    }

    /**
     * Returns an instance with an empty arguments bundle; nothing in this class reads the
     * arguments.
     */
    public static LoginFragment newInstance() {

        Bundle args = new Bundle();

        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: setContentView must create the root view before ButterKnife.bind
        // resolves the @BindView fields, and the init hooks then run against bound views.
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_login);
        ButterKnife.bind(this, view);
        initView();
        initData();
        initEvent();

        // mExpandLayout has to be set before the rows are built, because the account row's
        // watchers and arrow click use it.
        mExpandLayout = (ExpandableRelativeLayout) findViewById(R.id.expandableLayout);
        // accout items
        View account = getItem(inflater, R.string.t_account, R.string.h_account);
        accountEt = (EditText) account.findViewById(R.id.editText);
        accountEt.requestFocus();
        // The account row is added first so it sits above the password row in editArea.
        editArea.addView(account);

        // password items
        View pwd = getItem(inflater, R.string.t_password, R.string.h_password, true);
        passwordEt = (EditText) pwd.findViewById(R.id.editText);
        editArea.addView(pwd);


        // Prefill happens only when both a saved username and a saved password exist.
        String userName = GXSharedPrefeUtils.getSharedPreferencesString("USERNAME");
        String userPassword = GXSharedPrefeUtils.getSharedPreferencesString("USERPASSWORD");
        // The password is set after the account text because the watcher getItem put on the
        // account row already clears the password on every account change outside test mode.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPassword)) {
            accountEt.setText(userName);
            accountEt.setSelection(userName.length());
            passwordEt.setText(userPassword);
        }
        // Outside test mode, emptying the account field also empties the password field.
        accountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!SettingUtil.isOnTestMode && TextUtils.isEmpty(s)) {
                    passwordEt.setText("");
                }
            }
        });

        // Picks the contact line and logo by regional build, as reported by Config. India hides
        // the line, and a build matching none of these keeps the layout's own text.
        Activity activity = getActivity();
        if (activity != null) {
            if (Config.isGhNew(activity)) {
                tvPhone.setText(getString(R.string.contact_us_chana));
            } else if (Config.isGhCNew(activity)) {
                tvPhone.setText(getString(R.string.contact_us_ghana_etc));
                iv_logo.setImageResource(R.mipmap.logos_etc);
            } else if (Config.isUgNew(activity)) {
                // Uganda lists its contacts from the PHONEINFO cache, written by getPhoneInfo. If
                // the cache is missing or empty, the list is fetched from the server instead.
                List<PhoneInfoBean> phoneInfoBeans = (List<PhoneInfoBean>) GXSharedPrefeUtils.getObject(getActivity(), "PHONEINFO");
                if (phoneInfoBeans != null && phoneInfoBeans.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    // Joins entries as "name: value" with a single backslash between them and none
                    // after the last. Entries A/1 and B/2 give "A: 1\B: 2".
                    for (int i = 0; i < phoneInfoBeans.size(); i++) {
                        if (i == phoneInfoBeans.size() - 1) {
                            builder.append(phoneInfoBeans.get(i).getName() + ": " + phoneInfoBeans.get(i).getValue());
                        } else {
                            builder.append(phoneInfoBeans.get(i).getName() + ": " + phoneInfoBeans.get(i).getValue() + "\\");
                        }
                    }
                    tvPhone.setText("Contact US @UGANDA:" + builder.toString());
                } else {
                    this.getPhoneInfo();
                }
            } else if (Config.isIndiaNew(activity)) {
                tvPhone.setVisibility(View.GONE);
            } else if (Config.isCoteNew(activity)) {
                tvPhone.setText(getString(R.string.contact_us_cote));
            }
        }

        // While the soft keyboard is open, both the statement line and the logo are hidden, which
        // frees room for the fields.
        KeyboardVisibilityEvent.setEventListener(getActivity(), new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                statement.setVisibility(isOpen?View.GONE:View.VISIBLE);
                if (isOpen) {
                    iv_logo.setVisibility(View.GONE);
                } else {
                    iv_logo.setVisibility(View.VISIBLE);
                }
            }
        });

        // isInMultiWindowMode is an API 24 method, so it is only called under the
        // SupportVersion.N() check and with an attached activity.
        if (getActivity() != null && SupportVersion.N()) {
            handleViewInMuliWindowMode(getActivity().isInMultiWindowMode());
        }

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Does nothing when the push token is empty. push_value is the Base64 of
     * "key=<userKey>&GToken=<token>"; Base64.DEFAULT may wrap long output with newlines. Both
     * callbacks only log.
     */
    public void sendPushIdAndUserIdToServer(String userKey, String refreshedToken) {
        LogUtils.i("sendPushIdAndUserIdToServer" , "url = " + ApiUrl.getPushAndUserIdUrl());
        if (!TextUtils.isEmpty(refreshedToken)) {
            final HashMap<String, String> requestForm = new HashMap<>();
            requestForm.put("push_value", new String(Base64.encode(("key=" + userKey + "&" + "GToken=" + refreshedToken).getBytes(), Base64.DEFAULT)));
            requestForm.put("key", userKey);

            HttpNetwork.asyncPost(ApiUrl.getPushAndUserIdUrl(), requestForm, new HttpCallback() {
                @Override
                public void onFailure(int errorCode, Exception e) {
                    LogUtils.i("refreshedToken-upload --> " , "onFailure");
                }

                @Override
                public void onSuccess(String body) {
                    LogUtils.i("refreshedToken-upload --> " , "onSuccess");
                }
            });
        }
    }

    /**
     * Does nothing for an empty password. The form sends the username, the result of
     * GXEncryptionUtils.aesEncrypt for the password, and client "android" to the login URL.
     */
    public void getNetFromData(final String userName, final String password) {
        if (!TextUtils.isEmpty(password)) {
            String mPassword = String.copyValueOf(password.toCharArray());
            try {
                mPassword = GXEncryptionUtils.aesEncrypt(password);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final HashMap<String, String> requestForm = new HashMap<>();
            requestForm.put("username", userName);
            requestForm.put("password", mPassword);
            requestForm.put("client", "android");
            HttpNetwork.asyncPost(ApiUrl.getLoginUrl(), requestForm, new HttpCallback() {
                @Override
                public void onFailure(int errorCode, Exception e) {
                    // The fragment may be detached by the time the callback runs, and getString
                    // needs an attached activity.
                    if (getActivity() != null) {
                        showToast(getString(R.string.notice_getinfofromnet_error));
                    }
                }

                @Override
                public void onSuccess(String body) {
                    // The response's "datas" object is parsed as a UserBean. A non-empty key means
                    // success; otherwise the server's error text is shown. Nothing happens if
                    // parsing fails or the fragment is detached.
                    UserBean userBean = GXJsonUtils.getBeanFromJson(body, UserBean.class, "datas");
                    Activity activity = getActivity();
                    if (userBean == null || activity == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(userBean.getKey())) {
                        // The static key and userid are set first so later requests through
                        // HttpNetwork carry the new session.
                        HttpNetwork.key = userBean.getKey();
                        HttpNetwork.userid = userBean.getUserid();
                        // USERKEY must be stored before sendStaticsDataToServer runs, because that
                        // method reads the key back from preferences.
                        GXSharedPrefeUtils.putSharedPreferencesString("USERKEY", userBean.getKey());
                        GXSharedPrefeUtils.putSharedPreferencesString("userid", userBean.getUserid());

                        GXSharedPrefeUtils.putSharedPreferencesString("AREAID", userBean.getAreaid());
                        GXSharedPrefeUtils.putSharedPreferencesString("CITYID", userBean.getCityid());
                        GXSharedPrefeUtils.putSharedPreferencesString("PROVINCEID", userBean.getProvinceid());
                        // The saved username and password are what onCreateView uses to pre-fill
                        // the form on the next visit.
                        GXSharedPrefeUtils.putSharedPreferencesString("USERNAME", userName);
                        GXSharedPrefeUtils.putSharedPreferencesString("USERPASSWORD", password);
                        // Resets the dbr_reject flag and id from any previous session.
                        GXSharedPrefeUtils.putSharedPreferencesBoolean("dbr_reject", false);
                        GXSharedPrefeUtils.removeSharedPreferencesString("dbr_reject_id");

                        Utils.hideSoftInputFromWindow(activity, passwordEt);

                        sendStaticsDataToServer(activity);
                        sendPushIdAndUserIdToServer(userBean.key, GXSharedPrefeUtils.getSharedPreferencesString("GOOGLEPUSHID"));

                        EventBus.getDefault().post(new HeaderEvent());
                        // Adds the login to the switch-account cache with its shop name and
                        // password, so it shows up in the saved-accounts dropdown later.
                        iSwitchAccountBiz.addAccount(new Account4SwitchBean(userName, userBean.getShop_name(), password));
                        //GrowingIO 自定义登录用户ID
                        GrowingIO.getInstance().setUserId(userBean.getUserid());
                        // Opens home and finishes the hosting activity, so back does not return to
                        // login.
                        IntentControl.toHome(activity);
                        activity.finish();
                    } else {
                        showToast(userBean.getError());
                    }
                }
            });
        }
    }

    //登录成功后发送统计数据
    public void sendStaticsDataToServer(Context context) {
        // The key is added only when a non-empty USERKEY is stored. isstart is always "1", and
        // both callbacks ignore the result.
        HashMap<String, String> requestForm = new HashMap<>();
        requestForm.put("versionname", GXDeviceUtil.getAppVersionName(context));
        requestForm.put("versioncode", GXDeviceUtil.getAppVersionCode(context) + "");
        requestForm.put("uv", GXInstallationUtils.getUniqueDeviceValue(context));
        if (!TextUtils.isEmpty(GXSharedPrefeUtils.getSharedPreferencesString("USERKEY"))) {
            requestForm.put("key", GXSharedPrefeUtils.getSharedPreferencesString("USERKEY"));
        }
        requestForm.put("isstart", "1");


        HttpNetwork.asyncPost(ApiUrl.getStatisticsUrl(), requestForm, new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception e) {
            }

            @Override
            public void onSuccess(String body) {
            }
        });
    }
    /**
     * Builds a plain, non-password row.
     */
    private View getItem(LayoutInflater inflater, @StringRes int title, @StringRes int hint) {
        return getItem(inflater, title, hint, false);
    }

    /**
     * Inflates one labelled input row without a parent; the caller adds it to editArea. The
     * password flag decides whether the row gets the eye toggle or the clear button and
     * saved-accounts arrow.
     */
    private View getItem(LayoutInflater inflater, @StringRes int title, @StringRes int hint, boolean password) {
        View view = inflater.inflate(R.layout.layout_login_item, null, false);
        TextView titleTv = (TextView) view.findViewById(R.id.section_title);
        titleTv.setText(title);
        RelativeLayout root = (RelativeLayout) view.findViewById(R.id.rl_content);
        // The row's content container is drawn at 40% opacity.
        root.setAlpha(0.4f);
        final EditText editText = (EditText) view.findViewById(R.id.editText);
        final View emptied = view.findViewById(R.id.emptied);
        final ImageView iv_pwd_close = (ImageView) view.findViewById(R.id.iv_pwd_open);
        final ImageView iv_expanded = (ImageView) view.findViewById(R.id.iv_expanded);
        if (password) {
            Typeface typeface = editText.getTypeface();
            // Setting the password input type can change the font, so the typeface saved just
            // before is applied again.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setTypeface(typeface); // 输入监听完毕后，保持字型不变
            iv_pwd_close.setVisibility(View.VISIBLE);
            emptied.setVisibility(View.GONE);
            iv_pwd_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When masked, the text is switched to plain via
                    // HideReturnsTransformationMethod with the open-eye icon. Otherwise it is
                    // masked again with the closed-eye icon. The typeface is re-applied each time,
                    // and the flag flips after.
                    if (!isOpenEye) {
                        Typeface typeface = editText.getTypeface();
                        editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        editText.setTypeface(typeface);
                        iv_pwd_close.setImageResource(R.mipmap.login_eyes_open);
                    } else {
                        Typeface typeface = editText.getTypeface();
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        editText.setTypeface(typeface);
                        iv_pwd_close.setImageResource(R.mipmap.login_eyes_close);
                    }
                    isOpenEye = !isOpenEye;
                }
            });
        } else {
            iv_pwd_close.setVisibility(View.GONE);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (mAdapter != null) {
                        if (TextUtils.isEmpty(s)) {
                            mExpandLayout.setVisibility(View.VISIBLE);
                            mExpandLayout.collapse();
                            iv_expanded.setImageResource(R.mipmap.icon_login_down);
                            getAccountsAndUpdateUI(true);
                        } else {
                            mExpandLayout.setVisibility(View.VISIBLE);
                            mExpandLayout.expand();
                            iv_expanded.setImageResource(R.mipmap.icon_login_up);
                            getAccountsAndUpdateUI(true);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The clear button shows for non-empty text, unless the dropdown adapter
                    // exists, in which case the arrow is used instead.
                    if (s != null && s.length() > 0) {
                        emptied.setVisibility(View.VISIBLE);
                        if (mAdapter != null)
                            emptied.setVisibility(View.GONE);
                    } else {
                        emptied.setVisibility(View.GONE);
                    }
                    // Outside test mode, every change to the account text wipes the password, so a
                    // password never stays paired with an edited account name.
                    if (!SettingUtil.isOnTestMode) {
                        passwordEt.setText("");
                    }
                }
            });

            // The arrow starts hidden and appears only when getSwitchAuthority allows switching.
            iv_expanded.setVisibility(View.GONE);
            this.iv_expanded = iv_expanded;
            this.emptied = emptied;
            // Toggles the dropdown and swaps the arrow icon. Only expanding reloads the list, and
            // it loads it unfiltered.
            iv_expanded.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mExpandLayout.setVisibility(View.VISIBLE);
                    if (mExpandLayout.isExpanded()) {
                        StatisticsUtil.event(CATEGORY, "Click", "Login_Pull up Icon");
                        mExpandLayout.collapse();
                        iv_expanded.setImageResource(R.mipmap.icon_login_down);
                    } else {
                        StatisticsUtil.event(CATEGORY, "Click", "Login_Pull down Icon");
                        mExpandLayout.expand();
                        iv_expanded.setImageResource(R.mipmap.icon_login_up);
                        getAccountsAndUpdateUI(false);
                    }
                }
            });
        }
        editText.setHint(hint);
        // Clearing the text fires the row's watchers, so on the account row it also clears the
        // password.
        emptied.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        // Switch authority and the server label are re-checked on every resume, for example after
        // returning from server settings.
        super.onResume();
        getSwitchAuthority();
        setUrlName();
    }

    /**
     * The current base URL is shown only when it is not one of R.array.urlNormal. For a normal
     * URL, the label keeps its existing text.
     */
    private void setUrlName() {
        String[] url = getActivity().getResources().getStringArray(R.array.urlNormal);
        for (int i = 0; i < url.length; i++) {
            if (url[i].equals(ApiUrl.docUrl)) {
                return;
            }

        }
        tvCurrentUrl.setText(ApiUrl.docUrl);
    }

    private void getSwitchAuthority() {
        // The query runs only when READ_PHONE_STATE is granted, since it is keyed by the device id
        // from GXDeviceUtil.getMid.
        if(getContext() != null
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            LogUtils.i(TAG + "-IMEI: ", GXDeviceUtil.getMid(getContext()));
            iSwitchAccountBiz.getSwitchAuthority(GXDeviceUtil.getMid(getContext()), new CommonCallback<Boolean>() {
                @Override
                public void onSuccess(final Boolean canSwitch) {
                    // The result is applied on the UI thread because it changes views. When
                    // allowed, the arrow replaces the clear button and the full list is loaded.
                    // Code errors and failures change nothing.
                    runUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.i(TAG + "-canSwitch = : ", String.valueOf(canSwitch));
                            if(canSwitch && iv_expanded != null && emptied != null) {
                                iv_expanded.setVisibility(View.VISIBLE);
                                emptied.setVisibility(View.GONE);
                                getAccountsAndUpdateUI(false);
                            }else if (iv_expanded != null){
                                iv_expanded.setVisibility(View.GONE);
                            }
                        }
                    });
                }

                @Override
                public void onCodeError(String msg) {

                }

                @Override
                public void onFailure(Exception error) {

                }
            });
        }
    }

    private void getAccountsAndUpdateUI(boolean hasFilter) {
        // With hasFilter false, all cached accounts are requested (filter ""); with true, the
        // current account text is the filter.
        String username = accountEt.getText().toString();
        if (!hasFilter) {
            username = "";
        } else {
            username = TextUtils.isEmpty(username) ? "" : username;
        }
        final String finalUsername = username;
        // The "default" item only triggers the chain. getCacheAccounts runs on a new thread, and
        // its copied result is delivered on the main thread.
        Observable.just("default")
                .map(new Function<String, List<Account4SwitchBean>>() {
                    @Override
                    public List<Account4SwitchBean> apply(String lang) throws Exception {
                        return new ArrayList<>(iSwitchAccountBiz.getCacheAccounts(finalUsername));
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Account4SwitchBean>>() {
                    @Override
                    public void accept(List<Account4SwitchBean> accounts) throws Exception {
                        // The list is refilled in place because the adapter keeps this same list
                        // instance.
                        if (mAccountList == null) {
                            mAccountList = new ArrayList<>();
                        }
                        mAccountList.clear();
                        mAccountList.addAll(accounts);
                        setAccountRecyclerView();
                    }
                });
    }

    private void setAccountRecyclerView() {
        LogUtils.i(TAG, "setAccountRecyclerView()");
        // Skipped when the fragment is detached. The first call builds the RecyclerView and
        // adapter in edit and login-page modes; later calls only notify the adapter of the new
        // data.
        if (getActivity() != null) {
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            if (mAdapter == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.addItemDecoration(new SpaceItemDecoration(0));
                mAdapter = new AccountListAdapter(getContext(), this, mAccountList);
                mAdapter.setUnderEdit(true);
                mAdapter.setInLoginPage(true);
                mAdapter.setOnContactsBeanClickListener(new AccountListAdapter.OnContactsBeanClickListener() {
                    @Override
                    public void onContactsBeanClicked(Account4SwitchBean bean) {
                        StatisticsUtil.event(CATEGORY, "Click", "Login_Saved account");
                        if (bean.getPassword() != null) {
                            accountEt.setText(bean.getUserName());
                            passwordEt.setText(bean.getPassword());
                            mExpandLayout.setVisibility(View.GONE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    mExpandLayout.collapse();
                                    iv_expanded.setImageResource(R.mipmap.icon_login_down);
                                }
                            },500);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mExpandLayout.setVisibility(View.VISIBLE);
                                }
                            }, 1000);

                            // For an expired account, a toast is shown and the just-filled
                            // password is cleared, leaving only the username.
                            if (bean.isExpired()) {
                                if (getContext() != null)
                                    GXToast.showToast(getContext(), getString(R.string.switch_account_is_expired_in_login_page));
                                passwordEt.setText("");
                            }
                        }

                    }
                });
                recyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }

            // With no accounts, the dropdown is collapsed and hidden, and the arrow is reset to
            // its down icon.
            if (mAccountList.isEmpty()) {
                mExpandLayout.collapse();
                mExpandLayout.setVisibility(View.GONE);
                iv_expanded.setImageResource(R.mipmap.icon_login_down);
            }
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (isInMultiWindowMode) {
            statement.setVisibility(View.GONE);
        } else {
            statement.setVisibility(View.VISIBLE);
        }

    }

    public void handleViewInMuliWindowMode(boolean isMultiWindowMode) {
        if (isMultiWindowMode) {
            statement.setVisibility(View.GONE);
        } else {
            statement.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_logo:
                // Nothing happens while the base URL is one of R.array.urlNormal. Otherwise the
                // server settings screen opens with the current normal and test addresses and the
                // preference keys it should write.
                String[] url = getActivity().getResources().getStringArray(R.array.urlNormal);
                for (int i = 0; i < url.length; i++) {
                    if (url[i].equals(ApiUrl.docUrl)) {
                        return;
                    }

                }
                Intent intent = ServerSettingActivity.createIntent(context, SettingUtil.getServerAddress(false), SettingUtil.getServerAddress(true)
                        , "SHARE_PREFS_APP_SETTING", 0, "KEY_SERVER_ADDRESS_NORMAL", "KEY_SERVER_ADDRESS_TEST");
                toActivity(intent, REQUEST_TO_SERVER_SETTING);
                break;
        }
    }

    /**
     * Request code that onActivityResult matches to apply the new server settings.
     */
    public static final int REQUEST_TO_SERVER_SETTING = 1;

    /**
     * Time of the last ACTION_DOWN on the logo, in milliseconds; onTouch reads it on ACTION_UP.
     */
    private long touchDownTime = 0;
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (v.getId() == R.id.iv_logo) {
                    touchDownTime = System.currentTimeMillis();
                    Log.i(TAG, "onTouch MotionEvent.ACTION: touchDownTime=" + touchDownTime);
                    result = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (v.getId() == R.id.iv_logo) {
                    long touchTime = System.currentTimeMillis() - touchDownTime;
                    if (touchTime > 5 * 1000 && touchTime < 8 * 1000) {
                        onClick(findView(R.id.iv_logo));
                        result = true;
                    }
                }
                break;
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies only to RESULT_OK. The new base address comes from SettingUtil, while the html
        // URL, PIWIK_URL and application id come from the returned intent.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TO_SERVER_SETTING:
                    String currentServerAddress = SettingUtil.getCurrentServerAddress();
                    ApiUrl.docUrl = currentServerAddress;
                    ApiUrl.htmlUrl = data.getStringExtra("htmlurl");
                    ApiUrl.PIWIK_URL = data.getStringExtra("piwik");
                    String applicationId = data.getStringExtra("applicationId");
                    tvCurrentUrl.setText(currentServerAddress);


                    // PIWIK_SITE_ID is chosen from the returned application id. The first group is
                    // one else-if chain, and the later ifs are checked on their own; an id that
                    // matches nothing leaves the value unchanged.
                    if ("ug.transsion.shopnc".equals(applicationId)) {
                        ApiUrl.PIWIK_SITE_ID = 4;
                    } else if ("com.transsion.shopnc".equals(applicationId)) {
                        ApiUrl.PIWIK_SITE_ID = 3;
                    } else if ("in.egatee.b2r".equals(applicationId)) {
                        ApiUrl.PIWIK_SITE_ID = 1;
                    } else if ("cote.transsion.shopnc".equals(applicationId)) {
                        ApiUrl.PIWIK_SITE_ID = 13;
                    } else if ("etc.transsion.shopnc".equals(applicationId)) {
                        ApiUrl.PIWIK_SITE_ID = 14;
                    }
                    if ("test67.transsion.shopnc".equals(applicationId)) {
                        ApiUrl.PIWIK_SITE_ID = 3;
                    }
                    if ("test20.transsion.shopnc".equals(applicationId)) {
                        ApiUrl.PIWIK_SITE_ID = 4;
                    }
                    if ("test671010.transsion.shopnc".equals(applicationId)) {
                        ApiUrl.PIWIK_SITE_ID = 1;
                    }
                    if ("test671011.transsion.shopnc".equals(applicationId)) {
                        ApiUrl.PIWIK_SITE_ID = 13;
                    }
                    if ("test671040.transsion.shopnc".equals(applicationId)) {
                        ApiUrl.PIWIK_SITE_ID = 14;
                    }

                    break;

            }
        }
    }

    /**
     * Fetches the contact list. When it is non-empty and the fragment is attached, it caches the
     * list under PHONEINFO for later visits and builds the same backslash-joined line as
     * onCreateView. A failure leaves the text unchanged.
     */
    private void getPhoneInfo() {
        HttpNetwork.asyncGet(ApiUrl.getHomePhoneInfo(), new HttpCallback() {

            @Override
            public void onSuccess(String body) {
                List<PhoneInfoBean> phoneInfoBean = GXJsonUtils.getListBeanFromJson(body, PhoneInfoBean.class, "datas");
                if (phoneInfoBean != null && phoneInfoBean.size() > 0 && getActivity() != null) {
                    GXSharedPrefeUtils.putObject(getActivity(), "PHONEINFO", phoneInfoBean);
                    final StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < phoneInfoBean.size(); i++) {
                        if (i == phoneInfoBean.size() - 1) {
                            builder.append(phoneInfoBean.get(i).getName() + ": " + phoneInfoBean.get(i).getValue());
                        } else {
                            builder.append(phoneInfoBean.get(i).getName() + ": " + phoneInfoBean.get(i).getValue() + "\\");
                        }
                    }
                    // The HTTP callback is not assumed to run on the UI thread, so the text update
                    // is posted there.
                    runUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvPhone.setText("Contact US @UGANDA:" + builder.toString());
                        }
                    });
                }
            }

            @Override
            public void onFailure(int errorCode, Exception e) {
                if (getActivity() == null)
                    return;
            }
        });
    }

}
