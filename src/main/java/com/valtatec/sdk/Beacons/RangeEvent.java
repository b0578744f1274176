/*
 * Tracks which beacons and beacon majors are currently being seen while ranging. handle turns each
 * sighting in a known proximity band into a BeaconDef and a MajorDef, reuses the stored object
 * equal to each or stores the new one, and signals it. check asks every tracked object to run its
 * leave check. regionExit drops the objects that report leaving the exited region.
 */
package com.valtatec.sdk.Beacons;

import com.google.gson.Gson;
import com.valtatec.sdk.Base.Cos;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Beacons.Element.BeaconDef;
import com.valtatec.sdk.Beacons.Element.MajorDef;
import com.valtatec.sdk.Beacons.Element.RegionDef;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import org.altbeacon.beacon.Beacon;

@Singleton
public class RangeEvent{
    private static final String TAG = RangeEvent.class.getName();

    private Logger log;
    private Provider<Gson> gsonFactory;
    /**
     * Each map holds the same object as key and value, so get with a freshly built equal probe
     * returns the instance already stored.
     */
    private Map<BeaconDef,BeaconDef> activeBeacons=  null;
    private Map<MajorDef,MajorDef> activeMajors=  null;
    private Cos cos;

    @Inject
    public RangeEvent(Logger log, Cos cos) {
        this.log = log;
        this.cos = cos;

        activeBeacons = new HashMap<>();
        activeMajors = new HashMap<>();
    }

    public void handle(Beacon beaconEvent) {
        Proximity prox = Proximity.getBeaconProx(beaconEvent);

        // Readings classed UNKNOWN, that is negative distances or 200 and over, are dropped
        // without touching either map.
        if (prox != Proximity.UNKNOWN) {
            log.d(TAG,"beacon proxed at " + prox + "(" + beaconEvent.getDistance() + ") for event " + beaconEvent.toString());

           BeaconDef beac, beaconDefEvent = new BeaconDef(beaconEvent);

            // find the beacondef in activeBeacons
            beac = activeBeacons.get(beaconDefEvent);

            if (beac == null) {
                // no beacon yet, add it
                beac = beaconDefEvent;
                activeBeacons.put(beac,beac);
            }

            // notify the beacondef of activity
            beac.proxedForEvent(beaconDefEvent);

            // find the majordef and create it if needed
            MajorDef maj, majorDefEvent = new MajorDef(beaconEvent);

            maj = activeMajors.get(majorDefEvent);

            if (maj == null) {
                maj = majorDefEvent;
                activeMajors.put(maj,maj);
            }

            // enterMajor runs on every qualifying reading, not only when the major is first
            // stored.
            maj.enterMajor();
        }
    }

    public void check() {
        // check iterates the key sets directly and removes nothing. Entries are removed only in
        // regionExit, through iterators, which allow deletion while looping.
        for (BeaconDef beac: activeBeacons.keySet()) {
            beac.leaveCheck();
        }

        for (MajorDef maj: activeMajors.keySet()) {
            maj.leaveCheck();
        }
    }

    public void regionExit(RegionDef region){
        Iterator<Map.Entry<BeaconDef, BeaconDef>> it = activeBeacons.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<BeaconDef, BeaconDef> entry = it.next();
            if (entry.getKey().leaveRegion(region)) {
                it.remove();
            }
        }

        Iterator<Map.Entry<MajorDef, MajorDef>> it1 = activeMajors.entrySet().iterator();

        while (it1.hasNext()) {
            Map.Entry<MajorDef, MajorDef> entry = it1.next();
            if (entry.getKey().leaveRegion(region)) {
                it1.remove();
            }
        }
    }
}
