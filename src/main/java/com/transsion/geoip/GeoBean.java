package com.transsion.geoip;

/**
 * The geo service's answer: a status code, its description and the address found for the ip.
 */
public class GeoBean {
    public int code;
    public String desc;
    public GeoInfo address;
}
