package com.transsion.shopnc.env;

import android.app.Application;
import android.content.Context;

/**
 * 获取Application 的上下文。
 * 方便  lib 层 获取  application context .
 */
public class ShopApplicationContext {
    /**
     * Both fields stay null until some code assigns them, so readers must allow for null.
     */
    public static Context context = null;
    public static Application application = null;
}
