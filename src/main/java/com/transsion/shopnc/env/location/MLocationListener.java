/*
 * Asks LocationManager for raw updates from the GPS and network providers on behalf of an
 * activity. Each fix is reverse-geocoded into a LocationBean and saved in shared preferences under
 * "USERLOCATION". Each start method makes its own listener, but both listeners share one callback
 * counter, so after enough fixes in total both are removed. The activity supplies the context for
 * the system service, the permission checks, the Geocoder and the prefs write.
 */
package com.transsion.shopnc.env.location;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.logger.Logger;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.LogUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class MLocationListener {
    private final String TAG = "tag";
    /**
     * Stays null if the constructor gets a null activity. requestLocationUpdates then throws
     * NullPointerException, which the start methods catch and print.
     */
    private LocationManager locationMangaer = null;
    private LocationListener locationListenerGps = null;
    private LocationListener locationListenerNet = null;
    private Activity mActivity;
    /**
     * Counts callbacks across both listeners. Callbacks one to five raise it from 0 to 5, and the
     * sixth sees 5 > 4 and removes both listeners.
     */
    private int calcuteNum = 0;

    public MLocationListener(Activity activity) {
        this.mActivity = activity;
        if (mActivity != null) {
            locationMangaer = (LocationManager) this.mActivity
                    .getSystemService(this.mActivity.LOCATION_SERVICE);
        }
    }

    private class MyLocationListener implements LocationListener {
        @Instrumented
        public void onLocationChanged(Location location) {
            VdsAgent.onLocationChanged(this, location);
            Logger.e("Location Longitude: " + location.getLongitude() + ",Latitude: " + location.getLatitude());
            // Uses the device's default locale, so area and country names come back in that
            // language.
            Geocoder gcd = new Geocoder(mActivity, Locale.getDefault());
            List<Address> addresses;
            LocationBean mLocactionValues = new LocationBean();
            mLocactionValues.setLongitude(String.valueOf(location.getLongitude()));
            mLocactionValues.setLatitude(String.valueOf(location.getLatitude()));

            try {
                // Asks for at most one address. On IOException, or an empty list, the bean keeps
                // only the coordinates set above.
                addresses = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && addresses.size() > 0) {
                    mLocactionValues.setAdmin_area(addresses.get(0).getAdminArea());
                    mLocactionValues.setCountry_name(addresses.get(0).getCountryName());
                    mLocactionValues.setFeature_name(addresses.get(0).getFeatureName());
                    mLocactionValues.setLocality(addresses.get(0).getLocality());
                    mLocactionValues.setSub_admin_area(addresses.get(0).getSubAdminArea());
                    Logger.e("Location" + mLocactionValues.toString());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // String.valueOf of a double is never empty, so this check passes for every fix, and
            // the bean is saved whether or not geocoding filled it.
            if (!TextUtils.isEmpty(String.valueOf(location.getLongitude())) && !TextUtils.isEmpty(String.valueOf(location.getAltitude()))) {
                GXSharedPrefeUtils.putObject(mActivity, "USERLOCATION", mLocactionValues);
            }

            // 定位若干次后停止监听
            if (calcuteNum > 4) {
                // Once the count passes 4, any later callback also lands here and removes the
                // listeners again.
                removeGoogleLocationListener();
            } else {
                calcuteNum++;
            }
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

    /**
     * 移除定位监听
     */
    public void removeGoogleLocationListener() {
        // Removal runs only below API 23 or when either location permission is granted. Otherwise
        // the listeners stay registered.
        if (Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (locationMangaer != null && locationListenerGps != null) {
                locationMangaer.removeUpdates(locationListenerGps);
            }
            if (locationMangaer != null && locationListenerNet != null) {
                locationMangaer.removeUpdates(locationListenerNet);
            }
        }
    }

    /**
     * 开启GPS定位；
     */
    public void startGpsLocation() {
        locationListenerGps = new MyLocationListener();
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            LogUtils.e(TAG, "没有GPS访问权限");
        } else {
            try {
                // Updates arrive at most every 60000 ms and only after at least 500 m of movement.
                // Any exception, such as a missing provider, is printed rather than thrown.
                locationMangaer.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 500, locationListenerGps);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void startBaseLocation() {
        // Uses the network provider, which needs only coarse permission, unlike the GPS path
        // above.
        locationListenerNet = new MyLocationListener();
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            LogUtils.e(TAG, "没有网络基站定位访问权限");
        } else {
            try {
                locationMangaer.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 500, locationListenerNet);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
