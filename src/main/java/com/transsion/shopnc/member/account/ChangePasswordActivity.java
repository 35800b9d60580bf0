/*
 * Screen that either changes the signed-in user's password or, when started with the isAddAccount
 * extra, logs in a second account and saves it for account switching. loadData builds two
 * PasswordChangeItemView rows and adds them to lineContain. Their text-length callbacks enable the
 * submit button only while both rows hold text. In change mode, submit validates both entries with
 * checkPwd and posts them to the change-password URL, and the reply comes back to the main thread
 * through netHandler. In add-account mode the first row holds the account name, both values go to
 * LoginBiz, and the account is then stored through SwitchAccountBiz.
 */
package com.transsion.shopnc.member.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.transsion.shopnc.R;
import com.transsion.shopnc.bean.HeaderEvent;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.bases.GXNewBaseActivity;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.network.NetErrorBean;
import com.transsion.shopnc.member.CommonCallback;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.GXTextUtils;
import com.transsion.shopnc.utils.GXToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChangePasswordActivity extends GXNewBaseActivity {

    private static final String TAG = ChangePasswordActivity.class.getSimpleName();
    /**
     * Category passed to every clickEvent and inputEvent call in this screen; the event calls made
     * only in add-account mode use "Add Account" instead.
     */
    private static final String CATEGORY = "Password";

    @BindView(R.id.back)
    ImageView ivBack;
    @BindView(R.id.topTitle)
    TextView mTitleView;
    @BindView(R.id.line_contain)
    LinearLayout lineContain;
    @BindView(R.id.bt_changepassword_submit)
    Button btConfirm;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;

    /**
     * In add-account mode this row holds the account name rather than the old password.
     */
    PasswordChangeItemView oldPassworld;
    PasswordChangeItemView newPassworld;

    /**
     * The reported length is ignored; both rows are checked again, so any edit in either row can
     * enable or disable the submit button.
     */
    private EditLengthCallBack mCallBack = new EditLengthCallBack() {
        @Override
        public void showLength(int length) {
            checkIsAllNotNull();
        }
    };

    //是否是在添加新账号
    private boolean isAddAccount;
    //自己的登陆逻辑，为了方便app自有账号可以保存到缓存列表里面
    private ILoginBiz iLoginBiz;
    /**
     * Both collaborators are created only in add-account mode and stay null otherwise, so
     * addAccount may only run when isAddAccount is true, as onSubmitClick ensures.
     */
    private ISwitchAccountBiz iSwitchAccountBiz;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The flag and collaborators are set before super.onCreate, so any setup the base class
        // runs during creation already sees the chosen mode.
        isAddAccount = getIntent().getBooleanExtra("isAddAccount",false);
        if (isAddAccount) {
            iLoginBiz = new LoginBiz();
            iSwitchAccountBiz = new SwitchAccountBiz();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getGXContentView() {
        return R.layout.ac_changepassword;
    }

    @Override
    public void initsViews() {
        // The @BindView fields stay null until this binding runs, and loadData dereferences them.
        ButterKnife.bind(this);
    }

    @Override
    public void loadData() {
        super.loadData();
        mTitleView.setText(getString(R.string.password));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The hint states the 6 to 20 character range, which setMaxLength(20) and the 6-character
        // minimum in checkPwd enforce between them.
        oldPassworld = new PasswordChangeItemView(mActivity).setText(getString(R.string.old_password) + "  ", getString(R.string.six_to_twenty_characters_in_length));
        oldPassworld.setGXEdittextColor(Color.WHITE);
        oldPassworld.setGXLineVisibole(false);
        oldPassworld.setIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldPassworld.setCurrentTextIsHidden(!oldPassworld.getCurrentTextIsHidden());
            }
        });
        // The eye icon is hidden on this row, so the listener above only acts if the icon is made
        // visible again.
        oldPassworld.setIconVisible(false);
        oldPassworld.setEdittextGravity(Gravity.RIGHT);
        oldPassworld.setMaxLength(20);
        oldPassworld.addTextLengthCallBack(mCallBack);
        oldPassworld.resetIconClickImage(R.mipmap.mopeneyes);
        // Leaving the row with text in it validates it at once and shows a toast if it fails. This
        // is skipped in add-account mode, where the row holds an account name, not a password.
        oldPassworld.setFocuseLostListener(new GXLoseFocuseCallBack() {
            @Override
            public void loseFocuse() {
                if (!TextUtils.isEmpty(oldPassworld.getEditText()) && !isAddAccount) {
                    StatisticsUtil.inputEvent(CATEGORY, "Password_Old");
                    checkPwd(oldPassworld);
                }
            }

            @Override
            public void hasFocuse() {
                if (isAddAccount) {
                    StatisticsUtil.event("Add Account", "Input", "Add Account_Account");
                }
            }

        });
        lineContain.addView(oldPassworld);

        newPassworld = new PasswordChangeItemView(mActivity).setText(getString(R.string.new_password), getString(R.string.six_to_twenty_characters_in_length));
        newPassworld.setGXEdittextColor(Color.WHITE);
        newPassworld.setMaxLength(20);
        newPassworld.setIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加账号的时候需要加上点击密码睁眼的统计
                if (isAddAccount){
                    // The open/close event is chosen from the state before the toggle below: a row
                    // that is currently hidden is being revealed.
                    if (newPassworld.getCurrentTextIsHidden()) {
                        StatisticsUtil.event("Add Account", "Click", "Add Account_Password_Open ");
                    } else {
                        StatisticsUtil.event("Add Account", "Click", "Add Account_Password_Close");
                    }
                }
                newPassworld.setCurrentTextIsHidden(!newPassworld.getCurrentTextIsHidden());
                // Logged after the toggle, so it reports the new state.
                StatisticsUtil.clickEvent(CATEGORY, newPassworld.getCurrentTextIsHidden() ? "Password_New_Hide" : "Password_New_Show");
            }
        });
        newPassworld.setEdittextGravity(Gravity.RIGHT);
        newPassworld.resetIconClickImage(R.mipmap.mopeneyes);
        // Runs the listener once during setup, which flips the row's initial hidden state and logs
        // the matching statistics events, including the open/close event in add-account mode.
        newPassworld.performIconClick();
        newPassworld.addTextLengthCallBack(mCallBack);
        newPassworld.setFocuseLostListener(new GXLoseFocuseCallBack() {
            @Override
            public void loseFocuse() {
                if (!TextUtils.isEmpty(newPassworld.getEditText())) {
                    StatisticsUtil.inputEvent(CATEGORY, "Password_New");
                    checkPwd(newPassworld);
                }
            }

            @Override
            public void hasFocuse() {
                if (isAddAccount){
                    StatisticsUtil.event("Add Account", "Input", "Add Account_Password ");
                }
            }
        });
        lineContain.addView(newPassworld);

        // Starts grey and disabled; checkIsAllNotNull switches it to the active colour once both
        // rows have text.
        btConfirm.setBackgroundColor(mActivity.getResources().getColor(R.color.cdbdbdb));
        btConfirm.setEnabled(false);

        //添加账号模式下改为输入账号和密码
        if (isAddAccount) {
            // The first row is relabelled as an account field, and its limit is raised to 100 so
            // longer names fit; the password row keeps its 20-character limit.
            mTitleView.setText(getString(R.string.switch_add_account));
            oldPassworld.setCurrentTextIsHidden(true);
            oldPassworld.setText(getString(R.string.t_account), getString(R.string.h_account));
            oldPassworld.setMaxLength(100);
            newPassworld.setText(getString(R.string.password), getString(R.string.six_to_twenty_characters_in_length));
            btConfirm.setText(getString(R.string.t_add));
            String userName = getIntent().getStringExtra("userName");
            oldPassworld.setGXEditText(userName);
        }

        // Logs the new-password row's visibility once more, reflecting the state left by
        // performIconClick.
        StatisticsUtil.clickEvent(CATEGORY, newPassworld.getCurrentTextIsHidden() ? "Password_New_Hide" : "Password_New_Show");

    }

    @OnClick(R.id.bt_changepassword_submit)
    public void onSubmitClick(){

        // Guards against empty rows even though the button is disabled then; nothing is shown to
        // the user.
        if(TextUtils.isEmpty(oldPassworld.getEditText()) || TextUtils.isEmpty(newPassworld.getEditText())){
            return;
        }
        //添加账号时不校验密码格式
        if (isAddAccount){
            // Add-account mode skips the password format checks and attaches the entered account
            // name to the statistics event.
            Map<Integer,String> map = new HashMap<>();
            map.put(28,oldPassworld.getEditText());
            StatisticsUtil.event("Add Account", "Click", "Add Account_Add", null, map);
            addAccount();
        }else {
            // The && stops at the first row that fails, so only that row's toast appears; the
            // same-value check runs only after both rows pass the format checks.
            if (checkPwd(oldPassworld) && checkPwd(newPassworld)){
                StatisticsUtil.clickEvent(CATEGORY, "Password_Confirm");
                // Equal old and new entries get a toast and are never sent to the server.
                if(oldPassworld.getEditText().equals(newPassworld.getEditText())){
                    GXToast.showToast(mActivity,getString(R.string.two_password_should_not_the_same));
                }else{
                    getNetFromData(oldPassworld.getEditText(),newPassworld.getEditText());
                }
            }
        }

    }

    private void addAccount() {
        // The row texts are passed as user name and password. Each callback posts its UI work
        // through runOnUiThread, because a callback may arrive on another thread.
        iLoginBiz.login(oldPassworld.getEditText(),newPassworld.getEditText(), new CommonCallback<Object>() {
            @Override
            public void onSuccess(final Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GXToast.showToast(ChangePasswordActivity.this,getString(R.string.switch_add_account_success));
                        //将账号存入本地的列表
                        if (o instanceof UserBean) {
                            // Only a UserBean result is added to the switch list, built from the
                            // account text, the shop name and the password text.
                            UserBean userBean = (UserBean) o;
                            iSwitchAccountBiz.addAccount(new Account4SwitchBean(oldPassworld.getEditText(),userBean.getShop_name(),newPassworld.getEditText()));
                        }
                        //刷新我的界面
                        EventBus.getDefault().post(new HeaderEvent());
                    }
                });
                // finish comes after runOnUiThread, which runs the block at once on the main
                // thread or queues it when called from any other thread.
                finish();
            }

            @Override
            public void onCodeError(final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GXToast.showToast(ChangePasswordActivity.this,message);
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GXToast.showToast(ChangePasswordActivity.this,tipNetError);
                    }
                });
            }
        });
    }

    /**
     * Returns true only for non-empty text that has no space, has at least 6 characters and passes
     * GXTextUtils.isCharAndNumberNoSpaceAndLine. A failure shows one toast, for the first of these
     * rules broken in that order, and empty text returns false with no toast. Example: "ab 12"
     * fails on the space before the length is checked, while "abc12" fails the 6-character
     * minimum.
     */
    public boolean checkPwd(PasswordChangeItemView passworld){
        boolean result = false;
        String mText = passworld.getEditText();
        if(!TextUtils.isEmpty(mText)){
            if(mText.contains(" ")){
                GXToast.showToast(mActivity, getString(R.string.notice_no_pwd_space));
            }else if(mText.length() < 6){
                GXToast.showToast(mActivity, getString(R.string.notice_psw_minlength));
            }else if(!GXTextUtils.isCharAndNumberNoSpaceAndLine(mText)){
                GXToast.showToast(mActivity, getString(R.string.password) + " " + getString(R.string.notice_no_specialchar));
            }else{
                result = true;
            }

        }
        return result;
    }

    /**
     * Called on every text-length change in either row; the button turns to the active colour and
     * is enabled only when both rows are non-empty.
     */
    public void checkIsAllNotNull(){
        if(!TextUtils.isEmpty(oldPassworld.getEditText()) && !TextUtils.isEmpty(newPassworld.getEditText())){
            btConfirm.setBackgroundColor(mActivity.getResources().getColor(R.color.cf1453d));
            btConfirm.setEnabled(true);
        }else{
            btConfirm.setBackgroundColor(mActivity.getResources().getColor(R.color.cdbdbdb));
            btConfirm.setEnabled(false);
        }
    }


    /**
     * The activity is created on the main thread, so this handler runs there the messages sent
     * from the network callbacks in getNetFromData. what 0 means success, and what 1 carries error
     * text in obj.
     */
    Handler netHandler = new Handler(){


        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    GXToast.showToast(mActivity,getString(R.string.change_successful));
                    // Clearing the stored key and password means a later login must use the new
                    // password; result code 2004 with ISTOLOGIN true is returned to the caller.
                    GXSharedPrefeUtils.removeSharedPreferencesString("USERKEY");
                    GXSharedPrefeUtils.removeSharedPreferencesString("USERPASSWORD");
                    Intent mIntent = new Intent();
                    mIntent.putExtra("ISTOLOGIN",true);
                    setResult(2004,mIntent);
                    mActivity.finish();
                    break;
                case 1:
                    GXToast.showToast(mActivity,msg.obj.toString());
                    break;

            }
            super.handleMessage(msg);
        }
    };

    /**
     * Posts the stored user key and both passwords as a form. Replies become netHandler messages
     * instead of touching views from the callback.
     */
    public void getNetFromData(String oldPass,String newPass){
        final HashMap<String,String> requestForm = new HashMap<>();
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        requestForm.put("key",userKey);
        requestForm.put("old_password",oldPass);
        requestForm.put("new_password",newPass);
        requestForm.put("client","android");
        HttpNetwork.asyncPost(ApiUrl.getChangePasswordUrl(), requestForm, new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                Message msg =  netHandler.obtainMessage();
                msg.what = 1;
                // Any network failure shows the generic tipNetError text.
                msg.obj = tipNetError;
                netHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(String body) {
                // 失败，解析错误json
                if (GXJsonUtils.containErrorParams(body)) {
                    // 成功解析错误json
                    NetErrorBean feedBackBean = GXJsonUtils.getBeanFromJson(body, NetErrorBean.class, "datas");
                    // A body containing error fields has its "datas" object parsed into
                    // NetErrorBean, and that error text is shown.
                    Message msg =  netHandler.obtainMessage();
                    msg.what = 1;
                    msg.obj = feedBackBean.getError();
                    netHandler.sendMessage(msg);
                } else {
                    // Any body without error fields counts as a successful change.
                    netHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Logged both for the toolbar back icon, which calls this method, and for the system back
        // key.
        StatisticsUtil.clickEvent(CATEGORY, "Password_Back");

        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logged on every destroy in add-account mode, including after a successful add finishes
        // the screen.
        if (isAddAccount) {
            StatisticsUtil.event("Add Account", "Click", "Add Account_Back");
        }
    }
}
