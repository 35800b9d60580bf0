/*
 * Carries one HOME_GOODS_CLASS row as a home-page list item: an id key, an order, a title, a sort
 * number and a show type. HomeGoodsClassDao copies these in and out through the constructor and
 * setters. Through HomeData the class reports a sort key and the GOODS_TITLE data type.
 */
package com.transsion.shopnc.goods.discover;

/**
 * A titled goods section of the home page, kept in "HOME_GOODS_CLASS".
 */
public class HomeGoodsClass extends HomeData {
    private Long id;
    private int order;
    private String title;
    private Long sortNum;
    private int showType;

    /**
     * Arguments follow the table's column order, which HomeGoodsClassDao.readEntity relies on when
     * it builds an item from a row.
     */
    public HomeGoodsClass(Long id, int order, String title, Long sortNum, int showType) {
        this.id = id;
        this.order = order;
        this.title = title;
        this.sortNum = sortNum;
        this.showType = showType;
    }

    public HomeGoodsClass() {
    }

    @Override
    public long sortNum() {
        // A null sortNum reports 0, so an item whose SORT_NUM column was NULL still has a usable
        // key.
        return null == sortNum ? 0 : sortNum;
    }

    @Override
    int getDataType() {
        return GOODS_TITLE;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getSortNum() {
        return sortNum;
    }

    public void setSortNum(Long sortNum) {
        this.sortNum = sortNum;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
