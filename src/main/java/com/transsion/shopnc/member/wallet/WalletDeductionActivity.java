/*
 * Shows a single wallet deduction record and lets the user agree to it or deny it. The record id
 * arrives in the RECORD_ID extra, and initData requests the details with request code
 * HTTP_GET_IINFO, naming this activity as listener. onHttpResponse reads the "datas" object and
 * toasts any "error" string. Otherwise it renders the record, or, after a deny or agree call,
 * fetches the details again so the new status appears. setContent fills the texts and uses the
 * status value to choose between the two buttons and a status icon.
 */
package com.transsion.shopnc.member.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.bases.BaseActivity;
import com.transsion.shopnc.env.network.HttpManager;
import com.transsion.shopnc.utils.GXToast;

import zuo.biao.library.interfaces.OnHttpResponseListener;
import zuo.biao.library.util.JSON;
import zuo.biao.library.util.StringUtil;
import zuo.biao.library.util.TimeUtil;

public class WalletDeductionActivity extends BaseActivity implements OnHttpResponseListener {

    /**钱包扣款详情
     */

    public static final String NAME_RECORD_ID = "RECORD_ID";

    /**
     * Starts as the id from the Intent and is replaced by the server's frozen_id on each render.
     * The deny and agree requests send whatever value it holds at that moment.
     */
    private String frozen_id;

    @BindView(R.id.tv_wallet_deduction_desc)
    TextView tvWalletDeductionDesc;
    @BindView(R.id.tv_wallet_deduction_reason)
    TextView tvWalletDeductionReason;
    @BindView(R.id.tv_wallet_deduction_date)
    TextView tvWalletDeductionDate;
    @BindView(R.id.iv_wallet_deduction_status)
    ImageView ivWalletDeductionStatus;
    @BindView(R.id.tv_wallet_deduction_deny)
    TextView tvWalletDeductionDeny;
    @BindView(R.id.tv_wallet_deduction_agree)
    TextView tvWalletDeductionAgree;
    @BindView(R.id.ll_wallet_deduction_bottom_bnt)
    LinearLayout llWalletDeductionBottomBnt;
    
    /**
     * Request codes passed to HttpManager and handed back to onHttpResponse, which uses them to
     * tell which call is answering.
     */
    public static final int HTTP_GET_IINFO = 0;
    public static final int HTTP_DENY = 1;
    public static final int HTTP_CONFIRM = 2;

    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //setContentView和ButterKnife.bind必须放最前面
        setContentView(R.layout.activity_wallet_deduction);
        // Binding must follow setContentView, because the bindings look the views up in the
        // window's decor view.
        ButterKnife.bind(this);
        
