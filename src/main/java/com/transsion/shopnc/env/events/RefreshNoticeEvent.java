/*
 * Marker event with no fields; only its type carries meaning.
 */
package com.transsion.shopnc.env.events;

public class RefreshNoticeEvent {
    public RefreshNoticeEvent() {
        super();
    }
}
