package com.transsion.shopnc.env;

import android.content.Context;

import com.transsion.shopnc.utils.Utils;

import java.math.BigDecimal;

public class PriceUtil {

    public static String getDecimalDisplay(double parseDouble) {
        if (Config.isCoteUrl()||Config.isUgUrl()) {   //ug 和 cote 版本的   不需要小数 四舍五入取整数
            // The value is rounded half up and written in plain form, without an exponent.
            // Only the integer part is kept. Example: 12.5 gives "13", and 12.4
            // gives "12".
            String [] stringArr = new BigDecimal(parseDouble).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString().split("\\.");
            return  stringArr.length > 1 ? stringArr[0] : new BigDecimal(parseDouble).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
        } else {   //其他版本 的  由 Utils.as2point 格式化
            return Utils.as2point(parseDouble);
        }
    }

    public static String getDecimalDisplay(String price) {


        if (Config.isCoteUrl()||Config.isUgUrl()) {   //ug 和 cote 版本的   不需要小数 四舍五入取整数
            // new BigDecimal(price) throws NumberFormatException for non-numeric text such as "".
            // Example: "12.5" gives "13".
            String [] stringArr = new BigDecimal(price).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString().split("\\.");
            return  stringArr.length > 1 ? stringArr[0] : new BigDecimal(price).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
        } else {   //其他版本 的  由 Utils.as2point 格式化
            return Utils.as2point(price);
        }
    }


    public static String getPriceDisplay(Context context,double  parseDouble) {
        if (Config.isCoteUrl()||Config.isUgUrl()) {   //ug 和 cote 版本的   不需要小数 直接截断取整数
            // A cast truncates toward zero and does not round. Example: 12.9 gives "12", and -1.5
            // gives "-1". The context is not used.
            return  "" + (int) parseDouble;
        } else {   //其他版本 的  由 Utils.as2point 格式化
            return Utils.as2point(parseDouble);
        }
    }
    public static String getPriceDisplay(double parseDouble) {
        return getPriceDisplay(null, parseDouble);
    }

    public static String getPriceDisplay(Context context, String price) {
        if (Config.isCoteUrl()||Config.isUgUrl()) {   //ug 和 cote 版本的   不需要小数 直接截断取整数
            // Keeps the text before the first dot unchanged, with no parsing. Example: "12.99"
            // gives "12". A null price throws.
            String[] split = price.split("\\.");
            return split.length > 1 ? split[0] : String.valueOf(price);
        } else {   //其他版本 的  由 Utils.as2point 格式化
            return Utils.as2point(price);
        }
    }

    public static String getPriceDisplay(String price) {
        return getPriceDisplay(null, price);
    }

    public static String getStringByid(int redId){
        return  getStringByid(null,redId);
    }

    public static String getStringByid(Context pContext,int redId) {
        // A null context falls back to the application from ShopApplicationLike. That application
        // must therefore exist before strings are looked up this way.
        if (pContext == null ){
            pContext = ShopApplicationLike.getInstance().getApplication();
        }
        return pContext.getResources().getString(redId);
    }



}
