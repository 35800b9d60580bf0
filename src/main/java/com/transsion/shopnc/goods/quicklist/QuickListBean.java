/*
 * Holds one page of the quick list as plain public fields with getters, plus three nested shapes:
 * the banner, each bundle, and each goods line inside a bundle. Nothing here validates or converts
 * anything: prices stay as the text the server sent, and unset counts read 0. Only the two lists
 * have setters, which is how outside code replaces goods_list and bundling_list after parsing.
 */
package com.transsion.shopnc.goods.quicklist;

import java.util.List;

/**
 * One page of the quick list (quotation) as the server sends it under "datas". Bundles arrive in
 * bundling_list and are folded into goods_list by the fragment.
 */
public class QuickListBean {
    /**
     * Page counters as received; nothing here checks that curpage lies within totalPage or that
     * total matches the rows held.
     */
    public int total;
    public int curpage;
    public int totalPage;
    public String selectedGoodsClassName;
    public String currency;
    public Promotion_Pic promotion_pic;
    /**
     * Either list is null when never assigned, so callers must check before iterating; the setters
     * below may swap in another list.
     */
    public List<GoodsDetailQuicklist> goods_list;
    public List<BundlingList> bundling_list;

    public int getTotal() {
        return total;
    }

    public int getCurpage() {
        return curpage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public String getSelectedGoodsClassName() {
        return selectedGoodsClassName;
    }

    public String getCurrency() {
        return currency;
    }

    public Promotion_Pic getPromotion_pic() {
        return promotion_pic;
    }

    public List<GoodsDetailQuicklist> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsDetailQuicklist> goods_list) {
        this.goods_list = goods_list;
    }

    public List<BundlingList> getBundling_list() {
        return bundling_list;
    }

    public void setBundling_list(List<BundlingList> bundling_list) {
        this.bundling_list = bundling_list;
    }

    /**
     * The banner over the list; type and data say where a tap leads.
     */
    public static class Promotion_Pic {
        public String image;
        public String type;
        public String data;
        public String name;

        public String getImage() {
            return image;
        }

        public String getType() {
            return type;
        }

        public String getData() {
            return data;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Static, so an instance can be built without a QuickListBean; bl_price and origin_price are
     * strings, so any arithmetic on them needs a parse first.
     */
    public static class BundlingList {
        public String bl_id;
        public String bl_price;
        public String origin_price;
        /**
         * These three ints read 0 when never assigned, so a 0 cannot be told apart from a missing
         * value.
         */
        public int min_limit;
        public int max_limit;
        public int stock;
        public String master_goods_id;
        public String master_goods_name;
        public List<BundlingGoodsList> bundling_goods_list;

        public String getBl_id() {
            return bl_id;
        }

        public String getBl_price() {
            return bl_price;
        }

        public String getOrigin_price() {
            return origin_price;
        }

        public int getMin_limit() {
            return min_limit;
        }

        public int getMax_limit() {
            return max_limit;
        }

        public int getStock() {
            return stock;
        }

        public String getMaster_goods_id() {
            return master_goods_id;
        }

        public String getMaster_goods_name() {
            return master_goods_name;
        }

        public List<BundlingGoodsList> getBundling_goods_list() {
            return bundling_goods_list;
        }
    }

    /**
     * One line of a bundle; bl_num and bl_goods_price are text as well, not numbers.
     */
    public static class BundlingGoodsList {
        public String bl_goods_id;
        public String goods_id;
        public String goods_name;
        public String bl_num;
        public String bl_goods_price;

        public String getBl_goods_id() {
            return bl_goods_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getBl_num() {
            return bl_num;
        }

        public String getBl_goods_price() {
            return bl_goods_price;
        }
    }
}
