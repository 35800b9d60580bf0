/*
 * Binds a list of an order's goods into rows showing name, price and quantity. A row's name comes
 * either from the goods item itself or from its bundle list. Every row opens the order detail
 * screen for the single orderId given to the constructor, tagged with QROrderConfirmActivity's
 * simple name as the caller.
 */
package com.transsion.shopnc.order.qrcode;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.activity.OrderDetailActivity;

import java.util.List;

public class GoodsOfOrderRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<UnreceivedOrderEntity.OrderListBean.ExtendOrderGoodsBean> goodsBeans;
    private String orderId;

  GoodsOfOrderRVAdapter(Context context, List<UnreceivedOrderEntity.OrderListBean.ExtendOrderGoodsBean> goodsBeans, String orderId) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.goodsBeans = goodsBeans;
        this.orderId = orderId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_order_of_goods_list, parent, false);
        // The listener is attached once per created view and uses the adapter's orderId, so every
        // row opens the same order regardless of position.
        view.setOnClickListener(new View.OnClickListener(){
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                goOrderDetails(orderId);
            }
        });
        return new ItemViewHolder(view);
    }

    public void goOrderDetails(String orderId) {
      OrderDetailActivity.goOrderDetailActivity(mContext,orderId, QROrderConfirmActivity.class.getSimpleName());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        UnreceivedOrderEntity.OrderListBean.ExtendOrderGoodsBean orderGoodsBean = goodsBeans.get(position);
        if(null == orderGoodsBean){
            // A null entry returns before any setText, so a recycled view keeps the text from its
            // previous binding.
            return;
        }
        // Currency and price are joined as strings with nothing between them, and quantity gets a
        // pcs suffix; for example, 3 goods show as 3pcs.
        viewHolder.tvPrice.setText(String.valueOf(orderGoodsBean.getCurrency() + orderGoodsBean.getGoods_price()));
        viewHolder.tvPieces.setText(String.valueOf(orderGoodsBean.getGoods_num() + "pcs"));
        // Reset to GONE on each bind because holders are recycled. It becomes visible again only
        // when a bundle has a non-master item.
        viewHolder.tvGoodsAnother.setVisibility(View.GONE);
        if(null != orderGoodsBean.getGoods_name()){
            viewHolder.tvGoodsMain.setText(String.valueOf(orderGoodsBean.getGoods_name()));
        } else if(null != orderGoodsBean.getBl_goods_list() && !orderGoodsBean.getBl_goods_list().isEmpty()){
            // Master items fill the main name, and each non-master item overwrites the secondary
            // line, so only the last one stays visible. Example: master A, then B ×2, then C ×1
            // gives main A and secondary "+ C ×1".
            for (UnreceivedOrderEntity.OrderListBean.ExtendOrderGoodsBean.BlGoodsListBean goodsBean: orderGoodsBean.getBl_goods_list()) {
                if(1 == goodsBean.getIs_master()){
                    viewHolder.tvGoodsMain.setText(String.valueOf(goodsBean.getGoods_name()));
                    continue;
                }
                viewHolder.tvGoodsAnother.setVisibility(View.VISIBLE);
                viewHolder.tvGoodsAnother.setText("+ " +  goodsBean.getGoods_name() + " ×" + goodsBean.getBl_num());
            }
        }else {
            // With neither a name nor bundle items, all three texts are cleared, including the
            // price and quantity set just above.
            viewHolder.tvGoodsMain.setText("");
            viewHolder.tvPrice.setText("");
            viewHolder.tvPieces.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return goodsBeans == null ? 0 : goodsBeans.size();
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView tvGoodsMain;
        TextView tvGoodsAnother;
        TextView tvPrice;
        TextView tvPieces;

        /**
         * Looks up the four text views once so binding does not search the layout again.
         */
        ItemViewHolder(View view) {
            super(view);
            tvGoodsMain = (TextView) view.findViewById(R.id.tvGoodsMain);
            tvGoodsAnother = (TextView) view.findViewById(R.id.tvGoodsAnother);
            tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            tvPieces = (TextView) view.findViewById(R.id.tvPieces);
        }
    }
}
