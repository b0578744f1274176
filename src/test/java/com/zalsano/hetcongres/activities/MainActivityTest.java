/*
 * Starts the main screen and waits until the start-up content update has finished, then checks two
 * things. Tapping the last row of the module list opens the mail form addressed to the congress.
 * The updated content is in the database, and the screen reports it to its caller as an update and
 * not as a removal.
 */
package com.zalsano.hetcongres.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.Tasks;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.tasks.DiffUpdateTask;
import com.zalsano.hetcongres.utils.LFUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new instance for each test, so every test gets a freshly started screen.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void listsWhatIsInTheBuildAndOpensIt() throws Exception {
        // The list and the database are read only once the update flag is off, so both tests see
        // the updated content.
        Tasks.await(() -> !DiffUpdateTask.isUpdateRun);
        ListView list = (ListView) main.findViewById(R.id.modules);
        // the modules that the look and feel names, then the contact form
        int contact = list.getCount() - 1;
        assertEquals(main.getString(R.string.send_button), list.getItemAtPosition(contact));
        list.performItemClick(null, contact, 0);
        // getNextStartedActivity takes the intent off the queue, so this is the one that the click
        // started.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SendEmailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("info@hetcongres.example", started.getStringExtra(SendEmailActivity.RECIPIENT));
    }

    @Test
    public void theContentUpdateRunsOnStartAndTheScreenHearsIt() throws Exception {
        Tasks.await(() -> !DiffUpdateTask.isUpdateRun);
        // The helper taken from the screen is given back in the finally block, even when the
        // assertion fails.
        SQLiteDataHelper db = main.getHelperInternal(main);
        try {
            // The title read for 18 must be the one in the database after the update.
            assertEquals("Foto's", LFUtils.getTitle(18, db));
        } finally {
            main.releaseHelperInternal();
        }
        // it tells its caller to reload in turn
        assertTrue(main.isResultUpdated(shadowOf(main).getResultIntent()));
        // The same result intent must not also be flagged as a removal.
        assertFalse(main.isResultRemoved(shadowOf(main).getResultIntent()));
    }
}
