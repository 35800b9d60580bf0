/*
 * Renders one delivery card of an order: a tappable status header, a description, the parcel's
 * goods and a confirm-receipt button. createView looks up the views and registers this holder as
 * the click listener for the header, the "more" text and the confirm button. bindView fills them
 * from the delivery JSON and rebuilds the goods list with a CommonGoodsView per entry. onClick
 * opens DeliveryActivity for the header and hands the confirm tap to the outer
 * onViewClickListener.
 */
package com.transsion.shopnc.widget;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.activity.DeliveryActivity;

import zuo.biao.library.base.BaseViewHolder;
import zuo.biao.library.util.StringUtil;

public class DeliveryView extends BaseViewHolder<JSONObject>{

    public DeliveryView(Activity context) {
        super(context, R.layout.delivery_view);
    }

    public TextView tvDeliveryViewDBR;
    public ViewGroup llDeliveryViewTop;
    public TextView tvDeliveryViewState;
    public TextView tvDeliveryViewRemind;
    public ViewGroup llDeliveryViewContainer;
    public View tvDeliveryViewMore;
    public View tvDeliveryViewConfirm;
    
    public View llDeliveryView;

    @Override
    public View createView() {
        tvDeliveryViewDBR = (TextView) findView(R.id.tvDeliveryViewDBR);
        llDeliveryViewTop = (ViewGroup) findView(R.id.llDeliveryViewTop, this);
        tvDeliveryViewState = (TextView) findView(R.id.tvDeliveryViewState);
        tvDeliveryViewRemind = (TextView) findView(R.id.tvDeliveryViewRemind);
        llDeliveryViewContainer = (ViewGroup) findView(R.id.llDeliveryViewContainer);
        tvDeliveryViewMore = findView(R.id.tvDeliveryViewMore, this);
        tvDeliveryViewConfirm = findView(R.id.tvDeliveryViewConfirm, this);
        return super.createView();
    }

    JSONArray goods_list;
    @Override
    public void bindView(JSONObject object) {
        // A null delivery becomes an empty JSONObject, so the reads below see type 0, confirm
        // false and no goods_list.
        super.bindView(object == null ? new JSONObject() : object);

        int type = data.getIntValue("type");
        // Type 1 shows the tappable status header and hides the remind text; any other type, such
        // as 0 for an empty object, does the reverse. Both texts show desc.
        llDeliveryViewTop.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        tvDeliveryViewRemind.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        tvDeliveryViewConfirm.setVisibility(data.getBooleanValue("confirm") ? View.VISIBLE : View.GONE);
        tvDeliveryViewDBR.setText(StringUtil.get(data.getString("desc")));
        tvDeliveryViewState.setText(StringUtil.get(data.getString("status")));
        tvDeliveryViewRemind.setText(StringUtil.get(data.getString("desc")));

        goods_list = data.getJSONArray("goods_list");
        setList(llDeliveryViewContainer, goods_list, 3);

        //查看更多按钮可见性
        tvDeliveryViewMore.setVisibility(View.GONE);
    }

    //传入ViewGroup和JSONArray设置内容
    private void setList(@NonNull ViewGroup container, JSONArray list, int maxShowCount) {
        // A null list counts as 0. The container is cleared in every case, so rebinding a reused
        // card never keeps rows from the previous delivery.
        int count = list == null ? 0 : list.size();
        container.removeAllViews();
        if (count > 0) {
            for (int i = 0; i < count; i ++) {
                CommonGoodsView cgv = new CommonGoodsView(context);
                container.addView(cgv.createView());
                // Returning true consumes every touch on the goods row, so the row's own
                // onTouchEvent, and any click handling there, never runs.
                cgv.itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return true;
                    }
                });
                cgv.bindView(list.getJSONObject(i));
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.llDeliveryViewTop://跳转物流详情
                // Builds the DeliveryActivity intent from this delivery's rec_id and passes it to
                // toActivity with the argument 1.
                toActivity(DeliveryActivity.createIntent(context, data.getString("rec_id")), 1);
                break;
            case R.id.tvDeliveryViewConfirm://确认收货
                // The confirm action itself is left to whoever set onViewClickListener; with no
                // listener the tap does nothing.
                if (onViewClickListener != null) {
                    onViewClickListener.onViewClick(this, v);
                }
                break;
            default:
                // Other ids, such as the more text, go to the base class handler.
                super.onClick(v);
                break;
        }
    }
}
