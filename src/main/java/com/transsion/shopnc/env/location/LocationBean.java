/*
 * Serializable holder for a device location: coordinates and address parts kept as strings, with a
 * getter and setter per field and a toString that lists them all.
 */
package com.transsion.shopnc.env.location;

import java.io.Serializable;

/**
 * The last place found for the device; kept in the preferences as "USERLOCATION".
 */
public class LocationBean implements Serializable {
    /**
     * Coordinates are kept as text, not numbers, so callers must parse them before any arithmetic;
     * they stay null until set.
     */
    private String longitude;
    private String latitude;
    /**
     * The address parts are plain strings with no checks, so any of them may be null or empty.
     */
    private String admin_area;
    private String country_name;
    private String feature_name;
    private String locality;
    private String sub_admin_area;

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAdmin_area() {
        return admin_area;
    }

    public void setAdmin_area(String admin_area) {
        this.admin_area = admin_area;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getFeature_name() {
        return feature_name;
    }

    public void setFeature_name(String feature_name) {
        this.feature_name = feature_name;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getSub_admin_area() {
        return sub_admin_area;
    }

    public void setSub_admin_area(String sub_admin_area) {
        this.sub_admin_area = sub_admin_area;
    }

    /**
     * A null field prints as "null", because string concatenation turns a null reference into that
     * text.
     */
    @Override
    public String toString() {
        return "LocationBean{longitude=" + longitude + ", latitude=" + latitude + ", admin_area=" + admin_area
                + ", country_name=" + country_name + ", feature_name=" + feature_name + ", locality=" + locality
                + ", sub_admin_area=" + sub_admin_area + "}";
    }
}
