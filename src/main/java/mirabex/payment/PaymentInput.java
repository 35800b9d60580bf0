/*
 * Describes one input field of a payment method: its name plus a tips text, a validation regex and
 * a hint taken from a key/value params array.
 */
package mirabex.payment;

import com.transsion.mirabex.utils.LogHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentInput extends JsonModel {
    private String name;
    private String tips;
    private String regex;
    private String hint;

    public String getName() {
        return name;
    }

    public String getHint() {
        return hint;
    }

    public String getRegex() {
        return regex;
    }

    public String getTips() {
        return tips;
    }

    @Override
    protected void parseFields(String path, JSONObject jsonObject) throws JSONException {
        name = jsonObject.getString("name");
        parseParams(jsonObject.getJSONArray("params"));
    }

    /**
     * Each param is an object like {"key": "Hint", "value": "..."}; a repeated key overwrites the
     * earlier value, and unknown keys are only logged.
     */
    private void parseParams(JSONArray array) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            String key = item.getString("key");
            switch (key) {
                case "Tips":
                    tips = item.getString("value");
                    break;
                case "Reg":
                    regex = item.getString("value");
                    break;
                case "Hint":
                    hint = item.getString("value");
                    break;
                default:
                    LogHolder.logger.e(key + " is not handled in SpInfo");
                    break;
            }
        }
        // These checks run after the loop, so Tips, Reg and Hint must all have appeared with
        // non-empty values. Otherwise parsing fails with the path, e.g. "no string key:
        // ->profiles->paymentsInfo->inputInfo->Reg".
        checkString(tips, "Tips");
        checkString(regex, "Reg");
        checkString(hint, "Hint");
    }

    @Override
    protected String[] requiredKeys() {
        return new String[] {"name", "params"};
    }


}
