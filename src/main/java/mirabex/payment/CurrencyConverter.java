/*
 * Holds one currency conversion entry of a profile as three strings: source, target and converter.
 * Each key is listed as required, so a missing one fails parsing with its path.
 */
package mirabex.payment;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrencyConverter extends JsonModel {
    private String source;
    private String target;
    private String converter;

    @Override
    protected void parseFields(String path, JSONObject jsonObject) throws JSONException {
        source = jsonObject.getString("source");
        target = jsonObject.getString("target");
        converter = jsonObject.getString("converter");
    }

    @Override
    protected String[] requiredKeys() {
        return new String[] {"source", "target", "converter"};
    }
}
