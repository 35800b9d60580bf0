/*
 * Holds the product name, logo URL and a country list split on commas. PaymentConfig parses it
 * from cpInfo, and loadLogo hands the URL to the image loader.
 */
package mirabex.payment;

import com.transsion.mirabex.activity.RecyclingImageView;
import com.transsion.mirabex.utils.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductInfo extends JsonModel {
    private String logoUrl;
    private String productName;
    private String[] countries;

    @Override
    protected void parseFields(String path, JSONObject jsonObject) throws JSONException {
        logoUrl = jsonObject.getString("logoUrl");
        productName = jsonObject.getString("productName");
        String countryStr = jsonObject.getString("country");
        // e.g. "NG,KE" becomes two entries; an empty value still yields one empty entry.
        countries = countryStr.split(",");
    }

    @Override
    protected String[] requiredKeys() {
        return new String[] {"logoUrl", "productName", "country"};
    }

    public void loadLogo(RecyclingImageView iv) {
        ImageLoader.getInstance().display(iv, logoUrl);
    }

    public String getProductName() {
        return productName;
    }
}
