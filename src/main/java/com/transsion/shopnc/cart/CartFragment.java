/*
 * Fragment that flattens a JSON goods array into CartGoods rows for the cart and passes its pause,
 * resume, hidden and visibility changes on to VdsAgent. Each JSON entry becomes one row. An entry
 * carrying bl_goods_list becomes a package: its master member rewrites that row, and every other
 * member is added as a row of its own right after it. Display prices stay as text, while show
 * prices are also scaled to whole cents and quantities read as ints for EcommerceItems entries.
 */
package com.transsion.shopnc.cart;

import android.support.v4.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.order.confirm.OrderConfirmationGoods;
import com.transsion.shopnc.utils.Arith;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.piwik.sdk.extra.EcommerceItems;

@Instrumented
public class CartFragment extends Fragment {

    /**
     * Returns an empty list for a null array. Row order follows the JSON: each entry's row, then
     * that entry's non-master package members. isCollection is set on every entry row but not on
     * package members, and collectionsPromotionInfo goes only on the first entry.
     */
    private List<CartGoods> parseGoodsList(JSONArray goods_list, boolean isCollection, OrderConfirmationGoods.CollectionsPromotionInfo collectionsPromotionInfo) {
        List<CartGoods> goodsList = new ArrayList<CartGoods>();
        if (goods_list != null) {
            int len = goods_list.length();
            for (int i = 0; i < len; i++) {
                JSONObject goods = goods_list.optJSONObject(i);
                CartGoods item = new CartGoods();
                item.setCollection(isCollection);

                //集货狂欢
                item.setLastCollection(i == len - 1);
                // Stock state starts cleared for every parsed row.
                item.setUnderStock(false);

                goods.optString("gc_id");
                item.setGoods_id(goods.optString("goods_id"));
                item.setGoods_name(goods.optString("goods_name"));

                item.setCart_id(goods.optString("cart_id"));
                //商品币种
                String currency = goods.optString("currency");
                item.setCurrency(currency);

                item.setGoods_image_url(goods.optString("goods_image_url"));
                // goods_num is kept twice: as text on the row, and as an int that is 0 when absent
                // or not numeric for the tracking quantity.
                String goods_numForEcom = goods.optString("goods_num");
                int goods_numInt = goods.optInt("goods_num");
                item.setGoods_num(goods_numForEcom);
                item.setGoods_price(goods.optString("goods_price"));
                //商品现价
                item.setShow_price(goods.optString("show_price"));
                // optDouble yields NaN when show_price is missing or not numeric. The int cast
                // truncates the scaled value, so a product of 1999.9 becomes 1999, and if
                // Arith.mul throws the value stays 0.
                double showPriceDou = goods.optDouble("show_price");
                int show_price_fen = 0;
                try {
                    show_price_fen = (int)Arith.mul(showPriceDou,100);
                }catch (Exception e){
                    e.printStackTrace();
                }
                item.setGoods_promotion_price(goods.optString("goods_promotion_price"));

                item.setGoods_original_price(goods.optString("goods_original_price"));

                item.setCreate_time(goods.optLong("create_time"));


                String goodsPromotion = goods.optString("promotion");
                item.setPromotion(goodsPromotion);

                // Promotion details are copied field by field as strings; without promotion_info
                // the row's promotion info is not set here.
                JSONObject promotion_info = goods.optJSONObject("promotion_info");
                if (promotion_info != null) {
                    OrderConfirmationGoods.PromotionInfo promotionInfo = new OrderConfirmationGoods.PromotionInfo();
                    promotionInfo.setPromotion_id(promotion_info.optString("promotion_id"));
                    promotionInfo.setPromotion_name(promotion_info.optString("promotion_name"));
                    promotionInfo.setCashback_amount(promotion_info.optString("cashback_amount"));
                    promotionInfo.setCashback_percent(promotion_info.optString("cashback_percent"));
                    promotionInfo.setLower_limit(promotion_info.optString("lower_limit"));
                    promotionInfo.setCashback_type(promotion_info.optString("cashback_type"));
                    promotionInfo.setDown_price(promotion_info.optString("down_price"));

                    item.setPromotionInfo(promotionInfo);
                }
                //第一件商品添加集货优惠信息
                if (i == 0) {
                    // Stored as given, even when null.
                    item.setCollectionsInfo(collectionsPromotionInfo);
                }

                String categoryName = "";
                //集合购物车商品信息
                EcommerceItems.Item item0 = new EcommerceItems.Item(item.getGoods_id())
                        .name(item.getGoods_name())
                        .category(categoryName)
                        .price(show_price_fen)
                        .quantity(goods_numInt);

                // Added before its package is parsed; changes made later by the master member
                // still show, because the list holds this same object.
                goodsList.add(item);

                JSONArray bl_goods_list = goods.optJSONArray("bl_goods_list");
                if (bl_goods_list != null) {
                    int blSize = bl_goods_list.length();
                    ArrayList<CartGoods> bundList = new ArrayList<>();//----- 临时放打包商品中的附属商品
                    for (int j = 0; j < blSize; j++) {
                        JSONObject blGoods = bl_goods_list.optJSONObject(j);

                        // Each package member's price is read as text for display and also scaled
                        // to cents the same way as show_price above.
                        String show_price = blGoods.optString("show_price");
                        double show_price_fen_dou = blGoods.optDouble("show_price");
                        int show_price_fen_pkg = 0;
                        try {
                             show_price_fen_pkg = (int)Arith.mul(show_price_fen_dou,100);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        String goods_name = blGoods.optString("goods_name");
                        String bl_num = blGoods.optString("bl_num");
                        String is_master = blGoods.optString("is_master");
                        String goods_image = blGoods.optString("goods_image");
                        String currencyBl = blGoods.optString("currency");
                        String goodsId = blGoods.optString("goods_id");

                        if ("1".equals(is_master)) {//表示打包优惠商品(主商品)
                            // The master member overrides the entry row's name, image and tracked
                            // price with its package values.
                            item.setGoods_name(goods_name);
                            item.setPkgShow_price(show_price);//打包优惠活动现价
                            item0.price(show_price_fen_pkg);//统计用的商品单价(打包优惠商品)
                            item.setBl_num(bl_num);
                            item.setPackageOffer(true);
                            item.setIs_master(true);
                            item.setGoods_image_url(goods_image);
                            item.setLastPackageOffer(j == blSize - 1);//打包优惠商品中最后一个Item
                            // The package currency is used only when the entry's own currency is
                            // absent or is the literal text null.
                            if (item.getCurrency() == null || "null".equals(item.getCurrency())) {
                                item.setCurrency(currencyBl);
                            }
                        } else {//附属商品
                            // A non-master member becomes a row of its own that shares the entry's
                            // goods_num, since its quantity follows the master item.
                            CartGoods bundGoods = new CartGoods();
                            bundGoods.setUnderStock(false);
                            bundGoods.setGoods_name(goods_name);

                            bundGoods.setShow_price(show_price);
                            bundGoods.setPkgShow_price(show_price);
                            //打包优惠活动购买的数量(随主商品)
                            bundGoods.setBl_num(bl_num);
                            bundGoods.setPackageOffer(true);
                            bundGoods.setIs_master(false);
                            bundGoods.setGoods_id(goodsId);
                            bundGoods.setGoods_image_url(goods_image);
                            //随主商品购买数量
                            bundGoods.setGoods_num(goods_numForEcom);
                            if (bundGoods.getCurrency() == null || "null".equals(bundGoods.getCurrency())) {
                                bundGoods.setCurrency(currencyBl);
                            }
                            bundGoods.setLastPackageOffer(j == blSize - 1);//打包优惠商品中最后一个Item
                            //集合购物车商品信息(附属商品)
                            new EcommerceItems.Item(bundGoods.getGoods_id())
                                    .name(bundGoods.getGoods_name())
                                    .category("")
                                    .price(show_price_fen_pkg)
                                    .quantity(goods_numInt);
                            // Members are held aside and appended after the loop, so they land
                            // after the entry row whatever their place in bl_goods_list.
                            bundList.add(bundGoods);
                        }
                    }
                    goodsList.addAll(bundList);
                }
            }
        }
        return goodsList;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each lifecycle override runs the framework method first, then passes the same event to
        // VdsAgent.
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
