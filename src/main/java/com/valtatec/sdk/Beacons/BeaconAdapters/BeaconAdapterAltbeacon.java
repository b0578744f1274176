/*
 * Connects the AltBeacon scanning library to the SDK's BeaconAdapterDelegate. init checks for a
 * usable Bluetooth adapter, configures the shared BeaconManager and binds this object to the
 * library's scanning service. Once the service connects, onBeaconServiceConnect sets scan timings,
 * registers this object for monitoring and ranging callbacks, and hands the manager to the
 * delegate. Region enter, exit and state callbacks switch background scanning between fast and
 * slow timings, start or stop ranging, and report crossings to the delegate, while ranged beacons
 * are forwarded one at a time. The callbacks use beaconMgr and delegate, so they depend on init
 * having taken the Bluetooth branch first.
 */
package com.valtatec.sdk.Beacons.BeaconAdapters;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import com.valtatec.sdk.Base.Constants.AltBeacon;
import com.valtatec.sdk.Base.Cos;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Base.Settings;
import com.valtatec.sdk.Beacons.InbRssiFilter;
import com.valtatec.sdk.Campaigns.Triggers;
import com.valtatec.sdk.Inject.Injector;

import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.logging.LogManager;
import org.altbeacon.beacon.logging.Loggers;
import org.altbeacon.beacon.powersave.BackgroundPowerSaver;
import org.altbeacon.beacon.startup.BootstrapNotifier;

/**
 * A single object acts as consumer, bootstrap notifier and range notifier, so service binding and
 * every scan callback arrive at this one instance.
 */
@Singleton
public class BeaconAdapterAltbeacon implements BeaconAdapter, BootstrapNotifier, RangeNotifier, BeaconConsumer {

    @Inject
    Cos cos;

    @Inject
    Logger log;

    @Inject
    Context app;

    @Inject
    Settings settings;

    @Inject
    Triggers triggers;

    public final String TAG = "BeaconAdapterAltbeacon";

    /**
     * Receives the connected manager, region crossings and ranged beacons; it is set only by init.
     */
    BeaconAdapterDelegate delegate;

    /**
     * Created only when Bluetooth is usable, and null otherwise.
     */
    BackgroundPowerSaver backgroundPowerSaver = null;

    BeaconManager beaconMgr = null;

    /**
     * Fields are injected here through the Injector component, so an instance made with new
     * already has cos, log, app, settings and triggers filled.
     */
    @Inject
    public BeaconAdapterAltbeacon() {

        //Inject the object dependencies
        Injector.getInstance().getComponent().inject(this);

    }

