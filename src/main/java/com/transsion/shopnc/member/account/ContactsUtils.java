package com.transsion.shopnc.member.account;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Sort keys for the saved accounts list.
 */
public class ContactsUtils {

    /**
     * The upper-cased name when it starts with a Latin letter, otherwise the name behind a "#", so
     * such names sort last under the "#" index. An empty name gives "#".
     */
    public static String getAbbreviation(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        char first = Character.toUpperCase(name.charAt(0));
        return first >= 'A' && first <= 'Z' ? name.toUpperCase(Locale.ENGLISH) : "#" + name;
    }
}
