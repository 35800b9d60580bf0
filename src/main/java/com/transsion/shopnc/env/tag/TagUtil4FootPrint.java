/*
 * Footprint-page tags: group buy reuses the parent reset, then re-shows the main label with the
 * quick-sale image. This order is needed because super hides the label.
 */
package com.transsion.shopnc.env.tag;

import android.view.View;
import android.widget.TextView;

import com.transsion.shopnc.R;

public class TagUtil4FootPrint extends PromotionTagUtil {
    @Override
    public void setGroupBuy(TextView textView, TextView morenLabel) {
        super.setGroupBuy(textView, morenLabel);
        textView.setVisibility(View.VISIBLE);
        textView.setBackgroundResource(R.mipmap.img_quicksale);
    }
}
