/*
 * Base for models parsed from org.json objects, each reporting errors with a path of keys from the
 * root. parseJson starts at an empty path. parse stores the path, verifies every key from
 * requiredKeys, then calls the subclass's parseFields. parseFields uses parseList to build child
 * models whose path is the parent's path plus "->" and the list key. Failures surface as
 * JSONException, which parseJson turns into its returned message.
 */
package mirabex.payment;

import android.text.TextUtils;

import com.transsion.core.CoreUtil;
import com.transsion.mirabex.utils.LogHolder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonModel {
    private String path = "";

    /**
     * Returns an empty string on success and the exception message on failure, so callers test the
     * result for emptiness.
     */
    public String parseJson(String jsonStr) {
        String errorMsg = "";
        try {
            parse("", new JSONObject(jsonStr));
        } catch (JSONException e) {
            errorMsg = e.getMessage();
            if (CoreUtil.isDebug()) {
                LogHolder.logger.e(errorMsg);
            }
            e.printStackTrace();
        }
        return errorMsg;
    }

    /**
     * Clears destList first, then creates each element through the class's no-argument constructor
     * and parses it at this model's path plus "->" and the key.
     */
    public <T> void parseList(JSONObject jsonObject, String key, ArrayList<T> destList, Class<T> clazz) throws JSONException {
        JSONArray array = jsonObject.getJSONArray(key);
        destList.clear();
        try {
            for (int i = 0; i < array.length(); i++) {
                JsonModel model = (JsonModel)clazz.newInstance();
                model.parse(path + "->" + key, array.getJSONObject(i));
                destList.add((T)model);
            }
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
    }

    private void checkRequiredKeys(JSONObject json) throws JSONException {
        for (String key : requiredKeys()) {
            if (!json.has(key)) {
                LogHolder.logger.json(json.toString());
                throw new JSONException("no key: " + path + "->" + key);
            }
        }
    }

    protected void checkString(String value, String key) throws JSONException {
        if (TextUtils.isEmpty(value)) {
            throw new JSONException("no string key: " + path + "->" + key);
        }
    }
    /**
     * Integer.MIN_VALUE is the never-set marker, matching the initial values in
     * ServiceProviderInfo.
     */
    void checkInt(int value, String key) throws JSONException {
        if (value == Integer.MIN_VALUE) {
            throw new JSONException("no int key: " + path + "->" + key);
        }
    }

    void parse(String path, JSONObject jsonObject) throws JSONException {
        this.path = path;
        // check required fields before parse fields.
        checkRequiredKeys(jsonObject);
        parseFields(path, jsonObject);
    }

    protected abstract void parseFields(String path, JSONObject jsonObject) throws JSONException;

    protected abstract String[] requiredKeys();
}
