/*
 * Shows the signed-in user's shopping cart as an expandable list in which each store row (view
 * type 1) is followed by its item rows (view type 0), with a summary bar for prices and an edit
 * mode for deleting. getListAsync posts the user key, the edit flag and any checked cart ids;
 * onHttpResponse keeps the totals from "datas" and hands the "cart_list" string to the base class;
 * parseArray flattens that JSON into rows; and setList renders them through refreshData. Checking
 * items, changing quantities and deleting all go to the server and then reload, so each response
 * decides what is shown as checked. The shared fields isOnEdit, isInit, selectedCartIds and
 * adapter steer the next reload: nulling adapter forces a new one. A RefreshEvent arriving over
 * EventBus between onStart and onStop also starts a full reload.
 */
package com.transsion.shopnc.cart;

import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.bases.BaseHttpExpandableFragment;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpManager;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.network.NetErrorBean;
import com.transsion.shopnc.env.widget.GXDialog;
import com.transsion.shopnc.order.confirm.OrderConfirmationActivity;
import com.transsion.shopnc.utils.Arith;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.GXToast;
import com.transsion.shopnc.widget.ClassicsHeader2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.piwik.sdk.extra.EcommerceItems;
import org.piwik.sdk.extra.TrackHelper;

import zuo.biao.library.util.JSON;
import zuo.biao.library.util.Log;
import zuo.biao.library.util.StringUtil;

public class CartListFragment extends BaseHttpExpandableFragment<Cart, CartAdapter> {
    /**
     * Also passed to OrderConfirmationActivity.goOrderConfirm as the source of the checkout.
     */
    public static final String TAG = "CartListFragment";

    /**用于Piwik的统计*/
    public static final String CATEGORY = "Cart";

    public static CartListFragment createInstance() {
        return new CartListFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_cart_list);

        // The cast requires the host to be a CartListActivity; any other host throws
        // ClassCastException here.
        mActivity = (CartListActivity) getActivity();
        initSmartRefreshLayout();
        initView();
        initData();
        initEvent();

