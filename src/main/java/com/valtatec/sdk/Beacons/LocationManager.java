/*
 * Routes beacon adapter callbacks to region and range handling. start() registers this object with
 * the adapter. When the adapter reports serviceConnected, the BeaconManager is kept first and the
 * monitored regions are then loaded and attached, because attachment reads the manager back
 * through getBeaconMgr. Region crossings become IN or OUT events keyed by the region's unique id,
 * and each ranged beacon is recorded before all active beacons and majors are checked.
 */
package com.valtatec.sdk.Beacons;

import com.valtatec.sdk.Base.Cos;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Beacons.BeaconAdapters.BeaconAdapter;
import com.valtatec.sdk.Beacons.BeaconAdapters.BeaconAdapterDelegate;
import com.valtatec.sdk.Inject.Injector;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Region;

@Singleton
public class LocationManager implements BeaconAdapterDelegate {
    private static final String TAG = "ValtatecRegion";

    // Valtatec stuff
    @Inject    BeaconAdapter beaconAdapter;
    @Inject MonitoredRegions regionDefinitions;
    @Inject RegionEvent regionEvent;
    @Inject Logger log;
    @Inject Cos cos;
    @Inject RangeEvent rangeEvent;

    private BeaconManager beaconMgr = null;

    @Inject
    public LocationManager() {
        // The constructor fills the @Inject fields itself through the Injector component, so an
        // instance created with new already has its dependencies.
        Injector.getInstance().getComponent().inject(this);
    }

    public void start() {
        beaconAdapter.init(this);
    }

    public BeaconManager getBeaconMgr() {
        return this.beaconMgr;
    }

    @Override
    public void serviceConnected(BeaconManager beacMgr) {
        this.beaconMgr = beacMgr;
        this.regionDefinitions.init(this);
        this.regionDefinitions.attach();
    }

    @Override
    public void crossedRegion(Region region, Boolean entered) {
        String rid = region.getUniqueId();
        regionEvent.handleIo(entered ? InOut.IN : InOut.OUT, rid);
    }

    @Override
    public void beaconProxed(Beacon beacon) {
        rangeEvent.handle(beacon);
        rangeEvent.check();
    }

}
