/*
 * Robolectric tests of campaign notifications. A donotify message from the test server makes the
 * app post a notification, a tap on it is replayed by sending its content intent, and the opening
 * is reported back as an evnot message. One test follows a url view into ViewUrlActivity and
 * checks its title, the page it loads, and that a followed link survives a stop and restart. The
 * other test registers a local broadcast receiver and checks that an appevent view delivers its
 * argument as the data extra.
 */
package com.valtatec.sdk.Campaigns.Actions;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebView;

import com.valtatec.sdk.Campaigns.Views.ViewUrlActivity;
import com.valtatec.sdk.R;
import com.valtatec.sdk.Sync;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActionManagerTest {

    /** Shows the campaign the server sends, and opens it as Android does on a tap. */
    private static android.app.Notification showAndOpen(String view) throws Exception {
        // The notification id is 7, and the view JSON is spliced in as given, so callers pass the
        // text of a JSON object.
        Sync.server().queue(Sync.device(), "donotify", "{\"id\":7,\"notification\":{\"body\":\"Welkom\","
                + "\"largetext\":\"Zaal 1 begint om tien uur\"},\"view\":" + view + "}");
        Sync.run();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Fetched by the same id 7 that the message carries.
        android.app.Notification shown = shadowOf(notifications).getNotification(7);
        shown.contentIntent.send();
        // Idling the main looper lets the work started by the pending intent run before the next
        // sync sends the open event.
        shadowOf(Looper.getMainLooper()).idle();
        Sync.run();
        JSONObject opened = Sync.received("evnot").get(0);
        // The open event carries the id as a string, though the message sent it as a number.
        assertEquals("7", opened.getString("id"));
        return shown;
    }

    @Test
    public void aUrlCampaignOpensItsPage() throws Exception {
        android.app.Notification shown = showAndOpen("{\"type\":\"url\",\"url\":\"https://example.org/programma\","
                + "\"options\":{\"closebar\":{\"title\":\"Programma\"}}}");
        assertEquals("Welkom", shown.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals("Zaal 1 begint om tien uur", shown.extras.getString(android.app.Notification.EXTRA_TEXT));

        // The activity that the open started, taken from the shadow application; setup() then runs
        // it through create to resume with that intent.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ViewUrlActivity> controller = Robolectric.buildActivity(ViewUrlActivity.class, page).setup();
        Activity activity = controller.get();
        // The closebar title from the view's options becomes the activity title.
        assertEquals("Programma", activity.getTitle().toString());
        WebView web = (WebView) activity.findViewById(R.id.webView);
        assertEquals("https://example.org/programma", shadowOf(web).getLastLoadedUrl());

        // A link followed in the page stays when the user comes back from another app.
        web.loadUrl("https://example.org/programma/zaal-1");
        // A full trip to the background and back; the assertion after it fails if the activity
        // loads its starting page again on restart or start.
        controller.pause().stop().restart().start().resume();
        assertEquals("https://example.org/programma/zaal-1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anAppeventCampaignTellsTheApp() throws Exception {
        final List<String> data = new ArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                data.add(intent.getStringExtra("data"));
            }
        }, new IntentFilter("com.valtatec.sdk.event.appevent"));
        showAndOpen("{\"type\":\"appevent\",\"appargument\":\"sessie:42\"}");
        assertEquals("sessie:42", data.get(0));
    }
}