        //显示内容
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Reads the id that goWalletDeductionActivity put under NAME_RECORD_ID.
        frozen_id = getIntent().getStringExtra(NAME_RECORD_ID);
        HttpManager.walletDedcution(frozen_id,HTTP_GET_IINFO,this);
    }


    @Override
    public void initEvent() {

    }

    /**
     * Static launcher; a null context makes it return without starting anything.
     */
    public static void goWalletDeductionActivity(Context context, String frozen_id,String from){
        if (context == null){
            return;
        }
        Intent goWalletDeductionActivity = new Intent(context,WalletDeductionActivity.class);
        goWalletDeductionActivity.putExtra(NAME_RECORD_ID,frozen_id);
        // A null or empty from falls back to the caller's fully qualified class name. For example,
        // calling from a MainActivity context stores that activity's class name under
        // "GXNewBaseActivity_From".
        goWalletDeductionActivity.putExtra("GXNewBaseActivity_From", TextUtils.isEmpty(from) ? context.getClass().getName() : from);
        context.startActivity(goWalletDeductionActivity);
    }

    @Override
    public void onHttpResponse(int requestCode, String resultJson, Exception e) {
        // Responses that failed or came back with no body are dropped without any message.
        if (e != null || resultJson == null) {
            return;
        }

        try {
            JSONObject result = JSON.parseObject(resultJson);
            JSONObject data = JSON.nullToEmpty(result == null ? null : result.getJSONObject("datas"));
            final String error = data.getString("error");
            // A non-empty error takes precedence over the request code: only the toast is shown,
            // on the UI thread, and nothing is rendered or reloaded.
            if (!StringUtil.isEmpty(error)){
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GXToast.showToast(context, error);
                    }
                });
            }else {
                switch (requestCode){
                    case HTTP_GET_IINFO:
                        setContent(data);
                        break;
                    // After a successful deny or agree call, the details are requested again with
                    // HTTP_GET_IINFO. The reply then runs through setContent and shows the updated
                    // status.
                    case HTTP_DENY:
                        HttpManager.walletDedcution(frozen_id,HTTP_GET_IINFO,this);
                        break;
                    case HTTP_CONFIRM:
                        HttpManager.walletDedcution(frozen_id,HTTP_GET_IINFO,this);
                        break;
                }
            }

        }catch (Exception s){

        }
    }

    private void setContent(final JSONObject data){
        if (data==null)
            return;
        // Every view change is posted through runUiThread so that it happens on the UI thread.
        runUiThread(new Runnable() {
            @Override
            public void run() {
                        frozen_id = StringUtil.get(data.getString("frozen_id"));
                        tvWalletDeductionDesc.setText(Html.fromHtml(StringUtil.get(data.getString("content"))));
                        // The reason label is followed by reason_type, wrapped in a font tag
                        // colored #54B1F2 and rendered through Html.fromHtml.
                        tvWalletDeductionReason.setText(Html.fromHtml(getString(R.string.wallet_deduction_reason)
                                + " <font color=\"#54B1F2\">"
                                + StringUtil.get(data.getString("reason_type")) + "</font>"));
                        // created_at is read as a long and formatted by TimeUtil.getDateToString.
                        tvWalletDeductionDate.setText(TimeUtil.getDateToString(data.getLong("created_at")));
                        int status = data.getIntValue("status");
                        // Status 1 shows the deny and agree buttons and hides the icon. Status 2
                        // hides the buttons and shows the agreed icon. Status 3 shows the denied
                        // icon, greys the description and date to c424242, and rewrites the whole
                        // reason line in #424242. Any other value leaves the buttons and icon as
                        // they were.
                        switch (status){
                            case 1:
                                llWalletDeductionBottomBnt.setVisibility(View.VISIBLE);
                                ivWalletDeductionStatus.setVisibility(View.GONE);
                                break;
                            case 2:
                                llWalletDeductionBottomBnt.setVisibility(View.GONE);
                                ivWalletDeductionStatus.setVisibility(View.VISIBLE);
                                ivWalletDeductionStatus.setImageResource(R.mipmap.message_agreed);
                                break;
                            case 3:
                                llWalletDeductionBottomBnt.setVisibility(View.GONE);
                                ivWalletDeductionStatus.setVisibility(View.VISIBLE);
                                ivWalletDeductionStatus.setImageResource(R.mipmap.message_denied);
                                tvWalletDeductionDesc.setTextColor(getResources().getColor(R.color.c424242));
                                tvWalletDeductionReason.setText(Html.fromHtml( " <font color=\"#424242\">"
                                        + getString(R.string.wallet_deduction_reason)
                                        + StringUtil.get(data.getString("reason_type")) + "</font>"));
                                tvWalletDeductionDate.setTextColor(getResources().getColor(R.color.c424242));
                                break;
                        }
            }
        });
    }

    /**
     * Deny sends "deny" with HTTP_DENY, and agree sends "agree" with HTTP_CONFIRM. Both replies
     * lead to a reload in onHttpResponse.
     */
    @OnClick({R.id.tv_wallet_deduction_deny, R.id.tv_wallet_deduction_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_wallet_deduction_deny:
                HttpManager.walletConfirmDeductedWallet(frozen_id,"deny",HTTP_DENY,this);
                break;
            case R.id.tv_wallet_deduction_agree:
                HttpManager.walletConfirmDeductedWallet(frozen_id,"agree",HTTP_CONFIRM,this);
                break;
        }
    }
}
