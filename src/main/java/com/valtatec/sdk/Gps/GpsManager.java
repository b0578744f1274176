/*
 * Tracks the best recent device location and shares it. Fixes arrive from LocationManager updates
 * through locationListener, from geofence events via GeofenceTransitionsIntentService, and from
 * getLocationFix reading the fused last location through FenceManager's client. Every source calls
 * setLastFixFromLocation, which filters the fix against the saved one, persists accepted fixes in
 * Settings and broadcasts an event. reboot requests updates only when location permissions differ
 * from the previous call.
 */
package com.valtatec.sdk.Gps;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.valtatec.sdk.Base.Cos;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Base.Settings;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class GpsManager {

    private static final String TAG = GpsManager.class.getName();

    /**
     * A Provider lets the FenceManager be fetched only when getLocationFix runs.
     */
    @Inject
    Provider<FenceManager> fenceManagerProvider;

    @Inject Logger log;
    @Inject Context context;
    @Inject Settings settings;
    @Inject Cos cos;

    /**
     * Accessed under the instance lock in getLastFix and setLastFixFromLocation; getLastFix hands
     * out this live object, not a copy.
     */
    private GpsFix lastFix;
    private LocationManager locationManager;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            log.i(TAG,"onLocationChanged received");
            setLastFixFromLocation(location);
        }
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // nothing to do
        }
        @Override
        public void onProviderEnabled(String provider) {
            // nothing to do
        }
        @Override
        public void onProviderDisabled(String provider) {
            // nothing to do
        }
    };

    private boolean gettingUpdates = false;


    /**
     * Permission states seen by the previous permissionsChanged call; both start false, so the
     * first check on API 23 and up counts any grant as a change.
     */
    private boolean hasFine = false;
    private boolean hasCoarse = false;

    @Inject
    public GpsManager(Logger log, Context context, Settings settings, Cos cos) {
        this.lastFix = new GpsFix();
        this.gettingUpdates = false;
        this.log = log;
        this.context = context;
        this.settings = settings;
        this.cos = cos;

        this.locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Does nothing; location updates start only through reboot.
     */
    public void start() {
    }

    public synchronized GpsFix getLastFix() {
        // Settings stores coordinates as whole millionths of a degree, so lastLat 52370216 becomes
        // 52.370216. The values are written into lastFix itself, so once a nonzero saved time is
        // loaded later calls return it without reading Settings again.
        if (this.lastFix.timestamp==0) {
            // no fix at all, take values from disk
            this.lastFix.latitude = (double)settings.lastLat / 1e6;
            this.lastFix.longitude = (double)settings.lastLng / 1e6;
            this.lastFix.timestamp = settings.lastLatLngTime;
            this.lastFix.accuracy = (double)settings.lastAccuracy;
        }
        return lastFix;
    }

    public synchronized void setLastFixFromLocation(Location location) {
        // Only accepted fixes replace lastFix, and are persisted and broadcast.
        GpsFix fix = new GpsFix(location);

        boolean ignoreFix = false;

        // All three rules compare against the saved values in Settings, not lastFix, and a lower
        // accuracy number means a better fix. Example with saved time 1000 and accuracy 10: a fix
        // at 870 is rejected here because it is more than 120 s older.
        if (fix.timestamp < settings.lastLatLngTime-120) {
            log.i(TAG,"Ignored location FIX because timestamp more than 2 minutes older than last");
            ignoreFix = true;
        } else if (fix.timestamp < settings.lastLatLngTime && fix.accuracy > settings.lastAccuracy*0.8) {
            // Somewhat older fixes pass only if clearly more accurate: at 950, accuracy 9 fails
            // (over 8) while 7 is accepted.
            log.i(TAG,"Ignored location FIX because accuracy ("+fix.accuracy+") not significant better(lower) than "+settings.lastAccuracy+" or timestamp more than 2 minutes older");
            ignoreFix = true;
        } else if (fix.accuracy > settings.lastAccuracy*2 || (fix.accuracy == 0 && settings.lastAccuracy > 0)) {
            // Much worse accuracy (over twice the saved value) or a zero accuracy while the saved
            // one is positive is rejected unless the fix is at least 60 s newer. At accuracy 25, a
            // fix at 1030 is dropped while one at 1070 is kept.
            if (fix.timestamp < settings.lastLatLngTime+60) {
                log.i(TAG, "Ignored location FIX because accuracy (" + fix.accuracy + ") is lower than " + settings.lastAccuracy + " and not much more recent");
                ignoreFix = true;
            }
        }
        if (!ignoreFix) {
            lastFix = fix;

            log.w(TAG,"Location FIX: "+lastFix.toString());

            // Coordinates and accuracy are truncated when stored as longs, and Settings is written
            // to disk before the broadcast goes out.
            settings.lastLng = (long)(lastFix.longitude * 1000000);
            settings.lastLat = (long)(lastFix.latitude * 1000000);
            settings.lastLatLngTime = lastFix.timestamp;
            settings.lastAccuracy = (long)lastFix.accuracy;
            settings.writeToDisk();

            // The broadcast carries no extras; receivers must call getLastFix for the values.
            Intent sendIntent = new Intent("com.valtatec.sdk.event.gpsfix");
            LocalBroadcastManager.getInstance(context).sendBroadcast(sendIntent);
        }

    }

    /**
     * Updates are requested only when a permission state differs from the last call. Below API 23,
     * that is the first call, with the permissions granted at install.
     */
    public void reboot() {

        // did permissino just get granted?
        if (permissionsChanged()) {            // permissions have been changed or are newly granted - restart
            // Runs only when at least one permission changed, including a revocation on API 23 and
            // up.
            restartSignificantChangeListener();
        }
        Log.i(TAG, "GpsManager started, permissions: "+(this.hasFine ? "FINE" : (this.hasCoarse ? "COARSE" : "none")));
    }

    /**
     * On API 23 and up, it compares each runtime permission with its stored flag, stores the new
     * value and reports any difference. Below API 23, it checks only while both flags are false
     * and returns true if either is granted, so that branch can report a change at most once.
     */
    private boolean permissionsChanged() {
        boolean changed = false;

        // runtime permissions are only checked on marshmallow and up
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            boolean currentPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

            if (currentPermission != this.hasFine) {
                changed = true;
                log.w(TAG, "ACCESS_FINE_LOCATION update: " + (currentPermission ? "Granted" : "Denied"));
                this.hasFine = currentPermission;
            }
            currentPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (currentPermission != this.hasCoarse) {
                changed = true;
                log.w(TAG, "ACCESS_COARSE_LOCATION update: " + (currentPermission ? "Granted" : "Denied"));
                this.hasCoarse = currentPermission;
            }
        } else if (!this.hasFine && !this.hasCoarse) {
            this.hasFine = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            this.hasCoarse = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            changed = this.hasFine || this.hasCoarse;
        }

        // permission granted or revoked?
        return changed;
    }

    private void restartSignificantChangeListener() {

        // Updates come at most every 180 s (180000 ms after the conversion below) and only after a
        // move of at least 100 m.
        long interval = (3 * 60);
        float distance = 100;

        if (this.hasFine) {
        }

        // if we do not have either permission, there is nothing to do
        if (!this.hasFine && !this.hasCoarse) {
            return;
        }

        try {
            // Both providers share one listener. GPS needs the fine permission.
            if (this.hasFine) locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,  interval * 1000, distance, locationListener, null);
            // The network provider is requested whenever either permission is held. A null Looper
            // delivers callbacks on the calling thread's looper, and requesting again with the
            // same listener replaces that provider's earlier request.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,  interval * 1000, distance, locationListener, null);
        } catch (SecurityException se) {
            log.e(TAG,se.getMessage());
        } catch (Exception e) {
            log.e(TAG,e.getMessage());
        }
    }


    /** GPS state check */

    public void getLocationFix() {
        // Reads the fused provider's cached last location through FenceManager's client. Nothing
        // happens when start() has not built the client or no location is cached, and any
        // exception from the call is logged.
        try {
            // get latest know location from gac
            FenceManager fenceMgr = this.fenceManagerProvider.get();
            GoogleApiClient gApi = fenceMgr.getGoogleApiClient();
            if (gApi != null) {
                Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(gApi);
                if (mLastLocation != null) {
                    log.i(TAG, "getLocationFix - received a new location.");
                    setLastFixFromLocation(mLastLocation);
                }
            }
        } catch (Exception e) {
            log.e(TAG, "Couldnt get locationfix: " + e.getMessage());
        }
    }

}
