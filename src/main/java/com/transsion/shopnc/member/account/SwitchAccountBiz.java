/*
 * Serves the account-switch screen with a remote check of switch permission and with the locally
 * cached accounts. Reading, deleting and saving accounts all go through AccountsCacheUtil. Only
 * getSwitchAuthority makes a network call, and it reports through the given callback.
 */
package com.transsion.shopnc.member.account;

import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.member.CommonCallback;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.LogUtils;

import java.util.List;

public class SwitchAccountBiz implements ISwitchAccountBiz {
    private final static String TAG = SwitchAccountBiz.class.getSimpleName() + " ";
    @Override
    public void getSwitchAuthority(String imei, final CommonCallback<Boolean> callback) {
        String url = ApiUrl.getSwitchAccountsAuthUrl();
        url = url + "&imei=" + imei;
        HttpNetwork.asyncGet(url, new HttpCallback() {
            @Override
            public void onFailure(int statusCode, Exception e) {
                callback.onFailure(e);
            }

            @Override
            public void onSuccess(String result) {
                // Reads the bean from the "datas" field of the response. A missing bean or a
                // missing flag is reported as onSuccess(false), not as a failure, so callers see
                // "not allowed".
                SwitchAccountAuthBean bean = GXJsonUtils.getBeanFromJson(result,SwitchAccountAuthBean.class,"datas");
                if(bean!=null && bean.getCan_switch_account()!=null){
                    callback.onSuccess(bean.getCan_switch_account());
                }else if(bean == null || bean.getCan_switch_account()==null){
                    callback.onSuccess(false);
                }
            }
        });
    }

    @Override
    public List<Account4SwitchBean> getCacheAccounts(String filterStr) {
        // The filter string is handed through unchanged, and the returned list is passed back as
        // is.
        List<Account4SwitchBean> accounts = AccountsCacheUtil.getAccounts(filterStr);
        return accounts;
    }

    @Override
    public void deleteAccount(Account4SwitchBean model) {
        AccountsCacheUtil.deleteAccount(model);
        LogUtils.i(TAG, "deleteAccount() " + model.getUserName());
    }

    @Override
    public void addAccount(Account4SwitchBean model) {
        // Adding goes through saveAccountUpdateSaveTime, the same cache call that also updates the
        // account's save time. The user name is then logged under this class's tag.
        AccountsCacheUtil.saveAccountUpdateSaveTime(model);
        LogUtils.i(TAG, "addAccount() " + model.getUserName());
    }
}
