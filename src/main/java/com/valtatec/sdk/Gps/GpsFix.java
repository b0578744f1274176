/*
 * Holds one location sample in a form Gson serialises, writing the @Expose fields under short
 * names such as lat, lng, acc and time. A fix can start empty (all zero, null floor), be read from
 * an android Location, or be copied field by field from another fix.
 */
package com.valtatec.sdk.Gps;

import android.location.Location;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GpsFix {
    // latitude
    @Expose
    @SerializedName("lat")
    public double latitude = 0.0;
    // longitude
    @Expose
    @SerializedName("lng")
    public double longitude = 0.0;
    // location accuracy
    @Expose
    @SerializedName("acc")
    public double accuracy = 0.0;
    // timestamp in seconds
    @Expose
    @SerializedName("time")
    public long timestamp = 0;
    // floor
    @Expose
    @SerializedName("floor")
    public String floorDescription = null;
    // altitude
    @Expose
    @SerializedName("alt")
    public double altitude = 0.0;
    // speed
    @Expose
    @SerializedName("speed")
    public double speed = 0.0;
    // heading in degrees
    @Expose
    @SerializedName("head")
    public double heading = 0.0;

    public GpsFix() {
        // accept defaults
    }

    public GpsFix(Location location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.accuracy = location.getAccuracy();
        // Location time is in milliseconds and is stored truncated to seconds, for example
        // 1234567890 ms becomes 1234567.
        this.timestamp = location.getTime() / 1000;
        // A fix read from a Location gets an empty floor, not null.
        this.floorDescription = "";
        this.altitude = location.getAltitude();
        this.speed = location.getSpeed();
        this.heading = location.getBearing();
    }

    public GpsFix(GpsFix fix) {
        this.latitude = fix.latitude;
        this.longitude = fix.longitude;
        this.accuracy = fix.accuracy;
        this.timestamp = fix.timestamp;
        this.floorDescription = fix.floorDescription;
        this.altitude = fix.altitude;
        this.speed = fix.speed;
        this.heading = fix.heading;
    }

    public String toString() {
        // Date is based on ms
        Date df = new Date(timestamp*1000);
        String tv = new SimpleDateFormat("yyyy-MM-dd H:m:sZ").format(df);
        return "GpsFix lat/lng:"+latitude+"/"+longitude+" acc:"+accuracy+" @:"+timestamp+" ("+tv+")";
    }
}
