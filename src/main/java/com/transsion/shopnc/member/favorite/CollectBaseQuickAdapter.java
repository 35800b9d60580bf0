/*
 * Shows each favorited goods item as a row with its image, its price or a "coming soon" label, its
 * name and promotion tags, and lets the user open the item or delete it. Deleting asks for
 * confirmation in a dialog and then getCode posts the request. The network callback only sends
 * messages to the handler, so any row removal or error dialog happens there. On success the
 * handler either calls a registered listener or removes the saved item from mData. The context
 * field is taken from a bound row, so the dialogs rely on convert having run at least once.
 */
package com.transsion.shopnc.member.favorite;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.tag.TagUtil4FavoritePage;
import com.transsion.shopnc.env.widget.GXDialog;
import com.transsion.shopnc.goods.detail.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectBaseQuickAdapter extends BaseQuickAdapter<Status, BaseViewHolder> {
    /**
     * Set from the image view each time a row is bound. The delete dialog and the handler's error
     * dialog both build with it.
     */
    Context context;

    public CollectBaseQuickAdapter() {
        // Every row inflates layout_items. No list is passed here; rows come from refresh.
        super(R.layout.layout_items, null);
    }

    /**
     * When set, a successful delete calls onSuccess instead of removing the row inside this
     * adapter.
     */
    public interface DelFavoriteGoodsReqListener {
        void onSuccess();
    }

    private DelFavoriteGoodsReqListener delFavoriteGoodsReqListener;

    public void setDelFavoriteGoodsReqListener(DelFavoriteGoodsReqListener delFavoriteGoodsReqListener) {
        this.delFavoriteGoodsReqListener = delFavoriteGoodsReqListener;
    }

    @Override
    protected void convert(final BaseViewHolder viewHolder, final Status item) {
        ImageView imageView = viewHolder.getView(R.id.iv_item);
        context = imageView.getContext();
        Glide.with(context).load(item.getGoods_image_url()).into(imageView);
        // A non-null show_price overrides goods_price for both the number check and the displayed
        // text.
        String price = item.getGoods_price();
        if (item.getShow_price() != null) {
            price = item.getShow_price();
        }

        // Stays 0 when the price is null or not numeric, since parseDouble throws and both catches
        // swallow it. For example "abc" becomes 0 and the row shows "coming soon".
        double promotion_price = 0;
        try {
            promotion_price = Double.parseDouble(price);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewHolder.setText(R.id.tvCurrency, item.getCurrency());
        // Zero or negative counts as no price: "0.00" shows the coming-soon text with the currency
        // hidden. "12.5" is shown exactly as the string was received, with the currency visible.
        if (promotion_price <= 0) {
            viewHolder.setText(R.id.tv_price, R.string.coming_soon);
            viewHolder.setGone(R.id.tvCurrency, false);
        } else {
            viewHolder.setText(R.id.tv_price, price);
            viewHolder.setVisible(R.id.tvCurrency, true);
        }
        viewHolder.setText(R.id.tv_name, item.getGoods_name());
        LinearLayout ll_delete = viewHolder.getView(R.id.ll_delete);
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                GXDialog.Builder cancelOrder = new GXDialog.Builder(context);
                GXDialog dialog = cancelOrder.create(
                        PriceUtil.getStringByid(R.string.are_you_sure) + "?",
                        PriceUtil.getStringByid(R.string.yes),
                        PriceUtil.getStringByid(R.string.t_cancel),
                        new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                Map<String, String> postdata = new HashMap<String, String>();
                                // The delete request carries the session key plus both the
                                // favorite id and the goods id of this row's item.
                                postdata.put("key", HttpNetwork.key);
                                postdata.put("fav_id", item.getFav_id());
                                postdata.put("goods_id", item.getGoods_id());
                                // The row position is read at click time; getCode keeps the item
                                // at it, so the handler removes that item wherever it is then.
                                getCode(postdata, viewHolder.getPosition());

                            }
                        }

                );
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Map<String, String> postdata = new HashMap<>();
                postdata.put("key", HttpNetwork.key);
                postdata.put("fav_id", item.getFav_id());
                postdata.put("goods_id", item.getGoods_id());
                // The tapped image opens the goods detail screen, with "FavoriteActivity" passed
                // as the source.
                GoodsDetailActivity.goGoodsDetailActivity(context, item.getGoods_id(), "FavoriteActivity");
            }
        });
        setTagForPromotion(viewHolder, item);
    }

    // Set a tag for favorite page for promotion
    private void setTagForPromotion(BaseViewHolder viewHolder, Status item) {

        TextView promotionTag = (TextView) viewHolder.getView(R.id.promotionTag);
        TextView promotionRectTag = (TextView) viewHolder.getView(R.id.promotionRectTag);
        TagUtil4FavoritePage util = new TagUtil4FavoritePage();
        // Both tags go through defaultSet before any branch. That way a recycled row starts from
        // the same state even when the new item has no promotion or a type matched by none of the
        // branches.
        util.defaultSet(promotionTag, promotionRectTag);

        if (item.getPromotion() != null) {
            String type = item.getPromotion().getType();

            if (type.equals("groupbuy")) {
                util.setGroupBuy(promotionTag, promotionRectTag);
            } else if (type.equals("xianshi")) {
                // Only the xianshi branch turns a null down price or currency into an empty
                // string. The cashback branch passes its values through unchanged, nulls included.
                String down_price = item.getPromotion().getDown_price() == null ? "" : item.getPromotion().getDown_price();
                String currency = item.getCurrency() == null ? "" : item.getCurrency();
                util.setXianShi(promotionTag, promotionRectTag, down_price, currency);
            } else if (type.equals("cashback")) {
                String cashbackAmount = item.getPromotion().getCashback_amount();
                String percent = item.getPromotion().getCashback_percent();
                String currency = item.getCurrency();
                util.setCashBack(promotionTag, promotionRectTag, cashbackAmount, percent, currency);
            } else if (type.equals("timing_cashback")) {
                util.setTimingCashBack(promotionTag, promotionRectTag);
            } else if (type.equals("order_cashback")) {
                util.setOrderCashBack(promotionTag, promotionRectTag);
            } else if (type.equals("bundling")) {
                util.setBundling(promotionTag, promotionRectTag);
            }


            // Checked after the type branches and only when a promotion object exists. A type of 9
            // or 10 adds the setOrderAcBack tag on top of whatever the type string set.
            int promotionType = item.getPromotion_type();

            if (promotionType == 9 || promotionType == 10) {
                util.setOrderAcBack(promotionTag, item.getPromotion_new());
            }
        }

    }

    /**
     * The no-argument Handler runs on the looper of the thread that creates the adapter. Network
     * callbacks post here so that row removal and dialogs run there. Message 0 means a confirmed
     * delete and 1 means a network failure.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    // When a listener is set, it handles the success and the row is not removed
                    // here. Without a listener, the saved item's row is removed locally.
                    if (delFavoriteGoodsReqListener != null) {
                        delFavoriteGoodsReqListener.onSuccess();
                    } else {
                        // msg.obj holds the item that was at the position given to getCode; it is
                        // looked up again so earlier removals or a refresh do not shift it.
                        int index = mData.indexOf(msg.obj);
                        if (index >= 0) {
                            remove(index);
                        }
                    }
                    break;
                // A network failure shows a one-button dialog whose click does nothing beyond the
                // analytics call.
                case 1:
                    GXDialog.Builder builder = new GXDialog.Builder(context);
                    GXDialog dialog = builder.create(PriceUtil.getStringByid(R.string.net_is_error_please_try_again), PriceUtil.getStringByid(R.string.ok_upper), null, new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                        }
                    });
                    dialog.show();
                    VdsAgent.showDialog((Dialog) dialog);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The item is looked up by position now, before the request, and kept as the message object.
     * For example, position 3 of a 5-item list saves mData.get(3). An out-of-range position saves
     * null, which the handler's indexOf does not find in a list without nulls, so nothing is
     * removed.
     */
    public void getCode(Map<String, String> postdata, final int deleteItem_id) {
        final Status deleteItem = deleteItem_id >= 0 && deleteItem_id < mData.size() ? mData.get(deleteItem_id) : null;
        HttpNetwork.asyncPost(ApiUrl.getFavoriteDelUrl(), postdata, new HttpCallback() {

            @Override
            public void onFailure(int errCode, Exception e) {
                handler.sendEmptyMessage(1);

            }

            @Override
            public void onSuccess(String body) {

                try {
                    JSONObject jsonObject = new JSONObject(body);

                    // optInt gives 0 when "code" is missing, so such replies are treated like any
                    // non-200 code. Neither case sends a message, and a body that is not JSON is
                    // only logged.
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        Message message = handler.obtainMessage();
                        message.what = 0;
                        message.obj = deleteItem;
                        handler.sendMessage(message);
                    }
                } catch (JSONException jsonE) {
                    jsonE.printStackTrace();
                }
            }
        });
    }

    public void refresh(List<Status> statuses) {
        // Copies into a new list, so remove() never changes the caller's list and later changes to
        // that list do not reach the rows. A null input gives an empty list.
        mData = statuses == null ? new ArrayList<Status>() : new ArrayList<>(statuses);
        notifyDataSetChanged();
    }
}
