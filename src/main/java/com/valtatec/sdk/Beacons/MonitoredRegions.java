/*
 * Keeps the list of beacon region definitions, persists it as JSON under the key "regions", and
 * starts or stops monitoring those regions through the BeaconManager that LocationManager holds.
 * init must run first: it sets the delegate that setRegionAttachment reads and loads the stored
 * list, after which attach starts monitoring every region. defineNewRegions parses a new list and
 * compares it by id with the current one, stopping only removed regions and starting only added
 * ones, then replaces and saves the list.
 */
package com.valtatec.sdk.Beacons;

import com.google.gson.Gson;
import com.valtatec.sdk.Base.Cos;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Base.Persistence.Persistence;
import com.valtatec.sdk.Beacons.Element.RegionDef;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.Region;

@Singleton
public class MonitoredRegions {
    private static final String TAG = MonitoredRegions.class.getName();

    private Logger log;
    private Provider<Gson> gsonFactory;
    private Persistence persistence;
    private Cos cos;
    private RegionDef[] regions;
    private LocationManager delegate;

    @Inject
    MonitoredRegions(Logger log, Provider<Gson> gsonFactory, Cos cos, Persistence persistence) {
        this.log = log;
        this.gsonFactory = gsonFactory;
        this.cos = cos;
        this.persistence = persistence;

        // Starting with an empty array lets findById and updateRegions run without a null check
        // before init has read the disk.
        this.regions = new RegionDef[0];
    }

    /**
     * Reads the stored regions once the beacon service has connected. A missing or unreadable
     * stored file gives an empty array.
     */
    public void init(LocationManager delegate){
        try {
            this.delegate = delegate;
            this.regions = readFromDisk();
        } catch (Exception e) {
            log.e(TAG,"init exception:"+e.getMessage());
        }
    }

    public void defineNewRegions(String json) {
        RegionDef[] newregions = deserialize(json);

        // deserialize turns malformed JSON into an empty array rather than null. Bad input
        // therefore passes this check, detaches every current region and saves an empty list.
        if (newregions != null) {
            // updateRegions compares against the old list still held in this.regions, so it has to
            // run before that field is replaced.
            updateRegions(newregions);
            this.regions = newregions;
            writeToDisk();
        }
    }

    public RegionDef findById(String rid){
        return RegionDef.findWithId(this.regions,rid);
    }

    public void updateRegions(RegionDef[] newregions) {
        RegionDef search = null;

        // first deregister old regions
        for (int i = 0; i<this.regions.length; i++) {
            // An exception for one region is swallowed so that the remaining regions are still
            // processed.
            try {
                search = RegionDef.findWithId(newregions,this.regions[i].id);

                if (search== null) {
                    setRegionAttachment(this.regions[i], Boolean.valueOf(false));
                }
            } catch (Exception e) {

            }
        }

        // register new ones
        for (int i = 0; i<newregions.length; i++) {
            try {
                // Regions present in both lists by id keep their existing monitoring. With old ids
                // {"a"} and new ids {"a","b"}, only "b" is started, even if "a" now has a
                // different uuid.
                search = RegionDef.findWithId(this.regions,newregions[i].id);

                if (search== null) {
                    setRegionAttachment(newregions[i],Boolean.valueOf(true));
                } else {
                    log.d(TAG,"RegionDef already attached: " + newregions[i].toString());
                }
            } catch (Exception e) {

            }
        }

        // The update notification is sent even when the old and new lists are identical.
        cos.sendEventNotification("regionsupdate",null);
    }

    public void attach(){
        // A missing or unreadable file gives an empty array, which skips this warning and loops
        // zero times.
        if (this.regions == null){
            log.w(TAG,"No regions to attach..");
        } else {
            for (int i = 0; i < this.regions.length; i++) {
                try {
                    setRegionAttachment(this.regions[i], Boolean.valueOf(true));
                } catch (Exception e) {

                }
            }
        }
    }

    public void setRegionAttachment(RegionDef region, Boolean attach) {
            BeaconManager beaconMgr = delegate.getBeaconMgr();
            // Until the beacon service has connected the manager is null, and this call does
            // nothing.
            if (beaconMgr != null) {
                try {
                    // The region is matched on uuid alone, with null major and minor acting as
                    // wildcards. An unparsable uuid throws and is caught below.
                    Region reg = new Region(region.id, Identifier.parse(region.uuid), null, null);
                    if (attach.booleanValue()) {
                        beaconMgr.startMonitoringBeaconsInRegion(reg);
                    } else {
                        beaconMgr.stopMonitoringBeaconsInRegion(reg);
                    }
                    log.i(TAG,((attach.booleanValue()) ? "Attached" : "detached") + " region " + region);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }

    public void writeToDisk() {
        try {
            persistence.store("regions",serialize());
        } catch (Exception e) {
            log.e(TAG,"writeToDisk exception:"+e.getMessage());
        }

    }

    public RegionDef[] readFromDisk() {
        return deserialize(persistence.load("regions"));

    }

    public String serialize() {
        return gsonFactory.get().toJson(this.regions);
    }

    public RegionDef[] deserialize(String serializedData) {
        RegionDef[] defs;

        if (serializedData == null) {
            defs = new RegionDef[0];
        } else {
            try {
                defs = gsonFactory.get().fromJson(serializedData, RegionDef[].class);
            } catch (Exception e) {
                log.w(TAG,"readFromDisk: Could not read inbSettngs.json - " + e.getMessage());
                defs = new RegionDef[0];
            }
        }
        return defs;
    }
}
