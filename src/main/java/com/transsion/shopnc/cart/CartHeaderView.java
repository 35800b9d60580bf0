/*
 * Draws the header row above one cart promotion group and, for package promotions, hosts a
 * quantity editor. bindView picks the layout from the promotion type: the row is hidden for type
 * 0, type 5 shows a tappable cash-back strip and stops there, and any other type shows either a
 * selectable package with price and count or a sentence about cash-back progress. setCount creates
 * one NumberEditView on first use, wires its callbacks so they report this holder, and pushes
 * limits, stock and the count into it. Clicks toggle the group's check state or open the cash-back
 * page, and isOnEdit chooses which check state is read and written.
 */
package com.transsion.shopnc.cart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.activity.CashBackActivity;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.env.StatisticsUtil;

import java.util.List;

import zuo.biao.library.base.BaseViewHolder;
import zuo.biao.library.util.Log;
import zuo.biao.library.util.StringUtil;

public class CartHeaderView extends BaseViewHolder<Cart> implements NumberEditView.OnEditTextChangeListener {
    private static final String TAG = "CartHeaderView";

    //UI显示区（头部）
    public View llCartHeaderView;
    public ImageView ivCartHeaderViewSelect;
    public TextView tvCartHeaderViewName;
    public TextView tvCartHeaderViewCurrency, tvCartHeaderViewPrice;
    public ViewGroup llCartHeaderViewCount;
    public TextView tvCartHeaderViewCount;
    public NumberEditView numberEditView;

    public ViewGroup llCartHeaderViewNewCashBack;
    public TextView tvCartHeaderViewNewCashBack;
    public TextView tv_promotion;


    private NumberEditView.OnEditTextChangeListener onEditTextChangeListener;
    public int storePosition = 0;
    /**
     * Starts true; setCount hands it to the editor once and then clears it, and a click on the
     * select icon or an edit in the editor also clears it.
     */
    public boolean isInitData = true;
    /**
     * When true, every isChecked and setChecked call here passes false instead of true, and the
     * select icon can be toggled even for an invalid package.
     */
    public boolean isOnEdit = false;
    /**
     * Copied into the editor on each setCount, so it must be set before bindView if focus should
     * survive a rebind.
     */
    public boolean hasFocus = false;

    public CartHeaderView setOnCheckChangeListener(GoodsView.OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
        return this;
    }

    private GoodsView.OnCheckChangeListener onCheckChangeListener;

    public CartHeaderView setOnEditTextChangeListener(NumberEditView.OnEditTextChangeListener l) {
        onEditTextChangeListener = l;
        return this;
    }

    public CartHeaderView setOnFocusChangeListener(NumberEditView.OnEditFocusChangeTouchListener l) {
        onFocusChangeListener = l;
        return this;
    }

    private NumberEditView.OnEditFocusChangeTouchListener onFocusChangeListener;

    public CartHeaderView setOnTouchListener(NumberEditView.OnEditTouchListener l) {
        onTouchListener = l;
        return this;
    }

    private NumberEditView.OnEditTouchListener onTouchListener;
    /**
     * Set from outside; bindView passes it through StringUtil.get before putting it into any text.
     */
    public String currency = "";

    public CartHeaderView(Activity context) {
        super(context, R.layout.cart_header_view);
    }

    @Override
    public View createView() {
        llCartHeaderView = findView(R.id.llCartHeaderView);
        // Only the two views found with this as listener, the select icon and the cash-back strip,
        // are handled in onClick.
        ivCartHeaderViewSelect = (ImageView) findView(R.id.ivCartHeaderViewSelect, this);
        tvCartHeaderViewName = (TextView) findView(R.id.tvCartHeaderViewName);
        tvCartHeaderViewCurrency = (TextView) findView(R.id.tvCartHeaderViewCurrency);
        tvCartHeaderViewPrice = (TextView) findView(R.id.tvCartHeaderViewPrice);

        tvCartHeaderViewCount = (TextView) findView(R.id.tvCartHeaderViewCount);
        llCartHeaderViewCount = (ViewGroup) findView(R.id.llCartHeaderViewCount);

        llCartHeaderViewNewCashBack = (ViewGroup) findView(R.id.llCartHeaderViewNewCashBack, this);
        tvCartHeaderViewNewCashBack = (TextView) findView(R.id.tvCartHeaderViewNewCashBack);
        tv_promotion = (TextView) findView(R.id.tv_promotion);
        return super.createView();

    }

