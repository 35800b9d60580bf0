/*
 * Shows a paged list of goods for one cashback promotion, with pull-to-refresh, load-more, an
 * empty view and a cart-count badge. initsViews binds the views, builds the refresh layout and
 * adapter, and reads the promotion and rule-group ids from the intent; loadData then starts the
 * cart-count request and the first list request. Both network callbacks post a Message to
 * netHandler: 100 carries a list page, 101 carries error text for a toast, and 666 carries the
 * cart count. netHandler applies each result on the main thread. currentPage is shared by refresh,
 * load-more and the failure path, and it decides which page each request fetches.
 */
package com.transsion.shopnc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.transsion.shopnc.R;
import com.transsion.shopnc.adapter.CashbackListAdapter;
import com.transsion.shopnc.bean.CashbackListBean;
import com.transsion.shopnc.cart.CartCount;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.bases.GXNewBaseActivity;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.network.NetErrorBean;
import com.transsion.shopnc.goods.productlist.CustomLoadMoreView;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.GXToast;
import com.transsion.shopnc.utils.GXUnitUtil;
import com.transsion.shopnc.widget.ClassicsHeader2;
import com.transsion.shopnc.widget.CustomLinearLayoutManager;

import java.util.Date;
import java.util.HashMap;

import org.piwik.sdk.extra.TrackHelper;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class CashBackActivity extends GXNewBaseActivity implements View.OnClickListener {


    @BindView(R.id.rvContent)
    RecyclerView rvContent;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_cart)
    ImageView iv_cart;
    @BindView(R.id.ll_cart)
    LinearLayout ll_cart;
    Badge badgeCart;
    /**
     * Every list request ends through smartRefreshFinish, on success or failure.
     */
    @BindView(ug.transsion.shopnc.R.id.ia)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Refresh header whose update time is stamped again after each successful list response.
     */
    ClassicsHeader2 classicsHeader2;

    CashbackListAdapter cashbackListAdapter;
    /**
     * 1-based page sent with each list request. Refresh sets it to 1 and load-more adds one before
     * requesting; a failed later page subtracts one again, so the next load-more asks for the same
     * page.
     */
    private int currentPage = 1;
    private View emptyView;
    private String promotion_id;
    private String rule_group_id;

    @Override
    public int getGXContentView() {
        return R.layout.activity_cashback;
    }

    @Override
    public void initsViews() {
        ButterKnife.bind(this);
        initSmartRefreshLayout();
        badgeCart = buindBadge(ll_cart);
        // Stays hidden until the cart-count response sets it through setMCartNumber.
        badgeCart.setBadgeText(null);
        // When an extra is absent, a fixed default id is used, so the list request always has both
        // ids.
        promotion_id = getIntent().getStringExtra("promotion_id") == null ? "14" : getIntent().getStringExtra("promotion_id");
        rule_group_id = getIntent().getStringExtra("rule_group_id") == null ? "1" : getIntent().getStringExtra("rule_group_id");
    }

    /**
     * previousName is later sent as a tracking dimension when a page loads; the two ids go into
     * every list request.
     */
    public static Intent createIntent(Context context,String promotion_id,String rule_group_id,String previousName) {
        return new Intent(context, CashBackActivity.class).putExtra("promotion_id", promotion_id).putExtra("previousName",previousName).putExtra("rule_group_id", rule_group_id);
    }

    @Override
    public void loadData() {
        // The two requests are independent and may complete in either order, since each posts its
        // own message kind to netHandler.
        super.loadData();
        getNetCartNum();
        getCashListInfo();
    }


    /**
     * Requests page currentPage with a page size of 10 for this promotion and rule group. View
     * work is routed through runOnUiThread or netHandler rather than done directly in the
     * callback.
     */
    private void getCashListInfo() {
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        HttpNetwork.asyncGet(ApiUrl.getCashListInfo(
                userKey, promotion_id, rule_group_id, "10", "" + currentPage),
                new HttpCallback() {
                    @Override
                    public void onFailure(int errorCode, Exception e) {
                        smartRefreshFinish(false);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only a failed load-more page rolls back currentPage and marks
                                // load-more as failed; a failed first load or refresh leaves the
                                // list unchanged.
                                if (currentPage > 1) {
                                    currentPage--;
                                    cashbackListAdapter.loadMoreFail();
                                }
                            }
                        });
                        // In every failure case, the generic network tip is also shown as a toast
                        // through message 101.
                        Message msg = netHandler.obtainMessage();
                        msg.what = 101;
                        msg.obj = tipNetError;
                        netHandler.sendMessage(msg);
                    }

                    @Override
                    public void onSuccess(String body) {
                        // The refresh indicator is stopped as successful whenever a body arrives,
                        // even if that body holds an error object.
                        smartRefreshFinish(true);
                        // Bodies with error params are read as NetErrorBean under "datas" and
                        // their text is toasted; any other body is read as a CashbackListBean and
                        // posted as message 100.
                        if (GXJsonUtils.containErrorParams(body)) {
                            NetErrorBean errorBean = GXJsonUtils.getBeanFromJson(body, NetErrorBean.class, "datas");
                            Message msg = netHandler.obtainMessage();
                            msg.what = 101;
                            msg.obj = errorBean.getError();
                            netHandler.sendMessage(msg);
                        } else {
                            CashbackListBean cashbackListBean = GXJsonUtils.getBeanFromJson(body, CashbackListBean.class, "datas");
                            Message msg = netHandler.obtainMessage();
                            msg.what = 100;
                            msg.obj = cashbackListBean;
                            netHandler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * Created without a Looper argument, so it uses the looper of the thread that builds the
     * activity (the main thread), and every case below runs there.
     */
    Handler netHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    CashbackListBean cashbackListBean = (CashbackListBean) msg.obj;
                    if (cashbackListBean != null) {
                        String fromPage=getIntent().getStringExtra("previousName");
                        CashbackListBean.PromotionReport report=cashbackListBean.getReport();
                        if (report!=null){
                            // Each page with a report sends a Browse event whose custom dimensions
                            // hold the previous page name and the promotion type, id and name.
                            TrackHelper.track().dimension(43,fromPage)
                                    .dimension(44,report.getPromotion_type())
                                    .dimension(45,report.getPromotion_id())
                                    .dimension(46,report.getPromotion_name())
                                    .event(category,"Browse").name("CashBackActivity").with(ShopApplicationLike.getInstance().getTracker());
                        }
                        // Only a non-empty goods list updates the promotion header and the rows.
                        if (cashbackListBean.getGoods_list() != null && cashbackListBean.getGoods_list().size() > 0) {
                            if (cashbackListBean.getPromotion() != null) {
                                cashbackListAdapter.setPromotionEntity(cashbackListBean.getPromotion());
                            }
                            // A curpage of 1 or less replaces the rows; later pages append to
                            // them.
                            if (cashbackListBean.getCurpage() <= 1) {
                                cashbackListAdapter.setNewData(cashbackListBean.getGoods_list());
                            } else {
                                // A synthetic ACTION_CANCEL ends any touch gesture still in
                                // progress on the list before new rows are appended.
                                rvContent.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                                        SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
                                cashbackListAdapter.addData(cashbackListBean.getGoods_list());
                            }
                            // Example: curpage 2 of page_total 3 keeps load-more enabled, while
                            // curpage 3 of 3 calls loadMoreEnd(false), so no further page is
                            // requested.
                            if (cashbackListBean.getCurpage() < cashbackListBean.getPage_total()) {
                                cashbackListAdapter.loadMoreComplete();
                                cashbackListAdapter.setEnableLoadMore(true);
                            } else {
                                cashbackListAdapter.loadMoreEnd(false);
                            }
                        } else {
                            // An empty later page ends load-more; an empty first page clears the
                            // list.
                            if (currentPage > 1) {
                                cashbackListAdapter.loadMoreEnd(false);
                            } else {
                                setEmptyView();
                            }
                        }
                    } else {
                        // A null bean also clears the rows and shows the empty view.
                        setEmptyView();
                    }
                    break;
                case 101:
                    // obj is either the network tip or the server's error text, depending on which
                    // path posted it.
                    GXToast.showToast(CashBackActivity.this, msg.obj.toString());
                    break;
                case 666:
                    CartCount cartCount = (CartCount) msg.obj;
                    // A null count leaves the badge unchanged.
                    if (cartCount != null)
                        setMCartNumber(cartCount.cart_count);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Tracking category shared by the Browse event and the back and cart click events.
     */
    public static String category ="Promotion Product";
    /**
     * Builds a red, shadowless badge at the top end of the given view. It stays hidden while its
     * text is null. The dp_4 dimension is read in pixels and converted back to dp to match the
     * true flag passed with it.
     */
    private Badge buindBadge(View view) {
        Badge mBadgeView = new QBadgeView(this).bindTarget(view)
                .setBadgePadding(GXUnitUtil.px2dip(view.getContext(),
                        view.getContext().getResources().getDimension(R.dimen.dp_4)), true)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setShowShadow(false)
                .setBadgeBackgroundColor(Color.parseColor("#e50038"))
                .setBadgeText(null)
                .setBadgeTextSize(9, true)
                .setGravityOffset(6, 4, true);
        return mBadgeView;
    }

    /**
     * A count of zero or less hides the badge by clearing its text; any positive count is shown as
     * its decimal text, for example 12 shows "12".
     */
    public void setMCartNumber(int sum) {
        if (sum <= 0) {
            badgeCart.setBadgeText(null);
        } else if (sum < 10) {
            badgeCart.setBadgeText("" + sum);
        } else {
            badgeCart.setBadgeText("" + sum);
        }
    }

    /**
     * Posts the stored user key with client "android" to the cart-count endpoint. Success posts
     * message 666 with the parsed CartCount; a failure or server error posts 101 for a toast. This
     * request does not touch the refresh layout or currentPage.
     */
    public void getNetCartNum() {
        HashMap<String, String> requestForm = new HashMap<>();
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        requestForm.put("key", userKey);
        requestForm.put("client", "android");
        HttpNetwork.asyncPost(ApiUrl.getCartCountUrl(),
                requestForm,
                new HttpCallback() {
                    @Override
                    public void onFailure(int errorCode, Exception e) {
                        Message msg = netHandler.obtainMessage();
                        msg.what = 101;
                        msg.obj = tipNetError;
                        netHandler.sendMessage(msg);
                    }

                    @Override
                    public void onSuccess(String body) {
                        if (GXJsonUtils.containErrorParams(body)) {
                            NetErrorBean feedBackBean = GXJsonUtils.getBeanFromJson(body, NetErrorBean.class, "datas");
                            Message msg = netHandler.obtainMessage();
                            msg.what = 101;
                            msg.obj = feedBackBean.getError();
                            netHandler.sendMessage(msg);
                        } else {
                            CartCount cartCount = GXJsonUtils.getBeanFromJson(body, CartCount.class, "datas");

                            Message msg = netHandler.obtainMessage();
                            msg.what = 666;
                            msg.obj = cartCount;
                            netHandler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound list, buttons and refresh layout.
     * The empty view is built once here and reused by every setEmptyView call.
     */
    private void initSmartRefreshLayout() {

        // The list's parent is passed for layout params, but the view is not attached here; the
        // adapter attaches it later.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) rvContent.getParent(), false);
        emptyView.findViewById(R.id.tvEmptyViewButton).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this,view);
                // The empty-view button opens home with item index 0, whereas the cart button uses
                // 3.
                toHome(0);

            }
        });

        iv_back.setOnClickListener(this);
        ll_cart.setOnClickListener(this);
        smartRefreshLayout.setEnableRefresh(true);
        classicsHeader2 = new ClassicsHeader2(this);
        classicsHeader2.setUpdateTime(new Date());

        smartRefreshLayout.setRefreshHeader(classicsHeader2);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh always reloads from page 1, and the response replaces the
                // rows.
                currentPage = 1;
                getCashListInfo();
            }
        });
        rvContent.setLayoutManager(new CustomLinearLayoutManager(this));
        cashbackListAdapter = new CashbackListAdapter();
        cashbackListAdapter.setLoadMoreView(new CustomLoadMoreView());

        rvContent.setAdapter(cashbackListAdapter);
        // Load-more stays off until a response shows that more pages remain.
        cashbackListAdapter.setEnableLoadMore(false);

        cashbackListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page is requested 500 ms later, and currentPage is only incremented
                // when the delayed runnable runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage++;
                        getCashListInfo();
                    }
                }, 500);
            }
        }, rvContent);

    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this,v);
        switch (v.getId()) {
            case R.id.iv_back:
                // Back logs its click under the shared category before closing this screen.
                StatisticsUtil.clickEvent(category,"Promotion Product_Back");
                finish();
                break;
            case R.id.ll_cart:
                StatisticsUtil.clickEvent(category,"Promotion Product_Cart");
                // The cart button logs its click and then leaves for home with item index 3.
                toHome(3);
                break;
        }
    }

    /**
     * Asks the application object to finish the other activities while keeping mActivity, opens
     * home at the given item, then finishes this activity too.
     */
    private void toHome(int index) {
        ShopApplicationLike.getInstance().finishAllActivityExcept(mActivity, false);
        IntentControl.toHomeWithItem(mActivity, index);
        finish();
    }

    /**
     * Wrapped in runOnUiThread so the network callbacks can call it. On success the header's
     * update time is refreshed; on failure, finishRefresh(false) ends the refresh as failed.
     */
    private void smartRefreshFinish(final boolean hasSucceed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hasSucceed) {
                    if (smartRefreshLayout!=null){
                        smartRefreshLayout.finishRefresh();
                        classicsHeader2.setUpdateTime(new Date());
                    }
                } else {
                    if (smartRefreshLayout!=null)
                    smartRefreshLayout.finishRefresh(false);
                }
            }
        });
    }

    /**
     * Clears the rows before attaching the empty view, so that only the empty view is shown. Does
     * nothing if called before the adapter exists.
     */
    public void setEmptyView() {
        if (cashbackListAdapter != null) {
            cashbackListAdapter.setNewData(null);
            cashbackListAdapter.setEmptyView(emptyView);
        }
    }
}
