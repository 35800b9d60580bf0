// Stand-in for the Piwik tracker: takes the hits and writes them to the Android log; nothing is sent.
package org.piwik.sdk;

import android.util.Log;

import org.piwik.sdk.dispatcher.DispatchMode;

import java.util.Map;

public class Tracker {
    private final TrackerConfig config;
    private String userId;

    Tracker(TrackerConfig config) {
        this.config = config;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** Nothing is sent, so every mode behaves alike. */
    public void setDispatchMode(DispatchMode mode) {
    }

    public void track(Map<String, String> hit) {
        Log.d("Piwik", "site " + config.siteId + " user " + userId + ": " + hit);
    }
}
