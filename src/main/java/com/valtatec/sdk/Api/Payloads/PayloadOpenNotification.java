package com.valtatec.sdk.Api.Payloads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valtatec.sdk.Api.Payload;

/**
 * A json payload API call for an opened notification
 *
 */
public class PayloadOpenNotification implements Payload {

    @Expose
    @SerializedName("ctx")
    public PayloadContext payloadContext;

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("ref")
    public String ref;
}
