/*
 * Tracks one beacon, identified by uuid, major and minor, and turns repeated sightings into enter
 * and exit events for each proximity band, sent as local broadcasts that carry the beacon as JSON.
 * Sightings arrive through proxedForEvent, which stores the reading and marks the reported band
 * and every wider band as current. leaveRegion or leaveCheck is called afterwards to close bands
 * that were not refreshed. Two maps keyed by band hold the time each current band was last seen
 * and the time each recently left band was exited, and a 20-unit window of cos.unixtime() on both
 * sides damps flapping.
 */
package com.valtatec.sdk.Beacons.Element;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valtatec.sdk.Base.Cos;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Beacons.InOut;
import com.valtatec.sdk.Beacons.Proximity;
import com.valtatec.sdk.Inject.Injector;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import org.altbeacon.beacon.Beacon;

public class BeaconDef {

    private static final String TAG = BeaconDef.class.getName();

    @Inject public Cos cos;
    @Inject
    public Logger log;
    @Inject
    public Context appContext;
    /**
     * A Provider rather than an instance, so serialize asks it for a Gson on each call.
     */
    @Inject public Provider<Gson> gsonFactory;

    @Expose
    @SerializedName("uuid")
    public String uuid;

    @Expose
    @SerializedName("major")
    public int major;

    @Expose
    @SerializedName("minor")
    public int minor;

    @Expose
    @SerializedName("proximity")
    public Proximity proximity;

    @Expose
    @SerializedName("accuracy")
    public double accuracy;

    @Expose
    @SerializedName("rssi")
    public int rssi;

    @Expose
    @SerializedName("txpower")
    public int txpower;

    /**
     * Maps each band the beacon is currently in to the cos.unixtime() of its last sighting; a band
     * is present only between an accepted enter and its exit.
     */
    private Map <Proximity, Long> currentProximities = new HashMap<Proximity,Long>();
    /**
     * Maps each exited band to its exit time, kept until the band is entered again and used to
     * refuse a re-enter within 20 units.
     */
    private Map <Proximity, Long> lastProximities = new HashMap<Proximity,Long>();

    @Inject
    public BeaconDef(Beacon altbeacon) {

        // Fills cos, log, appContext and gsonFactory from the shared component before any event
        // method can need them.
        Injector.getInstance().getComponent().inject(this);

        if (altbeacon != null) {
            this.uuid = altbeacon.getId1().toString();
            this.major = altbeacon.getId2().toInt();
            this.minor = altbeacon.getId3().toInt();
            this.proximity = Proximity.getBeaconProx(altbeacon);
            this.accuracy = altbeacon.getDistance();
            this.rssi     = altbeacon.getRssi();
            this.txpower  = altbeacon.getTxPower();
        }

    }

    private void enteredProximity(Proximity prox) {
        log.i(TAG, "SDK PROXIMITY ENTER " + prox + " for beacon " + this.toString());
        sendProximityEvent(prox, InOut.IN);
    }

    private void exitedProximity(Proximity prox) {
        log.i(TAG, "SDK PROXIMITY EXIT " + prox + " for beacon " + this.toString());
        sendProximityEvent(prox, InOut.OUT);
    }

    /**
     * Sent through the local manager, so only receivers registered in this app for the action
     * string get it; the extras are the beacon JSON and the enum names of band and direction.
     */
    private void sendProximityEvent(Proximity prox, InOut io) {

        Intent i = new Intent("com.valtatec.sdk.event.proximity");
        i.putExtra("beacon", this.serialize());
        i.putExtra("proximity", prox.name());
        i.putExtra("io", io.name());

        LocalBroadcastManager.getInstance(this.appContext).sendBroadcast(i);

    }
    /**
     * Returns true only when this call fires an enter; if the band is already current, it just
     * refreshes the timestamp. Example with an exit at 100: a sighting at 110 gives a limit of 90,
     * and 100 is above it, so the sighting is ignored; at 121 the limit is 101 and the enter
     * fires.
     */
    private boolean enterBeacon(Proximity prox) {
        boolean beaconentered = false;
        Long curprox = this.currentProximities.get(prox);

        if (curprox == null) {
            // check if you are coming back at a location within 20sec after getting out => ignore
            Long lastprox = this.lastProximities.get(prox);
            if (lastprox == null || lastprox <= this.cos.unixtime()-20) {
                this.enteredProximity(prox);
                beaconentered = true;
            } else {
                this.log.v(TAG, "not entering because we just left " + prox + " only " + ((this.cos.unixtime()-lastprox)) + "s ago");
                // Returns before recording the band, so it stays out and keeps its exit time until
                // the window has passed.
                return false;
            }
        }

        this.currentProximities.put(prox, this.cos.unixtime());
        this.lastProximities.remove(prox);

        return beaconentered;
    }

