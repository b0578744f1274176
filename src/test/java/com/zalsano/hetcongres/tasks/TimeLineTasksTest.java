/*
 * Robolectric tests of the timeline tasks against the app server. They cover downloading the
 * timeline and later only its changes, fetching one message's likes and reactions, and a delete
 * the server refuses. Each test sets up MainActivity, takes the database helper for it and
 * releases it afterwards. Results are read back through the DAOs, Settings and Robolectric's
 * latest toast.
 */
package com.zalsano.hetcongres.tasks;

import static com.zalsano.hetcongres.HostedGlobal.appServer;
import static com.zalsano.hetcongres.Tasks.run;
import static org.junit.Assert.*;

import android.app.Activity;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.zalsano.hetcongres.activities.MainActivity;
import com.zalsano.hetcongres.core.Settings;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.mainmodels.TimeLineMessageModel;
import com.zalsano.hetcongres.models.mainmodels.TimeLineMessageReactionModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class TimeLineTasksTest {

    private final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final SQLiteDataHelper db = OpenHelperManager.getHelper(activity, SQLiteDataHelper.class);

    @After
    public void release() {
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void theTimelineIsStoredThenOnlyItsChangesSinceTheStoredTimestamp() throws Exception {
        // The first run stores messages 100 and 101 with their counts, image and tags, skips
        // message 102, and saves the timestamp under time_line_messages_timestamp.
        assertTrue(run(new GetTimeLineMessagesTask(activity, false, false, 0)));
        TimeLineMessageModel message = db.getTimeLineMessagesDAO().queryForId(100);
        assertEquals(2, message.getCheersCount());
        assertEquals(2, message.getReactions());
        assertNotNull(db.getImageDAO().queryForId(2));
        assertNull(db.getTimeLineMessagesDAO().queryForId(102)); // the timeline of an event
        assertEquals(1, db.getTagsRelationsDAO().queryForEq("itemId", 101).size());
        assertNotNull(Settings.get().getString("time_line_messages_timestamp"));

        // Message 100 gets local edits (flag and text) that survive only if the next run doesn't
        // resend it.
        message.setFlagged(true);
        message.setMessage("Lokaal");
        db.getTimeLineMessagesDAO().update(message);
        appServer.delete("timeline", 101);
        // The second run must add message 103 and remove message 101, together with 101's tag
        // relation.
        appServer.put("timeline", new JSONObject("{id: 103, userId: 12, message: 'Nieuw', postedAtUtc: '10/01/2026 10:00:00', likes: [], reactions: []}"));
        assertTrue(run(new GetTimeLineMessagesTask(activity, false, false, 0)));
        assertNull(db.getTimeLineMessagesDAO().queryForId(101));
        assertEquals(0, db.getTagsRelationsDAO().queryForEq("itemId", 101).size());
        assertEquals("Nieuw", db.getTimeLineMessagesDAO().queryForId(103).getMessage());
        // message 100 didn't change on the server, so it wasn't sent again
        assertEquals("Lokaal", db.getTimeLineMessagesDAO().queryForId(100).getMessage());

        // a reply that couldn't be stored (a message without its date) is asked for again
        appServer.put("timeline", new JSONObject("{id: 104, userId: 12, message: 'Zonder datum', likes: [], reactions: []}"));
        appServer.put("timeline", new JSONObject("{id: 106, userId: 12, message: 'Daarna', postedAtUtc: '10/01/2026 11:00:00', likes: [], reactions: []}"));
        // The run reports false because of the undated message 104, even though 106 is valid. Once
        // 104 carries a date, the next run succeeds and 106 is stored.
        assertFalse(run(new GetTimeLineMessagesTask(activity, false, false, 0)));
        appServer.put("timeline", new JSONObject("{id: 104, userId: 12, message: 'Met datum', postedAtUtc: '10/01/2026 10:30:00', likes: [], reactions: []}"));
        assertTrue(run(new GetTimeLineMessagesTask(activity, false, false, 0)));
        assertEquals("Daarna", db.getTimeLineMessagesDAO().queryForId(106).getMessage());
    }

    @Test
    public void aMessagesDetailsReplaceItsLikesAndReactions() throws Exception {
        // Reaction 499 exists only locally. After the details run the stored reactions of message
        // 100 are exactly 500 and 501, so the run removes it.
        TimeLineMessageReactionModel gone = new TimeLineMessageReactionModel();
        gone.setId(499);
        gone.setParentMessageId(100);
        db.getTimeLineMessageReactiesDAO().create(gone);

        // The details replace message 100's likes, giving two rows, and its reactions, and its
        // reaction count stays 2, matching the new list.
        assertTrue(run(new GetTimeLineMessageDetailsTask(activity, false, 100, 0)));
        assertEquals(2, db.getTimeLineMessageLikesDAO().queryForEq("message", 100).size());
        HashSet<Integer> reactions = new HashSet<>();
        for (TimeLineMessageReactionModel reaction : db.getTimeLineMessageReactiesDAO().queryForEq("parent_message_id", 100)) {
            reactions.add(reaction.getId());
        }
        assertEquals(new HashSet<>(Arrays.asList(500, 501)), reactions);
        assertEquals("Goedemorgen!", db.getTimeLineMessageReactiesDAO().queryForId(500).getMessage());
        assertEquals(2, db.getTimeLineMessagesDAO().queryForId(100).getReactions());
    }

    @Test
    public void aServerErrorIsShownAndTheTaskFails() throws Exception {
        // message 101 is user 11's
        assertFalse(run(new DeleteTimeLineItemTask(activity, 101, 10, true)));
        assertEquals("Only the author can delete this.", ShadowToast.getTextOfLatestToast());
        assertNotNull(appServer.get("timeline", 101));
    }
}
