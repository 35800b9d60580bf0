// Stand-in for the maker's analytics SDK: takes its set-up and sends nothing.
package com.transsion.ga;

import android.content.Context;

public class AthenaAnalytics {

    public static void init(Context context, String channel, int appId, boolean test) {
    }

    public static void setTest(boolean test) {
    }
}
