/*
 * Robolectric tests for the networking tasks: favourite news and sessions, swipe matches and
 * ratings, the users of an event, linking social accounts and the social sign-in. Each test sets
 * up MainActivity, takes the database helper for it and releases that helper afterwards. Before
 * each test, signIn gives the local user row the id 10 and runs a content update, so the tables
 * hold the rows the tests read. Results are checked through the tasks' return values, the local
 * rows and, for linking, the accounts held by the app server.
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
import com.zalsano.hetcongres.models.RequestResult;
import com.zalsano.hetcongres.models.mainmodels.MMUserMatchesModel;
import com.zalsano.hetcongres.models.mainmodels.MMUserRatingsModel;
import com.zalsano.hetcongres.models.mainmodels.NewsModel;
import com.zalsano.hetcongres.models.mainmodels.ProgramModel;
import com.zalsano.hetcongres.models.mainmodels.UserModel;
import com.zalsano.hetcongres.utils.ConfigUnits;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NetworkingTasksTest {

    /**
     * setup() takes the activity through its start-up lifecycle, so whatever MainActivity does on
     * start has also run before each test.
     */
    private final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final SQLiteDataHelper db = OpenHelperManager.getHelper(activity, SQLiteDataHelper.class);

    /**
     * Signed in as user 10, with the content the server gives.
     */
    @Before
    public void signIn() throws Exception {
        // The local user row 0 gets id 10, the account whose favourites, matches and ratings the
        // tests then check.
        UserModel self = db.getUsersDAO().queryForId(0);
        self.setUserID("10");
        db.getUsersDAO().update(self);
        // The result isn't checked: this run only provides the news, sessions and users that the
        // tests query by id.
        run(new DiffUpdateTask(activity, DiffUpdateTask.Mode.DIFF_UPDATE, null, null, false, false));
    }

    @After
    public void release() {
        OpenHelperManager.releaseHelper();
    }

    /**
     * Collects the ids of the given news rows into a set, so they are compared without regard to
     * order.
     */
    private HashSet<Integer> ids(List<NewsModel> rows) {
        HashSet<Integer> ids = new HashSet<>();
        for (NewsModel row : rows) {
            ids.add(row.getId());
        }
        return ids;
    }

    @Test
    public void theUsersFavouriteNewsAreMarked() throws Exception {
        NewsModel news = db.getNewsDAO().queryForId(2);
        // News 2 is marked favourite before the fetch. Afterwards serverFavorite holds exactly
        // news 1 and 3, while news 2 still reports isFavorite. So the server's list lands in its
        // own column and doesn't undo this mark.
        news.setFavorite(true, false);
        db.getNewsDAO().update(news);
        assertTrue(run(new FetchFavoriteNewsTask(activity, false)));
        assertEquals(new HashSet<>(Arrays.asList(1, 3)), ids(db.getNewsDAO().queryForEq("serverFavorite", true)));
        assertTrue(db.getNewsDAO().queryForId(2).isFavorite());
    }

    @Test
    public void favouriteSessionsFollowTheServer() throws Exception {
        ProgramModel program = db.getProgramsDAO().queryForId(1);
        // Session 1 is a local favourite the server doesn't list. After the fetch it is cleared
        // and session 2 is set, so here the server's list replaces the local flags.
        program.setFavorite(true);
        db.getProgramsDAO().update(program);
        assertTrue(run(new FetchFavoriteSchedulesTask(activity, false)));
        assertFalse(db.getProgramsDAO().queryForId(1).isFavorite());
        assertTrue(db.getProgramsDAO().queryForId(2).isFavorite());
        // A second fetch, with the local flags already matching the server, returns false.
        assertFalse(run(new FetchFavoriteSchedulesTask(activity, false)));
    }

    @Test
    public void matchesAreStoredNewOnlyWhenNewAndGoneWhenGone() throws Exception {
        // Two local matches are seeded. Match 11 is also on the server, so it must keep isNew
        // false. Match 13 isn't, so it must be removed.
        db.getMMUserMatchesDAO().create(new MMUserMatchesModel(10, 11, false));
        db.getMMUserMatchesDAO().create(new MMUserMatchesModel(10, 13, false));
        // The task returns the matched user ids, and the empty Integer array is what it is run
        // with. Match rows are keyed by the two user ids joined by an underscore, as the queries
        // below show.
        assertEquals(new HashSet<>(Arrays.asList(11, 12)), new HashSet<>(run(new FetchMMUserMatchesTask(activity, null), new Integer[0])));
        assertFalse(db.getMMUserMatchesDAO().queryForId("10_11").isNew());
        assertTrue(db.getMMUserMatchesDAO().queryForId("10_12").isNew());
        assertNull(db.getMMUserMatchesDAO().queryForId("10_13"));

        // when none are left, none stay
        appServer.put("accounts", appServer.get("accounts", 10).put("matches", new JSONArray()));
        // An empty match list from the server must give an empty result, not null.
        assertTrue(run(new FetchMMUserMatchesTask(activity, null), new Integer[0]).isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void ratingsAreStoredAndSuggestionsGivenInOrder() throws Exception {
        // the user rated 12, not sent yet
        db.getMMUserRatingsDAO().create(new MMUserRatingsModel(10, 12, 5));
        Map<String, Object> result = run(new FetchMMUserRatingsTask(activity, 10, false, true));
        assertEquals(true, result.get(FetchMMUserRatingsTask.RESULT_SUCCESS));
        // One rating is ready to send: the local rating of user 12 created above.
        assertEquals(1, result.get(FetchMMUserRatingsTask.RESULT_N_COMMIT_READY));
        assertNotNull(Settings.get().getString("load_ratings_timestamp"));
        // 11 is rated on the server, 14 hidden; 13 comes as a new, unrated suggestion
        List<Integer> suggested = new ArrayList<>();
        for (MMUserRatingsModel suggestion : (List<MMUserRatingsModel>) result.get(FetchMMUserRatingsTask.RESULT_SUGGESTIONS)) {
            suggested.add(suggestion.getOtherUserId());
        }
        // Compared as a list, so the order counts: the user's own unsent rating (12) comes before
        // the new suggestion (13).
        assertEquals(Arrays.asList(12, 13), suggested);
        // queryRawValue returns a long, so the int 4 widens and assertEquals compares two longs.
        assertEquals(4, db.getMMUserRatingsDAO().queryRawValue("SELECT rating FROM user_ratings WHERE other_user = ?", "11"));
        // a second run with nothing changed keeps it
        run(new FetchMMUserRatingsTask(activity, 10, false, true));
        assertEquals(4, db.getMMUserRatingsDAO().queryRawValue("SELECT rating FROM user_ratings WHERE other_user = ?", "11"));
        // a second run with nothing changed keeps it
        run(new FetchMMUserRatingsTask(activity, 10, false, true));
        assertEquals(4, db.getMMUserRatingsDAO().queryRawValue("SELECT rating FROM user_ratings WHERE other_user = ?", "11"));
    }

    @Test
    public void theUsersOfAnEventAreGiven() throws Exception {
        // Event code 415 gives the set {11, 13}, while the unknown code 999 gives null rather than
        // an empty set.
        assertEquals(new HashSet<>(Arrays.asList(11, 13)), run(new GetUsersInEventTask(activity, "415", false)));
        assertNull(run(new GetUsersInEventTask(activity, "999", false)));
    }

    /**
     * Runs a LinkAccountTask set up through its setters with the task type, whether to link (true)
     * or unlink, the token sent, and whether a link already held by another user is taken over
     * (rewrite).
     */
    private RequestResult link(LinkAccountTask.TaskType type, boolean linkTo, String token, boolean rewrite) throws Exception {
        LinkAccountTask task = new LinkAccountTask(activity);
        task.setTaskType(type);
        task.setLinkTo(linkTo);
        task.setAccessString(token);
        task.setRewrite(rewrite);
        return run(task);
    }

    @Test
    public void socialAccountsAreLinkedAndUnlinkedAndTheUserReset() throws Exception {
        // Providers and task types pair by index, so types[i]'s link is looked up under
        // providers[i]; for example, GOOGLE is stored under googleplus.
        String[] providers = {"linkedin", "twitter", "facebook", "googleplus"};
        LinkAccountTask.TaskType[] types = {LinkAccountTask.TaskType.LINKEDIN, LinkAccountTask.TaskType.TWITTER,
                LinkAccountTask.TaskType.FACEBOOK, LinkAccountTask.TaskType.GOOGLE};
        for (int i = 0; i < types.length; i++) {
            // Each provider is linked with its own token, token-0 to token-3, then unlinked again,
            // so account 10 has none of them left before the takeover below.
            assertEquals(RequestResult.Status.OK, link(types[i], true, "token-" + i, false).getStatus());
            assertEquals("token-" + i, appServer.get("accounts", 10).getJSONObject("linked").getString(providers[i]));
            assertEquals(RequestResult.Status.OK, link(types[i], false, null, false).getStatus());
            assertFalse(appServer.get("accounts", 10).getJSONObject("linked").has(providers[i]));
        }
        // user 11's Twitter account: only when asked to take it over
        assertEquals(RequestResult.Status.ERROR, link(LinkAccountTask.TaskType.TWITTER, true, "@basdevries", false).getStatus());
        assertEquals(RequestResult.Status.OK, link(LinkAccountTask.TaskType.TWITTER, true, "@basdevries", true).getStatus());
        // With rewrite set, the link moves to user 10 and is removed from user 11, not held by
        // both.
        assertFalse(appServer.get("accounts", 11).getJSONObject("linked").has("twitter"));

        // RESET clears every link of account 10, the Twitter link just taken over included.
        assertEquals(RequestResult.Status.OK, link(LinkAccountTask.TaskType.RESET, true, null, false).getStatus());
        assertEquals(0, appServer.get("accounts", 10).getJSONObject("linked").length());

        // with the server out of reach (nothing listens on port 1)
        ConfigUnits.saveToConfig(db, "apiHost", "http://127.0.0.1:1/");
        assertEquals(RequestResult.Status.ERROR, link(LinkAccountTask.TaskType.LINKEDIN, true, "token-0", false).getStatus());
    }

    @Test
    public void aSocialSignInStoresTheUser() throws Exception {
        // Clears the local user id and deletes the local copy of user 11, so the successful
        // sign-in below must both set the id and store 11's profile.
        UserModel self = db.getUsersDAO().queryForId(0);
        self.setUserID(null);
        db.getUsersDAO().update(self);
        db.getMMUserDAO().deleteById(11);

        // An empty Twitter token must fail and leave the user signed out.
        assertFalse(run(new NetworkingSocialLoginTask(activity, NetworkingSocialLoginTask.SOCIAL_TWITTER, "")));
        assertNull(db.getUsersDAO().queryForId(0).getUserID());
        assertTrue(run(new NetworkingSocialLoginTask(activity, NetworkingSocialLoginTask.SOCIAL_TWITTER, "@basdevries")));
        assertEquals("11", db.getUsersDAO().queryForId(0).getUserID());
        assertEquals("Bas de Vries", db.getMMUserDAO().queryForId(11).getCurrentName(true));
    }
}
