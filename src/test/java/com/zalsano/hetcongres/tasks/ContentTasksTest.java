/*
 * Robolectric tests that run the content update and the public-events download against the shared
 * app server, then check what they leave in the app's SQLite tables through the helper's DAOs.
 * Each test runs its task twice. The first run fills the tables. The second runs after changing or
 * deleting rows on the server, and must apply those changes, tag relations included, while keeping
 * local edits to rows the server left alone. The database helper is taken from OpenHelperManager
 * when the test instance is built and released after each test.
 */
package com.zalsano.hetcongres.tasks;

import static com.zalsano.hetcongres.HostedGlobal.appServer;
import static com.zalsano.hetcongres.Tasks.run;
import static org.junit.Assert.*;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.localization.EventLocalization;
import com.zalsano.hetcongres.models.mainmodels.EventModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentTasksTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * This getHelper is balanced by the releaseHelper in release(), so OpenHelperManager's use
     * count drops back after every test.
     */
    private final SQLiteDataHelper db = OpenHelperManager.getHelper(app, SQLiteDataHelper.class);

    @After
    public void release() {
        OpenHelperManager.releaseHelper();
    }

    /**
     * Counts the tag relation rows whose actionType and itemId columns equal the arguments. The
     * tests pass 5 with news ids and 27 with public-event ids.
     */
    private long tags(int actionType, int itemId) throws Exception {
        return db.getTagsRelationsDAO().queryBuilder().where().eq("actionType", actionType).and().eq("itemId", itemId).countOf();
    }

    @Test
    public void theContentUpdateFillsTheTablesThenAppliesOnlyWhatChanged() throws Exception {
        // The first run must report UPDATED and fill the news, horeca, user and tag tables that
        // the following assertions read.
        assertEquals(DiffUpdateTask.UpdateResult.UPDATED, run(new DiffUpdateTask(app, DiffUpdateTask.Mode.DIFF_UPDATE, null, null, false, false)));
        assertEquals(3, db.getNewsDAO().countOf());
        assertEquals("Foyer", db.getHorecasDao().queryForId(1).getLocation().getTitle());
        assertEquals("Bas de Vries", db.getMMUserDAO().queryForId(11).getCurrentName(true));
        assertEquals(1, tags(5, 3));

        appServer.put("news", appServer.get("news", 2).put("title", "Het programma is vernieuwd"));
        appServer.delete("news", 3);
        // News 1's title is changed straight in SQL, outside any task, so the second run shows
        // whether it rewrites a row the server didn't change.
        db.getNewsDAO().updateRaw("UPDATE news SET title = ? WHERE _id = ?", "Lokaal", "1");
        assertEquals(DiffUpdateTask.UpdateResult.UPDATED, run(new DiffUpdateTask(app, DiffUpdateTask.Mode.DIFF_UPDATE, null, null, false, false)));
        assertEquals("Het programma is vernieuwd", db.getNewsDAO().queryForId(2).getTitle());
        assertNull(db.getNewsDAO().queryForId(3));
        // News 3 had one tag relation before; deleting it on the server must drop that relation
        // too.
        assertEquals(0, tags(5, 3));
        // news 1 didn't change on the server, so the second update didn't send it again
        assertEquals("Lokaal", db.getNewsDAO().queryForId(1).getTitle());
    }

    @Test
    public void publicEventsAreMirroredWithTheirImagesLocalizationsAndTags() throws Exception {
        assertTrue(run(new GetPublicEventsTask(app)));
        EventModel event = db.getEventsDAO().queryForId(1);
        assertEquals("392", event.getCode());
        assertEquals(appServer.url() + "/files/placeholder.png", db.getImageDAO().queryForId(3).getUrl());
        assertEquals(2, db.getRuntimeExceptionDao(EventLocalization.class).queryForEq("owner", 1).size());
        assertEquals(2, tags(27, 1));
        assertEquals(1, tags(27, 2));

        // Event 1 is made a favourite locally, and after the re-download it must still be one, so
        // the download keeps this flag on rows it keeps.
        event.setFavorite(true);
        db.getEventsDAO().update(event);
        appServer.delete("public_events", 2);
        assertTrue(run(new GetPublicEventsTask(app)));
        assertNull(db.getEventsDAO().queryForId(2));
        assertEquals(0, tags(27, 2));
        assertTrue(db.getEventsDAO().queryForId(1).isFavorite());
    }
}
