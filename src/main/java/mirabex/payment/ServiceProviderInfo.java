/*
 * Models one payment service provider: id, names, logo and client parameters such as payment and
 * query URLs and polling rounds. clientParameters arrives as an array of single-entry objects that
 * parseClientParameters folds into fields and then validates. The URLs must be non-empty, and the
 * three round values must have been set. The round and overtime fields start at Integer.MIN_VALUE
 * so checkInt can tell a missing value from a real one.
 */
package mirabex.payment;

import com.transsion.mirabex.activity.RecyclingImageView;
import com.transsion.mirabex.utils.ImageLoader;
import com.transsion.mirabex.utils.LogHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceProviderInfo extends JsonModel {
    private String paymentUrl = "";
    private String queryUrl = "";
    /**
     * Integer.MIN_VALUE marks a value not yet read; checkInt rejects it after parsing.
     */
    public int roundStart = Integer.MIN_VALUE;
    public int roundInterval = Integer.MIN_VALUE;
    public int roundMax = Integer.MIN_VALUE;
    public long payOvertime = Integer.MIN_VALUE;

    private long providerId;

    private String spName;
    private String spLogo;
    private String spAlias;

    @Override
    protected void parseFields(String path, JSONObject jsonObject) throws JSONException {
        // The JSON key id is stored as providerId, which findServiceProvider matches against
        // profile spId values.
        providerId = jsonObject.getLong("id");
        spName = jsonObject.getString("spName");
        spLogo = jsonObject.getString("spLogo");
        spAlias = jsonObject.getString("spAlias");
        parseClientParameters(jsonObject.getJSONArray("clientParameters"));
    }

    private void parseClientParameters(JSONArray array) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            // Only the first key of each element is read, e.g. {"roundMax": 5} sets roundMax to 5.
            String key = item.keys().next();
            switch (key) {
                case "paymentUrl":
                    paymentUrl = item.getString(key);
                    break;
                case "queryUrl":
                    queryUrl = item.getString(key);
                    break;
                case "roundStart":
                    roundStart = item.getInt(key);
                    break;
                case "roundInterval":
                    roundInterval = item.getInt(key);
                    break;
                case "roundMax":
                    roundMax = item.getInt(key);
                    break;
                case "payOvertime":
                    payOvertime = item.getLong("payOvertime");
                    break;
                default:
                    // Unknown keys are logged and skipped.
                    LogHolder.logger.e(key + "is not handled in SpInfo");
            }
        }
        // These checks run after the loop, so order in the array does not matter. A missing or
        // empty URL, or an unset round value, fails with a message like "no int key:
        // ->supportedSp->roundMax".
        checkString(paymentUrl, "paymentUrl");
        checkString(queryUrl, "queryUrl");
        checkInt(roundStart, "roundStart");
        checkInt(roundInterval, "roundInterval");
        checkInt(roundMax, "roundMax");
    }

    @Override
    protected String[] requiredKeys() {
        return new String[] {"id", "spName", "clientParameters", "spLogo", "spAlias"};
    }

    public long getProviderId() {
        return providerId;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public String getQueryUrl() {
        return queryUrl;
    }

    public int getRoundInterval() {
        return roundInterval;
    }

    public int getRoundMax() {
        return roundMax;
    }

    public int getRoundStart() {
        return roundStart;
    }

    public String getSpName() {
        return spName;
    }

    public String getSpAlias() {
        return spAlias;
    }

    public void loadLogo(final RecyclingImageView ivLogo) {
        ImageLoader.getInstance().display(ivLogo, spLogo);
    }
}
