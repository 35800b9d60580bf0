/*
 * Callback a PasswordChangeItemView uses to report a text length to this screen.
 */
package com.transsion.shopnc.member.account;

public interface EditLengthCallBack {

    void showLength(int length);
}
