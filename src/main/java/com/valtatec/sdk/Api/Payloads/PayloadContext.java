/*
 * Dagger builds it with an ActivityMonitor and a GpsManager, and it reads both once at
 * construction, freezing the values. Location and proximity event payloads embed it as their ctx
 * object.
 */
package com.valtatec.sdk.Api.Payloads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valtatec.sdk.Api.Payload;
import com.valtatec.sdk.Gps.GpsFix;
import com.valtatec.sdk.Gps.GpsManager;
import com.valtatec.sdk.Monitors.ActivityMonitor;

import javax.inject.Inject;

/**
 * Context of an API call: foreground state and last GPS fix.
 * Only the fields marked @Expose are serialized.
 */
public class PayloadContext implements Payload {


    @Expose
    @SerializedName("lat")
    public double latitude=0.0;

    @Expose
    @SerializedName("lng")
    public double longitude=0.0;

    @Expose
    @SerializedName("acc")
    public double accuracy=0.0;

    @Expose
    @SerializedName("time")
    public long timestamp=0;

    @Expose
    @SerializedName("fg")
    public String foregroundState;

    @Inject
    public PayloadContext(ActivityMonitor activityMonitor, GpsManager gpsManager) {

        foregroundState = activityMonitor.appForegroundMode();

        // With no fix, the four location fields keep their defaults, so receivers get lat 0.0, lng
        // 0.0, acc 0.0 and time 0 rather than missing keys.
        GpsFix lastfix= gpsManager.getLastFix();
        if (lastfix!=null) {
            latitude = lastfix.latitude;
            longitude =lastfix.longitude;
            accuracy = lastfix.accuracy;
            timestamp = lastfix.timestamp;
        }

    }
}
