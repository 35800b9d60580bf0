/*
 * Serializable holder for one page of cashback promotion goods: the goods entries, paging values,
 * the promotion with its tiered steps, and a promotion report. It only stores and returns values
 * through getters and setters, and its field names follow the keys of the sample in the class
 * comment. Every nested type is a non-static inner class, so creating one needs an enclosing
 * instance, and serializing one also writes that enclosing object.
 */
package com.transsion.shopnc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Every nested type is Serializable as well, because Java serialization of this object writes each
 * nested entry. Any member type that was not Serializable would cause a NotSerializableException.
 */
public class CashbackListBean implements Serializable {

    /**
     * goods_list : [{"store_id":"4","goods_name":"西班牙黑美人提子","goods_promotion_price":"98","goods_storage":"400","goods_commonid":"700035","goods_id":"100061","brand_id":"0","storage_state":false,"goods_image":"4_0521075364189168.jpg","state":true,"distributor_id":"3","currency":"AED"}]
     * curpage : 1
     * page_total : 1
     * hasmore : false
     * promotion : {"promotion_type":1,"promotion_rules":"规则","end_date":"2017-11-17","explain":"配送说明","promotion_id":"11","step":[{"amount":"1","require":"M","percent":"0.02"},{"amount":"3","require":"F","percent":"0.03"},{"amount":"5","require":"M","percent":"0.04"},{"amount":"9","require":"M","percent":"0.1"}],"title":"测试限时返现活动","start_date":"2017-11-16"}
     */

    private List<Goods_listEntity> goods_list;
    /**
     * Paging values are stored as given. In the sample, curpage 1 with page_total 1 comes with
     * hasmore false, and hasmore is never computed from the other two here.
     */
    private int curpage;
    private int page_total;
    private boolean hasmore;
    /**
     * Both promotion and report stay null until set.
     */
    private PromotionEntity promotion;
    /**
     * This uses the class-level PromotionReport, not the one nested in Goods_listEntity; the two
     * are separate types that cannot be assigned to each other.
     */
    private PromotionReport report;

    public PromotionReport getReport() {
        return report;
    }

    public void setReport(PromotionReport report) {
        this.report = report;
    }

    public void setGoods_list(List<Goods_listEntity> goods_list) {
        this.goods_list = goods_list;
    }

    public void setCurpage(int curpage) {
        this.curpage = curpage;
    }

    public void setPage_total(int page_total) {
        this.page_total = page_total;
    }

    public void setHasmore(boolean hasmore) {
        this.hasmore = hasmore;
    }

