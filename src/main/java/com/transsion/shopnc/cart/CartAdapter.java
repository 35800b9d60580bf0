/*
 * Feeds the shopping cart's expandable list: each Cart is a group row and each of its GoodsBean
 * entries is a child row. Groups of view type 0 are drawn by a CartHeaderView built here, and
 * other types go to the base adapter with CartStoreView rows. Quantity edits and checkbox changes
 * from the row views come back into this adapter. It records the edited row's position and hands
 * the change to the upload listener, and the next bind marks that row's view with hasFocus.
 * isInitData and isOnEdit are copied onto each view at bind time, so changing them shows only
 * after the list redraws.
 */
package com.transsion.shopnc.cart;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import zuo.biao.library.base.BaseExpandableAdapter;
import zuo.biao.library.base.BaseViewHolder;

/**购物车数据适配器
*/
public class CartAdapter extends BaseExpandableAdapter<Cart, Cart.GoodsBean, CartStoreView, GoodsView>
													   implements NumberEditView.OnEditTextChangeListener
													  , AbsListView.OnScrollListener
													  , GoodsView.OnCheckChangeListener {

	
//与Activity交互接口
	/**数据上传监听器
	 */
	public interface OnUploadListener<T> {
		/**
		 * data is the edited row rebuilt with its new quantity, or null for a checkbox change;
		 * isCheckChange tells the two calls apart.
		 */
		void onUpload(T data, boolean isCheckChange);
	}
	private OnUploadListener onUploadListener;
	private OnRefreshListener onRefreshListener;
	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}
	public void setOnUploadListener(OnUploadListener onUploadListener) {
		this.onUploadListener = onUploadListener;
	}


	public CartAdapter(Activity context){
		super(context);
	}

	/**
	 * Store, group and child position of the last edited row; -1 means none yet, and indexChild
	 * stays -1 when the edit came from a type 0 header.
	 */
	private int indexStore = -1;
	private int indexGroup = -1;
	private int indexChild = -1;
	/**
	 * Copied onto each view at bind time: set true by refresh and while the list scrolls, and
	 * false after an edit, when scrolling stops, and in notifyChange.
	 */
	public boolean isInitData = true;
	public boolean isOnEdit = false;

	/**正处于编辑状态
	 */
	public boolean isOnEdit() {
		return isOnEdit;
	}
	/**切换编辑状态，状态改变时刷新列表
	 */
	public void setIsOnEdit(boolean isOnEdit) {
		// Only a real change triggers a redraw, so repeated calls with the same value do nothing.
		if (this.isOnEdit != isOnEdit) {
			this.isOnEdit = isOnEdit;
			notifyDataSetChanged();
		}
	}

	public String currency = "";

	@Override
	public CartStoreView createGroupView(int position, int type, boolean isEmpty, ViewGroup parent) {
		CartStoreView v = new CartStoreView(context);
		// Registering this adapter routes the store row's checkbox changes to onCheckChange.
		v.setOnCheckChangeListener(this);
		return v;
	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		int type = getGroupType(groupPosition);
		CartHeaderView v;
		if (type == 0) {
			// The holder is cached in the row's tag, so a recycled row reuses it instead of
			// building a new view.
			v = convertView == null ? null : (CartHeaderView) convertView.getTag();
			if (v == null) {
				v = new CartHeaderView(context);
				convertView = v.createView(type);
				v.setOnEditTextChangeListener(this);
				v.setOnCheckChangeListener(this);

				convertView.setTag(v);
			}

			Cart g = getGroup(groupPosition);

			v.storePosition = g.getStorePosition();
			v.isInitData = isInitData;
			v.isOnEdit = isOnEdit;
			// Focus goes to this header only if the last edit came from it: for example,
			// indexStore 2, indexGroup 5 and indexChild -1 match group 5 of store 2.
			v.hasFocus = indexStore == v.storePosition && indexGroup == groupPosition && indexChild < 0;
			v.currency = currency;
			v.bindView(g, groupPosition, type);


		} else {
			// Any type other than 0 is handed to the base adapter unchanged.
			return super.getGroupView(groupPosition, isExpanded, convertView, parent);
		}

		return convertView;
	}

	@Override
	public GoodsView createChildView(int groupPosition, int childPosition, int type, boolean isEmpty, ViewGroup parent) {
		GoodsView v = new GoodsView(context);
		v.setOnEditTextChangeListener(this);
		v.setOnCheckChangeListener(this);
		return v;
	}

	@Override
	public void bindGroupView(int groupPosition, int type, boolean isEmpty, @NonNull CartStoreView view) {
		// Set before the base bind so the view is bound in the current edit mode.
		view.isOnEdit = isOnEdit;
		super.bindGroupView(groupPosition, type, isEmpty, view);
	}

	@Override
	public void bindChildView(int groupPosition, int childPosition, int type, boolean isEmpty, @NonNull GoodsView view) {
		Cart g = getGroup(groupPosition);
		// Group-level fields are copied onto the child before the base bind runs, so they are in
		// place while it binds.
		view.storePosition = g.getStorePosition();
		view.groupPosition = groupPosition;
		view.groupCount = g.getCount();
		view.groupPromotionType = g.getPromotionType();
		view.isInitData = isInitData;
		view.isOnEdit = isOnEdit;
		// Matches only the exact goods row last edited, so at most one child holds focus after a
		// redraw.
		view.hasFocus = indexStore == view.storePosition && indexGroup == groupPosition && indexChild == childPosition;

		super.bindChildView(groupPosition, childPosition, type, isEmpty, view);
	}

	/**重置指定店铺的缓存
	 */
	private List<Cart> resetStoreCache(int storePosition) {
		Cart g = list.get(storePosition);
		g.resetCache(!isOnEdit());
		list.set(storePosition, g);

		return list;
	}

	@Override
	public void onCheckChange(BaseViewHolder bvh, ImageView iv, boolean isChecked) {
		// A checkbox change carries no row data; the listener gets null with isCheckChange true.
		if (onUploadListener != null) {
			onUploadListener.onUpload(null, true);
		}
	}

	/** 商品数量增减或直接输入的回调
	 */
	@Override
	public void onEditTextChange(BaseViewHolder bvh, TextView v, int number) {
		// Cleared so views bound after this edit see isInitData false.
		isInitData = false;

		Object data = null;
		// Header rows record their store and group with child index -1 and are sent as a new Cart
		// of view type 0 and promotion type 4 carrying the new count. Goods rows are sent as a
		// GoodsBean with goods_num set to the new number, and any other holder leaves data null.
		if (bvh instanceof CartHeaderView) {
			CartHeaderView chv = ((CartHeaderView) bvh);
			indexStore = chv.storePosition;
			indexGroup = chv.position;
			indexChild = -1;

			data = new Cart().setViewType(0).setPromotionType(4)
					.setBl_id(chv.getData().getBl_id())
					.setCart_id(chv.getData().getCart_id())
					.setGoods_id(chv.getData().getGoods_id())

					.setCount(number)
					.setGoods_price(chv.getData().getGoods_price())
					.setGc_name(chv.getData().getGc_name())
					.setGoods(chv.getData().getGoods());
		} else if (bvh instanceof GoodsView) {
			GoodsView gv = ((GoodsView) bvh);
			indexStore = gv.storePosition;
			indexGroup = gv.groupPosition;
			indexChild = gv.position;

			data = new Cart.GoodsBean().setCart_id(((GoodsView) bvh).getData().getCart_id())
					.setGoods_id(((GoodsView) bvh).getData().getGoods_id())
					.setGoods_price(gv.getData().getGoods_price())
					.setGoods_num(number)
					.setGoods_name(gv.getData().getGoods_name())
					.setGc_name(gv.getData().getGc_name());
		}

		if (onUploadListener != null) {
			onUploadListener.onUpload(data, false);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// True while the list is moving, false once it settles idle.
		isInitData = scrollState == SCROLL_STATE_IDLE ? false : true;
	}

	public void notifyChange() {
		// Redraws with isInitData false, then asks the refresh listener to reload, passing it a
		// null argument.
		isInitData = false;
		notifyDataSetChanged();

		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(null);
		}
	}

	@Override
	public synchronized void refresh(List<Cart> list) {
		// Fresh data from outside is bound with isInitData true, unlike redraws from notifyChange.
		isInitData = true;
		super.refresh(list);
	}

	//BaseExpandableAdapter必须实现的方法>>
	public int getGroupCount(int groupPosition) {
		// Not an override: returns the group Cart's own count, not the number of groups.
		return getGroup(groupPosition).getCount();
	}

	@Override
	public int getGroupTypeCount() {
		// Must cover every value Cart.getViewType returns for a group, since those values are used
		// as the group types.
		return 2;
	}

	@Override
	public int getGroupType(int groupPosition) {
		return getGroup(groupPosition).getViewType();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return getCombinedChildId(groupPosition, childPosition);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<Cart.GoodsBean> l = getGroup(groupPosition).getGoods();
		// A group with null goods has no children.
		return l == null ? 0 : l.size();
	}

	@Override
	public Cart.GoodsBean getChild(int groupPosition, int childPosition) {
		// No null check here, so this holds only for groups whose getChildrenCount is above
		// childPosition.
		return getGroup(groupPosition).getGoods().get(childPosition);
	}
//BaseExpandableAdapter必须实现的方法<<
}
