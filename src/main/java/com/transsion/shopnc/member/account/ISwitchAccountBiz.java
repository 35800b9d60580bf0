/*
 * Contract for cached switch accounts: list, add and delete Account4SwitchBean entries, and ask a
 * permission URL whether switching is allowed.
 */
package com.transsion.shopnc.member.account;

import com.transsion.shopnc.member.CommonCallback;

import java.util.List;

public interface ISwitchAccountBiz {
    List<Account4SwitchBean> getCacheAccounts(String currentName);
    void addAccount(Account4SwitchBean swhitchAccount);
    void deleteAccount(Account4SwitchBean switshAccount);
    /**
     * 获取当前是否有切换账号功能权限
     * @param permissionUrl
     * @param commonCallback
     */
    void getSwitchAuthority(String permissionUrl,CommonCallback<Boolean> commonCallback);


}
