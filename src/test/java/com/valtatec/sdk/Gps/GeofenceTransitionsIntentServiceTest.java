/*
 * Robolectric test of geofence handling. A fencedef message from the test server is stored under
 * fences, and then an intent shaped like a Play services geofence transition is delivered to
 * GeofenceTransitionsIntentService. An enter transition for that fence is reported as one evfence
 * message with the fence id, the direction and the triggering location. A later dwell on the same
 * intent adds no further message.
 */
package com.valtatec.sdk.Gps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.Geofence;
import com.valtatec.sdk.Sync;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GeofenceTransitionsIntentServiceTest {

    @Test
    public void fencesFromTheServerAreStoredAndCrossingOneIsSent() throws Exception {
        Sync.server().queue(Sync.device(), "fencedef", "[{\"id\":202,\"lat\":52.3,\"lng\":4.9,\"radius\":150}]");
        Sync.run();
        assertEquals(202, new JSONArray(Sync.stored("fences")).getJSONObject(0).getLong("id"));

        // The transition as play services delivers it for that fence (FenceManager registers it as "ibf" + id).
        Geofence fence = new Geofence.Builder().setRequestId("ibf202").setCircularRegion(52.3, 4.9, 150)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build();
        // The geofence is written into a parcel, and its marshalled bytes are what the
        // geofence_list extra is filled with below.
        Parcel parcel = Parcel.obtain();
        ((Parcelable) fence).writeToParcel(parcel, 0);
        Location at = new Location("fused");
        at.setLatitude(52.3);
        at.setLongitude(4.9);
        at.setAccuracy(30);
        at.setTime(System.currentTimeMillis());
        // These extra keys are the ones a Play services geofencing event reads its transition, its
        // fences and its location from.
        Intent transition = new Intent(RuntimeEnvironment.getApplication(), GeofenceTransitionsIntentService.class)
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", new ArrayList<>(Collections.singletonList(parcel.marshall())))
                .putExtra("com.google.android.location.intent.extra.triggering_location", at);
        // Waits for that one start to finish before the sync sends what the service queued.
        Sync.await(Sync.start(GeofenceTransitionsIntentService.class, Collections.singletonList(transition)), 1);
        Sync.run();
        JSONObject sent = Sync.received("evfence").get(0);
        // The "ibf" prefix is gone, and the id is sent as the text 202.
        assertEquals("202", sent.getString("id"));
        assertEquals("i", sent.getString("io"));
        assertEquals(52.3, sent.getJSONObject("ctx").getDouble("lat"), 1e-6);

        // A dwell in that fence is only logged: the service goes on to its next start.
        transition.putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_DWELL);
        Service service = Sync.start(GeofenceTransitionsIntentService.class, Collections.singletonList(transition));
        Sync.await(service, 1);
        // A stop-self id of 1 shows that the service handled the single start it was given.
        assertEquals(1, shadowOf(service).getStopSelfId());
        Sync.run();
        // Still one evfence, so the dwell added nothing to send.
        assertEquals(1, Sync.received("evfence").size());
    }
}
