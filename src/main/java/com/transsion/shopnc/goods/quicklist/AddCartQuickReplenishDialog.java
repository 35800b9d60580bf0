/*
 * Shows a dialog for adding one quick-replenishment goods item to the cart. It fills in the title,
 * stock, price and a minimum- or maximum-quantity line, lets the user change the quantity with
 * minus and plus buttons, and posts the chosen quantity to the add-cart endpoint. onCreate
 * inflates and binds the views and then calls initsData, which sets the listeners and the starting
 * quantity; updatePrice recomputes the unit price from the step table after each quantity change.
 * Network callbacks never touch views themselves: they post codes 1 to 3 to mHandler, which shows
 * toasts or a notice, clamps the quantity, dismisses, and logs a statistics event keyed by goods
 * id.
 */
package com.transsion.shopnc.goods.quicklist;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.transsion.shopnc.R;
import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.network.NetErrorBean;
import com.transsion.shopnc.member.QuickReplenishBean;
import com.transsion.shopnc.utils.GXDoubleUtils;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.GXToast;

import java.util.HashMap;
import java.util.Map;

public class AddCartQuickReplenishDialog extends Dialog{

    public TextView tvMinNum, tvTitle, tvReduce, tvAdd, tvStock, tvUnitPrice, tvCancel, tvConfirm, tvNotice, tvCashback;
    public LinearLayout lineMinNum;
    public EditText etNum;
    public QuickReplenishBean.Goods_listEntity goodItem;
    public Context mContext;
    /**
     * Placeholder label prefix; onCreate replaces it with the localized "minimum" string plus a
     * colon. Its length decides how many leading characters get the grey span.
     */
    public String fiMiniNumStr = "MiniNum:";

    /**
     * Only stores the context and item; no views exist until onCreate runs. The context is also
     * used for inflation and toasts, and is cast to HomeActivity after a successful add.
     */
    public AddCartQuickReplenishDialog(Context context, QuickReplenishBean.Goods_listEntity goodItem) {
        super(context);
        mContext = context;
        this.goodItem = goodItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View outerView = LayoutInflater.from(mContext).inflate(R.layout.dg_addcart, null);
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(outerView);
        findAllViews(outerView);
        // Set before initsData, because the grey span built there uses this string's length.
        fiMiniNumStr = PriceUtil.getStringByid(R.string.minimum)+":";
        initsData();
    }

    public void findAllViews(View outerView) {
        lineMinNum = (LinearLayout) outerView.findViewById(R.id.line_addcartdg_minnum);
        tvMinNum = (TextView) outerView.findViewById(R.id.tv_addcartdg_minnum);
        tvTitle = (TextView) outerView.findViewById(R.id.tv_addcartdg_title);
        tvReduce = (TextView) outerView.findViewById(R.id.tv_addcartdg_reduce);
        etNum = (EditText) outerView.findViewById(R.id.et_addcartdg_num);
        // Moves the cursor after any text the layout preset in the quantity field.
        if (!TextUtils.isEmpty(etNum.getText().toString()))
            etNum.setSelection(etNum.getText().toString().length());
        tvAdd = (TextView) outerView.findViewById(R.id.tv_addcartdg_add);
        tvStock = (TextView) outerView.findViewById(R.id.tv_addcartdg_stock);
        tvUnitPrice = (TextView) outerView.findViewById(R.id.tv_addcartdg_unitprice);
        tvCancel = (TextView) outerView.findViewById(R.id.tv_addcartdg_cancel);
        tvConfirm = (TextView) outerView.findViewById(R.id.tv_addcartdg_confirm);
        tvNotice = (TextView) outerView.findViewById(R.id.tv_addcartdg_notice);
        tvCashback = (TextView) outerView.findViewById(R.id.tv_cashback);
    }