    public void setPromotion(PromotionEntity promotion) {
        this.promotion = promotion;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<Goods_listEntity> getGoods_list() {
        return goods_list;
    }

    public int getCurpage() {
        return curpage;
    }

    public int getPage_total() {
        return page_total;
    }

    public boolean isHasmore() {
        return hasmore;
    }

    public PromotionEntity getPromotion() {
        return promotion;
    }


    /**
     * One goods entry. Its sample keys carry ids, stock and price as strings, while goods_price,
     * origin_price, couponTitle, goods_image_url and report do not appear in the sample.
     */
    public class Goods_listEntity implements Serializable {
        /**
         * store_id : 4
         * goods_name : 西班牙黑美人提子
         * goods_promotion_price : 98
         * goods_storage : 400
         * goods_commonid : 700035
         * goods_id : 100061
         * brand_id : 0
         * storage_state : false
         * goods_image : 4_0521075364189168.jpg
         * state : true
         * distributor_id : 3
         * currency : AED
         */
        private Double goods_price;
        /**
         * Boxed Double, so both prices stay null when unset and must be null-checked before
         * unboxing them in arithmetic.
         */
        private Double origin_price;
        private String couponTitle;

        private String store_id;
        private String goods_name;
        /**
         * A String such as "98" in the sample, which must be parsed before comparing it with the
         * Double prices.
         */
        private String goods_promotion_price;
        private String goods_storage;
        private String goods_commonid;
        private String goods_id;
        private String brand_id;
        /**
         * Primitive booleans default to false, so an entry with neither storage_state nor state
         * set reads false for both.
         */
        private boolean storage_state;
        private String goods_image;
        /**
         * Separate from goods_image, which holds only a file name in the sample; this class never
         * builds one from the other.
         */
        private String goods_image_url;
        private boolean state;
        private String distributor_id;
        private String currency;
        /**
         * Inside Goods_listEntity this name resolves to the nested
         * Goods_listEntity.PromotionReport, which shadows the class-level type of the same name.
         */
        private PromotionReport report;


        public PromotionReport getReport() {
            return report;
        }

        public void setReport(PromotionReport report) {
            this.report = report;
        }

        public Double getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(Double goods_price) {
            this.goods_price = goods_price;
        }

        public Double getOrigin_price() {
            return origin_price;
        }

        public void setOrigin_price(Double origin_price) {
            this.origin_price = origin_price;
        }

        public String getCouponTitle() {
            return couponTitle;
        }

        public void setCouponTitle(String couponTitle) {
            this.couponTitle = couponTitle;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setGoods_promotion_price(String goods_promotion_price) {
            this.goods_promotion_price = goods_promotion_price;
        }

        public void setGoods_storage(String goods_storage) {
            this.goods_storage = goods_storage;
        }

        public void setGoods_commonid(String goods_commonid) {
            this.goods_commonid = goods_commonid;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public void setStorage_state(boolean storage_state) {
            this.storage_state = storage_state;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public void setGoods_image_url(String goods_image_url) {
            this.goods_image_url = goods_image_url;
        }

        public void setDistributor_id(String distributor_id) {
            this.distributor_id = distributor_id;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setState(boolean state) {
            this.state = state;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_promotion_price() {
            return goods_promotion_price;
        }

        public String getGoods_storage() {
            return goods_storage;
        }

        public String getGoods_commonid() {
            return goods_commonid;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public boolean isStorage_state() {
            return storage_state;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getGoods_image_url() {
            return goods_image_url;
        }

        public String getDistributor_id() {
            return distributor_id;
        }

        public String getCurrency() {
            return currency;
        }

        public boolean isState() {
            return state;
        }

        /**
         * Has the same three string fields as CashbackListBean.PromotionReport but is a distinct
         * class, so moving a report between list level and goods level needs a field-by-field
         * copy.
         */
        public class PromotionReport implements Serializable {
            String promotion_id;
            String promotion_name;
            String promotion_type;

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

            public String getPromotion_name() {
                return promotion_name;
            }

            public void setPromotion_name(String promotion_name) {
                this.promotion_name = promotion_name;
            }
        }


    }

    /**
     * Promotion details. promotion_type is an int here, 1 in the sample, while both
     * PromotionReport classes hold promotion_type as a String.
     */
    public class PromotionEntity implements Serializable {
        /**
         * promotion_type : 1
         * promotion_rules : 规则
         * end_date : 2017-11-17
         * explain : 配送说明
         * promotion_id : 11
         * step : [{"amount":"1","require":"M","percent":"0.02"},{"amount":"3","require":"F","percent":"0.03"},{"amount":"5","require":"M","percent":"0.04"},{"amount":"9","require":"M","percent":"0.1"}]
         * title : 测试限时返现活动
         * start_date : 2017-11-16
         */

        private int promotion_type;
        private String promotion_rules;
        private String end_date;
        private String explain;
        private String promotion_id;
        /**
         * Step tiers in the order stored; the sample lists amounts 1, 3, 5 and 9, and nothing here
         * sorts or checks that order.
         */
        private List<StepEntity> step;
        private String title;
        private String start_date;

        public int getPromotion_type() {
            return promotion_type;
        }

        public void setPromotion_type(int promotion_type) {
            this.promotion_type = promotion_type;
        }

        public String getPromotion_rules() {
            return promotion_rules;
        }

        public void setPromotion_rules(String promotion_rules) {
            this.promotion_rules = promotion_rules;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public void setPromotion_id(String promotion_id) {
            this.promotion_id = promotion_id;
        }

        /**
         * Stores the list reference itself, so later changes to that list show through getStep.
         */
        public void setStep(List<StepEntity> step) {
            this.step = step;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getExplain() {
            return explain;
        }

        public String getPromotion_id() {
            return promotion_id;
        }

        public List<StepEntity> getStep() {
            return step;
        }

        public String getTitle() {
            return title;
        }

        public String getStart_date() {
            return start_date;
        }

        /**
         * One step tier. The sample quotes amount and percent as strings such as "1" and "0.02",
         * while the fields are double, so a stored step reads amount 1.0 and percent 0.02.
         */
        public class StepEntity implements Serializable {
            /**
             * amount : 1
             * require : M
             * percent : 0.02
             */

            private double amount;
            /**
             * require holds a short code such as M or F in the sample and is kept as given,
             * without checks.
             */
            private String require;
            private double percent;

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public String getRequire() {
                return require;
            }

            public void setRequire(String require) {
                this.require = require;
            }

            public double getPercent() {
                return percent;
            }

            public void setPercent(double percent) {
                this.percent = percent;
            }
        }
    }

    public class PromotionReport implements Serializable {
        String promotion_id;
        String promotion_name;
        /**
         * The three fields are package-private, so code in the same package can read them without
         * the getters.
         */
        String promotion_type;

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

        public String getPromotion_name() {
            return promotion_name;
        }

        public void setPromotion_name(String promotion_name) {
            this.promotion_name = promotion_name;
        }
    }
}
