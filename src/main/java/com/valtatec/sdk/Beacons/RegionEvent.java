package com.valtatec.sdk.Beacons;

import com.google.gson.Gson;
import com.valtatec.sdk.Api.Messages.MessageSendBeaconRegion;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Beacons.Element.RegionDef;
import com.valtatec.sdk.Gps.GpsManager;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Tracks which region ids the device is inside and reports each enter and exit once.
 */
@Singleton
public class RegionEvent {
    private static final String TAG = RegionEvent.class.getName();

    private Logger log;
    private Provider<Gson> gsonFactory;
    private MonitoredRegions regionsMonitor;
    private RangeEvent rangeEvent;
    /**
     * Holds the region ids entered and not yet exited. It guards against duplicate enters and
     * exits.
     */
    private Set<String> inRegions =  null;
    private Provider<GpsManager> gpsManagerProvider;

    @Inject
    public RegionEvent(Logger log, MonitoredRegions regionsMonitor, RangeEvent rangeEvent, Provider<GpsManager> gpsManagerProvider) {
        this.log = log;
        this.regionsMonitor = regionsMonitor;
        this.rangeEvent = rangeEvent;
        this.gpsManagerProvider = gpsManagerProvider;
        this.inRegions = new HashSet<>();
    }

    /**
     * An id that is no longer in the current definitions is ignored in both directions. An exit
     * for a removed region therefore leaves its id in inRegions.
     */
    public void handleIo(InOut io, String rid) {
        // lookup region info by id; null if the region is not defined
        RegionDef regionDef = this.regionsMonitor.findById(rid);

        if (regionDef == null) {
            log.w(TAG, "Region not defined, ignore " + rid);
        } else {
            // Any io other than IN, including null, takes the exit path.
            if (io == InOut.IN) {
                // got a region enter while already in this region
                if (inRegions.contains(rid)) {
                    log.e(TAG, "Entered region, but already in rid=" + rid + " - Ignored");
                } else {
                    // fresh entry into the region
                    log.w(TAG, "SDK REGION ENTER:" + rid);

                    // get the current location of the client
                    gpsManagerProvider.get().getLocationFix();
                    // add to list
                    this.inRegions.add(rid);
                    // queue message to cos with a 3 second delay
                    new MessageSendBeaconRegion(regionDef,InOut.IN).queue(3000L);
                }
            } else {
                // got a region exit for a region we are not in
                if (!inRegions.contains(rid)) {
                    log.e(TAG, "Exited region, but not in rid=" + rid + " - Ignored");
                } else {
                    // exited a region we were really in
                    log.w(TAG, "SDK REGION EXIT:" + rid);
                    // drop the active beacons and majors of this region from rangeEvent
                    rangeEvent.regionExit(regionDef);

                    // remove from regions set
                    this.inRegions.remove(rid);

                    // queue message to cos with a 3 second delay
                    new MessageSendBeaconRegion(regionDef,InOut.OUT).queue(3000L);
                }
            }
        }
    }
}
