/*
 * Drives the networking screens end to end. Each test starts the main screen, waits for the
 * content update and then goes through the password dialog, the register or profile form, the
 * chat, the tag search or the lost-password dialog. It checks what the screens show, what landed
 * on appServer and what is in the local database. One helper from OpenHelperManager is taken when
 * the test instance is built and released after each test. Tests that act as an existing user
 * first rewrite local user row 0, and moves between screens go through follow, which checks the
 * started intent and builds the screen it names.
 */
package com.zalsano.hetcongres.activities;

import static com.zalsano.hetcongres.HostedGlobal.appServer;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.Screens;
import com.zalsano.hetcongres.Tasks;
import com.zalsano.hetcongres.core.Global;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.fragments.ExternalLoginDialogFragment;
import com.zalsano.hetcongres.fragments.LocalLoginDialogFragment;
import com.zalsano.hetcongres.fragments.LostPasswordDialogFragment;
import com.zalsano.hetcongres.models.mainmodels.MMChatModel;
import com.zalsano.hetcongres.models.mainmodels.MMUserModel;
import com.zalsano.hetcongres.models.mainmodels.UserModel;
import com.zalsano.hetcongres.tasks.DiffUpdateTask;
import com.zalsano.hetcongres.utils.ConfigUnits;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetworkingTest {

    /**
     * The main screen is started first because getHelper needs it as context; each getHelper here
     * is matched by the releaseHelper in release.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final SQLiteDataHelper db = OpenHelperManager.getHelper(main, SQLiteDataHelper.class);

    @Before
    public void contentUpdated() throws Exception {
        // Before each test, waits until no content update runs, so the module list and the config
        // strings read below are settled.
        Tasks.await(() -> !DiffUpdateTask.isUpdateRun);
    }

    @After
    public void release() {
        // Gives back the helper taken when the instance was built, so OpenHelperManager's count
        // returns to where it was.
        OpenHelperManager.releaseHelper();
    }

    /**
     * Reads row 0 of the users table and writes the given id into it; the later screens then act
     * as that user.
     */
    private void signInAs(String userId) {
        UserModel self = db.getUsersDAO().queryForId(0);
        self.setUserID(userId);
        db.getUsersDAO().update(self);
    }

    /**
     * Takes the next intent started by the source screen, checks that it names the expected class
     * and builds that screen from the same intent, so extras such as a user id carry over.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the networking module ("Mijn profiel"): the congress's password is asked first. */
    private AlertDialog openModule() throws Exception {
        ListView modules = (ListView) main.findViewById(R.id.modules);
        // The row is found by its label, so the test does not depend on the module order.
        int row = 0;
        while (!"Mijn profiel".equals(modules.getItemAtPosition(row))) row++;
        modules.performItemClick(null, row, 0);
        return passwordDialog(null);
    }

    /** The password dialog shown after the one given (null: the first). */
    private AlertDialog passwordDialog(AlertDialog previous) throws Exception {
        // A one-slot array lets the lambda hand the dialog out, since a lambda can only capture
        // effectively final locals.
        AlertDialog[] shown = new AlertDialog[1];
        Tasks.await(() -> {
            List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
            // Only the topmost fragment counts, so an older dialog still held by the manager is
            // not picked.
            Fragment last = fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
            shown[0] = last instanceof LocalLoginDialogFragment ? (AlertDialog) ((LocalLoginDialogFragment) last).getDialog() : null;
            // The wait ends only on a showing dialog other than previous, so after a wrong
            // password it holds until a new dialog is up.
            return shown[0] != null && shown[0] != previous && shown[0].isShowing();
        });
        return shown[0];
    }

    /**
     * The dialog's custom view is the password field itself, and the positive button submits it.
     * The dialog is returned so that callers can pass it to passwordDialog as the one to skip.
     */
    private static AlertDialog enter(AlertDialog dialog, String password) {
        ((EditText) shadowOf(dialog).getView()).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * getError gives a CharSequence; String.valueOf makes it comparable to the expected String,
     * and yields "null" when no error is set.
     */
    private static String error(Activity screen, int id) {
        return String.valueOf(((EditText) screen.findViewById(id)).getError());
    }

    @Test
    public void theAppPasswordLetsInOnlyWithTheConfiguredPassword() throws Exception {
        // A wrong password first: a second dialog must come up with the configured error, and no
        // screen may start.
        AlertDialog dialog = enter(openModule(), "geraden");
        AlertDialog again = passwordDialog(dialog);
        // The key is loginError plus the upper-cased language, so for nl it is loginErrorNL.
        String error = ConfigUnits.getString(db, "loginError" + Global.currentLanguage.toUpperCase());
        assertEquals(error, String.valueOf(((EditText) shadowOf(again).getView()).getError()));
        assertNull(shadowOf(main).getNextStartedActivity());

        enter(again, "Congres2026");
        // peek leaves the intent in the queue, so follow can still take it.
        Tasks.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        follow(main, NetworkingRegisterActivity.class);
    }

    @Test
    public void aPhotoTakenWhileTheFormIsTakenDownComesBackToIt() throws Exception {
        // The camera is set up before any photo is asked for; its scanner is handed on to
        // takePhotoWhileRecreated.
        Screens.MediaScanner media = Screens.withCamera();
        enter(openModule(), "Congres2026");
        Tasks.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The controller is kept, not just the activity, so the form can be taken through
        // recreation.
        ActivityController<NetworkingRegisterActivity> form = Robolectric.buildActivity(NetworkingRegisterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        form.get().findViewById(R.id.select_image).performClick();
        // Item 1 of the chooser is the camera; item 0, used below, is the gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Screens.takePhotoWhileRecreated(form, media, "stubs/foto-1.png");
        // form.get() is read after the recreation, so the image is checked on the rebuilt
        // instance.
        assertEquals(View.VISIBLE, form.get().findViewById(R.id.image).getVisibility());
    }

    @Test
    public void aValidFormRegistersTheUserAndABadOneIsRefused() throws Exception {
        enter(openModule(), "Congres2026");
        Tasks.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        NetworkingRegisterActivity form = follow(main, NetworkingRegisterActivity.class);
        type(form, R.id.first_name, "Femke");
        type(form, R.id.insertion, "van");
        type(form, R.id.last_name, "Dijk");
        type(form, R.id.company, "Gemeente Utrecht");
        // An address without @ must be refused before anything is sent.
        type(form, R.id.email, "femke.utrecht.example");
        type(form, R.id.password, "Welkom2026");
        type(form, R.id.password_confirm, "Welkom2026");
        View register = form.findViewById(R.id.btnRegisterOk);
        register.performClick();
        assertEquals(form.getString(R.string.email_invalid_format), error(form, R.id.email));
        type(form, R.id.email, "femke@utrecht.example");
        // Six lowercase letters: refused with the at-least-8 message on the password field.
        type(form, R.id.password, "welkom");
        register.performClick();
        assertEquals(form.getString(R.string.networking_error_at_list_8_symbols), error(form, R.id.password));
        type(form, R.id.password, "Welkom2026");
        // Passwords that differ by one digit: the mismatch error goes on the confirm field.
        type(form, R.id.password_confirm, "Welkom2027");
        register.performClick();
        assertEquals(form.getString(R.string.networking_passwords_are_different), error(form, R.id.password_confirm));
        // None of the three refusals reached the server, so account 15 does not exist yet.
        assertNull(appServer.get("accounts", 15));

        // a logo from the gallery
        form.findViewById(R.id.select_image).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The gallery request is answered with a file uri, as a picker would return one.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("stubs/foto-1.png").getAbsoluteFile())));
        // The image view turns visible only after the result is handled, so the test waits for it.
        Tasks.await(() -> form.findViewById(R.id.image).getVisibility() == View.VISIBLE);
        // The confirm field still holds Welkom2027 from the mismatch check, so it is set back
        // before registering.
        type(form, R.id.password_confirm, "Welkom2026");
        // a tag for her profile, picked in SelectTagsActivity
        SelectTagsActivity select = Robolectric.buildActivity(SelectTagsActivity.class,
                new Intent(form, SelectTagsActivity.class).putExtra(SelectTagsActivity.ARG_ACTION_TYPE, 62)).setup().get();
        ListView tags = (ListView) select.findViewById(R.id.tags_list);
        // The tag list is filled through the main looper, so the looper is idled before rows are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 is clicked with its own view and id, as a real tap would pass them.
        tags.performItemClick(tags.getChildAt(1), 1, tags.getItemIdAtPosition(1));
        assertEquals("Duurzaam", ((TextView) tags.getChildAt(1)).getText().toString());
        select.findViewById(R.id.tags_save).performClick();
        Screens.save(form, "networking_register");
        register.performClick();
        // The form finishes once registering is done, so the server and the database are read only
        // after that.
        Tasks.await(form::isFinishing);

        // The new account got id 15, and its record holds the email and password as typed.
        JSONObject account = appServer.get("accounts", 15);
        assertEquals("femke@utrecht.example", account.getString("email"));
        assertEquals("Welkom2026", account.getString("password"));
        JSONObject user = appServer.get("users", 15);
        assertEquals("Gemeente Utrecht", user.getString("company"));
        // The user record points at its logo through imageId, and that logo must exist.
        assertNotNull(appServer.get("logos", user.getInt("imageId")));
        // Locally, row 0 now carries the new id as a string, and networking user 15 has the name
        // joined from first name, insertion and last name.
        assertEquals("15", db.getUsersDAO().queryForId(0).getUserID());
        assertEquals("Femke van Dijk", db.getMMUserDAO().queryForId(15).getCurrentName(true));
        assertEquals("Welkom2026", ConfigUnits.getString(db, "mbUserPassword"));

        // listed: a search by her tag finds her
        SearchByTagsActivity search = Robolectric.buildActivity(SearchByTagsActivity.class).setup().get();
        ListView searchTags = (ListView) search.findViewById(R.id.search_by_tags_tags);
        // In the search list Duurzaam sits at row 2, not at row 1 as in the picker.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Duurzaam", ((TextView) searchTags.getChildAt(2)).getText().toString());
        searchTags.performItemClick(searchTags.getChildAt(2), 2, searchTags.getItemIdAtPosition(2));
        ListView found = (ListView) search.findViewById(R.id.found_by_tags);
        Tasks.await(() -> found.getAdapter().getCount() > 0);
        // The last found row is built through the adapter; its name is either the row itself or
        // its title child, so both layouts pass.
        View last = found.getAdapter().getView(found.getAdapter().getCount() - 1, null, found);
        assertEquals("Femke van Dijk", ((TextView) (last instanceof TextView ? last : last.findViewById(R.id.title))).getText().toString());
    }

    @Test
    public void theOwnProfileIsEditedAndHiddenFromTheList() throws Exception {
        // Acts as user 10, whose record gives the form Anna and Bouwbureau Noord.
        signInAs("10");
        enter(openModule(), "Congres2026");
        Tasks.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // For a user who already has an id, the module opens the profile and not the register
        // form.
        NetworkingProfileActivity profile = follow(main, NetworkingProfileActivity.class);
        shadowOf(profile).clickMenuItem(R.id.action_edit);
        NetworkingRegisterActivity form = follow(profile, NetworkingRegisterActivity.class);
        assertEquals("Anna", ((EditText) form.findViewById(R.id.first_name)).getText().toString());
        assertEquals("Bouwbureau Noord", ((EditText) form.findViewById(R.id.company)).getText().toString());
        // The edit form hides the password field, while the show-me box is shown and checked.
        assertEquals(View.GONE, form.findViewById(R.id.password).getVisibility());
        CheckBox showMe = (CheckBox) form.findViewById(R.id.show_me_in_list);
        assertTrue(showMe.isShown() && showMe.isChecked());

        type(form, R.id.position, "Hoofdarchitect");
        // Unchecking it must reach both the server record and the local row as hidden.
        showMe.setChecked(false);
        form.findViewById(R.id.btnRegisterOk).performClick();
        Tasks.await(form::isFinishing);
        assertEquals("Hoofdarchitect", appServer.get("users", 10).getString("position"));
        assertTrue(appServer.get("users", 10).getBoolean("hidden"));
        MMUserModel user = db.getMMUserDAO().queryForId(10);
        assertEquals("Hoofdarchitect", user.getPosition());
        assertTrue(user.isHidden());
    }

    @Test
    public void aChatShowsTheMessagesInOrderAndSendsANewOne() throws Exception {
        signInAs("10");
        // Opened straight on user 11, without going through the module.
        NetworkingProfileActivity profile = Robolectric.buildActivity(NetworkingProfileActivity.class,
                new Intent().putExtra("user_id", 11)).setup().get();
        shadowOf(profile).clickMenuItem(R.id.action_chat);
        NetworkingChatActivity chat = follow(profile, NetworkingChatActivity.class);
        ListView list = (ListView) chat.findViewById(android.R.id.list);
        // The count is awaited, as the three messages are not all in the list right after setup.
        Tasks.await(() -> list.getCount() == 3);
        assertEquals("Bas de Vries", chat.getTitle().toString());
        String[] texts = {"Hoi Bas, zie ik je bij de keynote?", "Ja, ik zit vooraan.", "Top, tot zo!"};
        for (int i = 0; i < 3; i++) {
            assertEquals(texts[i], ((MMChatModel) list.getItemAtPosition(i)).getText());
        }
        // After the chat has opened, all three messages are marked as read in the database.
        assertEquals(3, db.getMessageChatDAO().queryBuilder().where().eq("already_read", true).countOf());

        View send = chat.findViewById(R.id.networking_chat_send);
        // The send button stays hidden while the text is empty and shows once there is text.
        assertEquals(View.GONE, send.getVisibility());
        ((EditText) chat.findViewById(R.id.messageText)).setText("Ik zie je bij de ingang.");
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        // The new message is added as the fourth row; server chat 5 is the one just sent, from
        // user 10 to user 11.
        Tasks.await(() -> list.getCount() == 4);
        assertEquals("Ik zie je bij de ingang.", ((MMChatModel) list.getItemAtPosition(3)).getText());
        JSONObject sent = appServer.get("chats", 5);
        assertEquals(10, sent.getInt("authorId"));
        assertEquals(11, sent.getInt("recipientId"));
        Screens.save(chat, "networking_chat");
    }

    @Test
    public void aLostPasswordIsMailedAndAnUnknownAddressGivesTheServersError() throws Exception {
        // asked from the sign-in
        ExternalLoginDialogFragment login = ExternalLoginDialogFragment.newInstance(true);
        login.show(main.getSupportFragmentManager(), null);
        // Idling runs the pending fragment transaction, so the sign-in dialog exists before its
        // button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) login.getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Found by its type, since the test holds no reference to the dialog that the neutral
        // button opened.
        LostPasswordDialogFragment dialog = (LostPasswordDialogFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof LostPasswordDialogFragment).findFirst().get();
        Tasks.await(() -> dialog.getView() != null);
        EditText email = (EditText) dialog.getView().findViewById(R.id.email);
        email.setText("niemand@example.nl");
        dialog.getView().findViewById(R.id.send).performClick();
        Tasks.await(() -> ShadowToast.getLatestToast() != null);
        // For an unknown address the toast shows the server's message as it came.
        assertEquals("No user has this e-mail address.", ShadowToast.getTextOfLatestToast());

        email.setText("dewi@bakker.example");
        Screens.save(main, "lost_password");
        dialog.getView().findViewById(R.id.send).performClick();
        TextView message = (TextView) dialog.getView().findViewById(R.id.message);
        // On success the message view shows the success text and the row holding the email field
        // is hidden.
        Tasks.await(() -> message.getText().toString().equals(main.getString(R.string.lost_password_success)));
        assertEquals(View.GONE, ((View) email.getParent()).getVisibility());
        // Mail 1 is the first the server got, so the unknown address produced none.
        assertEquals("dewi@bakker.example", appServer.get("emails", 1).getString("recipient"));
    }
}
