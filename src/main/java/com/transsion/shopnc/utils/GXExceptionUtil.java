/*
 * Sends caught exceptions to one place, where their stack trace is printed.
 */
package com.transsion.shopnc.utils;

/**
 * 这里方便进行集中的处理异常。
 */

public class GXExceptionUtil {

    public static void handle(Exception e){
        e.printStackTrace();

    }
}
