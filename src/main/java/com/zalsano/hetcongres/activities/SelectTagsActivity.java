/*
 * Lists tags from the local database through TagsCursorAdapter, filtered by the action type, tags
 * group and event id taken from the launching intent. The Save button stays hidden until the
 * adapter reports its first change. Save and back both close the screen after a 400 ms delay. When
 * a data update arrives, the tag query reruns in the background; the screen then swaps in a new
 * cursor, or finishes with setResultRemoved when the query returns false. Every access to the
 * database helper is paired with its release in a finally block.
 */
package com.zalsano.hetcongres.activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.adapters.TagsCursorAdapter;
import com.zalsano.hetcongres.core.Global;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.mainmodels.TagModel;
import com.zalsano.hetcongres.tasks.BaseAsyncTask;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.Set;

public class SelectTagsActivity extends BaseActivity {
    public static final String ARG_ACTION_TYPE = "action_type";
    public static final String ARG_TAGS_GROUP = "tagsGroups";
    private int actionType;
    private TagsCursorAdapter mTagsAdapter;
    private int tagsGroup;
    private int eventId;
    private Button save;
    /**
     * Guards the listener so that the Save button's visibility is set only on the first change.
     */
    private boolean isSaveVisible = false;

    private TagsCursorAdapter.TagsListener tagsListener = new TagsCursorAdapter.TagsListener() {
        @Override
        public void onChanged() {
            if (!isSaveVisible) {
                save.setVisibility(View.VISIBLE);
                isSaveVisible = true;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // The title comes from the intent, or falls back to a title read from the database; the
        // helper is released even if the lookup throws.
        SQLiteDataHelper h = getHelperInternal(this);
        try {
            String title = intent.getStringExtra("title");
            if (TextUtils.isEmpty(title)) {
                title = h.getLooknFeelDAO().queryForId(103).getTitle();
            }
            setTitle(title);
        } finally {
            if (h != null) releaseHelperInternal();
        }

        // Defaults: -1 for the action type and for the group, and 0 for the event. A group of -1
        // makes getCursor compute the tag ids first, and an event id of 0 is passed as "no event".
        actionType = intent.getIntExtra(ARG_ACTION_TYPE, -1);
        tagsGroup = intent.getIntExtra(ARG_TAGS_GROUP, -1);
        eventId = intent.getIntExtra("event_id", 0);

        ListView list = (ListView) findViewById(R.id.tags_list);
        save = (Button) findViewById(R.id.tags_save);
        // Clearing the transformation method drops any all-caps transform, so the label shows as
        // written.
        save.setTransformationMethod(null);
        save.setTypeface(Typeface.DEFAULT);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save reuses the delayed back path below.
                onBackPressed();
            }
        });
        mTagsAdapter = new TagsCursorAdapter(this, getCursor(), actionType, eventId, false);
        mTagsAdapter.setListener(tagsListener);
        list.setAdapter(mTagsAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is narrowed to int before being passed to the adapter.
                mTagsAdapter.clickOnItem(view, (int)id);
            }
        });
    }

    /**
     * Without a group (-1), it first gets the set of tag ids matching the action type, event and
     * language, then queries those ids. With a group, the id set stays null and the group is
     * passed instead.
     */
    private Cursor getCursor() {
        SQLiteDataHelper h = getHelperInternal(this);
        try {
            Set<Integer> sortKeyIds = null;
            if (tagsGroup == -1) {
                sortKeyIds = h.getPreparedQueries()
                        .tagsByActionType(actionType, null, null, eventId, eventId != 0, Global.currentLanguage, false,
                                false, actionType == 1);
            }
            return h.getPreparedQueries()
                    .tagsByIds(actionType, Global.currentLanguage, sortKeyIds, tagsGroup, false, false, false, false,
                            TagModel.TAGS_COLUMNS);
        } finally {
            if (h != null) releaseHelperInternal();
        }
    }

    @Override
    public void onBackPressed() {
        // Delays the real back handling by 400 ms. The outer class is named explicitly because the
        // Runnable runs later, outside this method.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SelectTagsActivity.super.onBackPressed();
            }
        }, 400L);
    }

    @Override
    protected void onPerformDiffUpdatedResult() {
        super.onPerformDiffUpdatedResult();
        new BaseAsyncTask<Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                // The flag is set before the query and checked in onPostExecute; the result is
                // applied only while it is still true.
                diffUpdateRun = true;
                // The helper is taken from OpenHelperManager directly for the background thread
                // and released in finally.
                SQLiteDataHelper h = OpenHelperManager.getHelper(SelectTagsActivity.this, SQLiteDataHelper.class);
                try {
                    return h.getPreparedQueries().allTagsIsVisible(Global.currentLanguage);
                } finally {
                    if (h != null) OpenHelperManager.releaseHelper();
                }
            }

            @Override
            protected void onPostExecute(Boolean hasVisibleTags) {
                super.onPostExecute(hasVisibleTags);
                if (diffUpdateRun) {
                    // If tags are visible, a new cursor replaces the old one (changeCursor closes
                    // the old cursor). Otherwise the screen reports removal and closes.
                    if (hasVisibleTags) {
                        if (mTagsAdapter != null)
                            mTagsAdapter.changeCursor(getCursor());
                    } else {
                        setResultRemoved();
                        finish();
                    }
                }
            }
        }.execute();
    }

    @Override
    public int getContentViewId() {
        return R.layout.select_tags_activity;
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

    @Override
    public boolean isCrossNavigationProhibited() {
        return true;
    }
}
