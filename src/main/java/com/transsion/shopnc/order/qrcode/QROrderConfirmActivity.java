/*
 * Shows the orders tied to a scanned QR code, lets the user pick some, and submits the picks for
 * confirmation. onCreate reads the qrCodeEntityJson extra written by DecoderActivity, then
 * getOrderListRequest fetches the orders by the entity's id. Its success handler builds the
 * adapter, wires the select-all image, clicks it once and wires the confirm button, in that order.
 * Button enablement follows check state through two paths: the select-all listener and the
 * adapter's ResetCheckStatus callback. Network callbacks hop to the UI thread with runOnUiThread
 * before touching views.
 */
package com.transsion.shopnc.order.qrcode;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXToast;
import com.transsion.shopnc.utils.LogUtils;

import java.util.HashMap;

import zuo.biao.library.util.JSON;

public class QROrderConfirmActivity extends AppCompatActivity {
    TextView tvNoData;
    Button btConfirm;
    QRCodeEntity qrCodeEntity;
    private UnreceivedOrderRVAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrorder_confirm);
        // Both requests send this entity's id as qr_id.
        qrCodeEntity = JSON.parseObject(getIntent().getStringExtra("qrCodeEntityJson"),QRCodeEntity.class);
        tvNoData =(TextView) findViewById(R.id.tvNoData);
        btConfirm = (Button) findViewById(R.id.tvConfirm);
        setTittle();
        // The list request starts only after the views are found, since its success path uses
        // tvNoData and btConfirm.
        getOrderListRequest();
    }

    private void setTittle() {
        ImageView ivBaseReturn = (ImageView)findViewById(R.id.ivBaseReturn);
        ivBaseReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });
    }


    private void getOrderListRequest() {
        HashMap<String, String> requestForm = new HashMap<>();
        requestForm.put("key", HttpNetwork.key);
        requestForm.put("qr_id", String.valueOf(qrCodeEntity.getId()));
        HttpNetwork.asyncPost(ApiUrl.getQRReceiptList(), requestForm, new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                QROrderConfirmActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed list request leaves nothing to show, so the screen closes.
                        GXToast.showToast(QROrderConfirmActivity.this ,getResources().getString(R.string.notice_getinfofromnet_error));
                        finish();
                    }
                });

            }

            @Override
            public void onSuccess(final String resp) {
                QROrderConfirmActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.i(QROrderConfirmActivity.class.getSimpleName(),"getOrderListRequest --> resp = "+resp);
                        UnreceivedOrderEntity unreceivedOrderEntity = GXJsonUtils.getBeanFromJson(
                                resp,UnreceivedOrderEntity.class,"datas");
                        // A null entity is ignored, leaving the screen with no adapter and an
                        // unwired confirm button.
                        if(null != unreceivedOrderEntity){
                            // The error check runs only after a non-null parse. An error response
                            // shows the entity's error text and closes the screen.
                            if(GXJsonUtils.containErrorParams(resp)){
                                GXToast.showToast(QROrderConfirmActivity.this, String.valueOf(unreceivedOrderEntity.getError()));
                                finish();
                                return;
                            }
                            setRecyclerView(unreceivedOrderEntity);
                            // setCheckBox must run before performClick, because the click only
                            // reaches the select-all listener attached there. The click toggles
                            // the check state through that listener and sets the button to match.
                            // With an empty list the adapter is null and no listener exists, so
                            // the click and setConfirmBtn do nothing.
                            setCheckBox();
                            ImageView ivCheck = (ImageView)findViewById(R.id.ivCheck);
                            ivCheck.performClick();
                            setConfirmBtn();
                        }
                    }
                });
            }
        });
    }

    private void setRecyclerView(UnreceivedOrderEntity unreceivedOrderEntity) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        if(null != unreceivedOrderEntity && null != unreceivedOrderEntity.getOrder_list() && !unreceivedOrderEntity.getOrder_list().isEmpty()){
            tvNoData.setVisibility(View.GONE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new UnreceivedOrderRVAdapter(QROrderConfirmActivity.this, unreceivedOrderEntity);
            adapter.setCheckStatusCallBack(new ResetCheckStatus() {
                // Held by the anonymous callback and recomputed from scratch on every call, so a
                // stale true never survives unchecking.
                boolean hasChoiced = false;
                @Override
                public void changStatus() {
                    hasChoiced = false;
                    if(adapter != null && adapter.getDatas() != null ){
                        // Any single checked order enables the button; for example, orders that
                        // are unchecked, checked and unchecked give true.
                        for (int i = 0; i < adapter.getDatas().size(); i++) {
                            if( adapter.getDatas().get(i) != null && adapter.getDatas().get(i).isChecked()){
                                hasChoiced = true;
                            }
                        }
                    }
                    // Posted through runOnUiThread so the button update runs on the UI thread,
                    // whichever thread invokes the callback.
                    QROrderConfirmActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setButtonStatus(hasChoiced);
                        }
                    });

                }
            });
            recyclerView.setAdapter(adapter);
        }else {
            // No orders leaves adapter null, which later steps check before wiring listeners.
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enabled state and background color change together so the button's look matches whether it
     * can be pressed.
     */
    private void setButtonStatus(boolean isEnable){
        if(isEnable){
            btConfirm.setEnabled(true);
            btConfirm.setBackgroundColor(getResources().getColor(R.color.cf1453d));
        }else {
            btConfirm.setEnabled(false);
            btConfirm.setBackgroundColor(getResources().getColor(R.color.c9e9e9e));
        }
    }

    private void setCheckBox() {
        if(adapter != null){
            final ImageView ivCheck = (ImageView)findViewById(R.id.ivCheck);
            adapter.setIvAllCheckBox(ivCheck);
            ivCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Toggles against the adapter's own all-checked state. Fully checked becomes
                    // all unchecked and disables confirm; anything else, including a partial
                    // selection, becomes all checked and enables it.
                    if(adapter.isAllChecked()){
                        adapter.setAllCheckBox(false);
                        ivCheck.setImageResource(R.mipmap.cb_unselected);
                        setButtonStatus(false);
                    } else {
                        adapter.setAllCheckBox(true);
                        ivCheck.setImageResource(R.mipmap.cb_selected);
                        setButtonStatus(true);
                    }
                }
            });
        }

    }

    private void setConfirmBtn() {
        if(adapter != null){
            btConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    orderConfirmRequest();
                }
            });
        }
    }

    private void orderConfirmRequest() {
        HashMap<String, String> requestForm = new HashMap<>();
        requestForm.put("key", HttpNetwork.key);
        requestForm.put("qr_id", String.valueOf(qrCodeEntity.getId()));
        // Sends the string form of whatever getCheckedOrderIds returns, read at click time.
        requestForm.put("order_ids", String.valueOf(adapter.getCheckedOrderIds()));
        HttpNetwork.asyncPost(ApiUrl.setQROrderConfirm(), requestForm, new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                QROrderConfirmActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the list request, a failed confirm keeps the screen open so the
                        // user can press confirm again.
                        GXToast.showToast(QROrderConfirmActivity.this ,getResources().getString(R.string.notice_getinfofromnet_error));
                    }
                });

            }

            @Override
            public void onSuccess(final String resp) {
                // Parsing happens on the callback's thread; only the view work is posted to the UI
                // thread.
                final ConfirmUnpayOrderResp response = JSON.parseObject(resp,ConfirmUnpayOrderResp.class);
                QROrderConfirmActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success means datas.success equals "1". Otherwise a non-empty
                        // datas.error is shown, and a null response or null datas shows nothing.
                        // Every branch then closes the screen.
                        if(response != null && response.getDatas() != null && "1".equals(response.getDatas().getSuccess())){
                            GXToast.toast(QROrderConfirmActivity.this, getResources().getString(R.string.submited_successful));
                        } else if(response != null && response.getDatas() != null && !TextUtils.isEmpty(response.getDatas().getError())){
                            GXToast.toast(QROrderConfirmActivity.this, response.getDatas().getError());
                        }
                        finish();
                    }
                });
            }
        });
    }




}
