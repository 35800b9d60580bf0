// Stand-in for the maker's core SDK logger: writes to the Android log under its tag while logging is on.
package com.transsion.core.log;

import android.util.Log;

import com.transsion.core.CoreUtil;

public class ObjectLogUtils {
    private final String tag;

    private ObjectLogUtils(String tag) {
        this.tag = tag;
    }

    public void d(Object msg) {
        if (CoreUtil.isLogOpen()) Log.d(tag, String.valueOf(msg));
    }

    public void i(Object msg) {
        if (CoreUtil.isLogOpen()) Log.i(tag, String.valueOf(msg));
    }

    public void e(Object msg) {
        if (CoreUtil.isLogOpen()) Log.e(tag, String.valueOf(msg));
    }

    public void json(String json) {
        d(json);
    }

    public static class Builder {
        private String tag = "ObjectLogUtils";

        public Builder setGlobalTag(String tag) {
            this.tag = tag;
            return this;
        }

        /** Head and border decorate the log layout only; the plain log keeps one line per call. */
        public Builder setLogHeadSwitch(boolean on) {
            return this;
        }

        public Builder setBorderSwitch(boolean on) {
            return this;
        }

        public ObjectLogUtils create() {
            return new ObjectLogUtils(tag);
        }
    }
}
