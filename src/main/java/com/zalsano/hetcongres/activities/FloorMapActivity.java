/*
 * Hosts one FloorMapFragment in the top content container and passes new intents and diff-update
 * notifications on to it. The activity itself only supplies the layout, the menu and the action
 * bar settings.
 */
package com.zalsano.hetcongres.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.fragments.FloorMapFragment;

public class FloorMapActivity extends BaseActivity
{

    /**
     * Held so onNewIntent and onPerformDiffUpdatedResult can reach the fragment; it stays null
     * until onCreate has run, hence the null checks.
     */
    private FloorMapFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        fragment = new FloorMapFragment();
        // replace rather than add, so each run of onCreate leaves exactly this fragment in the
        // container.
        getSupportFragmentManager().beginTransaction().replace(R.id.top_content_container, fragment).commit();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        if (fragment != null) {
            fragment.onNewIntent(intent);
        }
    }

    @Override
    public int getTopImageHeightForAbAnimation()
    {
        return 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.regular_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onPerformDiffUpdatedResult()
    {
        super.onPerformDiffUpdatedResult();
        if (fragment != null) {
            fragment.onPerformDiffUpdatedResult();
        }
    }

    @Override
    public boolean isSomeDetailsActivity()
    {
        return false;
    }

    @Override
    public boolean isHidingActionBar()
    {
        return false;
    }

    @Override
    public int getContentViewId()
    {
        return R.layout.frame_container_layout;
    }
}
