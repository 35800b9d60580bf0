/*
 * Models one profile, the pairing of a country code with a provider id. It also carries a version,
 * digest, supported SDK string and three child lists for currency limits, currency conversions and
 * payment methods. PaymentConfig uses countryCode and spId to link profiles to countries and
 * providers and to look them up in findProfile.
 */
package mirabex.payment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileInfo extends JsonModel {
    private long profileId;
    private long version;
    private long spId;
    private String countryCode;

    private String supportSdk;
    private String digest;

    private ArrayList<CurrencyInfo> currencyInfos = new ArrayList<>();
    private ArrayList<CurrencyConverter> currencyTransfers = new ArrayList<>();
    private ArrayList<PaymentMethod> paymentMethods = new ArrayList<>();


    @Override
    protected void parseFields(String path, JSONObject jsonObject) throws JSONException {
        // The JSON key is id, stored as profileId.
        profileId = jsonObject.getLong("id");
        version = jsonObject.getLong("version");
        spId = jsonObject.getLong("spId");
        countryCode = jsonObject.getString("countryCode");
        supportSdk = jsonObject.getString("supportSdk");
        digest = jsonObject.getString("digest");

        // Each child list is parsed under this profile's path, e.g. "->profiles->paymentsInfo".
        parseList(jsonObject, "currencyInfo", currencyInfos, CurrencyInfo.class);

        parseList(jsonObject, "currencyTransfer", currencyTransfers, CurrencyConverter.class);
        parseList(jsonObject, "paymentsInfo", paymentMethods, PaymentMethod.class);
    }

    @Override
    protected String[] requiredKeys() {
        return new String[] {"id", "version", "spId", "countryCode", "supportSdk", "digest", "currencyInfo", "currencyTransfer", "paymentsInfo"};
    }

    public String getCountryCode() {
        return countryCode;
    }

    public long getSpId() {
        return spId;
    }

    public long getProfileId() {
        return profileId;
    }

    public String getDigest() {
        return digest;
    }

    public ArrayList<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    /**
     * Exact, case-sensitive match on the currency code; returns the first match, or null when none
     * matches.
     */
    public CurrencyInfo findCurrencyInfo(String countryCurrency) {
        for (CurrencyInfo item : currencyInfos) {
            if (item.getCurrency().equals(countryCurrency)) {
                return item;
            }
        }
        return null;
    }
}
