// Stand-in for ZBLibrary's string helper, written from the app's calls.
package zuo.biao.library.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.Locale;

/** Null-safe text of strings, numbers and text views. isEmpty keeps the trimmed text it checked for getCurrentString. */
public class StringUtil {
    private static String currentString = "";

    private static String text(Object o) {
        return o == null ? "" : o instanceof TextView ? ((TextView) o).getText().toString() : o.toString();
    }

    public static String get(Object o) {
        return text(o);
    }

    /** The items joined with commas, e.g. ids "3,5,8". */
    public static String get(Object[] items) {
        StringBuilder s = new StringBuilder();
        for (Object o : items == null ? new Object[0] : items) s.append(s.length() > 0 ? "," : "").append(text(o));
        return s.toString();
    }

    public static String trim(Object o) {
        return text(o).trim();
    }

    public static boolean isEmpty(Object o) {
        currentString = trim(o);
        return currentString.isEmpty();
    }

    public static String getCurrentString() {
        return currentString;
    }

    public static int length(TextView tv, boolean trim) {
        return (trim ? trim(tv) : text(tv)).length();
    }

    public static String getPrice(double price) {
        return String.format(Locale.US, "%.2f", price);
    }

    /** The text after a leading picture, e.g. a promotion tag before a goods name. */
    public static CharSequence getSpannedString(Context context, String text, int drawableRes) {
        SpannableString s = new SpannableString("  " + text(text));
        s.setSpan(new ImageSpan(context, drawableRes), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /** Shows the hint in its own text size, whatever size the typed text has. */
    public static void setHintTextSize(TextView tv, String hint, int sizeSp) {
        SpannableString s = new SpannableString(text(hint));
        s.setSpan(new AbsoluteSizeSpan(sizeSp, true), 0, s.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setHint(new SpannedString(s));
    }

    public static void setHintTextViewSize(TextView tv, String hint, int sizeSp) {
        setHintTextSize(tv, hint, sizeSp);
    }
}
