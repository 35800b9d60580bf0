/*
 * Holds one payment method of a profile: its medium, an optional list of target strings and the
 * input fields parsed as PaymentInput children.
 */
package mirabex.payment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentMethod extends JsonModel {
    private String paymentMedium;
    private ArrayList<String> targets = new ArrayList<>();
    private ArrayList<PaymentInput> inputInfos = new ArrayList<>();

    @Override
    protected void parseFields(String path, JSONObject jsonObject) throws JSONException {
        paymentMedium = jsonObject.getString("paymentMedium");
        // target is optional and not in requiredKeys, so when it is absent the list stays empty.
        if (jsonObject.has("target")) {
            JSONArray targetArray = jsonObject.getJSONArray("target");
            for (int i = 0; i < targetArray.length(); i++) {
                targets.add(targetArray.getString(i));
            }
        }
        // Required; each element is parsed at this method's path plus "->inputInfo".
        parseList(jsonObject, "inputInfo", inputInfos, PaymentInput.class);
    }

    @Override
    protected String[] requiredKeys() {
        return new String[] {"paymentMedium", "inputInfo"};
    }

    public ArrayList<PaymentInput> getInputInfos() {
        return inputInfos;
    }
}
