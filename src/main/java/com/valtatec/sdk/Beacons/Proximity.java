/*
 * Maps a beacon's estimated distance in metres to a proximity band, each printed as a one-letter
 * code.
 */
package com.valtatec.sdk.Beacons;

import org.altbeacon.beacon.Beacon;

public enum Proximity {
    IMMEDIATE("I"),
    NEAR("N"),
    FAR("F"),
    UNKNOWN("U");
    private final String name;

    Proximity(String s) {
        name = s;
    }

    public String toString(){
        return name;
    }

    /**
     * Determines the proximity of a beacon from its estimated distance.
     */
    public static Proximity getBeaconProx(Beacon beacon){
        double dist = beacon.getDistance();
        // Each band excludes its upper bound: 0.5 gives IMMEDIATE, 0.7 gives NEAR and 4 gives FAR,
        // while negative distances and 200 or more give UNKNOWN.
        return dist < 0 ?  UNKNOWN :
                ( dist < 0.7 ?IMMEDIATE :
                        ( dist < 4 ? NEAR :
                                ( dist < 200 ? FAR : UNKNOWN)
                        )
                );
    }

}
