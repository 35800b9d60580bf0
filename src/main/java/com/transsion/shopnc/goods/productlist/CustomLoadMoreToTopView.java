package com.transsion.shopnc.goods.productlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Footer like CustomLoadMoreView whose "no more data" line, when tapped, takes the list back to
 * its top; a failed page is still retried by a tap.
 */
public class CustomLoadMoreToTopView extends CustomLoadMoreView {

    @Override
    public void convert(BaseViewHolder holder) {
        super.convert(holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewParent parent = v.getParent();
                if (!(parent instanceof RecyclerView)) {
                    return;
                }
                RecyclerView list = (RecyclerView) parent;
                if (getLoadMoreStatus() == STATUS_END) {
                    list.smoothScrollToPosition(0);
                } else if (getLoadMoreStatus() == STATUS_FAIL && list.getAdapter() instanceof BaseQuickAdapter) {
                    ((BaseQuickAdapter) list.getAdapter()).loadMoreComplete();
                }
            }
        });
    }
}
