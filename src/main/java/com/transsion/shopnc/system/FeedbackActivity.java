/*
 * Screen where a user types feedback and sends it to the server. ButterKnife binds the views in
 * initsViews, and loadData sets the title and makes the back icon finish the screen. Tapping
 * submit with non-empty text calls getNetFromData, whose HTTP callback posts a message to
 * netHandler. Message 0 shows a success toast and closes the screen; message 1 shows an error text
 * and keeps the screen open.
 */
package com.transsion.shopnc.system;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.bases.GXNewBaseActivity;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.network.NetErrorBean;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.GXToast;

import java.util.HashMap;

import zuo.biao.library.util.StringUtil;

public class FeedbackActivity extends GXNewBaseActivity {

    /**
     * Null until ButterKnife.bind runs in initsViews.
     */
    @BindView(R.id.topTitle)
    TextView mTitleView;
    @BindView(R.id.back)
    ImageView ivBack;
    @BindView(R.id.et_feedback)
    EditText etFeedback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getGXContentView() {
        return R.layout.ac_feedback;
    }

    @Override
    public void initsViews() {
        ButterKnife.bind(this);
    }

    @Override
    public void loadData() {
        super.loadData();

        mTitleView.setText(getResources().getString(R.string.feedback));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mActivity.finish();
            }
        });
    }

    /**
     * Any text counts as non-empty, even text that is only spaces. An empty field shows the
     * notice_fill_in toast and sends nothing; the null check covers a call before binding.
     */
    @OnClick(R.id.btn_submit)
    public void onSubmitClick() {
        if (etFeedback != null) {
            if (etFeedback.length() > 0) {
                getNetFromData(StringUtil.get(etFeedback));
            } else {
                GXToast.showToast(mActivity, getString(R.string.notice_fill_in));
            }
        }
    }

    /**
     * Created along with the activity, so it is tied to the thread that builds the activity. The
     * network callback hands results over here, and the toasts and finish() run on that thread.
     */
    Handler netHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    GXToast.showToast(mActivity, getResources().getString(R.string.submited_successful));
                    mActivity.finish();
                    break;
                case 1:
                    // obj holds either tipNetError or the server's error text, set in
                    // getNetFromData.
                    GXToast.showToast(mActivity, msg.obj.toString());
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Posts the fields key (the stored USERKEY preference), feedback and client=android
     * asynchronously to the feedback URL.
     */
    public void getNetFromData(String feedbackInfo) {
        HashMap<String, String> requestForm = new HashMap<String, String>();
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        requestForm.put("key", userKey);
        requestForm.put("feedback", feedbackInfo);
        requestForm.put("client", "android");
        HttpNetwork.asyncPost(ApiUrl.getFeedbackUrl(), requestForm, new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                // On a transport failure the error code and exception are dropped, and tipNetError
                // is shown instead.
                Message msg = netHandler.obtainMessage();
                msg.what = 1;
                msg.obj = tipNetError;
                netHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(String body) {
                // A reply can arrive yet still carry an error. In that case the error text is read
                // from the datas object and sent as message 1; otherwise message 0 signals
                // success.
                if (GXJsonUtils.containErrorParams(body)) {
                    NetErrorBean feedBackBean = GXJsonUtils.getBeanFromJson(body, NetErrorBean.class, "datas");
                    Message msg = netHandler.obtainMessage();
                    msg.what = 1;
                    msg.obj = feedBackBean.getError();
                    netHandler.sendMessage(msg);
                } else {
                    netHandler.sendEmptyMessage(0);
                }
            }
        });
    }
}
