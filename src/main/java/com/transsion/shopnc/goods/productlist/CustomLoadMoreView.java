package com.transsion.shopnc.goods.productlist;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.transsion.shopnc.R;

/**
 * The lists' paging footer in the app's words and colours: loading, load failed (tap to retry)
 * or no more data.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public void convert(BaseViewHolder holder) {
        TextView view = (TextView) holder.itemView;
        int status = getLoadMoreStatus();
        view.setText(status == STATUS_FAIL ? R.string.load_failed
                : status == STATUS_END ? R.string.pullrefresh_no_more : R.string.pullrefresh_loding);
        view.setTextColor(view.getResources().getColor(status == STATUS_FAIL ? R.color.cf1453d : R.color.c9e9e9e));
    }
}
