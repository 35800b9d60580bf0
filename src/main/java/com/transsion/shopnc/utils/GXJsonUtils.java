/*
 * Turns server JSON text into beans: org.json probes the structure for a wrapper key, then
 * fastjson binds the chosen part to the target class. Parse and binding failures are caught and
 * logged, so callers get null or false rather than an exception.
 */
package com.transsion.shopnc.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GXJsonUtils {
    private static final String TAG = "GXJsonUtils";

    /**
     * If the top-level object has keyName, only that value is bound; otherwise the whole text is
     * bound. Text that is not a JSON object fails in the JSONObject constructor and yields null.
     */
    public static <T> T getBeanFromJson(String httpResultString, Class<T> dataClass, String keyName) {
        T t = null;
        try {
            JSONObject jObj = new JSONObject(httpResultString);
            // 判断是否是按照datas格式去解析。
            if (jObj.has(keyName)) {// 如果包含，就按照data的方式去解析
                String jsonData = jObj.getString(keyName);
                t = JSON.parseObject(jsonData, dataClass);
            } else {// 否则，还是按照原始的方式。
                t = JSON.parseObject(httpResultString, dataClass);
            }
        } catch (Exception e) {
            Log.e(TAG, "JsonConvertException:" + e.toString());
        }
        return t;
    }

    public static <T> List<T> getListBeanFromJson(String httpResultString, Class<T> dataClass, String keyName) {
        List<T> t = null;

        try {
            JSONObject jObj;
            try {
                jObj = new JSONObject(httpResultString);
            } catch (JSONException notObject) {
                return JSON.parseArray(httpResultString, dataClass);
            }
            // The lookup order is keyName at top level, then keyName inside a datas object, then
            // the whole text. If datas exists but is not an object, getJSONObject throws and the
            // outer catch returns null without trying the last branch.
            if (jObj.has(keyName)) {// 方案1：为了处理datas的类型中，他的内容就是一个标准的数组结构。方便其他地方进行统一解析。
                String jsonData = jObj.getString(keyName);
                t = JSON.parseArray(jsonData, dataClass);
            } else if (jObj.has("datas")
                    && jObj.getJSONObject("datas").has(keyName)) {// 方案2：为了处理datas的类型中，他的内容还是不标准的kv结构。
                // 即如果datas是数组的时候，里面套一个key:value的结构。
                // 这时，取出对应的数组，然后解析
                String jsonData = jObj.getJSONObject("datas").getString(
                        keyName);
                // This branch handles {"datas":{"goods_list":[...]}} when keyName is "goods_list".
                t = JSON.parseArray(jsonData, dataClass);
            } else {// 方案1,2之外的，就按照直接解析的方法去做。
                t = JSON.parseArray(httpResultString, dataClass);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "JsonConvertException:" + e.toString());
        }
        return t;
    }

    /**
     * Returns the raw org.json value under keyName, which may be a String, Number, Boolean, nested
     * JSONObject or JSONArray, or JSONObject.NULL. It returns null when the key is absent or the
     * text is not an object.
     */
    public static Object getObject(String httpResultString, String keyName) {
        try {
            JSONObject jObj = new JSONObject(httpResultString);
            if (jObj.has(keyName))
                return jObj.get(keyName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A missing key, unparsable text or a value getBoolean rejects all give false, so false cannot
     * be told apart from absence.
     */
    public static Boolean getBooleanObject(String httpResultString, String keyName) {
        try {
            JSONObject jObj = new JSONObject(httpResultString);
            if (jObj.has(keyName))
                return jObj.getBoolean(keyName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static <T> List<T> getListBeanFromJson(String httpResultString, Class<T> clazz) {
        List<T> obj = null;
        try {
            obj = JSONArray.parseArray(httpResultString, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }


    public static String getJsonStrFromObject(Object beanObj) {
        return JSON.toJSONString(beanObj);
    }

    /**
     * 服务器返回的结果，可能含有错误，需要进行处理
     *
     * @param httpResultStr
     * @return true:包含error,
     */
    public static boolean containErrorParams(String httpResultStr) {
        // Returns true only when the top-level "datas" is an object containing "error". A missing
        // or non-object datas makes getJSONObject throw, which counts as no error:
        // {"datas":{"error":"x"}} gives true, and {"datas":[]} gives false.
        boolean hasError = false;
        try {
            JSONObject json = new JSONObject(httpResultStr);
            if (json.getJSONObject("datas").has("error")) {
                hasError = true;
            } else {
                hasError = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            hasError = false;
        }
        return hasError;
    }

}
