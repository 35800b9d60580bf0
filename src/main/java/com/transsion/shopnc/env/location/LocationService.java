/*
 * Bound service that gives location to clients over an AIDL binder. A client registers one
 * listener and calls location(). If fine or coarse permission is held, or SupportVersion.M() is
 * false, the call starts a one-shot fix and a continuous update stream. Both streams go through
 * notifyListener, which saves latitude and longitude as strings in shared preferences and forwards
 * them to the listener. SmartLocation updates are stopped on unbind and on destroy.
 */
package com.transsion.shopnc.env.location;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.transsion.shopnc.aidl.ILocationServiceInterface;
import com.transsion.shopnc.aidl.ILocationServiceListener;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.SupportVersion;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;

public class LocationService extends Service {
    private static final String TAG = "LocationService";
    public static final String LOCATION_LATITUDE = "LocationService_latitude";
    public static final String LOCATION_LONGITUDE = "LocationService_longitude";
    /**
     * Single listener slot shared by the binder methods and the location callbacks. A later
     * registration replaces the earlier one, and null turns forwarding off while prefs are still
     * written.
     */
    private ILocationServiceListener mListener;
    private final ILocationServiceInterface.Stub mBinder = new ILocationServiceInterface.Stub() {

        @Override
        public void location() throws RemoteException {
            // Without permission the call does nothing, and the listener is never called.
            if (hasLocationPermission()) {
                // Provider availability is only logged and does not decide whether tracking
                // starts.
                boolean anyProviderAvailable = SmartLocation.with(LocationService.this).location().state().isAnyProviderAvailable();
                SmartLocation.with(LocationService.this).location().oneFix().start(new OnLocationUpdatedListener() {
                    @Override
                    public void onLocationUpdated(Location location) {
                        notifyListener(location);
                    }
                });
                Log.e(TAG, "SmartLocation isAny: " + anyProviderAvailable);


                // This continuous stream keeps calling notifyListener until stop() runs in
                // onUnbind or onDestroy.
                SmartLocation.with(LocationService.this).location().start(new OnLocationUpdatedListener() {
                    @Override
                    public void onLocationUpdated(Location location) {
                        notifyListener(location);
                    }
                });
            }
        }

        @Override
        public void registerListener(ILocationServiceListener listener) throws RemoteException {
            mListener = listener;
        }
    };

    /**
     * A null fix is ignored entirely: no prefs write, no callback and no log.
     */
    private void notifyListener(Location location) {
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

            // Prefs are written before the listener is called, so the stored value updates even
            // when no client listens. For example, latitude 6.5 is stored as "6.5".
            GXSharedPrefeUtils.putSharedPreferencesString(LOCATION_LATITUDE, String.valueOf(latitude));
            GXSharedPrefeUtils.putSharedPreferencesString(LOCATION_LONGITUDE, String.valueOf(longitude));

            if (mListener != null) {
                // Failures from the remote listener are caught and printed, so a dead client
                // cannot break the location callback.
                try {
                    mListener.onLocationUpdated(latitude, longitude);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Log.e(TAG, "SmartLocation location oneFix: " + latitude + "," + longitude);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        SmartLocation.with(this).location().stop();
        return super.onUnbind(intent);
    }

    private boolean hasLocationPermission() {
        boolean hasPermission = true;
        if (SupportVersion.M()) {
            // Either location permission is enough, so coarse-only access still counts as granted.
            hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;
        }

        return hasPermission;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        SmartLocation.with(this).location().stop();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Passes the start command to the analytics agent before the default handling.
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        Log.e(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }
}
