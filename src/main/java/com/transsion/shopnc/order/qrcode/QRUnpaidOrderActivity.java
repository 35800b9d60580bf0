/*
 * Lists the unpaid orders tied to the receipt id in a QRCodeEntity, lets the user tick some of
 * them and submits the ticked ones for offline payment. onCreate reads the entity from the intent
 * JSON, sets up the RecyclerView and UnpayOrderRVAdapter, then requests page 1. Each page result
 * flows through setRecyclerView into the adapter and re-arms the load-more listener, which raises
 * currentPage and requests again. Whenever a checkbox flips, the adapter calls back through
 * ResetTotalPrice to update paymentPrice, the total label and the confirm button. Confirming
 * collects the ticked order ids from the adapter and posts them, and either server outcome ends in
 * a dialog whose OK closes the screen.
 */
package com.transsion.shopnc.order.qrcode;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.transsion.shopnc.R;
import com.transsion.shopnc.activity.OrderDetailActivity;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.widget.GXDialog;
import com.transsion.shopnc.goods.productlist.CustomLoadMoreView;
import com.transsion.shopnc.member.account.GXEncryptionUtils;
import com.transsion.shopnc.utils.GXDoubleUtils;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXToast;
import com.transsion.shopnc.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import zuo.biao.library.util.JSON;

public class QRUnpaidOrderActivity extends AppCompatActivity {

    @BindView(R.id.btConfirm)
    TextView btConfirm;

    @BindView(R.id.tvTotalMoney)
    TextView tvTotalMoney;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Looked up with findViewById rather than bound, so it can only be used after the lookup in
     * onCreate.
     */
    TextView tvNoData;
    UnpayOrderRVAdapter ada;


    /**
     * Null when the intent lacks the JSON extra; both requests then leave out receipt_cash_id.
     */
    QRCodeEntity qrCodeEntity;
    /**
     * Intent extra key under which the caller passes the QRCodeEntity as a JSON string.
     */
    final String QRJSONSTR = "qrCodeEntityJson";

    /**
     * Text shown as the total and embedded in the confirm dialog; it stays empty until the adapter
     * first reports a total, which only happens on a checkbox tap.
     */
    String paymentPrice = "";
    /**
     * Kept between taps so that tapping while it is showing cancels it instead of opening a second
     * one.
     */
    private Dialog proceedToPayDialog;

    /**
     * 1-based page to request; load-more raises it before requesting and a failed load-more lowers
     * it back.
     */
    private int currentPage = 1;
    /**
     * Created during field initialisation on the main thread, so the runnables it posts later run
     * on the UI thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Accumulates the loaded rows; page 1 replaces it and hands it to the adapter, and later pages
     * are appended to it.
     */
    List<GetUnpaidOrderListResp.DatasBean.QrReceiptCashListBean> mList = new ArrayList<>();

    /**
     * TextUtils.isEmpty already treats null as empty, so this returns true only for a non-null
     * string with at least one character.
     */
    public boolean isTextNotNull(String str) {
        if (null != str && !TextUtils.isEmpty(str)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qrunpaid_order);
        ButterKnife.bind(this);

        // The entity must be parsed before getUnpaidOrderListRequest runs, because its id goes
        // into the request form.
        Intent mIntent = getIntent();
        if (null != mIntent) {
            String qrJson = mIntent.getStringExtra(QRJSONSTR);
            if (isTextNotNull(qrJson)) {
                 qrCodeEntity = JSON.parseObject(qrJson,
                        QRCodeEntity.class);
            }
        }

        tvNoData = findViewById(R.id.tvNoData);

        setTittle();
        initsRecycleView();

        // The adapter must exist before the first request, since the response handlers call ada.
        initsAdapter();

        // Loads page 1, as currentPage is still 1 at this point.
        getUnpaidOrderListRequest();

        setBtClick();
    }

