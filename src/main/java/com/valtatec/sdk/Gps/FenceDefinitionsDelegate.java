package com.valtatec.sdk.Gps;

/**
 * Hears which geofences are to be removed and which added.
 */
public interface FenceDefinitionsDelegate {
    void fencesUpdated(FenceDef[] removeFences, FenceDef[] addFences);
}
