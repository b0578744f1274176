package com.valtatec.sdk.Beacons.BeaconAdapters;

/**
 * A beacon scanning library, reporting to its delegate.
 */
public interface BeaconAdapter {
    void init(BeaconAdapterDelegate delegate);
}
