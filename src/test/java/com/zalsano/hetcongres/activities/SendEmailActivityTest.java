/*
 * Checks the contact form. A valid mail reaches appServer with the recipient taken from the
 * RECIPIENT extra, a success text shows, and the form closes within two seconds on the main
 * looper. An empty field or a bad address puts an error on that field and sends nothing. A refusal
 * from the server shows as a toast and the form stays open.
 */
package com.zalsano.hetcongres.activities;

import static com.zalsano.hetcongres.HostedGlobal.appServer;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.Screens;
import com.zalsano.hetcongres.Tasks;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SendEmailActivityTest {

    /**
     * Each test gets a form addressed to the congress; the second test replaces it with one that
     * has no recipient.
     */
    private SendEmailActivity form = open("info@hetcongres.example");

    private static SendEmailActivity open(String recipient) {
        return Robolectric.buildActivity(SendEmailActivity.class, new Intent().putExtra(SendEmailActivity.RECIPIENT, recipient)).setup().get();
    }

    private EditText field(int id) {
        return (EditText) form.findViewById(id);
    }

    /**
     * Fills all three fields and taps send, so each call overwrites what the last one left.
     */
    private void send(String name, String email, String message) {
        field(R.id.send_dialog_name).setText(name);
        field(R.id.send_dialog_email).setText(email);
        field(R.id.send_dialog_message).setText(message);
        form.findViewById(R.id.send).performClick();
    }

    private String error(int id) {
        return String.valueOf(field(id).getError());
    }

    @Test
    public void theMailReachesTheServerThenTheFormCloses() throws Exception {
        send("Anna Jansen", "anna@example.nl", "Waar is de garderobe?");
        // The success text shows before the form closes, so the mail is checked while the form is
        // still up.
        Tasks.await(() -> Screens.texts(form).contains(form.getString(R.string.send_email_success)));
        JSONObject mail = appServer.get("emails", 1);
        assertEquals("Anna Jansen", mail.getString("name"));
        assertEquals("anna@example.nl", mail.getString("email"));
        assertEquals("Waar is de garderobe?", mail.getString("message"));
        assertEquals("info@hetcongres.example", mail.getString("recipient"));
        // Still open here: the close is waiting on the main looper, and idling it for two seconds
        // runs it.
        assertFalse(form.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(form.isFinishing());
    }

    @Test
    public void anEmptyFieldOrABadAddressIsRefusedAndNothingIsSent() throws Exception {
        send("", "anna@example.nl", "Hallo");
        assertEquals(form.getString(R.string.send_email_error_empty_field), error(R.id.send_dialog_name));
        send("Anna", "anna@example", "Hallo");
        assertEquals(form.getString(R.string.send_email_error_incorrect_email), error(R.id.send_dialog_email));
        // A message of only line breaks counts as empty.
        send("Anna", "anna@example.nl", "\n\n");
        assertEquals(form.getString(R.string.send_email_error_empty_field), error(R.id.send_dialog_message));
        // None of the three refused mails reached the server.
        assertNull(appServer.get("emails", 1));

        // the server refuses a mail without a recipient, and the form stays
        form = open("");
        send("Anna", "anna@example.nl", "Hallo");
        Tasks.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The mail has no recipient.", ShadowToast.getTextOfLatestToast());
        assertNull(appServer.get("emails", 1));
        assertFalse(form.isFinishing());
    }
}
