/*
 * Tests of how the app handles events from the push SDK. An event arrives as a local broadcast
 * whose "data" extra names an action number; the receiver looks up that action, brought by the
 * content update, stores a row in push_notifications, and then posts a notification, opens a
 * screen or shows the no-data dialog depending on the action's type. Each test starts the app and
 * waits for the update before taking a database helper, which the @After method releases. Helpers
 * read stored rows with raw queries, so every value comes back as a string.
 */
package com.zalsano.hetcongres.broadcasts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.valtatec.sdk.Sync;
import com.zalsano.hetcongres.Tasks;
import com.zalsano.hetcongres.activities.DialogActivity;
import com.zalsano.hetcongres.activities.MainActivity;
import com.zalsano.hetcongres.activities.NoveltyDetailsActivity;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.tasks.DiffUpdateTask;
import com.zalsano.hetcongres.utils.ConfigUnits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ValtaTecMessageReceiverTest {

    /**
     * The text the no-data dialog shows.
     */
    private static final String NO_DATA = "Dit is (nog) niet in de app te zien.";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of this manager finds notifications by id and counts them.
     */
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private SQLiteDataHelper db;

    /** The app starts, and its content update brings the actions. */
    @Before
    public void startTheApp() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Tasks.await(() -> !DiffUpdateTask.isUpdateRun);
        // The helper is taken once per test and released once after it.
        db = OpenHelperManager.getHelper(app, SQLiteDataHelper.class);
    }

    @After
    public void releaseTheDatabase() {
        OpenHelperManager.releaseHelper();
    }

    /** An app event as the SDK sends it (ViewAppevent), handed on as Android does. */
    private void appEvent(String data) {
        Intent event = new Intent("com.valtatec.sdk.event.appevent");
        // A null argument sends the broadcast without the extra at all.
        if (data != null) event.putExtra("data", data);
        LocalBroadcastManager.getInstance(app).sendBroadcast(event);
        // Local broadcasts are delivered through the main looper, so idling runs the receiver
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String[] stored(int id) throws Exception {
        // Column order fixes the indexes used below: 4 beaconData, 5 beaconActionType, 6
        // contentActionType, 7 contentData, 8 timeStamp.
        return db.getPushNotificationDao().queryRaw("SELECT title, message, sha1, isNew, beaconData, beaconActionType,"
                + " contentActionType, contentData, timeStamp FROM push_notifications WHERE _id = ?", String.valueOf(id)).getFirstResult();
    }

    private String visited(int novelty) throws Exception {
        return db.getNoveltiesDAO().queryRaw("SELECT visited FROM novelties WHERE _id = ?", String.valueOf(novelty)).getFirstResult()[0];
    }

    private static Intent opens(Notification notification) {
        // The intent saved in the notification's PendingIntent, which tapping it would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private static void assertNoDataDialog(Intent dialog) {
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
        // Building the activity shows its dialog, which is then taken as the latest one.
        Robolectric.buildActivity(DialogActivity.class, dialog).setup();
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(NO_DATA, ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aCampaignsAppEventIsStoredAsAPushNotification() throws Exception {
        // A lower bound for the stored time stamp.
        long before = System.currentTimeMillis();
        // Queues a notification for this device whose view raises app event "1"; Sync.run delivers
        // it as notification 7.
        Sync.server().queue(Sync.device(), "donotify", "{\"id\":7,\"notification\":{\"body\":\"Welkom\"},"
                + "\"view\":{\"type\":\"appevent\",\"appargument\":\"1\"}}");
        Sync.run();
        // Sending its content intent raises the event, and idling lets the receiver handle it.
        shadowOf(notifications).getNotification(7).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        String[] push = stored(1);
        // The first eight columns are fixed; the time stamp, last, is only checked against the
        // lower bound.
        assertArrayEquals(new String[]{"Welkom", "De deuren gaan om negen uur open.", "baaa72281a8d466116c758a7227dfb47ec700859",
                "1", null, null, "0", null}, Arrays.copyOf(push, 8));
        assertTrue(Long.parseLong(push[8]) >= before);
        // Storing the row also sends a broadcast named after the package.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(sent -> (app.getPackageName() + ".notifications_broadcast").equals(sent.getAction())));
        // a plain notification is only stored: no screen, no notification but the campaign's own
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void eachTypeOfActionDoesWhatItSays() throws Exception {
        // a link: stored with its link; a notification opens it in the browser
        appEvent("3");
        // Action 3 is a link: the link is stored in beaconData with ACTION_OPEN_LINK as its type.
        assertEquals("https://hetcongres.example/programma", stored(3)[4]);
        assertEquals("ACTION_OPEN_LINK", stored(3)[5]);
        Intent browser = opens(shadowOf(notifications).getNotification(3));
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://hetcongres.example/programma"), browser.getData());

        // a content page: stored with its page's id; no screen of the build shows one, so its
        // notification opens the no-data dialog
        appEvent("2");
        // Action 2 stores its page's id, 4, in beaconData; its notification takes its title from
        // the action.
        assertEquals("4", stored(2)[4]);
        Notification page = shadowOf(notifications).getNotification(2);
        assertEquals("Huisregels", page.extras.getString(Notification.EXTRA_TITLE));
        assertNoDataDialog(opens(page));

        // an item of a module without a details screen: the no-data dialog at once
        appEvent("4");
        // Action 4 stores its module and item in the content columns; its dialog's intent is
        // started at once instead of being put in a notification.
        assertEquals("18", stored(4)[6]);
        assertEquals("1", stored(4)[7]);
        assertNoDataDialog(shadowOf(app).getNextStartedActivity());

        // any other type: a notification that opens the app
        appEvent("6");
        // Action 6 gives a notification with the action's text that opens the main screen, and no
        // screen is started.
        Notification other = shadowOf(notifications).getNotification(6);
        assertEquals("De foto's van dag 1 staan in de app.", other.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), opens(other).getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anItemOfAModuleWithADetailsScreenOpensItAndANoveltyIsVisited() throws Exception {
        // showing the novelties one at a time: the one opened isn't the next (1), so it stays unvisited
        ConfigUnits.saveToConfig(db, "isShowNextNovelty", "true");
        appEvent("5");
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(NoveltyDetailsActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(2, screen.getIntExtra("id", 0));
        assertEquals("Noviteit", screen.getStringExtra("title"));
        // The screen is started from the application context, so it needs FLAG_ACTIVITY_NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP, screen.getFlags());
        assertEquals("0", visited(2));

        // With the setting off, the same event marks novelty 2 visited.
        ConfigUnits.saveToConfig(db, "isShowNextNovelty", "false");
        appEvent("5");
        assertEquals("1", visited(2));
    }

    @Test
    public void anAppEventWithoutAnActionsNumberDoesNothing() throws Exception {
        // A missing extra, a non-number, 0 and a number no action was given: none stores a row,
        // starts a screen or posts a notification.
        appEvent(null);
        appEvent("sessie:42");
        appEvent("0");
        appEvent("99");
        assertEquals(0, db.getPushNotificationDao().countOf());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, shadowOf(notifications).size());
    }
}
