/*
 * Models one supported country from the payment configuration, with its codes, names, icon and the
 * mobile country codes it matches. PaymentConfig fills serviceProviders through addServiceProvider
 * while linking profiles. availableProviders is a separate list supplied from outside, together
 * with a selected index into it. selectedProvider reads that pair, so setAvailableProviders should
 * be called before a selection is read.
 */
package mirabex.payment;

import android.text.TextUtils;

import com.transsion.mirabex.activity.RecyclingImageView;
import com.transsion.mirabex.utils.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CountryInfo extends JsonModel {
    private ArrayList<ServiceProviderInfo> serviceProviders = new ArrayList<>();
    private ArrayList<ServiceProviderInfo> availableProviders = new ArrayList<>();

    private String countryCode;
    private String iconUrl;
    private String areaCode;
    /**
     * Filled by splitting the mcc value on commas, e.g. "460,461" gives two entries; hasMcc
     * compares whole entries exactly.
     */
    private String[] mccs;
    private String nameEn;
    private String nameLocal;

    /**
     * Index into availableProviders, not serviceProviders.
     */
    private int selectedIndex = 0;


    @Override
    protected void parseFields(String path, JSONObject jsonObject) throws JSONException {
        countryCode = jsonObject.getString("countryCode");
        iconUrl = jsonObject.getString("iconUrl");
        areaCode = jsonObject.getString("areaCode");
        nameEn = jsonObject.getString("nameEn");
        nameLocal = jsonObject.getString("nameLocal");
        String mccStr = jsonObject.getString("mcc");
        mccs = mccStr.split(",");
    }

    @Override
    protected String[] requiredKeys() {
        return new String[] {"countryCode", "iconUrl", "mcc", "areaCode", "nameEn", "nameLocal"};
    }

    public boolean hasMcc(String mcc) {
        boolean contains = false;
        for (String item : mccs) {
            if (item.equals(mcc)) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    void addServiceProvider(ServiceProviderInfo spInfo) {
        serviceProviders.add(spInfo);
    }

    /**
     * Returns null when no providers are available. An index past the end, e.g. 3 after the list
     * shrank to two items, is reset to 0 so the first provider is returned.
     */
    public ServiceProviderInfo selectedProvider() {
        if (availableProviders.size() == 0) {
            return null;
        } else {
            if (selectedIndex >= availableProviders.size()) {
                selectedIndex = 0;
            }
            return availableProviders.get(selectedIndex);
        }
    }

    public void setAvailableProviders(ArrayList<ServiceProviderInfo> availableProviders) {
        // Copies the given items into the owned list, so later adds or removes on the caller's
        // list are not seen here; getAvailableProviders returns the owned list itself.
        this.availableProviders.clear();
        this.availableProviders.addAll(availableProviders);
    }

    public ArrayList<ServiceProviderInfo> getAvailableProviders() {
        return availableProviders;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Falls back to the English name when the local name is null or empty.
     */
    public String getDisplayName() {
        return TextUtils.isEmpty(nameLocal) ? nameEn : nameLocal;
    }

    public ArrayList<ServiceProviderInfo> getServiceProviders() {
        return serviceProviders;
    }

    public void loadIcon(RecyclingImageView iv) {
        ImageLoader.getInstance().display(iv, iconUrl);
    }
}
