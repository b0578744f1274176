package com.valtatec.sdk.Beacons.BeaconAdapters;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Region;

/**
 * Hears what a BeaconAdapter finds.
 */
public interface BeaconAdapterDelegate {
    void serviceConnected(BeaconManager beaconManager);

    void crossedRegion(Region region, Boolean entered);

    void beaconProxed(Beacon beacon);
}
