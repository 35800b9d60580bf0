package com.transsion.geoip;

/**
 * The address object of a GeoBean, handed to GeoCallback.onResult as received.
 */
public class GeoInfo {
}