    @Override
    public void init(BeaconAdapterDelegate delegate) {

        // The delegate is stored before the Bluetooth check, so it is kept even when scanning
        // stays disabled.
        this.delegate = delegate;

        if (cos.hasValidBluetoothAdapter(app)) {

            log.w(TAG, "VALTATEC SDK: Bluetooth is valid. Enable valtatec");

            backgroundPowerSaver = new BackgroundPowerSaver(app);

            // The manager is shared per application, and the static BeaconManager setters below
            // change library-wide settings, not just this adapter's.
            beaconMgr = BeaconManager.getInstanceForApplication(app);
            BeaconManager.setDistanceModelUpdateUrl("https://mapi.vendor.example/data/model-distance-calculations.json");
            BeaconManager.setRssiFilterImplClass(InbRssiFilter.class);
            // Adds a parser for this layout alongside the parsers already in the list, so beacons
            // advertising that format are decoded.
            beaconMgr.getBeaconParsers().add(new BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24,d:25-25"));

            // Bind to the AltBeacon scanning service
            beaconMgr.bind(this);
            // Turning persistence off means region states are not restored from an earlier run,
            // and each start determines them again.
            beaconMgr.setRegionStatePeristenceEnabled(false);

        } else {

            log.w(TAG, "VALTATEC SDK: No valid bluetooth adapter. Skip initialisation, valtaTec is disabled");

            // Clearing both fields drops objects left by an earlier init if Bluetooth has since
            // become unusable.
            beaconMgr = null;
            backgroundPowerSaver = null;

        }

    }

    /**
     * Runs after bind has connected the scanning service. Notifiers are registered before the
     * delegate receives the manager, so regions the delegate starts monitoring report back to this
     * object.
     */
    @Override
    public void onBeaconServiceConnect() {

        log.d(TAG, "onBeaconServiceConnect. Set Scanspeed Foreground: 1100/0 Background: 3000/10000");

        beaconMgr.setForegroundScanPeriod(AltBeacon.DEFAULT_FOREGROUND_SCAN_PERIOD);
        beaconMgr.setForegroundBetweenScanPeriod(AltBeacon.DEFAULT_FOREGROUND_BETWEEN_SCAN_PERIOD);
        beaconMgr.setBackgroundScanPeriod(AltBeacon.DEFAULT_BACKGROUND_SCAN_PERIOD);
        beaconMgr.setBackgroundBetweenScanPeriod(AltBeacon.DEFAULT_BACKGROUND_BETWEEN_SCAN_PERIOD);
        // Static setting: how long a region may go without a sighting before it is reported as
        // exited.
        BeaconManager.setRegionExitPeriod(AltBeacon.INSIDE_EXPIRATION_MILLIS);

        beaconMgr.addMonitorNotifier(this);
        beaconMgr.addRangeNotifier(this);

        delegate.serviceConnected(beaconMgr);

        // Background mode is forced only when nothing has set a mode yet, so a mode chosen earlier
        // is kept.
        if (beaconMgr.isBackgroundModeUninitialized()) {

            log.i(TAG, "setbackgroundmode TRUE");

            beaconMgr.setBackgroundMode(true);

        }

        //verbose AltBeacon logging when the console log level is 3 or lower
        if (log.string2level(settings.logLevelConsole) <= 3 ) {
            LogManager.setLogger(Loggers.verboseLogger());
            LogManager.setVerboseLoggingEnabled(true);
        } else {
            LogManager.setLogger(Loggers.warningLogger());
            LogManager.setVerboseLoggingEnabled(false);
        }

    }

    @Override
    public void unbindService(ServiceConnection serviceConnection) {

        app.getApplicationContext().unbindService(serviceConnection);

    }

    /**
     * The library binds its scanning service through these methods, and they go to the application
     * context so the binding does not depend on any activity.
     */
    @Override
    public boolean bindService(Intent intent, ServiceConnection serviceConnection, int i) {

        return app.getApplicationContext().bindService(intent, serviceConnection, i);

    }

    @Override
    public Context getApplicationContext() {

        // Returns the injected Context itself, not the result of its getApplicationContext call.
        return app;

    }

    /**
     * While inside a region, background scans use the foreground timings so ranging updates arrive
     * as often as in the foreground. If starting ranging throws RemoteException, the delegate is
     * not told about the entry and nothing is logged.
     */
    @Override
    public void didEnterRegion(Region region) {

        log.d(TAG, "Got a didEnterRegion call from RegionBootstrap");

        try {

            beaconMgr.setBackgroundScanPeriod(AltBeacon.DEFAULT_FOREGROUND_SCAN_PERIOD);
            beaconMgr.setBackgroundBetweenScanPeriod(AltBeacon.DEFAULT_FOREGROUND_BETWEEN_SCAN_PERIOD);
            beaconMgr.startRangingBeaconsInRegion(region);

            delegate.crossedRegion(region, true);

            log.d(TAG, "Enterregion id=" + region.getUniqueId());

        } catch (RemoteException e) {

            // Ignore

        }

    }

    /**
     * Mirrors didEnterRegion: it restores the slow background timings, stops ranging and reports
     * the exit. A RemoteException skips the delegate call.
     */
    @Override
    public void didExitRegion(Region region) {

        log.d(TAG, "Got a didExitRegion call from RegionBootstrap");

        try {

            beaconMgr.setBackgroundScanPeriod(AltBeacon.DEFAULT_BACKGROUND_SCAN_PERIOD);
            beaconMgr.setBackgroundBetweenScanPeriod(AltBeacon.DEFAULT_BACKGROUND_BETWEEN_SCAN_PERIOD);
            beaconMgr.stopRangingBeaconsInRegion(region);

            delegate.crossedRegion(region, false);

            log.d(TAG, "ExitRegion id=" + region.getUniqueId());

        } catch (RemoteException e) {

            // Ignore

        }

    }

    /**
     * OUTSIDE takes the exit path, and any other state takes the entry path. The delegate should
     * therefore accept repeated crossedRegion calls for one region, because both this method and
     * the enter and exit callbacks report them.
     */
    @Override
    public void didDetermineStateForRegion(int state, Region region) {

        if (state == MonitorNotifier.OUTSIDE) {

            log.i(TAG, "Determined OUTSIDE region:" + region.getUniqueId());

            try {

                beaconMgr.setBackgroundScanPeriod(AltBeacon.DEFAULT_BACKGROUND_SCAN_PERIOD);
                beaconMgr.setBackgroundBetweenScanPeriod(AltBeacon.DEFAULT_BACKGROUND_BETWEEN_SCAN_PERIOD);
                beaconMgr.stopRangingBeaconsInRegion(region);

                delegate.crossedRegion(region, false);

                log.d(TAG, "ExitRegion id=" + region.getUniqueId());

            } catch (RemoteException e) {

                //Ignore

            }

        } else {

            log.i(TAG, "Determined INSIDE region State:" + state + " for region:" + region.getUniqueId());

            try {

                beaconMgr.setBackgroundScanPeriod(AltBeacon.DEFAULT_FOREGROUND_SCAN_PERIOD);
                beaconMgr.setBackgroundBetweenScanPeriod(AltBeacon.DEFAULT_FOREGROUND_BETWEEN_SCAN_PERIOD);
                beaconMgr.startRangingBeaconsInRegion(region);

                delegate.crossedRegion(region, true);

            } catch (RemoteException e) {

                // Ignore

            }
        }
    }

    /**
     * Each beacon in a ranging result goes to the delegate separately, and an empty result
     * produces no calls.
     */
    @Override
    public void didRangeBeaconsInRegion(Collection<Beacon> collection, Region region) {

        if (collection.size()>0){

            for (Beacon beacon : collection) {

                delegate.beaconProxed(beacon);

            }
        }
    }

}
