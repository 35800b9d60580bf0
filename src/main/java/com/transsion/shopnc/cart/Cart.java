/*
 * Models the cart list as a tree: a store row (viewType 1) holds its rows in cartList, and each
 * goods row holds GoodsBean items in goods. isChecked, setChecked, hasSelected and sum recurse
 * from a store row into its rows, so a call on a store row answers for all goods under it. Package
 * rows keep one checked flag and one count of their own, while other rows read and write the flag
 * on each GoodsBean. getAmount and getCashback cache their sums per row, keyed by the onlyValid
 * flag. Only setChecked and resetCache clear or refresh that cache, so after changing a goods
 * flag, count or price directly, call resetCache before reading the sums again.
 */
package com.transsion.shopnc.cart;

import java.util.List;

/**
 * A row of the cart list. viewType 1 is a store row holding its rows in cartList; viewType 0 is a
 * row of goods: a single goods (promotionType 0), a package (4, checked and counted as a whole)
 * or a cash-back collection (5). Checked state, counts and sums are worked out from the goods; an
 * argument onlyValid leaves invalid goods out.
 */
public class Cart {
    public String store_name;
    public double store_cashback_amount;
    public double store_discount_amount;
    public int viewType;
    public int promotionType;
    public String promotionName;
    public int storePosition;
    public boolean checked;
    public String cart_id;
    public String bl_id;
    public long goods_id;
    public boolean is_valid;
    public String gc_name;
    public String currency;
    public String notice;
    public double goods_origin_price;
    public double goods_price;
    public double show_price;
    /**
     * Pieces of a package row; computeAllCount and sum read it only when promotionType is 4, and
     * other rows add up goods_num of their goods instead.
     */
    public int count;
    public int goods_state;
    public int goods_storage;
    public int lower_limit;
    public int upper_limit;
    public long last_append_time;
    public PromotionInfo promotion_info;
    public List<GoodsBean> goods;
    public List<Cart> cartList;
    /**
     * A null amount or cashback means no cached sum; amountOnlyValid and cashbackOnlyValid record
     * which onlyValid flag the cached value was computed with.
     */
    private Double amount;
    private Double cashback;
    private boolean amountOnlyValid;
    private boolean cashbackOnlyValid;

    public boolean isPackage() {
        return promotionType == 4;
    }

    /**
     * A store is checked when all its rows are, a package by its own mark, and other rows when
     * every goods that counts is checked.
     */
    public boolean isChecked(boolean onlyValid) {
        // A store row with a null or empty cartList counts as checked, and null rows are skipped,
        // so the store's state depends only on the rows it really has.
        if (viewType == 1) {
            if (cartList != null) {
                for (Cart c : cartList) {
                    if (c != null && !c.isChecked(onlyValid)) {
                        return false;
                    }
                }
            }
            return true;
        }
        // A package ignores onlyValid here and returns its own flag even when the package is
        // invalid; hasSelected, by contrast, applies the row's is_valid.
        if (isPackage()) {
            return checked;
        }
        if (goods != null) {
            for (GoodsBean g : goods) {
                // Goods left out by onlyValid cannot make the row unchecked, so a row whose goods
                // are all invalid reads as checked when onlyValid is true.
                if (g != null && (!onlyValid || g.is_valid) && !g.checked) {
                    return false;
                }
            }
        }
        return true;
    }

    public void setChecked(boolean checked, boolean onlyValid) {
        // Drops this row's cached sums before any flag changes, so the next getAmount or
        // getCashback recomputes; each child row clears its own cache in its recursive call.
        amount = null;
        cashback = null;
        if (viewType == 1) {
            if (cartList != null) {
                for (Cart c : cartList) {
                    if (c != null) {
                        c.setChecked(checked, onlyValid);
                    }
                }
            }
        } else if (isPackage()) {
            // Only the package's own flag changes; the GoodsBean flags inside a package stay as
            // they were.
            this.checked = checked;
        } else if (goods != null) {
            for (GoodsBean g : goods) {
                // With onlyValid, invalid goods keep their old flag, so after setChecked(true,
                // true) a call to isChecked(false) can still return false.
                if (g != null && (!onlyValid || g.is_valid)) {
                    g.checked = checked;
                }
            }
        }
    }

