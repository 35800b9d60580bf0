/*
 * Shows a dialog for choosing how many units of a package offer to add to the cart, and sends that
 * choice to the server. onCreate inflates the layout, then findAllViews binds the views and seeds
 * the quantity with the offer's minimum, and only then does initsData fill in the texts and wire
 * the buttons. Confirm calls getAddCartStatus, which posts the package id and quantity with
 * HttpNetwork.asyncPost. Its callbacks never touch views; they post codes to mHandler: 1 is a
 * network failure, 2 is success, 3 is a server error and 4 hides the notice. mHandler then updates
 * the UI on the looper of the thread that built the dialog.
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
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.network.NetErrorBean;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.GXToast;

import java.util.HashMap;

/**
 * All views and inputs are public fields shared between the click listeners and mHandler.
 * goodsDetail must be non-null before the dialog is shown, because findAllViews reads it without a
 * check.
 */
public class AddCartPackageOfferDialog extends Dialog {

    public LinearLayout lineMinNum;
    public TextView tvMinNum;
    public TextView tvTitle;
    public TextView tvSubTitle;
    public TextView tvReduce;
    public EditText etNum;
    public TextView tvAdd;
    public TextView tvStock;
    public TextView tvUnitPrice;
    public TextView tvCancel;
    public TextView tvConfirm;
    public TextView tvNotice;
    public Context mContext;
    public GoodsDetailQuicklist goodsDetail;
    public String gcName;


