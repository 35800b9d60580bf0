/*
 * Holds the currency code and its min and max limits for one profile entry, all kept as strings.
 */
package mirabex.payment;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrencyInfo extends JsonModel {
    private String currency;
    private String min;
    private String max;

    @Override
    protected void parseFields(String path, JSONObject jsonObject) throws JSONException {
        currency = jsonObject.getString("currency");
        min = jsonObject.getString("min");
        max = jsonObject.getString("max");
    }

    @Override
    protected String[] requiredKeys() {
        // These keys are checked before parseFields. Reached through PaymentConfig.parseJson, a
        // missing key fails with a message like "no key: ->profiles->currencyInfo->max".
        return new String[] {"currency", "min", "max"};
    }

    public String getCurrency() {
        return currency;
    }

    public String getMax() {
        return max;
    }

    public String getMin() {
        return min;
    }
}
