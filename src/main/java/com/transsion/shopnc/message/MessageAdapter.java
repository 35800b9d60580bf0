/*
 * Binds Message items to list rows and adds an edit mode that the adapter copies into each row
 * holder just before binding. In edit mode a row tap flips the bound message's selected flag,
 * redraws the row and reports to the data-changed listener. Outside edit mode the tap goes to the
 * item-click listener. Each row's icons, colours and "new" badge follow the message's read state
 * and selection.
 */
package com.transsion.shopnc.message;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;

import zuo.biao.library.base.BaseAdapter;
import zuo.biao.library.base.BaseViewHolder;
import zuo.biao.library.util.TimeUtil;

public class MessageAdapter extends BaseAdapter<Message, MessageAdapter.ViewHolder> {
    /**
     * Copied into a holder only when that holder is bound, so callers set it before refreshing the
     * list for the change to show.
     */
    public boolean onEdit = false;

    public MessageAdapter(Activity context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are message ids, so click and long-click callbacks receive the msg_id as their
        // id.
        return getItem(position).getMsg_id();
    }

    @Override
    public MessageAdapter.ViewHolder createView(int viewType, ViewGroup parent) {
        return new MessageAdapter.ViewHolder(context);
    }

    @Override
    public void bindView(int position, @NonNull MessageAdapter.ViewHolder itemView) {
        // Set before handing over to the base binding, so any rendering it triggers sees the
        // current mode.
        itemView.onEdit = onEdit;
        super.bindView(position, itemView);
    }

    public static class ViewHolder extends BaseViewHolder<Message> {
        /**
         * Holder's own copy of the adapter flag; the click listener reads it at tap time.
         */
        public boolean onEdit = false;
        private boolean selected = false;

        public ImageView ivMessageViewSelect;
        private ImageView ivMessageViewStatus;
        private TextView tvMessageViewTitle;
        private TextView tvMessageViewDetail;
        private TextView tvMessageViewTime;
        public ImageView ivMessageViewNew;

        public ViewHolder(Activity context) {
            super(context, R.layout.message_view);
        }

        @Override
        public View createView() {
            ivMessageViewSelect = (ImageView) findView(R.id.ivMessageViewSelect);
            ivMessageViewStatus = (ImageView) findView(R.id.ivMessageViewStatus);
            tvMessageViewTitle = (TextView) findView(R.id.tvMessageViewTitle);
            tvMessageViewDetail = (TextView) findView(R.id.tvMessageViewDetail);
            tvMessageViewTime = (TextView) findView(R.id.tvMessageViewTime);
            ivMessageViewNew = (ImageView) findView(R.id.ivMessageViewNew);

            // Set up once per created view; it reads data, position and onEdit when tapped, so it
            // always acts on the item bound most recently.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (onEdit){
                        // Flips the flag on the Message itself rather than the holder, so the
                        // selection survives rebinding and is seen by the activity's selected-id
                        // lookup.
                        data.setSelected(! data.getSelected());

                        bindView(data);
                        if (onDataChangedListener != null){
                            onDataChangedListener.onDataChanged(ViewHolder.this);
                        }
                    }else {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(null, v, position, getItemId());
                        }
                    }
                }
            });
            return super.createView();
        }

        @Override
        public void bindView(Message data) {
            super.bindView(data);
            selected = data.getSelected();

            // Only an isRead of exactly "0" counts as unread; any other value, null included, is
            // drawn as read.
            boolean unRead = "0".equals(data.getIsRead());
            ivMessageViewSelect.setVisibility(onEdit ? View.VISIBLE : View.GONE);
            ivMessageViewSelect.setImageResource(selected ? R.mipmap.cart_selected : R.mipmap.cart_notselected);
            ivMessageViewStatus.setImageResource(unRead? R.mipmap.neworder : R.mipmap.order_old);
            // Messages of msg_type 4 show their title; all others show their text.
            tvMessageViewTitle.setText(data.getMsg_type()==4?data.getTitle():data.getText());
            tvMessageViewTitle.setTextColor(getColor(unRead? R.color.c424242 : R.color.c9e9e9e));
            tvMessageViewDetail.setText(data.getSummary());
            tvMessageViewDetail.setTextColor(getColor(unRead? R.color.c9aa5ad : R.color.c9e9e9e));
            // message time is in seconds
            tvMessageViewTime.setText(TimeUtil.getSmartDate(data.getMessage_time() * 1000L));
            tvMessageViewTime.setTextColor(getColor(unRead? R.color.c9aa5ad : R.color.c9e9e9e));
            ivMessageViewNew.setVisibility(unRead ? View.VISIBLE : View.GONE);
        }
    }

}
