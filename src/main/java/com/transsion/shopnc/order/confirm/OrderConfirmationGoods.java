/*
 * Holds one goods row of the order confirmation list as plain fields with getters and setters,
 * plus two nested holders for combination-promotion and single-promotion data. getItemType picks
 * the row's view type from two flags and promotion_type in a fixed priority, so a
 * MultiItemEntity-based adapter can choose a layout for each row. Most prices, counts and amounts
 * are kept as strings, so any arithmetic on them needs parsing first. Unset object fields stay
 * null and unset numbers stay zero.
 */
package com.transsion.shopnc.order.confirm;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Rows of this type share one list with OrderMoneyDetail, whose type 5 is distinct from every
 * value returned here.
 */
public class OrderConfirmationGoods implements MultiItemEntity {
    private String goods_id;//商品ID
    private String cart_id;//购物车ID
    private String goods_name;//商品名字
    private String goods_price;//商品价值
    private String show_price;//商品展示价格
    private String goods_promotion_price;//商品优惠价格
    private String goods_original_price;//商品原价
    private String currency;//货币
    /**
     * The quantity is text, so it has to be parsed before it is compared with the int limits
     * below.
     */
    private String goods_num;//购买商品的数量
    private String goods_image_url;//购买商品的图片URL
    private String promotion;//商品是否参与促销
    private String promoiton_remark;//商品参与限时折扣时控制数量的文案提示
    /**
     * Both promotion limits are ints that stay 0 until set, so a 0 can mean either "no limit was
     * sent" or a real limit of zero.
     */
    private int promotion_can_buy;//限时促销可购买的最大数量
    private int promotion_upper_limit;//商品可在限时促销参与活动的数量上限
    /**
     * getItemType reads this value, and 11 selects the presale row type, but only when the row is
     * neither a collection nor a package offer.
     */
    private int promotion_type;//11
    /**
     * Defaults to false; only setUnderStock changes it.
     */
    private boolean underStock;
    private long create_time;
    /**
     * Both cashback values are doubles that default to 0.0 when absent, unlike the string prices
     * above.
     */
    private double goods_cashback_amount;//返现
    private double goods_cashback_percent;//返现百分比

    /**
     * Null until set; getItemType does not read it, so a row's collection type comes from the
     * isCollection flag alone, even when this object is present.
     */
    private CollectionsPromotionInfo collectionsInfo; //组合优惠信息对象

    private String delivery;

    /**
     * Null until set; getItemType ignores it as well.
     */
    private PromotionInfo promotionInfo;

    /**
     * A caller-set marker; this class never works out which row is the last one in a group.
     */
    private boolean isLastCollection = false;

    /**
     * The first flag getItemType checks, so when it is true it outranks both isPackageOffer and
     * promotion_type.
     */
    private boolean isCollection;

    /**
     * The second flag getItemType checks; it only counts when isCollection is false.
     */
    private boolean isPackageOffer = false;//是否是单品套餐
    private boolean is_master = false;//是否是主体商品
    private String pkgShow_price;//套餐价格
    private String bl_num;//套餐数量

    private boolean isLastPackageOffer = false;//是否是单品套餐最后一笔item

    /**
     * The three presale amounts are stored as separate texts, and nothing here checks that deposit
     * plus rest_payment matches presale_price.
     */
    private String presale_price;//预售方案 预定价
    private String deposit;//预售方案 定金
    private String rest_payment;//预售方案 尾款

    private String rules_text;//赠品信息

    /**
     * Defaults to false and plays no part in getItemType.
     */
    private boolean isShowOrderFullBack = false;

    public boolean isShowOrderFullBack() {
        return isShowOrderFullBack;
    }

    /**
     * The setter name drops the "is" prefix but still writes isShowOrderFullBack.
     */
    public void setShowOrderFullBack(boolean showOrderFullBack) {
        isShowOrderFullBack = showOrderFullBack;
    }

