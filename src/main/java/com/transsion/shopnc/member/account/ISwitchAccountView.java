/*
 * View-side hooks for refreshing the account list and reacting to a deletion.
 */
package com.transsion.shopnc.member.account;

public interface ISwitchAccountView {

    void updateAccountsList();

    void afterDeleteAccount(String position);
}
