package com.transsion.shopnc.bean;

/**
 * Turns the home page's pull-to-refresh on or off while an inner view scrolls.
 */
public class ScrollEvent {
    private boolean enableRefresh;

    public boolean isEnableRefresh() {
        return enableRefresh;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }
}
