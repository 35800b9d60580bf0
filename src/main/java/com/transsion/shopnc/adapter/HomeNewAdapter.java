/*
 * Binds each section of a home screen list to its own layout, picking the layout and the binding
 * code from the view type of each HomeNewBean: banners, brand grid, paged category grid, image
 * pairs, goods carousels, paged like lists, horizontal product rows, a vertical like grid and a
 * single image. Taps on links all go through handleLink, which either switches a HomeActivity tab
 * or opens a web page, and each tap also reports a statistics event. Goods taps in two sections
 * share one debounce timestamp. The two swipeable banners talk to the rest of the screen through
 * EventBus ScrollEvents: they post one that turns refresh off while pages scroll, and netHandler
 * posts one that turns it back on after the scroll state changes.
 */
package com.transsion.shopnc.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.activity.MoreListActivity;
import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.bean.HomeNewBean;
import com.transsion.shopnc.bean.ScrollEvent;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.h5.OriginalPageConfigs;
import com.transsion.shopnc.env.h5.WebViewActivity;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.fragment.HomeNewFragment;
import com.transsion.shopnc.goods.categories.CategoryGoodsClass;
import com.transsion.shopnc.goods.detail.GoodsDetailActivity;
import com.transsion.shopnc.goods.discover.HomeFragment;
import com.transsion.shopnc.utils.Utils;
import com.transsion.shopnc.widget.MyRecycleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import zuo.biao.library.util.StringUtil;

/**
 * Multi-type adapter whose view type must be one of the ints registered in the constructor; each
 * bind creates fresh child adapters and listeners, so nothing from an earlier bind of the same
 * holder is reused.
 */
public class HomeNewAdapter extends BaseMultiItemQuickAdapter<HomeNewBean, BaseViewHolder> {

    /**
     * Minimum gap, in milliseconds, between two goods taps that are both allowed to open a detail
     * page.
     */
    private static final long GOODS_CLICK_TIME_LIMIT = 800;
    /**
     * Time of the last goods tap, handled or ignored, shared by the carousel in type 5 and the
     * product row in type 7, so a tap in one section can suppress a quick tap in the other.
     */
    private long lastGoodsClickTime;
    /**
     * Source of the child FragmentManager that the type 6 pager adapter needs; it must be attached
     * when a type 6 item is bound.
     */
    HomeNewFragment homeNewFragment;
    /**
     * Read in type 5 as the starting value of showOldPrice, and as a gate for hiding the old price
     * when the promotion price equals the normal price.
     */
    private boolean limited = true;

    /**
     * Starts with no data; setNewData or a similar call must supply items later. Each addItemType
     * pairs a view type int with its layout, and convert switches on the same ints, so the two
     * must stay in step. Type 10 gets a layout here but no case in convert, so its view is only
     * inflated.
     */
    public HomeNewAdapter(HomeNewFragment homeNewFragment) {
        super(null);
        addItemType(1, R.layout.item_home_banner);
        addItemType(2, R.layout.item_home_brand);
        addItemType(3, R.layout.item_home_category);
        addItemType(4, R.layout.item_home_image);
        addItemType(5, R.layout.item_home_goods);
        addItemType(9, R.layout.item_home_banner2);
        addItemType(6, R.layout.item_home_like);
        addItemType(7, R.layout.item_home_smart);
        addItemType(8, R.layout.item_home_like_vertical);
        addItemType(10, R.layout.item_home_footer_height);
        this.homeNewFragment = homeNewFragment;
    }

    private boolean isFirst = true;
    private boolean isFirstBanner = true;

