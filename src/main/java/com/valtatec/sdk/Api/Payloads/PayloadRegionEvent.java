/*
 * Describes one beacon region event. copyFromRegion takes uuid, id and name from a RegionDef, and
 * the caller sets io.
 */
package com.valtatec.sdk.Api.Payloads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valtatec.sdk.Api.Payload;
import com.valtatec.sdk.Beacons.Element.RegionDef;

/**
 * A json payload API call for Region Events of beacons
 *
 */
public class PayloadRegionEvent implements Payload {


    @Expose
    @SerializedName("io")
    public String  io;

    @Expose
    @SerializedName("uuid")
    public String uuid;

    @Expose
    @SerializedName("rid")
    public String id;

    @Expose
    @SerializedName("name")
    public String name;

    @Override
    public String toString() {
        // io and name are joined with no space. For example, io "A", name "B", id "7" and uuid "U"
        // give "Beacon region AB (7) uuid:U".
        return "Beacon region "+io+name+" ("+id+") uuid:"+uuid;
    }

    public void copyFromRegion(RegionDef regionDef) {
        uuid = regionDef.uuid;
        id = regionDef.id;
        name = regionDef.name;
    }
}
