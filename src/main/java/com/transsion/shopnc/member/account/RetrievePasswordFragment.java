/*
 * Runs a password-recovery screen with two paths: an email address plus an image captcha, or a
 * phone number plus an SMS code. onCreateView binds the views, picks the path from Config flags
 * through OnByEmail or OnByPhone, and adds focus listeners that run early checks on the account,
 * email and phone. On the email path, getCode gets a captcha key (nchash) and loads its image with
 * Glide. The seccode cookie that comes with that image is read so OnSubmit can post it back with
 * the typed code through findByEmail. On the phone path, getSms requests a code and starts a
 * 60-second countdown that disables the button, and OnSubmit verifies the code before opening
 * ResetPasswordActivity. Server replies are JSON in which errno 0 means success and datas.error
 * holds the message to toast.
 */
package com.transsion.shopnc.member.account;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.Config;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.bases.BaseFragment;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.utils.GXTextUtils;

import java.util.HashMap;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import okhttp3.Cookie;

import org.json.JSONException;
import org.json.JSONObject;

public class RetrievePasswordFragment extends BaseFragment {
    private final static String TAG = "RetrievePasswordFra";
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.bottomView)
    View bottomView;
    @BindView(R.id.byEmail)
    TextView byEmail;
    @BindView(R.id.byPhone)
    TextView byPhone;
    @BindView(R.id.byPhoneArea)
    LinearLayout byPhoneArea;
    @BindView(R.id.emailArea)
    View emailArea;
    @BindView(R.id.phoneArea)
    View phoneArea;
    @BindView(R.id.codeArea)
    View codeArea;
    @BindView(R.id.smsArea)
    View smsArea;
    @BindView(R.id.emailLine)
    View emailLine;
    @BindView(R.id.phoneLine)
    View phoneLine;
    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etSms)
    EditText etSms;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.getSMS)
    TextView getSMS;
    @BindView(R.id.ivCode)
    ImageView ivCode;

    /**
     * Statistics page name, also used as the prefix of every event label here, e.g. "Reset
     * Password_By Phone".
     */
    private static final String RESET = "Reset Password";
    /**
     * Chooses which branch OnSubmit validates; OnByEmail and OnByPhone keep it in step with the
     * visible input areas.
     */
    private boolean findByEmail = true;
    /**
     * A new timer is made by each successful SMS send; onDestroy cancels the latest one so its
     * callbacks stop updating getSMS.
     */
    private CountDownTimer countDownTimer;

    /**
     * Number of successful SMS sends, counted up in countDown and reset to zero in onCreate;
     * getSms compares it against 3.
     */
    private int countDownTimes = 0;
    private String nchash;//用于从网络获取验证码img

    /**
     * Rebuilt as "seccode" + nchash by getCode and getCookie; getCookie matches cookie names that
     * contain it.
     */
    private String cookieKey;//获取验证图片时，cookie中对应的名字key

    /**
     * Stays null until readCookie finds a usable value, and findByEmail leaves the form field out
     * while it is null.
     */
    private String nchashCookie;//验证code时回传的cookie值

    /**
     * Set by the host through setAction; while it is null, the login link and a successful email
     * reset do nothing.
     */
    private Action action = null;

    public RetrievePasswordFragment() {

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
     * Lets the host react when the user should go back to login: on the login tap and after the
     * new password is emailed.
     */
    public void setAction(Action action) {
        this.action = action;
    }

    /**
     * Overwrites nchashCookie only with a non-empty value other than "deleted", so an empty lookup
     * or a cookie marked deleted keeps the earlier value.
     */
    private void readCookie() {
        String cookie = getCookie();
        if (!TextUtils.isEmpty(cookie) && !"deleted".equals(cookie)) {
            nchashCookie = cookie;
        }
    }


    /**
     * Reads the cookies stored for the captcha image URL of the current nchash. The first pass
     * takes the first cookie whose name contains "seccode" + nchash. Only if that finds nothing
     * does a second pass take the first name containing "seccode" at all. With nchash "ab", a
     * cookie "x_seccodeab" wins over "seccodezz". Returns "" when there is no cookie list or no
     * match.
     */
    private String getCookie() {
        List<Cookie> cookies = HttpNetwork.getCookies(ApiUrl.getCodeImageUrl(nchash));
        cookieKey = "seccode" + nchash;
        String ret = "";
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                if (cookie == null || cookie.name() == null) continue;
                if (cookie.name().contains(cookieKey)) {
                    ret = cookie.value();
                    Log.e(TAG, "nchashCookie:" + ret);
                    break;
                }
            }
            if (TextUtils.isEmpty(ret)) {
                for (Cookie cookie : cookies) {
                    if (cookie == null || cookie.name() == null) continue;
                    if (cookie.name().contains("seccode")) {
                        ret = cookie.value();
                        Log.e(TAG, "nchashCookie 2: " + ret);
                        break;
                    }
                }
            }
        }
        Log.e(TAG, "getCookie: " + ret);
        return ret;
    }

    /**
     * Records the click, then hands navigation to the host's Action.
     */
    @OnClick(R.id.login)
    void login() {
        StatisticsUtil.clickEvent(RESET, RESET + "_Login");
        if (action != null) {
            action.loin();
        }

    }

    /**
     * The cookie is read only after the code image has loaded, because the seccode cookie arrives
     * with the image response. Returning false lets Glide still set the drawable into ivCode.
     */
    private final RequestListener<Drawable> readCookieOnLoad = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            readCookie();
            return false;
        }
    };

    /**
     * Shows a captcha image. Without a key, it first asks the server for one. With a key, it
     * reloads the same image URL past Glide's caches so the user gets a fresh picture and a fresh
     * cookie.
     */
    @OnClick(R.id.getCode)
    void getCode() {
        StatisticsUtil.event(RESET, "Input", RESET + "_Get Code");
        cookieKey = "seccode" + nchash;
        // A new key is fetched when nchash is empty, and also when the fragment is not added; the
        // callback checks isAdded again before touching ivCode.
        if (TextUtils.isEmpty(nchash) || !isAdded()) {
            HttpNetwork.asyncGet(ApiUrl.getSeccode(), new HttpCallback() {
                @Override
                public void onSuccess(String body) {
                    try {
                        JSONObject json = new JSONObject(body);
                        JSONObject datas = json.optJSONObject("datas");
                        if (datas != null) {
                            // Stored before the image loads because both the image URL and the
                            // later cookie lookup are built from nchash.
                            nchash = datas.optString("codekey");
                            if (isAdded() && !TextUtils.isEmpty(nchash)) {
                                // Posting to ivCode runs the Glide load on the thread that owns
                                // the view.
                                ivCode.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Glide.with(RetrievePasswordFragment.this).load(ApiUrl.getCodeImageUrl(nchash)).listener(readCookieOnLoad).into(ivCode);
                                    }
                                });
                            }
                        }
                    } catch (JSONException e) {
                        // Parse failures are only printed, so the image simply stays as it was.
                        e.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int errorCode, Exception e) {

                }
            });
        } else {
            // The image is fetched again past the caches, and the cookie is read once the new
            // image has loaded.
            Glide.with(this).load(ApiUrl.getCodeImageUrl(nchash))
                    .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                    .listener(readCookieOnLoad).into(ivCode);
        }
    }


    /**
     * Times of the last accepted taps, used to drop repeats that come within 800 ms.
     */
    private long lastSmsClick = 0l;
    private long lastSubmitClick = 0l;

    /**
     * Validates the fields of the current path in order and stops at the first failure with a
     * toast. Email path: account, email presence, email format, captcha code, then findByEmail.
     * Phone path: account, phone presence, 10-character length, SMS code, then checkSmsCode.
     */
    @OnClick(R.id.submit)
    void OnSubmit() {
        String username = etAccount.getText().toString();
        if (TextUtils.isEmpty(username)) {
            showToast(getString(R.string.please_input_account));
            return;
        }
        if (findByEmail) {
            //email

            StatisticsUtil.clickEvent(RESET, RESET + "_Send email Button");
            if (TextUtils.isEmpty(etEmail.getText())) {
                showToast(getString(R.string.notice_email_required));
                return;
            }
            String email = etEmail.getText().toString();
            if (!GXTextUtils.isEmail(email)) {
                showToast(getString(R.string.notice_email_rule));
                return;
            }
            if (TextUtils.isEmpty(etCode.getText())) {
                showToast(getString(R.string.please_input_the_code));
                return;
            }
            String code = etCode.getText().toString();
            // The cookie is read again just before sending, so a value stored after the image
            // loaded is still picked up.
            readCookie();
            // A tap within 800 ms of the last accepted submit is dropped; e.g. a second tap 500 ms
            // later returns here with no request.
            if (System.currentTimeMillis() - lastSubmitClick < 800l) {
                return;
            }
            lastSubmitClick = System.currentTimeMillis();
            findByEmail(username, email, nchash, code, nchashCookie);
        } else {
            //phone
            StatisticsUtil.clickEvent(RESET, RESET + "_Next");
            if (TextUtils.isEmpty(etPhone.getText())) {
                showToast(getString(R.string.notice_phone_required));
                return;
            }
            String phone = etPhone.getText().toString();
            // Exactly 10 characters are required; a 9-character number such as "012345678" is
            // rejected. getSms and checkPhone use the same length rule.
            if (phone.length() != 10) {
                showToast(getString(R.string.notice_phone_rule));
                return;
            }
            if (TextUtils.isEmpty(etSms.getText())) {
                showToast(getString(R.string.please_input_the_sms_code));
                return;
            }
            String sms = etSms.getText().toString();
            // The phone path has no debounce; the server decides whether the code is right.
            checkSmsCode(username, phone, sms);
        }
    }

    /**
     * Shows the phone and SMS fields, hides the email and captcha ones, highlights the phone tab,
     * and relabels submit as "next".
     */
    @OnClick(R.id.byPhone)
    void OnByPhone() {
        StatisticsUtil.clickEvent(RESET, RESET + "_By Phone");
        findByEmail = false;
        phoneArea.setVisibility(View.VISIBLE);
        emailArea.setVisibility(View.GONE);
        smsArea.setVisibility(View.VISIBLE);
        codeArea.setVisibility(View.GONE);
        phoneLine.setVisibility(View.VISIBLE);
        emailLine.setVisibility(View.INVISIBLE);
        byPhone.setTextColor(getResources().getColor(R.color.category_light));
        byEmail.setTextColor(getResources().getColor(R.color.category_type));
        submit.setText(getString(R.string.next));
    }

    /**
     * Mirrors OnByPhone for the email path and also calls getCode, so a captcha image is requested
     * whenever this path is shown.
     */
    @OnClick(R.id.byEmail)
    void OnByEmail() {
        StatisticsUtil.clickEvent(RESET, RESET + "_By Email");
        findByEmail = true;
        phoneArea.setVisibility(View.GONE);
        emailArea.setVisibility(View.VISIBLE);
        smsArea.setVisibility(View.GONE);
        codeArea.setVisibility(View.VISIBLE);
        phoneLine.setVisibility(View.INVISIBLE);
        emailLine.setVisibility(View.VISIBLE);
        byPhone.setTextColor(getResources().getColor(R.color.category_type));
        byEmail.setTextColor(getResources().getColor(R.color.category_light));
        submit.setText(getString(R.string.send_email_with_br));
        getCode();
    }

    /**
     * Resets the SMS send count, so the limit applies only within one instance of the fragment.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countDownTimes = 0;
    }

    /**
     * Requests an SMS code after the same account and phone checks used by OnSubmit.
     */
    @OnClick(R.id.getSMS)
    void getSms() {
        // getSMS is disabled while the countdown runs, so taps in that window do nothing.
        if (getSMS.isEnabled()) {
            String username = etAccount.getText().toString();
            if (TextUtils.isEmpty(username)) {
                showToast(getString(R.string.please_input_account));
                return;
            }
            if (TextUtils.isEmpty(etPhone.getText())) {
                showToast(getString(R.string.notice_phone_required));
                return;
            }
            String phone = etPhone.getText().toString();
            if (phone.length() != 10) {
                showToast(getString(R.string.notice_phone_rule));
                return;
            }
            // The count grows only after a successful send, so sends happen at counts 0 to 3; from
            // the fifth tap on, only the contact-admin toast shows.
            if (countDownTimes > 3) {
                showToast(getString(R.string.if_still_not_received_sms_please_contact_system_admin));
                return;
            }
            // Repeated taps within 800 ms are ignored, so a double tap doesn't send two requests.
            if (System.currentTimeMillis() - lastSmsClick < 800l) {
                return;
            }
            lastSmsClick = System.currentTimeMillis();
            sendSms(username, phone);
        }

    }

    /**
     * Inflates and binds the layout, picks the starting path, and wires the keyboard and focus
     * listeners.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_retrieve_password);
        ButterKnife.bind(this, view);
        initView();
        initData();
        initEvent();
        // For these Config variants, only the email path exists, so the phone tab and its area are
        // hidden; otherwise the phone path is shown first.
        if (Config.isGhNew(getActivity()) || Config.isCoteNew(getActivity()) || Config.isGhCNew(getActivity())) {
            OnByEmail();
            byPhoneArea.setVisibility(View.GONE);
            byPhone.setVisibility(View.GONE);
        } else {
            OnByPhone();
        }
        // When the soft keyboard opens, the scroll view moves to bottomView's top so the lower
        // fields and submit stay in sight.
        KeyboardVisibilityEvent.setEventListener(
                getActivity(),
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        if (isOpen) {
                            sv.scrollTo(0, bottomView.getTop());
                        }
                    }
                });

        // Leaving the account field for email or phone checks the account early; an empty account
        // is left for OnSubmit to report.
        etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String username = etAccount.getText().toString();
                    if (!TextUtils.isEmpty(username)) {
                        checkAccount(username);
                    }
                }
            }
        });
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String username = etAccount.getText().toString();
                    if (!TextUtils.isEmpty(username)) {
                        checkAccount(username);
                    }
                }
            }
        });
        // Focusing the captcha field checks the typed email against the account, once both are
        // filled in.
        etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String username = etAccount.getText().toString();
                    String email = etEmail.getText().toString();
                    if (TextUtils.isEmpty(username) || TextUtils.isEmpty(email)) {
                        return;
                    }

                    checkEmail(username, email);
                }
            }
        });
        // Focusing the SMS field checks the phone length locally.
        etSms.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String phone = etPhone.getText().toString();
                    if (!TextUtils.isEmpty(phone)) {
                        checkPhone(phone);
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    /**
     * Posts the account, email, captcha key, typed code and, if known, the captcha cookie. On
     * errno 0 it shows a toast and sends the user back to login through Action on the UI thread.
     * Otherwise it shows datas.error if present. Network failures are ignored.
     */
    private void findByEmail(String username, String email, String nchash, String captcha, String nchashCookie) {
        String url = ApiUrl.getFindPassword();
        HashMap<String, String> form = new HashMap<>();
        form.put("username", username);
        form.put("email", email);
        form.put("captcha", captcha);
        form.put("nchash", nchash);
        if (nchashCookie != null)
            form.put("nchashCookie", nchashCookie);

        HttpNetwork.asyncPost(url, form, new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject json = new JSONObject(body);
                    int retCode = json.optInt("errno");
                    if (retCode == 0) {
                        showToast(getString(R.string.the_new_password_has_been_sent_to_you_email_please_login_soon));
                        Activity activity = getActivity();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (action != null) {
                                    action.loin();
                                }
                            }
                        });
                    } else {
                        JSONObject datas = json.optJSONObject("datas");
                        if (datas != null) {
                            String error = datas.optString("error");
                            if (!TextUtils.isEmpty(error))
                                showToast(error);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, Exception e) {
            }
        });
    }

    /**
     * Local rules come first and stop before any request: length from 6 to 20 characters inclusive
     * (e.g. "abc12" with 5 is rejected) and only the characters allowed by GXTextUtils. Then the
     * server is asked, and only a non-zero errno shows its error message.
     */
    private void checkAccount(String username) {
        if (username.length() < 6) {
            showToast(getString(R.string.notice_username_minlength));
            return;
        }
        if (username.length() > 20) {
            showToast(getString(R.string.notice_username_maxlength));
            return;
        }
        if (!GXTextUtils.isCharAndNumberAndSpaceAndLine(username)) {
            showToast(getString(R.string.t_username) + " " + getString(R.string.notice_no_specialchar));
            return;
        }
        String url = ApiUrl.getCheckAccount();
        HashMap<String, String> form = new HashMap<>();
        form.put("username", username);
        HttpNetwork.asyncPost(url, form, new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject json = new JSONObject(body);
                    int retCode = json.optInt("errno");
                    if (retCode != 0) {
                        String msg = json.optJSONObject("datas").optString("error");
                        if (!TextUtils.isEmpty(msg)) {
                            showToast(msg);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, Exception e) {

            }
        });
    }


    /**
     * Checks the email format locally, then asks the server whether the email matches the account.
     * A reply with errno 0 shows nothing.
     */
    private void checkEmail(String username, String email) {
        if (!GXTextUtils.isEmail(email)) {
            showToast(getString(R.string.notice_email_rule));
            return;

        }
        String url = ApiUrl.getCheckEmail();
        HashMap<String, String> form = new HashMap<>();
        form.put("username", username);
        form.put("email", email);
        HttpNetwork.asyncPost(url, form, new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject json = new JSONObject(body);
                    int retCode = json.optInt("errno");
                    if (retCode != 0) {
                        String msg = json.optJSONObject("datas").optString("error");
                        if (!TextUtils.isEmpty(msg)) {
                            showToast(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onFailure(int errorCode, Exception e) {

            }
        });
    }

    /**
     * Only warns about a number that isn't 10 characters long; no request is made.
     */
    private void checkPhone(String phone) {
        if (phone.length() != 10) {
            showToast(getString(R.string.notice_phone_rule));
        }
    }

    /**
     * Stops the countdown so its callbacks don't outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Does nothing once the fragment has no Activity; otherwise counts the send and starts the
     * timer on the UI thread, where it can change getSMS.
     */
    private void countDown() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    countDownTimes++;
                    // Runs 60 s and ticks every 10 ms; the label shows whole seconds left, e.g.
                    // 59,990 ms / 1000 = 59, so it reads "(59s)". onFinish turns the button on
                    // again with the "send again" text.
                    countDownTimer = new CountDownTimer(60 * 1000, 10) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            String name = getString(R.string.get_sms_code);
                            getSMS.setText(name + " (" + millisUntilFinished / 1000 + "s)");
                            getSMS.setEnabled(false);
                            getSMS.setTextColor(getResources().getColor(R.color.category_type));
                        }

                        @Override
                        public void onFinish() {
                            getSMS.setText(getString(R.string.send_again));
                            getSMS.setEnabled(true);
                            getSMS.setTextColor(getResources().getColor(R.color.category_light));
                        }
                    };
                    countDownTimer.start();
                }
            });
        }
    }

    /**
     * Asks the server to text a code to the phone; only errno 0 counts as a send and starts the
     * countdown, and other replies toast datas.error.
     */
    private void sendSms(String username, String phone) {
        String url = ApiUrl.getFindPasswordSendSms();
        HashMap<String, String> form = new HashMap<>();
        form.put("username", username);
        form.put("phone", phone);
        HttpNetwork.asyncPost(url, form, new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject json = new JSONObject(body);
                    String datas = json.optString("datas");
                    int retCode = json.optInt("errno");
                    if (retCode == 0) {
                        showToast(getString(R.string.the_sms_code_had_sent_to_your_phone_please_check_it));
                        countDown();
                    } else {
                        JSONObject jsonObject = json.optJSONObject("datas");
                        if (jsonObject != null) {
                            String error = jsonObject.optString("error");
                            if (!TextUtils.isEmpty(error))
                                showToast(error);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, Exception e) {
            }
        });
    }

    /**
     * Asks the server to verify the SMS code. On success, the same username, phone and code go to
     * ResetPasswordActivity, where the new password is set.
     */
    private void checkSmsCode(String username, String phone, String code) {
        String url = ApiUrl.getFindPasswordCheckSms();
        HashMap<String, String> form = new HashMap<>();
        form.put("username", username);
        form.put("phone", phone);
        form.put("code", code);
        HttpNetwork.asyncPost(url, form, new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                Log.e(TAG, "check SMS: " + body);
                try {
                    JSONObject json = new JSONObject(body);
                    String datas = json.optString("datas");
                    int retCode = json.optInt("errno");
                    if (retCode == 0) {
                        StatisticsUtil.clickEvent(RESET, RESET + "_Phone_Verify Success");
                        // The verified code is passed on with username and phone for use on the
                        // reset screen.
                        ResetPasswordActivity.go2ResetPasswordActivity(getActivity(), username, phone, code);
                    } else {
                        JSONObject jsonObject = json.optJSONObject("datas");
                        if (jsonObject != null) {
                            String error = jsonObject.optString("error");
                            if (!TextUtils.isEmpty(error))
                                showToast(error);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, Exception e) {
            }
        });
    }


    /**
     * Callback the host provides so this fragment can ask to go back to login.
     */
    public interface Action {
        void loin();
    }


}
