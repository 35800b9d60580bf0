/*
 * Binds each quick-replenishment goods row. It fills in the name, a quantity-and-last-order line,
 * the currency and the formatted price, then picks one promotion badge style from the promotion
 * type. It chooses between the add-to-cart icon and a stock-limit label by comparing stock with
 * the first step's step_l_num. Tapping the row opens the goods detail screen, and tapping the cart
 * icon opens an add-to-cart dialog for the same entity; both taps also log a statistics event
 * carrying the goods id. The adapter starts with no data, so rows appear only once data is
 * supplied through the base adapter.
 */
package com.transsion.shopnc.member;

import android.app.Dialog;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.goods.detail.GoodsDetailActivity;
import com.transsion.shopnc.goods.quicklist.AddCartQuickReplenishDialog;

import java.util.HashMap;
import java.util.Map;

public class QuickReplenishAdapter extends BaseQuickAdapter<QuickReplenishBean.Goods_listEntity,BaseViewHolder> {

	public QuickReplenishAdapter(){
		// Passing null as the initial list leaves the base adapter with no rows until data is set;
		// each row inflates item_quick_replenish.
		super(R.layout.item_quick_replenish,null);
	}

	@Override
	protected void convert(BaseViewHolder helper, final QuickReplenishBean.Goods_listEntity goodItem) {
		//拿控件
		TextView goodname = (TextView)helper.getView(R.id.tv_quicklistitem_shopname);
		TextView goodcountdate = (TextView)helper.getView(R.id.tv_quicklistitem_subname);
		TextView goodprice_dw = (TextView)helper.getView(R.id.tv_quicklistitem_danwei);
		TextView goodprice = (TextView)helper.getView(R.id.tv_quicklistitem_price);
		ImageView shopIcon = (ImageView)helper.getView(R.id.iv_quicklistitem_shopicon);//去加购物车
		TextView limitStock = (TextView)helper.getView(R.id.tv_quicklistitem_shopicon);
		RelativeLayout lineAll = (RelativeLayout) helper.getView(R.id.line_quicklist_itemall);//跳商品详情
		AppCompatTextView cashbackTv = (AppCompatTextView) helper.getView(R.id.cashbackTv);
		//赋值
		if (null != goodItem){
			// Each text is written only when its source is non-empty, so an empty value leaves the
			// view's current text in place.
			if (!TextUtils.isEmpty(goodItem.getGoods_name())){
				goodname.setText(goodItem.getGoods_name());
			}
			// Both parts must be non-empty; with goods_num "1" the line reads "1pcs " followed by
			// last_order_date.
			if ((!TextUtils.isEmpty(goodItem.getGoods_num())) && (!TextUtils.isEmpty(goodItem.getLast_order_date()))){

				goodcountdate.setText(goodItem.getGoods_num()+"pcs "+goodItem.getLast_order_date());
			}
			if (!TextUtils.isEmpty(goodItem.getCurrency_symbol())){
				goodprice_dw.setText(goodItem.getCurrency_symbol());
			}

			if (!TextUtils.isEmpty(goodItem.getShow_price())){
				// The currency symbol sits in its own view above, so only the number goes through
				// PriceUtil.getPriceDisplay here.
				goodprice.setText(PriceUtil.getPriceDisplay(goodItem.getShow_price()));
			}

			// The badge is hidden when there is no promotion, when the type is empty, or when the
			// type matches none of the six strings; each matched type sets its own visibility,
			// color, background and text.
			if (goodItem.getPromotion() != null) {
				QuickReplenishBean.Goods_listEntity.PromotionEntity promotion = goodItem.getPromotion();
				if (!TextUtils.isEmpty(promotion.getType())) {
					if("cashback".equals(promotion.getType())) {
						// Cashback_type "1" shows a fixed amount: with cashback_amount "17.00" and
						// symbol "₫" the text is the formatted 17.00, then "₫", a space and the
						// cash_back_upper string. Type "2" shows cashback_percent as received, and
						// any other value leaves the badge's visibility untouched.
						if ("1".equals(promotion.getCashback_type())){

							cashbackTv.setVisibility(View.VISIBLE);
							cashbackTv.setTextColor(mContext.getResources().getColor(R.color.category_light));
							cashbackTv.setText(PriceUtil.getPriceDisplay(promotion.getCashback_amount())+goodItem.getCurrency_symbol()+" "+PriceUtil.getStringByid(mContext,R.string.cash_back_upper));
							cashbackTv.setBackgroundResource(R.drawable.sharp_goods_cashback_nobg);
						} else if ("2".equals(promotion.getCashback_type())){
							cashbackTv.setVisibility(View.VISIBLE);
							cashbackTv.setTextColor(mContext.getResources().getColor(R.color.category_light));
							cashbackTv.setText(promotion.getCashback_percent()+" "+PriceUtil.getStringByid(mContext,R.string.cash_back_upper));
							cashbackTv.setBackgroundResource(R.drawable.sharp_goods_cashback_nobg);
						}
					} else if ("order_cashback".equals(promotion.getType())){
						cashbackTv.setVisibility(View.VISIBLE);
						cashbackTv.setTextColor(mContext.getResources().getColor(R.color.category_light));
						cashbackTv.setBackgroundResource(R.drawable.sharp_goods_cashback_nobg);
						cashbackTv.setText(PriceUtil.getStringByid(mContext,R.string.cash_back_upper));
					} else if ("xianshi".equals(promotion.getType())){
						cashbackTv.setVisibility(View.VISIBLE);
						cashbackTv.setTextColor(mContext.getResources().getColor(R.color.category_yello));
						cashbackTv.setBackgroundResource(R.drawable.sharp_goods_discount);
						// The xianshi badge is made visible even when down_price is empty; only
						// its text is skipped then.
						if (!TextUtils.isEmpty(promotion.getDown_price())){
							cashbackTv.setText(PriceUtil.getPriceDisplay(promotion.getDown_price())+goodItem.getCurrency_symbol()+" "+PriceUtil.getStringByid(mContext,R.string.discount_upper));
						}
					} else if ("groupbuy".equals(promotion.getType())){
						cashbackTv.setVisibility(View.VISIBLE);
						cashbackTv.setTextColor(mContext.getResources().getColor(R.color.cffffff));
						cashbackTv.setBackgroundResource(R.drawable.sharp_goods_flashsale);
						cashbackTv.setText(PriceUtil.getStringByid(mContext,R.string.quick_sale_upper));
					} else if ("flash_sale".equals(promotion.getType())){
						cashbackTv.setVisibility(View.VISIBLE);
						cashbackTv.setTextColor(mContext.getResources().getColor(R.color.cffffff));
						cashbackTv.setBackgroundResource(R.drawable.sharp_goods_flashsale);
						cashbackTv.setText(PriceUtil.getStringByid(mContext,R.string.flash_sale_upper));
					} else if ("timing_cashback".equals(promotion.getType())){
						cashbackTv.setVisibility(View.VISIBLE);
						cashbackTv.setTextColor(mContext.getResources().getColor(R.color.category_light));
						cashbackTv.setBackgroundResource(R.drawable.sharp_goods_cashback_nobg);
						cashbackTv.setText(PriceUtil.getStringByid(mContext,R.string.cash_back_upper));
					} else {
						cashbackTv.setVisibility(View.GONE);
					}
				} else {
					cashbackTv.setVisibility(View.GONE);
				}
			} else {
				cashbackTv.setVisibility(View.GONE);
			}
			//硬库存
			if (goodItem.getStock() <= 0){
				shopIcon.setVisibility(View.GONE);
				limitStock.setVisibility(View.VISIBLE);
			} else {
				shopIcon.setVisibility(View.VISIBLE);
				limitStock.setVisibility(View.GONE);
				// With a step list, the first step's step_l_num acts as the minimum stock. Stock
				// 51 against step_l_num 1000 hides the cart icon and shows the limit label, while
				// stock 1000 keeps the icon. Only the first entry is checked.
				if (goodItem.getStep() != null && goodItem.getStep().size() > 0) {
					if (goodItem.getStock() >= goodItem.getStep().get(0).getStep_l_num()) {
						shopIcon.setVisibility(View.VISIBLE);
						limitStock.setVisibility(View.GONE);
					} else {
						shopIcon.setVisibility(View.GONE);
						limitStock.setVisibility(View.VISIBLE);
					}
				}
			}
			//ClickListener
			lineAll.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View view) {
					// Reports the click to the analytics agent before the click is handled.
					VdsAgent.onClick(this, view);
					// The adapter's class name travels with the goods id to the detail screen.
					GoodsDetailActivity.goGoodsDetailActivity(mContext,goodItem.getGoods_id(),QuickReplenishAdapter.class.getName());
					Map<Integer,String> map=new HashMap<>();
					// The goods id goes into the statistics map under key 20; both listeners use
					// the same key and differ only in the event label.
					map.put(20,goodItem.getGoods_id());
					StatisticsUtil.event("Quick Replenishment","Click","Quick Replenishment_Product Details",null,map);
				}
			});

			shopIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View view) {
					VdsAgent.onClick(this, view);
					// The dialog is built from the whole row entity rather than only its id.
					AddCartQuickReplenishDialog addCartQuickReplenishDialog=new AddCartQuickReplenishDialog(mContext,goodItem);
					addCartQuickReplenishDialog.show();
					// The dialog is reported to the analytics agent after show() has been called.
					VdsAgent.showDialog((Dialog) addCartQuickReplenishDialog);
					Map<Integer,String> map=new HashMap<>();
					map.put(20,goodItem.getGoods_id());
					StatisticsUtil.event("Quick Replenishment","Click","Quick Replenishment_Cart",null,map);
				}
			});

		}

	}

}
