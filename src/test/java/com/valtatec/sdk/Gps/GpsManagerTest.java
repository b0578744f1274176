package com.valtatec.sdk.Gps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.valtatec.sdk.Sync;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GpsManagerTest {

    private static Location fix(double lat, double lng, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(12);
        location.setTime(time);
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
        shadowOf(locations).simulateLocation(fix(48.8566, 2.3522, now - 300_000));
        Sync.run();
        JSONObject stored = new JSONObject(Sync.stored("settings"));
        assertEquals(52090700, stored.getLong("lla"));
        assertEquals(5121400, stored.getLong("lln"));
        List<JSONObject> sent = Sync.received("stgps");
        assertEquals(52.0907, sent.get(sent.size() - 1).getDouble("lat"), 1e-6);
    }
}