    public boolean hasSelected(boolean onlyValid) {
        if (viewType == 1) {
            if (cartList != null) {
                for (Cart c : cartList) {
                    if (c != null && c.hasSelected(onlyValid)) {
                        return true;
                    }
                }
            }
            return false;
        }
        if (isPackage()) {
            // Unlike isChecked, a package counts as selected with onlyValid only when the row
            // itself is valid.
            return checked && (!onlyValid || is_valid);
        }
        if (goods != null) {
            for (GoodsBean g : goods) {
                // Stops at the first checked goods that counts, so one selected goods is enough
                // for the row, and through recursion for its store.
                if (g != null && g.checked && (!onlyValid || g.is_valid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Pieces in a row of goods: a package's count, or the quantities of its goods.
     */
    public int computeAllCount(boolean onlyValid) {
        // There is no store branch: on a store row this reads that row's own goods list, not
        // cartList.
        if (isPackage()) {
            // A package returns its count, not the sum of its goods; for example, a package of
            // three goods with count 2 gives 2, and an invalid package gives 0 when onlyValid is
            // true.
            return !onlyValid || is_valid ? count : 0;
        }
        int n = 0;
        if (goods != null) {
            for (GoodsBean g : goods) {
                if (g != null && (!onlyValid || g.is_valid)) {
                    n += g.goods_num;
                }
            }
        }
        return n;
    }

    /**
     * Price of the selected goods; a price counts only for goods on sale (goods_state 1).
     */
    public double getAmount(boolean onlyValid) {
        // Recomputes when nothing is cached or the cache was built for the other flag, so
        // alternating calls with true and false recompute every time.
        if (amount == null || amountOnlyValid != onlyValid) {
            amount = sum(onlyValid, false);
            amountOnlyValid = onlyValid;
        }
        return amount;
    }

    /**
     * Cash back the selected goods earn.
     */
    public double getCashback(boolean onlyValid) {
        if (cashback == null || cashbackOnlyValid != onlyValid) {
            cashback = sum(onlyValid, true);
            cashbackOnlyValid = onlyValid;
        }
        return cashback;
    }

    /**
     * Recomputes both sums at once for the given flag, replacing any cached values; it clears no
     * caches in child rows.
     */
    public void resetCache(boolean onlyValid) {
        amount = sum(onlyValid, false);
        cashback = sum(onlyValid, true);
        amountOnlyValid = onlyValid;
        cashbackOnlyValid = onlyValid;
    }

    /**
     * Store totals recurse through sum, not the cached getters of child rows, so a store sum
     * always reflects the current flags of all its goods.
     */
    private double sum(boolean onlyValid, boolean isCashback) {
        double total = 0;
        if (viewType == 1) {
            if (cartList != null) {
                for (Cart c : cartList) {
                    if (c != null) {
                        total += c.sum(onlyValid, isCashback);
                    }
                }
            }
        } else if (isPackage()) {
            // A package earns no cash back here, and its amount is price times count: goods_price
            // 12.5 and count 3 give 37.5, provided the package is on sale and selected.
            if (!isCashback && goods_state == 1 && hasSelected(onlyValid)) {
                total = goods_price * count;
            }
        } else if (goods != null) {
            for (GoodsBean g : goods) {
                // Each goods counts only when checked, valid if onlyValid asks for it, and in
                // goods_state 1. For example, goods of 10 by 2 and 5 by 1 with both checked give
                // an amount of 25.
                if (g != null && g.checked && (!onlyValid || g.is_valid) && g.goods_state == 1) {
                    total += isCashback ? g.getCashback() : g.goods_price * g.goods_num;
                }
            }
        }
        return total;
    }

    /**
     * Flash-sale saving of the checked valid goods of this row: the down price per piece once the
     * lower limit is reached.
     */
    public double getDiscount() {
        // Not cached and independent of onlyValid, since is_valid is always required; on a store
        // row it reads only that row's own goods.
        double total = 0;
        if (goods != null) {
            for (GoodsBean g : goods) {
                // For example, down_price 3 with goods_num 4 and lower_limit 2 adds 12, while
                // goods_num 1 adds nothing; a missing promotion_info also adds nothing.
                if (g != null && g.checked && g.is_valid && "xianshi".equals(g.promotion)
                        && g.goods_num >= g.lower_limit && g.promotion_info != null) {
                    total += g.promotion_info.down_price * g.goods_num;
                }
            }
        }
        return total;
    }

    public String getStore_name() {
        return store_name;
    }

    public double getStore_cashback_amount() {
        return store_cashback_amount;
    }

    public double getStore_discount_amount() {
        return store_discount_amount;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Setters that return this can be chained while building a row, as in new
     * Cart().setViewType(0).setPromotionType(4).setCount(2).
     */
    public Cart setViewType(int viewType) {
        this.viewType = viewType;
        return this;
    }

    public int getPromotionType() {
        return promotionType;
    }

    public Cart setPromotionType(int promotionType) {
        this.promotionType = promotionType;
        return this;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public int getStorePosition() {
        return storePosition;
    }

    public void setStorePosition(int storePosition) {
        this.storePosition = storePosition;
    }

    public String getCart_id() {
        return cart_id;
    }

    public Cart setCart_id(String cart_id) {
        this.cart_id = cart_id;
        return this;
    }

    public String getBl_id() {
        return bl_id;
    }

    public Cart setBl_id(String bl_id) {
        this.bl_id = bl_id;
        return this;
    }

    public long getGoods_id() {
        return goods_id;
    }

    public Cart setGoods_id(long goods_id) {
        this.goods_id = goods_id;
        return this;
    }

    public boolean is_valid() {
        return is_valid;
    }

    public void setIs_valid(boolean is_valid) {
        this.is_valid = is_valid;
    }

    public String getGc_name() {
        return gc_name;
    }

    public Cart setGc_name(String gc_name) {
        this.gc_name = gc_name;
        return this;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setGoods_origin_price(double goods_origin_price) {
        this.goods_origin_price = goods_origin_price;
    }

    public double getGoods_price() {
        return goods_price;
    }

    public Cart setGoods_price(double goods_price) {
        this.goods_price = goods_price;
        return this;
    }

    public double getShow_price() {
        return show_price;
    }

    public void setShow_price(double show_price) {
        this.show_price = show_price;
    }

    public int getCount() {
        return count;
    }

    public Cart setCount(int count) {
        this.count = count;
        return this;
    }

    public int getGoods_state() {
        return goods_state;
    }

    public void setGoods_state(int goods_state) {
        this.goods_state = goods_state;
    }

    public int getGoods_storage() {
        return goods_storage;
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    public int getLower_limit() {
        return lower_limit;
    }

    public void setLower_limit(int lower_limit) {
        this.lower_limit = lower_limit;
    }

    public int getUpper_limit() {
        return upper_limit;
    }

    public void setUpper_limit(int upper_limit) {
        this.upper_limit = upper_limit;
    }

    public long getLast_append_time() {
        return last_append_time;
    }

    public void setLast_append_time(long last_append_time) {
        this.last_append_time = last_append_time;
    }

    public PromotionInfo getPromotion_info() {
        return promotion_info;
    }

    public void setPromotion_info(PromotionInfo promotion_info) {
        this.promotion_info = promotion_info;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public Cart setGoods(List<GoodsBean> goods) {
        this.goods = goods;
        return this;
    }

    public List<Cart> getCartList() {
        return cartList;
    }

    public void setCartList(List<Cart> cartList) {
        this.cartList = cartList;
    }

    /**
     * The cart-wide promotion note.
     */
    public static class Promotion {
        public String explain;

        public String getExplain() {
            return explain;
        }
    }

    /**
     * A goods's promotion, or a collection's cash-back state: the step reached, what buying more
     * would add and the amount earned so far.
     */
    public static class PromotionInfo {
        public String rules_text;
        /**
         * current_step is a boxed Integer and may be null, so check it before unboxing.
         */
        public Integer current_step;
        public List<Object> step;
        public double buy_again_amount;
        public double next_promotion_amount;
        public double current_promotion_amount;
        public String promotion_id;
        public String cashback_group_id;
        public int cashback_type;
        /**
         * Saving per piece that getDiscount multiplies by goods_num.
         */
        public double down_price;

        public String getRules_text() {
            return rules_text;
        }

        public Integer getCurrent_step() {
            return current_step;
        }

        public List<Object> getStep() {
            return step;
        }

        public double getBuy_again_amount() {
            return buy_again_amount;
        }

        public double getNext_promotion_amount() {
            return next_promotion_amount;
        }

        public double getCurrent_promotion_amount() {
            return current_promotion_amount;
        }

        public String getPromotion_id() {
            return promotion_id;
        }

        public String getCashback_group_id() {
            return cashback_group_id;
        }

        public int getCashback_type() {
            return cashback_type;
        }

        public double getDown_price() {
            return down_price;
        }
    }

    /**
     * One goods in the cart, or one goods of a package (bl_num pieces at bl_goods_price each).
     */
    public static class GoodsBean {
        public String cart_id;
        public long goods_id;
        public String goods_name;
        public String goods_image_url;
        public int goods_num;
        public double goods_price;
        public double goods_origin_price;
        public double show_price;
        public String currency;
        public String gc_name;
        /**
         * sum counts a goods's price or cash back only when this is 1.
         */
        public int goods_state;
        public int goods_storage;
        public int lower_limit;
        public int upper_limit;
        public int buy_min_limit;
        public boolean is_valid;
        public boolean checked;
        public boolean state;
        public String notice;
        public long create_time;
        public String promotion;
        public int promotion_type;
        public PromotionInfo promotion_info;
        /**
         * Cap on pieces that earn cash back; 0 or less means no cap.
         */
        public int promotion_can_buy;
        public int promotion_upper_limit;
        public double goods_promotion_amount;
        public double goods_promotion_percent;
        public String presale_price;
        public String promoiton_remark;
        public String bl_id;
        public List<GoodsBean> bl_goods_list;
        public int bl_num;
        public double bl_goods_price;
        public boolean is_master;
        public int goods_promotion_type;

        /**
         * Cash back of a cash-back goods once its lower limit is reached; pieces beyond
         * promotion_can_buy earn none. Type 2 is a fraction of the price, otherwise a fixed
         * amount per piece.
         */
        double getCashback() {
            // Checks neither checked nor is_valid; Cart.sum applies those filters before calling
            // this. Any promotion other than the two cash-back kinds, or a quantity below
            // lower_limit, returns 0.
            if (!("cashback".equals(promotion) || "timing_cashback".equals(promotion)) || goods_num < lower_limit) {
                return 0;
            }
            // For example, goods_num 5 with promotion_can_buy 3 gives 3 pieces, and with
            // promotion_can_buy 0 gives 5.
            int n = promotion_can_buy > 0 ? Math.min(goods_num, promotion_can_buy) : goods_num;
            boolean percent = promotion_info != null && promotion_info.cashback_type == 2;
            // A missing promotion_info falls back to the fixed amount. As examples, percent 0.1,
            // price 20 and 3 pieces give 6, and amount 2 with 3 pieces also gives 6.
            return percent ? goods_promotion_percent * goods_price * n : goods_promotion_amount * n;
        }

        public String getCart_id() {
            return cart_id;
        }

        public GoodsBean setCart_id(String cart_id) {
            this.cart_id = cart_id;
            return this;
        }

        public long getGoods_id() {
            return goods_id;
        }

        public GoodsBean setGoods_id(long goods_id) {
            this.goods_id = goods_id;
            return this;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public GoodsBean setGoods_name(String goods_name) {
            this.goods_name = goods_name;
            return this;
        }

        public String getGoods_image_url() {
            return goods_image_url;
        }

        public int getGoods_num() {
            return goods_num;
        }

        public GoodsBean setGoods_num(int goods_num) {
            this.goods_num = goods_num;
            return this;
        }

        public double getGoods_price() {
            return goods_price;
        }

        public GoodsBean setGoods_price(double goods_price) {
            this.goods_price = goods_price;
            return this;
        }

        public double getGoods_origin_price() {
            return goods_origin_price;
        }

        public double getShow_price() {
            return show_price;
        }

        public String getCurrency() {
            return currency;
        }

        public String getGc_name() {
            return gc_name;
        }

        public GoodsBean setGc_name(String gc_name) {
            this.gc_name = gc_name;
            return this;
        }

        public int getGoods_state() {
            return goods_state;
        }

        public void setGoods_state(int goods_state) {
            this.goods_state = goods_state;
        }

        public int getGoods_storage() {
            return goods_storage;
        }

        public int getLower_limit() {
            return lower_limit;
        }

        public int getUpper_limit() {
            return upper_limit;
        }

        public int getBuy_min_limit() {
            return buy_min_limit;
        }

        public boolean is_valid() {
            return is_valid;
        }

        public void setIs_valid(boolean is_valid) {
            this.is_valid = is_valid;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public boolean isState() {
            return state;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public long getCreate_time() {
            return create_time;
        }

        public String getPromotion() {
            return promotion;
        }

        public int getPromotion_type() {
            return promotion_type;
        }

        public PromotionInfo getPromotion_info() {
            return promotion_info;
        }

        public int getPromotion_can_buy() {
            return promotion_can_buy;
        }

        public int getPromotion_upper_limit() {
            return promotion_upper_limit;
        }

        public double getGoods_promotion_amount() {
            return goods_promotion_amount;
        }

        public double getGoods_promotion_percent() {
            return goods_promotion_percent;
        }

        public String getPresale_price() {
            return presale_price;
        }

        public String getPromoiton_remark() {
            return promoiton_remark;
        }

        public String getBl_id() {
            return bl_id;
        }

        public List<GoodsBean> getBl_goods_list() {
            return bl_goods_list;
        }

        public void setBl_goods_list(List<GoodsBean> bl_goods_list) {
            this.bl_goods_list = bl_goods_list;
        }

        public int getBl_num() {
            return bl_num;
        }

        public double getBl_goods_price() {
            return bl_goods_price;
        }

        public boolean isIs_master() {
            return is_master;
        }

        public void setGoods_promotion_type(int goods_promotion_type) {
            this.goods_promotion_type = goods_promotion_type;
        }
    }
}
