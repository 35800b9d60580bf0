/*
 * Carries everything the goods detail page shows as one mutable bean, with nested types for the
 * promotion, the cash-back ladder, quantity price steps, spec choices and package offers.
 * getStepPrice is the one real computation. It walks stepList in order, parses each step's bounds
 * with toInt, and returns the price of the first step whose inclusive range holds the quantity.
 * Step is the only type that builds itself from JSON, through parseFromJson; every other value is
 * set through setters or, for CashbackStep, its public fields. Spec holds its SpecItem values and
 * the chosen one, while SpecId maps a combination of value ids to a goods id.
 */
package com.transsion.shopnc.goods.detail;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The goods detail page's data, filled field by field from the goods_detail answer.
 */
public class GoodsDetail {
    /**
     * Id of the goods on the page; SpecId, SpecItem and the package types each carry their own
     * goods ids.
     */
    private String goods_id;
    private String goods_name;
    private String goods_jingle;
    private String goods_image;
    /**
     * Prices stay strings; nothing in this class parses or compares them.
     */
    private String goods_price;
    private String goods_promotion_price;
    private String goods_marketprice;
    private String goods_costprice;
    /**
     * Page-level currency text; Step and both package types keep separate currency fields that are
     * set on their own.
     */
    private String currency;
    private String goods_salenum;
    private String evaluation_count;
    private String goods_verify;
    private String goods_state;
    private String gc_name;
    /**
     * Quantity limits and stock are ints and read 0 when never set.
     */
    private int lowestnum;
    private int upper_limit;
    private int goods_storage;
    private int promotion_can_buy;
    private int promotion_upper_limit;
    /**
     * These are two separate promotion-type fields with their own accessors. Nothing here keeps
     * promotionType and promotion_type in step, so callers must read the one that was set.
     */
    private String promotionType;
    private String promotion_type;
    private String promotion_new;
    private String promotion_rules;
    /**
     * These flags read false until set.
     */
    private boolean favorate;
    private boolean if_store;
    private boolean sell;
    /**
     * The cash-back fields are independent. Type, text amount, float percent, double amount and
     * the step ladder are each set on their own, and none is derived from another here.
     */
    private int cashBackType;
    private String cashBackAmount;
    private float cashBackPercent;
    private double cashback_amount;
    private List<CashbackStep> cashback_step;
    private String store_name;
    private String store_presales_num;
    private String store_desccredit_credit;
    private String store_servicecredit_credit;
    private String store_deliverycredit_credit;
    /**
     * Promotion and PackageOffer stay null until set, so readers must check them.
     */
    private Promotion promotion;
    private PackageOffer packageOffer;
    /**
     * List setters store the caller's list itself, not a copy, so later changes to that list show
     * through the getters.
     */
    private List<SpecId> specIdList;
    private List<SpecItem> goods_spec;
    private List<Spec> specList;
    /**
     * Read by getStepPrice, which copes with a null list and with null entries in it.
     */
    private List<Step> stepList;
    /**
     * Declared as ArrayList, so setGoods_commend_list accepts only an ArrayList while
     * getGoods_commend_list hands it out as a plain List.
     */
    private ArrayList<GoodsDetailCommend> goods_commend_list;

    /**
     * The step price for a quantity, from the step whose range holds it; "" when none does.
     */
    public String getStepPrice(int num) {
        // With no steps at all the method falls through to "" instead of throwing.
        if (stepList != null) {
            // Steps are tried in list order and the first match wins, so where ranges overlap the
            // earlier step sets the price.
            for (Step step : stepList) {
                // Both bounds are inclusive and null steps are skipped. Example: steps 1-9 at
                // "10.00" and 10-99 at "9.00" give "9.00" for 10 and "" for 100; a bound that
                // fails to parse counts as 0.
                if (step != null && num >= toInt(step.getStep_l_num()) && num <= toInt(step.getStep_h_num())) {
                    return step.getStep_price();
                }
            }
        }
        // Any miss, including a null stepList, yields "" and never null.
        return "";
    }

