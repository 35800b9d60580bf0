/*
 * Renders cashback records as list rows. Each row shows a time followed by a product name or order
 * number, and an amount followed by a currency string. The owner passes the record list and the
 * currency in the constructor. onCreateViewHolder inflates one row layout per holder, and
 * onBindViewHolder fills it from the record at that position.
 */
package com.transsion.shopnc.member.wallet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.transsion.shopnc.R;

import java.util.List;

public class CashBackRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Held as passed in, not copied here; getItemCount and every bind read this same list.
     */
    private List<CashBackBean> list;
    private String currency;//货币类型

    //构造函数
    CashBackRVAdapter(Context context, List<CashBackBean> list, String currency) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.currency = currency;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = mInflater.inflate(R.layout.item_cash_back_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder view = (ItemViewHolder) holder;
        CashBackBean bean = list.get(position);
//        获取  时间 + 商品名称/订单号
        String infoStr = bean.getCreate_time() + " ";
        // TextUtils.isEmpty treats null and "" alike, so the order number is shown whenever the
        // goods name is missing or blank.
        if (TextUtils.isEmpty(bean.getGoods_name())) {
            infoStr += bean.getOrder_sn();
        } else {
            infoStr += bean.getGoods_name();
        }
        view.tvInfo.setText(infoStr);
//        获取金额
        String priceStr = bean.getCashback() + currency;
        // Only amounts strictly above zero get a plus sign. With currency "USD", "5.00" becomes
        // "+5.00USD", while "0" and "-2" stay unsigned. The empty check runs first, so parseDouble
        // is never reached for an empty amount.
        if (!TextUtils.isEmpty(bean.getCashback()) && Double.parseDouble(bean.getCashback()) > 0) {
            priceStr = "+" + priceStr;
        }
        view.tvPriceInfo.setText(priceStr);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the two TextViews once per inflated row, so that rebinding a recycled row does not
     * search the view tree again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvInfo, tvPriceInfo;

        ItemViewHolder(View view) {
            super(view);
            tvInfo = view.findViewById(R.id.tv_info);
            tvPriceInfo = view.findViewById(R.id.tv_price_info);
        }
    }
}
