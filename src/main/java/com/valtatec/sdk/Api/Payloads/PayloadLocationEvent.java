/*
 * Event payload that pairs a PayloadContext with io, uuid and major values. copyFrom takes the
 * identifiers from a MajorDef.
 */
package com.valtatec.sdk.Api.Payloads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valtatec.sdk.Api.Payload;
import com.valtatec.sdk.Beacons.Element.MajorDef;

/**
 * A json payload API call for Location Events
 *
 */
public class PayloadLocationEvent implements Payload {


    /**
     * The caller sets this field and io, because copyFrom fills only uuid and major.
     */
    @Expose
    @SerializedName("ctx")
    public PayloadContext payloadContext;

    @Expose
    @SerializedName("io")
    public String  io;

    @Expose
    @SerializedName("uuid")
    public String uuid;

    @Expose
    @SerializedName("major")
    public int major;

    @Override
    public String toString() {
        // Used for logging. For example, io "x" and uuid "u" give "Location x uuid:u"; major is
        // left out.
        return "Location "+io+" uuid:"+uuid;
    }

    public void copyFrom(MajorDef majorDef) {
        uuid = majorDef.uuid;
        major = majorDef.major;
    }
}
