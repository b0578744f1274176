/*
 * Lists the timeline's messages from a cursor that the prepared queries build, under a title taken
 * from the "title" extra or, when that is empty, from module 66. onCreate attaches the adapter and
 * loads the locally stored rows at once with the empty view held back. Each onResume then starts a
 * sync task whose completion reloads the cursor and lets the empty view show. The same EVENT_ID
 * goes to the adapter, the sync task, the query and both screens this one opens, so they all
 * address one timeline. Writing is gated on the "externallyLoggedIn" flag in Settings.
 */
package com.zalsano.hetcongres.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.adapters.TimeLineCursorAdapter;
import com.zalsano.hetcongres.core.Settings;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.fragments.ExternalLoginDialogFragment;
import com.zalsano.hetcongres.interfaces.UpdateInterface;
import com.zalsano.hetcongres.tasks.GetTimeLineMessagesTask;
import com.zalsano.hetcongres.utils.LFUtils;
import com.zalsano.hetcongres.utils.NetworkingUtils;

/**
 * The timeline (module 66): its messages, newest first, synced from the server each time the
 * screen shows. It is the timeline of the app's own event, event id 0: the server knows the app's
 * event by its EO-Event-Code, and an event id would name another event of the events table,
 * whose code goes as Account-Code. A tap on a message opens its details; the action bar's item
 * writes a new message, after signing in as cheering asks.
 */
public class TimeLineActivity extends BaseActivity implements TimeLineCursorAdapter.UpdateFragmentListener {

    /**
     * Passed to the adapter, the sync task, the query and both started activities; all of them
     * must get the same value, or the list, the sync and the opened screens would address
     * different timelines.
     */
    private static final int EVENT_ID = 0;

    private TimeLineCursorAdapter adapter;
    private View emptyView;

    /**
     * The adapter calls this back; it reloads the cursor and keeps the empty view hidden.
     */
    private final UpdateInterface userLoggedInListener = new UpdateInterface() {
        @Override
        public void update() {
            updateFragments(true);
        }
    };

    private final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row id the adapter reports is the message id, narrowed to int for the "id"
            // extra; the current title goes along so the details screen carries the same heading.
            startActivity(new Intent(TimeLineActivity.this, TimeLineMessageDetailsActivity.class).putExtra("id", (int) id)
                    .putExtra("event_id", EVENT_ID).putExtra("title", getTitle().toString()));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        // The helper is held only while the title is looked up, and the finally releases it even
        // when the lookup throws.
        SQLiteDataHelper dbHelper = getHelperInternal(this);
        try {
            if (TextUtils.isEmpty(title)) {
                title = LFUtils.getTitle(66, dbHelper);
            }
        } finally {
            releaseHelperInternal();
        }
        setTitle(title);
        emptyView = findViewById(R.id.empty_view);
        // The adapter starts with no cursor; the updateFragments call below gives it its first
        // one.
        adapter = new TimeLineCursorAdapter(this, null, title, userLoggedInListener, EVENT_ID);
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
        // hideNoData is true here, so the stored rows show at once and an empty list does not
        // claim "nothing to show" while the sync in onResume may still bring messages.
        updateFragments(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shown for the length of the sync and hidden again in onPostExecute.
        updateProgressBarVisibility(true);
        // Runs on every resume, so each return to this screen, such as after writing a message,
        // starts another sync.
        new GetTimeLineMessagesTask(this, false, false, EVENT_ID) {
            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                updateProgressBarVisibility(false);
                // false here, so once the sync is done an empty list does show the empty view.
                updateFragments(false);
            }
        }.execute();
    }

    private Cursor getCursor() {
        SQLiteDataHelper dbHelper = getHelperInternal(this);
        try {
            // The cursor outlives the helper release below; updateFragments hands it to the
            // adapter, which owns it from then on.
            return dbHelper.getPreparedQueries().getTimeLineMessages(NetworkingUtils.ensureSelfUserExist(dbHelper), false, false, null, null,
                    EVENT_ID, TimeLineCursorAdapter.COLUMNS);
        } finally {
            releaseHelperInternal();
        }
    }

    /**
     * Reads the messages again; "nothing to show" shows on an empty list unless hideNoData.
     */
    @Override
    public void updateFragments(boolean hideNoData) {
        // changeCursor closes the previous cursor, so repeated reloads do not leave old cursors
        // open.
        adapter.changeCursor(getCursor());
        // With hideNoData false and zero rows the empty view becomes VISIBLE; any rows, or
        // hideNoData true, give GONE.
        emptyView.setVisibility(!hideNoData && adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.timeline, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.new_message) {
            writeMessage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void writeMessage() {
        // When not signed in, the login dialog shows instead; on success the flag is saved and
        // writeMessage runs again, now passing this check, while cancelling does nothing.
        if (!Settings.get().getBoolean("externallyLoggedIn")) {
            ExternalLoginDialogFragment f = ExternalLoginDialogFragment.newInstance(true);
            f.setListener(new ExternalLoginDialogFragment.OnLoginListener() {
                @Override
                public void onSuccess(int userId) {
                    Settings.get().putBoolean("externallyLoggedIn", true);
                    writeMessage();
                }

                @Override
                public void onCancel() {
                }
            });
            f.show(getSupportFragmentManager(), "LOGIN_DIALOG");
            return;
        }
        startActivity(new Intent(this, TimeLineNewMessageActivity.class).putExtra("id", -1).putExtra("event_id", EVENT_ID)
                .putExtra("title", getTitle().toString()));
    }

    /**
     * The layout must contain list_view and empty_view, which onCreate looks up by id.
     */
    @Override
    public int getContentViewId() {
        return R.layout.list_activity;
    }

    @Override
    public boolean isSomeDetailsActivity() {
        return false;
    }

    @Override
    public boolean isHidingActionBar() {
        return false;
    }

    @Override
    public int getTopImageHeightForAbAnimation() {
        return 0;
    }
}