    /**
     * Trims first, so " 5 " gives 5. A null string, non-numeric text or a value beyond int range
     * makes trim or parseInt throw, and any such exception becomes 0.
     */
    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_jingle() {
        return goods_jingle;
    }

    public void setGoods_jingle(String goods_jingle) {
        this.goods_jingle = goods_jingle;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_promotion_price() {
        return goods_promotion_price;
    }

    public void setGoods_promotion_price(String goods_promotion_price) {
        this.goods_promotion_price = goods_promotion_price;
    }

    public void setGoods_marketprice(String goods_marketprice) {
        this.goods_marketprice = goods_marketprice;
    }

    public void setGoods_costprice(String goods_costprice) {
        this.goods_costprice = goods_costprice;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getGoods_salenum() {
        return goods_salenum;
    }

    public void setGoods_salenum(String goods_salenum) {
        this.goods_salenum = goods_salenum;
    }

    public String getEvaluation_count() {
        return evaluation_count;
    }

    public void setEvaluation_count(String evaluation_count) {
        this.evaluation_count = evaluation_count;
    }

    public String getGoods_verify() {
        return goods_verify;
    }

    public void setGoods_verify(String goods_verify) {
        this.goods_verify = goods_verify;
    }

    public String getGoods_state() {
        return goods_state;
    }

    public void setGoods_state(String goods_state) {
        this.goods_state = goods_state;
    }

    public void setGc_name(String gc_name) {
        this.gc_name = gc_name;
    }

    public int getLowestnum() {
        return lowestnum;
    }

    public void setLowestnum(int lowestnum) {
        this.lowestnum = lowestnum;
    }

    public int getUpper_limit() {
        return upper_limit;
    }

    public void setUpper_limit(int upper_limit) {
        this.upper_limit = upper_limit;
    }

    public int getGoods_storage() {
        return goods_storage;
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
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

    public String getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public String getPromotion_type() {
        return promotion_type;
    }

    public void setPromotion_type(String promotion_type) {
        this.promotion_type = promotion_type;
    }

    public String getPromotion_new() {
        return promotion_new;
    }

    public void setPromotion_new(String promotion_new) {
        this.promotion_new = promotion_new;
    }

    public String getPromotion_rules() {
        return promotion_rules;
    }

    public void setPromotion_rules(String promotion_rules) {
        this.promotion_rules = promotion_rules;
    }

    public boolean isFavorate() {
        return favorate;
    }

    public void setFavorate(boolean favorate) {
        this.favorate = favorate;
    }

    public boolean isIf_store() {
        return if_store;
    }

    public void setIf_store(boolean if_store) {
        this.if_store = if_store;
    }

    public boolean isSell() {
        return sell;
    }

    public void setSell(boolean sell) {
        this.sell = sell;
    }

    public int getCashBackType() {
        return cashBackType;
    }

    public void setCashBackType(int cashBackType) {
        this.cashBackType = cashBackType;
    }

    public String getCashBackAmount() {
        return cashBackAmount;
    }

    public void setCashBackAmount(String cashBackAmount) {
        this.cashBackAmount = cashBackAmount;
    }

    public float getCashBackPercent() {
        return cashBackPercent;
    }

    public void setCashBackPercent(float cashBackPercent) {
        this.cashBackPercent = cashBackPercent;
    }

    public void setCashback_amount(double cashback_amount) {
        this.cashback_amount = cashback_amount;
    }

    public List<CashbackStep> getCashback_step() {
        return cashback_step;
    }

    public void setCashback_step(List<CashbackStep> cashback_step) {
        this.cashback_step = cashback_step;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setStore_presales_num(String store_presales_num) {
        this.store_presales_num = store_presales_num;
    }

    public void setStore_desccredit_credit(String store_desccredit_credit) {
        this.store_desccredit_credit = store_desccredit_credit;
    }

    public void setStore_servicecredit_credit(String store_servicecredit_credit) {
        this.store_servicecredit_credit = store_servicecredit_credit;
    }

    public void setStore_deliverycredit_credit(String store_deliverycredit_credit) {
        this.store_deliverycredit_credit = store_deliverycredit_credit;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public void setPromotion(Promotion promotion) {
        this.promotion = promotion;
    }

    public PackageOffer getPackageOffer() {
        return packageOffer;
    }

    public void setPackageOffer(PackageOffer packageOffer) {
        this.packageOffer = packageOffer;
    }

    public List<SpecId> getSpecIdList() {
        return specIdList;
    }

    public void setSpecIdList(List<SpecId> specIdList) {
        this.specIdList = specIdList;
    }

    public List<SpecItem> getGoods_spec() {
        return goods_spec;
    }

    public void setGoods_spec(List<SpecItem> goods_spec) {
        this.goods_spec = goods_spec;
    }

    public List<Spec> getSpecList() {
        return specList;
    }

    public void setSpecList(List<Spec> specList) {
        this.specList = specList;
    }

    /**
     * Returns the stored list itself, so changes made through it also change what getStepPrice
     * sees.
     */
    public List<Step> getStepList() {
        return stepList;
    }

    public void setStepList(List<Step> stepList) {
        this.stepList = stepList;
    }

    public List<GoodsDetailCommend> getGoods_commend_list() {
        return goods_commend_list;
    }

    public void setGoods_commend_list(ArrayList<GoodsDetailCommend> goods_commend_list) {
        this.goods_commend_list = goods_commend_list;
    }

    /**
     * The promotion the goods takes part in, merged from datas.promotion and goods_info.promotion.
     */
    public static class Promotion {
        /**
         * Dates are kept as text; nothing here parses or compares them.
         */
        private String start_date;
        private String end_date;
        private String title;
        private String promotion_type;
        private String promotion_id;
        private String rule_group_id;
        private String explain;
        /**
         * An int, so 0 when never set; the neighbouring downPrice stays text.
         */
        private int lowerLimit;
        private String downPrice;
        /**
         * Reads false until set; nothing here ties it to show_price.
         */
        private boolean show_origin_price;
        private String show_price;

        public String getStart_date() {
            return start_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPromotion_type() {
            return promotion_type;
        }

        public void setPromotion_type(String promotion_type) {
            this.promotion_type = promotion_type;
        }

        public String getPromotion_id() {
            return promotion_id;
        }

        public void setPromotion_id(String promotion_id) {
            this.promotion_id = promotion_id;
        }

        public String getRule_group_id() {
            return rule_group_id;
        }

        public void setRule_group_id(String rule_group_id) {
            this.rule_group_id = rule_group_id;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public int getLowerLimit() {
            return lowerLimit;
        }

        public void setLowerLimit(int lowerLimit) {
            this.lowerLimit = lowerLimit;
        }

        public String getDownPrice() {
            return downPrice;
        }

        public void setDownPrice(String downPrice) {
            this.downPrice = downPrice;
        }

        public boolean isShow_origin_price() {
            return show_origin_price;
        }

        public void setShow_origin_price(boolean show_origin_price) {
            this.show_origin_price = show_origin_price;
        }

        public String getShow_price() {
            return show_price;
        }

        public void setShow_price(String show_price) {
            this.show_price = show_price;
        }
    }

    /**
     * One step of a cash-back ladder: buying "require" earns "amount", or "percent" when the
     * amount is 0.
     */
    public static class CashbackStep {
        /**
         * There are no setters, so these public fields are filled by direct assignment. They can
         * be read directly or through the getters, which return them unchanged.
         */
        public double amount;
        /**
         * Nothing in this class chooses between amount and percent; callers must test amount for 0
         * themselves.
         */
        public float percent;
        public double require;

        public double getAmount() {
            return amount;
        }

        public float getPercent() {
            return percent;
        }

        public double getRequire() {
            return require;
        }
    }

    /**
     * A quantity range (step_l_num to step_h_num) with its unit price.
     */
    public static class Step {
        private String step_price;
        private String step_l_num;
        private String step_h_num;
        /**
         * parseFromJson does not read this, so it stays null until setCurrency is called.
         */
        private String currency;

        public static Step parseFromJson(JSONObject json) {
            // A null object yields a null step, which getStepPrice skips.
            if (json == null) {
                return null;
            }
            Step step = new Step();
            // optString gives "" for a missing key and the text form of any other value. For
            // example, a numeric step_l_num of 5 becomes "5", which toInt later reads back as 5.
            step.step_price = json.optString("step_price");
            step.step_l_num = json.optString("step_l_num");
            step.step_h_num = json.optString("step_h_num");
            return step;
        }

        /**
         * Raw price text; getStepPrice turns only the bounds into numbers, never this price.
         */
        public String getStep_price() {
            return step_price;
        }

        public String getStep_l_num() {
            return step_l_num;
        }

        public String getStep_h_num() {
            return step_h_num;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }
    }

    /**
     * A spec combination (spec value ids joined by "|") and the goods that has it.
     */
    public static class SpecId {
        /**
         * Value ids joined by "|" are held as one string; this class never splits it.
         */
        private String spec;
        private String goods_id;

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }
    }

    /**
     * One value of a spec, e.g. a colour.
     */
    public static class SpecItem {
        private String id;
        private String value;
        private String goods_id;
        /**
         * A separate flag from Spec.selectedItem; nothing here keeps the two in agreement when the
         * choice changes.
         */
        private boolean selected;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * A spec (e.g. colour) with its values and the one chosen.
     */
    public static class Spec {
        private String key;
        private String name;
        private List<SpecItem> list;
        /**
         * Holds the chosen value; it is null until set and is not checked to be one of list's
         * items.
         */
        private SpecItem selectedItem;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<SpecItem> getList() {
            return list;
        }

        public void setList(List<SpecItem> list) {
            this.list = list;
        }

        public SpecItem getSelectedItem() {
            return selectedItem;
        }

        public void setSelectedItem(SpecItem selectedItem) {
            this.selectedItem = selectedItem;
        }
    }

    /**
     * A package offer (bundle); a row of type 0 in the package lists.
     */
    public static class PackageOffer implements MultiItemEntity {
        private String bl_id;
        private String bl_price;
        private String origin_price;
        private String master_goods_id;
        private String currency;
        /**
         * min_limit is text, while stock is an int that reads 0 when never set.
         */
        private String min_limit;
        private int stock;
        /**
         * The goods of the bundle, stored as given rather than copied.
         */
        private List<PackageOfferItem> pkgList;

        @Override
        public int getItemType() {
            return 0;
        }

        public String getBl_id() {
            return bl_id;
        }

        public void setBl_id(String bl_id) {
            this.bl_id = bl_id;
        }

        public String getBl_price() {
            return bl_price;
        }

        public void setBl_price(String bl_price) {
            this.bl_price = bl_price;
        }

        public String getOrigin_price() {
            return origin_price;
        }

        public void setOrigin_price(String origin_price) {
            this.origin_price = origin_price;
        }

        public String getMaster_goods_id() {
            return master_goods_id;
        }

        public void setMaster_goods_id(String master_goods_id) {
            this.master_goods_id = master_goods_id;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getMin_limit() {
            return min_limit;
        }

        public void setMin_limit(String min_limit) {
            this.min_limit = min_limit;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public List<PackageOfferItem> getPkgList() {
            return pkgList;
        }

        public void setPkgList(List<PackageOfferItem> pkgList) {
            this.pkgList = pkgList;
        }
    }

    /**
     * One goods of a package offer; is_master "1" marks the main goods.
     */
    public static class PackageOfferItem implements MultiItemEntity {
        private String goods_id;
        private String goods_name;
        private String goods_image;
        private String goods_price;
        private String bl_num;
        /**
         * Kept as text, not a boolean; the class comment names "1" as the main-goods mark.
         */
        private String is_master;
        private String currency;

        @Override
        public int getItemType() {
            return 0;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getBl_num() {
            return bl_num;
        }

        public void setBl_num(String bl_num) {
            this.bl_num = bl_num;
        }

        public String getIs_master() {
            return is_master;
        }

        public void setIs_master(String is_master) {
            this.is_master = is_master;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }
    }
}
