/*
 * Tests the SDK's manager against the test sync server that HostedGlobal starts. Each test queues
 * what the server should answer, then calls Sync.run, which carries out the ApiService starts the
 * SDK asked for. It then reads what the server received from this device and what the SDK stored
 * in its files. Every test gets a fresh Application, so the refresh queued at the SDK's start is
 * still pending, and the first Sync.run sends it. Settings, customer properties, custom events, a
 * refused batch, device capabilities and permission requests are covered.
 */
package com.valtatec.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;

import com.valtatec.sdk.Base.Config;
import com.valtatec.sdk.Base.VerifiedCapability;
import com.valtatec.sdk.Custom.EventType;
import com.valtatec.sdk.User.UserPropertyService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ValtatecManagerTest {

    @Test
    public void refreshSendsTheStatusesAndTheSyncverItWasGiven() throws Exception {
        // The first sync is answered with an opmode whose refreshtimo is 1. That is what makes a
        // plain refresh() count as due again once a second has passed.
        Sync.server().queue(Sync.device(), "opmode", "{\"refreshtimo\":1}");
        Sync.run(); // the start's refresh
        // The syncver that came with the answer is kept in the settings file.
        assertEquals(1, new JSONObject(Sync.stored("settings")).getLong("syncver"));

        Sync.sdk().refresh(); // due again: a second has passed
        Sync.run();
        Sync.sdk().refreshForced();
        Sync.run();
        // Three syncs ran: the start's, the due refresh and the forced one. Each carries all five
        // status types, so every type arrives three times.
        for (String type : new String[] {"devinfo", "appinfo", "perminfo", "stapp", "stdevice"}) {
            assertEquals(type, 3, Sync.received(type).size());
        }
        // The syncver each sync carried is 0 before any was stored, then the stored 1, then 0
        // again for the forced refresh. The stored value still stays 1 afterwards.
        assertEquals(Arrays.asList(0L, 1L, 0L), Sync.server().syncversSeen(Sync.device()));
        assertEquals(1, new JSONObject(Sync.stored("settings")).getLong("syncver"));
    }

    @Test
    public void aBatchTheServerRefusesGoesWithTheNextOne() throws Exception {
        // The configured secret is kept so it can be put back. With a different secret the server
        // refuses the batch, so nothing arrives.
        String secret = Config.clientSecret;
        Config.clientSecret = "bm91TNAwePOiY1ipAS10ep";
        Sync.run();
        assertTrue(Sync.received("devinfo").isEmpty());

        // Once the secret is restored, the custom event starts a new sync. The refused batch's
        // devinfo goes along with it, so one devinfo and one evcustom arrive.
        Config.clientSecret = secret;
        Sync.sdk().triggerCustomEvent(5, EventType.IN, "");
        Sync.run();
        assertEquals(1, Sync.received("devinfo").size());
        assertEquals(1, Sync.received("evcustom").size());
    }

    @Test
    public void settingsFromTheServerAreAppliedAndStored() throws Exception {
        // The level name goes both ways: loglevcon "info" becomes log level 4, and maxmonregions
        // is written to the stored settings.
        Sync.server().queue(Sync.device(), "opmode", "{\"loglevcon\":\"info\",\"maxmonregions\":20}");
        Sync.run();
        assertEquals(4, Sync.sdk().getLogLevel());
        assertEquals(20, new JSONObject(Sync.stored("settings")).getLong("maxmonregions"));

        // A level set locally is written back by name, so 3 is stored as "debug".
        Sync.sdk().setLogLevel(3);
        assertEquals(3, Sync.sdk().getLogLevel());
        assertEquals("debug", new JSONObject(Sync.stored("settings")).getString("loglevcon"));
    }

    @Test
    public void customerPropertiesAreStoredAndTheDevicesSent() throws Exception {
        // The server's seed data carries a custset. The SDK stores each property in userinfo as an
        // object, with a string value under "s".
        Sync.run(); // the first sync brings the server's custset
        UserPropertyService properties = ValtatecManager.userPropertyService();
        assertEquals("Het Congres", properties.getPropertyString("congres"));
        assertEquals("Het Congres", new JSONObject(Sync.stored("userinfo")).getJSONObject("congres").getString("s"));

        // Properties and a tag set locally go out in the next sync's devcustset, with tags as an
        // array. The property that came from the server is not sent back.
        properties.putPropertyString("rol", "spreker");
        properties.putPropertyLong("jaar", 2026);
        properties.setTag("vip");
        Sync.run();
        JSONObject sent = Sync.received("devcustset").get(0);
        assertEquals("spreker", sent.getString("rol"));
        assertEquals(2026, sent.getLong("jaar"));
        assertEquals("vip", sent.getJSONArray("tags").getString(0));
        assertFalse(sent.has("congres"));
    }

    @Test
    public void customEventsAreSentButNotWithIdZero() throws Exception {
        // An event with id 0 is dropped. Only 42 arrives: its id is sent as a string, ONESHOT is
        // sent as "io", and extra is passed on as the same JSON text.
        Sync.sdk().triggerCustomEvent(0, EventType.ONESHOT, "{}");
        Sync.sdk().triggerCustomEvent(42, EventType.ONESHOT, "{\"stand\":12}");
        Sync.run();
        assertEquals(1, Sync.received("evcustom").size());
        JSONObject sent = Sync.received("evcustom").get(0);
        assertEquals("42", sent.getString("id"));
        assertEquals("io", sent.getString("io"));
        assertEquals("{\"stand\":12}", sent.getString("extra"));
    }

    @Test
    public void capabilitiesAndPermissionsFollowTheDevice() {
        // The checks follow the device step by step. Without the BLE feature the answer is
        // not-available; with the feature but the adapter off, it is disabled; once the adapter is
        // on, it is OK.
        Application app = RuntimeEnvironment.getApplication();
        // right after the start, before the beacon service connects
        assertEquals(VerifiedCapability.CAP_BLUETOOTH_LE_NOT_AVAILABLE, Sync.sdk().verifyCapabilities());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        assertEquals(VerifiedCapability.CAP_BLUETOOTH_DISABLED, Sync.sdk().verifyCapabilities());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        assertEquals(VerifiedCapability.CAP_OK, Sync.sdk().verifyCapabilities());

        // askPermissions asks only for coarse location. Once that is granted, a new activity gets
        // no request at all.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Sync.sdk().askPermissions(activity);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_COARSE_LOCATION}, asked.requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        Sync.sdk().askPermissions(next);
        assertNull(shadowOf(next).getLastRequestedPermission());
    }
}
