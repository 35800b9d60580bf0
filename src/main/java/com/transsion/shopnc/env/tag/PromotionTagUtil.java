/*
 * Styles promotion labels on goods items. Most setters first call defaultSet, which makes the
 * label invisible (still taking space), hides the optional second label and resets the text to
 * red. Each setter then shows the label with its own background, text and colour. Subclasses
 * override single setters to change the look per page.
 */
package com.transsion.shopnc.env.tag;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.transsion.shopnc.R;
import com.transsion.shopnc.env.PriceUtil;

public class PromotionTagUtil {

    /**
     * The bundle-offer tag uses blue text over its own background, replacing the red set by
     * defaultSet.
     */
    public void setBundling(TextView tvSharpLeftTag, TextView mrivCooltag){
        defaultSet(tvSharpLeftTag, mrivCooltag);
        tvSharpLeftTag.setVisibility(View.VISIBLE);
        tvSharpLeftTag.setText(PriceUtil.getStringByid(R.string.package_offer));
        tvSharpLeftTag.setTextColor(Color.parseColor("#54b1f2"));
        tvSharpLeftTag.setBackgroundResource(R.drawable.sharp_goods_pkg_offer_bg);
    }

    /**
     * Order cashback looks identical to timed cashback.
     */
    public void setOrderCashBack(TextView goodsCashBack, TextView mrivCooltag) {
        setTimingCashBack(goodsCashBack, mrivCooltag);
    }

    public void setTimingCashBack(TextView goodsCashBack, TextView mrivCooltag) {
        defaultSet(goodsCashBack, mrivCooltag);
        goodsCashBack.setVisibility(View.VISIBLE);
        goodsCashBack.setBackgroundResource(R.drawable.sharp_goods_cashback_bg);
        goodsCashBack.setText(PriceUtil.getStringByid(R.string.cash_back_upper));
    }

    /**
     * Skips defaultSet, so any second label is left as it was, and the text comes straight from
     * the caller.
     */
    public void setOrderAcBack(TextView goodsOrderCashBack, String goodsStrongTag) {
        goodsOrderCashBack.setVisibility(View.VISIBLE);
        goodsOrderCashBack.setTextColor(Color.parseColor("#f1453d"));
        goodsOrderCashBack.setBackgroundResource(R.drawable.sharp_goods_cashback_bg);
        goodsOrderCashBack.setText(goodsStrongTag);
    }

    /**
     * Later settings overwrite earlier ones: the plain label, then "<amount><currency> <label>" if
     * the amount is not "0.00", then "<percent> <label>" if the percent is not "0.00%". Amount
     * "5.00", percent "10.00%" shows the percent form.
     */
    public void setCashBack(TextView tvSharpLeftTag, TextView mrivCooltag, String cashback_amount, String cashback_percent,String curStr) {
        defaultSet(tvSharpLeftTag, mrivCooltag);
        tvSharpLeftTag.setVisibility(View.VISIBLE);
        tvSharpLeftTag.setBackgroundResource(R.drawable.sharp_goods_cashback_bg);
        tvSharpLeftTag.setText(PriceUtil.getStringByid(R.string.cash_back_upper));
        if (cashback_amount != null&&!cashback_amount.equals("0.00")) {
            tvSharpLeftTag.setText(String.valueOf(cashback_amount + curStr + " " + PriceUtil.getStringByid(R.string.cash_back_upper)));
        }
        if (cashback_percent != null&&!cashback_percent.equals("0.00%")) {
            tvSharpLeftTag.setText(String.valueOf(cashback_percent + " " + PriceUtil.getStringByid(R.string.cash_back_upper)));
        }
    }

    public void setXianShi(TextView tvSharpLeftTag, TextView mrivCooltag,String cashback_amount,String curStr) {
        defaultSet(tvSharpLeftTag, mrivCooltag);
        tvSharpLeftTag.setVisibility(View.VISIBLE);
        tvSharpLeftTag.setBackgroundResource(R.drawable.sharp_goods_discount_bg);
        tvSharpLeftTag.setTextColor(Color.parseColor("#ffcd45"));
        // An empty or null amount shows the bare discount label. Otherwise it shows the amount,
        // the currency, two spaces and the label.
        if (TextUtils.isEmpty(cashback_amount)){
            tvSharpLeftTag.setText(PriceUtil.getStringByid(R.string.discount_upper));
        }else{
            tvSharpLeftTag.setText(String.valueOf(cashback_amount + curStr + "  " + PriceUtil.getStringByid(R.string.discount_upper)));
        }
    }

    /**
     * Leaves the main label invisible and shows only the second label, when one is given.
     */
    public void setGroupBuy(TextView textView, TextView morenLabel) {
        defaultSet(textView, morenLabel);
        if (morenLabel != null)
            morenLabel.setVisibility(View.VISIBLE);
    }

    /**
     * textView must be non-null, while morenLabel may be null. INVISIBLE keeps the label's space
     * in the layout; GONE removes the second label's space.
     */
    public void defaultSet(TextView textView, TextView morenLabel) {
        textView.setVisibility(View.INVISIBLE);
        if (morenLabel != null)
            morenLabel.setVisibility(View.GONE);
        textView.setTextColor(Color.parseColor("#f1453d"));
    }
}
