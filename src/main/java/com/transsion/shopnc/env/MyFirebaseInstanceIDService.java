package com.transsion.shopnc.env;

import android.text.TextUtils;
import android.util.Base64;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.LogUtils;

import java.util.HashMap;

/**
 * 获取google push 的 id
 *
 */

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onCreate() {



        LogUtils.e("tag","启动中");
        super.onCreate();
    }

    /**
     * Called if InstanceID token is updated. Note that this is called when the InstanceID token
     * is initially generated so this is where the token is retrieved.
     */
    @Override
    public void onTokenRefresh()
    {      LogUtils.e("tag123","开始获取自己ID");

        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        LogUtils.e("tag123","Refreshed token received: " + !TextUtils.isEmpty(refreshedToken));
        // An empty token is neither saved nor uploaded, so the previously saved GOOGLEPUSHID
        // stays.
        if (!TextUtils.isEmpty(refreshedToken))
        {
            //获取到ID  保存到本地
            GXSharedPrefeUtils.putSharedPreferencesString("GOOGLEPUSHID", refreshedToken);
            // Without a saved USERKEY the token is only stored locally. Nothing here uploads it
            // later.
            String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
            if (!TextUtils.isEmpty(userKey))
            {
                //如果已经保存userkey 则直接上传给服务器
                HashMap<String, String> requestForm = new HashMap<>();
                // push_value is "key=<USERKEY>&GToken=<token>", Base64-encoded with DEFAULT flags.
                // Those flags wrap long output and add a trailing newline. The bytes come from the
                // platform default charset.
                requestForm.put("push_value",new String(Base64.encode(("key=" + GXSharedPrefeUtils.getSharedPreferencesString("USERKEY") + "&GToken=" +refreshedToken).getBytes(), Base64.DEFAULT)));
                requestForm.put("key", GXSharedPrefeUtils.getSharedPreferencesString("USERKEY"));
                // The server response is ignored. A failed upload is not retried.
                HttpNetwork.asyncPost(ApiUrl.getPushAndUserIdUrl(), requestForm, new HttpCallback() {
                    @Override
                    public void onSuccess(String body) {

                    }

                    @Override
                    public void onFailure(int errorCode, Exception e) {

                    }
                });
            }
        }
        sendRegistrationToServer(refreshedToken);
    }

    /**
     * Does nothing.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token)
    {
    }
}
