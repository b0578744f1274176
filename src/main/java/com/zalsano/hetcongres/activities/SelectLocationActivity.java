/*
 * Hosts SelectLocationFragment and hands the chosen location id back to the caller. The fragment
 * reports a choice through the LocationSelectionListener interface; onLocationSelected then stores
 * the id under LOCATION_ID_RESULT with RESULT_OK and finishes. Pressing back, or the screen being
 * stopped for any reason other than finishing or a configuration change, ends with
 * RESULT_CANCELED. In every path the intent from getResultIntent is the base of the result.
 */
package com.zalsano.hetcongres.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.fragments.BaseFragment;
import com.zalsano.hetcongres.fragments.SelectLocationFragment;

public class SelectLocationActivity extends BaseActivity
        implements SelectLocationFragment.LocationSelectionListener {
    public static final String LOCATION_IDS = "location_ids";
    public static final String LOCATION_ID_RESULT = "selected_location_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.header_stands));
        // replace runs on every creation, so a fragment restored after recreation is swapped for a
        // new one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.top_content_container, new SelectLocationFragment()).commit();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives it.
        setResult(Activity.RESULT_CANCELED, getResultIntent());
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Being stopped while not finishing and not rotating, for example when the user leaves the
        // app, closes the screen as cancelled.
        if (!isFinishing() && !isChangingConfigurations()) {
            setResult(Activity.RESULT_CANCELED, getResultIntent());
            finish();
        }
    }

    @Override
    public void onLocationSelected(int locationId) {
        Intent result = getResultIntent();
        // getResultIntent can give null, in which case a fresh intent carries the id.
        if (result == null) {
            result = new Intent();
        }
        result.putExtra(LOCATION_ID_RESULT, locationId);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onPerformDiffUpdatedResult() {
        super.onPerformDiffUpdatedResult();
        // When diffed data has been applied, the hosted fragment is told to refresh its list.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.top_content_container);
        if (fragment != null && fragment instanceof BaseFragment) {
            ((SelectLocationFragment)fragment).update();
        }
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

    @Override
    public int getContentViewId() {
        return R.layout.frame_container_layout;
    }
}
