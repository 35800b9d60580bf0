/*
 * Picks the app's display language and stores it as a short code under the preference key
 * "egt-lang". It also pushes a chosen Locale into a Context's resources. getUserLocale is the
 * entry point: with no saved code it maps the system locale to Hindi, French, Swahili or English
 * and saves that code; otherwise getLocale maps the saved code back to a Locale. LOCALE_SYSTEM is
 * read once, when the class loads.
 */
package com.transsion.shopnc.env;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.transsion.shopnc.R;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;

import java.util.Locale;

public class LocaleUtils {

    /**
     * English
     */
    public static final Locale LOCALE_ENGLISH = Locale.ENGLISH;
    /**
     * Chinese
     */
    public static final Locale LOCALE_CHINESE = Locale.CHINESE;

    /**
     * 跟随系统
     */
    public static final Locale LOCALE_SYSTEM = getSysLocale();

    /**
     * Hindi
     */
    public static final Locale LOCALE_HINDI = new Locale("hi");

    /**
     * French, saved as "kt"
     */
    public static final Locale LOCALE_KT = new Locale("fr");

    /**
     * sw
     */
    public static final Locale LOCALE_SW = new Locale("sw");

    //得到语言
    public static Locale getUserLocale(Context pContext) {
        Locale locale;
        // An empty default means no language has been saved yet. Any saved value, even an unknown
        // code, takes the getLocale branch.
        String savedLanguage = GXSharedPrefeUtils.getSharedPreferencesString("egt-lang","");
        if(!TextUtils.isEmpty(savedLanguage)){
            locale = LocaleUtils.getLocale();
        }else {
            // 首次打开APP时获取语言，并保存之
            locale = getSysLocale();
            if (locale != null)
            {
                // Only the language part is compared, so fr_CA still matches "fr". Each branch
                // saves the code that getLocale reads back: "in", "kt", "sw" or "en".
                if(locale.getLanguage().equals("hi"))
                {
                    locale = LOCALE_HINDI;
                    GXSharedPrefeUtils.putSharedPreferencesString("egt-lang", "in");
                }
                else if(locale.getLanguage().equals("fr"))
                {
                    locale = LOCALE_KT;
                    GXSharedPrefeUtils.putSharedPreferencesString("egt-lang", "kt");
                }
                else if(locale.getLanguage().equals("sw"))
                {
                    locale = LOCALE_SW;
                    GXSharedPrefeUtils.putSharedPreferencesString("egt-lang", "sw");
                }else {
                    locale = Locale.ENGLISH;
                    GXSharedPrefeUtils.putSharedPreferencesString("egt-lang","en" );
                }
            }else {
                // Nothing is saved here, so the next call detects the system locale again.
                locale = Locale.ENGLISH;
            }
        }
        return locale;
    }



    /**
     * With nothing saved, the "en" default gives English. A saved code other than the four known
     * ones leaves the result null.
     */
    public static Locale getLocale(){
        Locale locale = null;
        String language = GXSharedPrefeUtils.getSharedPreferencesString("egt-lang", "en");
        if (language.equals("in"))
        {
            locale = LocaleUtils.LOCALE_HINDI;
        }else if (language.equals("en"))
        {
            locale = Locale.ENGLISH;
        }else if (language.equals("kt")){
            locale = LocaleUtils.LOCALE_KT;
        }else if (language.equals("sw")){
            locale = LocaleUtils.LOCALE_SW;
        }

        return locale;
    }


    public static Locale getCurrentLocale(Context pContext) {
        Locale _Locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the configuration holds a locale list, and its first entry is the
            // primary locale.
            _Locale = pContext.getResources().getConfiguration().getLocales().get(0);
        } else {
            _Locale = pContext.getResources().getConfiguration().locale;
        }
        return _Locale;
    }

    public static String getCurrentLanguageByLocale(Locale locale){
        String currentLanguage ;
        // Matching uses Locale.equals, so fr_FR does not equal LOCALE_KT. LOCALE_SYSTEM is tested
        // first, so a locale equal to the system locale captured at class load gets the
        // follow-system label even if it also equals a later constant. Unmatched locales get the
        // English label.
        if (locale.equals(LOCALE_SYSTEM)) {
            currentLanguage = PriceUtil.getStringByid(R.string.follow_sys);
        } else if (locale.equals(LOCALE_CHINESE)) {
            currentLanguage = PriceUtil.getStringByid(R.string.chinese);
        } else if (locale.equals(LOCALE_ENGLISH)) {
            currentLanguage = PriceUtil.getStringByid(R.string.english);
        } else if (locale.equals(LOCALE_HINDI)) {
            currentLanguage = PriceUtil.getStringByid(R.string.hindi);
        } else if (locale.equals(LOCALE_KT)) {
            currentLanguage = PriceUtil.getStringByid(R.string.french);
        } else if (locale.equals(LOCALE_SW)) {
            currentLanguage = PriceUtil.getStringByid(R.string.kiswahili);
        } else {
            currentLanguage = PriceUtil.getStringByid(R.string.english);
        }
        return currentLanguage;
    }

    //得到当前系统语言
    public static Locale getSysLocale() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the primary entry of the default LocaleList is used.
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        return locale;
    }

    public static void updateLocale(Context pContext, Locale pNewUserLocale) {
        Configuration _Configuration = pContext.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // setLocale exists from API 17, and older versions assign the public field.
            _Configuration.setLocale(pNewUserLocale);
        } else {
            _Configuration.locale = pNewUserLocale;
        }
        // 在原始的context上更新资源配置
        DisplayMetrics _DisplayMetrics = pContext.getResources().getDisplayMetrics();
        // The change is written into this Context's resources, so strings loaded from them
        // afterwards use the new locale.
        pContext.getResources().updateConfiguration(_Configuration, _DisplayMetrics);
    }





}
