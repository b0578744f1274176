/*
 * Builds the event map screen from the local database in one pass over the floors stored as
 * visible. Each floor adds its title and then a floor picture with that floor's locations to a
 * vertical list, and the list is wrapped so that it scrolls. The database helper is taken before
 * the queries and given back in a finally block, after all views for the floors are made.
 */
package com.zalsano.hetcongres.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.mainmodels.FloorModel;
import com.zalsano.hetcongres.models.mainmodels.LocationModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The map of the event, as the app's data gives it (a map SDK's view is not rebuilt here): each
 * visible floor, titled, with its visible locations that have a place (not fictive) marked on its
 * picture.
 */
public class MapFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout floors = new LinearLayout(getActivity());
        floors.setOrientation(LinearLayout.VERTICAL);
        SQLiteDataHelper helper = getHelperInternal();
        try {
            // The locations DAO is fetched once, outside the loop, and reused for each floor's
            // query.
            RuntimeExceptionDao<LocationModel, Integer> locations = helper.getLocationsDAO();
            for (FloorModel floor : helper.getFloorsDAO().queryForEq("visible", true)) {
                // A fresh map for each floor. queryForFieldValues joins its entries with AND, so
                // for floor 4 only rows with floor_id 4, visible true and fictive false come back.
                Map<String, Object> onFloor = new HashMap<>();
                onFloor.put("floor_id", floor.getId());
                onFloor.put("visible", true);
                onFloor.put("fictive", false);
                TextView title = FloorMapFragment.label(getActivity());
                title.setText(floor.getTitle());
                FloorMapFragment.FloorView picture = new FloorMapFragment.FloorView(getActivity());
                picture.show(floor, locations.queryForFieldValues(onFloor));
                // The title goes in before the picture, so each floor reads title then map. Floors
                // appear in the order the query returns them, with no sorting here.
                floors.addView(title);
                floors.addView(picture);
            }
        } finally {
            // Runs even when a query throws, since RuntimeExceptionDao reports SQL failures as
            // runtime exceptions.
            releaseHelperInternal();
        }
        // A ScrollView takes a single child, which is why the floors are gathered in one
        // LinearLayout first.
        ScrollView view = new ScrollView(getActivity());
        view.addView(floors);
        return view;
    }
}
