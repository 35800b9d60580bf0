// Stand-in for the RecyclerView adapter helper's load-more row (2.x API), written from the app's calls.
package com.chad.library.adapter.base.loadmore;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

/** The row under the data: loading, failed (tap to retry) or no more. Subclasses may restyle it. */
public class LoadMoreView {
    public static final int STATUS_DEFAULT = 1, STATUS_LOADING = 2, STATUS_FAIL = 3, STATUS_END = 4;
    private int status = STATUS_DEFAULT;

    public void setLoadMoreStatus(int status) {
        this.status = status;
    }

    public int getLoadMoreStatus() {
        return status;
    }

    public TextView createView(ViewGroup parent) {
        TextView v = new TextView(parent.getContext());
        v.setGravity(Gravity.CENTER);
        v.setMinHeight((int) (40 * parent.getResources().getDisplayMetrics().density));
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    public void convert(BaseViewHolder holder) {
        ((TextView) holder.itemView).setText(status == STATUS_FAIL ? "Load failed, tap to retry"
                : status == STATUS_END ? "No more data" : "Loading...");
    }
}
