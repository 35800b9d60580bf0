/*
 * Formats a double to a fixed number of decimals and turns text into a double, giving back 0 or a
 * caller default instead of throwing when the text is empty or not a number.
 */
package com.transsion.shopnc.utils;

import android.text.TextUtils;

/**
 * 保留几位小数
 */

public class GXDoubleUtils {


    /**
     * @param value            12345.1,需要处理的double值，
     * @param saveLengthDigit  2,保留的小数位数，如2，就是保留2位
     * @return
     */
    public static String parseDoubleToStr(double value,int saveLengthDigit){
        // Builds a pattern such as "%.2f", so 12345.1 with 2 becomes "12345.10"; rounding and the
        // decimal mark follow String.format and the default locale.
        return String.format("%."+saveLengthDigit+"f",value);
    }

    /**
     * 转换double数值
     * 把string转换成double数值
     * 注意：转换失败，就返回double.0，并不是抛出异常
     */
    public static double getDoubleValue(String value){
        double retunrValue = 0;
        // A null or "" value returns 0 without parsing; text such as "abc" also ends as 0 because
        // the exception is swallowed.
        if (!TextUtils.isEmpty(value)){
            try{
                retunrValue = Double.parseDouble(value);
            }catch (Exception e){

            }
        }
        return retunrValue;
    }

    /**
     * 注意，在交易业务中，肯定是要保证精度的。可以用string进行转换。
     * @param valueStr
     * @param defValue
     * @return
     */
    public static double getDoubleValue(String valueStr,double defValue){
        if (TextUtils.isEmpty(valueStr)){
            return defValue;
        }else{
            try {
                return Double.parseDouble(valueStr);
            } catch (NumberFormatException ex) {

            } catch (Exception ex) {

            }
            // Reached only when parsing failed; for example, "1,5" returns defValue.
            return defValue;
        }
    }

}
