/*
 * Carries the server's can_switch_account flag, which may be null when absent.
 */
package com.transsion.shopnc.member.account;

public class SwitchAccountAuthBean {

    public Boolean can_switch_account;


    public Boolean getCan_switch_account() {
        return can_switch_account;
    }

    public void setCan_switch_account(Boolean can_switch_account) {
        this.can_switch_account = can_switch_account;
    }
}
