/*
 * Implements ILoginBiz by posting the user name and an AES-encrypted password to the login URL.
 * Success means the reply's "datas" parse to a UserBean with a non-empty key. On success the key,
 * user id, name and password are saved to shared preferences and HttpNetwork's static fields, a
 * start-up statistics post and a push-token post are sent, and the UserBean goes to onSuccess. Any
 * other reply goes to onCodeError or onFailure.
 */
package com.transsion.shopnc.member.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.member.CommonCallback;
import com.transsion.shopnc.utils.GXDeviceUtil;
import com.transsion.shopnc.utils.GXExceptionUtil;
import com.transsion.shopnc.utils.GXInstallationUtils;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.LogUtils;

import java.util.HashMap;

public class LoginBiz implements ILoginBiz {

    @Override
    public void login(final String userName, final String password, final CommonCallback<Object> commonCallback) {
        // An empty password returns at once without calling the callback, so the caller gets no
        // result.
        if (TextUtils.isEmpty(password)) return;

        // If encryption throws, the request sends this copy of the password as typed.
        String pwBackUp = String.copyValueOf(password.toCharArray());
        try {
            pwBackUp = GXEncryptionUtils.aesEncrypt(password);
        } catch (Exception e) {
            GXExceptionUtil.handle(e);
        }

        HashMap<String, String> requestForm = new HashMap<String, String>();
        requestForm.put("username", userName);
        requestForm.put("password", pwBackUp);
        requestForm.put("client", "android");

        HttpNetwork.asyncPost(ApiUrl.getLoginUrl(), requestForm, new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                commonCallback.onFailure(e);
            }

            @Override
            public void onSuccess(String body) {
                UserBean userBean = GXJsonUtils.getBeanFromJson(body, UserBean.class, "datas");
                // A bean without a key reports its error text through onCodeError, as "null" when
                // that text is absent; a body that does not parse reports a generic failure.
                if (null == userBean
                        || TextUtils.isEmpty(userBean.getKey())) {

                    if(userBean != null)
                        commonCallback.onCodeError(String.valueOf(userBean.getError()));
                    else
                        commonCallback.onFailure(new Exception("Invalid login response"));
                    return;
                }else{
                    //每次登录成功后都去存储一下当前成功的账号和userKey
                    saveUserInfoToLocal(userBean,userName,password);
                }

                //上报统计数据
                sendStaticsDataToServer(ShopApplicationLike.getInstance().getApplication());
                // Runs after saveUserInfoToLocal, so the statistics post above already finds the
                // new USERKEY. onSuccess is called without waiting for either upload.
                sendPushIdAndUserIdToServer(userBean.key,GXSharedPrefeUtils.getSharedPreferencesString("GOOGLEPUSHID"));
                commonCallback.onSuccess(userBean);
            }
        });
    }

    /**
     * Stores the password argument as typed, not the encrypted value, under USERPASSWORD;
     * HttpNetwork's static key and userid are set alongside the preferences.
     */
    private static void saveUserInfoToLocal(UserBean userBean, String userName, String password) {
        HttpNetwork.key = userBean.getKey();
        HttpNetwork.userid = userBean.getUserid();
        GXSharedPrefeUtils.putSharedPreferencesString("USERKEY", userBean.getKey());
        GXSharedPrefeUtils.putSharedPreferencesString("userid", userBean.getUserid());
        GXSharedPrefeUtils.putSharedPreferencesString("USERNAME", userName);
        GXSharedPrefeUtils.putSharedPreferencesString("USERPASSWORD", password);
    }

    /**
     * Posts the app version, a device value and the start flag; the key is included only when one
     * is stored, and the reply is ignored.
     */
    private static void sendStaticsDataToServer(Context context) {
        HashMap<String, String> requestForm = new HashMap<String, String>();
        requestForm.put("versionname", GXDeviceUtil.getAppVersionName(context));
        requestForm.put("versioncode", "" + GXDeviceUtil.getAppVersionCode(context));
        requestForm.put("uv", GXInstallationUtils.getUniqueDeviceValue(context));
        if (!TextUtils.isEmpty(GXSharedPrefeUtils.getSharedPreferencesString("USERKEY"))) {
            requestForm.put("key", GXSharedPrefeUtils.getSharedPreferencesString("USERKEY"));
        }
        requestForm.put("isstart", "1");

        HttpNetwork.asyncPost(ApiUrl.getStatisticsUrl(), requestForm, new HttpCallback() {
            @Override
            public void onSuccess(String body) {

            }

            @Override
            public void onFailure(int errorCode, Exception e) {
            }
        });
    }

    /**
     * Skipped when no push token is stored. Otherwise the key and token are joined as
     * key=...&GToken=..., Base64-encoded into push_value, and the outcome is only logged.
     */
    private void sendPushIdAndUserIdToServer(final String userKey, final String refreshedToken) {
        LogUtils.i("refreshedToken = ", "url = " + ApiUrl.getPushAndUserIdUrl());

        if (!TextUtils.isEmpty(refreshedToken)) {
            HashMap<String, String> requestForm = new HashMap<String, String>();
            requestForm.put("push_value", new String(Base64.encode(("key=" + userKey + "&GToken=" + refreshedToken).getBytes(), Base64.DEFAULT)));
            requestForm.put("key", userKey);

            HttpNetwork.asyncPost(ApiUrl.getPushAndUserIdUrl(), requestForm, new HttpCallback() {
                @Override
                public void onSuccess(String body) {
                    LogUtils.i("refreshedToken-upload --> ", "onSuccess");
                }

                @Override
                public void onFailure(int errorCode, Exception e) {
                    LogUtils.i("refreshedToken-upload --> ", "onFailure");
                }
            });
        }
    }
}
