/*
 * Binds the views and click handlers of a GoodsDetailActivity's layout to that activity, and
 * releases them again later. The constructor looks up each view by resource id inside one root
 * view and stores it in a field of the activity. For views that also have a handler, it attaches a
 * click listener that calls the matching activity method, and it keeps its own reference to that
 * view. It also reads six colour resources into int fields on the activity. unbind() clears the
 * activity's view fields, then detaches every listener this object added. It may run only once per
 * binding.
 */
package com.transsion.shopnc.goods.detail;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.MyJZVideoPlayerStandard;

import com.rd.PageIndicatorView;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.widget.TouchyRecyclerView;

/**
 * Implements Butter Knife's Unbinder, so the owning activity can hold this object and call
 * unbind() when its views are torn down. All state lives in the target reference and in one
 * private View reference for each view that has a click listener.
 */
public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and cleared first thing in unbind(). A null value is how unbind()
   * detects a second call.
   */
  private GoodsDetailActivity target;

  /**
   * Each private View field below holds a view that got a click listener. unbind() nulls the
   * activity's fields before it removes listeners, so these copies are the only way left to reach
   * those views. Without them the anonymous listeners, which capture the activity, would stay
   * attached.
   */
  private View reviewAreaView;

  private View productView;

  private View detailsView;

  private View barReviewsView;

  private View clrBgView;

  private View clrNumMinusView;

  private View clrNumAddView;

  private View addToCartView;

  private View buyNowView;

  private View pkgRvView;

  private View ivCartView;

  private View product1View;

  private View details1View;

  private View barReviews1View;

  private View llGDPromotionPopWindowView;

  private View pkgOfferLLView;

  private View selectedAreaView;

  private View viewDetailView;

  private View clrCloseView;

  /**
   * The back button has a handler but no field on the activity, so this is the only reference to
   * it. unbind() needs it to remove its listener.
   */
  private View ivBaseReturnView;

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    // Uses the window's decor view as the search root. The activity's content view must already be
    // set, or the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    // One local is reused for every view that needs both a field and a listener. Each block
    // assigns it, stores it, then attaches the listener to that same instance.
    View view;
    // findRequiredViewAsType finds the view by id and casts it to the given class in one step. It
    // fails with an IllegalStateException if either step does not work, instead of leaving the
    // field null.
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.coverIv, "field 'coverIv'", ImageView.class);
    target.goodsTitle = Utils.findRequiredViewAsType(source, R.id.goodsTitle, "field 'goodsTitle'", TextView.class);
    target.cashbackTv = Utils.findRequiredViewAsType(source, R.id.goodsCashbackTv, "field 'cashbackTv'", TextView.class);
    target.clrCashbackTv = Utils.findRequiredViewAsType(source, R.id.clr_cashbackTv, "field 'clrCashbackTv'", TextView.class);
    // Plain findRequiredView does no cast. show_area, and the other fields bound this way, are
    // typed only as View on the activity.
    target.show_area = Utils.findRequiredView(source, R.id.show_area, "field 'show_area'");
    target.sellingPoint = Utils.findRequiredViewAsType(source, R.id.sellingPoint, "field 'sellingPoint'", TextView.class);
    target.tvGoodsDetailPrice = Utils.findRequiredViewAsType(source, R.id.tvGoodsDetailPrice, "field 'tvGoodsDetailPrice'", TextView.class);
    target.llGoodsDetailPromotion = Utils.findRequiredView(source, R.id.llGoodsDetailPromotion, "field 'llGoodsDetailPromotion'");
    view = Utils.findRequiredView(source, R.id.reviewArea, "field 'reviewArea' and method 'onReviewClick'");
    // reviewArea needs only View, so the looked-up view is stored directly with no castView check.
    target.reviewArea = view;
    reviewAreaView = view;
    // A DebouncingOnClickListener turns the view's onClick into doClick. Butter Knife shares one
    // enabled flag across all such listeners and re-enables it by posting to the main thread. A
    // second tap on any bound view before that post runs is therefore dropped, not just a second
    // tap on this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReviewClick();
      }
    });
    target.indicator_product = Utils.findRequiredView(source, R.id.indicator_product, "field 'indicator_product'");
    target.indicator_detail = Utils.findRequiredView(source, R.id.indicator_detail, "field 'indicator_detail'");
    target.indicator_reviews = Utils.findRequiredView(source, R.id.indicator_reviews, "field 'indicator_reviews'");
    view = Utils.findRequiredView(source, R.id.product, "field 'product' and method 'showProduct'");
    // castView checks that the view already found is a TextView. The raw view is still kept in
    // productView, and that is what unbind() detaches.
    target.product = Utils.castView(view, R.id.product, "field 'product'", TextView.class);
    productView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showProduct();
      }
    });
    view = Utils.findRequiredView(source, R.id.details, "field 'details' and method 'showDetail'");
    target.details = Utils.castView(view, R.id.details, "field 'details'", TextView.class);
    detailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDetail();
      }
    });
    target.tvGoodsDetailPromotion = Utils.findRequiredViewAsType(source, R.id.tvGoodsDetailPromotion, "field 'tvGoodsDetailPromotion'", TextView.class);
    target.tvGoodsDetailPromotion1 = Utils.findRequiredViewAsType(source, R.id.tvGoodsDetailPromotion1, "field 'tvGoodsDetailPromotion1'", TextView.class);
    // The bar_reviews tab follows the same pattern as product and details: a TextView field, a
    // saved copy, and a handler, here showReviews.
    view = Utils.findRequiredView(source, R.id.bar_reviews, "field 'bar_reviews' and method 'showReviews'");
    target.bar_reviews = Utils.castView(view, R.id.bar_reviews, "field 'bar_reviews'", TextView.class);
    barReviewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showReviews();
      }
    });
    target.dbrSelling = Utils.findRequiredView(source, R.id.dbrSelling, "field 'dbrSelling'");
    target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", TextView.class);
    target.commendRv = Utils.findRequiredViewAsType(source, R.id.commendRv, "field 'commendRv'", RecyclerView.class);
    target.goodsPager = Utils.findRequiredViewAsType(source, R.id.goodsPager, "field 'goodsPager'", ViewPager.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
    target.ivGoodsDetailLike = Utils.findRequiredViewAsType(source, R.id.ivGoodsDetailLike, "field 'ivGoodsDetailLike'", ImageView.class);
    target.rlGoodsDetailCart = Utils.findRequiredView(source, R.id.rlGoodsDetailCart, "field 'rlGoodsDetailCart'");
    target.fabGoodsDetail = Utils.findRequiredViewAsType(source, R.id.fabGoodsDetail, "field 'fabGoodsDetail'", FloatingActionButton.class);
    target.selectedInfo = Utils.findRequiredViewAsType(source, R.id.selectedInfo, "field 'selectedInfo'", TextView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", NestedScrollView.class);
    target.tvGoodsDetailPresaleCount = Utils.findRequiredViewAsType(source, R.id.tvGoodsDetailPresaleCount, "field 'tvGoodsDetailPresaleCount'", TextView.class);
    target.tvGoodsDetailInfo1 = Utils.findRequiredViewAsType(source, R.id.tvGoodsDetailInfo1, "field 'tvGoodsDetailInfo1'", TextView.class);
    target.tvGoodsDetailInfo2 = Utils.findRequiredViewAsType(source, R.id.tvGoodsDetailInfo2, "field 'tvGoodsDetailInfo2'", TextView.class);
    target.goodsDetailInfoArea = Utils.findRequiredView(source, R.id.goodsDetailInfoArea, "field 'goodsDetailInfoArea'");
    target.stock = Utils.findRequiredViewAsType(source, R.id.stock, "field 'stock'", TextView.class);
    // A tap on clr_bg calls closeClr(). Further down, clr_close calls a different method,
    // clrClose(), so the two dismiss paths can behave differently.
    view = Utils.findRequiredView(source, R.id.clr_bg, "field 'clr_bg' and method 'closeClr'");
    target.clr_bg = view;
    clrBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClr();
      }
    });
    target.specSv = Utils.findRequiredView(source, R.id.specSv, "field 'specSv'");
    target.clr_goodsTitle = Utils.findRequiredViewAsType(source, R.id.clr_goodsTitle, "field 'clr_goodsTitle'", TextView.class);
    target.clr_money_type = Utils.findRequiredViewAsType(source, R.id.clr_money_type, "field 'clr_money_type'", TextView.class);
    target.clr_price = Utils.findRequiredViewAsType(source, R.id.clr_price, "field 'clr_price'", TextView.class);
    target.goodsClrIv = Utils.findRequiredViewAsType(source, R.id.goodsClrIv, "field 'goodsClrIv'", ImageView.class);
    target.specRv = Utils.findRequiredViewAsType(source, R.id.specRv, "field 'specRv'", RecyclerView.class);
    // clr_num is bound as an EditText, so its value is user-editable text. The minus and add
    // buttons below only forward taps to addMinus() and addNum(); any change to the number happens
    // in those methods.
    target.clr_num = Utils.findRequiredViewAsType(source, R.id.clr_num, "field 'clr_num'", EditText.class);
    target.clr_stock = Utils.findRequiredViewAsType(source, R.id.clr_stock, "field 'clr_stock'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clr_num_minus, "field 'clr_num_minus' and method 'addMinus'");
    target.clr_num_minus = view;
    clrNumMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMinus();
      }
    });
    view = Utils.findRequiredView(source, R.id.clr_num_add, "field 'clr_num_add' and method 'addNum'");
    target.clr_num_add = view;
    clrNumAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNum();
      }
    });
    target.fragll = Utils.findRequiredViewAsType(source, R.id.fragll, "field 'fragll'", ViewGroup.class);
    // The binding's description says addToCart is both a field and a handler name, and both are
    // satisfied. The field keeps the raw View, and the listener calls the method of the same name.
    view = Utils.findRequiredView(source, R.id.addToCart, "field 'addToCart' and method 'addToCart'");
    target.addToCart = view;
    addToCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.buyNow, "field 'buyNow' and method 'buyNow'");
    target.buyNow = Utils.castView(view, R.id.buyNow, "field 'buyNow'", TextView.class);
    buyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyNow();
      }
    });
    target.pkgArea = Utils.findRequiredView(source, R.id.pkgArea, "field 'pkgArea'");
    target.pkgTv = Utils.findRequiredViewAsType(source, R.id.pkgTv, "field 'pkgTv'", TextView.class);
    target.pkgMoney = Utils.findRequiredViewAsType(source, R.id.pkgMoney, "field 'pkgMoney'", TextView.class);
    target.pkgMoneyType = Utils.findRequiredViewAsType(source, R.id.pkgMoneyType, "field 'pkgMoneyType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goodsDetailPkgRv, "field 'pkgRv' and method 'onPkgRvClick'");
    // The click target is cast to TouchyRecyclerView, not a plain RecyclerView. Whether a tap on
    // the list itself reaches onPkgRvClick depends on how that class passes touches on.
    target.pkgRv = Utils.castView(view, R.id.goodsDetailPkgRv, "field 'pkgRv'", TouchyRecyclerView.class);
    pkgRvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPkgRvClick();
      }
    });
    target.pkgSoldOut = Utils.findRequiredView(source, R.id.pkgSoldOut, "field 'pkgSoldOut'");
    target.stepRv = Utils.findRequiredViewAsType(source, R.id.stepRv, "field 'stepRv'", RecyclerView.class);
    target.buyStepRv = Utils.findRequiredViewAsType(source, R.id.buyStepRv, "field 'buyStepRv'", RecyclerView.class);
    target.tv_maximum = Utils.findRequiredViewAsType(source, R.id.tv_maximum, "field 'tv_maximum'", AppCompatTextView.class);
    target.ll_more_promotion = Utils.findRequiredViewAsType(source, R.id.ll_more_promotion, "field 'll_more_promotion'", LinearLayout.class);
    // The resource id is iv_cart while the activity field is ivCart. The description string names
    // the field, so a lookup failure reports 'ivCart'.
    view = Utils.findRequiredView(source, R.id.iv_cart, "field 'ivCart' and method 'toCart'");
    target.ivCart = Utils.castView(view, R.id.iv_cart, "field 'ivCart'", ImageView.class);
    ivCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCart();
      }
    });
    target.tvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tvCartNum'", TextView.class);
    target.rlCart = Utils.findRequiredViewAsType(source, R.id.rl_cart, "field 'rlCart'", RelativeLayout.class);
    target.tvPromotion = Utils.findRequiredViewAsType(source, R.id.tv_promotion, "field 'tvPromotion'", TextView.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.vlinetop1 = Utils.findRequiredView(source, R.id.vlinetop1, "field 'vlinetop1'");
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
    target.indicatorProduct1 = Utils.findRequiredView(source, R.id.indicator_product1, "field 'indicatorProduct1'");
    target.indicatorDetail1 = Utils.findRequiredView(source, R.id.indicator_detail1, "field 'indicatorDetail1'");
    target.indicatorReviews1 = Utils.findRequiredView(source, R.id.indicator_reviews1, "field 'indicatorReviews1'");
    // A second set of tabs, product1, details1 and barReviews1, is bound with its own three
    // handlers. These are separate from showProduct, showDetail and showReviews, so a change to
    // one tab set does not reach the other.
    view = Utils.findRequiredView(source, R.id.product1, "field 'product1' and method 'showProduct1'");
    target.product1 = Utils.castView(view, R.id.product1, "field 'product1'", TextView.class);
    product1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showProduct1();
      }
    });
    view = Utils.findRequiredView(source, R.id.details1, "field 'details1' and method 'showDetail1'");
    target.details1 = Utils.castView(view, R.id.details1, "field 'details1'", TextView.class);
    details1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDetail1();
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_reviews1, "field 'barReviews1' and method 'showReviews1'");
    target.barReviews1 = Utils.castView(view, R.id.bar_reviews1, "field 'barReviews1'", TextView.class);
    barReviews1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showReviews1();
      }
    });
    target.rlGoodsDetailTab1 = Utils.findRequiredViewAsType(source, R.id.rlGoodsDetailTab1, "field 'rlGoodsDetailTab1'", RelativeLayout.class);
    target.tvGoodsMinimum = Utils.findRequiredViewAsType(source, R.id.tv_goods_minimum, "field 'tvGoodsMinimum'", TextView.class);
    target.tvGoodsMaximum = Utils.findRequiredViewAsType(source, R.id.tv_goods_maximum, "field 'tvGoodsMaximum'", TextView.class);
    target.llMinimumMaximum = Utils.findRequiredViewAsType(source, R.id.ll_minimum_maximum, "field 'llMinimumMaximum'", LinearLayout.class);
    target.llGoodsBuyMinimumMaximum = Utils.findRequiredViewAsType(source, R.id.ll_goods_buy_minimum_maximum, "field 'llGoodsBuyMinimumMaximum'", LinearLayout.class);
    target.tvGoodsBuyDialogMinimum = Utils.findRequiredViewAsType(source, R.id.tv_goods_buy_dialog_minimum, "field 'tvGoodsBuyDialogMinimum'", TextView.class);
    target.tvGoodsBuyDialogMaximum = Utils.findRequiredViewAsType(source, R.id.tv_goods_buy_dialog_maximum, "field 'tvGoodsBuyDialogMaximum'", TextView.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tvVolume, "field 'tvVolume'", TextView.class);
    target.ivShowvideo = Utils.findRequiredViewAsType(source, R.id.iv_showvideo, "field 'ivShowvideo'", ImageView.class);
    // jzVideo must be a MyJZVideoPlayerStandard in the layout. A plain player view with this id
    // would fail the cast here.
    target.jzVideo = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jzVideo'", MyJZVideoPlayerStandard.class);
    target.ivVideoStop = Utils.findRequiredViewAsType(source, R.id.iv_video_stop, "field 'ivVideoStop'", ImageView.class);
    target.RlVideo = Utils.findRequiredViewAsType(source, R.id.RlVideo, "field 'RlVideo'", RelativeLayout.class);
    target.moneyArea = Utils.findRequiredViewAsType(source, R.id.moneyArea, "field 'moneyArea'", LinearLayout.class);
    target.titleArea = Utils.findRequiredViewAsType(source, R.id.titleArea, "field 'titleArea'", RelativeLayout.class);
    // The whole LinearLayout is clickable and opens showPromotion(). arrowRight, bound next, is
    // just an ImageView with no listener of its own.
    view = Utils.findRequiredView(source, R.id.llGDPromotionPopWindow, "field 'llGDPromotionPopWindow' and method 'showPromotion'");
    target.llGDPromotionPopWindow = Utils.castView(view, R.id.llGDPromotionPopWindow, "field 'llGDPromotionPopWindow'", LinearLayout.class);
    llGDPromotionPopWindowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPromotion();
      }
    });
    target.arrowRight = Utils.findRequiredViewAsType(source, R.id.arrowRight, "field 'arrowRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pkgOfferLL, "field 'pkgOfferLL' and method 'openPkgDetail'");
    target.pkgOfferLL = Utils.castView(view, R.id.pkgOfferLL, "field 'pkgOfferLL'", LinearLayout.class);
    pkgOfferLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPkgDetail();
      }
    });
    target.selectedTv = Utils.findRequiredViewAsType(source, R.id.selectedTv, "field 'selectedTv'", AppCompatTextView.class);
    target.selectedIv = Utils.findRequiredViewAsType(source, R.id.selectedIv, "field 'selectedIv'", AppCompatImageView.class);
    // The handler method and the field share the name selectedArea. The field gets the
    // RelativeLayout-cast view, and the listener calls the method.
    view = Utils.findRequiredView(source, R.id.selectedArea, "field 'selectedArea' and method 'selectedArea'");
    target.selectedArea = Utils.castView(view, R.id.selectedArea, "field 'selectedArea'", RelativeLayout.class);
    selectedAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedArea();
      }
    });
    target.reviews = Utils.findRequiredViewAsType(source, R.id.reviews, "field 'reviews'", AppCompatTextView.class);
    target.reviewsArrow = Utils.findRequiredViewAsType(source, R.id.reviewsArrow, "field 'reviewsArrow'", AppCompatImageView.class);
    target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", AppCompatTextView.class);
    target.recommendationTitle = Utils.findRequiredViewAsType(source, R.id.recommendationTitle, "field 'recommendationTitle'", AppCompatTextView.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // viewDetail, like every other handler here, is called with no arguments. The clicked view p0
    // is not passed on, so each view needs its own listener.
    view = Utils.findRequiredView(source, R.id.viewDetail, "field 'viewDetail' and method 'viewDetail'");
    target.viewDetail = Utils.castView(view, R.id.viewDetail, "field 'viewDetail'", TextView.class);
    viewDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.clr_close, "field 'clrClose' and method 'clrClose'");
    target.clrClose = Utils.castView(view, R.id.clr_close, "field 'clrClose'", AppCompatImageView.class);
    clrCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clrClose();
      }
    });
    // The remaining fields, from llQuantity to tvGoodsDetailDelivery, are looked up with no
    // listener. Forward and chat are ImageButtons, yet no click handler for them is bound here.
    target.llQuantity = Utils.findRequiredViewAsType(source, R.id.ll_quantity, "field 'llQuantity'", LinearLayout.class);
    target.ivGoodsDetailForward = Utils.findRequiredViewAsType(source, R.id.ivGoodsDetailForward, "field 'ivGoodsDetailForward'", ImageButton.class);
    target.ivGoodsDetailChat = Utils.findRequiredViewAsType(source, R.id.ivGoodsDetailChat, "field 'ivGoodsDetailChat'", ImageButton.class);
    target.buyBar = Utils.findRequiredViewAsType(source, R.id.buyBar, "field 'buyBar'", LinearLayout.class);
    target.rlGoodsDetailTab = Utils.findRequiredViewAsType(source, R.id.rlGoodsDetailTab, "field 'rlGoodsDetailTab'", ViewGroup.class);
    target.llGoodsDetailPresale = Utils.findRequiredViewAsType(source, R.id.llGoodsDetailPresale, "field 'llGoodsDetailPresale'", ViewGroup.class);
    target.tvGoodsDetailPresalePrice = Utils.findRequiredViewAsType(source, R.id.tvGoodsDetailPresalePrice, "field 'tvGoodsDetailPresalePrice'", TextView.class);
    target.tvGoodsDetailPresaleOriginPrice = Utils.findRequiredViewAsType(source, R.id.tvGoodsDetailPresaleOriginPrice, "field 'tvGoodsDetailPresaleOriginPrice'", TextView.class);
    target.llGoodsDetailPresaleTime = Utils.findRequiredViewAsType(source, R.id.llGoodsDetailPresaleTime, "field 'llGoodsDetailPresaleTime'", ViewGroup.class);
    target.tvGoodsDetailPresaleDay = Utils.findRequiredViewAsType(source, R.id.tvGoodsDetailPresaleDay, "field 'tvGoodsDetailPresaleDay'", TextView.class);
    target.tvGoodsDetailPresaleHour = Utils.findRequiredViewAsType(source, R.id.tvGoodsDetailPresaleHour, "field 'tvGoodsDetailPresaleHour'", TextView.class);
    target.tvGoodsDetailPresaleMinute = Utils.findRequiredViewAsType(source, R.id.tvGoodsDetailPresaleMinute, "field 'tvGoodsDetailPresaleMinute'", TextView.class);
    target.tvGoodsDetailPresaleSecond = Utils.findRequiredViewAsType(source, R.id.tvGoodsDetailPresaleSecond, "field 'tvGoodsDetailPresaleSecond'", TextView.class);
    target.tvGoodsDetailDeposit = Utils.findRequiredViewAsType(source, R.id.tvGoodsDetailDeposit, "field 'tvGoodsDetailDeposit'", TextView.class);
    target.tvGoodsDetailDelivery = Utils.findRequiredViewAsType(source, R.id.tvGoodsDetailDelivery, "field 'tvGoodsDetailDelivery'", TextView.class);
    // The lookup description names only the method 'back', since the activity has no field for
    // this view.
    view = Utils.findRequiredView(source, R.id.ivBaseReturn, "method 'back'");
    ivBaseReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Colours are resolved from the source view's context once, at bind time.
    // ContextCompat.getColor returns a packed ARGB int on every API level. These int fields are
    // not reset by unbind().
    Context context = source.getContext();
    target.gray_invalid = ContextCompat.getColor(context, R.color.cf7f7f7);
    target.gray_bg = ContextCompat.getColor(context, R.color.gray_bg);
    // lightColor and cashbackColor, below, both read category_light, so they always hold the same
    // value here.
    target.lightColor = ContextCompat.getColor(context, R.color.category_light);
    target.grayColor = ContextCompat.getColor(context, R.color.category_type);
    target.discountColor = ContextCompat.getColor(context, R.color.promotion_discount);
    target.cashbackColor = ContextCompat.getColor(context, R.color.category_light);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local first, so the activity can still be reached after this.target
    // is cleared.
    GoodsDetailActivity target = this.target;
    // A second call, or a call after a failed clear, throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even if a later step fails, a repeat call is rejected
    // rather than clearing things twice.
    this.target = null;

    // Nulling the view fields stops the activity from using views after unbind(). Any activity
    // code that touches these fields afterwards gets a NullPointerException.
    target.coverIv = null;
    target.goodsTitle = null;
    target.cashbackTv = null;
    target.clrCashbackTv = null;
    target.show_area = null;
    target.sellingPoint = null;
    target.tvGoodsDetailPrice = null;
    target.llGoodsDetailPromotion = null;
    target.reviewArea = null;
    target.indicator_product = null;
    target.indicator_detail = null;
    target.indicator_reviews = null;
    target.product = null;
    target.details = null;
    target.tvGoodsDetailPromotion = null;
    target.tvGoodsDetailPromotion1 = null;
    target.bar_reviews = null;
    target.dbrSelling = null;
    target.comments = null;
    target.commendRv = null;
    target.goodsPager = null;
    target.pageIndicatorView = null;
    target.ivGoodsDetailLike = null;
    target.rlGoodsDetailCart = null;
    target.fabGoodsDetail = null;
    target.selectedInfo = null;
    target.sv = null;
    target.tvGoodsDetailPresaleCount = null;
    target.tvGoodsDetailInfo1 = null;
    target.tvGoodsDetailInfo2 = null;
    target.goodsDetailInfoArea = null;
    target.stock = null;
    target.clr_bg = null;
    target.specSv = null;
    target.clr_goodsTitle = null;
    target.clr_money_type = null;
    target.clr_price = null;
    target.goodsClrIv = null;
    target.specRv = null;
    target.clr_num = null;
    target.clr_stock = null;
    target.clr_num_minus = null;
    target.clr_num_add = null;
    target.fragll = null;
    target.addToCart = null;
    target.buyNow = null;
    target.pkgArea = null;
    target.pkgTv = null;
    target.pkgMoney = null;
    target.pkgMoneyType = null;
    target.pkgRv = null;
    target.pkgSoldOut = null;
    target.stepRv = null;
    target.buyStepRv = null;
    target.tv_maximum = null;
    target.ll_more_promotion = null;
    target.ivCart = null;
    target.tvCartNum = null;
    target.rlCart = null;
    target.tvPromotion = null;
    target.toolbarLayout = null;
    target.appBar = null;
    target.line1 = null;
    target.vlinetop1 = null;
    target.llTitle = null;
    target.indicatorProduct1 = null;
    target.indicatorDetail1 = null;
    target.indicatorReviews1 = null;
    target.product1 = null;
    target.details1 = null;
    target.barReviews1 = null;
    target.rlGoodsDetailTab1 = null;
    target.tvGoodsMinimum = null;
    target.tvGoodsMaximum = null;
    target.llMinimumMaximum = null;
    target.llGoodsBuyMinimumMaximum = null;
    target.tvGoodsBuyDialogMinimum = null;
    target.tvGoodsBuyDialogMaximum = null;
    target.tvVolume = null;
    target.ivShowvideo = null;
    target.jzVideo = null;
    target.ivVideoStop = null;
    target.RlVideo = null;
    target.moneyArea = null;
    target.titleArea = null;
    target.llGDPromotionPopWindow = null;
    target.arrowRight = null;
    target.pkgOfferLL = null;
    target.selectedTv = null;
    target.selectedIv = null;
    target.selectedArea = null;
    target.reviews = null;
    target.reviewsArrow = null;
    target.rate = null;
    target.recommendationTitle = null;
    target.tvIndex = null;
    target.tvSize = null;
    target.viewPager = null;
    target.viewDetail = null;
    target.clrClose = null;
    target.llQuantity = null;
    target.ivGoodsDetailForward = null;
    target.ivGoodsDetailChat = null;
    target.buyBar = null;
    target.rlGoodsDetailTab = null;
    target.llGoodsDetailPresale = null;
    target.tvGoodsDetailPresalePrice = null;
    target.tvGoodsDetailPresaleOriginPrice = null;
    target.llGoodsDetailPresaleTime = null;
    target.tvGoodsDetailPresaleDay = null;
    target.tvGoodsDetailPresaleHour = null;
    target.tvGoodsDetailPresaleMinute = null;
    target.tvGoodsDetailPresaleSecond = null;
    target.tvGoodsDetailDeposit = null;
    target.tvGoodsDetailDelivery = null;

    // Each saved view has its listener removed and then its reference cleared. This breaks the
    // chain from the view to the listener to the activity. Each saved field is non-null here,
    // since the constructor either set all of them or threw.
    reviewAreaView.setOnClickListener(null);
    reviewAreaView = null;
    productView.setOnClickListener(null);
    productView = null;
    detailsView.setOnClickListener(null);
    detailsView = null;
    barReviewsView.setOnClickListener(null);
    barReviewsView = null;
    clrBgView.setOnClickListener(null);
    clrBgView = null;
    clrNumMinusView.setOnClickListener(null);
    clrNumMinusView = null;
    clrNumAddView.setOnClickListener(null);
    clrNumAddView = null;
    addToCartView.setOnClickListener(null);
    addToCartView = null;
    buyNowView.setOnClickListener(null);
    buyNowView = null;
    pkgRvView.setOnClickListener(null);
    pkgRvView = null;
    ivCartView.setOnClickListener(null);
    ivCartView = null;
    product1View.setOnClickListener(null);
    product1View = null;
    details1View.setOnClickListener(null);
    details1View = null;
    barReviews1View.setOnClickListener(null);
    barReviews1View = null;
    llGDPromotionPopWindowView.setOnClickListener(null);
    llGDPromotionPopWindowView = null;
    pkgOfferLLView.setOnClickListener(null);
    pkgOfferLLView = null;
    selectedAreaView.setOnClickListener(null);
    selectedAreaView = null;
    viewDetailView.setOnClickListener(null);
    viewDetailView = null;
    clrCloseView.setOnClickListener(null);
    clrCloseView = null;
    // The back button's listener is removed last, through the only reference this class keeps to
    // that view.
    ivBaseReturnView.setOnClickListener(null);
    ivBaseReturnView = null;
  }
}
