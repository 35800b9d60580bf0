package com.transsion.shopnc.goods.productlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import com.chad.library.adapter.base.BaseViewHolder;
import com.transsion.shopnc.R;

/**
 * Footer like CustomLoadMoreView whose "no more data" line takes the list back to its top.
 */
public class CustomLoadMoreToTopView extends CustomLoadMoreView {

    @Override
    public void convert(BaseViewHolder holder) {
        super.convert(holder);
        holder.getView(R.id.load_more_load_end_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewParent parent = v.getParent();
                while (parent != null && !(parent instanceof RecyclerView)) {
                    parent = parent.getParent();
                }
                if (parent != null) {
                    ((RecyclerView) parent).smoothScrollToPosition(0);
                }
            }
        });
    }
}
