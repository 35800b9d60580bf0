/*
 * Shows a single product's page. A static launcher either opens this screen or, when a web rule is
 * configured, opens an H5 page instead; onCreate then takes the goods id from the intent extras,
 * the intent data, the saved state or a web query Uri. That id drives one background request,
 * whose JSON getGoodsDetail turns into a GoodsDetail while also setting the presale, limit and
 * cashback-text fields; updateGoods then binds the result to the header, prices, spec panel,
 * recommendations and package offer on the main thread. The spec panel (specSv) works as a
 * two-step gate: addToCart and buyNow first open it, and only a second press while it is visible
 * checks the quantity and posts to the cart or buy-step endpoints. The product, details and
 * reviews tabs swap H5 fragments into fragll, tracked by tabIndex and fragIndex. Lifecycle methods
 * report page visits and time on page, and a presale countdown listener is registered with
 * TimeRefresher under TAG and removed again in onDestroy.
 */
package com.transsion.shopnc.goods.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.MyJZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rd.PageIndicatorView;
import com.transsion.shopnc.R;
import com.transsion.shopnc.activity.CashBackActivity;
import com.transsion.shopnc.adapter.MayLikeFragmentAdapter;
import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.bean.FinishEvent;
import com.transsion.shopnc.bean.HomeNewBean;
import com.transsion.shopnc.cart.AddToCartHelper;
import com.transsion.shopnc.cart.CartListActivity;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.bases.BaseActivity;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.events.NoticeEvent;
import com.transsion.shopnc.env.h5.H5BrowseActivity;
import com.transsion.shopnc.env.h5.HomeH5BrowseFragment;
import com.transsion.shopnc.env.h5.NativeWebRule;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.widget.TouchyRecyclerView;
import com.transsion.shopnc.order.confirm.OrderConfirmationActivity;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.GXToast;
import com.transsion.shopnc.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.piwik.sdk.Tracker;
import org.piwik.sdk.extra.TrackHelper;

import zuo.biao.library.manager.TimeRefresher;
import zuo.biao.library.util.JSON;
import zuo.biao.library.util.StringUtil;

/**
 * Also serves as the NativeWebRule.Configurable for this screen, supplying its parameter counts
 * and web URL, and as the one click listener that initEvent registers on the video, like, chat,
 * forward, more-promotion and floating buttons.
 */
public class GoodsDetailActivity extends BaseActivity implements NativeWebRule.Configurable, View.OnClickListener {
    /**
     * One string with several jobs: log tag, tracking event name, the "from" value passed to
     * screens launched from here, and the key of the presale countdown listener in TimeRefresher.
     */
    public static final String TAG = "GoodsDetailActivity";

    /**
     * Intent extra keys. NAME_GOODS_ID also keys the saved-instance Bundle and the statistics map,
     * and is the query parameter name read from incoming Uris.
     */
    public static final String NAME_FROM = "from";
    public static final String NAME_GOODS_ID = "goods_id";
    /**
     * Shared-element transition name that goGoodsDetailActivityScaleUp gives the tapped view, so
     * that the view animates into this screen's header.
     */
    public static final String VIEW_NAME_HEADER_IMAGE = "goodsImage";
    public static final String VIEW_NAME_HEADER_TITLE = "goodsName";
    public static final String NAME_COVER_IMG_URL = "coverImgUrl";

    /**
     * A single Handler shared by all instances. HTTP callbacks post their view updates through it,
     * back to the thread that created it.
     */
    private static final Handler handler = new Handler();

    /**
     * Returns true only when NativeWebRule has a rule for this class and a context exists; in that
     * case it has already started H5BrowseActivity with the rule's URL for goodsId, and the caller
     * must not open the native screen as well.
     */
    private static boolean isHandleByConfig(Context context, String goodsId, String from) {
        boolean handled = true;

        NativeWebRule.Rule rule = NativeWebRule.jumpToWeb(GoodsDetailActivity.class);
        if (rule == null || context == null) {
            handled = false;
        } else {
            Intent h5Intent = new Intent(context, H5BrowseActivity.class);
            h5Intent.putExtra("name_from", from);
            String url = NativeWebRule.toWebUrl(rule, goodsId);
            h5Intent.putExtra("LOADURL", url);
            context.startActivity(h5Intent);
        }

        return handled;
    }

    /**
     * Opens the product screen, unless a configured web rule takes over. An empty "from" becomes
     * the caller's class name, e.g. "com.app.HomeActivity", which the tracking code later shortens
     * to its simple name.
     */
    public static void goGoodsDetailActivity(Context context, String goodsId, String from) {
        if (TextUtils.isEmpty(from)) {
            from = context.getClass().getName();
        }

        if (isHandleByConfig(context, goodsId, from)) {
            return;
        }

        if (context != null) {
            Intent intent = new Intent(context, GoodsDetailActivity.class);
            intent.putExtra(NAME_GOODS_ID, goodsId);
            intent.putExtra(NAME_FROM, from);
            context.startActivity(intent);
        }
    }