    public int getPromotion_type() {
        return promotion_type;
    }

    public void setPromotion_type(int promotion_type) {
        this.promotion_type = promotion_type;
    }

    public String getRules_text() {
        return rules_text;
    }

    public void setRules_text(String rules_text) {
        this.rules_text = rules_text;
    }

    public int getPromotion_can_buy() {
        return promotion_can_buy;
    }

    public void setPromotion_can_buy(int promotion_can_buy) {
        this.promotion_can_buy = promotion_can_buy;
    }

    public int getPromotion_upper_limit() {
        return promotion_upper_limit;
    }

    public void setPromotion_upper_limit(int promotion_upper_limit) {
        this.promotion_upper_limit = promotion_upper_limit;
    }

    /**
     * Checks run in order and the first match wins. For example, isCollection true with
     * promotion_type 11 gives 1, isPackageOffer true with promotion_type 11 gives 2,
     * promotion_type 11 with both flags false gives 4, and a row with no flags and promotion_type
     * 0 gives 0. The values 3 and 5 are never returned here.
     */
    @Override
    public int getItemType() {
        if (isCollection)
            return 1;//组合促销

        if (isPackageOffer)
            return 2;//单品套餐
        // This check is reached only after both flags are false, so presale never overrides a
        // collection or package layout.
        if (getPromotion_type()==11){
            return 4;//预售
        }

        // Covers every other promotion_type, including the default 0.
        return 0;//普通商品
    }

    public String getPresale_price() {
        return presale_price;
    }

