package com.valtatec.sdk.Api.Payloads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valtatec.sdk.Api.Payload;

/**
 * A json payload API call for a crossed geofence
 *
 */
public class PayloadFenceEvent implements Payload {

    @Expose
    @SerializedName("ctx")
    public PayloadContext payloadContext;

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("io")
    public String io;
}
