/*
 * Renders one cart row for a Cart.GoodsBean: the picture, the name with a promotion tag icon, the
 * price, a validity notice, a selection mark and a quantity editor. The owner sets the public
 * position and type fields and the listeners, then calls bindView. createView must run first,
 * because it looks up every child view that bindView writes to. bindView shows either package mode
 * (groupPromotionType 4, a fixed count text) or normal mode (a NumberEditView built on demand),
 * and setPromotion then rewrites the name, promotion label and presale fields. Clicks flip the
 * bean's checked flag or open goods detail, and quantity edits are passed on with this holder as
 * the source.
 */
package com.transsion.shopnc.cart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.goods.detail.GoodsDetailActivity;
import com.transsion.shopnc.utils.GXDoubleUtils;

import org.piwik.sdk.extra.TrackHelper;

import zuo.biao.library.base.BaseViewHolder;
import zuo.biao.library.util.Log;
import zuo.biao.library.util.StringUtil;

/**商品视图
 */
public class GoodsView extends BaseViewHolder<Cart.GoodsBean> implements View.OnClickListener, NumberEditView.OnEditTextChangeListener {
    private static final String TAG = "GoodsView";

    //UI显示区(编辑控件都为public)<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

    public ImageView ivGoodsViewSelect;
    public View rlGoodsViewPicture;
    public ImageView ivGoodsViewPicture;
    public TextView tvGoodsViewError;
    public TextView tvGoodsViewName;
    public TextView tvGoodsViewPromotion;
    public TextView tvGoodsViewCurrency;
    public TextView tvGoodsViewPrice;
    public TextView tvGoodsViewCount;
    public TextView tvGoodsViewOriginPrice;
    public ViewGroup llGoodsViewCount;
    public View vGoodsViewDivider;
    public TextView tv_tip;
    /**
     * Built on the first setCount and kept for the life of the holder; it stays null while only
     * package rows have been bound.
     */
    public NumberEditView numberEditView;


    //UI显示区(编辑控件都为public)>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>




    //数据区<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

    public int storePosition = 0;
    public int groupPosition = 0;
    /**
     * Multiplier shown after the per-package piece count; with bl_num 2 and groupCount 3 the count
     * text reads "2 pcs x3".
     */
    public  int groupCount = 0;
    /**
     * 4 means package combination (select mark and quantity editor hidden), 5 puts the cashback
     * tag on the name, and 0 is the only value that lets setPromotion show cashback or flash-sale
     * labels.
     */
    public  int groupPromotionType = 0;
    /**
     * One-shot flag handed to numberEditView on the next setCount; it is cleared there and on any
     * user edit.
     */
    public  boolean isInitData = true;
    /**
     * In edit mode an invalid item can still be shown checked and toggled.
     */
    public  boolean isOnEdit = false;
    /**
     * Copied into numberEditView on every setCount.
     */
    public  boolean hasFocus = false;

    //数据区>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>




    //点击回调接口<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<


    public interface OnCheckChangeListener<T> {
        /**
         * Called after the bean's checked flag has been flipped, with the new value.
         */
        void onCheckChange(BaseViewHolder bvh, ImageView iv, boolean isChecked);
    }

    private OnCheckChangeListener onCheckChangeListener;

    private NumberEditView.OnEditTextChangeListener onEditTextChangeListener;

    private NumberEditView.OnEditFocusChangeTouchListener onFocusChangeListener;
    private NumberEditView.OnEditTouchListener onTouchListener;

