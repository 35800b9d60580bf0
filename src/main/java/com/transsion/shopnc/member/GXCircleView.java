/*
 * A text view shown as a red badge. The badge is either a fixed small dot or a count whose
 * background depends on the number of digits, and it is hidden for counts of zero or less.
 */
package com.transsion.shopnc.member;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.transsion.shopnc.R;
import com.transsion.shopnc.utils.GXUnitUtil;

public class GXCircleView extends AppCompatTextView {

    public GXCircleView(Context context) {
        super(context);
    }

    public GXCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GXCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The view must sit in a RelativeLayout, since its layout params are cast to that type. For
     * example, num 5 gets the round number background at wrap size. num 12 is over 9, so its
     * height is fixed to dp_15 and it uses the wider rectangle background. num 0 hides the view.
     */
    public void setNum(boolean flag, int num) {
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) this.getLayoutParams();
        if (flag) {
            // Dot size in dp, used for both height and width after conversion with
            // GXUnitUtil.dip2px.
            int circleRadio = 8;
            param.setMargins(GXUnitUtil.dip2px(getContext(), 1), GXUnitUtil.dip2px(getContext(), 6), 0, 0);
            param.height = GXUnitUtil.dip2px(getContext(), circleRadio);
            param.width = GXUnitUtil.dip2px(getContext(), circleRadio);
            this.setText("");
            this.setBackgroundResource(R.drawable.shape_redcircle);
            this.setLayoutParams(param);
            this.setVisibility(View.VISIBLE);
        } else {
            if (num > 0) {
                param.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                param.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                param.setMargins(GXUnitUtil.dip2px(getContext(), 15), GXUnitUtil.dip2px(getContext(), 2), 0, 0);
                this.setText("" + num);
                if (num > 9) {
                    int circleHeight = (int) this.getResources().getDimension(R.dimen.dp_15);
                    param.height = circleHeight;
                    this.setBackgroundResource(R.drawable.shape_redcircle_rectange);
                    this.setLayoutParams(param);
                } else {
                    this.setBackgroundResource(R.drawable.shape_redcircle_num);
                }
                this.setVisibility(View.VISIBLE);
            } else {
                this.setVisibility(View.GONE);
            }
        }
    }
}
