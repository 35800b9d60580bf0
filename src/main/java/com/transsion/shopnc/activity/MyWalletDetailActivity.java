/*
 * Shows a member's wallet: a header with the total balance and currency, plus a list of wallet
 * entries fetched for the memberId passed in the intent. initsViews starts getData. getData shows
 * a progress dialog, requests the wallet detail and dismisses the dialog on the UI thread on
 * either outcome. Only a non-empty reply is parsed and drawn; a failure leaves the screen as laid
 * out.
 */
package com.transsion.shopnc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.transsion.shopnc.R;
import com.transsion.shopnc.adapter.MyWalletDetailAdapter;
import com.transsion.shopnc.bean.WalletDetailBean;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.env.bases.GXNewBaseActivity;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.system.DialogCallBack;
import com.transsion.shopnc.system.DialogUtils;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.LogUtils;

public class MyWalletDetailActivity extends GXNewBaseActivity {

    private static final String TAG = "MyWalletDetailActivity";
    @BindView(R.id.ivBaseReturn)
    ImageButton ivBaseReturn;
    @BindView(R.id.tvWalletHeaderViewBalance)
    TextView tvWalletHeaderViewBalance;
    @BindView(R.id.tvWalletHeaderViewCurrency)
    TextView tvWalletHeaderViewCurrency;
    @BindView(R.id.rlv_wallet_detail)
    RecyclerView rlvWalletDetail;
    private MyWalletDetailAdapter myWalletDetailAdapter;

    @BindView(R.id.tv_wallet_name)
    TextView tvWalletName;
    @BindView(R.id.tv_wallet_price)
    TextView tvWalletPrice;
    @BindView(R.id.iv_tips)
    ImageView ivTips;

    /**
     * Starts this screen for the given member. getData reads memberId back from the intent and
     * uses it to build the request.
     */
    public static void getMyWalletDetailActivity(Context activity, String memberId) {
        Intent nextIntent = new Intent(activity, MyWalletDetailActivity.class);
        nextIntent.putExtra("memberId", memberId);
        activity.startActivity(nextIntent);
    }

    @Override
    public int getGXContentView() {
        return R.layout.activity_my_wallet_detail;
    }

    @Override
    public void initsViews() {
        getData();
    }

    private void getData() {
        showProgressDialog();
        String memberId = getIntent().getStringExtra("memberId");
        HttpNetwork.asyncGet(ApiUrl.getWalletDetail(memberId), new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                // A network failure only dismisses the dialog; no message is shown.
                MyWalletDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                    }
                });
            }

            @Override
            public void onSuccess(final String body) {
                LogUtils.i(TAG, "onSuccess --> resp = " + body);
                // View updates are wrapped in runOnUiThread so they happen on the main thread,
                // whatever thread delivers this callback.
                MyWalletDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        if (!TextUtils.isEmpty(body)) {
                            // The datas object becomes a WalletDetailBean. The layout manager and
                            // adapter are built again on every success, and the adapter is given
                            // the currency for its rows.
                            WalletDetailBean walletDetailBean = GXJsonUtils.getBeanFromJson(body, WalletDetailBean.class, "datas");
                            rlvWalletDetail.setLayoutManager(new LinearLayoutManager(MyWalletDetailActivity.this));
                            myWalletDetailAdapter = new MyWalletDetailAdapter(walletDetailBean.getCurrency());
                            rlvWalletDetail.setAdapter(myWalletDetailAdapter);
                            myWalletDetailAdapter.setNewData(walletDetailBean.getDistributor_wallet());
                            tvWalletHeaderViewBalance.setText(PriceUtil.getPriceDisplay(walletDetailBean.getTotal_sum()));
                            // The header label is the balance string followed by the currency in
                            // brackets. For example, currency X gives the balance text, then (X).
                            tvWalletHeaderViewCurrency.setText(getString(R.string.balance) + "(" + walletDetailBean.getCurrency() + ")");
                            // Shows the currency, then two spaces, then the formatted
                            // member_currency amount.
                            tvWalletPrice.setText(walletDetailBean.getCurrency() + "" + "  " + PriceUtil.getPriceDisplay(walletDetailBean.getMember_currency()));
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the click handler; getData's success path writes to these
        // views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ivBaseReturn, R.id.iv_tips})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBaseReturn:
                finish();
                break;
            case R.id.iv_tips:
                // The dialog only shows the wallet tip, with an empty negative label and an OK
                // button. Both callbacks do nothing.
                DialogUtils.showAlertDialog(this,"Tips", getString(R.string.wallet_activity_tip),
                        "",getString(R.string.ok_upper),new DialogCallBack() {
                            @Override
                            public void onPositive() {

                            }

                            @Override
                            public void onNegative() {

                            }
                        });
                break;
        }
    }

}