    /**
     * Each setter returns this so calls can be chained; a listener left null makes the matching
     * event be dropped, or in the touch case reported as not consumed.
     */
    public GoodsView setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
        return this;
    }

    public GoodsView setOnEditTextChangeListener(NumberEditView.OnEditTextChangeListener onEditTextChangeListener) {
        this.onEditTextChangeListener = onEditTextChangeListener;
        return this;
    }

    public GoodsView setOnFocusChangeListener(NumberEditView.OnEditFocusChangeTouchListener onFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener;
        return this;
    }

    public GoodsView setOnTouchListener(NumberEditView.OnEditTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
        return this;
    }


    //点击回调接口>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>




    public GoodsView(Activity context) {
        // Passes the row layout to the base holder.
        super(context, R.layout.goods_view);


    }


    @Override
    public View createView() {
        // The three views looked up with this as the second argument are the ones onClick handles.
        ivGoodsViewSelect = findView(R.id.ivGoodsViewSelect, this);
        rlGoodsViewPicture = findView(R.id.rlGoodsViewPicture);
        ivGoodsViewPicture = findView(R.id.ivGoodsViewPicture, this);
        tvGoodsViewError = findView(R.id.tvGoodsViewError);
        tvGoodsViewName = findView(R.id.tvGoodsViewName, this);
        tvGoodsViewPromotion = findView(R.id.tvGoodsViewPromotion);
        tvGoodsViewCurrency = findView(R.id.tvGoodsViewCurrency);
        tvGoodsViewPrice = findView(R.id.tvGoodsViewPrice);
        tvGoodsViewOriginPrice = findView(R.id.tvGoodsViewOriginPrice);
        tvGoodsViewOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
        // setFlags replaces every paint flag, including anti-aliasing, so it is turned back on
        // after the strike-through is set.
        tvGoodsViewOriginPrice.getPaint().setAntiAlias(true);
        tvGoodsViewCount = findView(R.id.tvGoodsViewCount);
        llGoodsViewCount = findView(R.id.llGoodsViewCount);
        tv_tip = findView(R.id.tv_tip);
        vGoodsViewDivider = findView(R.id.vGoodsViewDivider);


        return super.createView();
    }


    @SuppressLint("DefaultLocale")
    @Override
    public void bindView(Cart.GoodsBean goodsBean) {
        // A null bean becomes an empty one, so the rest of the binding can read data without null
        // checks.
        super.bindView(goodsBean != null ? goodsBean : new Cart.GoodsBean());


        // Invalid items get a grey background; the same is_valid split picks every text colour
        // below.
        itemView.setBackgroundResource(data.is_valid() ? R.color.white : R.color.cf3f3f3);
        Glide.with(context).load(data.getGoods_image_url()).into(ivGoodsViewPicture);

        // Package rows show a fixed count and no select mark; INVISIBLE keeps the mark's space so
        // the row stays aligned.
        final boolean isPackage = groupPromotionType == 4;
        ivGoodsViewSelect.setVisibility(isPackage ? View.INVISIBLE : View.VISIBLE);
        llGoodsViewCount.setVisibility(isPackage ? View.GONE : View.VISIBLE);

        if (isPackage) {//套装组合
            tvGoodsViewCount.setText(data.getBl_num() + " pcs x" + groupCount);
            tvGoodsViewCount.setTextColor(getColor(data.is_valid() ? R.color.c424242 : R.color.cc9c9c9));
            tv_tip.setVisibility(View.GONE);
        } else {//非套装组合
            // The mark shows checked only if the bean is checked and the item is valid or edit
            // mode is on; a checked invalid item outside edit mode shows unchecked.
            ivGoodsViewSelect.setImageResource(data.isChecked() && (isOnEdit || data.is_valid()) ? R.mipmap.cart_choose : R.mipmap.cart_nochoose);
            setCount();
        }

        tvGoodsViewError.setVisibility(data.is_valid() ? View.GONE : View.VISIBLE);
        tvGoodsViewError.setText(StringUtil.get(data.getNotice()));

        // Currency and price are hidden when show_price is zero or less.
        tvGoodsViewCurrency.setVisibility(data.getShow_price() > 0 ? View.VISIBLE : View.GONE);
        tvGoodsViewCurrency.setText(StringUtil.get(data.getCurrency()));
        tvGoodsViewCurrency.setTextColor(getColor(data.is_valid() ? R.color.c9e9e9e : R.color.cc9c9c9));

        tvGoodsViewPrice.setVisibility(data.getShow_price() > 0 ? View.VISIBLE : View.GONE);
        // Price text stays blank unless goods_state is 1; setPromotion may overwrite it for
        // presale items.
        tvGoodsViewPrice.setText(data.getGoods_state() != 1 ? "" : PriceUtil.getPriceDisplay(data.getShow_price()));
        tvGoodsViewPrice.setTextColor(getColor(data.is_valid() ? R.color.red : R.color.cc9c9c9));

        // Runs last because it can override the error notice, tip and price set above.
        setPromotion();
    }


    /**
     * Builds the quantity editor once, pushes the bean's limits and count into it on every call,
     * then decides whether the over-limit tip shows.
     */
    public void setCount() {
        if (numberEditView == null) {

            numberEditView = new NumberEditView(context);
            numberEditView.setOnEditTextChangeListener(this);

            // The wrappers pass events on with this GoodsView as the source instead of the
            // editor's own holder.
            numberEditView.setOnFocusChangeListener(new NumberEditView.OnEditFocusChangeTouchListener(){

                @Override
                public void onEditFocusChange(BaseViewHolder bvh, EditText et,boolean hasFocus){
                    if(onFocusChangeListener != null){
                        onFocusChangeListener.onEditFocusChange(GoodsView.this,et,hasFocus);
                    }
                }

            });

            numberEditView.setOnTouchListener(new NumberEditView.OnEditTouchListener() {
                @Override
                public boolean onEditTouch(BaseViewHolder bvh, EditText et, MotionEvent event) {
                    // With no touch listener the touch is reported as not consumed.
                    return onTouchListener == null ? false : onTouchListener.onEditTouch(GoodsView.this,et,event);
                }
            });

            // The container is cleared so the editor is its only child.
            llGoodsViewCount.removeAllViews();
            llGoodsViewCount.addView(numberEditView.createView());
        }

        // The flag is moved onto the editor and cleared here, so only the first binding after it
        // is set is marked as initial.
        if(isInitData){
            isInitData = false;
            numberEditView.isInitData = true;
        }
        numberEditView.goodsId = String.valueOf(data.getGoods_id());
        numberEditView.goodsName = data.getGoods_name();

        // Limits and stock are set before bindView so they are in place when the count is bound.
        numberEditView.min = data.getBuy_min_limit();
        numberEditView.max = data.getUpper_limit();
        numberEditView.stock = data.getGoods_storage();

        numberEditView.hasFocus = hasFocus;

        numberEditView.setEnabled(data.is_valid());
        numberEditView.bindView(data.getGoods_num());
        // Tip shows only when a promotion cap exists and the count passes a positive can-buy
        // amount; with cap 5, can_buy 3 and goods_num 4 it reads the over-maximum text with 3,
        // while can_buy 0 hides it.
        if (data.getPromotion_upper_limit() > 0) {
            if (data.getGoods_num() > data.getPromotion_can_buy() && data.getPromotion_can_buy() > 0) {
                tv_tip.setVisibility(View.VISIBLE);
                tv_tip.setText(getString(R.string.over_your_current_maximum) + " " + data.getPromotion_can_buy() + "," + getString(R.string.the_over_part_can_not_get_cashback));
            } else {
                tv_tip.setVisibility(View.GONE);
            }
        } else {
            tv_tip.setVisibility(View.GONE);
        }
    }

    /**
     * isActive needs the count within lower_limit and upper_limit, where an upper_limit of zero or
     * less means no cap, and a promotion type other than 9 or 10; lower 2, upper 0 and count 5 is
     * active.
     */
    private void setPromotion() {
        //促销
        boolean isActive = data.getGoods_num() >= data.getLower_limit() && (data.getUpper_limit() <= 0 || data.getGoods_num() <= data.getUpper_limit()) && data.getPromotion_type() != 9 && data.getPromotion_type() != 10;

        String promotionType = StringUtil.get(data.getPromotion());
        tvGoodsViewName.setTextColor(getColor(data.is_valid() ? R.color.c424242 : R.color.cc9c9c9));


        // The name is cleared so the tag icon and name are appended from scratch; if nothing is
        // appended, the plain name is filled in below.
        tvGoodsViewName.setText("");

        if (isActive) {
            switch (groupPromotionType) {
                case 4:
                    // In a package group only the master item carries the package icon.
                    if (data.isIs_master()) {
                        tvGoodsViewName.append(StringUtil.getSpannedString(context, data.getGoods_name(), R.mipmap.package_offer));
                    }
                    break;
                case 5:
                    tvGoodsViewName.append(StringUtil.getSpannedString(context, data.getGoods_name(), R.mipmap.cashback_tag));
                    break;
                default:
                    // The timing cashback tag also needs goods_state 1, while the group-buy tag
                    // does not.
                    if (data.getGoods_state() == 1 && "timing_cashback".equals(promotionType)) {
                        tvGoodsViewName.append(StringUtil.getSpannedString(context, data.getGoods_name(), R.mipmap.cashback_tag));
                    } else if ("groupbuy".equals(promotionType)) {
                        tvGoodsViewName.append(StringUtil.getSpannedString(context, data.getGoods_name(), R.mipmap.quick_sale));
                    }
                    break;
            }
        }


        // Fallback when no tagged name was appended, which includes every inactive promotion.
        if (StringUtil.isEmpty(tvGoodsViewName)) {
            tvGoodsViewName.setText(StringUtil.get(data.getGoods_name()));
        }


        //预售
        boolean isPresale = data.getPromotion_type() == 11;
        // Presale (type 11) overrides the normal display: the notice is hidden, the Pre_sale label
        // and remark tip are shown, the price becomes the presale price and show_price appears
        // struck through with its currency.
        tvGoodsViewOriginPrice.setVisibility(isPresale ? View.VISIBLE : View.GONE);
        if (isPresale) {
            tvGoodsViewError.setVisibility(View.GONE);
            tvGoodsViewPromotion.setVisibility(View.VISIBLE);

            tv_tip.setVisibility(View.VISIBLE);
            tvGoodsViewOriginPrice.setTextColor(getColor(data.is_valid() ? R.color.gray_1 : R.color.cc9c9c9));
            tvGoodsViewPromotion.setText(R.string.Pre_sale);
            tvGoodsViewPrice.setText(StringUtil.get(data.getPresale_price()));
            tvGoodsViewOriginPrice.setText(StringUtil.get(data.getCurrency()) + " " + StringUtil.get(data.getShow_price()));

            tv_tip.setText(StringUtil.get(data.getPromoiton_remark()));
        } else {
            tvGoodsViewPromotion.setVisibility(View.GONE);

            // Only rows in the default group type get a cashback or flash-sale label here.
            if (isActive) {
                switch (groupPromotionType) {
                    case 0://默认
                        if ("cashback".equals(promotionType) && data.getGoods_num() >= data.getLower_limit()) {//返现
                            // The label format depends on the cashback type held in
                            // promotion_info.
                            setTimingCashback(data.getPromotion_info().getCashback_type());
                        } else if ("xianshi".equals(promotionType) && data.getGoods_num() >= data.getLower_limit()) {//闪购
                            // The flash-sale label shows the price drop followed by the currency
                            // and the discount text.
                            tvGoodsViewPromotion.setVisibility(View.VISIBLE);
                            tvGoodsViewPromotion.setBackgroundResource(R.drawable.sharp_goods_dicount_bg);
                            tvGoodsViewPromotion.setTextColor(getColor(R.color.yellow));
                            tvGoodsViewPromotion.setText(PriceUtil.getPriceDisplay(data.getPromotion_info().getDown_price()) + data.getCurrency() + " " + PriceUtil.getStringByid(R.string.discount_upper));
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 返现类型为1则显示固定金额加币种
     * 为2则显示百分比（例：20%）CashBack
     *
     * @param state 返现类型 1 或 2
     */
    private void setTimingCashback(int state) {
        // The label is made visible and styled before the text is chosen, so a state other than 1
        // or 2 keeps whatever text it had.
        tvGoodsViewPromotion.setVisibility(View.VISIBLE);
        tvGoodsViewPromotion.setBackgroundResource(R.drawable.sharp_goods_cashback_nobg);
        tvGoodsViewPromotion.setTextColor(getColor(R.color.category_light));

        switch (state) {
            case 1:
                tvGoodsViewPromotion.setText(PriceUtil.getPriceDisplay(data.getGoods_promotion_amount()) + data.getCurrency() + " " + PriceUtil.getStringByid(R.string.cash_back_upper));
                break;
            case 2:
                // The percent is multiplied by 100 before formatting, so 0.15 is shown as 15
                // percent.
                tvGoodsViewPromotion.setText(GXDoubleUtils.parseDoubleToStr(data.getGoods_promotion_percent() * 100, 2) + "%  " + PriceUtil.getStringByid(R.string.cash_back_upper));
                break;
        }
    }

    /**
     * Sends a Cart/Click tracking event named Cart_Select or Cart_CancelSelect, with the goods id
     * in custom dimension 20.
     */
    public void staticCode(boolean select,String goodId,String operate){
        if(select) {
            TrackHelper.track().dimension(20, goodId).event("Cart", "Click").name("Cart_Select").with(ShopApplicationLike.getInstance().getTracker());
        }else {
            TrackHelper.track().dimension(20, goodId).event("Cart", "Click").name("Cart_CancelSelect").with(ShopApplicationLike.getInstance().getTracker());
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before it is handled.
        VdsAgent.onClick(this, v);
        // Guards clicks that arrive before any bean is bound.
        if (data == null) {
            Log.e(TAG, "onClick  data == null >> return;");
            return;
        }
        switch (v.getId()) {

            case R.id.ivGoodsViewSelect:
                // Same rule as the mark in bindView: only valid items, or any item in edit mode,
                // can be toggled; tracking records the state the item is about to take.
                if (data.is_valid() || isOnEdit) {

                    staticCode(!data.isChecked(),data.getGoods_id()+"",isOnEdit? PriceUtil.getStringByid(R.string.t_edit) : "");
                    data.setChecked(!data.isChecked());

                    if (onCheckChangeListener != null) {
                        onCheckChangeListener.onCheckChange(this, ivGoodsViewSelect, data.isChecked());
                    }
                }
                break;
            case R.id.ivGoodsViewPicture:
            case R.id.tvGoodsViewName:
                // Detail opens only for goods_state 1; the tracking name tells apart taps on the
                // picture and on the name, and dimension 21 carries the goods name.
                if (data.getGoods_state() == 1) {

                    TrackHelper.track().dimension(20, data.getGoods_id()+"").dimension(21, data.getGoods_name()).event("Cart", "Click").
                            name(v.getId() == R.id.ivGoodsViewPicture ? "Cart_ToGoodsDetail By Pic":"Cart_ToGoodsDetail By Name").with(ShopApplicationLike.getInstance().getTracker());


                    // The cart list fragment's class name is passed as the source page.
                    GoodsDetailActivity.goGoodsDetailActivity(context, data.getGoods_id() + "", CartListFragment.class.getName());
                }
                break;


            default:
                break;
        }
    }


    @Override
    public void onEditTextChange(BaseViewHolder bvh, TextView et, int count) {
        // A user edit counts as real data, so the initial-binding flag is dropped before the
        // change is passed on with this holder as the source.
        isInitData = false;
        if(onEditTextChangeListener != null){
            onEditTextChangeListener.onEditTextChange(this,et,count);
        }
    }


}
