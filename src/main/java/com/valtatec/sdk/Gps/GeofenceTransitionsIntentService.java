/*
 * Handles the geofence transition intents that FenceManager's PendingIntent delivers, on
 * IntentService's worker thread. onHandleIntent drops error events and any transition other than
 * enter or exit. It passes the triggering location to GpsManager, then sends one local broadcast
 * per triggering fence whose id maps to a nonzero number. getGeofenceTransitionDetails only builds
 * text for the log lines.
 */
package com.valtatec.sdk.Gps;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Beacons.InOut;
import com.valtatec.sdk.Inject.Injector;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GeofenceTransitionsIntentService extends IntentService {

    protected static final String TAG = "GeofenceTransitionsIS";

    @Inject Context appContext;
    @Inject Logger log;
    @Inject GpsManager gpsManager;

    public GeofenceTransitionsIntentService() {
        // Use the TAG to name the worker thread.
        super(TAG);
        // Fields are injected in the constructor, so they are set before any intent is handled.
        Injector.getInstance().getComponent().inject(this);
    }

    /**
     * Handles incoming intents.
     * @param intent sent by Location Services. This Intent is provided to Location
     * Services (inside a PendingIntent) when addGeofences() is called.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // Errors are checked before the transition or fences are read, since an error event is
        // dropped entirely.
        if (geofencingEvent.hasError()) {
            // Log the error.
            log.e(TAG, "GeofencingEvent Error: " + geofencingEvent.getErrorCode());
            return;
        }
        String details = getGeofenceTransitionDetails(geofencingEvent);
        // DWELL and unknown transitions map to null and end handling here, before the location is
        // used.
        InOut io = transitionToInOut(geofencingEvent.getGeofenceTransition());
        if (io == null) {
            log.i(TAG,"GeoFence event ignored: "+details);
            return;
        }

        Location location = geofencingEvent.getTriggeringLocation();
        log.i(TAG,"Geofence event - received a new entry/exit location.");
        // The location still passes GpsManager's acceptance rules and may be rejected there
        // without affecting the broadcasts below.
        gpsManager.setLastFixFromLocation(location);

        for (Geofence g : geofencingEvent.getTriggeringGeofences()) {
            String stringId = g.getRequestId();
            long id = FenceDef.getIdFromStringId(stringId);
            // A fence whose id maps to 0 is skipped; the log line prints the details of the whole
            // event, not only this fence.
            if (id == 0) {
                // not us (zero)
                log.i(TAG,"GeoFence event ignored: "+details);
                continue;
            }

            // send broadcast event
            log.i(TAG,"GEOFENCE "+((io == InOut.IN) ? "ENTER" : "EXIT")+" for fence "+id);
            // Extras are "io" (the enum name IN or OUT) and "fence" (the long id); a local
            // broadcast reaches only receivers in this app's process.
            Intent sendIntent = new Intent("com.valtatec.sdk.event.geofence");
            sendIntent.putExtra("io",io.name());
            sendIntent.putExtra("fence",id);
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(sendIntent);
        }
    }


    /**
     * Gets transition details and returns them as a formatted string.
     *
     * @param event The {@link GeofencingEvent} triggering the transition.
     * @return The transition details formatted as String.
     */
    private static String getGeofenceTransitionDetails(GeofencingEvent event) {

        // The result reads like "EXIT: 12, 40", with the transition name followed by all
        // triggering request ids joined by comma and space.
        int geofenceTransition = event.getGeofenceTransition();

        String transitionString;
        switch (geofenceTransition) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                transitionString = "ENTER";
                break;
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                transitionString = "EXIT";
                break;
            case Geofence.GEOFENCE_TRANSITION_DWELL:
                transitionString = "DWELL";
                break;
            default:
                transitionString = "UNKNWON";
        }

        // Get the Ids of each geofence that was triggered.
        List triggeringIDs = new ArrayList();
        for (Geofence geofence : event.getTriggeringGeofences()) {
            triggeringIDs.add(geofence.getRequestId());
        }
        String fenceIds = TextUtils.join(", ", triggeringIDs);

        return String.format("%s: %s", transitionString, fenceIds);
    }

    /**
     * Returns null for DWELL and any unlisted value, and callers treat null as an ignored event.
     */
    public InOut transitionToInOut(int t) {
        InOut io = null;
        switch (t) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                io = InOut.IN;
                break;
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                io = InOut.OUT;
                break;
            case Geofence.GEOFENCE_TRANSITION_DWELL:
                // Unsupported
                break;
        }
        return io;
    }
}