    /**
     * Installs the adapter's load-more listener; setRecyclerView calls this again after every page
     * it shows.
     */
    private void initsRefreshLoayout() {
        ada.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                QRUnpaidOrderActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // After a 500 ms delay the page number is raised and the next page is
                        // fetched; if that fetch fails, getUnpaidOrderListRequest lowers the
                        // number again.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                currentPage = currentPage + 1;
                               getUnpaidOrderListRequest();

                            }
                        }, 500);
                    }
                });


            }
        }, recyclerView);
    }


    /**
     * Wires the confirm button to toggle the payment confirmation dialog.
     */
    private void setBtClick() {
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is rebuilt on each tap while it is not showing, so its text carries
                // the current total.
                if (null == proceedToPayDialog || !proceedToPayDialog.isShowing()) {
                    GXDialog.Builder builder = new GXDialog.Builder(
                            QRUnpaidOrderActivity.this);
                    // The dialog text is the confirm_pay string, the total, the offline string and
                    // a question mark, e.g. "<confirm_pay> NGN 15.50 <offline>?" when paymentPrice
                    // is "NGN 15.50".
                    if (!TextUtils.isEmpty(paymentPrice)) {
                        proceedToPayDialog = builder
                                .create(PriceUtil
                                                .getStringByid(QRUnpaidOrderActivity.this,
                                                    R.string.confirm_pay)
                                                + " " + paymentPrice + " "
                                                + PriceUtil.getStringByid(QRUnpaidOrderActivity.this,
                                                    R.string.offline) + "?", PriceUtil
                                                .getStringByid(QRUnpaidOrderActivity.this,
                                                    R.string.yes),
                                        PriceUtil.getStringByid(QRUnpaidOrderActivity.this, R.string.no),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                // On Yes, the ids are read from the adapter's
                                                // current data, so ticked rows from every loaded
                                                // page count; a row needs a non-empty order id and
                                                // the ticked flag.
                                                List<String> choiceIds = new ArrayList<>();
                                                if (ada != null && ada.getData() != null) {
                                                    List<GetUnpaidOrderListResp.DatasBean.QrReceiptCashListBean> mList = ada.getData();
                                                    if (mList != null && mList.size() > 0) {
                                                        for (int i = 0; i < mList.size(); i++) {
                                                            if (mList.get(i) != null && !TextUtils.isEmpty(mList.get(i).getOrder_id()) && mList.get(i).isChecked()){
                                                                choiceIds.add(mList.get(i).getOrder_id());
                                                            }
                                                        }
                                                    }
                                                }

                                                // Nothing is sent when no row qualifies.
                                                if (choiceIds != null && choiceIds.size()>0) {
                                                    getCommitUnpaidOrderListRequest(choiceIds);
                                                }

                                            }
                                        });

                    }

                }

                // A tap while the dialog is showing cancels it; otherwise the dialog, possibly
                // just rebuilt, is shown.
                if (proceedToPayDialog.isShowing()) {
                    proceedToPayDialog.cancel();

                } else {
                    proceedToPayDialog.show();
                }

            }
        });

    }


    /**
     * Makes the header's back icon close the screen.
     */
    private void setTittle() {
        ImageView ivBaseReturn = (ImageView) findViewById(R.id.ivBaseReturn);
        ivBaseReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QRUnpaidOrderActivity.this.finish();
            }
        });

    }

    /**
     * Joins the ids with commas and strips the trailing one, e.g. ["12", "15"] gives "12,15"; an
     * empty list gives an empty string.
     */
    private String mergeIds(List<String> strs) {
        StringBuilder csvBuilder = new StringBuilder();
        for (String city : strs) {
            csvBuilder.append(city);
            csvBuilder.append(",");
        }
        String s = "";
        if (csvBuilder.length() > 0) {
            s = csvBuilder.substring(0, csvBuilder.length() - 1);

        }

        return s;
    }

    @NotNull
    private void getCommitUnpaidOrderListRequest(List<String> orderIds) {

        HashMap<String, String> requestForm = new HashMap<>();
        requestForm.put("key", HttpNetwork.key);

        // The ids go out both as plain comma text and as the result of
        // GXEncryptionUtils.aesEncrypt on the same text; if encryption throws, only the plain
        // field is sent.
        requestForm.put("select_order_ids", mergeIds(orderIds));
        try {
            requestForm.put("select_order_ids_mw", GXEncryptionUtils.aesEncrypt
                    (mergeIds(orderIds)));
        } catch (Exception e) {

        }
        if(qrCodeEntity != null){
            requestForm.put("receipt_cash_id", String.valueOf(qrCodeEntity.getId()));
        }


        HttpNetwork.asyncPost(ApiUrl.getUnpaidCommitInfo(),
                requestForm, new HttpCallback() {
                    @Override
                    public void onFailure(int errorCode, Exception e) {
                        // A network failure shows a toast and closes the screen, so the user has
                        // to reopen it to try again.
                        QRUnpaidOrderActivity.this.runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        GXToast.toast(
                                                QRUnpaidOrderActivity.this,
                                                getResources().getString(
                                                        R.string.notice_getinfofromnet_error
                                                ));
                                        QRUnpaidOrderActivity.this.finish();

                                    }
                                });
                    }

                    @Override
                    public void onSuccess(String body) {
                        // Parsing runs on the callback's thread, and all UI work is posted to the
                        // main thread afterwards.
                        final ConfirmUnpayOrderResp resp = JSON.parseObject(body,
                                ConfirmUnpayOrderResp.class);

                        // Anything other than a datas.success of exactly "1" counts as failure,
                        // including a body that parses to null.
                        if(resp == null || resp.getDatas() == null || !"1".equals(resp.getDatas().getSuccess())){
                            //error
                            QRUnpaidOrderActivity.this.runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {

                                            // A server error text is shown in a single-button
                                            // dialog whose OK closes the screen; without one, a
                                            // generic toast appears and the screen stays open.
                                            if (resp != null && resp.getDatas() != null &&
                                                    !TextUtils.isEmpty(resp.getDatas().getError())) {
                                                String noticeStr = String
                                                        .valueOf(resp.getDatas().getError());
                                                if (!TextUtils.isEmpty(noticeStr)) {
                                                    GXDialog.Builder builder = new GXDialog.Builder(
                                                            QRUnpaidOrderActivity.this);
                                                    final Dialog confirmDialog = builder
                                                            .createSingleOne(noticeStr,
                                                                    PriceUtil.getStringByid(
                                                                            QRUnpaidOrderActivity.this,
                                                                            R.string.ok_upper),
                                                                    new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            QRUnpaidOrderActivity.this
                                                                                    .finish();
                                                                        }
                                                                    });

                                                    if (confirmDialog != null && !confirmDialog.isShowing()) {
                                                        confirmDialog.show();
                                                    }
                                                }
                                            } else {
                                                GXToast.toast(QRUnpaidOrderActivity.this,
                                                        PriceUtil.getStringByid(QRUnpaidOrderActivity.this,
                                                                R.string.something_error));
                                            }
                                        }
                                    });
                        }else{
                            //success.
                            QRUnpaidOrderActivity.this.runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            // On success the server's message is used when
                                            // present, otherwise the checkdistributor string; OK
                                            // closes the screen.
                                            String noticeStr = PriceUtil.getStringByid(
                                                    QRUnpaidOrderActivity.this,
                                                    R.string.checkdistributor);
                                            if (!TextUtils.isEmpty(resp.getDatas().getMessage())) {
                                                noticeStr = resp.getDatas()
                                                        .getMessage();
                                            }
                                            GXDialog.Builder builder = new GXDialog.Builder(
                                                    QRUnpaidOrderActivity.this);
                                            final Dialog confirmDialog = builder
                                                    .createSingleOne(noticeStr, PriceUtil
                                                                    .getStringByid(QRUnpaidOrderActivity.this,
                                                                            R.string.ok_upper),
                                                            new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    QRUnpaidOrderActivity.this
                                                                            .finish();
                                                                }
                                                            });
                                            if (confirmDialog != null && !confirmDialog.isShowing()) {
                                                confirmDialog.show();
                                            }
                                        }
                                    });

                        }


                    }
                });

    }


    /**
     * Fetches page currentPage of the unpaid list for this receipt, passes it to setRecyclerView,
     * then tells the adapter whether more pages remain.
     */
    private void getUnpaidOrderListRequest() {
        HashMap<String, String> requestForm = new HashMap<>();
        requestForm.put("key", HttpNetwork.key);
        if(qrCodeEntity != null){
            requestForm.put("receipt_cash_id", String.valueOf(qrCodeEntity.getId()));
        }
        HttpNetwork.asyncPost(ApiUrl.getUnpaidOrderList("" + currentPage),
                requestForm, new HttpCallback() {
                    @Override
                    public void onFailure(int errorCode, Exception e) {
                        QRUnpaidOrderActivity.this.runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        GXToast.toast(
                                                QRUnpaidOrderActivity.this,
                                                getResources().getString(
                                                        R.string.notice_getinfofromnet_error
                                                ));


                                        //设置页数
                                        if(currentPage > 1){
                                            // Only load-more pages roll back, e.g. a failed page 3
                                            // resets currentPage to 2 so the next load-more asks
                                            // for page 3 again; a failed page 1 changes nothing.
                                            currentPage = currentPage - 1 ;
                                            ada.loadMoreFail();
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onSuccess(String body) {
                        QRUnpaidOrderActivity.this.runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {

                                        LogUtils.i(QRUnpaidOrderActivity.class.getSimpleName(),
                                                "getUnpaidOrderListRequest --> resp = " + body);


                                        // Unlike the commit request, this response is parsed on
                                        // the UI thread.
                                        final GetUnpaidOrderListResp resp = JSON.parseObject(body,
                                                GetUnpaidOrderListResp.class);

                                        if (resp != null) {

                                            // An error reported inside the body is shown as a
                                            // toast, and the list is left untouched.
                                            if (GXJsonUtils.containErrorParams(body)) {
                                                GXToast.toast(QRUnpaidOrderActivity.this,
                                                        String.valueOf(resp.getDatas().getError()));
                                            } else {
                                                if(resp != null && resp.getDatas() != null
                                                        && resp.getDatas().getQr_receipt_cash_list
                                                        () != null){

                                                    setRecyclerView(resp.getDatas().getQr_receipt_cash_list());


                                                    // When the server reports more pages, the load-more
                                                    // footer is reset and load-more is switched on;
                                                    // otherwise the footer shows its end state.
                                                    if(ada != null && resp.isHasmore()){
                                                        ada.loadMoreComplete();
                                                        ada.setEnableLoadMore(true);
                                                    }else{
                                                        ada.loadMoreEnd();
                                                    }

                                                }
                                            }
                                        }
                                    }
                                });
                    }
                });
    }

    private void initsRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager
                (this);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Creates the adapter and connects its callbacks; load-more stays off until a page reports
     * hasmore.
     */
    private void initsAdapter() {
        ada = new UnpayOrderRVAdapter();

        ada.setPriceCallback(new ResetTotalPrice() {
            @Override
            public void resetTotalPrice(String currency, double price, boolean enableButton) {

                // Runs on each checkbox flip with the sum of the checked amounts; enableButton is
                // false when no checked row has an amount.
                paymentPrice = currency +" " + GXDoubleUtils.parseDoubleToStr(price,2);
                tvTotalMoney.setText(paymentPrice);

                setConfirmBtnStatus(enableButton);


            }

            @Override
            public void goToOrderDetails(String orderId) {
                // Passes this class's simple name to the detail screen along with the order id.
                OrderDetailActivity.goOrderDetailActivity
                        (QRUnpaidOrderActivity.this,orderId,QRUnpaidOrderActivity.class
                        .getSimpleName());
            }
        });

        ada.setLoadMoreView(new CustomLoadMoreView());
        ada.setEnableLoadMore(false);//默认为true，设置为false，可以让用户主动调用
    }

    /**
     * Merges one page of rows into mList and the adapter, and sets the empty-state view.
     */
    private void setRecyclerView(List<GetUnpaidOrderListResp.DatasBean.QrReceiptCashListBean> resp) {
        // The empty-state view shows only when no orders are listed.
        if ((resp != null && resp.size() > 0)
                || (1 != currentPage && mList != null && mList.size() > 0)) {
            // For example, if page 3 returns no rows while 20 are already loaded, the empty view
            // stays hidden; if page 1 returns none, it shows.
            this.tvNoData.setVisibility(android.view.View.GONE);
        } else {
            this.tvNoData.setVisibility(android.view.View.VISIBLE);
        }

        if (resp != null) {
            // Later pages extend mList; page 1 starts a fresh list, hands it to the adapter and
            // attaches the adapter to the RecyclerView, so the list only appears after the first
            // successful page.
            if (1 != currentPage){
                if (mList != null) {
                    mList.addAll(resp);
                } else {
                    mList = new ArrayList<>();
                    mList.addAll(resp);
                }
            }else{
                if (1 == currentPage){
                    mList.clear();
                }
                mList = new ArrayList<>();
                mList.addAll(resp);
                ada.setNewData(mList);
                recyclerView.setAdapter(ada);
            }

        }

        // Redraws for both the first page and appended pages.
        ada.notifyDataSetChanged();


        // Registers load-more again now that the adapter is attached to the RecyclerView.
        initsRefreshLoayout();

    }

    /**
     * An enabled button gets colour cf1453d and a disabled one gets c9e9e9e.
     */
    private void setConfirmBtnStatus(boolean canClick){
        if(canClick) {
            btConfirm.setEnabled(true);
            btConfirm.setBackgroundColor(getResources()
                    .getColor(R.color.cf1453d));
        } else {
            btConfirm.setEnabled(false);
            btConfirm.setBackgroundColor(getResources()
                    .getColor(R.color.c9e9e9e));
        }
    }
}
