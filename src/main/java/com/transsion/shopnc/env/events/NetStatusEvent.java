package com.transsion.shopnc.env.events;

/**
 * Posted when the connection comes or goes.
 */
public class NetStatusEvent {
    private boolean hasNet;

    public NetStatusEvent(boolean hasNet) {
        this.hasNet = hasNet;
    }

    public boolean isHasNet() {
        return hasNet;
    }
}
