/*
 * Keeps the platform's registered geofences in step with the fence list held by FenceDefinitions.
 * start() registers this object as that list's delegate, records whether fine location is granted
 * and begins connecting a GoogleApiClient. onConnected then registers the full list, fencesUpdated
 * removes and adds the changed fences, and checkPermissionChange registers everything once
 * permission appears later. Add and remove requests pass through shared guards and report back
 * through onResult, while transitions go to GeofenceTransitionsIntentService through a
 * PendingIntent.
 */
package com.valtatec.sdk.Gps;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Inject.Injector;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One shared instance holds the single client and permission flag, and it serves as its own
 * connection, failure, result and definitions-change callback.
 */
@Singleton
public class FenceManager implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<Status>,
        FenceDefinitionsDelegate {

    private static final String TAG = FenceManager.class.getName();

    @Inject
    Context appContext;
    @Inject
    Logger log;
    @Inject
    FenceDefinitions fenceDefinitions;

    /**
     * Stays null until start() builds it, or for good if building throws, so every add, remove and
     * reconnect path checks for null first.
     */
    protected GoogleApiClient mGoogleApiClient = null;
    /**
     * Permission state from the last check; checkPermissionChange only moves it from false to
     * true, while start() may set either value.
     */
    protected boolean hasFinePermission = false;


    @SuppressWarnings({"ResultOfMethodCallIgnored"})
    @Inject
    public FenceManager() {
        // Fields are filled here, so they are usable even when the object is created with new and
        // not through the graph.
        Injector.getInstance().getComponent().inject(this);
    }

    /**
     * Order matters: definitions must know their delegate and the permission flag must be set
     * before connect, because onConnected can arrive afterwards and reads both.
     */
    public void start() {
        fenceDefinitions.init(this);
        this.hasFinePermission = getPermissionState();
        try {
            mGoogleApiClient = new GoogleApiClient.Builder(appContext)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
            // Connecting is asynchronous; fences are registered only when onConnected fires.
            mGoogleApiClient.connect();

        }
        catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,"Cant start GoogleApiClient location services: "+e.getMessage());
        }
    }

    public void reboot() {
        checkPermissionChange();
    }

    public GoogleApiClient getGoogleApiClient() {
        return mGoogleApiClient;
    }

    /* fencedefinitions delegate */
    @Override
    public void fencesUpdated(FenceDef[] removeFences, FenceDef[] addFences) {
        // Both arrays must be non-null, since their lengths are read before any guard.
        log.i(TAG,"Fence definition change. remove ="+removeFences.length+" add="+addFences.length);

        // did permissino just get granted?
        if (checkPermissionChange()) {
            // permission has just been granted and all fences have been added already
            return;
        }

        // remove fences and add fences
        removeGeofences(removeFences);
        // Both calls do nothing while the client is missing, disconnected or lacks permission; in
        // that case onConnected later registers the whole current list.
        addGeofences(addFences);
    }

    /* GAC */
    @Override
    public void onConnected(Bundle connectionHint) {
        log.w(TAG,"GoogleApiClient  connected");
        // Runs after every successful connect, including reconnects after a suspension, so the
        // full list is submitted each time.
        addGeofences(fenceDefinitions.getFences());
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Failure is only logged; nothing retries, and later add or remove calls are skipped by
        // the connected check.
        log.e(TAG,"Could not connect to GoogleApiClient:"+result.getErrorCode()+" -> "+result.toString());
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects on suspension; the following onConnected submits all fences again.
        if (mGoogleApiClient!=null) {
            mGoogleApiClient.connect();
        }
    }

    // Callback called when adding or removing geofences completes
    @Override
    public void onResult(Status status) {
        // Shared by add and remove requests, since both register this object as the result
        // callback.
        if (status.isSuccess()) {
            // everything ok
            log.i(TAG,"Succesfully added geofences status="+status);
        } else {
            // we have errors, get status code and message
            String err = "";
            // The three known geofence codes get short names; any other code is logged with its
            // number.
            switch (status.getStatusCode()) {
                case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                    err = "geofence_not_available";
                    break;
                case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                    err = "geofence_too_many_geofences";
                    break;
                case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                    err = "geofence_too_many_pending_intents";
                    break;
                default:
                    err = "unknown_geofence_error: "+status.getStatusCode();
                    break;
            }
            log.e(TAG,"Geofence adding error: "+err);
        }
    }

    /**
     * Returns true only when permission has gone from denied to granted and a client exists. It is
     * also true when that client is not yet connected and addGeofences returns early; onConnected
     * then adds the list. If the client is null, the flag still flips, so the grant is not
     * reported again.
     */
    public boolean checkPermissionChange() {
        boolean changed = false;

        // on non-marshmallow, we always have permission
        boolean current = getPermissionState();
        if (!hasFinePermission && current==true) {
            // We now got permission. Try to add any geofences
            hasFinePermission = current;

            // Without a client nothing is added here; onConnected registers the fences once
            // start() has connected.
            if (mGoogleApiClient!=null) {
                log.w(TAG,"We now have FINE LOCATION permission. Initialize geofences");
                // We do not yet have geofences. Add them all now
                addGeofences(fenceDefinitions.getFences());
                changed = true;
            } else {
                // we will add the geofences when GAC is ready
            }
        }

        // true when the geofences were just added because permission was granted
        return changed;
    }

    /**
     * Below API 23 this is always true; from API 23 it is the runtime grant of
     * ACCESS_FINE_LOCATION.
     */
    private boolean getPermissionState() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                appContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /* functions working with our definitions and geofences */

    private void addGeofences(FenceDef[] fences) {

        // Guards run in order (client exists, connected, permission, non-empty input), and each
        // failing guard logs and drops the request without queueing it.
        if (mGoogleApiClient==null) {
            log.e(TAG, "api client missing. cant add geofences");
            return;
        }
        if (!mGoogleApiClient.isConnected()) {
            log.w(TAG, "api client not yet connected");
            return;
        }
        if (!getPermissionState()) {
            log.w(TAG, "addgeofences - do not yet have permissions");
            return;
        }
        if (fences.length==0) {
            log.i(TAG, "Adding 0 geofences - ignored");
            return;
        }

        // update geofence list
        ArrayList<Geofence> mGeofenceList = geofenceListFromFences(fences);
        // Fences whose builder throws are dropped, so the list can be shorter than the input, even
        // empty, which the next check handles.
        log.i(TAG, "Adding "+mGeofenceList.size()+" geofences");

        // any new geofences?
        if (mGeofenceList.size()==0) {
            log.i(TAG, "Adding 0 geofences - ignored");
            return;
        }

        try {
            // create a geofence request
            GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
            // With INITIAL_TRIGGER_ENTER, a device already inside a fence when it is registered
            // gets an ENTER transition right away.
            builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
            builder.addGeofences(mGeofenceList);
            GeofencingRequest rq = builder.build();

            // add service intent, which will process in and out events
            Intent fenceServiceIntent = new Intent(appContext, GeofenceTransitionsIntentService.class);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every add call reuse the same
            // PendingIntent, so all fences deliver to one service.
            PendingIntent fencePendingIntent = PendingIntent.getService(appContext, 0, fenceServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // The request is asynchronous; a SecurityException (permission lost since the check)
            // is caught and logged below, and the outcome otherwise arrives in onResult.
            PendingResult<Status> fenceResult = LocationServices.GeofencingApi.addGeofences(mGoogleApiClient, rq, fencePendingIntent);
            // callback onResult when result is availble
            fenceResult.setResultCallback(this);

        } catch (SecurityException securityException) {
            log.e(TAG,securityException.getMessage());
        }
    }

    /**
     * Uses the same guards as addGeofences, and fences are matched by the string id they were
     * registered with.
     */
    private void removeGeofences(FenceDef[] fences) {
        if (mGoogleApiClient==null) {
            log.e(TAG, "api client missing. cant remove geofences");
            return;
        }

        if (!mGoogleApiClient.isConnected()) {
            log.w(TAG, "removegeofences - api client not yet connected");
            return;
        }

        if (!getPermissionState()) {
            log.w(TAG, "removegeofences - do not yet have permissions");
            return;
        }

        if (fences.length==0) {
            log.i(TAG, "Removing 0 geofences - ignored");
            return;
        }

        // Ids are collected as given, with no deduplication and no check that they were ever
        // registered.
        ArrayList<String> mGeofenceIdList = geofenceIdListFromFences(fences);
        log.w(TAG, "remove "+mGeofenceIdList.size()+" geofences");

        try {
            PendingResult<Status> fenceResult = LocationServices.GeofencingApi.removeGeofences(mGoogleApiClient, mGeofenceIdList);
            // callback onResult when result is availble
            fenceResult.setResultCallback(this);

        } catch (SecurityException securityException) {
            log.e(TAG,securityException.getMessage());
        }
    }

    // definitions to geofences

    private ArrayList<Geofence> geofenceListFromFences(FenceDef[] fences) {
        ArrayList<Geofence> mGeofenceList = new ArrayList<>();

        for (FenceDef entry: fences) {
            log.w(TAG, "Adding geofence "+entry.toString());
            try {
                // Each fence becomes a circle of entry.radius metres (narrowed to float) around
                // lat/lng that never expires and reports enter and exit; an exception skips only
                // that entry.
                mGeofenceList.add(new Geofence.Builder()
                        // Set the request ID of the geofence. This is a string to identify this geofence.
                        .setRequestId(entry.getStringId())

                        // Set the circular region of this geofence.
                        .setCircularRegion(entry.lat, entry.lng, (float)entry.radius)

                        // This geofence never expires
                        .setExpirationDuration(Geofence.NEVER_EXPIRE)

                        // Set the transition types of interest. Alerts are only generated for these transitions: entry and exit.
                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER |
                                            Geofence.GEOFENCE_TRANSITION_EXIT)

                        // Create the geofence.
                        .build());
            }
            catch (Exception e) {
                log.e(TAG,"Could not enter geofence: "+e.getMessage());
                // skip
            }
        }
        return mGeofenceList;
    }

    /**
     * Produces only request ids, in input order, for removal by id.
     */
    private ArrayList<String> geofenceIdListFromFences(FenceDef[] fences) {
        ArrayList<String> mGeofenceIdList = new ArrayList<>();

        for (FenceDef entry: fences) {
            log.w(TAG, "Removing geofence "+entry.toString());
            mGeofenceIdList.add(entry.getStringId());
        }
        return mGeofenceIdList;
    }
}
