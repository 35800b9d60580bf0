/*
 * Login contract: takes credentials and reports the outcome through a CommonCallback.
 */
package com.transsion.shopnc.member.account;

import com.transsion.shopnc.member.CommonCallback;

public interface ILoginBiz {
    void login(String userName, String password, CommonCallback<Object> commonCallback);
}