    public AddCartPackageOfferDialog(Context context, GoodsDetailQuicklist goodsDetail, String gcName) {
        super(context);
        mContext = context;
        this.goodsDetail = goodsDetail;
        this.gcName = gcName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dg_addcart_packageoffer,null);
        // requestWindowFeature must run before setContentView, as Android rejects window features
        // once content is set. findAllViews must run before initsData, which uses the bound view
        // fields.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(rootView);
        findAllViews(rootView);
        initsData();
    }

    public void findAllViews(View rootView) {
        lineMinNum = (LinearLayout) rootView
                .findViewById(R.id.line_addcartdg_minnum);
        tvMinNum = (TextView) rootView
                .findViewById(R.id.tv_addcartdg_minnum);
        tvTitle = (TextView) rootView
                .findViewById(R.id.tv_addcartdg_title);
        tvSubTitle = (TextView) rootView
                .findViewById(R.id.tv_addcartdg_subtitle);
        tvReduce = (TextView) rootView
                .findViewById(R.id.tv_addcartdg_reduce);
        etNum = (EditText) rootView
                .findViewById(R.id.et_addcartdg_num);
        // The field starts at the offer's min_limit. The selection is then moved to the end of the
        // text, so for "5" the cursor sits after the digit and typing appends to it.
        GoodsDetailQuicklist.PackageOferGoods packageOferGoods = goodsDetail.getPackageOferGoods();
        if (packageOferGoods != null) {
            etNum.setText(""+packageOferGoods.getMin_limit());
        }
        if (!TextUtils.isEmpty(etNum.getText().toString()))
            etNum.setSelection(etNum.getText().toString().length());
        tvAdd = (TextView) rootView
                .findViewById(R.id.tv_addcartdg_add);
        tvStock = (TextView) rootView
                .findViewById(R.id.tv_addcartdg_stock);
        tvUnitPrice = (TextView) rootView
                .findViewById(R.id.tv_addcartdg_unitprice);
        tvCancel = (TextView) rootView
                .findViewById(R.id.tv_addcartdg_cancel);
        tvConfirm = (TextView) rootView
                .findViewById(R.id.tv_addcartdg_confirm);
        tvNotice = (TextView) rootView
                .findViewById(R.id.tv_addcartdg_notice);
    }

    public void initsData() {
        if (goodsDetail != null) {
            // The minimum row appears only when min_limit is above 1. The span greys the label
            // part, colon included, and leaves the number in the default colour. For a label
            // "Minimum" and a limit of 3, characters 0 to 8 of "Minimum:3" are grey and the "3" is
            // not.
            if (mContext != null && goodsDetail != null && goodsDetail.getPackageOferGoods()!= null && goodsDetail.getPackageOferGoods().getMin_limit() > 1) {
                lineMinNum.setVisibility(View.VISIBLE);
                String fiMiniNumStr = PriceUtil.getStringByid(R.string.minimum) + ":";
                String miniNumStr = fiMiniNumStr + goodsDetail.getPackageOferGoods().getMin_limit();
                SpannableString spannableString = new SpannableString(miniNumStr);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#9e9e9e"));
                spannableString.setSpan(foregroundColorSpan, 0, fiMiniNumStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMinNum.setText(spannableString);
            } else {
                lineMinNum.setVisibility(View.GONE);
            }
            GoodsDetailQuicklist.PackageOferGoods packageOferGoods = goodsDetail.getPackageOferGoods();
            if (packageOferGoods != null && packageOferGoods.getGoodsItems() != null) {
                boolean isChoiceSubGoods = false;
                // The item whose goodsId equals the master id sets the title as "num*name", and if
                // it appears twice the later one wins. The first non-master item sets the subtitle
                // as "+num*name". The inner branch then always sets isChoiceSubGoods to true, so
                // later non-master items are skipped. For items [master 2 A, 1 B, 3 C] the title
                // is "2*A" and the subtitle is "+1*B".
                for (int k=0; k<packageOferGoods.getGoodsItems().size(); k++) {
                    if (packageOferGoods.getMaster_goods_id().equals(packageOferGoods.getGoodsItems().get(k).getGoodsId())) {
                        tvTitle.setText(packageOferGoods.getGoodsItems().get(k).getGoodsNum() + "*" + packageOferGoods.getGoodsItems().get(k).getGoodsName());
                    } else {
                        if (!isChoiceSubGoods) {
                            tvSubTitle.setText("+" + packageOferGoods.getGoodsItems().get(k).getGoodsNum() + "*" + packageOferGoods.getGoodsItems().get(k).getGoodsName());
                            if (!isChoiceSubGoods) {
                                isChoiceSubGoods = true;
                            } else {
                                isChoiceSubGoods = false;
                            }
                        }
                    }
                }
                // The subtitle is shown only when the offer has more than one item, whatever it
                // was set to in the loop.
                if (packageOferGoods.getGoodsItems().size() > 1) {
                    tvSubTitle.setVisibility(View.VISIBLE);
                } else {
                    tvSubTitle.setVisibility(View.GONE);
                }
                tvStock.setText(""+packageOferGoods.getStock());
                tvUnitPrice.setText(""+packageOferGoods.getBl_price());
            }
            tvReduce.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    StatisticsUtil.clickEvent("QuickListFragment", "quicklistItemReduce", goodsDetail.getGoods_id(), 1);
                    // The value only goes down while the parsed value is above 1, so the floor
                    // here is 1, not min_limit. Non-numeric text parses to 0 and nothing happens.
                    if (getIntValue(etNum.getText().toString()) > 1) {
                        etNum.setText(""+(getIntValue(etNum.getText().toString()) - 1));
                        if (!TextUtils.isEmpty(etNum.getText().toString()))
                            etNum.setSelection(etNum.getText().toString().length());
                    }
                }
            });
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    StatisticsUtil.clickEvent("QuickListFragment", "quicklistItemAdd", goodsDetail.getGoods_id(), 1);
                    // The value has no upper bound here; non-numeric text parses to 0 and becomes
                    // "1". The field is checked against the minimum, maximum and stock only after
                    // the server reports an error (code 3 in mHandler).
                    etNum.setText(""+(getIntValue(etNum.getText().toString()) + 1));
                    if (!TextUtils.isEmpty(etNum.getText().toString()))
                        etNum.setSelection(etNum.getText().toString().length());
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    StatisticsUtil.clickEvent("QuickListFragment", "quicklistItemCancel", goodsDetail.getGoods_id(), 1);
                    dismiss();
                }
            });
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    StatisticsUtil.clickEvent("QuickListFragment", "quicklistItemConfirm", goodsDetail.getGoods_id(), 1);
                    // An empty field sends "1" and also writes "1" back into the view. Otherwise
                    // the text is sent as typed, without parsing. The request uses the package's
                    // poId taken from initsData, not the goods id.
                    String requestValue = "1";
                    if (etNum.getText() == null || TextUtils.isEmpty(etNum.getText().toString())) {
                        etNum.setText("1");
                    } else {
                        requestValue = etNum.getText().toString();
                    }
                    getAddCartStatus(packageOferGoods.getPoId(), requestValue);
                }
            });
        }
    }

    /**
     * Returns 0 whenever parsing fails, for example on empty text, "12a", or a number outside the
     * int range. The reduce and add listeners depend on this value.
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
     * The user key is read from shared preferences under "USERKEY". The goods_id argument is sent
     * as bl_id, and the confirm listener passes the package's poId here.
     */
    public void getAddCartStatus(String goods_id, String quantity) {
        HashMap<String, String> requestForm = new HashMap<>();
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        requestForm.put("key", userKey);
        requestForm.put("bl_id", goods_id);
        requestForm.put("quantity", quantity);
        requestForm.put("client", "android");
        HttpNetwork.asyncPost(ApiUrl.getQuickListAddCartUrl(), requestForm, new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception error) {
                // A network failure becomes code 1 with a fixed resource message, which mHandler
                // shows as a toast.
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                msg.obj = mContext.getString(R.string.notice_getinfofromnet_error);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(String response) {
                // When the response carries error parameters, the message is read from its "datas"
                // object and sent as code 3. Any other response counts as success (code 2).
                if (GXJsonUtils.containErrorParams(response)) {
                    NetErrorBean errorBean = GXJsonUtils.getBeanFromJson(response, NetErrorBean.class, "datas");
                    Message msg = mHandler.obtainMessage();
                    msg.what = 3;
                    msg.obj = errorBean.getError();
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
     * The no-argument Handler binds to the looper of the thread that creates the dialog. Network
     * callbacks therefore reach the views only through these messages.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    GXToast.showCenter(mContext, msg.obj.toString());
                    break;
                case 2:
                    dismiss();
                    GXToast.showCenter(mContext, PriceUtil.getStringByid(R.string.add_cart_success));
                    // This cast works only when the dialog was opened from HomeActivity. Otherwise
                    // the exception is caught, so the dismiss and the success toast still happen
                    // and only the cart count refresh is skipped.
                    try {
                        ((HomeActivity) mContext).getNetCartNum();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    // Code 3 keeps the dialog open and shows the server's error text in the notice
                    // line.
                    tvNotice.setText(msg.obj.toString());
                    tvNotice.setVisibility(View.VISIBLE);
                    try {
                        // Clamp the entered quantity to the package's min limit and to min(max limit, stock)
                        if (etNum != null && etNum.getText() != null && etNum.getText().length() > 0) {
                            GoodsDetailQuicklist.PackageOferGoods packageOferGoods = goodsDetail.getPackageOferGoods();
                            // Non-numeric text makes parseInt throw; the catch below then skips
                            // the clamp. For example, with min 2, max 10 and stock 6, a value of 1
                            // becomes "2" and a value of 8 becomes "6", because the cap is min(10,
                            // 6).
                            int buyNum = Integer.parseInt(etNum.getText().toString());
                            if (buyNum < packageOferGoods.getMin_limit()) {
                                etNum.setText(""+packageOferGoods.getMin_limit());
                            } else {
                                int stock = 0;
                                // When the max limit equals the stock, the max limit is used,
                                // which gives the same cap.
                                if (packageOferGoods.getMax_limit() > packageOferGoods.getStock()) {
                                    stock = packageOferGoods.getStock();
                                } else {
                                    stock = packageOferGoods.getMax_limit();
                                }
                                if (buyNum > stock) {
                                    etNum.setText(""+stock);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Any pending hide is removed before a new one is scheduled. Repeated errors
                    // therefore restart the five-second timer, and an earlier timer cannot hide a
                    // newer notice early.
                    mHandler.removeMessages(4);
                    mHandler.sendEmptyMessageDelayed(4, 5000);
                    break;
                case 4:
                    tvNotice.setVisibility(View.GONE);
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
