/*
 * Holds the member_info object of a parsed response, through a public field plus getter and
 * setter.
 */
package com.transsion.shopnc.member;

public class MemberInfoBean {

    public UserInfoBean member_info;

    public UserInfoBean getMember_info() {
        return member_info;
    }

    public void setMember_info(UserInfoBean member_info) {
        this.member_info = member_info;
    }

}
