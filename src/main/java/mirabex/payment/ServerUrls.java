package mirabex.payment;

public class ServerUrls {
    public static boolean useTestServer = false;

    /**
     * The billing server the app's setting names; the built-in servers while it is empty.
     */
    public static String serverAddress;

    /**
     * useTestServer is read on every call, so changing it redirects all URLs built afterwards.
     */
    private static String baseUrl() {
        return serverAddress != null && !serverAddress.isEmpty() ? serverAddress : useTestServer ? "https://test.billing.example/service/" : "https://prod.billing.example/service/";
    }

    public static String profilesUrl() {
        return baseUrl() + "api/v1/profiles";
    }

    public static String keysUrl() {
        return baseUrl() + "api/v1/keys";
    }

    public static String adsUrlTemplate() {
        return baseUrl() + "api/v1/ads/%s/%d";
    }
}