    @Override
    @SuppressLint("DefaultLocale")
    public void bindView(Cart cart) {
        // A null cart is swapped for an empty Cart, so data is never null in the code below.
        super.bindView(cart == null ? new Cart() : cart);

        // Promotion type 0 hides the whole header; nothing else is bound in that case.
        boolean hasPromotion = data.getPromotionType() != 0;
        llCartHeaderView.setVisibility(hasPromotion? View.VISIBLE: View.GONE);
        if (hasPromotion) {
            boolean isNewCashBack = data.getPromotionType() == 5 ? true : false;

            llCartHeaderViewNewCashBack.setVisibility(isNewCashBack ? View.VISIBLE : View.GONE);
            tvCartHeaderViewNewCashBack.setText(StringUtil.get(data.getPromotion_info().getRules_text()));
            // Only the first goods item is read: if its promotion_type is 9 or 10 the promotion's
            // own name is shown, otherwise the fixed cash-back label.
            if (((Cart.GoodsBean)((Cart)data).getGoods().get(0)).getPromotion_type() == 9 ||
                    ((Cart.GoodsBean)((Cart)data).getGoods().get(0)).getPromotion_type() == 10){
                tv_promotion.setText(data.getPromotionName());
            }else {
                tv_promotion.setText(getString(R.string.cash_back_upper));
            }


            // The new cash-back layout hides the select icon but keeps its space, then returns, so
            // the name, price and count views are not rebound for this type.
            if (isNewCashBack){
                ivCartHeaderViewSelect.setVisibility(View.INVISIBLE);
                return;
            }

            // An invalid package gets a grey background; every other header gets white.
            itemView.setBackgroundResource(data.isPackage() && !data.is_valid() ? R.color.cf3f3f3 : R.color.white);
            
            // getName gives a label only for types 4 and 5, and type 5 has already returned, so
            // only type 4 gets a non-empty label here, e.g. "【Package】:".
            tvCartHeaderViewName.setText("【" + getName(data.getPromotionType()) + "】:");

            // For a package exactly one of these two is shown: the notice text if it is invalid,
            // the count editor if it is valid; for anything else neither is shown.
            tvCartHeaderViewCount.setVisibility(data.isPackage() && !data.is_valid() ? View.VISIBLE : View.GONE);
            llCartHeaderViewCount.setVisibility(data.isPackage() && data.is_valid() ? View.VISIBLE : View.GONE);

            ivCartHeaderViewSelect.setVisibility(data.isPackage() ? View.VISIBLE : View.INVISIBLE);
            tvCartHeaderViewCurrency.setVisibility(data.isPackage() ? View.VISIBLE : View.GONE);
            tvCartHeaderViewPrice.setVisibility(data.isPackage() ? View.VISIBLE : View.GONE);
            currency = StringUtil.get(currency);
            if (data.isPackage()) {
                // The icon shows as chosen only when the group is checked and it is either being
                // edited or valid, which matches the condition onClick uses to allow a toggle.
                ivCartHeaderViewSelect.setImageResource((isOnEdit || data.is_valid()) && data.isChecked(!isOnEdit) ? R.mipmap.cart_choose : R.mipmap.cart_nochoose);
                tvCartHeaderViewCurrency.setText(currency);
                tvCartHeaderViewPrice.setText(PriceUtil.getPriceDisplay((data.getShow_price())));
                tvCartHeaderViewPrice.setTextColor(getColor(data.is_valid() ? R.color.red : R.color.c9e9e9e));
                tvCartHeaderViewName.setTextColor(getColor(data.is_valid() ? R.color.red : R.color.pink));
                if (!data.is_valid()) {
                    tvCartHeaderViewCount.setText(StringUtil.get(data.getNotice()));
                } else {
                    // The editor is built and bound only for valid packages, so numberEditView can
                    // stay null when no valid package has been shown.
                    setCount();
                }

            } else {
                // For a cash-back ladder, the sentence is appended after the bracketed name set
                // above.
                Cart.PromotionInfo p = data.getPromotion_info();
                Integer cur = p.getCurrent_step();
                // max is the index of the last step, e.g. 3 steps give max 2; when cur reaches 2
                // the top step is reached and no "spend more" part is added.
                int max = p.getStep().size() - 1 ;
                // A null or negative current step means no tier has been reached yet, so only the
                // prompt to spend more is shown.
                if (cur == null || cur < 0) {
                    tvCartHeaderViewName.append(PriceUtil.getStringByid(R.string.spend) + " " + PriceUtil.getPriceDisplay(p.getBuy_again_amount()) + " " + PriceUtil.getStringByid(R.string.more)
                            + " " + currency + ", " + PriceUtil.getStringByid(R.string.get_the_cash_back_of) + " " + currency + StringUtil.getPrice(p.getNext_promotion_amount()));
                } else {
                    tvCartHeaderViewName.append(currency + PriceUtil.getPriceDisplay(p.getCurrent_promotion_amount()) + " " + PriceUtil.getStringByid(R.string.cash_back_for_the_purchased_goods) + ".");
                    if (cur < max) {
                        tvCartHeaderViewName.append(" " + PriceUtil.getStringByid(R.string.spend) + " " + PriceUtil.getPriceDisplay(p.getBuy_again_amount()) + " " + PriceUtil.getStringByid(R.string.more)
                                + " " + currency + ", " + PriceUtil.getStringByid(R.string.get_a_plus_of) + " " + currency + PriceUtil.getPriceDisplay(p.getNext_promotion_amount()) + " " + PriceUtil.getStringByid(R.string.cash_back_lower_case) + "!");
                    }
                }
            }

        }
    }