    /**
     * Called once per bound position; helper.getItemViewType() is the int registered in the
     * constructor, and item is the section's data, whose getItem() list holds the entries for
     * banners, grids and goods.
     */
    @Override
    protected void convert(BaseViewHolder helper, final HomeNewBean item) {
        switch (helper.getItemViewType()) {
            case 1:

                // Top banner: auto-play is turned on only when there are at least two images, so a
                // single image stays still instead of looping onto itself.
                BGABanner bgaBanner = helper.getView(R.id.home_banner);
                if (null != item.getItem() && item.getItem().size() > 0) {
                    if (item.getItem().size() <= 1) {
                        bgaBanner.setAutoPlayAble(false);
                    } else {
                        bgaBanner.setAutoPlayAble(true);
                    }
                    // setData gives the banner its child layout and models; the adapter set next
                    // fills each child view with an image for its model.
                    bgaBanner.setData(R.layout.item_home_banner_child, item.getItem(), null);
                    bgaBanner.setAdapter(new BGABanner.Adapter<View, HomeNewBean.ItemEntity>() {
                        @Override
                        public void fillBannerItem(BGABanner banner, View itemView, @Nullable HomeNewBean.ItemEntity model, int position) {
                            ImageView iv_banner = (ImageView) itemView.findViewById(R.id.iv_banner);

                            RequestOptions options = new RequestOptions();
                            // Only an error colour is set and no placeholder, so a page shows
                            // blank until its image loads and shows the grey colour if the load
                            // fails.
                            options.error(R.color.Cdadfe2);

                            Glide.with(mContext)
                                    .load(model.getImage())
                                    .apply(options)
                                    .into(iv_banner);

                        }
                    });
                    // A banner tap resolves the model's type and data to a URL and opens it in
                    // shop-top mode only when that URL contains "activity". The statistics event
                    // is sent only when the context is a HomeActivity.
                    bgaBanner.setDelegate(new BGABanner.Delegate<View, HomeNewBean.ItemEntity>() {
                        @Override
                        public void onBannerItemClick(BGABanner banner, View itemView, @Nullable HomeNewBean.ItemEntity model, int position) {
                            String url = ApiUrl.getUrlByType(model.getType(), model.getData());
                            if(mContext instanceof HomeActivity){
                                handleLink((Activity) mContext, model.getType(), model.getData(), url.contains("activity"));
                                Map<Integer,String> clickMap = new HashMap<>();
                                clickMap.put(29,model.getName());
                                StatisticsUtil.event("Home","Click","Home_Banner",null,clickMap);
                            }
                        }
                    });
                    // Auto-play advances every 3000 ms, and startAutoPlay is called on every bind
                    // with data, even when setAutoPlayAble turned auto-play off.
                    bgaBanner.setAutoPlayInterval(3000);
                    bgaBanner.startAutoPlay();
                }

                // Set even when the banner has no data. While pages move, every fourth
                // onPageScrolled callback posts a ScrollEvent with refresh disabled and resets the
                // counter. For example, callbacks 1 to 3 only count and callback 4 posts.
                bgaBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // bannerScrollTime is an adapter field, so its count carries over across
                        // binds and across banner instances of this type.
                        bannerScrollTime++;
                        if (bannerScrollTime > 3) {
                            ScrollEvent eventBus = new ScrollEvent();
                            eventBus.setEnableRefresh(false);
                            EventBus.getDefault().post(eventBus);
                            bannerScrollTime = 0;
                        }
                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        Log.i("BGABANNER", "onPageScrollStateChanged");
                        // Removing any pending 666 message before sending a new one means a burst
                        // of state changes results in a single delayed re-enable post, which
                        // netHandler delivers about 1 ms later.
                        netHandler.removeMessages(666);
                        netHandler.sendEmptyMessageDelayed(666, 1);
                    }
                });
                break;
            case 2:
                // Brand section: a four-column vertical grid filled with the section's entries.
                // Each tap resolves its URL the same way as the top banner and uses the same
                // "activity" rule for shop-top mode.
                RecyclerView rv_brand = helper.getView(R.id.rv_brand);
                rv_brand.setLayoutManager(new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
                final HomeBrandAdapter brandAdapter = new HomeBrandAdapter();
                rv_brand.setAdapter(brandAdapter);
                brandAdapter.setNewData(item.getItem());
                brandAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The clicked entry is taken from the child adapter passed to the
                        // callback, so the position refers to the brand list and not to the outer
                        // list.
                        HomeNewBean.ItemEntity itemEntity = (HomeNewBean.ItemEntity) adapter.getItem(position);
                        String url = ApiUrl.getUrlByType(itemEntity.getType(), itemEntity.getData());
                        if(mContext instanceof HomeActivity){
                            handleLink((Activity) mContext, itemEntity.getType(), itemEntity.getData(), url.contains("activity"));
                            Map<Integer,String> clickMap = new HashMap<>();
                            clickMap.put(33,itemEntity.getName());
                            StatisticsUtil.event("Home","Click","Home_Brand",null,clickMap);
                        }

                    }
                });
                break;
            case 3:
                // Category section: entries are split into banner pages of up to four, each page a
                // HomeNewBean wrapping a subList view of the original list. For example, 10
                // entries give pages [0,4), [4,8) and [8,10). A null or empty list, or more than
                // 12 entries, leaves beanList empty.
                BGABanner home_category_banner = helper.getView(R.id.home_category_banner);
                List<HomeNewBean> beanList = new ArrayList<>();
                if (item.getItem() != null && item.getItem().size() > 0) {
                    int size = item.getItem().size();
                    if (size <= 4) {
                        HomeNewBean homeNewBean = new HomeNewBean();
                        homeNewBean.setItem(item.getItem());
                        beanList.add(homeNewBean);
                    } else if (size > 4 && size <= 8) {
                        HomeNewBean homeNewBean1 = new HomeNewBean();
                        // subList returns views backed by item.getItem(), so changing that list
                        // structurally after binding would make these pages invalid.
                        homeNewBean1.setItem(item.getItem().subList(0, 4));

                        HomeNewBean homeNewBean2 = new HomeNewBean();
                        homeNewBean2.setItem(item.getItem().subList(4, size));

                        beanList.add(homeNewBean1);
                        beanList.add(homeNewBean2);
                    } else if (size > 8 && size <= 12) {
                        HomeNewBean homeNewBean1 = new HomeNewBean();
                        homeNewBean1.setItem(item.getItem().subList(0, 4));

                        HomeNewBean homeNewBean2 = new HomeNewBean();
                        homeNewBean2.setItem(item.getItem().subList(4, 8));

                        HomeNewBean homeNewBean3 = new HomeNewBean();
                        homeNewBean3.setItem(item.getItem().subList(8, size));

                        beanList.add(homeNewBean1);
                        beanList.add(homeNewBean2);
                        beanList.add(homeNewBean3);
                    }
                }

                // The banner is hidden when no page was built. setData still runs with the empty
                // list so that no pages from an earlier bind remain.
                if (beanList != null && beanList.size() > 0) {
                    home_category_banner.setVisibility(View.VISIBLE);
                } else {
                    home_category_banner.setVisibility(View.GONE);
                }

                home_category_banner.setData(R.layout.item_home_category_recycleview, beanList, null);
                home_category_banner.setAdapter(new BGABanner.Adapter<View, HomeNewBean>() {
                    @Override
                    public void fillBannerItem(BGABanner banner, View itemView, @Nullable HomeNewBean model, int position) {
                        // Each page builds its own four-column grid and adapter for the four or
                        // fewer entries it holds.
                        RecyclerView rv_content = itemView.findViewById(R.id.rv_content);
                        rv_content.setLayoutManager(new GridLayoutManager(mContext, 4));
                        HomeCategoryAdapter homeCategoryAdapter = new HomeCategoryAdapter();
                        rv_content.setAdapter(homeCategoryAdapter);
                        homeCategoryAdapter.setNewData(model.getItem());
                        homeCategoryAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                HomeNewBean.ItemEntity itemEntity = (HomeNewBean.ItemEntity) adapter.getItem(position);
                                // Unlike the top banner and brand grid, the statistics event here
                                // is sent before the HomeActivity check, and the link always opens
                                // without shop-top mode.
                                Map<Integer,String> clickMap = new HashMap<>();
                                clickMap.put(32,itemEntity.getName());
                                StatisticsUtil.event("Home","Click","Home_Category",null,clickMap);
                                if(mContext instanceof HomeActivity){
                                    handleLink((HomeActivity) mContext, itemEntity.getType(), itemEntity.getData());
                                }
                            }
                        });
                    }
                });

                // Same scroll handling as the top banner, but with its own counter,
                // categoryScrollTime. The re-enable message uses the same 666 code, so a state
                // change in either banner replaces the other's pending message.
                home_category_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        Log.i("BGACategory", "onPageScrolled");
                        categoryScrollTime++;
                        if (categoryScrollTime > 3) {
                            ScrollEvent eventBus = new ScrollEvent();
                            eventBus.setEnableRefresh(false);
                            EventBus.getDefault().post(eventBus);
                            categoryScrollTime = 0;
                        }
                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        Log.i("BGACategory", "onPageScrollStateChanged");
                        netHandler.removeMessages(666);
                        netHandler.sendEmptyMessageDelayed(666, 1);
                    }
                });
                break;
            case 4:
                // Image pair section: both images and their taps are set only when there are
                // exactly two entries, and the row is hidden for any other non-zero count. For a
                // null or empty list the visibility is left as it was.
                LinearLayout ll_image = helper.getView(R.id.ll_image);
                ImageView iv_left = helper.getView(R.id.iv_left);
                ImageView iv_right = helper.getView(R.id.iv_right);

                if (null != item.getItem() && item.getItem().size() > 0) {
                    if (item.getItem().size() == 2) {
                        ll_image.setVisibility(View.VISIBLE);
                        Glide.with(mContext)
                                .load(item.getItem().get(0).getImage())
                                .apply(new RequestOptions().placeholder(R.color.Cdadfe2).error(R.color.Cdadfe2))
                                .into(iv_left);

                        Glide.with(mContext)
                                .load(item.getItem().get(1).getImage())
                                .apply(new RequestOptions().placeholder(R.color.Cdadfe2).error(R.color.Cdadfe2))
                                .into(iv_right);

                        iv_left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // The entry is read from item when the tap happens, not when it is
                                // bound; index 0 is the left image and index 1 the right.
                                HomeNewBean.ItemEntity itemEntity = item.getItem().get(0);
                                Map<Integer,String> clickMap = new HashMap<>();
                                clickMap.put(33,itemEntity.getName());
                                StatisticsUtil.event("Home","Click","Home_Image",null,clickMap);
                                if(mContext instanceof HomeActivity){
                                    handleLink((HomeActivity) mContext, itemEntity.getType(), itemEntity.getData());
                                }
                            }
                        });

                        iv_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                HomeNewBean.ItemEntity itemEntity = item.getItem().get(1);
                                Map<Integer,String> clickMap = new HashMap<>();
                                clickMap.put(33,itemEntity.getName());
                                StatisticsUtil.event("Home","Click","Home_Image",null,clickMap);
                                if(mContext instanceof HomeActivity){
                                    handleLink((HomeActivity) mContext, itemEntity.getType(), itemEntity.getData());
                                }
                            }
                        });
                    } else {
                        ll_image.setVisibility(View.GONE);
                    }
                }
                break;
            case 5:
                // Goods carousel: hidden when there are no entries, but setData still runs so the
                // banner clears any earlier pages.
                BGABanner home_goods_banner = helper.getView(R.id.home_goods_banner);

                if (null != item.getItem() && item.getItem().size() > 0) {
                    home_goods_banner.setVisibility(View.VISIBLE);
                } else {
                    home_goods_banner.setVisibility(View.GONE);
                }

                home_goods_banner.setData(R.layout.item_home_goods_child, item.getItem(), null);
                home_goods_banner.setAdapter(new BGABanner.Adapter<View, HomeNewBean.ItemEntity>() {
                    @Override
                    public void fillBannerItem(BGABanner banner, View itemView, @Nullable HomeNewBean.ItemEntity item, int position) {
                        ImageView iv_good = itemView.findViewById(R.id.iv_good);
                        TextView tv_good_name = itemView.findViewById(R.id.tv_good_name);
                        TextView tv_good_price = itemView.findViewById(R.id.tv_good_price);
                        TextView tv_promotion = itemView.findViewById(R.id.tv_promotion);
                        TextView tv_quick_sales = itemView.findViewById(R.id.tv_quick_sales);

                        TextView tv_old_price = itemView.findViewById(R.id.oldPrice);
                        TextView tv_no_stock = itemView.findViewById(R.id.tv_no_stock);

                        Glide.with(mContext)
                                .load(item.getGoods_image())
                                .apply(new RequestOptions().placeholder(R.color.cffffff).error(R.color.cffffff))
                                .into(iv_good);

                        // oldPrice starts null and is set only by the "xianshi" and "groupbuy"
                        // branches below, so for any other promotion the final check at the end of
                        // this method hides the old price.
                        String oldPrice = null;
                        boolean showOldPrice = limited;
                        String goods_promotion_price = item.getGoods_promotion_price();
                        String price = item.getGoods_price();

                        tv_good_name.setText(item.getGoods_name());
                        // A first price text built from the normal price; the promotion price
                        // block further down replaces it.
                        tv_good_price.setText(item.getCurrency() + " " + item.getGoods_price());
                        tv_promotion.setTextColor(mContext.getResources().getColor(R.color.cf1453d));

                        // The quick sales label starts hidden and only "groupbuy" shows it. The
                        // text colour is reset here because "bundling" and "xianshi" change it,
                        // and views can be reused for another entry.
                        tv_quick_sales.setVisibility(View.GONE);
                        String cashback = item.getGoods_cashback_amount();
                        String promotion = item.getPromotion();
                        // A cashback amount is shown when it is non-empty and not the literal
                        // "0.00". Later promotion branches can overwrite this label, because each
                        // of them assigns it again.
                        if (!TextUtils.isEmpty(cashback) && !"0.00".equals(cashback)) {
                            tv_promotion.setVisibility(View.VISIBLE);
                            tv_promotion.setBackgroundResource(R.drawable.sharp_goods_cashback_bg);
                            tv_promotion.setText(cashback + "" + item.getCurrency() + " " + PriceUtil.getStringByid(mContext, R.string.cash_back_upper));
                        } else {
                            tv_promotion.setVisibility(View.GONE);
                        }
                        // For "cashback", a positive percentage replaces the amount text with the
                        // percentage formatted by Utils.floatToPercent. A percentage of zero or
                        // less keeps whatever the amount check above set.
                        if ("cashback".equals(promotion)) {
                            tv_quick_sales.setVisibility(View.GONE);

                            if (item.getGoods_cashback_percent() > 0) {
                                tv_promotion.setVisibility(View.VISIBLE);
                                tv_promotion.setBackgroundResource(R.drawable.sharp_goods_cashback_bg);
                                tv_promotion.setText(Utils.floatToPercent((float) item.getGoods_cashback_percent()) + " " + PriceUtil.getStringByid(mContext, R.string.cash_back_upper));
                            }
                        }

                        if ("timing_cashback".equals(promotion)) {
                            tv_quick_sales.setVisibility(View.GONE);
                            tv_promotion.setVisibility(View.VISIBLE);
                            tv_promotion.setBackgroundResource(R.drawable.sharp_goods_cashback_bg);
                            tv_promotion.setText(PriceUtil.getStringByid(mContext, R.string.cash_back_upper));
                        }

                        if ("order_cashback".equals(promotion)) {
                            tv_promotion.setVisibility(View.VISIBLE);
                            tv_promotion.setBackgroundResource(R.drawable.sharp_goods_cashback_bg);
                            tv_promotion.setText(PriceUtil.getStringByid(mContext, R.string.cash_back_upper));
                        }
                        if ("bundling".equals(promotion)) {

                            tv_promotion.setVisibility(View.VISIBLE);
                            tv_promotion.setText(PriceUtil.getStringByid(mContext, R.string.package_offer));
                            tv_promotion.setTextColor(mContext.getResources().getColor(R.color.C54b1f2));
                            tv_promotion.setBackgroundResource(R.drawable.sharp_goods_pkg_offer_bg);
                        }
                        // For "xianshi", the label shows the drop amount with the currency when it
                        // is present, or only the discount word when it is empty. The old price is
                        // shown only when a promotion price exists and differs from the normal
                        // price; for example, promotion "90" against price "100" shows "100" as
                        // the old price.
                        if ("xianshi".equals(promotion)) {
                            tv_promotion.setVisibility(View.VISIBLE);
                            tv_promotion.setBackgroundResource(R.drawable.sharp_goods_discount_bg);
                            tv_promotion.setTextColor(mContext.getResources().getColor(R.color.Cffcd45));

                            String downPrice = item.getDown_price();
                            if (TextUtils.isEmpty(downPrice)) {
                                tv_promotion.setText(PriceUtil.getStringByid(mContext, R.string.discount_upper));
                            } else {
                                tv_promotion.setText(downPrice + item.getCurrency() + "  " + PriceUtil.getStringByid(mContext, R.string.discount_upper));
                            }
                            if (goods_promotion_price != null && !goods_promotion_price.equals(price)) {
                                oldPrice = price;
                                showOldPrice = true;

                            } else {
                                showOldPrice = false;
                            }
                        }


                        // Group buy always offers the normal price as the old price, no matter
                        // what the promotion price is.
                        if ("groupbuy".equals(promotion)) {
                            tv_quick_sales.setVisibility(View.VISIBLE);
                            showOldPrice = true;
                            oldPrice = price;
                        }

                        // Promotion types 9, 10 and 11 override the label from the promotion
                        // string checks above, using the server-supplied getPromotion_new text.
                        int promotionType = item.getPromotion_type();
                        if (promotionType == 9 || promotionType == 10 || promotionType == 11) {
                            tv_quick_sales.setVisibility(View.GONE);
                            tv_promotion.setVisibility(View.VISIBLE);
                            tv_promotion.setBackgroundResource(R.drawable.sharp_goods_cashback_bg);
                            tv_promotion.setText(item.getPromotion_new());
                        }

                        // The strike-through flags are set on the view's Paint, so they stay on
                        // for later texts in the same view. Any text set here is replaced or
                        // hidden by the old price check below.
                        if (goods_promotion_price != null) {
                            tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                            tv_old_price.setText(price);
                        }

                        // A promotion price of "0.00" or "0" shows the coming-soon text instead of
                        // a price. Any other non-null promotion price is shown in place of the
                        // normal price, and a null one falls back to the normal price.
                        if ("0.00".equals(goods_promotion_price) || "0".equals(goods_promotion_price)) {
                            tv_good_price.setText(R.string.coming_soon);
                            tv_old_price.setVisibility(View.GONE);
                        } else {
                            tv_good_price.setText(item.getCurrency() + " " + (goods_promotion_price != null ? goods_promotion_price : price));
                            tv_old_price.setVisibility(View.VISIBLE);
                        }

                        // 当类型为普通或者折扣时，都有可能当前折扣价格为原价，就不应显示原价
                        if (limited && null != goods_promotion_price && goods_promotion_price.equals(price)) {
                            tv_old_price.setVisibility(View.GONE);
                        }

                        // This check decides the final visibility of the old price and overrides
                        // both earlier visibility calls. For example, "groupbuy" with price "100"
                        // shows "100" even when the promotion price was "0".
                        if (showOldPrice && !TextUtils.isEmpty(oldPrice)) {
                            tv_old_price.setVisibility(View.VISIBLE);
                            tv_old_price.setText(oldPrice);
                        } else {
                            tv_old_price.setVisibility(View.GONE);
                        }


                        // Entries with zero or less in stock get the out-of-stock label, a faded
                        // image and grey text; in-stock entries have all of these reset, since
                        // views are reused.
                        if (item.getGoods_storage() <= 0) {
                            tv_no_stock.setVisibility(View.VISIBLE);
                            iv_good.setAlpha(0.5981f);
                            tv_good_name.setTextColor(mContext.getResources().getColor(R.color.Ccccccc));
                            tv_good_price.setTextColor(mContext.getResources().getColor(R.color.Ccccccc));
                        } else {
                            tv_no_stock.setVisibility(View.GONE);
                            iv_good.setAlpha(1.0f);
                            tv_good_name.setTextColor(mContext.getResources().getColor(R.color.C424242));
                            tv_good_price.setTextColor(mContext.getResources().getColor(R.color.cf1453d));
                        }
                    }
                });

                // Debounce: a tap within GOODS_CLICK_TIME_LIMIT of the previous goods tap only
                // refreshes the timestamp, so steady rapid tapping never opens a page. For
                // example, taps at 0, 500 and 1200 ms open only at 0, because 1200 minus 500 is
                // 700. The detail page opens with a scale-up from the tapped image only for a
                // HomeActivity, but the statistics event is sent either way.
                home_goods_banner.setDelegate(new BGABanner.Delegate<View, HomeNewBean.ItemEntity>() {
                    @Override
                    public void onBannerItemClick(BGABanner banner, View itemView, @Nullable HomeNewBean.ItemEntity model, int position) {
                        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_good);
                        if(System.currentTimeMillis() - lastGoodsClickTime < GOODS_CLICK_TIME_LIMIT){
                            lastGoodsClickTime = System.currentTimeMillis();
                        }else{
                            lastGoodsClickTime = System.currentTimeMillis();
                            if(mContext instanceof HomeActivity){
                                GoodsDetailActivity.goGoodsDetailActivityScaleUp((Activity) mContext, model.getGoods_id(), HomeFragment.class.getName(), imageView, model.getGoods_image());
                            }

                            Map<Integer,String> clickMap = new HashMap<>();
                            clickMap.put(20,model.getGoods_id());
                            StatisticsUtil.event("Home","Click","Home_Product Module A_Product Details",null,clickMap);
                        }
                    }
                });
                break;
            case 6:
                // Like-list section: pages hold six entries each, and the count is a ceiling
                // division. For example, 13 entries give 13 / 6 = 2 with remainder 1, so 3 pages,
                // and 12 give exactly 2.
                TextView tv_index = helper.getView(R.id.tv_index);
                final TextView tv_size = helper.getView(R.id.tv_size);
                ViewPager view_pager = helper.getView(R.id.view_pager);
                if (null != item.getItem() && item.getItem().size() > 0) {
                    final List<HomeNewBean> homeNewBeanList = new ArrayList<>();
                    int size = item.getItem().size();
                    int count;
                    if (size % 6 == 0) {
                        count = size / 6;
                    } else {
                        count = size / 6 + 1;
                    }
                    for (int i = 0; i < count; i++) {
                        // Every page gets the same section item; MayLikeFragmentAdapter receives
                        // only the list of pages, so choosing each page's six entries is up to
                        // that adapter.
                        homeNewBeanList.add(item);
                    }
                    if (homeNewBeanList.size() > 0) {
                        final MayLikeFragmentAdapter mayLikeFragmentAdapter = new MayLikeFragmentAdapter(homeNewFragment.getChildFragmentManager(), homeNewBeanList);
                        view_pager.setAdapter(mayLikeFragmentAdapter);
                    }
                    // The indicator reads "1" of count after each bind, and the listener below
                    // updates it on each page selection.
                    tv_index.setText("1");
                    tv_size.setText(count + "");
                    final int finalCount = count;
                    // Clears listeners added by earlier binds of this reused ViewPager, so only
                    // one listener updates the indicator.
                    view_pager.clearOnPageChangeListeners();
                    view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            tv_index.setText((position + 1) + "");
                            tv_size.setText(finalCount + "");
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }
                break;
            case 7:
                // Horizontal product row. The "more" view shows only when the section reports more
                // items, and the same flag is passed to the adapter through its hasmore field.
                MyRecycleView rv_smart_content = helper.getView(R.id.rv_smart_content);
                final TextView tv_name = helper.getView(R.id.tv_name);
                final View tv_more = helper.getView(R.id.tv_more);
                rv_smart_content.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                final SmartAdapter smartAdapter = new SmartAdapter();
                rv_smart_content.setAdapter(smartAdapter);
                // An empty title keeps whatever text the reused view had before.
                if (!TextUtils.isEmpty(item.getTitle())) {
                    tv_name.setText(item.getTitle());
                }
                smartAdapter.hasmore = item.isHas_more();
                tv_more.setVisibility(item.isHas_more() ? View.VISIBLE : View.GONE);
                smartAdapter.setNewData(item.getItem());
                smartAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ImageView imageView = view.findViewById(R.id.iv_good);
                        // Read from getData() of the clicked adapter. Unlike type 5, both the
                        // statistics event and the detail page are inside the HomeActivity check,
                        // and the shared debounce timestamp applies as well.
                        HomeNewBean.ItemEntity model = (HomeNewBean.ItemEntity) adapter.getData().get(position);
                        if(System.currentTimeMillis() - lastGoodsClickTime < GOODS_CLICK_TIME_LIMIT){
                            lastGoodsClickTime = System.currentTimeMillis();
                        }else{
                            lastGoodsClickTime = System.currentTimeMillis();
                            if(mContext instanceof HomeActivity){
                                Map<Integer,String> clickMap = new HashMap<>();
                                clickMap.put(20,model.getGoods_id());
                                StatisticsUtil.event("Home","Click","Home_Product Module B_Product Details",null,clickMap);
                                GoodsDetailActivity.goGoodsDetailActivityScaleUp((Activity) mContext, model.getGoods_id(), HomeFragment.class.getName(), imageView, model.getGoods_image());
                            }
                        }
                    }
                });
                // The more button, the adapter's slide listener and the recycler's event listener
                // all open MoreListActivity with item_id and the title, and only when both are
                // non-empty. The first two share tv_name as the "tvName" scene transition element
                // on API 21 and above; the third never uses a transition.
                tv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (!TextUtils.isEmpty(item.getItem_id()) && !TextUtils.isEmpty(item.getTitle())) {
                            StatisticsUtil.event("Home","Click","Home_Product Module B_More");
                            if (Build.VERSION.SDK_INT >= 21) {
                                mContext.startActivity(new Intent(mContext, MoreListActivity.class).putExtra("item_id", item.getItem_id()).putExtra("phone_type_name", item.getTitle()),
                                        ActivityOptions.makeSceneTransitionAnimation((Activity) mContext, tv_name, "tvName").toBundle());
                            } else {
                                mContext.startActivity(new Intent(mContext, MoreListActivity.class).putExtra("item_id", item.getItem_id()).putExtra("phone_type_name", item.getTitle()));
                            }
                        }
                    }
                });
                smartAdapter.setSlideListener(new SmartAdapter.SlideListener() {
                    @Override
                    public void onSlide() {
                        if (!TextUtils.isEmpty(item.getItem_id()) && !TextUtils.isEmpty(item.getTitle())) {
                            StatisticsUtil.event("Home","Click","Home_Product Module B_Slide View More");
                            if (Build.VERSION.SDK_INT >= 21) {
                                mContext.startActivity(new Intent(mContext, MoreListActivity.class).putExtra("item_id", item.getItem_id()).putExtra("phone_type_name", item.getTitle()),
                                        ActivityOptions.makeSceneTransitionAnimation((Activity) mContext, tv_name, "tvName").toBundle());
                            } else {
                                mContext.startActivity(new Intent(mContext, MoreListActivity.class).putExtra("item_id", item.getItem_id()).putExtra("phone_type_name", item.getTitle()));
                            }
                        }
                    }
                });

                rv_smart_content.setOnEventListener(new MyRecycleView.OnEventListener() {
                    @Override
                    public void onEvent() {
                        if (!TextUtils.isEmpty(item.getItem_id()) && !TextUtils.isEmpty(item.getTitle())) {
                            StatisticsUtil.event("Home","Click","Home_Product Module B_Slide View More");
                            mContext.startActivity(new Intent(mContext, MoreListActivity.class).putExtra("item_id", item.getItem_id()).putExtra("phone_type_name", item.getTitle()));
                        }
                    }
                });
                break;
            case 8:
                // Vertical like grid in two columns: on page 1 the title is passed true and the
                // adapter gets the entries as new data; any other page passes false and appends
                // them. The child adapter is new on each bind, so appending adds to an empty list.
                RecyclerView rv_content = helper.getView(R.id.rv_content);
                rv_content.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
                final MaylikeVerticalAdapter mayLikeAdapter = new MaylikeVerticalAdapter(mContext);
                rv_content.setAdapter(mayLikeAdapter);
                if (item.getCurrentPage() == 1) {
                    helper.setGone(R.id.tvMayLikeTitle, true);
                    mayLikeAdapter.setNewData(item.getItem());
                } else {
                    helper.setGone(R.id.tvMayLikeTitle, false);
                    mayLikeAdapter.addData(item.getItem());
                }
                break;
            case 9:
                // Single image section: only the first entry is used, both for the image and for
                // the tap link.
                ImageView iv_home_image2 = helper.getView(R.id.iv_home_image2);

                if (null != item && null != item.getItem() && item.getItem().size() > 0) {
                    Glide.with(mContext)
                            .load(item.getItem().get(0).getImage())
                            .apply(new RequestOptions().placeholder(R.color.Cdadfe2).error(R.color.Cdadfe2))
                            .into(iv_home_image2);

                    if(!StringUtil.isEmpty(item.getItem().get(0))){
                        iv_home_image2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                HomeNewBean.ItemEntity itemEntity = item.getItem().get(0);
                                Map<Integer,String> clickMap = new HashMap<>();
                                clickMap.put(33,itemEntity.getName());
                                StatisticsUtil.event("Home","Click","Home_BannerB",null,clickMap);
                                if(mContext instanceof HomeActivity){
                                    handleLink((HomeActivity) mContext, itemEntity.getType(), itemEntity.getData());
                                }
                            }
                        });
                    }

                }
                break;
            // Type 10, the footer, and any unregistered type bind nothing.
            default:

                break;
        }
    }

    /**
     * Opens a link without shop-top mode.
     */
    private void handleLink(Activity activity, String type, String data) {
        handleLink(activity, type, data, false);
    }

    /**
     * Resolves type and data to a URL and does nothing when it is empty or the activity is null.
     * URLs registered as original pages switch the HomeActivity menu to their index, and index 2
     * first posts a CategoryGoodsClass event. Any other URL not starting with "#" opens in
     * WebViewActivity with the caller's class name when shopTop is true, or through IntentControl
     * otherwise. An original page with a non-HomeActivity activity falls through to the web
     * branch.
     */
    private void handleLink(Activity activity, String type, String data, boolean shopTop) {
        if (activity == null) {
            return;
        }
        String url = ApiUrl.getUrlByType(type, data);
        if (!TextUtils.isEmpty(url)) {
            boolean handleNative = false;
            if (OriginalPageConfigs.isOriginalPage(url)) {
                int index = OriginalPageConfigs.getOriginalPageIndex(url);
                if(index == 2) {
                    EventBus.getDefault().post( new CategoryGoodsClass());
                }
                if (null != activity && activity instanceof HomeActivity) {
                    HomeActivity mHomeActivity = (HomeActivity) activity;
                    mHomeActivity.switchMenuItem(index);
                    handleNative = true;
                }
            }
            // URLs starting with "#" are never opened here, whether or not they matched an
            // original page.
            if(!url.startsWith("#") && !handleNative){
                if (shopTop) {
                    activity.startActivity(WebViewActivity.createIntent(activity, url, activity.getClass().getName(),shopTop, true));
                } else {
                    IntentControl.toH5Activity(activity, url);
                }
            }
        }
    }

    /**
     * Counters for the top banner and the category banner; each one resets to zero after it
     * reaches four callbacks and posts.
     */
    private int bannerScrollTime = 0;
    private int categoryScrollTime = 0;

    /**
     * Created with the no-argument Handler constructor, so it uses the Looper of the thread that
     * builds the adapter, and messages run there. Message 666 posts a ScrollEvent that turns
     * refresh back on after the refresh-disabling events from the two banners.
     */
    Handler netHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 666:
                    ScrollEvent eventBus = new ScrollEvent();
                    eventBus.setEnableRefresh(true);
                    EventBus.getDefault().post(eventBus);
                    break;
                default:
                    break;
            }
        }
    };

}
