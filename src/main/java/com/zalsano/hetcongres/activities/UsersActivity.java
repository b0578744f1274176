/*
 * Looks up each id of the "ids" extra in the user DAO, drops ids with no stored user, sorts the
 * users by current name and lists their names. The names list is built from the sorted users in
 * the same order, so a tapped position indexes the users list directly. The database helper is
 * held only while the users are loaded.
 */
package com.zalsano.hetcongres.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.mainmodels.MMUserModel;
import com.zalsano.hetcongres.utils.ActivityUnits;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The users' module (62): the users whose ids the "ids" extra gives (a message's cheerers), named
 * and sorted as a search by tags lists them, under the "title" extra; a tap opens the user's profile.
 */
public class UsersActivity extends BaseActivity {

    /**
     * Stays in the same order as the adapter's names, since onItemClick reads it by list position.
     */
    private final List<MMUserModel> users = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(ActivityUnits.TITLE));
        SQLiteDataHelper db = getHelperInternal(this);
        try {
            // The caller must put a serializable collection of Integer under "ids"; each element
            // is unboxed to an int id.
            for (int id : (Collection<Integer>) getIntent().getSerializableExtra("ids")) {
                MMUserModel user = db.getMMUserDAO().queryForId(id);
                // Ids with no stored user are skipped; for example, three ids of which one is
                // unknown give two rows.
                if (user != null) {
                    users.add(user);
                }
            }
        } finally {
            releaseHelperInternal();
        }
        // Sorting must happen before the names are built, or the names and the users list would no
        // longer line up by position.
        Collections.sort(users, MMUserModel.getComparator(MMUserModel.SortParameter.BY_CURRENT_NAME));
        List<String> names = new ArrayList<>();
        for (MMUserModel user : users) {
            names.add(user.getCurrentName(true));
        }
        ListView list = (ListView) findViewById(R.id.list_view);
        // Shown when none of the ids matched a stored user.
        list.setEmptyView(findViewById(R.id.empty_view));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes users because the names were added from it one by one in
                // the same order.
                startActivity(new Intent(UsersActivity.this, NetworkingProfileActivity.class)
                        .putExtra("user_id", users.get(position).getId())
                        .putExtra("current_user_from_list", true)
                        .putExtra("title", getTitle()));
            }
        });
    }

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
