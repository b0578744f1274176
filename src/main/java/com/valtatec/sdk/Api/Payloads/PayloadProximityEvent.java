/*
 * Describes one beacon proximity event. copyFrom takes uuid, major and minor from a BeaconDef and
 * the text form of a Proximity, while the caller supplies the context and io.
 */
package com.valtatec.sdk.Api.Payloads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valtatec.sdk.Api.Payload;
import com.valtatec.sdk.Beacons.Element.BeaconDef;
import com.valtatec.sdk.Beacons.Proximity;

/**
 * A json payload API call for Proximity Events of beacons
 *
 */
public class PayloadProximityEvent implements Payload {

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

    @Expose
    @SerializedName("minor")
    public int minor;

    @Expose
    @SerializedName("prox")
    public String  proximityString;

    @Override
    public String toString() {
        // Only io and uuid appear, for example "Beacon proximity x uuid:u".
        return "Beacon proximity "+io+" uuid:"+uuid;
    }

    public void copyFrom(BeaconDef beaconDef, Proximity proximity) {
        uuid = beaconDef.uuid;
        major = beaconDef.major;
        minor = beaconDef.minor;
        // Stores the toString text, so the JSON value follows whatever Proximity's toString
        // returns. A null proximity throws NullPointerException.
        proximityString = proximity.toString();
    }
}
