/*
 * Looks up string resources by id and returns "" instead of throwing.
 */
package com.transsion.shopnc.utils;

import android.content.Context;

/**
 * Description: 资源工具类，通过此类直接调用相关方法来获取文本资源。
 */
public class GXResource {

    /**
     * 描述：此方法是通过id解析String资源
     */
    public static String getString(Context mCon, int strId) {
        String strResouces = "";
        try {
            // An unknown id (Resources.NotFoundException) or a null context is caught, which
            // leaves "".
            strResouces = mCon.getResources().getString(strId);
        } catch (Exception e) {

        }
        return strResouces;

    }

}
