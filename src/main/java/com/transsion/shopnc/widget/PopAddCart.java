/*
 * A full-screen popup that lets the user pick a quantity for one cashback goods entry and add it
 * to the cart. Confirming posts the goods id and quantity to the quick-list add-cart URL. The
 * network callbacks only post messages to mHandler, so all view changes happen on the thread that
 * created the handler. Message 100 closes the popup and refreshes the host's cart count. Message
 * 101 shows a network error toast, message 3 shows the server's error text and caps the quantity
 * at the stock, and message 4 hides that text.
 */
package com.transsion.shopnc.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.activity.CashBackActivity;
import com.transsion.shopnc.bean.CashbackListBean;
import com.transsion.shopnc.coupons.activity.CouponsCashBackActivity;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.network.NetErrorBean;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.GXToast;

import java.util.HashMap;

import org.piwik.sdk.extra.TrackHelper;

public class PopAddCart implements View.OnClickListener {
    private final View popView;
    private final PopupWindow popWindow;
    private Context mContext;
    LinearLayout ll_content_bg;
    TextView tv_cancel;
    TextView tv_ensure;
    TextView tv_good_name;
    TextView tv_reduce;
    TextView tv_add;
    EditText et_num;
    TextView tv_stock_tips;
    TextView tv_stock;
    TextView tv_price;
    /**
     * Supplies the name, stock, price and goods id shown or sent, and the optional report data
     * used for tracking on confirm.
     */
    CashbackListBean.Goods_listEntity entity;

    public PopAddCart(Context mContext,CashbackListBean.Goods_listEntity entity) {
        this.entity=entity;
        this.mContext = mContext;
        popView = View.inflate(mContext, R.layout.pop_add_cart, null);
        // The popup is created focusable, which lets its EditText take keyboard input while it is
        // shown.
        popView.setFocusable(true);
        popView.setFocusableInTouchMode(true);
        // MATCH_PARENT on both axes makes the window cover the screen, so ll_content_bg fills it
        // and a tap there closes the popup.
        popWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popWindow.setAnimationStyle(R.style.AnimBottom);
        ll_content_bg = ((LinearLayout) popView.findViewById(R.id.ll_content_bg));
        tv_cancel = ((TextView) popView.findViewById(R.id.tv_cancel));
        tv_ensure = ((TextView) popView.findViewById(R.id.tv_ensure));
        tv_good_name = ((TextView) popView.findViewById(R.id.tv_good_name));
        tv_reduce = ((TextView) popView.findViewById(R.id.tv_reduce));
        tv_add = ((TextView) popView.findViewById(R.id.tv_add));
        et_num = ((EditText) popView.findViewById(R.id.et_num));
        tv_stock_tips = ((TextView) popView.findViewById(R.id.tv_stock_tips));
        tv_stock = ((TextView) popView.findViewById(R.id.tv_stock));
        tv_price = ((TextView) popView.findViewById(R.id.tv_price));
        // If the name is empty, the layout's default text stays in place.
        if(!TextUtils.isEmpty(entity.getGoods_name())){
            tv_good_name.setText(entity.getGoods_name());
        }
        tv_stock.setText(mContext.getResources().getString(R.string.stock_with_colon)+entity.getGoods_storage());
        // getGoods_price() must not be null here, because doubleValue() is called on it directly.
        tv_price.setText(PriceUtil.getPriceDisplay(entity.getGoods_price().doubleValue()));
        ll_content_bg.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_ensure.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        tv_reduce.setOnClickListener(this);
        // This is logged when the popup is built, not when it is shown, so building a popup that
        // is never shown still counts.
        StatisticsUtil.clickEvent("Promotion Product","Promotion Product_Add Button");
    }

