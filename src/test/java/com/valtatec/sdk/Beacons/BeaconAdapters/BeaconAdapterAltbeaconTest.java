/*
 * Robolectric tests of the beacon side. Region definitions queued on the test server as an iregdef
 * message are stored under regions and given to the beacon library to monitor. Notifier callbacks,
 * played as if from a scan, come back as evbreg, evbprx and evbloc messages. A second test starts
 * an application whose Bluetooth adapter reports no support, and checks that regions are stored
 * all the same and that the capability check reports no Bluetooth LE.
 */
package com.valtatec.sdk.Beacons.BeaconAdapters;

import static org.junit.Assert.*;

import com.valtatec.sdk.Base.VerifiedCapability;
import com.valtatec.sdk.Sync;
import com.zalsano.hetcongres.HostedGlobal;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BeaconAdapterAltbeaconTest {
    private static final String HAL = "6c1a3e52-0d47-4b8e-9a2f-3b5d7e9f1a24";

    @Test
    public void regionsFromTheServerAreMonitoredAndWhatTheScannerSeesIsSent() throws Exception {
        // One region whose UUID is HAL; the Sync.run() that follows carries the message to the
        // device.
        Sync.server().queue(Sync.device(), "iregdef", "[{\"id\":\"hal\",\"name\":\"Hal\",\"uuid\":\"" + HAL + "\"}]");
        Sync.run();
        assertEquals("hal", new JSONArray(Sync.stored("regions")).getJSONObject(0).getString("id"));
        BeaconManager beacons = BeaconManager.getInstanceForApplication(RuntimeEnvironment.getApplication());
        // Built from the id and UUID alone, with no major or minor, it must equal the region the
        // code registered for the set comparison to pass.
        Region hal = new Region("hal", Identifier.parse(HAL), null, null);
        assertEquals(Collections.singleton(hal), beacons.getMonitoredRegions());

        // What the beacon library reports from the scanner: in the hall, a beacon near, out again.
        Beacon beacon = new Beacon.Builder().setId1(HAL).setId2("3").setId3("7").setRssi(-62).setTxPower(-59).build();
        // Enter, one ranged beacon, then exit, in that order; this order is why the first evbreg
        // entry is "i" and the second "o".
        for (MonitorNotifier notifier : beacons.getMonitoringNotifiers()) notifier.didEnterRegion(hal);
        for (RangeNotifier notifier : beacons.getRangingNotifiers()) notifier.didRangeBeaconsInRegion(Collections.singletonList(beacon), hal);
        for (MonitorNotifier notifier : beacons.getMonitoringNotifiers()) notifier.didExitRegion(hal);
        Sync.run();
        assertEquals("i", Sync.received("evbreg").get(0).getString("io"));
        assertEquals("o", Sync.received("evbreg").get(1).getString("io"));
        assertEquals("hal", Sync.received("evbreg").get(0).getString("rid"));
        JSONObject near = Sync.received("evbprx").get(0);
        // Minor 7 and major 3 come from the setId3 and setId2 of the built beacon.
        assertEquals(7, near.getInt("minor"));
        assertEquals("i", near.getString("io"));
        assertEquals(3, Sync.received("evbloc").get(0).getInt("major"));
    }

    /** A device without Bluetooth: its beacon service never connects. */
    public static class NoBluetooth extends HostedGlobal {
        @Override
        public void onCreate() {
            // Set before super.onCreate() so the app starts already seeing no Bluetooth.
            ShadowBluetoothAdapter.setIsBluetoothSupported(false);
            super.onCreate();
        }
    }

    @Test
    @Config(application = NoBluetooth.class)
    public void regionsAreStoredBeforeTheBeaconServiceConnects() throws Exception {
        // Nothing is queued here, so the region checked next comes from what the server sends on a
        // first sync.
        Sync.run(); // the first sync brings the server's iregdef
        assertEquals("zaal1", new JSONArray(Sync.stored("regions")).getJSONObject(0).getString("id"));
        assertEquals(VerifiedCapability.CAP_BLUETOOTH_LE_NOT_AVAILABLE, Sync.sdk().verifyCapabilities());
    }
}
