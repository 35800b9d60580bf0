package com.transsion.shopnc.utils;

import java.util.regex.Pattern;

/**
 * Text checks of the account forms.
 */
public class GXTextUtils {
    private static final Pattern CHAR_NUMBER_SPACE_LINE = Pattern.compile("^[A-Za-z0-9_ ]+$");
    private static final Pattern CHAR_NUMBER_LINE = Pattern.compile("^[A-Za-z0-9_]+$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * The text, or "" for null.
     */
    public static String getText(String text) {
        return text == null ? "" : text;
    }

    /**
     * The text with its ends trimmed and each run of blanks inside made one space.
     */
    public static String getTextWithRule(String text) {
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }

    /**
     * Letters, digits, spaces and underscores only.
     */
    public static boolean isCharAndNumberAndSpaceAndLine(String text) {
        return text != null && CHAR_NUMBER_SPACE_LINE.matcher(text).matches();
    }

    /**
     * Letters, digits and underscores only, no spaces.
     */
    public static boolean isCharAndNumberNoSpaceAndLine(String text) {
        return text != null && CHAR_NUMBER_LINE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }
}
