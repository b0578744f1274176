/*
 * Describes one circular geofence as a Gson-mapped record of id, centre and radius, with helpers
 * around it. There are id lookup in an array, a prefixed string id that can be turned back into a
 * number, field-wise copy and equality with a small tolerance on doubles, and great-circle
 * distance math used to rank fences by how close a point is to their edge.
 */
package com.valtatec.sdk.Gps;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FenceDef {

    @SerializedName(value = "id")               @Expose public long id;
    @SerializedName(value = "lat")              @Expose public double lat;
    @SerializedName(value = "lng")              @Expose public double lng;
    @SerializedName(value = "radius")           @Expose public double radius;

    private static final String TAG = FenceDef.class.getName();
    /**
     * Haversine multiplies this by 1000, so its distances come out in meters.
     */
    public static final double R = 6372.8; // earth radius in kilometers

    @Override
    public String toString() {
        return "Fence def id:" + id + " lat/lng:" + lat+"/"+lng+" radius:"+radius;
    }

    /**
     * A linear scan that returns the first fence with the id, so with duplicate ids the earlier
     * entry wins; null means not found.
     */
    public static FenceDef findWithId(FenceDef[] fences, long findId) {
        for (int i=0; i<fences.length; i++)
            if (fences[i].id == findId) return fences[i];

        return null;
    }

    public String getStringId() {
        return "ibf" + String.valueOf(id);
    }

    /**
     * For example "ibf42" gives 42; "ibfx" logs an error and gives 0, and a string without the
     * prefix also gives 0.
     */
    public static long getIdFromStringId(String sId) {
        if (sId.startsWith("ibf")) {
            try {
                return Long.valueOf(sId.substring(3));
            }
            catch (Exception e) {
                Log.e(TAG, "Could not get ID from stringID:" + sId);
            }
        }
        return 0;
    }

    public void copyFrom(FenceDef fence) {
        this.id = fence.id;
        this.lat = fence.lat;
        this.lng = fence.lng;
        this.radius = fence.radius;
    }

    @Override
    public boolean equals(Object other) {
        if (other != null) {
            if (other == this) return true;
            else if (other instanceof FenceDef) {
                FenceDef oFence = (FenceDef)other;
                return (oFence.id == this.id) &&
                        (doubleEquals(oFence.lat, this.lat)) &&
                        (doubleEquals(oFence.lng, this.lng)) &&
                        (doubleEquals(oFence.radius, this.radius));
            }
        }
        return false;
    }

    /**
     * Counts values as equal when they are identical or differ by less than 1e-10 in absolute
     * terms; the == test also makes two equal infinities match.
     */
    public boolean doubleEquals(double a, double b){
        return (a==b) || Math.abs(a-b) < 0.0000000001;
        }

    /**
     * Distance from the point to the circle's edge, inside or outside: with radius 100 and a point
     * 70 or 130 meters from the centre, both give 30.
     */
    public double distanceToFence(double lat, double lng) {
        double distToCenter = haversine(this.lat, this.lng, lat, lng);
        return Math.abs(this.radius - distToCenter);
    }

    /**
     * Great-circle distance in meters: two points one degree of latitude apart on a meridian give
     * dLat of about 0.017453 rad, c the same, and about 111226 meters.
     */
    public static double haversine(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        lat1 = Math.toRadians(lat1);
        lat2 = Math.toRadians(lat2);

        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.sin(dLon / 2) * Math.sin(dLon / 2) * Math.cos(lat1) * Math.cos(lat2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        // distance in meters
        return (R * 1000) * c;
    }
}
