/*
 * Shows a MapFragment inside the frame container layout, titled from the intent's
 * ActivityUnits.TITLE extra; the other overrides mark it as a non-details screen that keeps its
 * action bar.
 */
package com.zalsano.hetcongres.activities;

import android.os.Bundle;

import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.fragments.MapFragment;
import com.zalsano.hetcongres.utils.ActivityUnits;

public class MapActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(ActivityUnits.TITLE));
        // replace puts a new MapFragment in place of any fragment already in the container,
        // including one restored on recreation.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.top_content_container, new MapFragment()).commit();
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
    public int getContentViewId() {
        return R.layout.frame_container_layout;
    }
}