    /**
     * Creates the editor on first call and reuses it later; the container is emptied first so it
     * only ever holds this one editor view.
     */
    private void setCount() {
        if (numberEditView == null) {
            numberEditView = new NumberEditView(context);
            numberEditView.setOnEditTextChangeListener(this);
            // Focus and touch callbacks are wrapped so outside listeners receive this
            // CartHeaderView as the holder instead of the editor.
            numberEditView.setOnFocusChangeListener(new NumberEditView.OnEditFocusChangeTouchListener() {
                @Override
                public void onEditFocusChange(BaseViewHolder bvh, EditText et, boolean hasFocus) {
                    if (onFocusChangeListener != null) {
                        onFocusChangeListener.onEditFocusChange(CartHeaderView.this, et, hasFocus);
                    }
                }
            });
            numberEditView.setOnTouchListener(new NumberEditView.OnEditTouchListener() {
                @Override
                public boolean onEditTouch(BaseViewHolder bvh, EditText et, MotionEvent event) {
                    // With no listener the touch is not consumed.
                    return onTouchListener == null ? false : onTouchListener.onEditTouch(CartHeaderView.this, et, event);
                }
            });
            llCartHeaderViewCount.removeAllViews();
            llCartHeaderViewCount.addView(numberEditView.createView());
        }
        if (isInitData) {
            isInitData = false;
            numberEditView.isInitData = true;
        }
        // Limits and stock are assigned before bindView, so they are already in place when the
        // count is bound.
        numberEditView.min = data.getLower_limit();
        numberEditView.max = data.getUpper_limit();
        numberEditView.stock = data.getGoods_storage();

        numberEditView.hasFocus = hasFocus;
        numberEditView.setEnabled(data.is_valid());

        numberEditView.bindView(data.getCount());
        //购物车数量编辑框统计
        getGoodsIdName();
    }
    
    /**
     * Joins the names and ids of the checked, non-null goods with commas and removes the trailing
     * comma, e.g. ids 12 and 34 give "12,34,", which becomes "12,34"; with nothing checked both
     * stay empty.
     */
    private void getGoodsIdName(){
        //编辑前商品名称和id集合
        String goodsName = "";
        String goodsId = "";

        List<Cart.GoodsBean> goodsBeans = ((Cart) data ).getGoods();
        for (Cart.GoodsBean goods : goodsBeans) {
            if (goods == null) {
                continue;
            }

            if (goods.isChecked()){
                goodsName += goods.getGoods_name() + ",";
                goodsId += goods.getGoods_id() + ",";
            }
        }
        //去掉末尾的逗号
        numberEditView.goodsName = goodsName.isEmpty() ? goodsName : goodsName.substring(0, goodsName.length() - 1);
        numberEditView.goodsId = goodsId.isEmpty() ? goodsId : goodsId.substring(0, goodsId.length() - 1);


    }


    /**
     * Any type other than 4 or 5 gives an empty label.
     */
    private String getName(int promotionType) {
        switch (promotionType) {
            case 4:
                return PriceUtil.getStringByid(R.string.package_upper);
            case 5:
                return PriceUtil.getStringByid(R.string.cash_back_upper);
        }
        return "";
    }




    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Clicks that arrive before any data is bound are logged and ignored.
        if (data == null) {
            Log.e(TAG, "onClick  data == null >> return;");
            return;
        }
        switch (v.getId()) {
            case R.id.ivCartHeaderViewSelect:
                // A toggle is allowed while editing, or when the package is valid; otherwise the
                // click does nothing.
                if (isOnEdit || data.is_valid()) {
                    // The event label records the state before the toggle.
                    StatisticsUtil.clickEvent("Cart","CartHeaderView" + (data.isChecked(!isOnEdit) ? "selected" : "unselected"), data.getCart_id() + "", 1.0F);
                    isInitData = false;
                    // Flips the state chosen by !isOnEdit, then the listener receives the new
                    // value read back from data.
                    data.setChecked(!data.isChecked(!isOnEdit), !isOnEdit);
                    if (onCheckChangeListener != null) {
                        onCheckChangeListener.onCheckChange(this, ivCartHeaderViewSelect, data.isChecked(!isOnEdit));
                    }
                }
                break;
            case R.id.llCartHeaderViewNewCashBack:
                //点击跳转新满返活动页面
                toActivity(CashBackActivity.createIntent(context, data.getPromotion_info().getPromotion_id(), data.getPromotion_info().getCashback_group_id(),"CartListFragment"));
                break;
        }
    }

    @Override
    public void onEditTextChange(BaseViewHolder bvh, TextView et, int position) {
        isInitData = false;
        if (onEditTextChangeListener != null) {
            onEditTextChangeListener.onEditTextChange(this, et, position);
        }
    }
}
