/*
 * Recognises web URLs of pages the app also has natively, by substring checks on fixed H5 paths,
 * and maps them to page indexes, with 404 meaning no such page.
 */
package com.transsion.shopnc.env.h5;

import android.text.TextUtils;

public class OriginalPageConfigs {
    public static final int OririnalPageHome = 0;
    public static final int OririnalPageQuotation = 1;
    public static final int OririnalPageCategory = 2;
    public static final int OririnalPageCartList = 3;
    public static final int OririnalPageMember = 4;
    public static final int OririnalPageLogin = 5;
    public static final int OririnalPageNotExit = 404;

    /**
     * Checks run in order and the first match wins, so any URL containing /index.html counts as
     * home even if it holds another path: .../wap/index.html gives 0, .../tmpl/cart_list.html?x=1
     * gives 3, and null, empty or unknown URLs give 404.
     */
    public static int getOriginalPageIndex(String webUrl) {
        int index = OririnalPageNotExit;
        if (!TextUtils.isEmpty(webUrl)) {
            if (webUrl.contains("/index.html")) {
                index = OririnalPageHome;
            } else if (webUrl.contains("/tmpl/member/quotation.html")) {
                index = OririnalPageQuotation;
            } else if (webUrl.contains("/tmpl/product_first_categroy.html")) {
                index = OririnalPageCategory;
            } else if (webUrl.contains("/tmpl/cart_list.html")) {
                index = OririnalPageCartList;
            } else if (webUrl.contains("/tmpl/member/member.html")) {
                index = OririnalPageMember;
            } else if (webUrl.contains("/tmpl/member/login.html") || webUrl.contains("/wap/e/#/login")) {
                index = OririnalPageLogin;
            }
        }

        return index;
    }

    /**
     * Null-safe; matches the same two login paths as the login index.
     */
    public static boolean isLoginUrl(String webUrl) {
        return webUrl != null && (webUrl.contains("/tmpl/member/login.html") || webUrl.contains("/wap/e/#/login"));
    }

    /**
     * True for exactly the URLs for which getOriginalPageIndex returns something other than 404,
     * since both test the same seven paths.
     */
    public static boolean isOriginalPage(String webUrl) {
        return !TextUtils.isEmpty(webUrl) && (webUrl.contains("/index.html")
                || webUrl.contains("/tmpl/member/quotation.html")
                || webUrl.contains("/tmpl/product_first_categroy.html")
                || webUrl.contains("/tmpl/cart_list.html")
                || webUrl.contains("/tmpl/member/member.html")
                || webUrl.contains("/tmpl/member/login.html") || webUrl.contains("/wap/e/#/login"));
    }
}
