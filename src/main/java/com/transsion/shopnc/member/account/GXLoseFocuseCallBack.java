/*
 * Pair of hooks a text row calls when its input loses or gains focus.
 */
package com.transsion.shopnc.member.account;

public interface GXLoseFocuseCallBack {

    void loseFocuse();

    void hasFocuse();
}
