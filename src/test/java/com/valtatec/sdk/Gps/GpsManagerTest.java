/*
 * Robolectric tests of location handling. Once location permission is granted and a first activity
 * is set up, the SDK registers for updates on the platform LocationManager. The first test feeds a
 * fresh fix and then an old one. It checks that only the fresh one is stored in settings, as
 * coordinates times one million, sent as stgps and attached to a later custom event. The other two
 * tests check which providers get listeners: network only with the coarse permission, and both GPS
 * and network when both permissions are granted and SDK_INT is forced to 22.
 */
package com.valtatec.sdk.Gps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;

import com.valtatec.sdk.Custom.EventType;
import com.valtatec.sdk.Sync;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GpsManagerTest {

    /**
     * A GPS fix with 12 m accuracy at the given wall-clock time; the elapsed-realtime stamp is
     * always the current clock, so only the time argument can make a fix old.
     */
    private static Location fix(double lat, double lng, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(12);
        location.setTime(time);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    @Test
    public void anAcceptedFixIsStoredAndSentAStaleOneIsNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(Activity.class).setup(); // the first activity: the SDK asks for location updates
        shadowOf(Looper.getMainLooper()).idle();

        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        long now = System.currentTimeMillis();
        shadowOf(locations).simulateLocation(fix(52.0907, 5.1214, now));
        ShadowSystemClock.advanceBy(Duration.ofMinutes(4)); // past the 3 minutes asked between updates
        // Its time is 300000 ms (five minutes) before the first fix, so it is older than the fix
        // already held.
        shadowOf(locations).simulateLocation(fix(48.8566, 2.3522, now - 300_000));
        Sync.run();
        JSONObject stored = new JSONObject(Sync.stored("settings"));
        // 52.0907 times 1,000,000 is 52090700, and 5.1214 gives 5121400: the stored values are
        // degrees in whole millionths.
        assertEquals(52090700, stored.getLong("lla"));
        assertEquals(5121400, stored.getLong("lln"));
        List<JSONObject> sent = Sync.received("stgps");
        // The last stgps message is the one checked, not the first.
        assertEquals(52.0907, sent.get(sent.size() - 1).getDouble("lat"), 1e-6);

        // The rejected fix is not the one the next event carries.
        Sync.sdk().triggerCustomEvent(31, EventType.ONESHOT, "{}");
        Sync.run();
        assertEquals(52.0907, Sync.received("evcustom").get(0).getJSONObject("ctx").getDouble("lat"), 1e-6);
    }

    private static List<String> listenedProviders(Application app) {
        // Setting up an activity and idling the main looper is what makes the SDK register its
        // listeners, as in the first test.
        Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>();
        // Only these two providers are checked; a provider counts when at least one update
        // listener is registered on it.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!shadowOf(locations).getLocationUpdateListeners(provider).isEmpty()) providers.add(provider);
        }
        return providers;
    }

    @Test
    public void withTheCoarsePermissionOnlyTheNetworkIsListenedTo() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals(Collections.singletonList(LocationManager.NETWORK_PROVIDER), listenedProviders(app));
    }

    @Test
    public void belowMarshmallowThePermissionsFromTheInstallAreUsed() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        int sdk = Build.VERSION.SDK_INT;
        // Forced below API 23, where apps don't ask for permissions at run time; the finally block
        // puts the real value back so later tests see it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            assertEquals(Arrays.asList(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER), listenedProviders(app));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