    /**
     * Same gate as goGoodsDetailActivity. In addition it passes an optional cover image URL for
     * onCreate to show at once, and runs a shared-element transition from the given view when one
     * is supplied.
     */
    @Deprecated
    public static void goGoodsDetailActivityScaleUp(Activity activity, String goodsId, String from, View view, String coverUrl) {
        if (activity == null || isHandleByConfig(activity, goodsId, from)) {
            return;
        }

        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra(NAME_GOODS_ID, goodsId);
        intent.putExtra(NAME_FROM, TextUtils.isEmpty(from) ? activity.getClass().getName() : from);
        // The cover URL is added only when it is non-empty; onCreate hides coverIv when the extra
        // is missing.
        if (!TextUtils.isEmpty(coverUrl)) {
            intent.putExtra(NAME_COVER_IMG_URL, coverUrl);
        }

        // Without a view there is no element to share, so a plain startActivity is used instead of
        // the scene transition.
        if (view != null) {
            ActivityCompat.startActivity(activity, intent, ActivityOptionsCompat
                    .makeSceneTransitionAnimation(activity, view, VIEW_NAME_HEADER_IMAGE).toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Tab index: Product 0 , Product Detail 1 , Product Reviews 2 .
     */
    int tabIndex = 0;
    /**
     * Index of the tab whose H5 fragment is loaded in fragll (1 details, 2 reviews). showProduct
     * leaves it unchanged, so moving back to Details or Reviews reuses the hidden fragment instead
     * of loading the page again.
     */
    int fragIndex = 0;

    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;

    @BindView(R.id.tv_cart_num)
    TextView tvCartNum;

    @BindView(R.id.goodsPager)
    ViewPager goodsPager;

    @BindView(R.id.goodsTitle)
    TextView goodsTitle;

    @BindView(R.id.addToCart)
    View addToCart;

    @BindView(R.id.buyNow)
    TextView buyNow;

    @BindView(R.id.app_bar)
    AppBarLayout appBar;

    @BindView(R.id.indicator_reviews)
    View indicator_reviews;

    @BindView(R.id.indicator_detail)
    View indicator_detail;

    @BindView(R.id.indicator_product)
    View indicator_product;

    @BindView(R.id.product)
    TextView product;

    @BindView(R.id.details)
    TextView details;

    @BindView(R.id.bar_reviews)
    TextView bar_reviews;

    @BindView(R.id.bar_reviews1)
    TextView barReviews1;

    @BindView(R.id.indicator_reviews1)
    View indicatorReviews1;

    @BindView(R.id.product1)
    TextView product1;

    @BindView(R.id.indicator_detail1)
    View indicatorDetail1;

    @BindView(R.id.details1)
    TextView details1;

    @BindView(R.id.indicator_product1)
    View indicatorProduct1;

    @BindView(R.id.rate)
    AppCompatTextView rate;

    @BindView(R.id.arrowRight)
    ImageView arrowRight;

    @BindView(R.id.comments)
    TextView comments;

    @BindView(R.id.stock)
    TextView stock;

    @BindView(R.id.tv_promotion)
    TextView tvPromotion;

    @BindView(R.id.moneyArea)
    LinearLayout moneyArea;

    @BindView(R.id.selectedIv)
    AppCompatImageView selectedIv;

    @BindView(R.id.selectedTv)
    AppCompatTextView selectedTv;

    @BindView(R.id.recommendationTitle)
    AppCompatTextView recommendationTitle;

    @BindView(R.id.reviews)
    AppCompatTextView reviews;

    @BindView(R.id.reviewsArrow)
    AppCompatImageView reviewsArrow;

    @BindView(R.id.selectedArea)
    RelativeLayout selectedArea;

    @BindView(R.id.selectedInfo)
    TextView selectedInfo;

    @BindView(R.id.viewDetail)
    TextView viewDetail;

    @BindView(R.id.reviewArea)
    View reviewArea;

    @BindView(R.id.line1)
    View line1;

    @BindView(R.id.vlinetop1)
    View vlinetop1;

    @BindView(R.id.show_area)
    View show_area;

    @BindView(R.id.titleArea)
    RelativeLayout titleArea;

    @BindView(R.id.llTitle)
    LinearLayout llTitle;

    /**
     * Two tab bars are kept in step. rlGoodsDetailTab is the top one, and rlGoodsDetailTab1, the
     * second bar, is shown only while a fragment tab is open.
     */
    @BindView(R.id.rlGoodsDetailTab)
    ViewGroup rlGoodsDetailTab;

    @BindView(R.id.rlGoodsDetailTab1)
    RelativeLayout rlGoodsDetailTab1;

    @BindView(R.id.rl_cart)
    RelativeLayout rlCart;

    @BindView(R.id.iv_cart)
    ImageView ivCart;

    @BindView(R.id.stepRv)
    RecyclerView stepRv;

    @BindView(R.id.buyStepRv)
    RecyclerView buyStepRv;

    @BindView(R.id.commendRv)
    RecyclerView commendRv;

    @BindView(R.id.coverIv)
    ImageView coverIv;

    @BindView(R.id.buyBar)
    LinearLayout buyBar;

    @BindView(R.id.jz_video)
    MyJZVideoPlayerStandard jzVideo;

    @BindView(R.id.iv_showvideo)
    ImageView ivShowvideo;

    @BindView(R.id.fragll)
    ViewGroup fragll;

    @BindView(R.id.RlVideo)
    RelativeLayout RlVideo;

    @BindView(R.id.iv_video_stop)
    ImageView ivVideoStop;

    @BindView(R.id.sv)
    NestedScrollView sv;

    @BindView(R.id.tvVolume)
    TextView tvVolume;

    @BindView(R.id.ll_quantity)
    LinearLayout llQuantity;

    @BindView(R.id.llGDPromotionPopWindow)
    LinearLayout llGDPromotionPopWindow;

    @BindView(R.id.ll_more_promotion)
    LinearLayout ll_more_promotion;

    private String goodsId;

    private String fromPage;

    @BindView(R.id.sellingPoint)
    TextView sellingPoint;

    /******** layout_goods_detail_info **********/
    @BindView(R.id.goodsDetailInfoArea)
    View goodsDetailInfoArea;
    @BindView(R.id.tvGoodsDetailInfo1)
    TextView tvGoodsDetailInfo1;
    @BindView(R.id.tvGoodsDetailInfo2)
    TextView tvGoodsDetailInfo2;
    /******** layout_goods_detail_info **********/

    /******** layout_goods_detail_presale **********/
    @BindView(R.id.llGoodsDetailPresale)
    ViewGroup llGoodsDetailPresale;
    @BindView(R.id.tvGoodsDetailPresaleDay)
    TextView tvGoodsDetailPresaleDay;
    @BindView(R.id.tvGoodsDetailPresaleHour)
    TextView tvGoodsDetailPresaleHour;
    @BindView(R.id.tvGoodsDetailPresaleMinute)
    TextView tvGoodsDetailPresaleMinute;
    @BindView(R.id.tvGoodsDetailPresaleSecond)
    TextView tvGoodsDetailPresaleSecond;
    @BindView(R.id.tvGoodsDetailPresalePrice)
    TextView tvGoodsDetailPresalePrice;
    @BindView(R.id.tvGoodsDetailPresaleOriginPrice)
    TextView tvGoodsDetailPresaleOriginPrice;
    @BindView(R.id.tvGoodsDetailPrice)
    TextView tvGoodsDetailPrice;
    @BindView(R.id.ll_minimum_maximum)
    LinearLayout llMinimumMaximum;
    @BindView(R.id.tv_maximum)
    AppCompatTextView tv_maximum;
    @BindView(R.id.ll_goods_buy_minimum_maximum)
    LinearLayout llGoodsBuyMinimumMaximum;

    @BindView(R.id.tvGoodsDetailPresaleCount)
    TextView tvGoodsDetailPresaleCount;
    @BindView(R.id.llGoodsDetailPresaleTime)
    ViewGroup llGoodsDetailPresaleTime;

    /******** layout_goods_detail_presale **********/

    @BindView(R.id.tvGoodsDetailPromotion)
    TextView tvGoodsDetailPromotion;

    @BindView(R.id.tvGoodsDetailPromotion1)
    TextView tvGoodsDetailPromotion1;

    @BindView(R.id.llGoodsDetailPromotion)
    View llGoodsDetailPromotion;

    /**
     * Container of the spec/quantity panel. Whether it is visible decides whether addToCart and
     * buyNow submit or only open the panel, and whether Back closes it.
     */
    @BindView(R.id.specSv)
    View specSv;

    @BindView(R.id.clr_bg)
    View clr_bg;

    @BindView(R.id.clr_close)
    AppCompatImageView clrClose;

    @BindView(R.id.goodsClrIv)
    ImageView goodsClrIv;

    @BindView(R.id.rlGoodsDetailCart)
    View rlGoodsDetailCart;

    @BindView(R.id.ivGoodsDetailForward)
    ImageButton ivGoodsDetailForward;

    @BindView(R.id.ivGoodsDetailChat)
    ImageButton ivGoodsDetailChat;

    @BindView(R.id.ivGoodsDetailLike)
    ImageView ivGoodsDetailLike;

    @BindView(R.id.fabGoodsDetail)
    FloatingActionButton fabGoodsDetail;

    @BindView(R.id.clr_num_minus)
    View clr_num_minus;

    @BindView(R.id.clr_num_add)
    View clr_num_add;

    /**
     * Quantity field of the spec panel. Every price and submit path parses its text, and each
     * falls back differently when the text is not a number.
     */
    @BindView(R.id.clr_num)
    EditText clr_num;

    @BindView(R.id.clr_goodsTitle)
    TextView clr_goodsTitle;

    @BindView(R.id.clr_money_type)
    TextView clr_money_type;

    @BindView(R.id.clr_price)
    TextView clr_price;

    @BindView(R.id.clr_stock)
    TextView clr_stock;

    @BindView(R.id.clr_cashbackTv)
    TextView clrCashbackTv;

    @BindView(R.id.specRv)
    RecyclerView specRv;

    @BindView(R.id.goodsCashbackTv)
    TextView cashbackTv;

    @BindView(R.id.dbrSelling)
    View dbrSelling;

    @BindView(R.id.tvGoodsDetailDeposit)
    TextView tvGoodsDetailDeposit;

    @BindView(R.id.tvGoodsDetailDelivery)
    TextView tvGoodsDetailDelivery;

    /******* packageOffer ********/
    @BindView(R.id.pkgOfferLL)
    LinearLayout pkgOfferLL;
    @BindView(R.id.goodsDetailPkgRv)
    TouchyRecyclerView pkgRv;
    @BindView(R.id.pkgMoney)
    TextView pkgMoney;
    @BindView(R.id.pkgMoneyType)
    TextView pkgMoneyType;
    @BindView(R.id.pkgArea)
    View pkgArea;
    @BindView(R.id.pkgTv)
    TextView pkgTv;
    @BindView(R.id.pkgSoldOut)
    View pkgSoldOut;

    @BindView(R.id.tv_goods_buy_dialog_minimum)
    TextView tvGoodsBuyDialogMinimum;
    @BindView(R.id.tv_goods_buy_dialog_maximum)
    TextView tvGoodsBuyDialogMaximum;

    @BindView(R.id.tv_goods_minimum)
    TextView tvGoodsMinimum;
    @BindView(R.id.tv_goods_maximum)
    TextView tvGoodsMaximum;
    /**** end packageOffer*********/

    @BindColor(R.color.cf7f7f7)
    int gray_invalid;
    /**
     * Background for the minus button: gray_bg when decrementing is still possible, gray_invalid
     * once the floor is reached.
     */
    @BindColor(R.color.gray_bg)
    int gray_bg;
    /**
     * Opaque white in ARGB, applied to the quick-sale badge text.
     */
    int quickSaleTextColor = 0xFFFFFFFF;
    @BindColor(R.color.category_light)
    int lightColor;
    /**
     * Bound to the same colour resource as lightColor; used for the cash-back badge text.
     */
    @BindColor(R.color.category_light)
    int cashbackColor;
    @BindColor(R.color.category_type)
    int grayColor;
    @BindColor(R.color.promotion_discount)
    int discountColor;

    /**
     * The last parsed product. It is null until the first request finishes, and every click
     * handler that reads it checks for null first.
     */
    private GoodsDetail detail;

    private GoodsImageAdapter gAdapter;

    private int oldScrollY = 0;

    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicatorView;

    private GestureDetector gd;

    /******** PRESALE ***********/
    boolean isPresale;
    /**
     * Presale window flag: true only while the server's "now" lies between the start and end times
     * and virtual stock is above zero.
     */
    boolean isValid;
    /**
     * Start and end are kept in milliseconds; the server sends seconds and getGoodsDetail
     * multiplies by 1000.
     */
    long start_time;
    /**
     * Milliseconds left until end_time. The countdown lowers it by 1000 on each timer refresh and
     * derives the days/hours/minutes/seconds shown from it.
     */
    long duration;
    long end_time;
    /**
     * Presale order count; the "have been ordered" line is shown only when it exceeds 100.
     */
    int order_goods_num;
    String currency = "";
    String delivery = "";
    String presale_price = "";
    String deposit = "";
    /**
     * Presale stock. buyNow checks the quantity against this value instead of goods storage while
     * isPresale is set.
     */
    int virtual_stock;
    /**
     * Presale purchase limits parsed from pre_sale.lower_limit and upper_limit; 0 when the server
     * leaves a field empty.
     */
    int minimum;
    int maximum;
    /******** PRESALE ***********/

    private String activityType = "";

    /**
     * Set when the goods promotion type is "groupbuy"; turns on the quick-sale badge and the
     * maximum-quantity hint.
     */
    private boolean isQuickSale = false;

    /**
     * Set only for the "xianshi" promotion. While it is set, the panel price depends on whether
     * the quantity reaches the promotion's lower limit.
     */
    private boolean isDiscount = false;
    /**
     * The promotion_rules string split on '|'; the first two entries fill the promotion lines, and
     * the whole array is passed to PromotionWindow.
     */
    private String[] pRulesList;

    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Statistics parameters sent with the page-visit and time-on-page events; it holds the goods
     * id, or the ids joined by commas after setGoodsId.
     */
    Map<String, String> statisticsMap = new HashMap<>();

    /**
     * Moment the detail request started, used to report how long the response took.
     */
    private long requestTime;

    public static final String CATEGORY = "Product Detail";

    /**
     * Set in onResume; onPause subtracts it from the current time to get the time spent on the
     * page.
     */
    long lastResumeTime;

    private GoodsDetailStepAdapter stepAdapter;

    /**
     * Readable cashback tier lines built by getGoodsDetail. It is null when the detail has no
     * cashback steps, and a non-empty list makes the promotion row and the promotion window show
     * tiers.
     */
    List<String> cashbackStepList;

    /**
     * The same tier lines joined with newlines.
     */
    private String cashbackStepStr = "";

    /**
     * Hook that setScaleAnimation runs before the animation starts, so the icon change happens
     * under the pulse.
     */
    private interface ScaleCallBack{
        void onScale();
    }
    /**
     * Binds the views, then resolves goodsId from the sources in priority order: the extra, the
     * intent data Uri, the saved state, and finally the "webUrlQueryString" Uri. Only after that
     * does it start loading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        ButterKnife.bind(this);

        boolean hasWeb = false;

        Intent intent = getIntent();
        if (intent != null) {
            goodsId = intent.getStringExtra(NAME_GOODS_ID);
            fromPage = intent.getStringExtra(NAME_FROM);

            String coverUrl = intent.getStringExtra(NAME_COVER_IMG_URL);
            // The cover passed by the launcher is shown as a placeholder while loading;
            // updateGoods hides it once data arrives.
            if (!TextUtils.isEmpty(coverUrl) && coverIv != null) {
                Glide.with(this).load(coverUrl).into(coverIv);
            } else if (null != coverIv) {
                coverIv.setVisibility(View.GONE);
            }

            // A deep-link Uri is consulted only when the extra gave no id, e.g. a data Uri ending
            // in "?goods_id=1005" yields "1005".
            Uri uri = intent.getData();
            if (uri != null) {
                String queryString = uri.getQuery();
                if (TextUtils.isEmpty(goodsId)) {
                    goodsId = uri.getQueryParameter(NAME_GOODS_ID);
                }
            }
            hasWeb = intent.hasExtra("webUrlQueryString");
        }

        // After process death the extras may be gone, so the id saved in onSaveInstanceState is
        // used.
        if (TextUtils.isEmpty(goodsId) && savedInstanceState != null) {
            goodsId = savedInstanceState.getString(NAME_GOODS_ID);
        }
        Uri webUri = null;
        // The web query is read only if the extra exists, and only if it really is a Uri; any
        // other Parcelable is ignored.
        if (hasWeb) {
            Parcelable queryStringObj = intent.getParcelableExtra("webUrlQueryString");
            if (queryStringObj instanceof Uri) {
                webUri = (Uri) queryStringObj;
            }
        }
        if (webUri != null && TextUtils.isEmpty(goodsId)) {
            goodsId = webUri.getQueryParameter(NAME_GOODS_ID);
        }

        // initView reads goodsId to start the request, so every source above has to be resolved
        // before it runs.
        initView();
        initData();
        initEvent();
        // Passes 5 to the application object's limitGoodsDetailActivity after setup.
        ShopApplicationLike.getInstance().limitGoodsDetailActivity(5);
    }

    /**
     * A tap on the package list is treated the same as a tap on the package label.
     */
    @OnClick(R.id.goodsDetailPkgRv)
    void onPkgRvClick(){
        openPkgDetail();
    }

    /**
     * Does nothing before the data has loaded or when the product has no bundle; otherwise it logs
     * the click and opens the package offer screen for the bundle's master goods id.
     */
    @OnClick(R.id.pkgTv)
    void openPkgDetail(){
        if(detail == null){
            return;
        }
        GoodsDetail.PackageOffer packageOffer = detail.getPackageOffer();
        if(packageOffer == null){
            return;
        }
        StatisticsUtil.clickEvent("Product Detail","toPackageOffer");
        PackageOfferActivity.goPackageOfferActivity(this,packageOffer.getMaster_goods_id());
    }

    /**
     * Prepares the lists, starts the detail request and shows the non-presale layout until data
     * arrives.
     */
    @Override
    public void initView() {
        rlGoodsDetailTab.setVisibility(View.GONE);
        // The recommendation grid is fixed: three spans, horizontal, with scrolling turned off.
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this, 3);
        gridLayoutManager.setScrollEnabled(false);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        commendRv.setLayoutManager(gridLayoutManager);

        specRv.setLayoutManager(new LinearLayoutManager(this));

        //Statistics data
        addStatisticsData(NAME_GOODS_ID, goodsId);
        // The request runs on a background thread; its result comes back through updateGoods.
        getGoodsDetailData(goodsId);

        /** presale view**/
        tvGoodsDetailPresaleOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvGoodsDetailPresaleOriginPrice.getPaint().setAntiAlias(true);
        // At this point the presale fields still hold their defaults (false, false, empty), so the
        // normal buy layout is shown.
        setPresale(isPresale,isValid,delivery);
    }

    /**
     * Stores the presale state and rebuilds the presale block. getGoodsDetail calls it from the
     * request's background thread, which is why all view work goes through runUiThread.
     */
    private void setPresale(final boolean presale, final boolean valid, final String deliveryInfo){
        this.isPresale = presale;
        this.isValid = valid;
        this.delivery = deliveryInfo;
        runUiThread(new Runnable() {
            @Override
            public void run() {
                // In presale mode the two price view fields trade places:
                // tvGoodsDetailPresaleOriginPrice then points at the tvGoodsDetailPrice view and
                // the other way round. Later code that writes through these fields therefore
                // reaches the other view.
                if(GoodsDetailActivity.this.isPresale){
                    tvGoodsDetailPresaleOriginPrice = (TextView) findView(R.id.tvGoodsDetailPrice);
                    tvGoodsDetailPrice = (TextView) findView(R.id.tvGoodsDetailPresaleOriginPrice);
                }else{
                    tvGoodsDetailPresaleOriginPrice = (TextView) findView(R.id.tvGoodsDetailPresaleOriginPrice);
                    tvGoodsDetailPrice = (TextView) findView(R.id.tvGoodsDetailPrice);
                }
                // The minimum/maximum rows and the presale block appear only for presale goods;
                // the countdown row also needs the window to be open.
                llMinimumMaximum.setVisibility(GoodsDetailActivity.this.isPresale ? View.VISIBLE : View.GONE);
                llGoodsBuyMinimumMaximum.setVisibility(GoodsDetailActivity.this.isPresale ? View.VISIBLE : View.GONE);
                llGoodsDetailPresale.setVisibility(GoodsDetailActivity.this.isPresale ? View.VISIBLE : View.GONE);
                llGoodsDetailPresaleTime.setVisibility(GoodsDetailActivity.this.isValid ? View.VISIBLE : View.GONE);

                tvGoodsDetailDeposit.setVisibility(GoodsDetailActivity.this.isPresale ? View.VISIBLE : View.GONE);
                tvGoodsDetailDelivery.setVisibility(GoodsDetailActivity.this.isPresale ? View.VISIBLE : View.GONE);
                // Hidden at 100 orders and shown at 101 or more.
                tvGoodsDetailPresaleCount.setVisibility(GoodsDetailActivity.this.order_goods_num > 100 ? View.VISIBLE : View.GONE);
                // The presale block and the price text switch colours depending on whether the
                // window is open.
                llGoodsDetailPresale.setBackgroundColor(getResources().getColor(GoodsDetailActivity.this.isValid ? R.color.cff7cc0 : R.color.cccc6c7));
                ((TextView)findView(R.id.tvGoodsDetailPresaleOriginPrice)).setTextColor(getResources().getColor(GoodsDetailActivity.this.isValid ? R.color.$ffc3d8 : R.color.$e9e3e4));

                // Only a minimum of exactly 1 hides the label; every other value, including 0 when
                // the field was missing, shows it.
                tvGoodsMinimum.setVisibility(GoodsDetailActivity.this.minimum==1 ?View.GONE : View.VISIBLE);
                tvGoodsMinimum.setText(getString(R.string.goods_minimum) + StringUtil.get(Integer.valueOf(GoodsDetailActivity.this.minimum)) + " "+ getString(R.string.pc_s));

                // The maximum label appears only for a positive limit, so 0 means no cap.
                tvGoodsMaximum.setVisibility(GoodsDetailActivity.this.maximum > 0 ? View.VISIBLE : View.GONE);
                tvGoodsMaximum.setText(getString(R.string.goods_maximum) + StringUtil.get(Integer.valueOf(GoodsDetailActivity.this.maximum)) + " "+ getString(R.string.pc_s));

                tvGoodsDetailPresalePrice.setText(StringUtil.get(GoodsDetailActivity.this.currency) + " " + StringUtil.get(GoodsDetailActivity.this.presale_price));
                // Through the swapped field this writes the deposit amount, prefixed by the
                // currency.
                tvGoodsDetailPresaleOriginPrice.setText(StringUtil.get(GoodsDetailActivity.this.currency) + " " + StringUtil.get(GoodsDetailActivity.this.deposit));

                tvGoodsDetailPresaleCount.setText(GoodsDetailActivity.this.order_goods_num + " "+ getString(R.string.piece$s$_have_been_ordered));
                tvGoodsDetailDelivery.setText(StringUtil.get(GoodsDetailActivity.this.delivery));
                tv_maximum.setText(StringUtil.get(""));

                // Presale goods can only be reserved, so add-to-cart is hidden and buy-now reads
                // as Reserve Now.
                addToCart.setVisibility(GoodsDetailActivity.this.isPresale ? View.GONE : View.VISIBLE);
                buyNow.setText(GoodsDetailActivity.this.isPresale ? R.string.Reserve_Now : R.string.buyNow);
                // For presale the button state follows only the window; updateGoods skips buyNow
                // for presale, so this setting stays.
                if(GoodsDetailActivity.this.isPresale){
                    buyNow.setEnabled(GoodsDetailActivity.this.isValid);
                }
                // The countdown runs only for an open presale. Its listener is registered under
                // TAG, the key onDestroy removes.
                if(GoodsDetailActivity.this.isPresale && GoodsDetailActivity.this.isValid){
                    // 设置新的监听器
                    TimeRefresher.getInstance().addTimeRefreshListener(TAG, new TimeRefresher.OnTimeRefreshListener() {
                        @Override
                        public void onTimerStart() {

                        }

                        @Override
                        public void onTimerRefresh() {
                            GoodsDetailActivity.this.runUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Each timer refresh lowers the remaining time by 1000 ms
                                    // before the fields are redrawn.
                                    GoodsDetailActivity.this.duration -= 1000L;
                                    // Splits the remaining time into parts. Example: 90061000 ms
                                    // gives d=1 (86400000), leaving 3661000, so h=1, then m=1 and
                                    // s=1; this shows "1" days and "01", "01", "01", since values
                                    // below 10 get a leading zero.
                                    int d = (int)(GoodsDetailActivity.this.duration / (24 * 60 *60 * 1000));
                                    int h = (int) ((GoodsDetailActivity.this.duration - d*24L*60 * 60 *1000)/(60 *60 * 1000) );
                                    int m = (int) ((GoodsDetailActivity.this.duration - d*24L*60 * 60 *1000 - h*60 * 60*1000)/(60 * 1000));
                                    int s = (int) ((GoodsDetailActivity.this.duration - d*24L*60 * 60 *1000 - h*60 * 60*1000 - m*60*1000)/1000);
                                    GoodsDetailActivity.this.tvGoodsDetailPresaleDay.setText(d + " "+ getString(R.string.day_s_));
                                    GoodsDetailActivity.this.tvGoodsDetailPresaleHour.setText( h < 10 ? "0"+h :""+h);
                                    GoodsDetailActivity.this.tvGoodsDetailPresaleMinute.setText(m < 10 ? "0"+m : ""+m);
                                    GoodsDetailActivity.this.tvGoodsDetailPresaleSecond.setText(s < 10 ? "0"+ s : ""+s);
                                }
                            });
                        }

                        @Override
                        public void onTimerStop() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Highlights one of the three tabs (0 product, 1 details, 2 reviews) in both tab bars at once:
     * one indicator visible and its text in the active colour, the other two indicators INVISIBLE
     * so the layout keeps its place. Any other position changes nothing.
     */
    private void topIndicator(int position)
    {
        switch (position)
        {
            case 0:
                // top color indicator
                this.indicator_product.setVisibility(View.VISIBLE);
                this.indicator_detail.setVisibility(View.INVISIBLE);
                this.indicator_reviews.setVisibility(View.INVISIBLE);

                // top text panel
                this.product.setTextColor(getResources().getColor(R.color.category_goods));
                this.details.setTextColor(getResources().getColor(R.color.category_type));
                this.bar_reviews.setTextColor(getResources().getColor(R.color.category_type));

                // media bar color indicator
                this.indicatorProduct1.setVisibility(View.VISIBLE);
                this.indicatorDetail1.setVisibility(View.INVISIBLE);
                this.indicatorReviews1.setVisibility(View.INVISIBLE);

                // media bar text panel
                this.product1.setTextColor(getResources().getColor(R.color.category_goods));
                this.details1.setTextColor(getResources().getColor(R.color.category_type));
                this.barReviews1.setTextColor(getResources().getColor(R.color.category_type));
                break;
            case 1:
                // top color indicator
                this.indicator_product.setVisibility(View.INVISIBLE);
                this.indicator_detail.setVisibility(View.VISIBLE);
                this.indicator_reviews.setVisibility(View.INVISIBLE);

                // top text panel
                this.product.setTextColor(getResources().getColor(R.color.category_type));
                this.details.setTextColor(getResources().getColor(R.color.category_goods));
                this.bar_reviews.setTextColor(getResources().getColor(R.color.category_type));

                // media bar color indicator
                this.indicatorProduct1.setVisibility(View.INVISIBLE);
                this.indicatorDetail1.setVisibility(View.VISIBLE);
                this.indicatorReviews1.setVisibility(View.INVISIBLE);

                // media bar text panel
                this.product1.setTextColor(getResources().getColor(R.color.category_type));
                this.details1.setTextColor(getResources().getColor(R.color.category_goods));
                this.barReviews1.setTextColor(getResources().getColor(R.color.category_type));
                break;
            case 2:
                // top color indicator
                this.indicator_product.setVisibility(View.INVISIBLE);
                this.indicator_detail.setVisibility(View.INVISIBLE);
                this.indicator_reviews.setVisibility(View.VISIBLE);

                // top text panel
                this.product.setTextColor(getResources().getColor(R.color.category_type));
                this.details.setTextColor(getResources().getColor(R.color.category_type));
                this.bar_reviews.setTextColor(getResources().getColor(R.color.category_goods));

                // media bar color indicator
                this.indicatorProduct1.setVisibility(View.INVISIBLE);
                this.indicatorDetail1.setVisibility(View.INVISIBLE);
                this.indicatorReviews1.setVisibility(View.VISIBLE);

                // media bar text panel
                this.product1.setTextColor(getResources().getColor(R.color.category_type));
                this.details1.setTextColor(getResources().getColor(R.color.category_type));
                this.barReviews1.setTextColor(getResources().getColor(R.color.category_goods));
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
    }

    /**
     * Ignores null maps and empty keys or values, so no blank entry reaches the statistics events.
     */
    @Override
    protected void addStatisticsData(String key, String value) {
        if(statisticsMap != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            statisticsMap.put(key, value);
        }
    }

    /**
     * The web mapping of this screen takes exactly one parameter, the goods id.
     */
    @Override
    public int getParameterMinCount() {
        return 1;
    }

    @Override
    public int getParameterMaxCount() {
        return 1;
    }

    @Override
    public int getParameterCount() {
        return 1;
    }

    /**
     * Builds the web URL for the current goodsId, or returns null when there is no id. Without a
     * rule, ApiUrl's goods detail page is used.
     */
    @Override
    public String toWebUrl(NativeWebRule.Rule rule) {
        String url = null;
        if (!TextUtils.isEmpty(goodsId)) {
            if (rule != null) {
                // An absolute rule URL is used as it is; otherwise it is appended to the H5 base
                // URL.
                if (rule.isWapAbsUrl()) {
                    url = rule.getAppUrl();
                } else {
                    url = ApiUrl.getHtmlUrl() + rule.getAppUrl();
                }
                List<String> wapParam = rule.getWapParam();
                // The id is appended only when the rule names exactly one parameter. Example:
                // parameter "goods_id" and id "1005" give "<url>?goods_id=1005"; with zero or
                // several names the URL carries no query.
                if (wapParam != null && wapParam.size() == 1) {
                    String firstParamName = wapParam.get(0);
                    String firstParamValue = goodsId;
                    url = url + "?" + firstParamName + "=" + firstParamValue;
                }
            } else {
                url = ApiUrl.getGoodsDetailHtmlUrl(goodsId);
            }
        }
        return url;
    }

    /** set scale animation */
    public void setScaleAnimation(final ImageView mView, final ScaleCallBack callBack) {
        // The callback runs before the animation starts, so an icon swap happens under the pulse.
        callBack.onScale();
        ScaleAnimation animation =
                new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500L);// 设置动画持续时间
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Second stage, started when the first ends: scales back from 1.3 to 1.0 around
                // the centre in 200 ms, after the 500 ms growth.
                ScaleAnimation animation2 =
                        new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation2.setDuration(200L);// 设置动画持续时间
                animation2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                mView.startAnimation(animation2);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mView.startAnimation(animation);
    }

    /**
     * Opens the spec/quantity panel over a backdrop and hides the bottom cart bar. It also
     * refreshes the panel price for presale or discount goods, and does nothing before data
     * arrives.
     */
    void showClr() {
        if (detail == null)
            return;
        specSv.setVisibility(View.VISIBLE);
        clr_bg.setVisibility(View.VISIBLE);
        rlGoodsDetailCart.setVisibility(View.GONE);
        // Presale always shows the presale price, whatever the quantity.
        if (isPresale) {
            clr_price.setText(com.transsion.shopnc.env.PriceUtil.getPriceDisplay(presale_price));
        }else if(isDiscount){
            // Quantity defaults to 1 when the field is empty or not a number.
            int num = 1;
            String str = clr_num.getText().toString();
            try {
                num = Integer.parseInt(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            GoodsDetail.Promotion promotion = detail.getPromotion();
            if(promotion != null){
                int lowerLimit = promotion.getLowerLimit();
                // Discount pricing depends on the quantity. Example: lower limit 5, quantity 3
                // shows the regular price; quantity 5 shows the promotion price.
                if(num < lowerLimit){
                    clr_price.setText(com.transsion.shopnc.env.PriceUtil.getPriceDisplay(detail.getGoods_price()));
                }else{
                    clr_price.setText(com.transsion.shopnc.env.PriceUtil.getPriceDisplay(detail.getGoods_promotion_price()));
                }
            }
        }
    }

    /**
     * True only when every check passes: detail loaded, in store, for sale, verify and state both
     * equal to 1, a positive promotion price and storage above 0. A value that fails to parse
     * counts as 0, so the goods cannot be bought.
     */
    boolean canBuy() {
        if (detail == null) {
            return false;
        }
        if (!detail.isIf_store()) {
            return false;
        }
        if (!detail.isSell()) {
            return false;
        }
        // goods_verify and goods_state come as strings. Anything other than "1", including empty
        // or non-numeric text, blocks buying.
        int verify = 0;
        try {
            verify = Integer.parseInt(detail.getGoods_verify());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(verify != 1){
            return false;
        }

        int state = 0;
        try {
            state = Integer.parseInt(detail.getGoods_state());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(state != 1){
            return false;
        }

        // A promotion price of 0 or below is shown as "coming soon" elsewhere, so it also blocks
        // buying here.
        double promotion_price = 0;
        try {
            promotion_price = Double.parseDouble(detail.getGoods_promotion_price());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (promotion_price <= 0) {
            return false;
        }
        if(detail.getGoods_storage() <= 0){
            return false;
        }
        return true;
    }

    /**
     * The comparisons are strict, so edge pixels count as outside. Example: a view at screen x 100
     * with width 50 gives true for x in 101..149, but false for 100 and 150.
     */
    public static boolean isPointInsideView(float x, float y, View view){
        int location[] = new int[2];
        //获取view控件的位置(x,y)坐标
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];
        return //方法返回判断用户点击的坐标是否在view控件内
                (x > viewX && x < (viewX + view.getWidth())) &&
                        (y > viewY && y < (viewY + view.getHeight()));
    }


    /**
     * 检测滑动的方向
     * 1 2 3 4 分别对应上下左右滑动
     * 默认返回 0
     *
     * @param start_x 开始滑动点的x坐标
     * @param start_y 开始滑动点的y坐标
     * @param end_x   结束滑动点的x坐标
     * @param end_y   结束滑动点的y坐标
     */
    private int detectDicr(float start_x, float start_y, float end_x, float end_y) {
        // The axis with the larger movement wins, and a tie counts as vertical. Example: start
        // (100,100), end (40,110) gives dx 60 > dy 10 and start_x - end_x = 60 > 0, so the result
        // is 3 (left); no movement at all gives 0.
        boolean isLeftOrRight = Math.abs(start_x - end_x) > Math.abs(start_y - end_y);
        if (isLeftOrRight) {
            //左右
            if (start_x - end_x > 0) {
                return 3;
            } else if (start_x - end_x < 0) {
                return 4;
            }
        } else {
            //上下
            if (start_y - end_y > 0) {
                return 1;
            } else if (start_y - end_y < 0) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * Flies a copy of the spec panel thumbnail to the cart icon while shrinking it, as feedback
     * after a successful add to cart.
     */
    private void animateAdd2Cart() {
        int[] startXY = new int[2];
        goodsClrIv.getLocationInWindow(startXY);
        int fx = startXY[0];
        int fy = startXY[1];
        // The copy uses the same Drawable as goodsClrIv, wrapped in a LinearLayout for the overlay
        // that AddToCartHelper creates.
        ImageView animImg = new ImageView(this);
        Drawable bd = goodsClrIv.getDrawable();
        animImg.setImageDrawable(bd);
        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(lp);
        layout.addView(animImg);
        ViewGroup anim_mask_layout = AddToCartHelper.createAnimLayout(this);
        anim_mask_layout.addView(layout);
        // The animation runs only when the helper returns a view to move.
        View v = AddToCartHelper.addViewToAnimLayout(this, anim_mask_layout, layout, startXY, true);
        if (v != null) {
            View cartView = ivCart;
            int[] endXY = new int[2];
            cartView.getLocationInWindow(endXY);
            int tx = endXY[0];
            // The end point sits half a cart height above the icon's top edge. Example: icon top
            // at 1800 with height 80 gives ty 1760.
            int ty = endXY[1] - cartView.getHeight() / 2;
            // The middle point takes the horizontal midpoint of start and end (fx 100, tx 900
            // gives 500) and a fixed y of 50. It is passed with both ends to
            // AddToCartHelper.startAnimation.
            int mx = (tx + fx) / 2;
            int yStep = Utils.getScreenSize(this).y / 10;
            int my = 50;
            AddToCartHelper.startAnimation(v, 0, 0, fx, fy, mx, my, tx, ty, new AddToCartHelper.AnimationListener() {
                @Override
                public void onAnimationEnd() {
                }
            });
            // At the same time the image shrinks to 30% around the centre of its parent over 500
            // ms, speeding up, and does not stay shrunk afterwards.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.3f,1.0f, 0.3f,Animation.RELATIVE_TO_PARENT, 0.5f,Animation.RELATIVE_TO_PARENT, 0.5f);
            scaleAnimation.setInterpolator(new AccelerateInterpolator());//设置插值器
            scaleAnimation.setRepeatCount(0);//设置重复次数
            scaleAnimation.setFillAfter(false);//动画执行完后是否停留在执行完的状态
            scaleAnimation.setDuration(500);//执行时间
            animImg.startAnimation(scaleAnimation);
        }
    }

    /**
     * Sets the user id to the current HttpNetwork.key on every call, so events are reported under
     * whoever is logged in now.
     */
    @Override
    protected Tracker getTracker() {
        Tracker tracker = ShopApplicationLike.getInstance().getTracker();
        tracker.setUserId(HttpNetwork.key);
        return tracker;
    }

    public void setGoodsId(String id) {
        if (!TextUtils.isEmpty(id)) {
            // An empty id is ignored. Otherwise the new id is appended to the statistics value
            // ("1005" becomes "1005,1006") and the whole page is loaded again.
            goodsId = id;
            //Statistics data
            addStatisticsData(NAME_GOODS_ID, statisticsMap.get(NAME_GOODS_ID) + "," + goodsId);
            getGoodsDetailData(id);
        }
    }

    /**
     * Finds the goods id of the spec combination that contains every selected value id. It returns
     * null when nothing is loaded, no combinations exist or none matches.
     */
    public String getIdBySpec(List<String> specIdList){
        String goodsId = null;
        if(detail ==null){
            return goodsId;
        }
 
        List<GoodsDetail.SpecId> idList = detail.getSpecIdList();

        if(idList == null){
            return goodsId;
        }

        for (GoodsDetail.SpecId specId : idList) {
            String spec = specId.getSpec();
            if(spec == null){
                continue;
            }
            // Only keys joined with '|' are compared; a key holding a single id is skipped.
            if(!spec.contains("|")){
                continue;
            }

            // The pipe is escaped because split takes a regular expression; "12|34" becomes
            // ["12","34"].
            String[] ids = spec.split("\\|");
            if(matchId(ids,specIdList)){
                goodsId = specId.getGoods_id();
                break;
            }
        }
        return goodsId;
    }

    /**
     * 判断spec是否已全选中
     * @param ids 一组specId
     * @param specIdList 已选id
     * @return true 已全选中
     */
    private boolean matchId(String[] ids,List<String> specIdList){
        if(ids == null || specIdList == null){
            return false;
        }
        if(ids.length < 1 || specIdList.size() < 1){
            return false;
        }
        // Empty ids are left out on both sides. Example: combination ids {"12","34"} match a
        // selection ["12","34"] and also ["12"], but not ["12","56"]. Since the selection only has
        // to fall inside the combination, the first key containing it wins.
        Set<String> set = new HashSet<>();
        for (String id : ids) {
            if(!TextUtils.isEmpty(id)){
                set.add(id);
            }
        }

        for (String s : specIdList) {
            if(!TextUtils.isEmpty(s)){
                if(!set.contains(s)){
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Loads and binds the product in three stages: a background HTTP GET, JSON parsing into
     * GoodsDetail plus analytics, and on the main thread storing the result in the detail field
     * and calling updateGoods. Calls with an empty id do nothing.
     */
    private void getGoodsDetailData(final String goodsId) {
        if (TextUtils.isEmpty(goodsId)) {
            return;
        }

        // Stored on the activity so the first stage can report the response time.
        requestTime = System.currentTimeMillis();
        Observable.just(goodsId).map(new Function<String, JSONObject>() {
            @Override
            public JSONObject apply(String s) throws Exception {
                JSONObject json = new JSONObject();
                // The request URL carries the current HttpNetwork.key along with the goods id.
                String url = HttpNetwork.httpGet(ApiUrl.getGoodsDetailUrl(HttpNetwork.key, s));
                if (!TextUtils.isEmpty(url)) {
                    // Logged only when a body came back; the value is the elapsed milliseconds
                    // since requestTime.
                    StatisticsUtil.clickEvent(CATEGORY,"Click",CATEGORY+ "_TimeDuration",System.currentTimeMillis() - requestTime);
                    try {
                        json = new JSONObject(url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // An empty body or invalid JSON yields an empty object, so the next stage finds no
                // "datas" and returns a detail holding only the id.
                return json;
            }
        }).map(new Function<JSONObject, GoodsDetail>() {
            @Override
            public GoodsDetail apply(JSONObject jsonObject) throws Exception {
                JSONObject datas = jsonObject == null ? null : jsonObject.optJSONObject("datas");
                GoodsDetail detail = new GoodsDetail();
                // With no data, or when the screen is closing, the detail holds only the id and no
                // parsing or tracking happens.
                if (datas == null || isFinishing()) {
                    detail.setGoods_id(goodsId);
                    return detail;
                }

                JSONObject report = datas.optJSONObject("report");
                if(report == null){
                    report = new JSONObject();
                }
                // The promotion type is kept for later click events that report it as dimension
                // 44.
                activityType = report.optString("promotion_type");
                Intent intent = getIntent();
                // Read again from the launching intent instead of the field, because onResume and
                // onPause reset fromPage to null.
                fromPage = intent.getStringExtra(NAME_FROM);
                // Reports the browse with the source screen's simple name. Example:
                // "com.app.HomeActivity" becomes "HomeActivity", a value without dots is kept, and
                // null is reported as "H5BrowseActivity".
                TrackHelper.track()
                        .dimension(43, fromPage == null ? "H5BrowseActivity" :
                                (fromPage.contains(".") ? fromPage.substring(fromPage.lastIndexOf(".") + 1) : fromPage))
                        .dimension(20, report.optString("goods_id"))
                        .dimension(44, activityType)
                        .dimension(45, report.optString("promotion_id"))
                        .dimension(46, report.optString("promotion_name"))
                        .dimension(47, report.optString("is_new"))
                        .event("Product Detail Activity", "Browse").name(TAG)
                        .with(ShopApplicationLike.getInstance().getTracker());
                // Runs on the same background thread. It fills the detail and also sets the
                // activity fields that updateGoods reads next.
                getGoodsDetail(datas, detail);
                return detail;
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GoodsDetail>() {
                    @Override
                    public void accept(GoodsDetail detail) throws Exception {
                        // The map stages always produce a GoodsDetail, so this always stores the
                        // result and rebinds the views, even for a detail holding only the id.
                        if (detail != null) {
                            GoodsDetailActivity.this.detail = detail;
                            updateGoods(GoodsDetailActivity.this.detail, goodsId);
                        }
                    }
                });
    }

    /**
     * Converts the "datas" object into detail. It also overwrites shared fields (currency, presale
     * fields, limits, isPresale, isValid, cashbackStepList, cashbackStepStr) and calls setPresale.
     * It runs off the main thread before updateGoods, which depends on those fields.
     */
    private void getGoodsDetail(JSONObject datas, GoodsDetail detail) {
        detail.setPromotion_rules(datas.optString("promotion_rules"));
        detail.setGoods_image(datas.optString("goods_image"));
        detail.setFavorate(datas.optBoolean("is_favorate"));
        Map<String, String> idMap = new HashMap<>();
        // spec_list maps a combination key to a goods id, e.g. {"12|34":"1005"}; the pairs feed
        // getIdBySpec and idMap.
        JSONObject spec_list = datas.optJSONObject("spec_list");
        if (spec_list != null) {
            Iterator<String> iter = spec_list.keys();
            List<GoodsDetail.SpecId> specIdList = new ArrayList<>();
            while (iter.hasNext()) {
                String k = iter.next();
                String goodsId = spec_list.optString(k);
                GoodsDetail.SpecId si = new GoodsDetail.SpecId();
                si.setSpec(k);
                si.setGoods_id(goodsId);
                specIdList.add(si);

                idMap.put(k, goodsId);
            }
            detail.setSpecIdList(specIdList);
        }

        JSONObject goods_info = datas.optJSONObject("goods_info");
        JSONObject promotion = datas.optJSONObject("promotion");

        // The top-level promotion supplies dates, title, ids and explanation text for the
        // promotion window and the more-promotion link.
        if (promotion != null) {
            GoodsDetail.Promotion pro = new GoodsDetail.Promotion();
            pro.setStart_date(promotion.optString("start_date"));
            pro.setEnd_date(promotion.optString("end_date"));
            pro.setTitle(promotion.optString("title"));
            pro.setPromotion_type(promotion.optString("promotion_type"));
            pro.setPromotion_id(promotion.optString("promotion_id"));
            pro.setRule_group_id(promotion.optString("rule_group_id"));
            pro.setExplain(promotion.optString("explain"));
            detail.setPromotion(pro);
        }

        /** presale-setting **/
        isPresale = false;
        // Reset before parsing, so goods without goods_info are never treated as presale.
        isValid = false;
        if(goods_info != null){
            currency = StringUtil.get(goods_info.optString("currency"));
            JSONObject goodsPromotion = goods_info.optJSONObject("promotion");
            // goods_info.promotion overrides the promotion type and adds the discount fields. It
            // creates the Promotion when the top level had none, so getPromotion is non-null
            // whenever either object is present.
            if(goodsPromotion != null){
                GoodsDetail.Promotion detailPromotion = detail.getPromotion();
                if(detailPromotion == null){
                    detailPromotion = new GoodsDetail.Promotion();
                    detail.setPromotion(detailPromotion);
                }
                int lowerLimit = goodsPromotion.optInt("lower_limit");
                String downPrice = goodsPromotion.optString("down_price");
                boolean show_origin_price = goodsPromotion.optBoolean("show_origin_price");
                String show_price = goodsPromotion.optString("show_price");
                String type = goodsPromotion.optString("type");
                detailPromotion.setPromotion_type(type);
                detailPromotion.setLowerLimit(lowerLimit);
                detailPromotion.setDownPrice(downPrice);
                detailPromotion.setShow_origin_price(show_origin_price);
                detailPromotion.setShow_price(show_price);
            }


            detail.setGoods_id(goods_info.optString("goods_id"));
            detail.setGoods_name(goods_info.optString("goods_name"));
            detail.setGoods_jingle(goods_info.optString("goods_jingle"));
            detail.setGoods_price(goods_info.optString("goods_price"));
            detail.setGoods_promotion_price(goods_info.optString("goods_promotion_price"));
            detail.setGoods_marketprice(goods_info.optString("goods_marketprice"));
            detail.setGoods_costprice(goods_info.optString("goods_costprice"));
            detail.setCurrency(goods_info.optString("currency"));
            detail.setGoods_salenum(goods_info.optString("goods_salenum"));
            detail.setLowestnum(goods_info.optInt("lowestnum"));
            detail.setUpper_limit(goods_info.optInt("upper_limit"));
            detail.setGoods_storage(goods_info.optInt("goods_storage"));
            detail.setEvaluation_count(goods_info.optString("evaluation_count"));
            detail.setGoods_verify(goods_info.optString("goods_verify"));
            detail.setGc_name(goods_info.optString("gc_name"));
            // -1 marks a missing key, so buyNow can tell "no information" apart from a real limit
            // of 0.
            detail.setPromotion_can_buy(goods_info.has("promotion_can_buy") ? goods_info.optInt("promotion_can_buy") : -1);
            detail.setPromotion_upper_limit(goods_info.optInt("promotion_upper_limit"));
            String promotionType = goods_info.optString("promotion_type");
            detail.setPromotionType(promotionType);
            detail.setPromotion_type(datas.optString("promotion_type"));
            detail.setPromotion_new(datas.optString("promotion_new"));

            int lowerLimit = goods_info.optInt("lower_limit");
            String downPrice = goods_info.optString("down_price");

            detail.setGoods_state(goods_info.optString("goods_state"));

            // Cashback type stays 0 (none) when the field is empty or not a number; updateGoods
            // treats 1 as a fixed amount and 2 as a percentage.
            int cashBackType =0;
            String cashBackTypeStr = goods_info.optString("cashback_type");
            try {
                if(!TextUtils.isEmpty(cashBackTypeStr)){
                    cashBackType = Integer.parseInt(cashBackTypeStr);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            detail.setCashBackType(cashBackType);

            detail.setCashBackAmount(goods_info.optString("cashback_amount"));

            String cashBackPercentStr = goods_info.optString("cashback_percent");
            float cashBackPercent = 0;
            // Tier prices are parsed one by one; entries that parseFromJson rejects are skipped,
            // and each kept tier gets the goods currency.
            JSONArray step_price = goods_info.optJSONArray("goods_step_price");
            if(step_price != null && step_price.length() > 0){
                List<GoodsDetail.Step> stepList = new ArrayList<>();
                int stepLen = step_price.length();
                for(int i = 0; i < stepLen; i++){
                    JSONObject stepObj = step_price.optJSONObject(i);
                    GoodsDetail.Step step = GoodsDetail.Step.parseFromJson(stepObj);
                    if(step != null){
                        step.setCurrency(detail.getCurrency());
                        stepList.add(step);
                    }
                }
                detail.setStepList(stepList);
            }

            // The percent, the cashback amount and the promotion's step list share one try. A
            // percent that fails to parse skips the other two, and the percent stays 0.
            try {
                if(!TextUtils.isEmpty(cashBackPercentStr)){
                    cashBackPercent = Float.parseFloat(cashBackPercentStr);
                }
                detail.setCashback_amount(goods_info.optDouble("cashback_amount"));
                if(promotion != null){
                    // Cashback steps come from the top-level promotion's "step" string, which is
                    // parsed into CashbackStep objects.
                    List<GoodsDetail.CashbackStep> list = JSON.parseArray(promotion.optString("step"),GoodsDetail.CashbackStep.class);
                    detail.setCashback_step(list);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            detail.setCashBackPercent(cashBackPercent);

            // goods_spec lists the value ids of this goods' own spec, e.g. {"34":"64GB"}. The ids
            // are collected so the matching options below can start out selected.
            JSONObject goods_spec = goods_info.optJSONObject("goods_spec");
            HashSet<String> set = new HashSet<>();
            List<GoodsDetail.SpecItem> gSpeclist = new ArrayList<>();
            if (goods_spec != null) {
                Iterator<String> iter = goods_spec.keys();
                while (iter.hasNext()) {
                    String k = iter.next();
                    String v = goods_spec.optString(k);
                    GoodsDetail.SpecItem gs = new GoodsDetail.SpecItem();
                    set.add(k);
                    gs.setId(k);
                    gs.setValue(v);
                    gSpeclist.add(gs);
                }
                detail.setGoods_spec(gSpeclist);
            }

            // spec_name lists the spec groups as key to display name; the insertion order of the
            // list decides the order of groups in the panel.
            JSONObject spec_name = goods_info.optJSONObject("spec_name");
            List<GoodsDetail.Spec> specList = new ArrayList<>();
            if (spec_name != null) {
                Iterator<String> sIterator = spec_name.keys();
                while (sIterator.hasNext()) {
                    String key = sIterator.next();
                    String name = spec_name.optString(key);
                    GoodsDetail.Spec spec = new GoodsDetail.Spec();
                    spec.setKey(key);
                    spec.setName(name);
                    specList.add(spec);
                }
                detail.setSpecList(specList);
            }

            // For each group, spec_value maps option id to label. Options whose id is in the
            // selected set are marked, and the last one marked becomes the group's selected item.
            JSONObject spec_value = goods_info.optJSONObject("spec_value");
            if (spec_value != null && specList.size() > 0) {
                for (GoodsDetail.Spec spec : specList) {
                    String key = spec.getKey();
                    JSONObject item = spec_value.optJSONObject(key);
                    if (item != null) {
                        Iterator<String> iter = item.keys();
                        List<GoodsDetail.SpecItem> list = new ArrayList<>();
                        while (iter.hasNext()) {
                            String k = iter.next();
                            String v = item.optString(k);
                            GoodsDetail.SpecItem si = new GoodsDetail.SpecItem();
                            si.setId(k);
                            si.setValue(v);
                            boolean selected = set.contains(k);
                            si.setSelected(selected);
                            // Looks up the goods id stored in idMap under the same key; idMap is
                            // keyed by the spec_list combination keys.
                            si.setGoods_id(idMap.get(k));
                            list.add(si);
                            if (selected) {
                                spec.setSelectedItem(si);
                            }
                        }
                        spec.setList(list);
                    }
                }
            }

            // A missing pre_sale block is replaced by an empty object, so every field below falls
            // back to 0 or an empty string.
            JSONObject pre_sale = goods_info.optJSONObject("pre_sale");
            if(pre_sale == null){
                pre_sale = new JSONObject();
            }

            // Each limit must be an empty string or an integer string: empty gives 0, and other
            // text makes Integer.valueOf throw.
            minimum = (StringUtil.isEmpty(pre_sale.optString("lower_limit")) || pre_sale.optString("lower_limit") ==null) ? 0 : Integer.valueOf(pre_sale.optString("lower_limit"));
            maximum = (StringUtil.isEmpty(pre_sale.optString("upper_limit")) || pre_sale.optString("upper_limit") ==null) ? 0 : Integer.valueOf(pre_sale.optString("upper_limit"));
            // The server sends Unix seconds; multiplying by 1000 gives the milliseconds the
            // countdown uses.
            start_time = pre_sale.optLong("start_time") * 1000;
            end_time = pre_sale.optLong("end_time") * 1000;
             order_goods_num = pre_sale.optInt("order_goods_num");
            delivery = pre_sale.optString("delivery");
            virtual_stock = pre_sale.optInt("virtual_stock");
            String promotionNew = pre_sale.optString("promotion_new");
            String promotion_type = pre_sale.optString("promotion_type");
            presale_price = pre_sale.optString("presale_price");
            deposit = pre_sale.optString("deposit");
            long now = pre_sale.optLong("now") * 1000;
            // The pre_sale block's promotion_type "11" marks presale goods.
            isPresale = "11".equals(promotion_type);
            // Example: now 1500 s, start 1000 s, end 5100 s and virtual stock 3 give an open
            // window; stock 0 or a now outside [start, end] does not.
            isValid = now >= start_time && now <= end_time && virtual_stock > 0;
            // Example: end 5100 s and now 1500 s give 3600000 ms, a countdown of one hour.
            duration = end_time - now;
        }
        // Refreshes the presale block as soon as the fields are set; setPresale moves the view
        // work to the main thread itself.
        setPresale(isPresale,isValid,delivery);
        /** end presale**/

        JSONObject store_info = datas.optJSONObject("store_info");
        // Store name, presales count and the three credit scores are copied when present.
        if (store_info != null) {
            detail.setStore_name(store_info.optString("store_name"));

            JSONObject store_presales = store_info.optJSONObject("store_presales");
            if (store_presales != null) {
                String num = store_presales.optString("num");
                detail.setStore_presales_num(num);
            }

            JSONObject store_credit = store_info.optJSONObject("store_credit");
            if (store_credit != null) {
                JSONObject store_desccredit = store_credit.optJSONObject("store_desccredit");
                detail.setStore_desccredit_credit(store_desccredit.optString("credit"));

                JSONObject store_servicecredit = store_credit.optJSONObject("store_servicecredit");
                detail.setStore_servicecredit_credit(store_servicecredit.optString("credit"));

                JSONObject store_deliverycredit = store_credit.optJSONObject("store_deliverycredit");
                detail.setStore_deliverycredit_credit(store_deliverycredit.optString("credit"));
            }
        }

        // Recommended goods are copied field by field; updateGoods later turns them into pages of
        // six.
        JSONArray goods_commend_list = datas.optJSONArray("goods_commend_list");
        if (goods_commend_list != null) {
            int commendListLen = goods_commend_list.length();
            ArrayList<GoodsDetailCommend> commendList = new ArrayList<>(commendListLen);
            for (int i = 0; i < commendListLen; i++) {
                JSONObject commend = goods_commend_list.optJSONObject(i);
                GoodsDetailCommend gCommend = new GoodsDetailCommend();
                gCommend.setGoods_id(commend.optString("goods_id"));
                gCommend.setGoods_name(commend.optString("goods_name"));
                gCommend.setGoods_promotion_price(commend.optString("goods_promotion_price"));
                gCommend.setGoods_price(commend.optString("goods_price"));
                gCommend.setGoods_image_url(commend.optString("goods_image_url"));
                gCommend.setPromotion_new(commend.optString("promotion_new"));
                gCommend.setPromotion_type(commend.optInt("promotion_type"));
                gCommend.setGoods_cashback_percent((float) commend.optDouble("goods_cashback_percent"));
                gCommend.setGoods_cashback_amount(commend.optString("goods_cashback_amount"));
                gCommend.setDown_price(commend.optString("down_price"));
                commendList.add(gCommend);
            }
            detail.setGoods_commend_list(commendList);
        }

        // if_store and is_sell both feed canBuy; if the block is missing their setters are never
        // called.
        JSONObject goods_hair_info = datas.optJSONObject("goods_hair_info");
        if (goods_hair_info != null) {
            detail.setIf_store(goods_hair_info.optBoolean("if_store"));
            detail.setSell(goods_hair_info.optBoolean("is_sell"));
        }

        // A bundle becomes a PackageOffer with price, stock, minimum and one item per bundled
        // goods, each carrying the main goods currency.
        JSONObject bundling = datas.optJSONObject("bundling");
        if(bundling != null){
            String bl_id = bundling.optString("bl_id");
            String bl_price = bundling.optString("bl_price");
            String master_goods_id = bundling.optString("master_goods_id");
            GoodsDetail.PackageOffer po = new GoodsDetail.PackageOffer();
            po.setBl_id(bl_id);
            po.setBl_price(bl_price);
            po.setMaster_goods_id(master_goods_id);
            po.setStock(bundling.optInt("stock"));
            po.setMin_limit(bundling.optString("min_limit"));

            JSONArray bundling_goods_list = bundling.optJSONArray("bundling_goods_list");
            if(bundling_goods_list!=null){
                int len = bundling_goods_list.length();
                List<GoodsDetail.PackageOfferItem> poList = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    GoodsDetail.PackageOfferItem poi = new GoodsDetail.PackageOfferItem();
                    JSONObject boundGoods = bundling_goods_list.optJSONObject(i);
                    String goods_name = boundGoods.optString("goods_name");
                    String goods_image = boundGoods.optString("goods_image");
                    String bl_num = boundGoods.optString("bl_num");
                    String is_master = boundGoods.optString("is_master");

                    poi.setGoods_name(goods_name);
                    poi.setGoods_image(goods_image);
                    poi.setBl_num(bl_num);
                    poi.setIs_master(is_master);
                    poi.setGoods_price(boundGoods.optString("goods_price"));
                    poi.setCurrency(detail.getCurrency());
                    poList.add(poi);
                }
                po.setPkgList(poList);
            }
            detail.setPackageOffer(po);
        }

        // Turns each cashback step into one readable line; a null step list leaves
        // cashbackStepList null, which hides the tier rows.
        List<GoodsDetail.CashbackStep> steps = detail == null ? null : detail.getCashback_step();
        cashbackStepList =  steps == null ? null : new ArrayList<String>();
        if(cashbackStepList !=null){
             boolean isFirst = true;
            for (GoodsDetail.CashbackStep step : steps) {
                if(step==null){
                    continue;
                }
                String iswhat= null;
                // A step with amount 0 and a non-zero percent gives its percent; every other step
                // gives its amount as a price.
                if(step.getAmount() == 0 && step.getPercent()!=0 ){
                    iswhat = Utils.floatToPercent(step.getPercent());
                }else{
                    iswhat = PriceUtil.getPriceDisplay(step.getAmount());
                }
                // shop over PHP 500 & get PHP 50 back
                String s = "shop over " + detail.getCurrency() + " " + PriceUtil.getPriceDisplay(step.getRequire()) + " & get "+detail.getCurrency() + " " +  iswhat + " back";
                // With a promotion id the English default is replaced by a per-unit line from
                // localized strings: "reached", the required count, "pcs get", the reward and "per
                // unit".
                if(detail != null&& !TextUtils.isEmpty(detail.getPromotion().getPromotion_id())){
                    if(step.getAmount() == 0 && step.getPercent() != 0 ){
                        s = getString(R.string.reached) +" "+ Utils.shortDoubleString(step.getRequire()+"",true) +" "+ getString(R.string.pcs_get) + iswhat +" "+ getString(R.string.per_unit);
                    } else{
                        s = getString(R.string.reached) +" "+ Utils.shortDoubleString(step.getRequire()+"",true) +" "+ getString(R.string.pcs_get) +" "+ detail.getCurrency() +" " + iswhat +" "+getString(R.string.per_unit);
                    }
                }
                cashbackStepList.add(s);
                // The first line gets no leading newline, so three steps a, b, c give "a\nb\nc".
                cashbackStepStr += (isFirst ? "" : "\n" ) + s; //才开始item不用换行符
                isFirst = false;
            }
        }
    }

    /**
     * Sets the panel price for a quantity. A tiered price for that quantity wins and ends the
     * method; otherwise the promotion price (or "coming soon") is used, and presale or discount
     * pricing then overrides it.
     */
    private void setPriceByNum(GoodsDetail detail, int num) {
        List<GoodsDetail.Step> stepList = detail.getStepList();
        if(stepList != null && stepList.size() > 0){
            // getStepPrice picks the tier for num; an empty result means no tier applies, and the
            // default path runs.
            String numPrice = detail.getStepPrice(num);
            if(!TextUtils.isEmpty(numPrice)){
                clr_price.setText(com.transsion.shopnc.env.PriceUtil.getPriceDisplay(numPrice));
                return;
            }
        }
        //设置默认价格
        double promotion_price = 0;
        try {
            promotion_price = Double.parseDouble(detail.getGoods_promotion_price());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A non-positive or unparsable promotion price shows "coming soon" in both places and
        // hides the currency label in the panel.
        if (promotion_price <= 0) {
            tvGoodsDetailPrice.setText(R.string.coming_soon);
            clr_money_type.setVisibility(View.GONE);
            clr_price.setText(R.string.coming_soon);
        } else {
            tvGoodsDetailPrice.setText(detail.getCurrency() + " " + com.transsion.shopnc.env.PriceUtil.getPriceDisplay(detail.getGoods_promotion_price()));
            clr_money_type.setVisibility(View.VISIBLE);
            clr_price.setText(com.transsion.shopnc.env.PriceUtil.getPriceDisplay(detail.getGoods_promotion_price()));
        }
        // Same override as in showClr. Example: lower limit 5, quantity 4 shows the regular price,
        // and quantity 6 the promotion price.
        if (isPresale) {
            clr_price.setText(com.transsion.shopnc.env.PriceUtil.getPriceDisplay(presale_price));
        } else if (isDiscount) {
            GoodsDetail.Promotion promotion = detail.getPromotion();
            if(promotion != null){
                int lowerLimit = promotion.getLowerLimit();
                if (num < lowerLimit) {
                    clr_price.setText(com.transsion.shopnc.env.PriceUtil.getPriceDisplay(detail.getGoods_price()));
                } else {
                    clr_price.setText(com.transsion.shopnc.env.PriceUtil.getPriceDisplay(detail.getGoods_promotion_price()));
                }
            }
        }
    }

    /**
     * Binds a parsed detail to every visible section on the main thread. It relies on the fields
     * getGoodsDetail just set (isPresale, minimum, maximum, cashbackStepList) and resets
     * isDiscount, then sets it again from the promotion.
     */
    private void updateGoods(final GoodsDetail detail, final String goodsId) {
        // For a non-null detail both buttons are set again below from canBuy, so these lines
        // decide the state only when detail is null.
        addToCart.setEnabled(detail == null ? false : detail.getGoods_storage() > 0);
        if (!isPresale) {
            buyNow.setEnabled(detail == null ? false : detail.getGoods_storage() > 0);
        }

        if (detail != null) {

            // Hides the cover placeholder that onCreate loaded from the launcher's URL.
            if (coverIv != null) {
                coverIv.clearAnimation();
                coverIv.setVisibility(View.GONE);
                coverIv.requestLayout();
                coverIv.postInvalidate();
                Log.e(TAG, " cover gone ");
            }

            // A detail holding only the id, or one whose goods_info had no id, keeps the requested
            // id.
            if (TextUtils.isEmpty(detail.getGoods_id())) {
                detail.setGoods_id(goodsId);
            }

            // Both promotion lines start hidden and are shown again only when there is text for
            // them.
            tvGoodsDetailPromotion.setVisibility(View.GONE);
            tvGoodsDetailPromotion1.setVisibility(View.GONE);

            String promotionRules = detail.getPromotion_rules();

            jzVideo.setUp("http://videos.example/c494b340ff704015bb6682ffde3cd302/64929c369124497593205a4190d7d128-5287d2089db37e62345123a1be272f8b.mp4"
                    ,0,"");
            jzVideo.FULLSCREEN_ORIENTATION = 0;
            jzVideo.NORMAL_ORIENTATION = 1;

            // The row shows if there are cashback lines or rules. Rules are handled after cashback
            // lines and overwrite the same two slots. Example: rules "A|B|C" show A and B, and C
            // appears only in the promotion window.
            llGoodsDetailPromotion.setVisibility(((cashbackStepList != null && !cashbackStepList.isEmpty()) || !TextUtils.isEmpty(promotionRules)) ? View.VISIBLE : View.GONE);
            if(cashbackStepList != null){
                if(cashbackStepList.size() > 0 && cashbackStepList.get(0)!=null){
                    tvGoodsDetailPromotion.setText(cashbackStepList.get(0));
                    tvGoodsDetailPromotion.setVisibility(View.VISIBLE);
                }
                if(cashbackStepList.size() > 1 && cashbackStepList.get(1)!=null){
                    tvGoodsDetailPromotion1.setText(cashbackStepList.get(1));
                    tvGoodsDetailPromotion1.setVisibility(View.VISIBLE);
                }
                // The more-promotion link needs both a promotion id and a rule group id, the same
                // values onClick passes to CashBackActivity.
                if(!TextUtils.isEmpty(detail.getPromotion().getPromotion_id()) && !TextUtils.isEmpty(detail.getPromotion().getRule_group_id())){
                    ll_more_promotion.setVisibility(View.VISIBLE);
                }else {
                    ll_more_promotion.setVisibility(View.GONE);
                }
            }

            if(!TextUtils.isEmpty(promotionRules)){
                pRulesList = promotionRules.split("\\|");
                if(pRulesList.length > 0){
                    tvGoodsDetailPromotion.setText(pRulesList[0]);
                    tvGoodsDetailPromotion.setVisibility(View.VISIBLE);
                    if(pRulesList.length > 1){
                        tvGoodsDetailPromotion1.setText(pRulesList[1]);
                        tvGoodsDetailPromotion1.setVisibility(View.VISIBLE);
                    }
                    if(detail.getPromotion() != null && !TextUtils.isEmpty(detail.getPromotion().getPromotion_id()) && !TextUtils.isEmpty(detail.getPromotion().getRule_group_id())){
                        ll_more_promotion.setVisibility(View.VISIBLE);
                    }else {
                        ll_more_promotion.setVisibility(View.GONE);
                    }
                }
            }

            String name = detail.getGoods_name();
            goodsTitle.setText(name);

            String jingle = detail.getGoods_jingle();
            if (TextUtils.isEmpty(jingle)) {
                sellingPoint.setVisibility(View.GONE);
            } else {
                sellingPoint.setVisibility(View.VISIBLE);
                sellingPoint.setText(jingle);
            }

            clr_goodsTitle.setText(name);

            // Promotion types "9" and "10" show the promotion_new label; for other types the
            // label's visibility is left unchanged.
            String acPromotionType = detail.getPromotion_type();
            if (!TextUtils.isEmpty(acPromotionType)
                    && ("9".equals(acPromotionType) || "10".equals(acPromotionType))) {
                tvPromotion.setVisibility(View.VISIBLE);
                tvPromotion.setText(detail .getPromotion_new());
            }

            clr_money_type.setText(detail.getCurrency());
            //top
            cashbackTv.setVisibility(View.GONE);
            clrCashbackTv.setVisibility(View.GONE);
            // Type 1 shows a fixed amount with the currency and type 2 a percentage. Both also
            // show the promotion purchase cap when it is positive; type 0 shows no badge.
            switch (detail.getCashBackType()) {
                case 0:
                    break;
                case 1:
                    //一口价 按固定金额返
                    // Cash Back
                    cashbackTv.setText(detail.getCashBackAmount() + detail.getCurrency() + " " + PriceUtil.getStringByid(R.string.cash_back_upper));
                    cashbackTv.setVisibility(View.VISIBLE);
                    // EG. PHP0.45 Cash Back
                    clrCashbackTv.setText(detail.getCashBackAmount() + detail.getCurrency() + " " + PriceUtil.getStringByid(R.string.cash_back_upper));
                    if(detail.getPromotion_upper_limit() >0){
                        tv_maximum.setVisibility(View.VISIBLE);
                        tv_maximum.setText(getResources().getString(R.string.maximum)+":"+detail.getPromotion_upper_limit());
                    }
                    break;
                case 2:
                    // 10% Cash Back
                    cashbackTv.setText(Utils.floatToPercent(detail.getCashBackPercent()) +" "+ PriceUtil.getStringByid(R.string.cash_back_upper));
                    cashbackTv.setVisibility(View.VISIBLE);
                    // EG. 10% Cash Back
                    clrCashbackTv.setText(Utils.floatToPercent(detail.getCashBackPercent()) + " " + PriceUtil.getStringByid(R.string.cash_back_upper));
                    if(detail.getPromotion_upper_limit() >0){
                        tv_maximum.setVisibility(View.VISIBLE);
                        tv_maximum.setText(getResources().getString(R.string.maximum)+":"+detail.getPromotion_upper_limit());
                    }
                    break;
            }

            // The badge is then chosen by promotion type: the cashback types give a plain Cash
            // Back badge, and "xianshi" gives a discount badge and turns on quantity-based
            // pricing. A "groupbuy" goods type, checked afterwards, overrides both.
            boolean showOriginPrice = false;
            String showPrice = "";
            String downPrice;
            int lowerLimit;
            isDiscount = false;
            GoodsDetail.Promotion promotion = detail.getPromotion();
            if(promotion != null){
                String promoType = promotion.getPromotion_type();
                if("order_cashback".equals(promoType) || "timing_cashback".equals(promoType)){
                    cashbackTv.setText(PriceUtil.getStringByid(R.string.cash_back_upper));
                    cashbackTv.setBackgroundResource(R.drawable.sharp_goods_cashback_bg);
                    cashbackTv.setTextColor(cashbackColor);
                    cashbackTv.setVisibility(View.VISIBLE);
                }else if("xianshi".equals(promoType)){
                    isDiscount = true;
                    cashbackTv.setBackgroundResource(R.drawable.sharp_goods_discount_bg);
                    cashbackTv.setTextColor(discountColor);
                    cashbackTv.setVisibility(View.VISIBLE);
                    showOriginPrice = promotion.isShow_origin_price();
                    downPrice = PriceUtil.getPriceDisplay(promotion.getDownPrice());
                    lowerLimit = promotion.getLowerLimit();
                    if(TextUtils.isEmpty(downPrice)){
                        cashbackTv.setText(PriceUtil.getStringByid(R.string.discount_upper));
                    } else {
                        // Example: a down price shown as "50" gives "50" + currency + the discount
                        // text; an empty down price shows only the discount text.
                        cashbackTv.setText(downPrice + detail.getCurrency() + " " + PriceUtil.getStringByid(R.string.discount_upper));
                    }
                    if(showOriginPrice){
                        showPrice = promotion.getShow_price();
                    }
                }
            }

            if("groupbuy".equals(detail.getPromotionType())){
                isQuickSale = true;
                cashbackTv.setBackgroundResource(R.drawable.sharp_goods_quicksale_bg);
                cashbackTv.setVisibility(View.VISIBLE);
                cashbackTv.setTextColor(quickSaleTextColor);
                cashbackTv.setText(PriceUtil.getStringByid(R.string.quick_sale_upper));
            }


            // set cashback goods price label
            double promotion_price = 0;
            try {
                promotion_price = Double.parseDouble(detail.getGoods_promotion_price());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Default price display for the header and the panel, the same rule as in
            // setPriceByNum.
            if (promotion_price <= 0) {
                tvGoodsDetailPrice.setText(R.string.coming_soon);
                clr_money_type.setVisibility(View.GONE);
                clr_price.setText(R.string.coming_soon);
            } else {
                tvGoodsDetailPrice.setText(detail.getCurrency() + " " + com.transsion.shopnc.env.PriceUtil.getPriceDisplay(detail.getGoods_promotion_price()));
                clr_money_type.setVisibility(View.VISIBLE);
                clr_price.setText(com.transsion.shopnc.env.PriceUtil.getPriceDisplay(detail.getGoods_promotion_price()));
            }

            // show_price replaces only the header price; the panel keeps the promotion price.
            if(showOriginPrice){
                tvGoodsDetailPrice.setText(detail.getCurrency() + " " + com.transsion.shopnc.env.PriceUtil.getPriceDisplay(showPrice));
            }

            List<GoodsDetail.Step> stepList = detail.getStepList();
            // Tiered goods show the price ladder in both the header and the panel instead of a
            // single price.
            if(stepList != null && stepList.size() > 0){
                tvGoodsDetailPrice.setVisibility(View.GONE);
                stepAdapter = new GoodsDetailStepAdapter(stepList);
                stepRv.setVisibility(View.VISIBLE);
                stepRv.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
                stepRv.setAdapter(stepAdapter);

                buyStepRv.setVisibility(View.VISIBLE);
                buyStepRv.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
                buyStepRv.setAdapter(new GoodsDetailStepAdapter(stepList));

            }else{
                // Without tiers both ladders get empty adapters and are hidden, which clears any
                // tiers left from a previously loaded spec.
                stepRv.setAdapter(null);
                stepAdapter = new GoodsDetailStepAdapter(new ArrayList<GoodsDetail.Step>());
                stepRv.setVisibility(View.GONE);
                stepRv.setAdapter(stepAdapter);

                buyStepRv.setVisibility(View.GONE);
                buyStepRv.setAdapter(new GoodsDetailStepAdapter(new ArrayList<GoodsDetail.Step>()));
            }

            comments.setText(detail.getEvaluation_count() + " Comments");

            // The info row is used for discounts and quick sales; for other goods it falls through
            // to the sales-volume branch, which hides it.
            if(!isPresale){
                tvGoodsDetailInfo1.setVisibility(View.GONE);
            }
            if (isDiscount || isQuickSale) {
                tvGoodsDetailInfo1.setVisibility(View.VISIBLE);
                tvGoodsDetailInfo1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvGoodsDetailInfo1.getPaint().setAntiAlias(true);
                tvGoodsDetailInfo1.setText(detail.getCurrency() + com.transsion.shopnc.env.PriceUtil.getPriceDisplay(detail.getGoods_price()));
                // If the discount price equals the regular price there is nothing to strike
                // through, so the original price turns INVISIBLE and keeps its space.
                if (isDiscount && detail.getGoods_promotion_price() != null && detail.getGoods_promotion_price().equals(detail.getGoods_price())) {
                    tvGoodsDetailInfo1.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                    tvGoodsDetailInfo1.setVisibility(View.INVISIBLE);
                }

                String limit="";
                if (isDiscount) {
                    if(promotion != null){
                        lowerLimit = promotion.getLowerLimit();
                        limit = getString(R.string.minimum) + " " + lowerLimit + "pcs";
                    }
                }

                // Quick-sale goods with a cap above 1 show the maximum, which replaces any minimum
                // text set above.
                int upper_limit = detail.getUpper_limit();
                if(isQuickSale && upper_limit > 1){
                    limit = getString(R.string.maximum) + " " + upper_limit + "pcs";
                }

                // A non-empty limit gets four trailing spaces before it fills the second info
                // line.
                StringBuffer sb = new StringBuffer(limit);
                if(!TextUtils.isEmpty(limit)){
                    sb.append("    ");
                }

                tvGoodsDetailInfo2.setText(sb.toString());
                goodsDetailInfoArea.setVisibility(View.VISIBLE);
            } else {
                tvGoodsDetailInfo1.setVisibility(View.GONE);
                tvGoodsDetailInfo1.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                tvGoodsDetailInfo1.setText(getString(R.string.sales_volume) + ":" + detail.getGoods_salenum() + "pcs");
                goodsDetailInfoArea.setVisibility(View.GONE);
            }

            // A positive lowest purchase count fills the quantity field, e.g. 3 gives "3", and
            // prices the panel for it.
            int lowNum = detail.getLowestnum();
            if (lowNum > 0) {
                clr_num.setText(lowNum + "");
                setPriceByNum(detail, lowNum);
            }
            // The panel's minimum/maximum labels follow the same rules as in setPresale: only
            // exactly 1 hides the minimum, and only a positive maximum shows.
            tvGoodsBuyDialogMinimum.setVisibility(minimum==1 ?View.GONE : View.VISIBLE);
            tvGoodsBuyDialogMinimum.setText(getString(R.string.goods_minimum) + StringUtil.get(Integer.valueOf(minimum)) + " "+getString(R.string.pc_s));
            tvGoodsBuyDialogMaximum.setVisibility(maximum > 0 ? View.VISIBLE : View.GONE);
            tvGoodsBuyDialogMaximum.setText(getString(R.string.goods_maximum) + StringUtil.get(Integer.valueOf(maximum))  + " "+getString(R.string.pc_s));

            // Prices the panel again on each edit of the quantity; setPriceByNum runs last, so its
            // result is what stays on screen.
            clr_num.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty or non-numeric field is priced as quantity 1.
                    int num = 1;
                    String str = clr_num.getText().toString();
                    try {
                        num = Integer.parseInt(str);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isPresale) {
                        clr_price.setText(com.transsion.shopnc.env.PriceUtil.getPriceDisplay(presale_price));
                    } else if(isDiscount){
                        GoodsDetail.Promotion promotion = detail.getPromotion();
                        if(promotion != null){
                            int lowerLimit = promotion.getLowerLimit();
                            if(num < lowerLimit){
                                clr_price.setText(com.transsion.shopnc.env.PriceUtil.getPriceDisplay(detail.getGoods_price()));
                            }else{
                                clr_price.setText(com.transsion.shopnc.env.PriceUtil.getPriceDisplay(detail.getGoods_promotion_price()));
                            }
                        }
                    }

                    setPriceByNum(detail, num);
                }
            });

            ivGoodsDetailLike.setImageResource(detail.isFavorate() ? R.mipmap.productdetails_wish_choose : R.mipmap.productdetails_wish);

            // The final button state: buy-now follows canBuy only outside presale, because
            // setPresale controls it during presale.
            boolean canBuy = canBuy();

            if(!isPresale){
                buyNow.setEnabled(canBuy);
            }
            addToCart.setEnabled(canBuy);
            if (!detail.isSell()) {
                dbrSelling.setVisibility(View.VISIBLE);
            } else {
                dbrSelling.setVisibility(View.GONE);
            }

            //bottom
            StringBuilder csSB = new StringBuilder();
            // Joins the current spec values for the summary line. Example: "Black" and "64GB" give
            // "Black, 64GB, ", and the trailing two characters are cut to "Black, 64GB".
            List<GoodsDetail.SpecItem> sList = detail.getGoods_spec();
            List<GoodsDetail.Spec> specList = detail.getSpecList();
            if (sList != null && sList.size() > 0) {
                for (GoodsDetail.SpecItem gSpecItem : sList) {
                    String cs = gSpecItem.getValue();
                    csSB.append(cs).append(", ");
                }
            }
            String select = csSB.toString();
            // With no values the default text plus two spaces is used, so the same two-character
            // cut gives the plain default.
            if(TextUtils.isEmpty(csSB)){
                select = getString(R.string.address_default) + "  ";
            }

            selectedInfo.setText(select.length()<2 ? "" :select.substring(0,select.length() - 2));

            String imgs = detail.getGoods_image();
            List<String> images = new ArrayList<>();
            String firstImg = null;
            // Image URLs come comma-separated; empty entries are skipped, and the first kept URL
            // also becomes the panel thumbnail.
            if (!TextUtils.isEmpty(imgs)) {
                String[] tmp = imgs.split(",");
                for (String s : tmp) {
                    if (!TextUtils.isEmpty(s)) {
                        images.add(s);
                        if (TextUtils.isEmpty(firstImg)) {
                            firstImg = s;
                        }
                    }
                }
            }

            if(detail.isIf_store()){
                clr_stock.setText(getString(R.string.stock) + ":" + detail.getGoods_storage() + "pcs");
                stock.setText(getString(R.string.in_stock));
            }else{
                clr_stock.setText(getString(R.string.no_stock));
                stock.setText(getString(R.string.no_stock));
            }

            if (!TextUtils.isEmpty(firstImg)) {
                Glide.with(goodsClrIv.getContext().getApplicationContext()).load(firstImg).into(goodsClrIv);
            }

            gAdapter = new GoodsImageAdapter(this, images);
            goodsPager.setAdapter(gAdapter);

            pageIndicatorView.setCount(1);
            pageIndicatorView.setViewPager(goodsPager);
            goodsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            List<GoodsDetailCommend> list = detail.getGoods_commend_list();

            final TextView tv_index = (TextView) findView(R.id.tv_index);
            final TextView tv_size = (TextView) findView(R.id.tv_size);
            final ViewPager view_pager = (ViewPager)findView(R.id.view_pager);
            List<HomeNewBean> homeNewBeanList = new ArrayList<>();

            // The recommendation title, area and "view detail" link are hidden together when there
            // are no recommended goods.
            boolean isEmpty = list == null || list.isEmpty();
            findView(R.id.recommendationTitle).setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            findView(R.id.reviewArea).setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            findView(R.id.viewDetail).setVisibility(isEmpty ? View.GONE : View.VISIBLE);

            if (!isEmpty) {
                int size = list.size();
                // Pages of six, rounded up: 13 goods give 3 pages, 12 give 2.
                int count = size % 6 == 0 ? size / 6 : size / 6 + 1;
                HomeNewBean item = new HomeNewBean();
                List<HomeNewBean.ItemEntity> l = new ArrayList<>();
                for (GoodsDetailCommend g : list) {
                    if (g != null) {
                        HomeNewBean.ItemEntity entity = new HomeNewBean.ItemEntity();
                        entity.setGoods_id(g.getGoods_id());
                        entity.setGoods_storage(1);
                        entity.setGoods_name(g.getGoods_name());
                        entity.setCurrency(detail.getCurrency());
                        entity.setGoods_image(g.getGoods_image_url());
                        entity.setPromotion(g.getPromotion_new());
                        entity.setPromotion_new(g.getPromotion_new());
                        entity.setPromotion_type(g.getPromotion_type());
                        entity.setGoods_price(g.getGoods_price());
                        entity.setGoods_promotion_price(g.getGoods_promotion_price());
                        entity.setGoods_cashback_percent(g.getGoods_cashback_percent());
                        entity.setGoods_cashback_amount(g.getGoods_cashback_amount());
                        entity.setDown_price(g.getDown_price());
                        l.add(entity);
                    }
                }
                item.setItem(l);
                // The pager receives one entry per page, count entries in total.
                for (int i = 0; i < count; i++) {
                    homeNewBeanList.add(item);
                }
                if (homeNewBeanList.size() > 0) {
                    MayLikeFragmentAdapter mayLikeFragmentAdapter = new MayLikeFragmentAdapter(getSupportFragmentManager(), homeNewBeanList);
                    view_pager.setAdapter(mayLikeFragmentAdapter);
                }
                tv_index.setText("1");
                tv_size.setText(count+"");
                final int finalCount = count;
                view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Shows "current/total" with a page number starting at 1; position 0 reads
                        // "1".
                        tv_index.setText(position+1+"");
                        tv_size.setText(finalCount+"");
                    }

                    @Override
                    public void onPageScrollStateChanged(int position) {

                    }
                });
            }


            // The spec panel list is built only when there are spec groups.
            List<GoodsDetail.Spec> specList1 = detail.getSpecList();
            if(specList1!=null && specList1.size()>0){
                GoodsDetailSpecAdapter specAdapter = new GoodsDetailSpecAdapter(this,specList1);
                specRv.setAdapter(specAdapter);
            }

            GoodsDetail.PackageOffer packageOffer = detail.getPackageOffer();
            if(packageOffer != null){
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                pkgRv.setLayoutManager(linearLayoutManager);
                List<MultiItemEntity> data = new ArrayList<>();
                List<GoodsDetail.PackageOfferItem> tmpList = packageOffer
                        .getPkgList();
                if(tmpList != null) {
                    int ts = tmpList.size();
                    // Items are separated by plus entries, so 3 bundled goods become item, +,
                    // item, +, item (5 rows).
                    for (int i = 0; i < ts; i++) {
                        data.add(tmpList.get(i));
                        if (ts != i + 1) {
                            data.add(new PkgAddItem());
                        }
                    }
                }
                PackageOfferAdapter pkgAdapter = new PackageOfferAdapter(data);
                pkgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        openPkgDetail();
                    }
                });
                pkgRv.setAdapter(pkgAdapter);
                pkgRv.setOnNoChildClickListener(new TouchyRecyclerView.OnNoChildClickListener() {
                    @Override
                    public void onNoChildClick() {
                        openPkgDetail();
                    }
                });
                pkgMoney.setText(com.transsion.shopnc.env.PriceUtil.getPriceDisplay(packageOffer.getBl_price()));
                pkgMoneyType.setText(detail.getCurrency());
                // The bundle minimum defaults to 1 and never goes below 1. Stock under the minimum
                // shows the sold-out style: grey text, sold-out mark and grey background.
                int min = 1;
                if(!TextUtils.isEmpty(packageOffer.getMin_limit())){
                    try {
                        min = Integer.parseInt(packageOffer.getMin_limit());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                min = Math.max(min,1);
                if(packageOffer.getStock() < min){
                    pkgTv.setTextColor(grayColor);
                    pkgSoldOut.setVisibility(View.VISIBLE);
                    pkgArea.setBackgroundResource(R.color.pkg_sold_out_bg);
                }else{
                    pkgTv.setTextColor(lightColor);
                    pkgSoldOut.setVisibility(View.GONE);
                    pkgArea.setBackgroundResource(R.color.white);
                }
                pkgArea.setVisibility(View.VISIBLE);
            }else{
                pkgArea.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posts the quantity to the add-to-cart endpoint with the key from shared preferences. A
     * server error becomes a toast; a clean response starts the fly-to-cart animation.
     */
    private void addCart(String goodsId, String quantity) {
        Map<String, String> requestForm = new HashMap<>();
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        requestForm.put("key", userKey);
        requestForm.put("goods_id", goodsId);
        requestForm.put("quantity", quantity);
        requestForm.put("client", "android");
        HttpNetwork.asyncPost(ApiUrl.getAddCartUrl(), requestForm, new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                // A screen already closing gets no feedback, and no cart refresh either.
                if (isFinishing()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    final JSONObject datas = jsonObject.optJSONObject("datas");
                    if (datas != null) {
                        final String error = datas.optString("error");
                        if (!TextUtils.isEmpty(error)) {
                            // The error text is shown through the shared handler, only while an
                            // activity is still available.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Activity activity = getActivity();
                                    if (activity != null) {
                                        Toast toast=Toast.makeText(activity, error, Toast.LENGTH_SHORT);
                                        toast.show();
                                        VdsAgent.showToast(toast);
                                    }
                                }
                            });
                            return;
                        }
                    }
                    // Any body containing the word "error" ends without the animation, even when
                    // datas.error was empty.
                    if (body == null || body.contains("error")) {
                        return;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            animateAdd2Cart();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block also runs after the early returns inside try, so the cart
                    // badge is refreshed after every parsed reply; onFailure refreshes it too.
                    refreshNotice();
                }
            }

            @Override
            public void onFailure(int errorCode, Exception e) {
                refreshNotice();
            }
        });
    }

    /**
     * Returns 0 when the field is empty or not a number, unlike the price paths that assume 1, so
     * addToCart and buyNow reject such input as an invalid number.
     */
    private int getInputNum() {
        int num = 0;
        String str = clr_num.getText().toString();
        try {
            num = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    @Override
    public void initEvent() {
        this.findView(R.id.iv_showvideo).setOnClickListener(this);
        this.findView(R.id.iv_video_stop).setOnClickListener(this);
        this.findView(R.id.ivGoodsDetailLike).setOnClickListener(this);
        this.findView(R.id.ivGoodsDetailChat).setOnClickListener(this);
        this.findView(R.id.ivGoodsDetailForward).setOnClickListener(this);
        ll_more_promotion.setOnClickListener(this);
        fabGoodsDetail.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            // Shows the video area and starts playback; iv_video_stop reverses this and shows the
            // play button again.
            case R.id.iv_showvideo:
                RlVideo.setVisibility(View.VISIBLE);
                jzVideo.startVideo();
                break;
            case R.id.iv_video_stop:
                jzVideo.onAutoCompletion();
                RlVideo.setVisibility(View.GONE);
                ivShowvideo.setVisibility(View.VISIBLE);
                break;
            case R.id.fabGoodsDetail:
                goHomeCart();
                break;
            case R.id.ivGoodsDetailForward:
                onForwardClick(view);
                break;
            case R.id.ivGoodsDetailChat:
                goodsChat();
                break;
            case R.id.ivGoodsDetailLike:
                onFavoriteClick();
                break;
            case R.id.ll_more_promotion:
                // Continues only when the promotion has both a rule group id and a promotion id.
                // It then logs the click and opens CashBackActivity with those two ids.
                if(!TextUtils.isEmpty(detail.getPromotion().getRule_group_id()) && !TextUtils.isEmpty(detail.getPromotion().getPromotion_id())){
                    TrackHelper.track().dimension(44, activityType)
                            .event(CATEGORY, "Click").name("Product Detail_More Promotion Products")
                            .with(ShopApplicationLike.getInstance().getTracker());
                    startActivity(CashBackActivity.createIntent(this, detail.getPromotion().getPromotion_id(),detail.getPromotion().getRule_group_id(), TAG));
                }
                break;
            default:
                break;
        }

    }
    /**
     * Reads the cart count from the application's stored notice event rather than from the
     * parameter; a count of 0 or below hides the badge.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeEvent(NoticeEvent event) {
        super.onNoticeEvent(event);

        runUiThread(new Runnable() {
            @Override
            public void run() {
                int cartCount = ShopApplicationLike.getNoticeEvent().getCartCount();
                if (cartCount > 0) {
                    tvCartNum.setVisibility(View.VISIBLE);
                    tvCartNum.setText(String.valueOf(cartCount));
                } else {
                    tvCartNum.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The toolbar back button first returns from the Details or Reviews tab to Product, and only
     * on the Product tab closes the screen with the exit transition.
     */
    @OnClick(R.id.back)
    void back() {
        if(tabIndex != 0){
            showProduct();
        }else{
            ActivityCompat.finishAfterTransition(GoodsDetailActivity.this);
        }
    }

    /**
     * Logs the click, finishes every other activity, opens home at item index 3 and then finishes
     * this screen.
     */
    void goHomeCart(){
        TrackHelper.track().dimension(20, goodsId)
                .event(CATEGORY, "Click").name(CATEGORY+"_Cart")
                .with(ShopApplicationLike.getInstance().getTracker());
        ShopApplicationLike.getInstance().finishAllActivityExcept(this, false);
        IntentControl.toHomeWithItem(this,3);
        finish();
    }

    /**
     * Shows only a hint toast.
     */
    void goodsChat() {
        GXToast.showToast(this, getString(R.string.chat_tip));
    }

    /**
     * Logs the click and opens the Reviews tab, loading its page if needed.
     */
    @OnClick(2131755500)
    void onReviewClick() {
        StatisticsUtil.clickEvent(CATEGORY, CATEGORY+"_Reviews");
        toReview();
    }

    @OnClick(R.id.viewDetail)
    void viewDetail() {
        showDetail();
    }

    /**
     * Adds one to the quantity; unreadable text counts as 1, so it becomes 2. The minus button
     * then shows its active background.
     */
    @OnClick(R.id.num_add)
    void addNum() {
        int num = 1;
        String str = clr_num.getText().toString();
        try {
            num = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        num++;
        num = Math.max(num, 1);
        clr_num.setText(String.valueOf(num));
        clr_num_minus.setBackgroundColor(gray_bg);
    }

    /**
     * Closes the spec panel and backdrop, shows the bottom bar and like icon again, and hides the
     * keyboard that the quantity field may have opened.
     */
    @OnClick(2131755405)
    void clrClose() {
        specSv.setVisibility(View.GONE);
        clr_bg.setVisibility(View.GONE);
        rlGoodsDetailCart.setVisibility(View.VISIBLE);
        ivGoodsDetailLike.setVisibility(View.VISIBLE);
        //关闭键盘
        Utils.hideSoftInputFromWindow(this, clr_num);
    }

    /**
     * Logs the click and opens the spec panel.
     */
    @OnClick(R.id.selectedArea)
    void selectedArea() {
        TrackHelper.track().dimension(20, goodsId)
                .event(CATEGORY, "Click").name(CATEGORY+"_Selected_Spec")
                .with(ShopApplicationLike.getInstance().getTracker());
        showClr();
    }

    /**
     * Opens the Details tab. The H5 page is loaded into fragll only when another fragment (or
     * none) is there, then both tab bars are shown with Details highlighted.
     */
    @OnClick(R.id.details)
    void showDetail() {
        if(fragIndex != 1){
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            HomeH5BrowseFragment frag1 = HomeH5BrowseFragment.newInstance(ApiUrl.getGoodsWapDetailNoHeadUrl(goodsId));
            // ft.replace runs as the argument of the VdsAgent call, so the replacement happens
            // exactly once; commitAllowingStateLoss lets it go through even after the state was
            // saved.
            VdsAgent.onFragmentTransactionReplace(ft, R.id.fragll,frag1,ft.replace(R.id.fragll, frag1));
            ft.commitAllowingStateLoss();
            TrackHelper.track().dimension(20, goodsId)
                    .event(CATEGORY, "Click").name(CATEGORY+"_Product")
                    .with(ShopApplicationLike.getInstance().getTracker());
        }
        topIndicator(1);
        tabIndex = 1;
        // Records that the details fragment is now loaded, so the next Details tap only shows it
        // again.
        fragIndex = tabIndex;
        fragll.setVisibility(View.VISIBLE);
        rlGoodsDetailTab.setVisibility(View.VISIBLE);
        rlGoodsDetailTab1.setVisibility(View.VISIBLE);
    }

    /**
     * Handler for the Details tab in the second bar; it behaves the same as showDetail.
     */
    @OnClick(R.id.details1)
    void showDetail1() {
        if(fragIndex != 1){
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            HomeH5BrowseFragment frag1 = HomeH5BrowseFragment.newInstance(ApiUrl.getGoodsWapDetailNoHeadUrl(goodsId));
            VdsAgent.onFragmentTransactionReplace(ft, R.id.fragll,frag1,ft.replace(R.id.fragll, frag1));
            ft.commitAllowingStateLoss();
            TrackHelper.track().dimension(20, goodsId)
                    .event(CATEGORY, "Click").name(CATEGORY+"_Product")
                    .with(ShopApplicationLike.getInstance().getTracker());
        }
        topIndicator(1);
        tabIndex = 1;
        fragIndex = tabIndex;
        fragll.setVisibility(View.VISIBLE);
        rlGoodsDetailTab.setVisibility(View.VISIBLE);
        rlGoodsDetailTab1.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the promotion window. Cashback tiers, titled Cash Back, take priority over promotion
     * rules, titled with promotion_new, and the subtitle is the promotion's start date " to " end
     * date. With neither, nothing happens.
     */
    @OnClick(R.id.rlGoodsDetailPromotion)
    void showPromotion() {

        if(cashbackStepList !=null && !cashbackStepList.isEmpty()){
            TrackHelper.track().dimension(44, activityType)
                    .event(CATEGORY, "Click").name(CATEGORY+"_Promotion")
                    .with(ShopApplicationLike.getInstance().getTracker());
            GoodsDetail.Promotion promotion = detail.getPromotion();
            startActivity(PromotionWindow.createIntent(this,
                    getString(R.string.cash_back_upper_with_blank), promotion.getStart_date()+" to "+ promotion.getEnd_date(), promotion.getExplain(), cashbackStepList.toArray(new String[]{})));
            overridePendingTransition(R.anim.null_anim, R.anim.null_anim);
        } else if(!TextUtils.isEmpty(detail.getPromotion_rules())){
            TrackHelper.track().dimension(44, activityType)
                    .event(CATEGORY, "Click").name(CATEGORY+"_Promotion")
                    .with(ShopApplicationLike.getInstance().getTracker());
            GoodsDetail.Promotion promotion = detail.getPromotion();
            startActivity(PromotionWindow.createIntent(this,
                    detail.getPromotion_new(), promotion.getStart_date()+" to "+ promotion.getEnd_date(), promotion.getExplain(), pRulesList));
            overridePendingTransition(R.anim.null_anim, R.anim.null_anim);
        }
    }

    /**
     * Logs the click on the Reviews tab and opens it.
     */
    @OnClick(R.id.bar_reviews)
    void showReviews() {
        StatisticsUtil.clickEvent(CATEGORY, CATEGORY+"_ReviewsTab");
        toReview();
    }
    /**
     * Works like showDetail, but loads the reviews page when fragIndex is not 2.
     */
    private void toReview(){
        if(fragIndex != 2){
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            HomeH5BrowseFragment frag1 = HomeH5BrowseFragment.newInstance(ApiUrl.getGoodsWapReviewsNoHeadUrl(goodsId));
            VdsAgent.onFragmentTransactionReplace(ft, R.id.fragll,frag1,ft.replace(R.id.fragll, frag1));
            ft.commitAllowingStateLoss();
        }
        topIndicator(2);
        tabIndex = 2;
        fragIndex = tabIndex;
        fragll.setVisibility(View.VISIBLE);
        rlGoodsDetailTab.setVisibility(View.VISIBLE);
        rlGoodsDetailTab1.setVisibility(View.VISIBLE);
    }
    /**
     * Reviews handler for the second bar; toReview1 behaves the same as toReview.
     */
    @OnClick(R.id.bar_reviews1)
    void showReviews1() {
        StatisticsUtil.clickEvent(CATEGORY, CATEGORY+"_ReviewsTab");
        toReview1();
    }
    private void toReview1(){
        if(fragIndex != 2){
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            HomeH5BrowseFragment frag1 = HomeH5BrowseFragment.newInstance(ApiUrl.getGoodsWapReviewsNoHeadUrl(goodsId));
            VdsAgent.onFragmentTransactionReplace(ft, R.id.fragll,frag1,ft.replace(R.id.fragll, frag1));
            ft.commitAllowingStateLoss();
        }
        topIndicator(2);
        tabIndex = 2;
        fragIndex = tabIndex;
        fragll.setVisibility(View.VISIBLE);
        rlGoodsDetailTab.setVisibility(View.VISIBLE);
        rlGoodsDetailTab1.setVisibility(View.VISIBLE);
    }

    /**
     * Returns to the Product tab: fragll and the second bar are hidden, and fragIndex keeps its
     * value, so the loaded fragment is reused later.
     */
    @OnClick(R.id.product)
    void showProduct() {
        tabIndex = 0;
        topIndicator(0);
        if (!TextUtils.isEmpty(goodsId))
            TrackHelper.track().dimension(20, goodsId)
                    .event(CATEGORY, "Click").name(CATEGORY+"_Product")
                    .with(ShopApplicationLike.getInstance().getTracker());
        fragll.setVisibility(View.GONE);
        rlGoodsDetailTab1.setVisibility(View.GONE);
        rlGoodsDetailTab.setVisibility(View.VISIBLE);
    }

    /**
     * Product handler for the second bar; it behaves the same as showProduct.
     */
    @OnClick(R.id.product1)
    void showProduct1() {
        tabIndex = 0;
        topIndicator(0);
        if (!TextUtils.isEmpty(goodsId))
            TrackHelper.track().dimension(20, goodsId)
                    .event(CATEGORY, "Click").name(CATEGORY+"_Product")
                    .with(ShopApplicationLike.getInstance().getTracker());
        fragll.setVisibility(View.GONE);
        rlGoodsDetailTab1.setVisibility(View.GONE);
        rlGoodsDetailTab.setVisibility(View.VISIBLE);
    }

    /**
     * The first press only opens the spec panel. A press while it is visible checks that the
     * quantity is at least 1 and not above storage, then posts to the cart; each path logs its own
     * event with the goods id as dimension 20.
     */
    @OnClick(R.id.addToCart)
    void addToCart() {
        if (detail == null) {
            return;
        }

        int num = getInputNum();

        int minimum = Math.max(detail.getLowestnum(), 1);

        Map<Integer, String> map = new HashMap<>();
        map.put(20, ""+goodsId);
        // The panel's visibility is what separates "choose spec" from "submit".
        if (specSv.getVisibility() == View.VISIBLE) {
            if (num < 1) {
                Toast toast=Toast.makeText(this, getString(R.string.please_enter_the_correct_number), Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            } else if (num > detail.getGoods_storage()) {
                Toast toast=Toast.makeText(this, getString(R.string.under_stock) + "!", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            } else {
                addCart(goodsId,String.valueOf(num));
                StatisticsUtil.event(CATEGORY, "Click", CATEGORY+"_Add To Cart", 1f, map);
            }
        } else {
            showClr();
            StatisticsUtil.event(CATEGORY, "Click", CATEGORY+"_Add To Cart Select_Spec", 1f, map);
        }
    }

    /**
     * Toggles the favourite. The request is chosen by the current isFavorate value, and the icon
     * changes only after the server answers with code 200.
     */
    void onFavoriteClick() {
        if (detail == null) {
            return;
        }
        Map<String, String> form = new HashMap<>();
        form.put("key", HttpNetwork.key);
        form.put("fav_id", goodsId);
        form.put("goods_id", goodsId);

        TrackHelper.track().dimension(35, "v1")
                .dimension(20, goodsId)
                .event(CATEGORY, "Click")
                .name(detail.isFavorate() ? "GoodsUnFavorite" : "GoodsFavorite")
                .with(ShopApplicationLike.getInstance().getTracker());
        if (detail.isFavorate()) {
            HttpNetwork.asyncPost(ApiUrl.getFavoriteDelUrl(), form, new HttpCallback() {
                @Override
                public void onSuccess(String body) {
                    if (isFinishing()) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        int code = jsonObject.optInt("code");
                        // The change is posted to the handler's thread before the detail and the
                        // icon are touched; other codes and failures change nothing.
                        if (code == 200) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    detail.setFavorate(false);
                                    ivGoodsDetailLike.setImageResource(R.mipmap.productdetails_wish);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int errorCode, Exception e) {

                }
            });
        } else {
            HttpNetwork.asyncPost(ApiUrl.getFavoriteAddUrl(), form, new HttpCallback() {
                @Override
                public void onSuccess(String body) {
                    if (isFinishing()) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    detail.setFavorate(true);
                                    // Adding shows a pulse, and the callback swaps to the chosen
                                    // icon just before the pulse starts.
                                    setScaleAnimation(ivGoodsDetailLike,new ScaleCallBack() {
                                        @Override
                                        public void onScale() {
                                            ivGoodsDetailLike.setImageResource(R.mipmap.productdetails_wish_choose);
                                        }
                                    });
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int errorCode, Exception e) {

                }
            });
        }
    }

    /**
     * A second close control that runs clrClose.
     */
    @OnClick(2131755443)
    void closeClr() {
        clrClose();
    }

    /**
     * Subtracts one from the quantity, but never below max(lowestnum, 1). Example: lowest 3 and
     * text "4" give 3 with the minus button greyed; "5" gives 4 with it still active.
     */
    @OnClick(R.id.num_minus)
    void addMinus() {
        int num = 1;
        String str = clr_num.getText().toString();
        try {
            num = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        num--;
        int lowNum = Math.max(detail.getLowestnum(), 1);
        num = Math.max(num, lowNum);
        if (num <= lowNum) {
            clr_num_minus.setBackgroundColor(gray_invalid);
        } else {
            clr_num_minus.setBackgroundColor(gray_bg);
        }
        clr_num.setText(String.valueOf(num));
    }

    /**
     * Logs the click and opens the cart list, passing TAG as the source.
     */
    @OnClick(R.id.rl_cart)
    void toCart() {
        TrackHelper.track().dimension(20, goodsId)
                .event(CATEGORY, "Click").name(CATEGORY+"_Cart")
                .with(ShopApplicationLike.getInstance().getTracker());
        CartListActivity.toCartListActivity(this, TAG);
    }

    /**
     * Same two-step gate as addToCart. A valid quantity may first produce a cashback-limit toast,
     * then the request goes to the buy-step endpoint; invalid input shows a toast only.
     */
    @OnClick(R.id.buyNow)
    void buyNow() {
        if (detail == null) {
            return;
        }
        int num = getInputNum();
        int minimum = Math.max(detail.getLowestnum(), 1);
        if (specSv.getVisibility() == View.VISIBLE) {
            if (num < 1) {
                Toast toast=Toast.makeText(this, getString(R.string.please_enter_the_correct_number), Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            } else if ((isPresale && num > virtual_stock) || (!isPresale && num > detail.getGoods_storage())) {
                Toast toast=Toast.makeText(this, getString(R.string.under_stock) + "!", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            } else {
                // For cashback goods, a positive can-buy count warns only when the quantity is
                // higher (can-buy 5, quantity 8 warns with 5); 0 warns that no cashback applies;
                // -1 (missing) shows nothing. Buying continues in every case.
                if(detail.getCashBackType() == 1 || detail.getCashBackType() == 2){
                    if (detail.getPromotion_can_buy()>0){
                        if (getInputNum() > detail.getPromotion_can_buy()){
                            GXToast.showToast(this,
                                    getString(R.string.over_your_current_maximum) + " " + detail.getPromotion_can_buy() + "," + getString(R.string.the_over_part_can_not_get_cashback));
                        }
                    } else if (detail.getPromotion_can_buy()==0){
                        GXToast.showToast(this,
                                getString(R.string.your_current_maximum_is) + " " + detail.getPromotion_can_buy() + "," + getString(R.string.can_not_get_cashback));
                    }
                }

                Map<Integer, String> map = new HashMap<>();
                map.put(20, ""+goodsId);
                StatisticsUtil.event(CATEGORY, "Click", CATEGORY+"_Buy Now", 1f, map);
                buyStep1(goodsId,num);
            }
        } else {
            showClr();
            Map<Integer, String> map = new HashMap<>();
            map.put(20, ""+goodsId);
            StatisticsUtil.event(CATEGORY, "Click", CATEGORY+"_Buy Now Select_Spec", 1f, map);
        }
    }

    /**
     * Shows a progress dialog and posts the single line to the buy-step endpoint. On success it
     * opens order confirmation and closes the panel; a server error becomes a toast.
     */
    private void buyStep1(final String goodsId, final int num) {
        showProgressDialog();
        String url = ApiUrl.getBuyStep1();
        Map<String, String> form = new HashMap<>();
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        form.put("key", userKey);
        // The cart line joins goods id and quantity with '|', e.g. "1005|3".
        form.put("cart_id", goodsId+"|"+num);
        HttpNetwork.asyncPost(url, form, new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(body);
                    JSONObject datas = jsonObject.optJSONObject("datas");
                    // A reply without "datas" only dismisses the dialog, with no message and no
                    // navigation.
                    if (datas != null) {
                        final String error = datas.optString("error");
                        if (!TextUtils.isEmpty(error)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isFinishing()) {
                                        Toast toast=Toast.makeText(GoodsDetailActivity.this, error, Toast.LENGTH_SHORT);
                                        toast.show();
                                        VdsAgent.showToast(toast);
                                    }
                                }
                            });
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                OrderConfirmationActivity.goOrderConfirm(GoodsDetailActivity.this, goodsId,num, TAG);
                                clrClose();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, Exception e) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Fetches the notice counts with the stored key and hands the body to
     * HomeActivity.onGetNoticeSuccess; failures are ignored.
     */
    private void refreshNotice() {
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        HttpNetwork.asyncGet(ApiUrl.getNoticeUrl() + "&key=" + userKey + "&client=android", new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                HomeActivity.onGetNoticeSuccess(GoodsDetailActivity.this, body);
            }

            @Override
            public void onFailure(int errorCode, Exception e) {
            }
        });
    }

    /**
     * Back goes through the steps in order: leave a fragment tab, then close the spec panel, then
     * let the video player take the press, and only then close the screen with the exit
     * transition.
     */
    @Override
    public void onBackPressed() {
            if(tabIndex != 0){
                showProduct();
            }else{
                if (specSv.getVisibility() == View.VISIBLE) {
                    clrClose();
                }else if(!JZVideoPlayer.backPress()){
                    super.onBackPressed();
                    ActivityCompat.finishAfterTransition(GoodsDetailActivity.this);
                }
            }
    }

    /**
     * Reports a page visit titled with the goods name, or "GoodsDetailActivity?goods_id=<id>"
     * before data arrives, and a screen view. It then starts the time-on-page clock and refreshes
     * the cart badge before calling super.
     */
    @Override
    protected void onResume() {

        String name = null;
        if (detail != null) {
            name = detail.getGoods_name();
        }
        if (TextUtils.isEmpty(name)) {
            name = GoodsDetailActivity.class.getSimpleName() + "?goods_id=" + goodsId;
        }
        // Without a source from the intent, the last paused activity is used as the referrer.
        if (fromPage == null) {
            fromPage = ShopApplicationLike.getInstance().getLastPausedActivityName(System.currentTimeMillis());
        }

        StatisticsUtil.pageVisit(this, name, GoodsDetailActivity.class.getName(), fromPage, statisticsMap);
        TrackHelper.Screen screen = TrackHelper.track().screen(this);
        StatisticsUtil.setData(this, screen);
        screen.title(name).with(getTracker());
        // Cleared after use, so the next resume or pause finds the referrer again instead of using
        // a stale value.
        fromPage = null;

        lastResumeTime = System.currentTimeMillis();
        refreshNotice();

        super.onResume();
    }

    /**
     * Reports the time since the last resume with the referrer, then stops all videos and resets
     * the player's orientation values to 4 and 1, where updateGoods sets 0 and 1.
     */
    @Override
    protected void onPause() {
        long time = System.currentTimeMillis() - lastResumeTime;
        if (fromPage == null) {
            fromPage = ShopApplicationLike.getInstance().getLastPausedActivityName();
        }
        StatisticsUtil.pageRemainTime(this, getClass().getSimpleName(), getClass().getName(),
                fromPage, time, statisticsMap);

        JZVideoPlayer.releaseAllVideos();
        jzVideo.FULLSCREEN_ORIENTATION = 4;
        jzVideo.NORMAL_ORIENTATION = 1;

        fromPage = null;

        super.onPause();
    }

    /**
     * Passes every touch to the gesture detector when one is set; the normal dispatch still runs
     * and decides the return value.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gd != null) {
            gd.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Saves goodsId so that onCreate or onRestoreInstanceState can reload the same product after
     * the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(NAME_GOODS_ID, goodsId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Fills goodsId from the saved state only if nothing else has set it.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (TextUtils.isEmpty(goodsId) && savedInstanceState != null) {
            goodsId = savedInstanceState.getString(NAME_GOODS_ID);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Any FinishEvent on the bus closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent event) {
        finish();
    }

    /**
     * Removes the countdown listener registered under TAG, so the timer stops updating this screen
     * once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        TimeRefresher.getInstance().removeTimeRefreshListener(TAG);
        super.onDestroy();
    }

    /**
     * Header image pager: one ImageView per URL, created on demand and removed when the pager
     * destroys the page.
     */
    class GoodsImageAdapter extends PagerAdapter {

        private Context contex;
        private List<String> images;

        public GoodsImageAdapter(Context contex, List<String> images) {
            this.contex = contex;
            this.images = images;
        }

        public List<String> getImages() {
            return images;
        }

        @Override
        public int getCount() {
            return images == null ? 0 : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Makes the container fill its parent, then adds an ImageView sharing those layout params
         * and loads the URL into it with Glide.
         */
        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            ViewGroup.LayoutParams lp = container.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            container.setLayoutParams(lp);

            final ImageView iv = new AppCompatImageView(contex);
            iv.setLayoutParams(lp);
            // The first page starts transparent and the others white; each turns white once its
            // image has loaded.
            container.setBackgroundColor(getResources().getColor(position > 0 ? R.color.white : R.color.alpha_complete));

            Glide.with(iv.getContext().getApplicationContext()).load(images.get(position)).listener(new RequestListener<Drawable>(){

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(final Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The drawable is applied only while isAlive() holds for the activity and the
                    // container exists.
                    if(isAlive() && container != null){
                        container.setBackgroundColor(getResources().getColor(R.color.white));
                        try{
                            iv.setImageDrawable(drawable);
                        }catch (Exception e){
                        }
                    }
                    // Returning false lets Glide also put the image into iv as usual; onLoadFailed
                    // returns false too, so failures follow Glide's default handling.
                    return false;
                }
            }).into(iv);

            container.addView(iv);
            return iv;
        }
    }

    /**
     * EventBus strings "videostart" and "videoend" show the video area, or hide it and show the
     * play button again; other strings are ignored.
     */
    @Subscribe
    public void onEvent(String event) {
        if(("videostart").equals(event)){
            RlVideo.setVisibility(View.VISIBLE);

        }else if(("videoend").equals(event)){
            RlVideo.setVisibility(View.GONE);
            ivShowvideo.setVisibility(View.VISIBLE);
        }
    }

}
