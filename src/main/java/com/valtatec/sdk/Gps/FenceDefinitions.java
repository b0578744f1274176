/*
 * Holds the app's geofences and picks the subset to monitor. init loads the full list from
 * persistence, works out the closest subset from the last GPS fix and then listens for local
 * gpsfix broadcasts. Every new fix or new JSON definition recomputes the subset and reports the
 * difference to the delegate as remove and add arrays. The full list is the one saved to disk, and
 * getFences exposes only the monitored subset.
 */
package com.valtatec.sdk.Gps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.valtatec.sdk.Base.Cos;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Base.Persistence.Persistence;
import com.valtatec.sdk.Base.Settings;
import com.valtatec.sdk.Inject.Injector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class FenceDefinitions {

    private static final String TAG = FenceDefinitions.class.getName();

    @Inject public Logger log;
    @Inject public Cos cos;
    @Inject public Persistence persistence;
    @Inject public Context appContext;
    @Inject public Provider<Gson> gsonFactory;
    @Inject public Provider<GpsManager> gpsManagerProvider;
    @Inject public Settings settings;

    /**
     * The full set of fences, as loaded or last defined; null until init runs.
     */
    private FenceDef[] fences;
    /**
     * The subset handed to the delegate, never longer than the settings limit; the next delta is
     * computed against it.
     */
    private FenceDef[] closestFences;
    private FenceDefinitionsDelegate delegate = null;

    @Inject
    FenceDefinitions() {
        Injector.getInstance().getComponent().inject(this);
        this.fences = null;
        this.closestFences = null;
    }

    /**
     * Fences are loaded and the subset computed before the receiver is registered, so a fix
     * broadcast cannot find the arrays still null; any failure is only logged.
     */
    public void init(FenceDefinitionsDelegate delegate) {
        try {
            this.delegate = delegate;
            this.fences = readFromDisk();
            FenceDef[] newClosestFences = calculateClosestFences(this.fences);
            this.closestFences = newClosestFences;
            log.i(TAG, "Fences initialized. Monitored fences:" + this.fences.length + " Closest fences:" + this.closestFences.length);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.valtatec.sdk.event.gpsfix");
            LocalBroadcastManager.getInstance(appContext).registerReceiver(mMessageReceiver, intentFilter);

        } catch (Exception e) {
            log.e(TAG, "init exception:" + e.getMessage());
        }
    }

    /**
     * This is the monitored subset, not every defined fence.
     */
    public FenceDef[] getFences() {
        return this.closestFences;
    }

    /**
     * Returns the total number of new fences, or 0 when the JSON yields no array.
     */
    public int defineNewFences(String json) {
        FenceDef[] newfences = deserialize(json);
        int nrNewFences = 0;
        if (newfences != null) {
            FenceDef[] newClosestFences = calculateClosestFences(newfences);
            // The delta must be taken against the old subset before the field is replaced.
            sendDeltaToDelegate(this.closestFences, newClosestFences);
            this.closestFences = newClosestFences;
            this.fences = newfences;
            // writeToDisk serializes this.fences, so it has to run after the new array is
            // assigned.
            writeToDisk();
            nrNewFences = this.fences.length;
        }

        return nrNewFences;
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.valtatec.sdk.event.gpsfix":
                    // a new gps fix may change which fences are closest
                    FenceDef[] newClosestFences = calculateClosestFences(fences);
                    sendDeltaToDelegate(closestFences, newClosestFences);
                    closestFences = newClosestFences;

                    break;
            }
        }
    };

    /**
     * A fence that changed appears in both lists: with old {1,2} and new {2',3}, where 2' has a
     * new radius, removals are [1,2] and additions are [2',3].
     */
    public void sendDeltaToDelegate(FenceDef[] oldfences, FenceDef[] newfences) {
        try {
            if (this.delegate != null) {
                List<FenceDef> removeFences = new ArrayList<FenceDef>();
                for (FenceDef oldentry : oldfences) {
                    FenceDef newentry = FenceDef.findWithId(newfences, oldentry.id);
                    // findWithId returns null for a missing id and equals(null) is false, so a
                    // dropped fence counts as removed.
                    if (!oldentry.equals(newentry)) removeFences.add(oldentry);
                }

                List<FenceDef> addFences = new ArrayList<FenceDef>();
                for (FenceDef newentry : newfences) {
                    FenceDef oldentry = FenceDef.findWithId(oldfences, newentry.id);
                    if (!newentry.equals(oldentry)) addFences.add(newentry);
                }

                FenceDef[] removeFencesArray = new FenceDef[removeFences.size()];
                removeFences.toArray(removeFencesArray);

                FenceDef[] addFencesArray = new FenceDef[addFences.size()];
                addFences.toArray(addFencesArray);

                this.delegate.fencesUpdated(removeFencesArray, addFencesArray);
            }
        } catch (Exception e) {
            log.e(TAG, "sendDeltaToDelegate exception:" + e.getMessage());
        }
    }

    /**
     * Example with a limit of 2: fences whose edges are 500, 20 and 90 meters away sort to 20, 90,
     * 500, and the first two are kept. Without a fix they keep their stored order.
     */
    private FenceDef[] calculateClosestFences(FenceDef[] allfences) {
        final long maxMonitored = settings.maxNrMonitoredRegions;
        try {
            final GpsFix fix = gpsManagerProvider.get().getLastFix();
            log.w(TAG, "re-calculate closest fences with lat/lng:" + fix.toString());
            // When everything fits, a full copy is returned and no sorting happens.
            if (allfences.length <= maxMonitored) {
                log.i(TAG, "nr of fences (" + allfences.length + ") fits in " + maxMonitored + " - monitor all");
                return Arrays.copyOf(allfences, allfences.length);
            } else {
                // A timestamp of zero or less is treated as no fix yet.
                if (fix.timestamp > 0) {
                    final GpsFix ffix = fix;
                    // Arrays.sort reorders the passed array itself, so the caller's full fence
                    // array ends up in distance order as well.
                    Arrays.sort(allfences, new Comparator<FenceDef>() {

                        @Override
                        public int compare(FenceDef a, FenceDef b) {
                            return Double.compare(a.distanceToFence(ffix.latitude, ffix.longitude), b.distanceToFence(ffix.latitude, ffix.longitude));
                        }
                    });

                    log.i(TAG, "nr of fences (" + allfences.length + ") does not fit in " + maxMonitored + " - monitor subset based on " + ffix.toString());

                } else log.w(TAG, "No gpsfix yet. Monitor subset unsorted");
            }
        } catch (Exception e) {
            // After an error the method falls through to the same copy used for the subset case.
            log.e(TAG, "Error calculating closest fences");
        }
        return Arrays.copyOf(allfences, (int) maxMonitored);

    }

    public void writeToDisk() {
        persistence.store("fences", serialize());
    }

    public FenceDef[] readFromDisk() {
        return deserialize(persistence.load("fences"));
        }

    public String serialize() {
        return gsonFactory.get().toJson(this.fences);
    }

    /**
     * A null input, as when nothing has been stored yet, and a parse error both give an empty
     * array, so callers always get an array from this path.
     */
    public FenceDef[] deserialize(String serializedData) {
        FenceDef[] defs;
        if (serializedData == null) {
            defs = new FenceDef[0];
        } else {
            try {
                defs = gsonFactory.get().fromJson(serializedData, FenceDef[].class);
            } catch (Exception e) {
                log.w(TAG, "readFromDisk: Could not read inbSettngs.json - " + e.getMessage());
                defs = new FenceDef[0];
            }
        }
        return defs;
    }
}