    /**
     * Nothing is shown unless the context is an Activity; iv_back is only an anchor to get that
     * activity's window. The same call is then reported to the GrowingIO agent.
     */
    public void show() {
        if (popWindow != null) {
            if (mContext instanceof Activity) {
                View anchor = ((Activity) mContext).findViewById(R.id.iv_back);
                popWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
                VdsAgent.showAtLocation(popWindow, anchor, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    public void dismiss() {
        if (popWindow != null) {
            popWindow.dismiss();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Cancel and background taps both close the popup and log different events; confirm sends
        // the request; the plus and minus buttons step the quantity.
        switch (v.getId()) {
            case R.id.tv_cancel:
                StatisticsUtil.clickEvent("Promotion Product","Promotion Product_Cancel");
                dismiss();
                break;
            case R.id.ll_content_bg:
                StatisticsUtil.clickEvent("Promotion Product","Promotion Product_Cancel_Background");
                dismiss();
                break;
            case R.id.tv_ensure:
                // Tracking happens only when report data exists; the add-cart request below does
                // not depend on it.
                if(entity.getReport()!=null){
                    TrackHelper.track().dimension(20, ""+entity.getGoods_id())
                            .dimension(44, entity.getReport().getPromotion_type())
                            .dimension(45, entity.getReport().getPromotion_id())
                            .dimension(46, entity.getReport().getPromotion_name())
                            .event("Promotion Product","Click")
                            .name("Promotion Product_Ensure")
                            .with(ShopApplicationLike.getInstance().getTracker());
                }
                // Empty input resets the field to "1" and sends "1". Otherwise the text is sent
                // exactly as typed, for example "0" or "500", and the server decides.
                String quantity="1";
                if(et_num.getText()==null||TextUtils.isEmpty(et_num.getText().toString())){
                    et_num.setText("1");
                }else{
                    quantity=et_num.getText().toString();
                }
                // Without a goods id no request is made and the popup stays open.
                if(!TextUtils.isEmpty(entity.getGoods_id())){
                    getAddCartStatus(entity.getGoods_id(),quantity);
                }

                break;
            case R.id.tv_reduce:
                // The quantity never drops below 1 here: "3" becomes "2", while "1" stays "1".
                // Non-numeric text parses to 0, so it is left as it is.
                if(getIntValue(et_num.getText().toString())>1){
                    et_num.setText(""+(getIntValue(et_num.getText().toString())-1));
                    // setText puts the cursor at the start, so it is moved back to the end of the
                    // digits.
                    if (!TextUtils.isEmpty(et_num.getText().toString()))
                        et_num.setSelection(et_num.getText().toString().length());
                }
                break;
            case R.id.tv_add:
                // There is no upper limit here; only the stock error in case 3 caps the value.
                // Empty or non-numeric text counts as 0, so it becomes "1".
                et_num.setText(""+(getIntValue( et_num.getText().toString())+1));
                if (!TextUtils.isEmpty(et_num.getText().toString()))
                    et_num.setSelection(et_num.getText().toString().length());
                break;
        }
    }

    /**
     * Any parse failure, such as "", "abc", null or a value past the int range, gives 0 instead of
     * throwing.
     */
    public int getIntValue(String numInfo) {
        int num;
        try {
            num = Integer.parseInt(numInfo);
        } catch (Exception e) {
            num = 0;
            e.printStackTrace();
        }
        return num;
    }

    /**
     * The form carries the stored user key, the goods id and the quantity string. Neither callback
     * touches views; each turns its result into a handler message.
     */
    public void getAddCartStatus(String goods_id,String quantity) {
        HashMap<String, String> requestForm = new HashMap<>();
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        requestForm.put("key", userKey);
        requestForm.put("goods_id", goods_id);
        requestForm.put("quantity", quantity);
        HttpNetwork.asyncPost(ApiUrl.getQuickListAddCartUrl(), requestForm, new HttpCallback() {
            @Override
            public void onFailure(int code, Exception e) {
                // A transport failure becomes message 101, carrying the localized network error
                // text.
                Message msg = mHandler.obtainMessage();
                msg.what = 101;
                msg.obj = mContext.getString(R.string.notice_getinfofromnet_error);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(String res) {
                // A response with error fields is read from its "datas" object, and the error text
                // goes out as message 3; any other response counts as success.
                if (GXJsonUtils.containErrorParams(res)) {
                    NetErrorBean errorBean = GXJsonUtils.getBeanFromJson(res, NetErrorBean.class, "datas");
                    Message msg = mHandler.obtainMessage();
                    msg.what = 3;
                    msg.obj = errorBean.getError();
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = mHandler.obtainMessage();
                    msg.what = 100;
                    mHandler.sendMessage(msg);

                }
            }
        });
    }

    /**
     * The messages come from getAddCartStatus, except message 4, which case 3 schedules on this
     * same handler.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 100://加入购物车成功
                    dismiss();
                    GXToast.showToast(mContext, PriceUtil.getStringByid(mContext, R.string.add_cart_success));
                    // Only the two known host activities get their cart count refreshed; any
                    // failure there is printed so that the success toast still stands.
                    try{
                        if(mContext instanceof CashBackActivity){
                            ((CashBackActivity)mContext).getNetCartNum();
                        }
                        if(mContext instanceof CouponsCashBackActivity){
                            ((CouponsCashBackActivity)mContext).getNetCartNum();
                        }
                    }catch (Exception e ){
                        e.printStackTrace();
                    }
                    break;
                case 101://网络错误
                    GXToast.showToast(mContext, msg.obj.toString());
                    break;
                case 3://库存不足
                    tv_stock_tips.setText(msg.obj.toString());
                    tv_stock_tips.setVisibility(View.VISIBLE);
                    try{
                        // If the entered number is above the stock, the field is replaced by the
                        // stock value: 12 against stock "10" becomes "10". Stock that does not
                        // parse counts as 0, so any positive entry is then replaced.
                        if (et_num != null
                                && et_num.getText() != null
                                && et_num.getText().length() >0
                                ) {
                            int myNum=getIntValue(et_num.getText().toString());

                            if (myNum > getIntValue(entity.getGoods_storage())) {
                                et_num.setText(""+entity.getGoods_storage());
                                if (!TextUtils.isEmpty(et_num.getText().toString()))
                                    et_num.setSelection(et_num.getText().toString().length());
                            }
                        }



                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // The tip hides after 5 seconds. A new error restarts the wait.
                    mHandler.removeMessages(4);
                    mHandler.sendEmptyMessageDelayed(4,5000);
                    break;
                case 4://取消库存提示
                    tv_stock_tips.setVisibility(View.GONE);
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
