/*
 * Marker event with no data; only its type carries the signal.
 */
package com.transsion.shopnc.env.events;

public class CoverBackPressEvent {
    public CoverBackPressEvent() {
        super();
    }
}