    /**
     * Closes a current band that was last seen more than 20 units ago, or at once when
     * ignoreTimeout is set, moving it to the exit map with the present time. Example: last seen at
     * 100, a check at 121 gives 101 and exits; at 120 it does not.
     */
    private boolean leaveBeacon(Proximity prox,boolean ignoreTimeout) {
        boolean beacongone = false;

        Long comesFrom = this.currentProximities.get(prox);
        if (comesFrom != null) {
            boolean leaveTimeReached = (comesFrom < this.cos.unixtime()-20);
            if (ignoreTimeout || leaveTimeReached) {
                this.exitedProximity(prox);
                this.currentProximities.remove(prox);
                this.lastProximities.put(prox, this.cos.unixtime());
                beacongone = true;
            }
        }

        return beacongone;
    }

    public void leaveCheck() {
        this.leaveRegion(null);
    }

    /**
     * A region holding this beacon's uuid forces every current band to exit now. With no region,
     * or a region of another uuid, bands exit only after the timeout. Returns membership, not
     * whether anything exited.
     */
    public boolean leaveRegion(RegionDef reg) {
        boolean beaconregiongone = false;

        boolean inregion = true;
        if (reg == null) {
            inregion = false;
        } else if (!reg.containsBeacon(this)) {
            inregion = false;
        }
        if (this.leaveBeacon(Proximity.IMMEDIATE,inregion) || beaconregiongone) {
            beaconregiongone = true;
        }
        if (this.leaveBeacon(Proximity.NEAR,inregion) || beaconregiongone) {
            beaconregiongone = true;
        }
        if (this.leaveBeacon(Proximity.FAR,inregion) || beaconregiongone) {
            beaconregiongone = true;
        }

        return inregion;
    }

    /**
     * Copies proximity, accuracy and rssi from the reading. Because the cases have no breaks,
     * IMMEDIATE also enters NEAR and FAR, and NEAR also enters FAR.
     */
    public void proxedForEvent(BeaconDef bEvent) {

        /**
         * we know we are close to this beacon.
         * a closer proximity also enters every wider proximity.
         */
        boolean beaconchange = false;

        this.proximity = bEvent.proximity;
        this.accuracy = bEvent.accuracy;
        this.rssi = bEvent.rssi;

        switch (this.proximity) {
            case IMMEDIATE:
                if (this.enterBeacon(Proximity.IMMEDIATE) || beaconchange) {
                    beaconchange = true;
                }
            case NEAR:
                if (this.enterBeacon(Proximity.NEAR) || beaconchange) {
                    beaconchange = true;
                }
            case FAR:
                if (this.enterBeacon(Proximity.FAR) || beaconchange) {
                    beaconchange = true;
                }
            default:
                break;
        }
    }

    public String serialize() {
        return this.gsonFactory.get().toJson(this);
    }

    /**
     * Uses a plain Gson and bypasses the injecting constructor, so the result holds only data
     * fields and no injected members; any parse error is logged and gives null.
     */
    public static BeaconDef deserialize(String json) {
        BeaconDef be = null;
        try {
            Gson gson = new GsonBuilder().create();
            be = gson.fromJson(json, BeaconDef.class);
        } catch(Exception e) {
            Log.e(TAG, "deserialize failed "+e.getMessage());
        }
        return be;
    }

    @Override
    public String toString() {
        return "Beacon " + this.uuid + "/" + Long.toString(this.major) + "/" + Long.toString(this.minor);
    }

    /**
     * Identity is uuid (case-sensitive), major and minor, so sightings of one beacon compare equal
     * whatever their rssi or proximity.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if (obj instanceof BeaconDef) {
            BeaconDef bobj = (BeaconDef) obj;
            equal = (TextUtils.equals(bobj.uuid, this.uuid) && bobj.major == this.major && bobj.minor == this.minor);
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares, for example the text Beacon
        // <uuid>/1/2, so equal objects share a hash.
        return this.toString().hashCode();
    }

}
