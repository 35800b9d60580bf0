/*
 * Root of the payment configuration. It parses the provider, country and profile lists plus
 * product info, then ties them together. Countries without any profile are dropped, and each
 * profile adds its provider to the matching country, so getCountries yields only countries that
 * have profiles. The find methods scan their lists in order and return the first match or null.
 */
package mirabex.payment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentConfig extends JsonModel {
    ArrayList<CountryInfo> countries = new ArrayList<>();
    ArrayList<ServiceProviderInfo> serviceProviders = new ArrayList<>();
    ArrayList<ProfileInfo> profiles = new ArrayList<>();

    ProductInfo productInfo = new ProductInfo();

    @Override
    protected void parseFields(String path, JSONObject jsonObject) throws JSONException {
        // Profiles are parsed into a scratch list first; an empty profiles array returns before
        // any other list or the product info is filled.
        ArrayList<ProfileInfo> tmp = new ArrayList<>();
        parseList(jsonObject, "profiles", tmp, ProfileInfo.class);
        if (tmp.size() == 0) return;
        // Providers and countries must be parsed before the linking loops below, which look them
        // up.
        parseList(jsonObject, "supportedSp", serviceProviders, ServiceProviderInfo.class);
        parseList(jsonObject, "supportedCountries", countries, CountryInfo.class);
        parseList(jsonObject, "profiles", profiles, ProfileInfo.class);
        // The product info is parsed with its own root path "cpInfo", so its errors read like "no
        // key: cpInfo->logoUrl".
        productInfo.parse("cpInfo", jsonObject.getJSONObject("cpInfo"));

        // remove if a country has no profile.
        for (int i = countries.size() - 1; i >= 0; i--) {
            // The loop walks backwards so removing an entry does not shift unvisited ones; e.g.
            // countries A, B, C with profiles only for A and C leave A and C.
            boolean found = false;
            for (ProfileInfo item : profiles) {
                if (item.getCountryCode().equals(countries.get(i).getCountryCode())) found = true;
            }
            if (!found) countries.remove(i);
        }

        // add SP to CountryInfo.
        for (ProfileInfo item : profiles) {
            // A profile whose country is not in the list is skipped.
            CountryInfo info = findCountryByCode(item.getCountryCode());
            if (info != null) info.addServiceProvider(findServiceProvider(item.getSpId()));
        }
    }

    @Override
    protected final String[] requiredKeys() {
        return new String[] {"supportedSp", "supportedCountries", "cpInfo", "profiles"};
    }

    public ArrayList<CountryInfo> getCountries() {
        return countries;
    }

    public ArrayList<ProfileInfo> getProfiles() {
        return profiles;
    }

    public ArrayList<ServiceProviderInfo> getServiceProviders() {
        return serviceProviders;
    }

    public CountryInfo findCountryByMcc(String mcc) {
        for (CountryInfo cInfo : countries) {
            if (cInfo.hasMcc(mcc)) {
                return cInfo;
            }
        }
        return null;
    }

    public CountryInfo findCountryByCode(String countryCode) {
        for (CountryInfo cInfo : countries) {
            if (cInfo.getCountryCode().equals(countryCode)) {
                return cInfo;
            }
        }
        return null;
    }

    public ServiceProviderInfo findServiceProvider(long spId) {
        for (ServiceProviderInfo spInfo : serviceProviders) {
            if (spInfo.getProviderId() == spId) {
                return spInfo;
            }
        }
        return null;
    }

    public ProfileInfo findProfile(String countryCode, long spId) {
        for (ProfileInfo profile : profiles) {
            if (profile.getCountryCode().equals(countryCode) && profile.getSpId() == spId) {
                return profile;
            }
        }
        return null;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }
}