        return view;
    }

    SmartRefreshLayout smartRefreshLayout;
    /**
     * A pull-down runs onRefreshEvent with a new RefreshEvent, so it takes the same full-reset
     * path as an EventBus refresh. The custom header is attached only when an activity is present.
     */
    private void initSmartRefreshLayout() {
        smartRefreshLayout = findView(ug.transsion.shopnc.R.id.ia);
        smartRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        if (getActivity() != null) {
            classicsHeader2 = new ClassicsHeader2(getActivity());
            classicsHeader2.setUpdateTime(new Date());
            smartRefreshLayout.setRefreshHeader(classicsHeader2);
        }
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                onRefreshEvent(new RefreshEvent().setEcommerceItems());
            }
        });
    }

    ClassicsHeader2 classicsHeader2;
    /**
     * Posts to the UI thread so the network response path can call it from any thread. On success
     * it ends the pull animation and stamps the header with the current time. On failure it ends
     * the animation with the failed state.
     */
    private void smartRefreshFinish(final boolean hasSucceed) {
        runUiThread(new Runnable() {
            @Override
            public void run() {
                if (hasSucceed) {
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.finishRefresh();
                        classicsHeader2.setUpdateTime(new Date());
                    }
                } else {
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.finishRefresh(false);
                    }
                }
            }
        });
    }

    /**
     * Set in onCreateView. Used for resources, price formatting, finishing the screen and
     * navigating home.
     */
    public CartListActivity mActivity;

    //Views,UI<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

    /**购物车非空时显示*/
    public View rlAll;
    /**空购物车时显示*/
    public RelativeLayout rlAllNo;

    /**
     * Two select-all icons, one in the normal summary and one in the edit bar. refreshData gives
     * both the same image, and a click on the edit one is forwarded to ivCartListSelect.
     */
    public ImageView ivCartListSelect, ivCartListEditSelect;

    public TextView tvHaveLook, tvCartListEdit;
    /**
     * The edit bar and llCartListSummary are always shown opposite to each other, depending on
     * isOnEdit.
     */
    public ViewGroup rlCartListEdit;

    public ViewGroup llCartListSummary;
    /**
     * Both are filled in refreshData and hidden while the matching amount is not above zero.
     */
    public TextView tvCartListCashback;
    public TextView tvCartListDiscount;
    public ViewGroup llCartListSummaryTop;
    public ImageView ivCartListSummaryExpand;
    /**last Row*/
    private TextView btConfirm, tvCartListEditDelete, tvCartListTotal, tvCartListFinal;

    private LinearLayout lineRoot;
    private View view_status;
    /**
     * Holds the delete confirmation so that the handler's success branch can dismiss it after the
     * server confirms.
     */
    GXDialog mDialog = null;

    @Override
    public void initView() {//必须调用
        rlAll = findView(R.id.rl_cartlist_all);
        rlAllNo = findView(R.id.rl_cartlist_allno);

        ivCartListSelect = findView(R.id.ivCartListSelect);
        ivCartListEditSelect = findView(R.id.ivCartListEditSelect);

        tvHaveLook = findView(R.id.tv_cartlist_havelook);

        rlCartListEdit = findView(R.id.rlCartListEdit);
        tvCartListEdit = findView(R.id.tvCartListEdit);

        llCartListSummary = findView(R.id.llCartListSummary);
        llCartListSummaryTop = findView(R.id.llCartListSummaryTop);
        ivCartListSummaryExpand = findView(R.id.ivCartListSummaryExpand);
        tvCartListCashback = findView(R.id.tvCartListCashback);
        tvCartListDiscount = findView(R.id.tvCartListDiscount);

        btConfirm = findView(R.id.bt_cartlist_confirm);
        tvCartListEditDelete = findView(R.id.tvCartListEditDelete);
        tvCartListTotal = findView(R.id.tvCartListTotal);
        tvCartListFinal = findView(R.id.tvCartListFinal);

        lineRoot = findView(R.id.line_itemcartlist_root);

        view_status = findView(R.id.view_status);

        super.initView();
        //必须位于setAdapter之前

        //取消自带的展开图标
        lvBaseExpandable.setGroupIndicator(null);
        // Returning true consumes group clicks, so a group can never be collapsed. Together with
        // refreshData expanding every group, every item row stays visible.
        lvBaseExpandable.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int position, long id) {
                return true;//禁止点击
            }
        });

        // Picks one of two status strip colors, depending on whether the device runs API 23 or
        // later.
        if(Build.VERSION.SDK_INT >= 23){
            view_status.setBackgroundColor(mActivity.getResources().getColor(R.color.cffffff));
        }else {
            view_status.setBackgroundColor(mActivity.getResources().getColor(R.color.C424242));
        }

        // Applies the current mode to the bars, because the fragment may be created with isOnEdit
        // already set.
        rlCartListEdit.setVisibility(isOnEdit ? View.VISIBLE : View.GONE);
        llCartListSummary.setVisibility(isOnEdit ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setAdapter(CartAdapter adapter) {
        // The adapter also serves as the list's scroll listener, so it must implement the scroll
        // listener interface.
        super.setAdapter(adapter);
        lvBaseExpandable.setOnScrollListener(adapter);
    }

    @Override
    public void setList(List<Cart> list) {
        if (isAlive() == false) {
            Log.e(TAG, "setList  isAlive() == false >> return;");
            return;
        }
        //非刷新列表功能不允许调用这个方法 <<<<<<<<<<<<<<<
        if (adapter == null) {
            adapter = new CartAdapter(getActivity());
            ((CartAdapter) adapter).setOnUploadListener(new CartAdapter.OnUploadListener() {

                @Override
                public void onUpload(Object data, boolean isCheck) {
                    // A checkbox change sends the new selection through uploadSelection. Any other
                    // change is a quantity edit and goes to getChangeGoodsNum.
                    if (isCheck) {
                        uploadSelection();
                    } else {
                        // A non-null empty array works as a flag: it makes the setList after the
                        // resulting reload send one cart update statistic.
                        toUploadItems = new EcommerceItems.Item[0];
                        if (data instanceof Cart.GoodsBean) {
                            Cart.GoodsBean g = (Cart.GoodsBean) data;
                            // A single item sends its own cart_id and goods_num. A package header
                            // (view type 0 Cart) sends the header's cart_id and its package count
                            // instead.
                            getChangeGoodsNum("" + g.getCart_id(), "" + g.getGoods_num(), "Manual");
                        } else if (data instanceof Cart && ((Cart) data).getViewType() == 0) {
                            Cart c = (Cart) data;
                            getChangeGoodsNum("" + c.getCart_id(), "" + c.getCount(), "");
                        }
                    }
                }
            });
            setAdapter(adapter);
        }
        ((CartAdapter) adapter).isOnEdit = isOnEdit;

        // Recomputes the all-selected flag and zeroes amount, so that getAmount sums the store
        // rows of the new list.
        resetCache();

        // A null list from parseArray becomes an empty one, so the empty-cart panel is shown
        // instead of stale rows.
        refreshData(list == null ? new ArrayList<Cart>() : list);

        // Sends the pending cart statistic once, then clears the flag so that later setList calls
        // do not send it again.
        if (false == (toUploadItems == null)) {
            uploadStatistic(toUploadItems);
            toUploadItems = null;
        }
    }

    /**跳转到确认订单页，继续完成下单逻辑
     *
     */
    public void confirmBuy() {
        // Focus is cleared first. Any failure while doing so is only logged, and checkout still
        // goes ahead.
        try {
            lvBaseExpandable.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no valid checked items the string is empty, and a toast is shown instead of opening
        // order confirmation.
        String confirmGoods = getConfirmGoods();
        if (!TextUtils.isEmpty(confirmGoods)) {
            OrderConfirmationActivity.goOrderConfirm(context, confirmGoods, TAG);
        } else {
            GXToast.showToast(context, "");
        }
    }

    /**
     * Builds "cartId|count" pairs joined by commas for every valid, checked purchase unit. A
     * package header counts as one unit with its own cart_id and count; a plain row contributes
     * each checked valid bean with its goods_num. For example, checked beans with cart ids 11 (qty
     * 2) and 15 (qty 1) give "11|2,15|1". Returns "" when nothing qualifies.
     */
    public String getConfirmGoods() {
        String tempBuyGoods = "", staticGoodsIdList = "";
        List<Cart> list = getAdapterList();
        for (Cart header : list) {
            if (header != null && header.getViewType() == 0) {
                if (header.isPackage()) {
                    if (header.is_valid() && header.isChecked(true)) {
                        staticGoodsIdList += header.getGoods_id() + ",";
                        tempBuyGoods += header.getCart_id() + "|" + header.getCount() + ",";
                    }
                } else {
                    List<Cart.GoodsBean> goodsList = header.getGoods();
                    if (goodsList != null && !goodsList.isEmpty()) {
                        for (Cart.GoodsBean gb : goodsList) {
                            if (gb != null && gb.isChecked() && gb.is_valid()) {
                                staticGoodsIdList += gb.getGoods_id() + ",";
                                tempBuyGoods += gb.getCart_id() + "|" + gb.getGoods_num() + ",";
                            }
                        }
                    }
                }
            }
        }
        // Sends a Cart_Confirm event with the comma-joined goods ids in dimension 20 whenever
        // anything is selected. The event fires on every call, not only on a successful checkout.
        if(!StringUtil.isEmpty(staticGoodsIdList)){
            staticGoodsIdList = staticGoodsIdList.substring(0, staticGoodsIdList.length() - 1);
            TrackHelper.track().dimension(20, staticGoodsIdList).event(CATEGORY, "Click").name("Cart_Confirm").value(1f).with(ShopApplicationLike.getInstance().getTracker());
        }
        if(!StringUtil.isEmpty(tempBuyGoods)){
            // Drops the trailing comma left by the loop above.
            tempBuyGoods = tempBuyGoods.substring(0, tempBuyGoods.length() - 1);
        }
        return tempBuyGoods;
    }

    /**
     * True only during the synchronous path from onRefreshEvent to onRefresh. While it is set,
     * selectAll leaves the local checks unchanged and uploadSelection sends no checked ids, so the
     * server's own selection comes back.
     */
    private boolean isInit = false;

    /**
     * Delete mode flag. Its negation is passed as the boolean argument to Cart's check and amount
     * methods; in getChoseIds that same argument is documented as onlyValid.
     */
    public boolean isOnEdit = false;

    /**
     * Confirming the dialog runs getCarListDeleteCallBack. The dialog is kept in mDialog so that
     * handler case 2 can dismiss it after a successful delete.
     */
    public void showDeleteDialog() {
        GXDialog.Builder builder = new GXDialog.Builder(context);
        mDialog = builder.createContrary(getResources().getText(R.string.t_delete) + "?", getResources().getText(R.string.t_confirm).toString(), getResources().getText(R.string.t_cancel).toString(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartListFragment.this.getCarListDeleteCallBack();
            }
        });
        mDialog.show();
    }

    private boolean isAllSelected;
    private boolean hasSelected;
    /**
     * onHttpResponse fills these totals from the server's "datas". amount is then zeroed by
     * resetCache and summed again locally by getAmount.
     */
    private double cashback = 0, discount = 0, amount = 0, originPrice = 0, finalPrice = 0;
    private String currency;
    /**
     * A null value sends no checked_cart_ids. An empty string sends "0". Any other value sends the
     * comma list of cart ids.
     */
    private String selectedCartIds = null;//必须判断是否已赋有值，避免直接null，导致错误
    private Cart.Promotion promotion;

    /**
     * 重置缓存数据
     */
    private void resetCache() {
        isAllSelected = isAllSelected();
        amount = 0;
    }

    /**
     * 刷新列表和底部汇总视图
     *
     * @param list
     */
    public void refreshData(List<Cart> list) {
        // Ignored once the fragment is gone. Otherwise it hands the rows and currency to the
        // adapter, expands every group, then updates the summary bar, the empty-state panels, both
        // select-all icons and the confirm button color.
        if (isAlive() == false) {
            return;
        }
        if (promotion != null) {
            promotion.getExplain();
        }
        int total = 0;
        if (list != null) {
            ((CartAdapter) adapter).currency = currency;

            lvBaseExpandable.clearFocus();
            ((CartAdapter) adapter).refresh(list);

            // Every group is expanded after each refresh, because group clicks are blocked and
            // could not expand them.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                lvBaseExpandable.expandGroup(i);
                Cart header = (Cart) adapter.getGroup(i);
                total += (header != null && header.getViewType() == 0) ? header.computeAllCount(false) : 0;
            }
        }
        //关于ivCartListSummaryExpand <<<<<
        ivCartListSummaryExpand.setVisibility(cashback > 0 || discount > 0 ? View.VISIBLE : View.GONE);

        //返现，置“0”时不显示
        if (cashback > 0) {
            tvCartListCashback.setVisibility(View.VISIBLE);
            tvCartListCashback.setText(getString(R.string.cash_back) + ": " + StringUtil.get(currency) + " " + PriceUtil.getPriceDisplay(cashback));
        } else {
            tvCartListCashback.setVisibility(View.GONE);
        }
        // With a discount, both the discount and the struck-through original total are shown;
        // without one, both stay hidden. The final price is always shown.
        if (discount > 0) {
            tvCartListDiscount.setVisibility(View.VISIBLE);
            tvCartListTotal.setVisibility(View.VISIBLE);
            tvCartListDiscount.setText(getString(R.string.discount) + " " + StringUtil.get(currency) + " " + PriceUtil.getPriceDisplay(discount));
            tvCartListTotal.setText(getString(R.string.total) + " " + StringUtil.get(currency) + " " + PriceUtil.getPriceDisplay(originPrice));
        } else {
            tvCartListDiscount.setVisibility(View.GONE);
            tvCartListTotal.setVisibility(View.GONE);
        }
        tvCartListFinal.setText(StringUtil.get(currency) + " " + PriceUtil.getPriceDisplay(mActivity, finalPrice));
        //原价加删除线
        tvCartListTotal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvCartListTotal.getPaint().setAntiAlias(true);

        // A null or empty adapter shows the empty-cart panel and hides the list panel.
        boolean isEmpty = adapter == null || adapter.isEmpty();

        isAllSelected = isAllSelected();
        hasSelected = hasSelected();

        rlAll.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        rlAllNo.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

        ivCartListSelect.setImageResource(isAllSelected ? R.mipmap.cart_choose : R.mipmap.cart_nochoose);
        ivCartListEditSelect.setImageResource(isAllSelected ? R.mipmap.cart_choose : R.mipmap.cart_nochoose);

        // hasSelected also gates btConfirm's click handler, so a gray button does nothing when
        // tapped.
        btConfirm.setBackgroundResource(hasSelected ? R.drawable.shape_bt_red_normal : R.drawable.shape_bt_gray2_normal);
    }

    /**
     * Checks only store rows (view type 1). An empty list yields true, because no row can fail the
     * check.
     */
    public boolean isAllSelected() {
        List<Cart> list = getAdapterList();
        for (Cart header : list) {
            if (header != null && header.getViewType() == 1 && header.isChecked(!isOnEdit) == false) {
                return false;
            }
        }
        return true;
    }

    /**
     * True as soon as any store row reports a selected item. An empty list yields false.
     */
    public boolean hasSelected() {
        List<Cart> list = getAdapterList();
        for (Cart header : list) {
            if (header != null && header.getViewType() == 1 && header.hasSelected(!isOnEdit)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sums store rows only when the cached amount is not above zero. A cart whose real total is 0
     * is therefore summed again on every call. uploadStatistic reports this amount in hundredths.
     */
    public double getAmount() {
        if (amount <= 0) {
            List<Cart> list = getAdapterList();
            double total = 0;
            for (Cart header : list) {
                if (header != null && header.getViewType() == 1) {
                    total += header.getAmount(!isOnEdit);
                }
            }
            amount = total;
        }
        return amount;
    }

    /**
     * Uses the same caching as getAmount. Because onHttpResponse stores the server's cashback, a
     * local sum happens only when that value is zero or missing.
     */
    public double getCashback() {
        if (cashback <= 0) {
            List<Cart> list = getAdapterList();
            double total = 0;
            for (Cart header : list) {
                if (header != null && header.getViewType() == 1) {
                    total += header.getCashback(!isOnEdit);
                }
            }
            cashback = total;
        }
        return cashback;
    }

    /**
     * Unlike getAmount, this sums item rows (view type 0) and recomputes on every call, with no
     * cache.
     */
    public double getDiscount() {
        List<Cart> list = getAdapterList();
        double total = 0;
        for (Cart header : list) {
            if (header != null && header.getViewType() == 0 ) {
                total += header.getDiscount();
            }
        }
        return total;
    }

    /**选择或取消选择全部
     *
     */
    public void selectAll(boolean select) {
        isAllSelected = select;
        if (!isInit) {
            List<Cart> list = getAdapterList();
            for (Cart header : list) {
                if (header != null) {
                    header.setChecked(select, !isOnEdit);
                }
            }
        }
        uploadSelection();
    }

    /**获取被选中的ids
     *
     * @param onlyValid true, 只包括有效商品; false, 包括无效商品
     * @param isCartId true, cart_id; false, goods_id
     * @return
     */
    @NonNull
    private String getChoseIds(boolean isCartId, boolean onlyValid) {
        // For example, checked beans with cart ids 3 and 7 give "3,7", and no checked rows give
        // "". Package rows add their cart_id whatever isCartId is, and leave validity to
        // header.isChecked(onlyValid).
        String resultIds = "";
        List<Cart> list = getAdapterList();
        for (Cart header : list) {
            if (header != null && header.getViewType() == 0) {
                if (header.isPackage()) {
                    if (header.isChecked(onlyValid)) {
                        resultIds += header.getCart_id() + ",";
                    }
                } else {
                    List<Cart.GoodsBean> goodsList = header.getGoods();
                    if (goodsList != null && !goodsList.isEmpty()) {
                        for (Cart.GoodsBean gb : goodsList) {
                            if (gb != null && gb.isChecked() && (onlyValid == false || gb.is_valid())) {
                                resultIds += (isCartId ? gb.getCart_id() : gb.getGoods_id()) + ",";
                            }
                        }
                    }
                }
            }
        }
        return resultIds.length() > 0 ? resultIds.substring(0, resultIds.length() - 1) : "";
    }

    @NonNull
    private String getChoseName() {
        String resultName = "";
        List<Cart> list = getAdapterList();
        for (Cart header : list) {
            if (header != null && header.getViewType() == 0) {
                List<Cart.GoodsBean> goodsList = header.getGoods();
                if (goodsList != null && !goodsList.isEmpty()) {
                    for (Cart.GoodsBean gb : goodsList) {
                        if (gb != null && gb.isChecked()) {
                            resultName += gb.getGoods_name() + ",";
                        }
                    }
                }
            }
        }
        return resultName.length() > 0 ? resultName.substring(0, resultName.length() - 1) : "";
    }

    /**
     * 删除选中的购物车商品
     */
    public void getCarListDeleteCallBack() {
        // Takes every checked cart id, invalid items included. The delete request is posted even
        // when this string is empty; only the tracking event is skipped.
        String ids = getChoseIds(true, false);
        if (!StringUtil.isEmpty(ids)) {
            TrackHelper.track().dimension(20, getChoseIds(false, false)).dimension(21, getChoseName()).event(CATEGORY, "Click").name("Cart_Delete_Goods").value(1f).with(ShopApplicationLike.getInstance().getTracker());
        }
        HashMap<String, String> requestForm = new HashMap<>();
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        requestForm.put("key", userKey);
        requestForm.put("cart_id", ids);
        // The callbacks never touch views directly. They post to mHandler: what 1 shows a toast
        // with the text in obj, and what 2 means the delete succeeded.
        HttpNetwork.asyncPost(ApiUrl.getCartDeleteUrl(), requestForm, new HttpCallback() {

            @Override
            public void onFailure(int errorCode, Exception e) {
                onStopRefresh();
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                msg.obj = context.getString(R.string.notice_getinfofromnet_error);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(String body) {
                onStopRefresh();
                if (GXJsonUtils.containErrorParams(body)) {
                    NetErrorBean errorBean = GXJsonUtils.getBeanFromJson(body, NetErrorBean.class, "datas");
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    msg.obj = errorBean.getError();
                    mHandler.sendMessage(msg);
                } else {
                    //统计
                    toUploadItems = new EcommerceItems.Item[0];

                    try {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment. That lets network callbacks post UI work to it.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isAlive() == false) {
                return;
            }
            switch (msg.what) {

                case 1:
                    GXToast.showToast(context, msg.obj.toString());
                    break;
                case 2:
                    // The click runs the edit listener at once, leaving edit mode. That listener's
                    // selectAll already asks for a refresh. Clearing selectedCartIds and adapter
                    // afterwards makes the following onRefresh send no checked ids and build a
                    // fresh adapter.
                    tvCartListEdit.performClick();
                    mDialog.dismiss();
                    //清空组件
                    selectedCartIds = null;//必须
                    adapter = null;//必须
                    onRefresh();//必须
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void initData() {//必须调用
        super.initData();
    }

    @NonNull
    public List<Cart> getAdapterList() {
        return adapter == null || adapter.isEmpty() ? new ArrayList<Cart>() : new ArrayList<>(((CartAdapter) adapter).getList());
    }

    @Override
    public void getListAsync(int page) {
        showProgressDialog();

        HashMap<String, String> requestForm = new HashMap<>();
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        requestForm.put("key", userKey);
        requestForm.put("editable", isOnEdit ? "1" : "0");
        if (selectedCartIds != null) {
            requestForm.put("checked_cart_ids", selectedCartIds.isEmpty() ? "0" : selectedCartIds);
        }

        HttpManager.post(ApiUrl.getCarListUrl(), requestForm, -page, CartListFragment.this);
    }

    @Override
    public List<Cart> parseArray(String json) {
        dismissProgressDialog();
        JSONArray storeArr = JSON.parseArray(json);
        List<Cart> storeCartList = storeArr == null || storeArr.isEmpty() ? null : new ArrayList<Cart>();
        if (storeCartList != null) {
            for (int i = 0; i < storeArr.size(); i++) {
                try{
                    JSONObject storeObj = storeArr.getJSONObject(i);
                    if (storeObj == null || storeObj.isEmpty()) {
                        continue;
                    }
                    List<Cart> headerList = new ArrayList<>();

                    // "goods" holds standalone items and bundles, and "collections" holds grouped
                    // items. Both are read here, then removed from storeObj so that parsing the
                    // rest into the store row at 688 does not take them in.
                    List<Cart.GoodsBean> commonGoodsList = JSON.parseArray(storeObj.getString("goods"), Cart.GoodsBean.class);
                    JSONArray cartArr = storeObj.getJSONArray("collections");

                    storeObj.remove("goods");
                    storeObj.remove("collections");

                    if (commonGoodsList != null) {
                        for (Cart.GoodsBean g : commonGoodsList) {
                            if (g == null) {
                                continue;
                            }
                            Cart header = new Cart();
                            header.setCurrency(g.getCurrency());
                            header.setPromotion_info(g.getPromotion_info());
                            header.setLast_append_time(g.getCreate_time());
                            // A bundle needs an active state and the promotion "bundling". A
                            // bundle with no member list is dropped entirely.
                            if (g.isState() && "bundling".equals(g.getPromotion())) {
                                List<Cart.GoodsBean> gl = g.getBl_goods_list();
                                if (gl == null || gl.isEmpty()) {//套装数据为空时跳过
                                    continue;
                                }
                                header.setViewType(0);
                                header.setPromotionType(4);
                                header.setPromotionName(g.getPromotion());
                                header.setChecked(g.isChecked(), !isOnEdit);
                                header.setCart_id(g.getCart_id());
                                header.setBl_id(g.getBl_id());
                                header.setGoods_id(g.getGoods_id());
                                header.setIs_valid(g.is_valid());
                                header.setGc_name(g.getGc_name());
                                header.setGoods_origin_price(g.getGoods_origin_price());
                                header.setGoods_price(g.getGoods_price());
                                header.setShow_price(g.getShow_price());

                                header.setCount(g.getGoods_num());

                                header.setGoods_state(g.getGoods_state());
                                header.setGoods_storage(g.getGoods_storage());
                                header.setLower_limit(g.getLower_limit());
                                header.setUpper_limit(g.getUpper_limit());
                                header.setNotice(g.getNotice());

                                // The members become the header's goods, tagged promotion type 4
                                // and given the header's state, validity and notice.
                                header.setGoods(setGoods(gl, header.getPromotionType(), header.getGoods_state(), header.is_valid(), header.getNotice()));

                                g.setBl_goods_list(null);//顶部视图，不要太多信息

                            } else {

                                // A plain item gets a header treated as valid. The bean keeps its
                                // own validity, which getConfirmGoods checks per bean.
                                header.setPromotionType(0);//显示为(顶部视图+底部视图)
                                header.setIs_valid(true);

                                List<Cart.GoodsBean> gl = new ArrayList<>();
                                g.setGoods_promotion_type(header.getPromotionType());
                                gl.add(g);
                                header.setGoods(gl);
                            }
                            headerList.add(header);//commonGoodsList内的每一项都可以单独占用一行
                        }
                    }

                    Cart store = JSON.parseObject(storeObj, Cart.class);
                    store = store == null ? new Cart() : store;
                    store.setViewType(1);

                    boolean needSort = false;
                    if (cartArr != null) {
                        for (int j = 0; j < cartArr.size(); j++) {
                            JSONObject cartObj = cartArr.getJSONObject(j);
                            // A collection with a missing or empty goods_list adds no row.
                            List<Cart.GoodsBean> goodsList = cartObj == null ? null : JSON.parseArray(cartObj.getString("goods_list"), Cart.GoodsBean.class);
                            if (goodsList == null || goodsList.isEmpty()) {
                                continue;
                            }
                            cartObj.remove("goods_list");
                            Cart header = JSON.parseObject(cartObj, Cart.class);
                            header = header == null ? new Cart() : header;

                            //新套装类型，位于非首位，最后处理	<<<<<<<<<<<<<<<<<<<
                            header.setViewType(0);
                            header.setPromotionType(5);//显示为(顶部视图+底部视图)
                            header.setIs_valid(true);
                            // Passing null for state, validity and notice lets these beans keep
                            // their own values.
                            header.setGoods(setGoods(goodsList, header.getPromotionType(), null, null, null));

                            headerList.add(header);

                            // Sorting happens only when a collection was added. Stores with plain
                            // goods alone keep the server's order.
                            needSort = true;
                        }
                    }

                    if (headerList.isEmpty() == false) {

                        //自动排序
                        if (needSort) {
                            headerList = sort(headerList);
                        }

                        for (Cart h : headerList) {
                            // The stored value is the index the store row is about to take. For
                            // example, the first store gets 0; if it has 3 headers, the next store
                            // gets 4.
                            h.setStorePosition(storeCartList.size());//自动计算storePosition
                        }
                        store.setCartList(headerList);//需要Cart.cartList的字段，所以最后处理
                        storeCartList.add(store);
                        storeCartList.addAll(store.getCartList());

                    }
                }catch (Exception e){
                    Log.e(TAG, "parseArray  } catch (Exception e1) { \n" + e.getMessage());
                }

            }
        }

        return storeCartList;
    }

    /**拆单时方便处理数组元素
     * @param list
     * @param type
     * @return
     */
    private List<Cart.GoodsBean> setGoods(List<Cart.GoodsBean> list, int type, Integer state, Boolean isValid, String notice) {
        if (list == null) {
            return null;
        }
        List<Cart.GoodsBean> l = new ArrayList<>();
        for (Cart.GoodsBean g : list) {
            if (g == null) {
                continue;
            }
            g.setGoods_promotion_type(type);
            if (state != null) {
                g.setGoods_state(state);
            }
            if (isValid != null) {
                g.setIs_valid(isValid);
            }
            if (notice != null) {
                g.setNotice(notice);
            }
            l.add(g);
        }
        return l;
    }

    /**
     * Sorts in place, newest last_append_time first. dif / |dif| reduces the difference to plus or
     * minus one before the int cast. For example, times 100 and 250 give dif -150, which becomes
     * 1, so the 250 header is placed first.
     */
    private List<Cart> sort(List<Cart> headerList) {
        if (headerList != null) {
            Collections.sort(headerList, new Comparator<Cart>() {

                @Override
                public int compare(Cart c0, Cart c1) {
                    c0 = c0 == null ? new Cart() : c0;
                    c1 = c1 == null ? new Cart() : c1;
                    long dif = c0.getLast_append_time() - c1.getLast_append_time();
                    return dif == 0L ? 0 : (-(int) (dif / Math.abs(dif)));//从大到小排列
                }
            });
        }
        return headerList;
    }

    /**
     * Posts only the cart_id and the new quantity. If the response body is empty, nothing happens.
     * On a network failure a toast appears and there is no reload.
     */
    public void getChangeGoodsNum(String cartId, String newQuantity, String type) {
        HashMap<String, String> requestForm = new HashMap<>();
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        requestForm.put("key", userKey);
        requestForm.put("cart_id", cartId);
        requestForm.put("quantity", "" + newQuantity);
        HttpNetwork.asyncPost(ApiUrl.getCartCheckUrl(), requestForm, new HttpCallback() {

            @Override
            public void onFailure(int errorCode, Exception e) {
                GXToast.showToast(getActivity(), getString(R.string.notice_getinfofromnet_error));
            }

            @Override
            public void onSuccess(String body) {
                if (!TextUtils.isEmpty(body)) {
                    final String cartNewNumStr = body;
                    runUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Any error message in "datas" is shown. The list reloads either way,
                            // so it shows the quantities the server now holds.
                            CartNumBean cartNumBean = GXJsonUtils.getBeanFromJson(cartNewNumStr, CartNumBean.class, "datas");
                            CartNumBean.ErrorBean bean = cartNumBean == null ? null : cartNumBean.getError();
                            if (bean != null) {
                                GXToast.showToast(getActivity(), bean.getMsg());
                            }
                            onRefresh();
                        }
                    });
                }
            }
        });
    }

    private void uploadSelection() {
        // Saves the checked cart ids (valid ones only, unless in edit mode) so that the reload
        // sends them. During isInit nothing is saved, and the reload sends no selection.
        selectedCartIds = isInit ? null : getChoseIds(true, !isOnEdit);
        onRefresh();//刷新：选择/反选 统计：未刷新
    }

    private int lastGoodsNum = 0;
    /**
     * Reports every bean under item rows as a cart item, with the cart total in hundredths; for
     * example, 12.5 becomes 1250. The report is skipped when both the previous and the current
     * count are zero, so an empty cart is reported only once in a row.
     */
    private void uploadStatistic(EcommerceItems.Item[] items) {
        int cartNum = 0;
        EcommerceItems ecommerceItems = new EcommerceItems();

        List<Cart> list = getAdapterList();
        for (Cart header : list) {
            if (header != null && header.getViewType() == 0) {
                List<Cart.GoodsBean> goodsList = header.getGoods();
                if (goodsList != null && !goodsList.isEmpty()) {
                    for (Cart.GoodsBean g : goodsList) {
                        if (g != null) {
                            ecommerceItems.addItem(newToUploadItem(header, g));
                            cartNum += 1;
                        }
                    }
                }
            }
        }

        if (!(lastGoodsNum == 0 && cartNum == 0)) {
            TrackHelper.track().cartUpdate((int) Arith.mul(100, getAmount())).items(ecommerceItems).with(ShopApplicationLike.getInstance().getTracker());
            lastGoodsNum = cartNum;
        }
    }

    /**
     * Non-null means a cart statistic is pending for the next setList. It is set after a delete, a
     * quantity change or a refresh event.
     */
    private EcommerceItems.Item[] toUploadItems;

    private EcommerceItems.Item newToUploadItem(@NonNull Cart header, @NonNull Cart.GoodsBean goods) {
        // A package member uses its bundle price while the package state is 1. A plain item uses
        // its goods price while its own state is 1. Any other state reports a price of 0.
        double price;
        if (header.isPackage()) {
            price = header.getGoods_state() == 1 ? goods.getBl_goods_price() : 0;
        } else {
            price = goods.getGoods_state() == 1 ? goods.getGoods_price() : 0;
        }
        // A package member's quantity is the package count times bl_num; for example, 2 packages
        // of 3 each give 6. Its name is prefixed with the package label, the bl_id and the count.
        return StatisticsUtil.newEcommerceItem(
                goods.getGoods_id(),
                price,
                header.isPackage() ? header.getCount() * goods.getBl_num() : goods.getGoods_num(),
                (header.isPackage() ? "[" + PriceUtil.getStringByid(R.string.t_package) + " " + header.getBl_id() + "*" + header.getCount() + "]" : "") + goods.getGoods_name(),
                goods.getGc_name()
        );
    }

    @Override
    public void initEvent() {//必须调用
        super.initEvent();

        findView(R.id.ivCartListMenu).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });

        // An empty listener makes the empty-cart panel clickable, so it takes touches without
        // doing anything.
        rlAllNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        tvHaveLook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentControl.toHomeWithItem(mActivity, 0);
            }
        });

        tvCartListEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips the mode, updates labels and bars and tells the adapter. Then
                // selectAll(!isOnEdit) unchecks everything when entering edit mode and checks
                // everything when leaving it, and either way a reload follows.
                isOnEdit = !isOnEdit;

                StatisticsUtil.clickEvent(CATEGORY, isOnEdit ? "Cart_ChangeStateToEdit" : "Cart_ChangeStateToComplete");
                btConfirm.setText(isOnEdit ? getString(R.string.t_delete) : getString(R.string.check_out));

                tvCartListEdit.setText(isOnEdit ? getString(R.string.t_complete) : getString(R.string.t_edit));
                rlCartListEdit.setVisibility(isOnEdit ? View.VISIBLE : View.GONE);
                llCartListSummary.setVisibility(isOnEdit ? View.GONE : View.VISIBLE);

                if (adapter != null) {
                    ((CartAdapter) adapter).setIsOnEdit(isOnEdit);
                }
                selectAll(!isOnEdit);
            }
        });

        ivCartListSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles from the cached flag that refreshData last set, tracks the action with
                // the current mode, and applies it to every row.
                isAllSelected = !isAllSelected;

                //统计：全选或反选
                if (isAllSelected) {
                    StatisticsUtil.clickEvent(CATEGORY, isOnEdit ? "Cart_ALLSelectEdit" : "Cart_ALLSelectComplete");
                } else {
                    StatisticsUtil.clickEvent(CATEGORY, isOnEdit ? "Cart_ALLUnSelectEdit" : "Cart_ALLUnSelectComplete");
                }

                selectAll(isAllSelected);
            }
        });
        ivCartListEditSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivCartListSelect.performClick();
            }
        });

        lineRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                try {
                    // Records lineRoot's height once, on its first layout pass; isFirst stops
                    // later layouts from overwriting it.
                    if (isFirst) {
                        isFirst = false;
                        originHeight = lineRoot.getHeight();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps are ignored until something is selected. The button's current label decides
                // the action: the delete label opens the confirmation, anything else starts
                // checkout.
                if (hasSelected) {
                    if (PriceUtil.getStringByid(R.string.t_delete).endsWith(btConfirm.getText().toString())) {
                        showDeleteDialog();
                    } else {
                        confirmBuy();
                    }
                }
            }
        });

        tvCartListEditDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btConfirm.performClick();
            }
        });

        //展开或收起汇总信息
        llCartListSummaryTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the top summary only when the arrow is visible, meaning there is a
                // cashback or discount to show. The arrow image follows the new state.
                if(ivCartListSummaryExpand.getVisibility() == View.VISIBLE){
                    llCartListSummaryTop.setVisibility(llCartListSummaryTop.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    ivCartListSummaryExpand.setImageResource(llCartListSummaryTop.getVisibility() == View.VISIBLE ? R.mipmap.icon_login_down : R.mipmap.icon_login_up);
                }
            }
        });

        ivCartListSummaryExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llCartListSummaryTop.performClick();
            }
        });

        llCartListSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llCartListSummaryTop.performClick();
            }
        });

        findView(R.id.llCartListSummaryPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llCartListSummaryTop.performClick();
            }
        });
    }

    private int originHeight = 0;
    private boolean isFirst = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        isInit = true;
        selectedCartIds = null;
        adapter = null;
        toUploadItems = event == null ? null : event.getEcommerceItems();
        if (isOnEdit && tvCartListEdit != null) {
            tvCartListEdit.performClick();
        } else {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Clears isInit before every base refresh, so later selections are applied again.
        isInit = false;
        super.onRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Drops the adapter so that setList builds a new one for the pulled data.
        adapter = null;
        super.onRefresh(refreshlayout);
    }

    @Override
    public void onHttpResponse(int requestCode, String resultJson, Exception e) {
        Log.d(TAG, "\n\n\n\n onHttpResponse  resultJson = \n" + resultJson + "\n\n\n\n\n");
        try {
            if (resultJson != null) {
                smartRefreshFinish(true);
            } else {
                smartRefreshFinish(false);
            }
            JSONObject result = JSON.parseObject(resultJson);
            isHaveMore = result == null ? true : result.getBooleanValue("hasmore");
            JSONObject data = result == null ? null : result.getJSONObject("datas");

            currency = data == null ? null : data.getString("currency");
            promotion = data == null ? null : JSON.parseObject(data.getString("promotion"), Cart.Promotion.class);
            amount = data == null ? 0 : data.getDoubleValue("sum");
            originPrice = data == null ? 0 : data.getDoubleValue("origin_price");
            cashback = data == null ? 0 : data.getDoubleValue("total_cashback_amount");
            discount = data == null ? 0 : data.getDoubleValue("total_discount_amount");
            finalPrice = data == null ? 0 : data.getDoubleValue("final_price");

            super.onHttpResponse(requestCode, data == null ? null : data.getString("cart_list"), e);//已对null做出处理
        } catch (Exception e1) {
            smartRefreshFinish(false);
            Log.e(TAG, "onHttpResponse  } catch (Exception e1) { \n" + e1.getMessage());
        }
    }

    /**
     * 为true时在{@link #onResume()}中刷新
     */
    private boolean needRefresh = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // A visible fragment that is already alive and set up reloads right away, and clears
            // the flag so onResume does not reload a second time. Otherwise the flag stays true
            // and onResume does the reload.
            needRefresh = isAlive() == false || srlBaseHttpExpandable == null;
            if (needRefresh == false) {
                onRefreshEvent(new RefreshEvent().setEcommerceItems());
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            onRefreshEvent(new RefreshEvent().setEcommerceItems());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        needRefresh = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, hence the check before
        // registering.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // Unregistering here means RefreshEvents are received only between onStart and onStop.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

}