    /**
     * Everything runs inside one try block, so an exception partway through skips all later steps,
     * including the listener registrations.
     */
    public void initsData() {
        try {
            if (goodItem != null) {
                tvTitle.setText(goodItem.getGoods_name());
                tvStock.setText(goodItem.getStock() + "");

                tvUnitPrice.setText(goodItem.getShow_price() + "");

                // Promotion data takes priority over step pricing for the limit line. "xianshi"
                // shows lower_limit when it is above 1, "cashback" shows a maximum when
                // promotion_upper_limit is above 0, and any other type hides the line. Example: a
                // label of "Minimum:" and a limit of 5 give "Minimum:5", with the first 8
                // characters grey.
                if (goodItem.getPromotion() != null){
                    if ("xianshi".equals(goodItem.getPromotion().getType())){
                        if (goodItem.getPromotion().getLower_limit()>1){
                            lineMinNum.setVisibility(View.VISIBLE);
                            String miniNumStr = fiMiniNumStr + goodItem.getPromotion().getLower_limit();
                            SpannableString spannableString = new SpannableString(miniNumStr);
                            // The grey span covers only the label, so the number keeps the default
                            // text color.
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#9e9e9e")), 0, fiMiniNumStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvMinNum.setText(spannableString);
                        }else{
                            lineMinNum.setVisibility(View.GONE);
                        }
                    }else if ("cashback".equals(goodItem.getPromotion().getType())){
                        if (goodItem.getPromotion_upper_limit()>0){
                            lineMinNum.setVisibility(View.VISIBLE);
                            tvMinNum.setText(PriceUtil.getStringByid(R.string.maximum)+":"+goodItem.getPromotion_upper_limit());
                        }else{
                            lineMinNum.setVisibility(View.GONE);
                        }
                    }else{
                        lineMinNum.setVisibility(View.GONE);
                    }
                } else if (goodItem.getStep() != null){
                    if (goodItem.getStep().size()>0){
                        if (goodItem.getStep().get(0).getStep_l_num()>1){
                            lineMinNum.setVisibility(View.VISIBLE);
                            String miniNumStr = fiMiniNumStr + goodItem.getStep().get(0).getStep_l_num();
                            SpannableString spannableString = new SpannableString(miniNumStr);
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#9e9e9e")), 0, fiMiniNumStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvMinNum.setText(spannableString);
                        }else{
                            lineMinNum.setVisibility(View.GONE);
                        }
                    }
                } else {
                    lineMinNum.setVisibility(View.GONE);
                }

                // Decrements only while the value is above 1, so this button never takes the
                // quantity below 1. Text that does not parse becomes 0, so nothing happens.
                tvReduce.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Map<Integer, String> dimensions = new HashMap<Integer, String>();
                        dimensions.put(20, goodItem.getGoods_id());
                        StatisticsUtil.event("Quick Replenishment", "Click", "Quick Replenishment_Cart_Minus Product Number",null,dimensions);

                        if (getIntValue(etNum.getText().toString())>1){
                            etNum.setText((getIntValue(etNum.getText().toString()) - 1) + "");
                            if (!TextUtils.isEmpty(etNum.getText().toString()))
                                etNum.setSelection(etNum.getText().toString().length());
                            updatePrice(getIntValue(etNum.getText().toString()));
                        }
                    }
                });
                // There is no upper cap here. Unparseable text counts as 0 and becomes 1. Stock is
                // enforced only when the server returns an error (code 3).
                tvAdd.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Map<Integer, String> dimensions = new HashMap<Integer, String>();
                        dimensions.put(20, goodItem.getGoods_id());
                        StatisticsUtil.event("Quick Replenishment", "Click", "Quick Replenishment_Cart_Add Product Number",null,dimensions);

