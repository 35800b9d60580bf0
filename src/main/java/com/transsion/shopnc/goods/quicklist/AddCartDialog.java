/*
 * Shows a dialog for picking a quantity of one quick-list product and adding it to the cart
 * through a network request. onCreate inflates the layout, binds the views and fills them from the
 * product, choosing a minimum or maximum hint and, for tiered products, a starting quantity and
 * unit price. The minus, plus and confirm buttons edit or submit the quantity field, and the
 * step-price table sets the shown unit price. Request callbacks only send numbered messages to
 * mHandler, which shows toasts, dismisses on success, or shows a notice that hides itself after
 * five seconds.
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

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.events.CartDialogViewLocationEvent;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.network.NetErrorBean;
import com.transsion.shopnc.utils.GXDoubleUtils;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.GXToast;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.piwik.sdk.extra.TrackHelper;

public class AddCartDialog extends Dialog {
    public Context mContext;
    public TextView tvMinNum, tvTitle, tvReduce, tvAdd, tvStock, tvCancel, tvConfirm, tvNotice,tvUnitPrice,tvCashback;
	/**
	 * Prefix of the minimum hint. onCreate replaces the default with the localized "minimum"
	 * string plus a colon before initsData runs, because its length sets where the grey span ends.
	 */
	public String fiMiniNumStr="MiniNum:";
    public EditText etNum;
    public LinearLayout lineMinNum;
    public GoodsDetailQuicklist goodsDetail;
    /**
     * Filled on each window focus change. Only whether it is non-null is read here: the location
     * event is posted on success only if focus has changed at least once.
     */
    private int[] loc;
    public CartDialogViewLocationEvent event;

    /**
     * Only stores its arguments; no view exists until onCreate, so the view fields stay null until
     * the dialog is shown.
     */
    public AddCartDialog(Context context, GoodsDetailQuicklist goodsDetail, CartDialogViewLocationEvent event) {
        super(context);
        this.mContext = context;
        this.goodsDetail = goodsDetail;
        this.event = event;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dg_addcart, null);
        // requestWindowFeature has to come before setContentView, which throws if the order is
        // reversed; inflating first does not install any content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(rootView);
        fiMiniNumStr=PriceUtil.getStringByid(R.string.minimum)+":";
        findAllViews(rootView);
        initsData();
    }

    public void findAllViews(View rootView) {
        lineMinNum = (LinearLayout) rootView.findViewById(R.id.line_addcartdg_minnum);
        tvMinNum = (TextView) rootView.findViewById(R.id.tv_addcartdg_minnum);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_addcartdg_title);
        tvReduce = (TextView) rootView.findViewById(R.id.tv_addcartdg_reduce);
        etNum = (EditText) rootView.findViewById(R.id.et_addcartdg_num);
        // Moves the cursor to the end of any text the layout presets in the quantity field.
        if(!TextUtils.isEmpty(etNum.getText().toString())){
            etNum.setSelection(etNum.getText().toString().length());
        }
        tvAdd = (TextView) rootView.findViewById(R.id.tv_addcartdg_add);
        tvStock = (TextView) rootView.findViewById(R.id.tv_addcartdg_stock);
        tvUnitPrice=(TextView)rootView.findViewById(R.id.tv_addcartdg_unitprice);
        tvCancel = (TextView) rootView.findViewById(R.id.tv_addcartdg_cancel);
        tvConfirm = (TextView) rootView.findViewById(R.id.tv_addcartdg_confirm);
        tvNotice = (TextView) rootView.findViewById(R.id.tv_addcartdg_notice);
        tvCashback = (TextView)rootView.findViewById(R.id.tv_cashback);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // A new array is made on every focus change, so it always holds the field's latest screen
        // position.
        loc = new int[2];
        etNum.getLocationOnScreen(loc);
    }

    /**
     * Everything below runs inside one try block. An exception part way through is only printed,
     * so later listeners or the starting quantity may not be set.
     */
    public void initsData() {
        try {
            if (goodsDetail != null) {
                tvTitle.setText(goodsDetail.getGoods_name());
                tvStock.setText(goodsDetail.getGoods_storage() + "");
                tvUnitPrice.setText(goodsDetail.getGoods_promotion_price()+"");
                // Only one hint row is chosen, checked in this order: a "xianshi" minimum above 1,
                // then a tiered-price minimum above 1, then a cashback maximum above 0; otherwise
                // the row is hidden.
                if ("xianshi".equals(goodsDetail.getPromotion()) && goodsDetail.getPromotion_lowest_num()>1){
                    lineMinNum.setVisibility(View.VISIBLE);
                    String miniNumStr = fiMiniNumStr + goodsDetail.getPromotion_lowest_num();
                    SpannableString spannableString = new SpannableString(miniNumStr);
                    // The span covers only the label prefix, not the number. With the default
                    // prefix and a minimum of 5 the text is "MiniNum:5", and characters 0 to 7 are
                    // grey.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#9e9e9e")), 0, fiMiniNumStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvMinNum.setText(spannableString);
                } else if (goodsDetail.isStep_price_flag() && goodsDetail.getLowest_num()>1){
                    lineMinNum.setVisibility(View.VISIBLE);
                    String miniNumStr = fiMiniNumStr + goodsDetail.getLowest_num();
                    SpannableString spannableString = new SpannableString(miniNumStr);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#9e9e9e")), 0, fiMiniNumStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvMinNum.setText(spannableString);
                }else if("cashback".equals(goodsDetail.getPromotion()) && goodsDetail.getPromotion_upper_num() > 0){
                    lineMinNum.setVisibility(View.VISIBLE);
                    tvMinNum.setText(PriceUtil.getStringByid(R.string.maximum)+":"+goodsDetail.getPromotion_upper_num());
                } else {
                    lineMinNum.setVisibility(View.GONE);
                }
                tvReduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        TrackHelper.track().dimension(20, goodsDetail.getGoods_id())
                            .dimension(21, goodsDetail.getGoods_name())
                    	.event("Quick List", "Click")
                		.name("Quick List_Cart_Minus Product Number")
                        .with(ShopApplicationLike.getInstance().getTracker());
                        // Decrements only while the parsed value is above 1, so the button never
                        // goes below 1. Empty or non-numeric text parses to 0 and is left
                        // unchanged.
                        if (getIntValue(etNum.getText().toString()) > 1) {
                            etNum.setText(getIntValue(etNum.getText().toString()) - 1 + "");
                            if(!TextUtils.isEmpty(etNum.getText().toString())){
                                etNum.setSelection(etNum.getText().toString().length());
                            }
                            updatePrice(getIntValue(etNum.getText().toString()));
                        }
                    }
                });
                tvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        StatisticsUtil.clickEvent("Quick List", "quicklistItemAdd", goodsDetail.getGoods_id(), 1f);
                        // Empty text parses to 0, so the first tap gives 1. The button sets no
                        // upper limit against stock; an excess is only caught by the server error
                        // in case 3.
                        etNum.setText(getIntValue(etNum.getText().toString()) + 1 + "");
                        if(!TextUtils.isEmpty(etNum.getText().toString())){
                            etNum.setSelection(etNum.getText().toString().length());
                        }
                        updatePrice(getIntValue(etNum.getText().toString()));
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        TrackHelper.track().dimension(20, goodsDetail.getGoods_id())
                            .dimension(21, goodsDetail.getGoods_name())
                    	.event("Quick List", "Click")
                		.name("Quick List_Cart_Cancel")  
                        .with(ShopApplicationLike.getInstance().getTracker());
                        dismiss();
                    }
                });
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
						// The tracked value uses the trimmed text, but the request below sends the
						// untrimmed text.
						TrackHelper.track().dimension(20, goodsDetail.getGoods_id())
                            .dimension(21, goodsDetail.getGoods_name())
                    	.event("Quick List", "Click")
                		.name("Quick List_Cart_Confirm")
						.value((float) getIntValue(etNum.getText().toString().trim()))
                        .with(ShopApplicationLike.getInstance().getTracker());
                        // An empty field is sent as quantity 1 and also written back into the
                        // field, so what is shown matches what was requested.
                        String requestValue = "1";
                        if (etNum.getText() != null && !TextUtils.isEmpty(etNum.getText().toString())) {
                            requestValue = etNum.getText().toString();
                        } else {
                            etNum.setText("1");
                        }
                        getAddCartStatus(goodsDetail.getGoods_id(), requestValue);
                    }
                });
                //判断是否是阶梯加价
                if (goodsDetail.isStep_price_flag()){
                    // Tiered products start at the "xianshi" minimum when that is above 1,
                    // otherwise at lowest_num. For example, promotion minimum 3 gives 3; promotion
                    // minimum 1 with lowest_num 10 gives 10.
                    int startNum = "xianshi".equals(goodsDetail.getPromotion()) && goodsDetail.getPromotion_lowest_num() > 1 ? goodsDetail.getPromotion_lowest_num() : goodsDetail.getLowest_num();
                    etNum.setText("" + startNum);
                    if (!TextUtils.isEmpty(etNum.getText().toString())) {
                        etNum.setSelection(etNum.getText().toString().length());
                    }
                    updatePrice(startNum);
                }
                if ("xianshi".equals(goodsDetail.getPromotion()) && !TextUtils.isEmpty(etNum.getText().toString())){
                    etNum.setSelection(etNum.getText().toString().length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sets the unit price label from the step-price table for num. It does nothing when the table
     * is null or empty.
     */
    private void updatePrice(int num){
        if (goodsDetail == null)return;
        if (goodsDetail.getStep_price() == null || goodsDetail.getStep_price().size() <= 0)return;
        // A quantity below the first tier's lower bound shows the base goods price. This assumes
        // the first entry holds the smallest bound.
        if (num < goodsDetail.getStep_price().get(0).getStep_l_num()){
            tvUnitPrice.setText(""+goodsDetail.getGoods_price());
        }
        for (int i = 0; i < goodsDetail.getStep_price().size(); i++) {
            GoodsDetailQuicklist.StepPrice stepPrice = goodsDetail.getStep_price().get(i);
            // The first tier with low <= num < high wins, and its price is formatted with 2 as the
            // digits argument. With tiers [10,50) and [50,100), num 60 matches the second tier. If
            // num is 100 or more, nothing matches and the label keeps its earlier text.
            if (num >= stepPrice.getStep_l_num() && num < stepPrice.getStep_h_num()){
                tvUnitPrice.setText(""+GXDoubleUtils.parseDoubleToStr(stepPrice.getStep_price(),2));
                break;
            }
        }
    }

    /**
     * Returns 0 for empty, non-numeric or out-of-int-range text, such as "" or "abc", so callers
     * treat bad input as zero instead of failing.
     */
    public int getIntValue(String numInfo) {
        int value = 0;
        try {
            value = Integer.parseInt(numInfo);
        } catch (Exception e) {
            value = 0;
            e.printStackTrace();
        }
        return value;
    }

    public void getAddCartStatus(String goods_id, String quantity) {
        HashMap<String, String> requestForm = new HashMap<>();
        // The user key comes from shared preferences and is sent as "key" together with the goods
        // id and quantity.
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        requestForm.put("key", userKey);
        requestForm.put("goods_id", goods_id);
        requestForm.put("quantity", quantity);
        // Neither callback touches a view. Each one only posts a message code (1 failure, 2
        // success, 3 server error) so that view work happens on mHandler's thread.
        HttpNetwork.asyncPost(ApiUrl.getQuickListAddCartUrl(), requestForm, new HttpCallback() {
            @Override
            public void onFailure(int error, Exception exception) {
                //网络连接错误
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                msg.obj = mContext.getString(R.string.notice_getinfofromnet_error);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(String body) {
                //网络数据
                if (GXJsonUtils.containErrorParams(body)) {
                    // The server's error text is read from the "datas" object of the body and
                    // passed as the message object for case 3.
                    NetErrorBean netErrorBean = GXJsonUtils.getBeanFromJson(body, NetErrorBean.class, "datas");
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
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the dialog.
     */
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //网络连接失败提示
                    GXToast.showCenter(mContext, msg.obj.toString());
                    break;
                case 2:
                    //加入购物车成功
                    dismiss();
                    GXToast.showCenter(mContext, PriceUtil.getStringByid(mContext,R.string.add_cart_success));
                    try {
                        // The location event is posted only if a focus change has filled loc. The
                        // cart count refresh needs mContext to be a HomeActivity; any other
                        // context throws a ClassCastException, which the catch only prints.
                        if (loc != null) {
                            EventBus.getDefault().post(event);
                        }
                        ((HomeActivity)mContext).getNetCartNum();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    tvNotice.setText(msg.obj.toString());
                    tvNotice.setVisibility(View.VISIBLE);
                    try {
                        if (etNum!=null&&etNum.getText()!=null&&etNum.getText().length()>0){
                            int myNum=getIntValue(etNum.getText().toString());
                            // Quantities above stock are cut down to the stock level and the price
                            // is recomputed. With stock 20 and 25 typed, the field becomes "20"
                            // and updatePrice(20) runs.
                            if (myNum>goodsDetail.getGoods_storage()){
                                String value = etNum.getText().toString();
                                etNum.setText(goodsDetail.getGoods_storage()+"");
                                if(!TextUtils.isEmpty(etNum.getText().toString())){
                                    etNum.setSelection(etNum.getText().toString().length());
                                }
                                updatePrice(getIntValue(goodsDetail.getGoods_storage()+""));
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // Removing any pending hide first means that repeated errors restart the
                    // five-second timer instead of hiding the newest notice early.
                    mHandler.removeMessages(4);
                    mHandler.sendEmptyMessageDelayed(4,5000);
                    break;
                case 4:
                    // Only hides the notice; its text stays until the next error replaces it.
                    tvNotice.setVisibility(View.GONE);
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
