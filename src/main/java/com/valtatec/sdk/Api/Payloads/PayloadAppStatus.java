/*
 * Captures the app's foreground state from ActivityMonitor once, at construction, as the single
 * JSON field fgstate. Later state changes do not update an existing instance.
 */
package com.valtatec.sdk.Api.Payloads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valtatec.sdk.Api.Payload;
import com.valtatec.sdk.Monitors.ActivityMonitor;

import javax.inject.Inject;

public class PayloadAppStatus implements Payload {

    @Expose
    @SerializedName("fgstate")
    public String foregroundState;


    @Inject
    public PayloadAppStatus(ActivityMonitor activityMonitor) {
        foregroundState = activityMonitor.appForegroundMode();
    }


}
