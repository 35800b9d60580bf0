/*
 * Collects and checks a new password, then submits it with the username, phone and code the
 * activity was started with. go2ResetPasswordActivity packs those three values as intent extras
 * under the KEY constants. reset reads them back with the same keys and sends them as form fields
 * under the same names. submit runs its checks in a fixed order and calls reset only when all of
 * them pass. The server response then either sends the user back to login or shows an error.
 */
package com.transsion.shopnc.member.account;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.transsion.shopnc.R;
import com.transsion.shopnc.env.bases.GXNewBaseActivity;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.utils.GXTextUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Last step of the SMS password recovery: the user sets a new password for the account whose
 * phone code RetrievePasswordFragment verified, then logs in again.
 */
public class ResetPasswordActivity extends GXNewBaseActivity {
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_CODE = "code";

    private PasswordChangeItemView newPassword;
    private PasswordChangeItemView confirmPassword;

    public static void go2ResetPasswordActivity(Activity activity, String username, String phone, String code) {
        // A null activity starts nothing and raises no error.
        if (activity != null) {
            Intent intent = new Intent(activity, ResetPasswordActivity.class);
            intent.putExtra(KEY_USERNAME, username);
            intent.putExtra(KEY_PHONE, phone);
            intent.putExtra(KEY_CODE, code);
            activity.startActivity(intent);
        }
    }

    @Override
    public int getGXContentView() {
        return R.layout.activity_reset_password;
    }

    @Override
    public void initsViews() {
        ((TextView) findViewById(R.id.topTitle)).setText(R.string.new_password);
        LinearLayout container = (LinearLayout) findViewById(R.id.line_contain);
        // Rows are appended in call order, so the new-password row sits above the confirmation
        // row.
        newPassword = addItem(container, getString(R.string.new_password), getString(R.string.t_password_notice));
        confirmPassword = addItem(container, getString(R.string.t_confirm), getString(R.string.t_confirm_notice));
        findViewById(R.id.bt_reset_password_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private PasswordChangeItemView addItem(LinearLayout container, String title, String hint) {
        final PasswordChangeItemView item = new PasswordChangeItemView(this).setText(title, hint);
        // The 20-character limit filters input as it is typed, so submit never sees longer text.
        item.setMaxLength(20);
        item.resetIconClickImage(R.mipmap.mopeneyes);
        item.setIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the icon flips the row between masked and plain text.
                item.setCurrentTextIsHidden(!item.getCurrentTextIsHidden());
            }
        });
        container.addView(item);
        return item;
    }

    private void submit() {
        String password = newPassword.getEditText();
        // The first failing check decides the message: for example "abc 12" reports the space
        // rather than the length, and "abc12" reports the 6-character minimum.
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.notice_psw_required);
        } else if (password.contains(" ")) {
            showToast(R.string.notice_no_pwd_space);
        } else if (password.length() < 6) {
            showToast(R.string.notice_psw_minlength);
        } else if (!GXTextUtils.isCharAndNumberNoSpaceAndLine(password)) {
            showToast(getString(R.string.password) + " " + getString(R.string.notice_no_specialchar));
        } else if (!password.equals(confirmPassword.getEditText())) {
            showToast(R.string.notice_pswconfirm_equalto);
        } else {
            reset(password);
        }
    }

    // The new password goes out encrypted the way registration sends it, in plain text if that fails.
    private void reset(String password) {
        String encrypted = password;
        try {
            encrypted = GXEncryptionUtils.aesEncrypt(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> form = new HashMap<>();
        form.put(KEY_USERNAME, getIntent().getStringExtra(KEY_USERNAME));
        form.put(KEY_PHONE, getIntent().getStringExtra(KEY_PHONE));
        form.put(KEY_CODE, getIntent().getStringExtra(KEY_CODE));
        form.put("password", encrypted);
        // Both password fields carry the same value, since the two entries were already compared
        // locally.
        form.put("password_confirm", encrypted);
        form.put("client", "android");
        HttpNetwork.asyncPost(ApiUrl.getFindPasswordBySMS(), form, new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                String error = null;
                try {
                    JSONObject json = new JSONObject(body);
                    // A missing errno counts as success, because optInt returns 0 for an absent
                    // key.
                    if (json.optInt("errno") != 0) {
                        JSONObject datas = json.optJSONObject("datas");
                        // Without a datas object the error becomes an empty string, and a datas
                        // object with no error field gives the same; either way no toast is shown.
                        error = datas == null ? "" : datas.optString("error");
                    }
                } catch (Exception e) {
                    // A body that is not valid JSON is reported with the generic network message.
                    error = tipNetError;
                }
                if (error == null) {
                    showToast(R.string.change_successful);
                    // After a successful change the user goes back to the login screen.
                    IntentControl.toLoginAc(ResetPasswordActivity.this);
                } else if (!TextUtils.isEmpty(error)) {
                    showToast(error);
                }
            }

            @Override
            public void onFailure(int errorCode, Exception e) {
                showToast(tipNetError);
            }
        });
    }
}
