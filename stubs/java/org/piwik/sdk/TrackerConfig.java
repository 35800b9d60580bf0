// Stand-in for the Piwik tracker settings: the stats server and the site id.
package org.piwik.sdk;

public class TrackerConfig {
    final String apiUrl;
    final int siteId;

    private TrackerConfig(String apiUrl, int siteId) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
    }

    public static TrackerConfig createDefault(String apiUrl, int siteId) {
        return new TrackerConfig(apiUrl, siteId);
    }
}
