/*
 * Keeps remembered accounts in a static HashSet, loaded lazily from one SharedPreferences JSON
 * entry. Every mutation writes the whole set back. Because Account4SwitchBean equality uses only
 * the user name, the set holds one entry per user name. getAccounts filters and sorts into a
 * single shared list that each call refills.
 */
package com.transsion.shopnc.member.account;

import com.alibaba.fastjson.JSON;
import com.transsion.shopnc.utils.GXExceptionUtil;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 *  本机账户本地存储帮助类
 */

public class AccountsCacheUtil {

    private static final String TAG = String.valueOf(AccountsCacheUtil.class.getSimpleName() + " ");
    private static final String SP_KEY = "AccountsCacheUtil-forSwitchAccounts";
    /**
     * This set is filled only when empty, so an empty store is read again on every call.
     */
    private static HashSet<Account4SwitchBean> accountsSet = new HashSet<>();
    /**
     * Each getAccounts call clears and reuses this list, so lists returned earlier change too.
     */
    private static List<Account4SwitchBean> filterAccounts = new ArrayList<>();

    public static HashSet<Account4SwitchBean> getAccountsSet() {
        return accountsSet;
    }

    public static List<Account4SwitchBean> getAccounts(String filterKeyWord) {
        filterAccounts.clear();
        if (accountsSet.isEmpty()) {
            getAccountsFromLocal();
        }

        for (Account4SwitchBean contactsBean : accountsSet) {
            // A null or empty keyword returns every account.
            if (filterKeyWord != null && !filterKeyWord.equals("")) {
                if (contactsBean.contains(filterKeyWord)) {
                    filterAccounts.add(contactsBean);
                }
            } else {
                filterAccounts.add(contactsBean);
            }
        }

        /**
         * 按首字符排序，'#'在最后面。同字符情况进行字符级别比较排序。
         */
        Collections.sort(filterAccounts, new Comparator<Account4SwitchBean>() {
            @Override
            public int compare(Account4SwitchBean o1, Account4SwitchBean o2) {
                return o1.compareTo(o2);
            }
        });

        // The caller receives the shared list itself.
        return filterAccounts;
    }

    public static void deleteAccount(Account4SwitchBean account) {

        if (accountsSet.isEmpty()) {
            getAccountsFromLocal();
        }

        // Removal matches by user name only.
        accountsSet.remove(account);
        saveAccountsToLocal();
    }

    /**
     * 存在就替换（保留原保存时间），不存在就添加！
     *
     * @param account
     */
    public static void saveAccountNotUpdateSaveTime(Account4SwitchBean account) {
        if (accountsSet.isEmpty()) {
            getAccountsFromLocal();
        }

        // A new account gets the current time. An existing entry with the same name and a non-zero
        // save time passes that time on.
        account.setSaveTime(System.currentTimeMillis());

        for (Account4SwitchBean a : accountsSet) {
            if (a.equals(account)) {
                if (a.getSaveTime()!=0) {
                    account.setSaveTime(a.getSaveTime());
                }
            }
        }

        // HashSet.add keeps an equal existing element, so the old entry is removed first. That way
        // the new shop, password and time are stored.
        accountsSet.remove(account);
        accountsSet.add(account);

        saveAccountsToLocal();
    }

    /**
     * 新增或保存时更新保存时间
     *
     * @param account
     */
    public static void saveAccountUpdateSaveTime(Account4SwitchBean account) {
        if (accountsSet.isEmpty()) {
            getAccountsFromLocal();
        }

        // Unlike saveAccountNotUpdateSaveTime, this always stamps the current time.
        account.setSaveTime(System.currentTimeMillis());
        accountsSet.remove(account);
        accountsSet.add(account);

        saveAccountsToLocal();
    }

    private static void getAccountsFromLocal() {
        String string = GXSharedPrefeUtils.getSharedPreferencesString(SP_KEY);
        List<Account4SwitchBean> accountsTemp = null;
        try {
            // Parse failures are handled, and they leave the set unchanged.
            accountsTemp = JSON.parseArray(string, Account4SwitchBean.class);
        } catch (Exception e) {
            GXExceptionUtil.handle(e);
        }

        if (accountsTemp != null) {
            for (Account4SwitchBean account : accountsTemp) {
                /**
                 * 补全反序列化后缺失的缩写和首字符
                 */
                account.ifSomeThingIsNull();
                // Entries with the same user name collapse, and the first one is kept.
                accountsSet.add(account);
            }
        }

        LogUtils.i(TAG, "getAccountsFromLocal(): " + accountsSet.size());
    }

    private static void saveAccountsToLocal() {
        // The set is serialized in HashSet iteration order. The order is restored later by
        // getAccounts sorting.
        String string = JSON.toJSONString(accountsSet);
        GXSharedPrefeUtils.putSharedPreferencesString(SP_KEY, string);

        LogUtils.i(TAG, "saveAccountsToLocal(): " + accountsSet.size());
    }
}
