/*
 * Holds a region's id, name and uuid, which are mapped to JSON names, and decides membership of
 * beacons and locations by uuid alone.
 */
package com.valtatec.sdk.Beacons.Element;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegionDef {

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("uuid")
    public String uuid;

    public String toString() {
        return "Beacon region " + this.name + " (" + this.id + ") uuid:" + this.uuid;
    }

    /**
     * Linear search that returns the first region whose id matches ignoring case, or null if none
     * does; the array, its entries and their ids must not be null.
     */
    public static RegionDef findWithId(RegionDef[]reg_list, String region_id) {
        RegionDef reg = null;
        for (int i = 0; i < reg_list.length; i++) {
            if (reg_list[i].id.equalsIgnoreCase(region_id)) {
                reg = reg_list[i];
                break;
            }
        }
        return reg;
    }

    /**
     * Compares only the uuid and ignores case, so every major and minor under that uuid belongs to
     * this region.
     */
    public boolean containsBeacon(BeaconDef obj) {
        return obj.uuid.equalsIgnoreCase(this.uuid);
    }

    public boolean containsMajor(MajorDef obj) {
        return obj.uuid.equalsIgnoreCase(this.uuid);
    }
}
