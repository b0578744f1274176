/*
 * Robolectric tests of the timeline against an in-process app server (appServer) that holds JSON
 * records by collection and id. open reaches the timeline from the main list after the content
 * update and keeps its controller and list in fields that row, the tests and later reloads use.
 * The tests tap cheers, reactions and menus, sign in through the dialog each action asks for, and
 * check both the rows shown and the server's records. Details, user lists, profiles and the
 * message editor are built from the intents each step starts, and photos reach the editor either
 * as a gallery result or through a camera stub.
 */
package com.zalsano.hetcongres.activities;

import static com.zalsano.hetcongres.HostedGlobal.appServer;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.Screens;
import com.zalsano.hetcongres.Tasks;
import com.zalsano.hetcongres.core.Settings;
import com.zalsano.hetcongres.tasks.DiffUpdateTask;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimeLineTest {

    /**
     * Set by open, so every test calls open before row, list or controller is used.
     */
    private ActivityController<TimeLineActivity> controller;
    private ListView list;

    /** The timeline, opened from MainActivity's list after the content update, once it shows the messages. */
    private TimeLineActivity open(int messages) throws Exception {
        // Builds the main screen and waits for the update task, so the module list is filled.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Tasks.await(() -> !DiffUpdateTask.isUpdateRun);
        ListView modules = (ListView) main.findViewById(R.id.modules);
        int position = 0;
        // The scan has no upper bound, so it relies on the timeline's module being listed.
        while (!"Tijdlijn".equals(modules.getItemAtPosition(position))) {
            position++;
        }
        modules.performItemClick(null, position, 0);
        controller = Robolectric.buildActivity(TimeLineActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        list = (ListView) controller.get().findViewById(R.id.list_view);
        // The messages load asynchronously; the count tells when they are in. The first test opens
        // with 4 because it adds message 105 to the server first; the others expect 3.
        Tasks.await(() -> list.getCount() == messages);
        return controller.get();
    }

    /** The message's row, scrolled into view. */
    private View row(int id) {
        // Matches adapter item ids, which are message ids. setSelection scrolls the row to the top
        // and idling lays it out, so subtracting the first visible position turns the adapter
        // position into a child index.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemIdAtPosition(i) == id) {
                list.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        // Null when no item carries the id; the deletion test relies on this to show a message is
        // gone.
        return null;
    }

    private static String text(View view, int id) {
        // Throws when the view found is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Signs in through the dialog that asks for it. */
    private static void signIn(String password) {
        // The dialog is shown through the main looper, so pending work runs before the latest
        // dialog is taken.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.email)).setText("dewi@bakker.example");
        ((EditText) dialog.findViewById(R.id.password)).setText(password);
        // The positive button submits; whatever the click first asked for goes on only when
        // signing in succeeds.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Chooses the item of the menu that the view opens; gives the menu. */
    private static PopupMenu menu(View view, int item) {
        // The click opens the popup; the chosen item is then handed straight to its listener,
        // since no real menu is shown to tap.
        view.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        return menu;
    }

    /** The view with this id and tag under the given one. */
    private static View tagged(View view, int id, Object tag) {
        // Depth-first search returning the first view with both this id and this tag. Rows
        // repeated within a screen share ids and are told apart by their tags, such as a user id
        // or a reaction id; an Integer tag equals the boxed int passed.
        if (view.getId() == id && tag.equals(view.getTag())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tagged(((ViewGroup) view).getChildAt(i), id, tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Formats the current time minus the offset in UTC with the pattern the server's postedAtUtc
     * values use. For 2 * 3600 * 1000 + 60000 ms, 2 hours and 1 minute ago, the row shows "2 hours
     * ago".
     */
    private static String utc(long millisAgo) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(System.currentTimeMillis() - millisAgo));
    }

    @Test
    public void theTimelineListsTheMessagesNewestFirst() throws Exception {
        // The JSON text uses unquoted keys and single quotes, which org.json accepts. postedAtUtc
        // is added afterwards with put so its value is computed from the offset.
        appServer.put("timeline", new JSONObject("{id: 105, userId: 10, message: 'Koffie in de foyer!', imageId: 11, imageUrl: '"
                + appServer.url() + "/files/foto-1.png', likes: [13, 11, 10, 12], reactions: [{id: 504, userId: 11, message: 'Top', postedAtUtc: '"
                + utc(0) + "'}]}").put("postedAtUtc", utc(2 * 3600 * 1000 + 60000)));
        TimeLineActivity timeline = open(4);
        assertEquals("Tijdlijn", timeline.getTitle());
        assertEquals(105, list.getItemIdAtPosition(0));
        assertEquals(104, list.getItemIdAtPosition(1));
        assertEquals(101, list.getItemIdAtPosition(2));
        assertEquals(100, list.getItemIdAtPosition(3));
        View row = row(105);
        assertEquals("Anna Jansen", text(row, R.id.user_title));
        assertEquals("Architect, Bouwbureau Noord", text(row, R.id.user_sub_title));
        assertEquals("2 hours ago", text(row, R.id.date));
        assertEquals("Koffie in de foyer!", text(row, R.id.message));
        // Four likes and one reaction give these counts.
        assertEquals("4 cheers • 1 reactions", text(row, R.id.counters));
        assertEquals("Proost", text(row, R.id.cheers));
        // The photo loads asynchronously from imageUrl; the row is looked up again on each poll
        // because the list may rebind it.
        Tasks.await(() -> ((ImageView) row(105).findViewById(R.id.message_image)).getDrawable() != null);
        // the author's picture, stored by the content update
        Tasks.await(() -> {
            Drawable avatar = ((ImageView) row(105).findViewById(R.id.user_image)).getDrawable();
            // A drawable alone is not enough: the avatar must be a bitmap drawable whose bitmap is
            // set.
            return avatar instanceof BitmapDrawable && ((BitmapDrawable) avatar).getBitmap() != null;
        });
        Screens.save(timeline, "timeline");

        // more cheerers than its details have room for: "more" lists them all, a tap opens a profile
        list.performItemClick(null, 0, 105);
        TimeLineMessageDetailsActivity details = Robolectric.buildActivity(TimeLineMessageDetailsActivity.class,
                shadowOf(timeline).getNextStartedActivity()).setup().get();
        // The "more" view exists only once the details have loaded, so clicking it earlier would
        // find nothing.
        Tasks.await(() -> details.findViewById(R.id.more_info) != null);
        details.findViewById(R.id.more_info).performClick();
        UsersActivity users = Robolectric.buildActivity(UsersActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        assertEquals("Tijdlijn", users.getTitle());
        ListView names = (ListView) users.findViewById(R.id.list_view);
        assertEquals(Arrays.asList("Anna Jansen", "Bas de Vries", "Chris Peeters", "Dewi Bakker", "Tijdlijn"), Screens.texts(users));
        // Position 2 is the third name; the profile's user_id of 12 comes from the list's data,
        // not from the id 2 passed here.
        names.performItemClick(null, 2, 2);
        Intent profile = shadowOf(users).getNextStartedActivity();
        assertEquals(NetworkingProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(12, profile.getIntExtra("user_id", 0));
    }

    @Test
    public void cheeringAsksToSignInFirstThenCountsHereAndOnTheServer() throws Exception {
        // No extra record, so three messages.
        open(3);
        row(100).findViewById(R.id.cheers).performClick();
        // Cheering asks to sign in first; a wrong password shows a toast and leaves
        // externallyLoggedIn false.
        signIn("fout");
        Tasks.await(() -> "The e-mail address or the password is wrong.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Settings.get().getBoolean("externallyLoggedIn"));

        row(100).findViewById(R.id.cheers).performClick();
        // With the right password the cheer goes through: the server's likes grow from 2 to 3, and
        // the row's counter follows.
        signIn("Proost2026");
        Tasks.await(() -> appServer.get("timeline", 100).getJSONArray("likes").length() == 3);
        Tasks.await(() -> text(row(100), R.id.counters).equals("3 cheers • 2 reactions"));
        // The server keeps likes sorted; 13 is the signed-in user, who is also the userId of
        // messages posted later.
        assertEquals("[11,12,13]", appServer.get("timeline", 100).getJSONArray("likes").toString());
        // Once cheered, the cheer button hides and the uncheer button takes its place; uncheering
        // removes 13 and brings it back.
        assertEquals(View.GONE, row(100).findViewById(R.id.cheers).getVisibility());
        assertEquals("Niet meer proosten", text(row(100), R.id.uncheers));

        row(100).findViewById(R.id.uncheers).performClick();
        Tasks.await(() -> text(row(100), R.id.counters).equals("2 cheers • 2 reactions"));
        assertEquals("[11,12]", appServer.get("timeline", 100).getJSONArray("likes").toString());
        assertEquals(View.VISIBLE, row(100).findViewById(R.id.cheers).getVisibility());
    }

    @Test
    public void aMessagesDetailsShowItsCheerersAndReactionsAndTakeNewAndEditedOnes() throws Exception {
        TimeLineActivity timeline = open(3);
        row(100).findViewById(R.id.reaction).performClick();
        signIn("Proost2026");
        // peekNextStartedActivity leaves the intent queued so getNextStartedActivity can take it
        // on the next line.
        Tasks.await(() -> shadowOf(timeline).peekNextStartedActivity() != null);
        TimeLineMessageDetailsActivity details = Robolectric.buildActivity(TimeLineMessageDetailsActivity.class,
                shadowOf(timeline).getNextStartedActivity()).setup().get();
        Tasks.await(() -> Screens.texts(details).contains("Tot straks"));
        assertTrue(Screens.texts(details).containsAll(Arrays.asList("Anna Jansen", "Goedemorgen allemaal!", "Cheers", "Reactions",
                "Bas de Vries", "Goedemorgen!", "Chris Peeters", "Stad Gent", "2 cheers • 2 reactions", "Nieuws")));
        // The cheerers' pictures are tagged with their user ids, 11 and 12.
        assertNotNull(tagged(details.getView(), R.id.user_image, 11));
        assertNotNull(tagged(details.getView(), R.id.user_image, 12));
        Screens.save(details, "timeline_details");

        EditText reaction = (EditText) details.findViewById(R.id.reaction_edit_text);
        reaction.setText("Goedemorgen Anna");
        details.findViewById(R.id.send).performClick();
        // A sent reaction clears the text field once it appears among the details' texts.
        Tasks.await(() -> reaction.length() == 0 && Screens.texts(details).contains("Goedemorgen Anna"));
        // The new reaction is the third, at index 2, after the two existing ones.
        JSONObject posted = appServer.get("timeline", 100).getJSONArray("reactions").getJSONObject(2);
        // put with a null value removes postedAtUtc in org.json, so the comparison ignores the
        // time; the reaction got id 504 and the signed-in user's id 13.
        assertEquals("{\"id\":504,\"userId\":13,\"message\":\"Goedemorgen Anna\"}", posted.put("postedAtUtc", null).toString());
        assertTrue(Screens.texts(details).contains("2 cheers • 3 reactions"));

        // Editing loads the reaction's text back into the same field, and sending again updates
        // reaction 504 instead of adding one, so the count stays at 3.
        menu(tagged(details.getView(), R.id.reaction_menu, 504), R.id.edit);
        assertEquals("Goedemorgen Anna", reaction.getText().toString());
        reaction.setText("Goedemorgen Anna, tot zo");
        details.findViewById(R.id.send).performClick();
        Tasks.await(() -> reaction.length() == 0 && Screens.texts(details).contains("Goedemorgen Anna, tot zo"));
        assertEquals("Goedemorgen Anna, tot zo", appServer.get("timeline", 100).getJSONArray("reactions").getJSONObject(2).getString("message"));
        assertTrue(Screens.texts(details).contains("2 cheers • 3 reactions"));

        // a message that links content opens it under the timeline's title
        list.performItemClick(null, 1, 101);
        TimeLineMessageDetailsActivity linked = Robolectric.buildActivity(TimeLineMessageDetailsActivity.class,
                shadowOf(timeline).getNextStartedActivity()).setup().get();
        linked.findViewById(R.id.message).performClick();
        Intent content = shadowOf(linked).getNextStartedActivity();
        assertEquals(ProgramDetailsActivity.class.getName(), content.getComponent().getClassName());
        assertEquals("Tijdlijn", content.getStringExtra("title"));
    }

    @Test
    public void aPhotoTakenWhileTheNewMessageIsTakenDownComesBackToIt() throws Exception {
        // The camera stub is set up before the screen is opened.
        Screens.MediaScanner media = Screens.withCamera();
        TimeLineActivity timeline = open(3);
        shadowOf(timeline).clickMenuItem(R.id.new_message);
        signIn("Proost2026");
        Tasks.await(() -> shadowOf(timeline).peekNextStartedActivity() != null);
        ActivityController<TimeLineNewMessageActivity> write = Robolectric.buildActivity(TimeLineNewMessageActivity.class,
                shadowOf(timeline).getNextStartedActivity()).setup();
        write.get().findViewById(R.id.select_image).performClick();
        // Item 1 of the image-source dialog, the choice other than the gallery's item 0 used in
        // the next test.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The screen is recreated while the photo is taken, so write.get() now gives the new
        // instance, which must still show the photo.
        Screens.takePhotoWhileRecreated(write, media, "stubs/foto-2.png");
        assertNotNull(((BitmapDrawable) ((ImageView) write.get().findViewById(R.id.message_image)).getDrawable()).getBitmap());
    }

    @Test
    public void aNewMessageWithAPhotoAndTagsIsPostedListedAndEdited() throws Exception {
        TimeLineActivity timeline = open(3);
        shadowOf(timeline).clickMenuItem(R.id.new_message);
        signIn("Proost2026");
        Tasks.await(() -> shadowOf(timeline).peekNextStartedActivity() != null);
        TimeLineNewMessageActivity write = Robolectric.buildActivity(TimeLineNewMessageActivity.class,
                shadowOf(timeline).getNextStartedActivity()).setup().get();
        // The editor shows the signed-in author's name and role.
        assertTrue(Screens.texts(write).containsAll(Arrays.asList("Dewi Bakker", "Inkoper")));
        EditText text = (EditText) write.findViewById(R.id.message_edit_text);
        text.setText("Mooie zaal!");
        // the gallery answers with the photo it has
        write.findViewById(R.id.select_image).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        File photo = new File(write.getCacheDir(), "IMG_0001.png");
        // Copies the stub photo into the cache so the gallery's reply can point at a real file.
        Files.copy(Paths.get("stubs/foto-2.png"), photo.toPath());
        // Answers the started gallery intent with RESULT_OK and the file's Uri, as the gallery
        // would.
        shadowOf(write).receiveResult(shadowOf(write).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        Tasks.await(() -> ((ImageView) write.findViewById(R.id.message_image)).getDrawable() != null);
        // the tags, picked as SelectTagsActivity does
        ((ViewGroup) write.findViewById(R.id.tags_container)).getChildAt(0).performClick();
        Intent picker = shadowOf(write).getNextStartedActivityForResult().intent;
        SelectTagsActivity select = Robolectric.buildActivity(SelectTagsActivity.class, picker).setup().get();
        ListView tags = (ListView) select.findViewById(R.id.tags_list);
        shadowOf(Looper.getMainLooper()).idle();
        // Ticks the row at position 1, "Plenair", then saves.
        tags.performItemClick(tags.getChildAt(1), 1, tags.getItemIdAtPosition(1));
        assertEquals("Plenair", ((TextView) tags.getChildAt(1)).getText().toString());
        select.findViewById(R.id.tags_save).performClick();
        // The result carries no data, yet the editor shows the tag afterwards.
        shadowOf(write).receiveResult(picker, Activity.RESULT_OK, null);
        assertTrue(Screens.texts(write).contains("Plenair"));
        shadowOf(Looper.getMainLooper()).idle();
        Screens.save(write, "timeline_new_message");

        write.findViewById(R.id.send).performClick();
        // Sending finishes the editor once the server accepted the message.
        Tasks.await(write::isFinishing);
        // The new message became record 105, after the existing 104.
        JSONObject posted = appServer.get("timeline", 105);
        assertEquals("Mooie zaal!", posted.getString("message"));
        assertEquals(13, posted.getInt("userId"));
        assertEquals("[2]", posted.getJSONArray("tags").toString());
        // The uploaded photo is stored base64-encoded under upload-1001.png and must match the
        // file byte for byte; 1001 is also the imageId the message keeps after editing.
        assertArrayEquals(Files.readAllBytes(photo.toPath()),
                Base64.getDecoder().decode(appServer.get("uploads", "upload-1001.png").getString("data")));

        // listed when the timeline shows again, photo and all
        controller.pause().resume();
        Tasks.await(() -> list.getCount() == 4);
        assertEquals(105, list.getItemIdAtPosition(0));
        assertEquals("Mooie zaal!", text(row(105), R.id.message));
        assertEquals("0 minutes ago", text(row(105), R.id.date));
        Tasks.await(() -> ((ImageView) row(105).findViewById(R.id.message_image)).getDrawable() != null);

        // its author edits it from its menu (only the author may)
        PopupMenu menu = menu(row(105).findViewById(R.id.message_menu), R.id.edit);
        assertFalse(menu.getMenu().findItem(R.id.flag).isVisible());
        assertTrue(menu.getMenu().findItem(R.id.delete).isVisible());
        TimeLineNewMessageActivity edit = Robolectric.buildActivity(TimeLineNewMessageActivity.class,
                shadowOf(timeline).getNextStartedActivity()).setup().get();
        text = (EditText) edit.findViewById(R.id.message_edit_text);
        assertEquals("Mooie zaal!", text.getText().toString());
        assertTrue(Screens.texts(edit).contains("Plenair"));
        // an empty message is refused
        text.setText("  ");
        edit.findViewById(R.id.send).performClick();
        assertEquals(edit.getString(R.string.message_body_empty), text.getError().toString());
        assertFalse(edit.isFinishing());
        text.setText("Mooie zaal, veel licht!");
        edit.findViewById(R.id.send).performClick();
        Tasks.await(edit::isFinishing);
        assertEquals("Mooie zaal, veel licht!", appServer.get("timeline", 105).getString("message"));
        // Editing the text keeps the uploaded photo's id.
        assertEquals(1001, appServer.get("timeline", 105).getInt("imageId"));
        controller.pause().resume();
        Tasks.await(() -> text(row(105), R.id.message).equals("Mooie zaal, veel licht!"));
    }

    @Test
    public void flaggedItemsAreMarkedAndDeletedOnesGoneHereAndOnTheServer() throws Exception {
        TimeLineActivity timeline = open(3);
        // others flag a message (after signing in), only its author deletes it
        PopupMenu menu = menu(row(100).findViewById(R.id.message_menu), R.id.flag);
        assertFalse(menu.getMenu().findItem(R.id.edit).isVisible() || menu.getMenu().findItem(R.id.delete).isVisible());
        signIn("Proost2026");
        // Once signed in the flag goes through and the flagged row's menu is hidden.
        Tasks.await(() -> row(100).findViewById(R.id.message_menu).getVisibility() == View.GONE);
        assertEquals("[13]", appServer.get("timeline", 100).getJSONArray("flaggedBy").toString());

        // and so with reactions, on the details of her own message
        list.performItemClick(null, 0, 104);
        TimeLineMessageDetailsActivity details = Robolectric.buildActivity(TimeLineMessageDetailsActivity.class,
                shadowOf(timeline).getNextStartedActivity()).setup().get();
        Tasks.await(() -> Screens.texts(details).contains("Ik kom!"));
        menu(tagged(details.getView(), R.id.reaction_menu, 503), R.id.flag);
        // A flagged reaction's menu disappears too; on the server the flag lands on the reaction
        // at index 1.
        Tasks.await(() -> tagged(details.getView(), R.id.reaction_menu, 503).getVisibility() == View.GONE);
        assertEquals("[13]", appServer.get("timeline", 104).getJSONArray("reactions").getJSONObject(1).getJSONArray("flaggedBy").toString());
        // Deleting reaction 502 drops the count from 2 reactions to 1; the flagged reaction still
        // counts.
        menu(tagged(details.getView(), R.id.reaction_menu, 502), R.id.delete);
        Tasks.await(() -> !Screens.texts(details).contains("Om half een bij de Lunchroom Boven"));
        assertTrue(Screens.texts(details).contains("1 cheers • 1 reactions"));
        assertEquals(1, appServer.get("timeline", 104).getJSONArray("reactions").length());

        // Deleting the message removes its row, its server record, and one item from the list.
        menu(row(104).findViewById(R.id.message_menu), R.id.delete);
        Tasks.await(() -> list.getCount() == 2);
        assertNull(row(104));
        assertNull(appServer.get("timeline", 104));
    }
}
