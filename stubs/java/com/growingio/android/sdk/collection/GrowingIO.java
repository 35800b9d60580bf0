// Stand-in for the GrowingIO analytics client: takes the user id and custom events and sends nothing.
package com.growingio.android.sdk.collection;

import org.json.JSONObject;

public class GrowingIO {
    private static final GrowingIO INSTANCE = new GrowingIO();

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public void setUserId(String userId) {
    }

    public void track(String eventId, JSONObject variables) {
    }
}
