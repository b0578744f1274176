package com.zalsano.hetcongres.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.utils.ActivityUnits;
import com.zalsano.hetcongres.utils.ConfigUnits;
import com.zalsano.hetcongres.utils.LFUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: runs the content update, and lists the app's modules, each under its title from
 * the look and feel (a module the look and feel doesn't name isn't listed) and opened by its action
 * type, then the contact form, which mails the congress's contact address (config contactEmail).
 */
public class MainActivity extends BaseActivity {

    /**
     * The modules listed, by action type, in their order: one line a module.
     */
    private static final int[] MODULES = {
            18, // the gallery
            30, // food and drink
            103, // search by tags: the look-and-feel record 103 is its title ("filter by tags")
            66, // the timeline
            64, // the networking profile: registration, or the own profile (GoToModuleCheckTask)
    };

    private final List<Integer> listed = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.modules);
        list.setAdapter(adapter);
        list.setOnItemClickListener(onItemClickListener);
        fillList();
        startDiffUpdate();
    }

    private void fillList() {
        adapter.clear();
        listed.clear();
        SQLiteDataHelper helper = getHelperInternal(this);
        try {
            for (int actionType : MODULES) {
                String title = LFUtils.getTitle(actionType, helper);
                if (!TextUtils.isEmpty(title)) {
                    listed.add(actionType);
                    adapter.add(title);
                }
            }
        } finally {
            releaseHelperInternal();
        }
        adapter.add(getString(R.string.send_button));
    }

    private final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position < listed.size()) {
                ActivityUnits.goToModuleByActionType(listed.get(position), MainActivity.this, adapter.getItem(position), null);
                return;
            }
            SQLiteDataHelper helper = getHelperInternal(MainActivity.this);
            try {
                startActivity(new Intent(MainActivity.this, SendEmailActivity.class)
                        .putExtra(SendEmailActivity.RECIPIENT, ConfigUnits.getString(helper, "contactEmail")));
            } finally {
                releaseHelperInternal();
            }
        }
    };

    @Override
    protected void onPerformDiffUpdatedResult() {
        super.onPerformDiffUpdatedResult();
        fillList();
    }

    @Override
    public int getContentViewId() {
        return R.layout.main_activity;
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
