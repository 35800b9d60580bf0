/*
 * Binds each unpaid order row: currency and amount, time, up to three goods thumbnails and a tick
 * box. Ticking flips the row bean's checked flag, redraws the box and recomputes the total of all
 * checked rows. That total, and whether anything is payable, goes to the activity through
 * ResetTotalPrice. Tapping the order info area asks the same callback to open order details, and
 * the currency reported with totals comes from the first bound row that has one.
 */
package com.transsion.shopnc.order.qrcode;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.transsion.shopnc.R;
import com.transsion.shopnc.utils.GXDoubleUtils;

import java.util.List;

public class UnpayOrderRVAdapter extends BaseQuickAdapter<GetUnpaidOrderListResp.DatasBean
        .QrReceiptCashListBean,BaseViewHolder
        > {

    /**
     * Receives totals and detail taps on the activity's side; while it is null, taps still toggle
     * rows but nothing is reported.
     */
    private ResetTotalPrice resetTotalPrice;

    /**
     * Set once from the first bound row with a non-empty currency and not changed afterwards; it
     * stays empty if no bound row has one.
     */
    String currency = "";

    /**
     * Uses item_qrunpaid_order for every row and starts with no data; rows arrive later through
     * setNewData.
     */
    public UnpayOrderRVAdapter() {
        super(R.layout.item_qrunpaid_order,null);
    }

    public void setPriceCallback(ResetTotalPrice resetPrice){
        this.resetTotalPrice = resetPrice;
    }
    /**
     * Sums, using GXDoubleUtils.getDoubleValue, the amounts of rows that are checked and have a
     * non-empty amount. For example, checked rows "10" and "5.5" give 15.5 and enable the button,
     * while no checked rows report 0.0 and false.
     */
    private void resetTotalPrice(){
        List<GetUnpaidOrderListResp.DatasBean
                .QrReceiptCashListBean> mList = getData();
        Double totalPrice = 0.0;
        boolean isCanClick = false;
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i) != null && !TextUtils.isEmpty(mList.get(i).getOrder_amount()) && mList.get(i).isChecked()){
                    isCanClick = true;
                    totalPrice += GXDoubleUtils.getDoubleValue(mList.get(i).getOrder_amount());
                }
            }
        }
        if(resetTotalPrice != null){
            resetTotalPrice.resetTotalPrice(currency,totalPrice,isCanClick);
        }
    }


    /**
     * Hides each non-null image passed in.
     */
    private void hiidenAll(ImageView ... ivList){
        if(ivList != null){
            for(int i = 0; i < ivList.length; i++){
                if(ivList[i] != null)
                    ivList[i].setVisibility(View.GONE);
            }
        }
    }




    /**
     * Called for each row as it is bound; views may be reused from another row, so every state
     * that differs between rows is set again here.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, final GetUnpaidOrderListResp.DatasBean
            .QrReceiptCashListBean qrReceiptCashListBean) {
        if(qrReceiptCashListBean != null){
            LinearLayout lineOrderInfo =  baseViewHolder.getView(R.id.line_order_info);
            TextView tvQrUnpayMoney = baseViewHolder.getView(R.id.tvQrUnpayMoney);
            TextView tvQrUnpayTime = baseViewHolder.getView(R.id.tvQrUnpayTime);
            ImageView ivPic1 = baseViewHolder.getView(R.id.pic1);
            ImageView ivPic2 = baseViewHolder.getView(R.id.pic2);
            ImageView ivPic3 = baseViewHolder.getView(R.id.pic3);
            // Resets all thumbnails first, since a reused row may still show images from a
            // previous order.
            hiidenAll(ivPic1, ivPic2, ivPic3);
            //check box
            final ImageView ivCheck = baseViewHolder.getView(R.id.ivCheck);
            // The tick state lives on the bean, so it survives scrolling and is what the activity
            // reads when submitting.
            if(qrReceiptCashListBean.isChecked()){
                ivCheck.setImageResource(R.mipmap.cb_selected);
            }else{
                ivCheck.setImageResource(R.mipmap.cb_unselected);
            }

            lineOrderInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(resetTotalPrice != null){
                        resetTotalPrice.goToOrderDetails(qrReceiptCashListBean.getOrder_id());
                    }

                }
            });


            ivCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //status changed.
                    qrReceiptCashListBean.setChecked(!qrReceiptCashListBean.isChecked());
                    if(qrReceiptCashListBean.isChecked()){
                        ivCheck.setImageResource(R.mipmap.cb_selected);
                    }else{
                        ivCheck.setImageResource(R.mipmap.cb_unselected);
                    }

                    //reset total price
                    resetTotalPrice();
                }
            });


            if(qrReceiptCashListBean != null) {

                // Only the first non-empty currency is kept; later rows with another currency do
                // not change it.
                if(TextUtils.isEmpty(currency) && qrReceiptCashListBean.getCurrency() != null && !TextUtils.isEmpty(qrReceiptCashListBean.getCurrency()+"")){
                    currency = qrReceiptCashListBean.getCurrency()+"";
                }

                // The amount follows the currency with no space, e.g. "NGN" and "1200" display as
                // "NGN1200".
                tvQrUnpayMoney.setText(qrReceiptCashListBean.getCurrency() +
                        qrReceiptCashListBean.getOrder_amount());
                tvQrUnpayTime.setText(qrReceiptCashListBean.getAdd_time());


                // Only indices 0 to 2 map to a thumbnail, so goods after the third are not shown,
                // and a goods entry without an image leaves its slot hidden.
                List<GetUnpaidOrderListResp.DatasBean.QrReceiptCashListBean.GoodsListBean> shopList = qrReceiptCashListBean.getGoods_list();
                if(shopList != null){
                    for(int i = 0; i < shopList.size(); i++){
                        switch (i){
                            case 0:
                                if(shopList.get(i) != null && !TextUtils.isEmpty(shopList.get
                                        (i).getGoods_image())) {
                                    ivPic1.setVisibility(View.VISIBLE);
                                    Glide.with(ivPic1
                                            .getContext()).load(shopList.get(i)
                                            .getGoods_image())
                                            .into(ivPic1);
                                }else{
                                    ivPic1.setVisibility(View.GONE);
                                }
                                break;
                            case 1:
                                if(shopList.get(i) != null && !TextUtils.isEmpty(shopList.get
                                        (i).getGoods_image())) {
                                    ivPic2.setVisibility(View.VISIBLE);
                                    Glide.with(ivPic2
                                            .getContext()).load(shopList.get(i)
                                            .getGoods_image())
                                            .into(ivPic2);
                                }else{
                                    ivPic2.setVisibility(View.GONE);
                                }
                                break;
                            case 2:
                                if(shopList.get(i) != null && !TextUtils.isEmpty(shopList.get
                                        (i).getGoods_image())) {
                                    ivPic3.setVisibility(View.VISIBLE);
                                    Glide.with(ivPic3
                                            .getContext()).load(shopList.get(i)
                                            .getGoods_image())
                                            .into(ivPic3);
                                }else{
                                    ivPic3.setVisibility(View.GONE);
                                }
                                break;
                        }
                    }
                }


            }


        }
    }
}
