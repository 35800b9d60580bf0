package com.transsion.shopnc.goods.productlist;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.transsion.shopnc.R;

/**
 * The lists' footer while paging: "loading", "load failed" (tap to retry) or "no more data".
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
