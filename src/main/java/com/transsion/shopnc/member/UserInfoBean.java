/*
 * Holds a member's profile summary and order counters as public fields, together with
 * getter/setter pairs and a constructor that takes every field. UserInfoBeanDao reads and writes
 * it through those accessors and the full constructor, so the accessor names and the constructor's
 * parameter order are relied on by the table mapping.
 */
package com.transsion.shopnc.member;

public class UserInfoBean {
    /**
     * The fields are public, so code can write them directly and bypass the setters.
     */
    public String user_name;//用户名
    public String avatar;//用户头像
    /**
     * Stored as text, not as a number, both here and in the USER_NAME..CASHBACK_SHOW columns.
     */
    public String point;//用户积分
    public String level_name;//会员等级
    public String favorites_store;//店铺收藏数
    public String favorites_goods;//商品收藏数
    /**
     * The int counters default to 0 and cannot be null, unlike the String fields, which default to
     * null.
     */
    public int order_unship_count;//待发货订单数
    public int order_send_count;//待收货订单数
    public int order_complete_count;//已经完成的订单数
    public int order_cancel_count;//已取消的订单数
    public int order_unpaid_count;//待付款的订单数
    /**
     * These boolean flags use get-prefixed getters, and those getters are the ones the DAO calls.
     */
    public boolean order_unship_message;//待发货订单数是否显示小点
    public boolean order_cancel_message;//已取消的订单数是否显示小点
    public boolean order_send_message;//待收货订单数是否显示小点
    public String member_shop_name;//店铺名称
    public boolean cashback_show;//是否展示会员返点

    /**
     * Returns the same field as getCashback_show. The DAO uses getCashback_show, so both must keep
     * returning the same field.
     */
    public boolean isCashback_show() {
        return cashback_show;
    }

    public void setCashback_show(boolean cashback_show) {
        this.cashback_show = cashback_show;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getFavorites_store() {
        return favorites_store;
    }

    public void setFavorites_store(String favorites_store) {
        this.favorites_store = favorites_store;
    }

    public String getFavorites_goods() {
        return favorites_goods;
    }

    public void setFavorites_goods(String favorites_goods) {
        this.favorites_goods = favorites_goods;
    }

    public int getOrder_unship_count() {
        return order_unship_count;
    }

    public void setOrder_unship_count(int order_unship_count) {
        this.order_unship_count = order_unship_count;
    }

    public int getOrder_send_count() {
        return order_send_count;
    }

    public void setOrder_send_count(int order_send_count) {
        this.order_send_count = order_send_count;
    }

    public int getOrder_complete_count() {
        return order_complete_count;
    }

    public void setOrder_complete_count(int order_complete_count) {
        this.order_complete_count = order_complete_count;
    }

    public int getOrder_cancel_count() {
        return order_cancel_count;
    }

    public void setOrder_cancel_count(int order_cancel_count) {
        this.order_cancel_count = order_cancel_count;
    }

    public boolean getOrder_unship_message() {
        return order_unship_message;
    }

    public void setOrder_unship_message(boolean order_unship_message) {
        this.order_unship_message = order_unship_message;
    }

    public boolean getOrder_cancel_message() {
        return order_cancel_message;
    }

    public void setOrder_cancel_message(boolean order_cancel_message) {
        this.order_cancel_message = order_cancel_message;
    }

    public boolean getOrder_send_message() {
        return order_send_message;
    }

    public void setOrder_send_message(boolean order_send_message) {
        this.order_send_message = order_send_message;
    }

    public int getOrder_unpaid_count() {
        return order_unpaid_count;
    }

    public void setOrder_unpaid_count(int order_unpaid_count) {
        this.order_unpaid_count = order_unpaid_count;
    }

    public String getMember_shop_name() {
        return member_shop_name;
    }

    public void setMember_shop_name(String member_shop_name) {
        this.member_shop_name = member_shop_name;
    }

    public boolean getCashback_show() {
        return cashback_show;
    }
    /**
     * Leaves every String null and every count and flag at 0 or false.
     */
    public UserInfoBean() {
    }

    /**
     * The parameter order matches the DAO's column order 0 to 15. readEntity passes cursor values
     * positionally, so reordering these parameters would put values into the wrong fields.
     */
    public UserInfoBean(String user_name, String avatar, String point, String level_name, String favorites_store, String favorites_goods, int order_unship_count, int order_send_count, int order_complete_count, int order_cancel_count, int order_unpaid_count, boolean order_unship_message, boolean order_cancel_message, boolean order_send_message, String member_shop_name, boolean cashback_show ) {
        this.user_name = user_name;
        this.avatar = avatar;
        this.point = point;
        this.level_name = level_name;
        this.favorites_store = favorites_store;
        this.favorites_goods = favorites_goods;
        this.order_unship_count = order_unship_count;
        this.order_send_count = order_send_count;
        this.order_complete_count = order_complete_count;
        this.order_cancel_count = order_cancel_count;
        this.order_unpaid_count = order_unpaid_count;
        this.order_unship_message = order_unship_message;
        this.order_cancel_message = order_cancel_message;
        this.order_send_message = order_send_message;
        this.member_shop_name = member_shop_name;
        this.cashback_show = cashback_show;
    }
}
