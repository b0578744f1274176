/*
 * Tracks presence at one location, identified by uuid and major, and sends a local broadcast with
 * the location as JSON on each enter or exit. enterMajor is called on every sighting, and
 * leaveRegion or leaveCheck later ends the stay. The state is two cos.unixtime() timestamps where
 * zero means unset: the last sighting while inside, and the last exit. A 20-unit window on each
 * blocks quick re-entry and delays the exit.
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
import com.valtatec.sdk.Inject.Injector;

import javax.inject.Inject;
import javax.inject.Provider;

import org.altbeacon.beacon.Beacon;

public class MajorDef {

    private static final String TAG = MajorDef.class.getName();

    @Inject public Cos cos;
    @Inject
    public Logger log;
    @Inject
    public Context appContext;
    @Inject public Provider<Gson> gsonFactory;

    @Expose
    @SerializedName("uuid")
    public String uuid;

    @Expose
    @SerializedName("major")
    public int major;

    /**
     * Zero means not inside; otherwise the time of the last accepted sighting.
     */
    private long inTime = 0;
    /**
     * Time of the last exit, reset to zero by the next enter.
     */
    private long previousOutTime = 0;

    @Inject
    public MajorDef(Beacon altbeacon) {

        Injector.getInstance().getComponent().inject(this);

        if (altbeacon != null) {
            this.uuid = altbeacon.getId1().toString();
            this.major = altbeacon.getId2().toInt();
        }

    }

    private void enteredMajor() {
        log.i(TAG, " SDK MAJOR ENTER for location " + this.toString());
        sendLocationEvent(InOut.IN);
    }

    private void exitedMajor() {
        log.i(TAG, " SDK MAJOR EXIT for location " + this.toString());
        sendLocationEvent(InOut.OUT);
    }

    private void sendLocationEvent(InOut io) {
        Intent i = new Intent("com.valtatec.sdk.event.location");
        i.putExtra("location", this.serialize());
        i.putExtra("io", io.name());

        LocalBroadcastManager.getInstance(this.appContext).sendBroadcast(i);
    }
    /**
     * Returns true only for the sighting that fires an enter; while inside, it refreshes inTime.
     * After an exit at 100, a sighting at 115 is refused because 100 > 95, and one at 121 enters.
     * With previousOutTime at zero, any positive clock passes.
     */
    public boolean enterMajor() {
        boolean location_entered = false;

        if (this.inTime == 0) {
            if (this.previousOutTime > this.cos.unixtime()-20) {
                this.log.v(TAG, "not entering because we just left only "+((this.cos.unixtime()-this.previousOutTime))+"s ago");
                return false;
            } else {
                this.enteredMajor();
                location_entered = true;
            }
        }

        this.inTime = this.cos.unixtime();
        this.previousOutTime = 0;

        return location_entered;
    }

    /**
     * Exits when inside and either ignoreTimeout is set or the last sighting is more than 20 units
     * old, then records the exit time.
     */
    private boolean leaveMajor(boolean ignoreTimeout) {
        boolean location_leave = false;

        if (this.inTime != 0 && (ignoreTimeout || this.inTime < this.cos.unixtime()-20)) {
            this.exitedMajor();
            this.inTime = 0;
            this.previousOutTime = this.cos.unixtime();
            location_leave = true;
        }

        return location_leave;
    }

    public void leaveCheck() {
        this.leaveRegion(null);
    }

    /**
     * A region with this uuid forces an exit now; otherwise the timeout applies. Returns
     * membership, not whether an exit happened.
     */
    public boolean leaveRegion(RegionDef reg) {
        boolean inregion = (reg == null ? false : reg.containsMajor(this));

        this.leaveMajor(inregion);

        return inregion;
    }

    public String serialize() {
        return this.gsonFactory.get().toJson(this);
    }

    /**
     * A plain Gson bypasses the injecting constructor, so the result carries only uuid and major;
     * errors are logged and give null.
     */
    public static MajorDef deserialize(String json) {
        MajorDef be = null;
        try {
            Gson gson = new GsonBuilder().create();
            be = gson.fromJson(json, MajorDef.class);
        } catch(Exception e) {
            Log.e(TAG, "deserialize failed "+e.getMessage());
        }
        return be;
    }

    @Override
    public String toString() {
        return "Major:" + this.uuid + "/" + Long.toString(this.major);
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if (obj instanceof MajorDef) {
            MajorDef bobj = (MajorDef) obj;
            equal = (TextUtils.equals(bobj.uuid, this.uuid) && bobj.major == this.major);
        }
        return equal;
    }

    @Override
    public int hashCode() {
        return this.toString().hashCode();
    }

}
