/*
 * Direction of a region crossing, which toString renders as the one-letter code "i" or "o".
 */
package com.valtatec.sdk.Beacons;

public enum InOut {
    IN("i"),
    OUT("o");
    private final String name;       

    InOut(String s) {
        name = s;
    }

    public String toString(){
        return name;
    }
}
