// Stand-in for the maker's custom-event analytics: takes the event and its page data; submit sends nothing.
package com.transsion.athenacust;

import android.os.Bundle;

public class AthenaCust {

    public AthenaCust(String eventName, int trackId) {
    }

    public AthenaCust trackClick(Bundle params, Bundle extra) {
        return this;
    }

    public AthenaCust trackCommon(Bundle params, Bundle extra) {
        return this;
    }

    public AthenaCust setPageParam(Bundle pageParams) {
        return this;
    }

    public AthenaCust setPageUrl(String pageUrl) {
        return this;
    }

    public AthenaCust setPageId(String pageId) {
        return this;
    }

    public AthenaCust setPrePageUrl(String prePageUrl) {
        return this;
    }

    public void submit() {
    }
}
