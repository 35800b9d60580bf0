/*
 * Event holding five unread counts, all 0 until set. Each setter returns this, so calls can chain,
 * as in new NoticeEvent().setCartCount(2).setAllCount(5). allCount is stored separately and never
 * computed from the other four, so the sender must keep it consistent.
 */
package com.transsion.shopnc.env.events;

public class NoticeEvent {
    private int allCount;  //总条数
    private int chatCount; // 聊天条数
    private int messageCount;  // 消息条数
    private int cartCount; // 购物车条数
    private int memberCount; // 会员条数

    public int getAllCount() {
        return allCount;
    }

    public NoticeEvent setAllCount(int allCount) {
        this.allCount = allCount;
        return this;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public NoticeEvent setMessageCount(int messageCount) {
        this.messageCount = messageCount;
        return this;
    }

    public int getCartCount() {
        return cartCount;
    }

    public NoticeEvent setCartCount(int cartCount) {
        this.cartCount = cartCount;
        return this;
    }

    public int getChatCount() {
        return  chatCount;
    }

    public NoticeEvent setChatCount(int chatCount) {
        this.chatCount = chatCount;
        return this;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public NoticeEvent setMemberCount(int memberCount) {
        this.memberCount = memberCount;
        return this;
    }

}
