/*
 * Shows the goods a coupon applies to as a paged, pull-to-refresh list, with a cart badge and back
 * and cart buttons in the header. createIntent passes the coupon id, coupon list id and previous
 * page name as extras, and loadData then requests the cart count and the current page of goods.
 * Each network reply becomes a Message for netHandler: 100 carries a page of goods, 101 a text to
 * toast and 666 the cart count. The handler fills or appends to the adapter and switches load-more
 * on or off. currentPage is shared state: refresh resets it to 1, load-more raises it, and a
 * failed later page lowers it again.
 */
package com.transsion.shopnc.coupons.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.transsion.shopnc.R;
import com.transsion.shopnc.bean.CashbackListBean;
import com.transsion.shopnc.cart.CartCount;
import com.transsion.shopnc.configs.StringConstant;
import com.transsion.shopnc.coupons.adapter.CouponsCashBackAdapter;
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

/**
 * Implements OnClickListener for the back button and the cart area, and initSmartRefreshLayout
 * registers this instance on both.
 */
public class CouponsCashBackActivity extends GXNewBaseActivity implements View.OnClickListener{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_cart)
    ImageView ivCart;
    @BindView(R.id.ll_cart)
    LinearLayout llCart;
    /**
     * Built in onCreate by buindBadge on llCart; setMCartNumber changes its text.
     */
    Badge badgeCart;
    @BindView(ug.transsion.shopnc.R.id.ia)
    SmartRefreshLayout smartRefreshLayout;
    ClassicsHeader2 classicsHeader2;
    @BindView(R.id.rvContent)
    RecyclerView rvContent;
    private View emptyView;
    /**
     * Event category for the Browse event that netHandler sends when a page reply carries a
     * report.
     */
    public static String category = "Promotion Product";
    @BindView(R.id.linelayout_contain)
    LinearLayout linelayoutContain;
    /**
     * Page number sent with the goods request. It starts at 1, is reset by pull-to-refresh, raised
     * by load-more and lowered by loadMoreFailed.
     */
    private int currentPage = 1;//分页
    CouponsCashBackAdapter cashbackListAdapter;
    @Override
    public int getGXContentView() {
        return R.layout.activity_cashback;
    }

    @Override
    public void initsViews() {
        ButterKnife.bind(this);
    }
    public static String couponTitle;
      /**
     * 优惠券到这个商品列表的页面带着couponID
     *
     * @param context
     * @param couponId
     * @param quan
     * @param previousName
     */
    public static void createIntent(Context context, String couponId, String quan,String previousName) {
        // The extras are read back in getCashListInfo under coupon_id and coupon_list_id, and in
        // netHandler under previousName for tracking.
        context.startActivity(new Intent(context, CouponsCashBackActivity.class).putExtra("coupon_id",
                couponId).putExtra("coupon_list_id", quan).putExtra("previousName", previousName));
    }
    @Override
    public void loadData() {
        // The two requests run independently, and their replies reach netHandler as separate
        // messages in whatever order they complete.
        super.loadData();
        getNetCartNum();
        getCashListInfo();
    }

    /**
     * Requests the page held in currentPage for the coupon named in the launching intent. The
     * progress dialog is shown here and dismissed in both callbacks.
     */
    private void getCashListInfo() {
      showProgressDialog();
        HttpNetwork.asyncGet(
                ApiUrl.couponGoodsList(currentPage + "", getIntent().getStringExtra("coupon_id"), getIntent().getStringExtra("coupon_list_id")),
                new HttpCallback() {
                    @Override
                    public void onFailure(int errorCode, Exception e) {
                        dismissProgressDialog();
                        // Ends a pull-to-refresh in the failed state and rolls back a load-more
                        // page before the error toast is queued.
                        smartRefreshFinish(false);
                        loadMoreFailed();
                        Message msg = netHandler.obtainMessage();
                        msg.what = 101;
                        msg.obj = tipNetError;
                        netHandler.sendMessage(msg);
                    }

                    @Override
                    public void onSuccess(String body) {
                        dismissProgressDialog();
                        // The refresh is ended as successful even when the body holds an error,
                        // because the request itself completed.
                        smartRefreshFinish(true);
                        // An error body rolls the page back as a network failure does and queues
                        // the server's error text for a toast.
                        if (GXJsonUtils.containErrorParams(body)) {
                            //返回错误信息
                            loadMoreFailed();
                            NetErrorBean errorBean = GXJsonUtils.getBeanFromJson(body, NetErrorBean.class, "datas");
                            Message msg = netHandler.obtainMessage();
                            msg.what = 101;
                            msg.obj = errorBean.getError();
                            netHandler.sendMessage(msg);
                        } else {
                            // The parsed page goes to netHandler under code 100, where it is shown
                            // and the load-more state is decided.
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
     * Undoes the increment made by load-more so the next load-more asks for the same page again.
     * For example, if page 3 fails, currentPage goes from 3 to 2, and the next scroll to the end
     * raises it back to 3. Page 1 is left alone, so a failed refresh keeps currentPage at 1 and
     * leaves the adapter's load-more view untouched.
     */
    private void loadMoreFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (currentPage > 1) {
                    currentPage--;
                    cashbackListAdapter.loadMoreFail();
                }
            }
        });
    }
    /**
     * Creates a red badge at the top-end corner of the view, with no shadow, size-9 text and no
     * text at first, so it starts hidden.
     */
    private Badge buindBadge(View view) {
        Badge b = new QBadgeView(this).bindTarget(view)
                .setBadgePadding(GXUnitUtil.px2dip(view.getContext(), view.getContext().getResources().getDimension(R.dimen.dp_4)), true)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setShowShadow(false)
                .setBadgeBackgroundColor(Color.parseColor("#e50038"))
                .setBadgeText(null)
                .setBadgeTextSize(9, true)
                .setGravityOffset(6, 4, true);
        return b;
    }
    /**
     * A count of zero or less clears the text, which hides the badge; any positive count is shown
     * as its number.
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
     * Posts the stored user key to the cart-count endpoint. Success reaches netHandler as code
     * 666, and errors arrive as code 101 toasts.
     */
    public void getNetCartNum() {
        HashMap<String, String> requestForm = new HashMap<>();
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString(StringConstant.userKey);
        requestForm.put("key", userKey);
        requestForm.put("client", "android");
        HttpNetwork.asyncPost(ApiUrl.getCartCountUrl(), requestForm, new HttpCallback() {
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
                    /**
                     * {"cart_count":1}
                     */
                    CartCount cartCount = GXJsonUtils.getBeanFromJson(body, CartCount.class, "datas");
                    Message msg2 = netHandler.obtainMessage();
                    msg2.what = 666;
                    msg2.obj = cartCount;
                    netHandler.sendMessage(msg2);
                }

            }
        });
    }

    private void initSmartRefreshLayout() {
        // Inflated once against the list's parent for its layout params but not attached;
        // setEmptyView hands it to the adapter when page 1 has no goods.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) rvContent.getParent(), false);
        emptyView.findViewById(R.id.tvEmptyViewButton).setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The empty-state button opens the home screen on tab index 0.
                toHome(0);
            }
        });
        ivBack.setOnClickListener(this);
        llCart.setOnClickListener(this);

        smartRefreshLayout.setEnableRefresh(true);
        classicsHeader2 = new ClassicsHeader2(this);
        classicsHeader2.setUpdateTime(new Date());
        smartRefreshLayout.setRefreshHeader(classicsHeader2);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts from page 1, so netHandler sees curpage 1 in the reply
                // and replaces the list rather than appending to it.
                currentPage = 1;
                getCashListInfo();
            }
        });
        rvContent.setLayoutManager(new CustomLinearLayoutManager(this));
        cashbackListAdapter = new CouponsCashBackAdapter();
        cashbackListAdapter.setLoadMoreView(new CustomLoadMoreView());
        rvContent.setAdapter(cashbackListAdapter);
        // Load-more stays off until netHandler learns from a reply that more pages remain.
        cashbackListAdapter.setEnableLoadMore(false);
        cashbackListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 500 ms before raising currentPage and fetching the next page.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage++;
                        //  分页加载
                        getCashListInfo();
                    }
                }, 500);
            }
        }, rvContent);

    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Each button logs a click event under Coupon Popup before it acts.
        switch (v.getId()) {
            case R.id.iv_back:
                StatisticsUtil.clickEvent("Coupon Popup", "Promotion Product_Back");
                finish();
                break;
            case R.id.ll_cart:
                StatisticsUtil.clickEvent("Coupon Popup", "Promotion Product_Cart");
                // The cart button opens the home screen on tab index 3.
                toHome(3);
                break;
        }
    }
    /**
     * Finishes every other activity except this one, opens home on the tab at the given index,
     * then finishes this one so nothing is left behind it.
     */
    private void toHome(int index) {
        ShopApplicationLike.getInstance().finishAllActivityExcept(this.mActivity, false);
        IntentControl.toHomeWithItem(this.mActivity, index);
        finish();
    }

    /**
     * Runs on the UI thread. On success it also stamps the header with the current time as the
     * last update.
     */
    private void smartRefreshFinish(final boolean hasSucceed) {
        runOnUiThread(new Runnable() {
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
     * Created with the no-argument Handler, so messages run on the thread that built the activity,
     * where the views and adapter are changed.
     */
    Handler netHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    //产品列表
                    CashbackListBean cashbackListBean = (CashbackListBean) msg.obj;
                    if (cashbackListBean != null) {
                        // Tracking runs for each page reply that has a report, including later
                        // pages, and uses the page name the launcher passed.
                        String fromPage = getIntent().getStringExtra("previousName");
                        CashbackListBean.PromotionReport report = cashbackListBean.getReport();
                        if (report != null) {
                            TrackHelper.track().dimension(43, fromPage)//来源页面
                                    .dimension(44, report.getPromotion_type())//促销类型
                                    .dimension(45, report.getPromotion_id())//促销id
                                    .dimension(46, report.getPromotion_name())//促销名称
                                    .event(category, "Browse")
                                    .name("CouponsCashBackActivity").with(ShopApplicationLike.getInstance().getTracker());
                        }
                     // Whether to replace or append is decided from curpage in the reply, while
                     // the empty case below uses currentPage.
                     if (cashbackListBean.getGoods_list()!=null&&cashbackListBean.getGoods_list().size()>0){
                         if (cashbackListBean.getPromotion() != null) {
                             cashbackListAdapter.setPromotionEntity(cashbackListBean.getPromotion());
                         }
                         if (cashbackListBean.getCurpage()<=1){
                             cashbackListAdapter.setNewData(cashbackListBean.getGoods_list());
                         }else {
                             // A synthetic ACTION_CANCEL at (0,0) ends any touch gesture still in
                             // progress on the list before the new rows are appended.
                             rvContent.dispatchTouchEvent(
                                     MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                                             MotionEvent.ACTION_CANCEL, 0, 0, 0));
                             cashbackListAdapter.addData(cashbackListBean.getGoods_list());
                         }
                         // More pages remain while curpage is below page_total. For example, with
                         // page_total 3, curpage 2 keeps load-more on, while curpage 3 ends it
                         // without the end footer, since loadMoreEnd gets false.
                         if (cashbackListBean.getCurpage()<cashbackListBean.getPage_total()){
                             cashbackListAdapter.loadMoreComplete();
                             cashbackListAdapter.setEnableLoadMore(true);
                         }else {
                             cashbackListAdapter.loadMoreEnd(false);
                         }
                     }else {
                         // No goods on page 1 clears the list and shows the empty view; on a later
                         // page it only ends load-more.
                         if (currentPage == 1) {
                             setEmptyView();
                         } else {
                             cashbackListAdapter.loadMoreEnd(false);
                         }
                     }
                    } else {
                        // A reply that failed to parse changes the screen only on page 1.
                        if (currentPage == 1) {
                            setEmptyView();
                        }
                    }

                    break;
                case 101:
                    // Toasts the error text that the callback put in obj.
                    GXToast.showToast(CouponsCashBackActivity.this, msg.obj.toString());
                    break;
                    case 666://购物车
                    CartCount cartCount = (CartCount) msg.obj;
                    // A null parse leaves the badge as it was.
                    if (cartCount != null)
                        setMCartNumber(cartCount.cart_count);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    public void setEmptyView() {
        if (cashbackListAdapter != null) {
            // Clears the existing rows first so only the empty view shows after a refresh returns
            // no goods.
            cashbackListAdapter.setNewData(null);
            cashbackListAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Must run after the views are bound, since it uses rvContent, ivBack, llCart and
        // smartRefreshLayout; creating the badge also needs llCart.
        initSmartRefreshLayout();
          badgeCart = buindBadge(llCart);
        // Stays hidden until a cart-count reply calls setMCartNumber.
        badgeCart.setBadgeText(null);
    tvTitle.setText(getString(R.string.Products));
    }
}
