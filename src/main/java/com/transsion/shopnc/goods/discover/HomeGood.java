/*
 * Goods entry of the home feed: one product's id, image, title, prices and promotion details,
 * shown as a GOODS_LIST item. Fields are filled through the full constructor or the setters;
 * sortNum() turns a missing sort value into 0, while getSortNum() returns it as stored.
 */
package com.transsion.shopnc.goods.discover;

public class HomeGood extends HomeData {
    private Long id;
    private String goodsId;
    private String img;
    private String title;
    private String currency;
    private String price;
    private String promotion; //优惠方式 nomal/cashback/xianshi
    /**
     * Kept as a float, while the price and amount fields around it are strings.
     */
    private float goods_cashback_percent;   //比例
    private String goods_promotion_price;   //折扣价
    private String goods_cashback_amount; //返利金额
    private String down_price;
    private long goodsClassId;  //所属分类
    private Long sortNum;   //排序 value

    @Override
    public long sortNum() {
        // A null sort value counts as 0, so an item without one sorts like the banner section,
        // whose sortNum is also 0.
        return null == sortNum?0:sortNum;
    }

    /**
     * Parameters follow neither field nor getter order: the promotion price comes before the
     * cashback percent, and cashback amount, promotion and down price come last; callers must
     * match this order, since adjacent String arguments would be swapped without any error.
     */
    public HomeGood(Long id, String goodsId, String img, String title, String currency, String price, String goods_promotion_price, float goods_cashback_percent, long goodsClassId, Long sortNum, String goods_cashback_amount, String promotion, String down_price) {
        this.id = id;
        this.goodsId = goodsId;
        this.img = img;
        this.title = title;
        this.currency = currency;
        this.price = price;
        this.goods_promotion_price = goods_promotion_price;
        this.goods_cashback_percent = goods_cashback_percent;
        this.goodsClassId = goodsClassId;
        this.sortNum = sortNum;
        this.goods_cashback_amount = goods_cashback_amount;
        this.promotion = promotion;
        this.down_price = down_price;
    }

    /**
     * Leaves every object field null and the numeric fields 0 until the setters fill them.
     */
    public HomeGood() {
    }

    @Override
    int getDataType() {
        return GOODS_LIST;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getGoodsClassId() {
        return goodsClassId;
    }

    public void setGoodsClassId(long goodsClassId) {
        this.goodsClassId = goodsClassId;
    }

    /**
     * Returns the stored value, which may be null; sortNum() gives the value with null read as 0.
     */
    public Long getSortNum() {
        return sortNum;
    }

    public void setSortNum(Long sortNum) {
        this.sortNum = sortNum;
    }

    public String getGoods_promotion_price() {
        return goods_promotion_price;
    }

    public void setGoods_promotion_price(String goods_promotion_price) {
        this.goods_promotion_price = goods_promotion_price;
    }

    public String getGoods_cashback_amount() {
        return goods_cashback_amount;
    }

    public void setGoods_cashback_amount(String goods_cashback_amount) {
        this.goods_cashback_amount = goods_cashback_amount;
    }

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public float getGoods_cashback_percent() {
        return goods_cashback_percent;
    }

    public void setGoods_cashback_percent(float goods_cashback_percent) {
        this.goods_cashback_percent = goods_cashback_percent;
    }

    public String getDown_price() {
        return down_price;
    }

    public void setDown_price(String down_price) {
        this.down_price = down_price;
    }
}
