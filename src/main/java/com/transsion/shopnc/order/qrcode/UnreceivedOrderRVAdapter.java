/*
 * Shows the unreceived orders from one UnreceivedOrderEntity as checkable rows, each with its
 * total, piece count, time and a nested list of goods. The checked state lives on each
 * OrderListBean, so row taps, setAllCheckBox, isAllChecked and getCheckedOrderIds all read and
 * write the same beans. The host passes in the select-all ImageView before any row's check icon is
 * tapped, because the row handler updates that view on every tap before firing the optional
 * ResetCheckStatus callback. Tapping a row's header opens the order detail screen.
 */
package com.transsion.shopnc.order.qrcode;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.activity.OrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class UnreceivedOrderRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private LayoutInflater mInflater;
    private Context context;
    /**
     * Holds the data the adapter reads directly; getItemCount treats a null entity or a null order
     * list as zero rows.
     */
    private UnreceivedOrderEntity unreceivedOrderEntity;
    private ImageView ivAllCheckBox;//全选按钮
    private ResetCheckStatus resetCheckStatus;//条目选中按钮点击后重置全选按钮的接口

    UnreceivedOrderRVAdapter(Context context, UnreceivedOrderEntity unreceivedOrderEntity){
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.unreceivedOrderEntity = unreceivedOrderEntity;
    }

    public void setCheckStatusCallBack(ResetCheckStatus resetCheckStatus){
        this.resetCheckStatus = resetCheckStatus;
    }

    public void setIvAllCheckBox(ImageView ivAllCheckBox){
        this.ivAllCheckBox = ivAllCheckBox;
    }

    /**
     * Returns the live order list, so the caller's changes reach the adapter; for a null entity or
     * list it returns a fresh empty list that the adapter does not keep.
     */
    public List<UnreceivedOrderEntity.OrderListBean> getDatas(){
        if(unreceivedOrderEntity != null && unreceivedOrderEntity.getOrder_list() != null){
            return unreceivedOrderEntity.getOrder_list();
        }else{
            return new ArrayList<>();
        }
    }

    /**
     * Joins the ids of checked orders in list order with commas and no trailing separator, e.g.
     * ids 12 and 15 checked give "12,15"; with nothing checked, or no list, the result is the
     * empty string.
     */
    public String getCheckedOrderIds(){
        String results = "";
        if(unreceivedOrderEntity != null && unreceivedOrderEntity.getOrder_list() != null){
            for(UnreceivedOrderEntity.OrderListBean orderListBean : unreceivedOrderEntity.getOrder_list()){
                if(orderListBean.isChecked()){
                    if(results.equals("")){
                        results =String.valueOf(orderListBean.getOrder_id());
                    }else{
                        results =results + "," + orderListBean.getOrder_id();
                    }
                }
            }
        }
        return results;
    }

    /**
     * Writes the same flag to every bean and then redraws all rows, because onBindViewHolder picks
     * each row's icon from its bean.
     */
    public void setAllCheckBox(boolean checked){
        if(unreceivedOrderEntity != null && unreceivedOrderEntity.getOrder_list() != null){
            for(UnreceivedOrderEntity.OrderListBean orderListBean : unreceivedOrderEntity.getOrder_list()){
                orderListBean.setChecked(checked);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Passes the confirm screen's simple class name as the third argument, next to the order id.
     */
    public void goOrderDetails(String order_id){
        OrderDetailActivity.goOrderDetailActivity(context, order_id,QROrderConfirmActivity.class.getSimpleName());
    }

    /**
     * Stops at the first unchecked bean; an empty or missing list counts as all checked, so the
     * select-all icon shows as selected when there are no orders.
     */
    public boolean isAllChecked(){
        if(unreceivedOrderEntity != null && unreceivedOrderEntity.getOrder_list() != null){
            for(UnreceivedOrderEntity.OrderListBean orderListBean : unreceivedOrderEntity.getOrder_list()){
                if(!orderListBean.isChecked()){
                    return false;
                }
            }
            return true;
        }else{
            return true;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  mInflater.inflate(R.layout.item_unreceived_order_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder viewHolder = (ItemViewHolder)holder;
        // Reads the list without a null check, relying on getItemCount having reported this
        // position from the same list.
        final UnreceivedOrderEntity.OrderListBean bean = unreceivedOrderEntity.getOrder_list().get(position);

        if(bean != null){
            //选中状态
            if(bean.isChecked()){
                viewHolder.ivCheck.setImageResource(R.mipmap.cb_selected);
            }else{
                viewHolder.ivCheck.setImageResource(R.mipmap.cb_unselected);
            }

            View.OnClickListener clickListener = new View.OnClickListener(){
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    goOrderDetails(bean.getOrder_id());
                }
            };

            viewHolder.lineTitle.setOnClickListener(clickListener);
            //勾选
            viewHolder.ivCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The bean captured at bind time is flipped first, so both the row icon and
                    // the isAllChecked scan below see the new state.
                    bean.setChecked(!bean.isChecked());
                    if(bean.isChecked()){
                        viewHolder.ivCheck.setImageResource(R.mipmap.cb_selected);
                    }else{
                        viewHolder.ivCheck.setImageResource(R.mipmap.cb_unselected);
                    }

                    // Rescans the whole list after every toggle so the select-all icon follows
                    // single-row changes, e.g. unchecking one of three checked rows turns it to
                    // unselected.
                    if(isAllChecked()){
                        ivAllCheckBox.setImageResource(R.mipmap.cb_selected);
                    }else{
                        ivAllCheckBox.setImageResource(R.mipmap.cb_unselected);
                    }

                    if(resetCheckStatus != null){
                        resetCheckStatus.changStatus();
                    }
                }
            });
            //总价
            if(bean.getCurrency() == null || bean.getOrder_amount() == null){
                viewHolder.tvTotalMoney.setText("");
            }else{
                viewHolder.tvTotalMoney.setText(String.valueOf(bean.getCurrency() + " " + bean.getOrder_amount()));
            }
            //件数
            if(bean.getGoods_count() == 0){
                viewHolder.tvPieces.setText("");
            }else{
                viewHolder.tvPieces.setText(String.valueOf(bean.getGoods_count() + "pcs"));
            }
            //时间
            if(bean.getAdd_time() == null){
                viewHolder.tvTime.setText("");
            }else{
                 viewHolder.tvTime.setText(String.valueOf(bean.getAdd_time()));
            }

            //产品列表
            if(bean.getExtend_order_goods() != null){
                // A new layout manager and goods adapter are created on every bind, keyed to this
                // order's id.
                LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
                viewHolder.recyclerView.setLayoutManager(mLinearLayoutManager);

                GoodsOfOrderRVAdapter goodsOfOrderRVAdapter = new GoodsOfOrderRVAdapter(context, bean.getExtend_order_goods() ,bean.getOrder_id());
                viewHolder.recyclerView.setAdapter(goodsOfOrderRVAdapter);
            }else{
                // Clearing the adapter keeps a recycled holder from still showing the goods of the
                // order it held before.
                viewHolder.recyclerView.setAdapter(null);
            }
        }

    }

    @Override
    public int getItemCount() {
        return unreceivedOrderEntity == null ? 0 : (unreceivedOrderEntity.getOrder_list() == null ? 0 : unreceivedOrderEntity.getOrder_list().size());
    }

    /**
     * Looks up the row's views once when the holder is created; lineTitle is the header that opens
     * the order details.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView tvPieces;
        TextView tvTotalMoney;
        TextView tvTime;
        RecyclerView recyclerView;
        ImageView ivCheck;
        LinearLayout lineTitle;
        ItemViewHolder(View view){
            super(view);
            ivCheck = (ImageView) view.findViewById(R.id.ivCheck);
            tvTotalMoney = (TextView)view.findViewById(R.id.tvTotalMoney);
            tvPieces = (TextView)view.findViewById(R.id.tvPieces);
            tvTime = (TextView)view.findViewById(R.id.tvTime);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            lineTitle = (LinearLayout)view.findViewById(R.id.line_unreceive_order);
        }
    }
}
