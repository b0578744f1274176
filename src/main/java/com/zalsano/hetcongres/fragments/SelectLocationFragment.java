package com.zalsano.hetcongres.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.mainmodels.FloorModel;
import com.zalsano.hetcongres.models.mainmodels.LocationModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The list of the locations to pick from, each as "Floor, Location": the visible ones that have a
 * place (not fictive) on a visible floor. A tap hands the location's id to the activity, a
 * LocationSelectionListener.
 */
public class SelectLocationFragment extends BaseFragment {

    public interface LocationSelectionListener {
        void onLocationSelected(int locationId);
    }

    private ArrayAdapter<String> adapter;
    private final List<Integer> ids = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((LocationSelectionListener) getActivity()).onLocationSelected(ids.get(position));
            }
        });
        update();
        return list;
    }

    /**
     * Lists the locations anew, e.g. after a content update.
     */
    public void update() {
        adapter.clear();
        ids.clear();
        SQLiteDataHelper helper = getHelperInternal();
        try {
            Map<String, Object> shown = new HashMap<>();
            shown.put("visible", true);
            shown.put("fictive", false);
            for (LocationModel location : helper.getLocationsDAO().queryForFieldValues(shown)) {
                FloorModel floor = location.getFloor();
                if (floor != null && floor.isVisible()) {
                    ids.add(location.getId());
                    adapter.add(floor.getTitle() + ", " + location.getTitle());
                }
            }
        } finally {
            releaseHelperInternal();
        }
    }
}
