/*
 * Holds the registration data that is filled from the server's "datas" JSON and passed between the
 * personal-information screens. Every class here is Serializable, so the whole bean, including its
 * nested option lists, can be serialized together.
 */
package com.transsion.shopnc.personalinfo;

import java.io.Serializable;
import java.util.ArrayList;

public class RegisterInfoBean implements Serializable {
    /*
    店铺正门照片
     */
    public String shop_front_signage = "";

    /*
    店铺取景照
     */
    public String overall_shop_image = "";

    /*
        删除店铺正门照,服务器返回的字符串
         */
    public String del_front_signage = "";

    /*
        删除取景照片时,服务器返回的字符串
         */
    public String del_shop_image = "";

    public String memberName = "";

    /**
     * These option lists stay null until a JSON parse fills them, unlike the String fields, which
     * start as empty strings.
     */
    public ArrayList<MonthlySales> monthly_sales;
    public ArrayList<PersonalInterests> personal_interests;
    public ArrayList<ShopType> shop_type;

    /**
     * The times are boxed Longs that start at 0L, so a freshly built bean has no null times.
     */
    public Long shop_operation_start_time = 0L;
    public Long shop_operation_end_time = 0L;
    public String stores_number = "";
    public String area_size = "";
    public String currency = "";
    public String member_monthly_sales = "";
    public String selectShopType = "";
    public String selectPersonalInterests = "";

    /**
     * Each option pairs a display name with a boolean flag. It must be Serializable for the
     * enclosing list to serialize.
     */
    public static class PersonalInterests implements Serializable {
        public String name;
        public boolean type;
    }

    public static class ShopType implements Serializable {
        public String name;
        public boolean type;
    }

    public static class MonthlySales implements Serializable {
        public String name;
        public boolean type;
    }

    /**
     * ShopImageActivity sets this from its intent extra, and sets it again after each server
     * parse, so the caller's value always wins over the JSON.
     */
    public int type;
}