    public void setPresale_price(String presale_price) {
        this.presale_price = presale_price;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getRest_payment() {
        return rest_payment;
    }

    public void setRest_payment(String rest_payment) {
        this.rest_payment = rest_payment;
    }

    public String getPromoiton_remark() {
        return promoiton_remark;
    }

    public void setPromoiton_remark(String promoiton_remark) {
        this.promoiton_remark = promoiton_remark;
    }

    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public boolean isUnderStock() {
        return underStock;
    }

    public void setUnderStock(boolean underStock) {
        this.underStock = underStock;
    }


    /**
     * Reads is_master; the doubled "Is" comes from the field name.
     */
    public boolean isIs_master() {
        return is_master;
    }

    public void setIs_master(boolean is_master) {
        this.is_master = is_master;
    }
    public boolean isLastCollection() {
        return isLastCollection;
    }

    /**
     * Writes the field isLastCollection even though the parameter is named lastCollection.
     */
    public void setLastCollection(boolean lastCollection) {
        isLastCollection = lastCollection;
    }

    public boolean isCollection() {
        return isCollection;
    }

    /**
     * Setting this to true makes getItemType return 1 no matter what the other flags hold.
     */
    public void setCollection(boolean collection) {
        isCollection = collection;
    }

    public boolean isPackageOffer() {
        return isPackageOffer;
    }

    /**
     * Setting this to true gives type 2, unless isCollection is also true.
     */
    public void setPackageOffer(boolean packageOffer) {
        isPackageOffer = packageOffer;
    }

    public boolean isLastPackageOffer() {
        return isLastPackageOffer;
    }

    /**
     * Like isLastCollection, this marker is set by the caller and is not derived here.
     */
    public void setLastPackageOffer(boolean lastPackageOffer) {
        isLastPackageOffer = lastPackageOffer;
    }

    public String getPkgShow_price() {
        return pkgShow_price;
    }

    public void setPkgShow_price(String pkgShow_price) {
        this.pkgShow_price = pkgShow_price;
    }

    public String getBl_num() {
        return bl_num;
    }

    public void setBl_num(String bl_num) {
        this.bl_num = bl_num;
    }

    /**
     * May return null for rows that never had group data set.
     */
    public CollectionsPromotionInfo getCollectionsInfo() {
        return collectionsInfo;
    }

    public void setCollectionsInfo(CollectionsPromotionInfo collectionsInfo) {
        this.collectionsInfo = collectionsInfo;
    }

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    /**
     * May return null when no single promotion was set.
     */
    public PromotionInfo getPromotionInfo() {
        return promotionInfo;
    }

    public void setPromotionInfo(PromotionInfo promotionInfo) {
        this.promotionInfo = promotionInfo;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getShow_price() {
        return show_price;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }

    public String getGoods_promotion_price() {
        return goods_promotion_price;
    }

    public void setGoods_promotion_price(String goods_promotion_price) {
        this.goods_promotion_price = goods_promotion_price;
    }

    public String getGoods_original_price() {
        return goods_original_price;
    }

    public void setGoods_original_price(String goods_original_price) {
        this.goods_original_price = goods_original_price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public void setGoods_image_url(String goods_image_url) {
        this.goods_image_url = goods_image_url;
    }

    public double getGoods_cashback_amount() {
        return goods_cashback_amount;
    }

    public void setGoods_cashback_amount(double goods_cashback_amount) {
        this.goods_cashback_amount = goods_cashback_amount;
    }

    public double getGoods_cashback_percent() {
        return goods_cashback_percent;
    }

    public void setGoods_cashback_percent(double goods_cashback_percent) {
        this.goods_cashback_percent = goods_cashback_percent;
    }

    /**
     * A data holder for one combination cashback group attached to a goods row. Apart from the two
     * int fields, every value is text and no method computes anything.
     */
    public static class CollectionsPromotionInfo{

        private String cashback_group_id;// string// 组合促销唯一组编号
        /**
         * Stored as raw text; nothing here checks that it is one of the two documented codes.
         */
        private String amount_type;// string// 当前返现类型，“A”-固定金额，“P”-金额比例
        private String buy_again_amount;// string// 最后返现追加金额
        private String collection_amount;// string//购物车中，各商品参与此组合促销活动的最终总金额（已应用了限时折扣促销的折扣价格）
        private String collection_origin_amount;// string// 各商品参与此组合促销活动的原始总金额
        /**
         * Defaults to 0 when absent, which cannot be told apart from a group with no goods
         * counted.
         */
        private int collection_goods_count;// int// 购物车中的所有商品中，已参与此组合促销活动的商品数量
        private String current_require;// string// 从下级返现到当前可以享返现的金额要求
        /**
         * An int, unlike the string amounts around it.
         */
        private int current_step;// int// 当前可得返现比例或金额
        private String current_promotion_amount;// string// 当前可得返现金额（已应用了比例返现的数值）
        private String next_favor;// string // 从下级返现到当前可以享返现的金额要求
        private String next_require;// string // 上级返现比例或金额
        private String next_promotion_amount;// string // 上级返现金额（已应用了比例返现的数值）
        private String last_append_time;
        private String promotion_id;//最后一级满返促销ID
        /**
         * The flag is kept as text, so callers compare strings such as "1" rather than numbers.
         */
        private String promotion;//标记是否是组合促销优惠0：未优惠1：组合促销
        private String current_favor;//当半当前级别返现优惠金额

        public String getCashback_group_id() {
            return cashback_group_id;
        }

        public void setCashback_group_id(String cashback_group_id) {
            this.cashback_group_id = cashback_group_id;
        }

        public String getAmount_type() {
            return amount_type;
        }

        public void setAmount_type(String amount_type) {
            this.amount_type = amount_type;
        }

        public String getBuy_again_amount() {
            return buy_again_amount;
        }

        public void setBuy_again_amount(String buy_again_amount) {
            this.buy_again_amount = buy_again_amount;
        }

        public String getCollection_amount() {
            return collection_amount;
        }

        public void setCollection_amount(String collection_amount) {
            this.collection_amount = collection_amount;
        }

        public String getCollection_origin_amount() {
            return collection_origin_amount;
        }

        public void setCollection_origin_amount(String collection_origin_amount) {
            this.collection_origin_amount = collection_origin_amount;
        }

        public int getCollection_goods_count() {
            return collection_goods_count;
        }

        public void setCollection_goods_count(int collection_goods_count) {
            this.collection_goods_count = collection_goods_count;
        }

        public String getCurrent_require() {
            return current_require;
        }

        public void setCurrent_require(String current_require) {
            this.current_require = current_require;
        }

        public int getCurrent_step() {
            return current_step;
        }

        public void setCurrent_step(int current_step) {
            this.current_step = current_step;
        }

        public String getCurrent_promotion_amount() {
            return current_promotion_amount;
        }

        public void setCurrent_promotion_amount(String current_promotion_amount) {
            this.current_promotion_amount = current_promotion_amount;
        }

        public String getNext_favor() {
            return next_favor;
        }

        public void setNext_favor(String next_favor) {
            this.next_favor = next_favor;
        }

        public String getNext_require() {
            return next_require;
        }

        public void setNext_require(String next_require) {
            this.next_require = next_require;
        }

        public String getNext_promotion_amount() {
            return next_promotion_amount;
        }

        public void setNext_promotion_amount(String next_promotion_amount) {
            this.next_promotion_amount = next_promotion_amount;
        }

        public String getLast_append_time() {
            return last_append_time;
        }

        public void setLast_append_time(String last_append_time) {
            this.last_append_time = last_append_time;
        }

        public String getPromotion_id() {
            return promotion_id;
        }

        public void setPromotion_id(String promotion_id) {
            this.promotion_id = promotion_id;
        }

        public String getPromotion() {
            return promotion;
        }

        public void setPromotion(String promotion) {
            this.promotion = promotion;
        }

        public String getCurrent_favor() {
            return current_favor;
        }

        public void setCurrent_favor(String current_favor) {
            this.current_favor = current_favor;
        }
    }


    /**
     * Holds a single promotion attached to a goods row through promotionInfo. All nine fields are
     * strings that stay null until set, and no method here parses or checks them.
     */
    public static class PromotionInfo {
        private String promotion_id;
        private String promotion_name;
        /**
         * Raw text; this class does not say how it relates to cashback_amount or cashback_percent.
         */
        private String cashback_type;
        private String cashback_amount;
        private String cashback_percent;
        /**
         * A threshold held as text, so it has to be parsed before any numeric comparison.
         */
        private String lower_limit;
        private String promotion_title;
        private String promotion_explain;
        /**
         * Held as text like the other prices, and not linked to the goods row's own price fields.
         */
        private String down_price;


        public String getPromotion_id() {
            return promotion_id;
        }

        public void setPromotion_id(String promotion_id) {
            this.promotion_id = promotion_id;
        }

        public String getPromotion_name() {
            return promotion_name;
        }

        public void setPromotion_name(String promotion_name) {
            this.promotion_name = promotion_name;
        }

        public String getCashback_type() {
            return cashback_type;
        }

        public void setCashback_type(String cashback_type) {
            this.cashback_type = cashback_type;
        }

        public String getCashback_amount() {
            return cashback_amount;
        }

        public void setCashback_amount(String cashback_amount) {
            this.cashback_amount = cashback_amount;
        }

        public String getCashback_percent() {
            return cashback_percent;
        }

        public void setCashback_percent(String cashback_percent) {
            this.cashback_percent = cashback_percent;
        }

        public String getLower_limit() {
            return lower_limit;
        }

        public void setLower_limit(String lower_limit) {
            this.lower_limit = lower_limit;
        }

        public String getPromotion_title() {
            return promotion_title;
        }

        public void setPromotion_title(String promotion_title) {
            this.promotion_title = promotion_title;
        }

        public String getPromotion_explain() {
            return promotion_explain;
        }

        public void setPromotion_explain(String promotion_explain) {
            this.promotion_explain = promotion_explain;
        }

        public String getDown_price() {
            return down_price;
        }

        public void setDown_price(String down_price) {
            this.down_price = down_price;
        }
    }

}