                        etNum.setText((getIntValue(etNum.getText().toString()) + 1) + "");
                        if (!TextUtils.isEmpty(etNum.getText().toString()))
                            etNum.setSelection(etNum.getText().toString().length());
                        updatePrice(getIntValue(etNum.getText().toString()));
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Map<Integer, String> dimensions = new HashMap<Integer, String>();
                        dimensions.put(20, goodItem.getGoods_id());
                        StatisticsUtil.event("Quick Replenishment", "Click", "Quick Replenishment_Cart_Cancel",null,dimensions);
                        dismiss();
                    }
                });
                // An empty field sends "1" and writes 1 back into the field. Any other text is
                // sent exactly as typed.
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String sNum = "1";
                        if (etNum.getText()!=null && !TextUtils.isEmpty(etNum.getText().toString())){
                            sNum = etNum.getText().toString();
                        }else{
                            etNum.setText("1");
                        }
                        getAddCartStatus(goodItem.getGoods_id(), sNum);
                    }
                });

                // Start with the lower bound of the price step that contains the current stock
                if (goodItem.getStep() != null && goodItem.getStep().size() > 0) {
                    // bestNum stays 0 when the stock falls in no [low, high) range. Example: with
                    // steps [1,10) and [10,50) and stock 25, the field starts at 10. When there
                    // are no steps, the field keeps its layout text.
                    int bestNum = 0;
                    for (int i = 0; i < goodItem.getStep().size(); i++) {
                        if (goodItem.getStock() >= goodItem.getStep().get(i).getStep_l_num() && goodItem.getStock() < goodItem.getStep().get(i).getStep_h_num()) {
                            bestNum = goodItem.getStep().get(i).getStep_l_num();
                            break;
                        }
                    }
                    etNum.setText(bestNum + "");
                    if (!TextUtils.isEmpty(etNum.getText().toString()))
                        etNum.setSelection(etNum.getText().toString().length());
                    updatePrice(bestNum);
                }

                // Puts the cursor back at the end of the quantity text for "xianshi" items.
                if (goodItem.getPromotion() != null && "xianshi".equals(goodItem.getPromotion().getType()) && !TextUtils.isEmpty(etNum.getText().toString()) )
                    etNum.setSelection(etNum.getText().toString().length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the price of the step whose [low, high) range holds num, formatted by GXDoubleUtils
     * with 2 as its argument. Below the first step's lower bound, the base goods_price is shown.
     * If num is in no range and not below the first bound, the label keeps its previous text. With
     * no steps the label is never changed. Example: with a step [10,50) at 4.5, num 3 shows
     * goods_price and num 20 shows the step price.
     */
    private void updatePrice(int num) {
        if (goodItem != null) {
            if (goodItem.getStep() != null && goodItem.getStep().size() > 0) {
                if (num < goodItem.getStep().get(0).getStep_l_num())
                    tvUnitPrice.setText(goodItem.getGoods_price() + "");
                for (int i = 0; i < goodItem.getStep().size(); i++) {
                    QuickReplenishBean.Goods_listEntity.StepPrice item = goodItem.getStep().get(i);
                    if (num >= item.getStep_l_num() && num < item.getStep_h_num()) {
                        tvUnitPrice.setText("" + GXDoubleUtils.parseDoubleToStr(item.getStep_price(), 2));
                        break;
                    }
               }
            }
        }
    }

    /**
     * Returns 0 when parsing fails for any reason, such as empty text, non-digits or a value
     * beyond int range. Callers treat 0 as no usable quantity.
     */
    public int getIntValue(String numInfo) {
        int num = 0;
        try {
            num = Integer.parseInt(numInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    /**
     * Sends the stored user key, goods id and quantity. The outcome comes back only as a message
     * code on mHandler.
     */
    public void getAddCartStatus(String goods_id, String quantity) {
        HashMap<String, String> requestForm = new HashMap<>();
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        requestForm.put("key", userKey);
        requestForm.put("goods_id", goods_id);
        requestForm.put("quantity", quantity);

        HttpNetwork.asyncPost(ApiUrl.getQuickListAddCartUrl(), requestForm, new HttpCallback() {
            @Override
            public void onFailure(int what, Exception e) {
                // Code 1 means a transport failure and carries a localized generic error text.
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                msg.obj = mContext.getString(R.string.notice_getinfofromnet_error);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(String response) {
                // A response with error parameters becomes code 3 carrying the server's error
                // text. Any other response counts as success (code 2).
                if (GXJsonUtils.containErrorParams(response)) {
                    NetErrorBean netErrorBean = GXJsonUtils.getBeanFromJson(response, NetErrorBean.class, "datas");
                    Message msg = mHandler.obtainMessage();
                    msg.what = 3;
                    msg.obj = netErrorBean.getError();
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = mHandler.obtainMessage();
                    msg.what = 2;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }


    /**
     * Created without an explicit Looper, so messages are handled on the thread that constructed
     * the dialog.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Dimension 20 carries the goods id, 31 the outcome and 32 the failure text.
            Map<Integer, String> dimensions1 = new HashMap<Integer, String>();
            dimensions1.put(20, goodItem.getGoods_id());
            switch (msg.what) {
                case 1:
                    // Network failure: toast only; the dialog stays open.
                    GXToast.showToast(mContext, msg.obj.toString());
                    dimensions1.put(31, "fail");
                    dimensions1.put(32, msg.obj.toString());
                    StatisticsUtil.event("Quick Replenishment", "Click", "Quick Replenishment_Cart_Ensure",null,dimensions1);
                    break;
                case 2:
                    dismiss();
                    GXToast.showToast(mContext, PriceUtil.getStringByid(mContext,R.string.add_cart_success));

                    // When the context is not a HomeActivity, the cast throws and is caught, so
                    // the cart badge is simply not refreshed.
                    try {
                        ((HomeActivity) mContext).getNetCartNum();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    dimensions1.put(31, "success");
                    StatisticsUtil.event("Quick Replenishment", "Click", "Quick Replenishment_Cart_Ensure",null,dimensions1);
                    break;
                case 3:
                    // Server rejection: the error text is shown inline in the dialog instead of as
                    // a toast.
                    tvNotice.setText(msg.obj.toString());
                    tvNotice.setVisibility(View.VISIBLE);
                    try {
                        if (etNum!=null && etNum.getText()!=null && etNum.getText().length()>0){
                            // When the entered quantity exceeds stock, it is reset to the stock
                            // value and the price is recomputed for it.
                            if (getIntValue(etNum.getText().toString())>goodItem.getStock()){
                                String nums = etNum.getText().toString();
                                etNum.setText(goodItem.getStock()+"");
                                if (!TextUtils.isEmpty(etNum.getText().toString()))
                                    etNum.setSelection(etNum.getText().toString().length());
                                updatePrice(getIntValue(goodItem.getStock()+""));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Clears any pending hide first, so repeated errors restart the 5-second timer
                    // and an earlier timer cannot hide a newer notice.
                    mHandler.removeMessages(4);
                    mHandler.sendEmptyMessageDelayed(4,5000);
                    dimensions1.put(31, "fail");
                    dimensions1.put(32, msg.obj.toString());
                    StatisticsUtil.event("Quick Replenishment", "Click", "Quick Replenishment_Cart_Ensure",null,dimensions1);
                default:
                    break;
                // Fires 5 seconds after a server error to hide the notice again.
                case 4:
                    tvNotice.setVisibility(View.GONE);
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
