/*
 * Binds browsing-history entries to list rows. Each row shows a name, a currency, a price or a
 * coming-soon label, a product image and a promotion tag, and it forwards clicks to one listener.
 * The adapter copies its listener into every holder at bind time and hides the divider on the last
 * row. The holder's bindView fills the views that createView looked up, then picks the promotion
 * tag from the item's promotion type string and its numeric promotion_type.
 */
package com.transsion.shopnc.member.history;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.env.tag.TagUtil4FootPrint;

import zuo.biao.library.base.BaseAdapter;
import zuo.biao.library.base.BaseViewHolder;
import zuo.biao.library.util.StringUtil;

/**浏览历史适配器
 */
public class BrowseAdapter extends BaseAdapter<Browse, BrowseAdapter.ViewHolder> {

    /**
     * Per adapter, so each BrowseAdapter's rows call the listener set last on that adapter.
     */
    private onClickInterface onClickInterface;

    public void setCheckInterface(onClickInterface listener) {
        onClickInterface = listener;
    }

    public interface onClickInterface {
        void onClickInterface(Browse browse);
    }

	public BrowseAdapter(Activity context) {
		super(context);
	}

	@Override
	public ViewHolder createView(int position, ViewGroup parent) {
		return new ViewHolder(context);
	}
	
    /**
     * Row id is the goods id, so getGoods_id must hold a decimal long or parseLong throws
     * NumberFormatException.
     */
    @Override
    public long getItemId(int position) {
        return Long.parseLong(getItem(position).getGoods_id());
    }

	@Override
	public void bindView(int position, ViewHolder holder) {
		// Copied on every bind, so a listener set after a row was bound reaches that row only once
		// it is bound again.
		holder.onClickInterface = onClickInterface;
		super.bindView(position, holder);
		// The divider shows on all rows but the last, and INVISIBLE keeps its space. With 3 items,
		// positions 0 and 1 show it and position 2 hides it.
		holder.vBrowseItemDivider.setVisibility(position < getCount() - 1 ? View.VISIBLE : View.INVISIBLE);
	}

	public static class ViewHolder extends BaseViewHolder<Browse> {

		public LinearLayout llBrowse;
		public ImageView ivBrowseItemPicture;
		public TextView tvBrowseItemName;
		public TextView tvBrowseItemPrice;
		public TextView tvBrowseItemCurrency;
		public View vBrowseItemDivider;
		public TextView promotionTag;
		private onClickInterface onClickInterface;

		public ViewHolder(Activity context) {
			super(context, R.layout.item_browse);
		}

		@Override
		public View createView() {
            // Views are looked up before super.createView() returns the inflated root, so bindView
            // can rely on these fields.
            llBrowse =  (LinearLayout) findView(R.id.llBrowse);
			ivBrowseItemPicture = (ImageView) findView(R.id.ivBrowseItemPicture);
			tvBrowseItemName = (TextView) findView(R.id.tvBrowseItemName);
			tvBrowseItemCurrency = (TextView) findView(R.id.tvBrowseItemCurrency);
			tvBrowseItemPrice = (TextView) findView(R.id.tvBrowseItemPrice);
			vBrowseItemDivider = findView(R.id.vBrowseItemDivider);
			promotionTag = (TextView) findView(R.id.promotionTag);
			return super.createView();
		}

		@Override
		public void bindView(final Browse item) {
			super.bindView(item);
			tvBrowseItemName.setText(StringUtil.get(item.getGoods_name()));
			tvBrowseItemCurrency.setText(StringUtil.get(item.getCurrency()));
			// A show_price of 0 or below, such as "0" or "-1", shows the coming_soon string, while
			// "12.5" goes through PriceUtil. The value must parse as a double or parseDouble
			// throws.
			tvBrowseItemPrice.setText(Double.parseDouble(item.getShow_price()) <= 0 ? getString(R.string.coming_soon) : PriceUtil.getPriceDisplay(item.getShow_price()));
            Glide.with(context).load(item.getGoods_image_url()).into(ivBrowseItemPicture);
            setTagForPromotion(this, item);
			// A fresh listener is set on each bind and captures this row's item. It reads the
			// holder's listener field at click time, so that field must be set before the user
			// taps.
			llBrowse.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					onClickInterface.onClickInterface(item);
				}
			});
		}

		private void setTagForPromotion(ViewHolder viewHolder, Browse item) {
			TextView promotionTag = viewHolder.promotionTag;
			TextView promotionRectTag = null;
			TagUtil4FootPrint tagUtil = new TagUtil4FootPrint();
			// Applied first on every bind, so a row whose item has no promotion or an unmatched
			// type keeps only what defaultSet applies.
			tagUtil.defaultSet(promotionTag, promotionRectTag);

			if (item.getPromotion() != null) {
				String promotionType = item.getPromotion().getType();
				int promotion_type = item.getPromotion_type();

				if (promotionType.equals("groupbuy")) {
					promotionTag.setText("");
					tagUtil.setGroupBuy(promotionTag, promotionRectTag);
				} else if (promotionType.equals("xianshi")) {
					// Null down_price and currency become empty strings here, while the cashback
					// branch passes its values unchanged.
					String down_price = item.getPromotion().getDown_price() == null ? "" : item.getPromotion().getDown_price();
					String currency = item.getCurrency() == null ? "" : item.getCurrency();
					tagUtil.setXianShi(promotionTag, promotionRectTag, down_price, currency);
				} else if (promotionType.equals("cashback")) {
					String cashback_amount = item.getPromotion().getCashback_amount();
					String cashback_percent = item.getPromotion().getCashback_percent();
					String currency = item.getCurrency();
					tagUtil.setCashBack(promotionTag, promotionRectTag, cashback_amount, cashback_percent, currency);
				} else if (promotionType.equals("timing_cashback")) {
					tagUtil.setTimingCashBack(promotionTag, promotionRectTag);
                } else if (promotionType.equals("order_cashback")) {
                    tagUtil.setOrderCashBack(promotionTag, promotionRectTag);
                } else if (promotionType.equals("bundling")) {
					tagUtil.setBundling(promotionTag, promotionRectTag);
				}

				// Checked after the type string, so for promotion_type 9 or 10 setOrderAcBack runs
				// last, over whatever tag was set above.
				if (promotion_type == 9 || promotion_type == 10) {
					tagUtil.setOrderAcBack(promotionTag, item.getPromotion_new());
				}
			}
		}
	}
}
