// Stand-in for ZBLibrary's JSON helper, written from the app's calls; parsing is done by the served fastjson.
package zuo.biao.library.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** fastjson calls that answer null instead of throwing on text that does not parse. */
public class JSON {
    private static final String TAG = "JSON";

    public static JSONObject parseObject(String json) {
        try {
            return com.alibaba.fastjson.JSON.parseObject(json);
        } catch (Exception e) {
            Log.e(TAG, "parseObject: " + e.getMessage());
            return null;
        }
    }

    /** json is JSON text or an object (e.g. a JSONObject) to convert. */
    public static <T> T parseObject(Object json, Class<T> clazz) {
        try {
            return com.alibaba.fastjson.JSON.parseObject(json instanceof String ? (String) json : toJSONString(json), clazz);
        } catch (Exception e) {
            Log.e(TAG, "parseObject: " + e.getMessage());
            return null;
        }
    }

    public static JSONArray parseArray(String json) {
        try {
            return com.alibaba.fastjson.JSON.parseArray(json);
        } catch (Exception e) {
            Log.e(TAG, "parseArray: " + e.getMessage());
            return null;
        }
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        try {
            return com.alibaba.fastjson.JSON.parseArray(json, clazz);
        } catch (Exception e) {
            Log.e(TAG, "parseArray: " + e.getMessage());
            return null;
        }
    }

    public static String toJSONString(Object o) {
        return com.alibaba.fastjson.JSON.toJSONString(o);
    }

    public static JSONObject nullToEmpty(JSONObject o) {
        return o == null ? new JSONObject() : o;
    }

    public static JSONArray nullToEmpty(JSONArray a) {
        return a == null ? new JSONArray() : a;
    }
}
