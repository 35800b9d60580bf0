/*
 * Section built from a HomeGoodsClass by copying its id, order, title, sort number and show type,
 * plus the HomeGood list under it; a null source copies nothing and the list stays null until set.
 */
package com.transsion.shopnc.goods.discover;

import java.util.List;

public class HomeGoodsSection extends HomeGoodsClass {
    private List<HomeGood> goodsList;   //商品集合

    public HomeGoodsSection(HomeGoodsClass good){
        if (good != null){
            setId(good.getId());
            setOrder(good.getOrder());
            setTitle(good.getTitle());
            setSortNum(good.getSortNum());
            setShowType(good.getShowType());
        }
    }

    public List<HomeGood> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<HomeGood> goodsList) {
        this.goodsList = goodsList;
    }
}
