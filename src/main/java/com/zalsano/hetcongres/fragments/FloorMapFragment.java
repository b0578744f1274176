/*
 * Shows one location on its floor's picture, with the floor's title as the activity title. The
 * layout is a vertical pair: a title label over a FloorView. The location id comes from the
 * activity's LOCATION_ID extra, or from a later onNewIntent, and each show() reloads the location
 * through a helper it releases in finally. FloorView loads the floor image and, in onDraw, maps
 * each location's relative x and y through the image matrix to put a red dot and a label on the
 * picture. The menu asks SelectLocationActivity for a location and opens the floor map on the
 * result, or opens MapActivity.
 */
package com.zalsano.hetcongres.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.activities.MapActivity;
import com.zalsano.hetcongres.activities.SelectLocationActivity;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.mainmodels.FloorModel;
import com.zalsano.hetcongres.models.mainmodels.LocationModel;
import com.zalsano.hetcongres.utils.ActivityUnits;
import com.zalsano.hetcongres.utils.AsyncImageLoader;

import java.util.Collections;
import java.util.List;

/**
 * The floor map: the picture of a location's floor with the location marked (the location is the
 * activity's LOCATION_ID extra, or the one a new intent gives). Its menu picks another location
 * (SelectLocationActivity; the floor map then opens on it) and opens the map of all floors.
 */
public class FloorMapFragment extends BaseFragment {

    /**
     * The intent extra key, read both in onCreateView and in onNewIntent.
     */
    public static final String LOCATION_ID = "location_id";

    /**
     * The request code that onActivityResult matches to recognise the answer from
     * SelectLocationActivity.
     */
    private static final int PICK_LOCATION = 1;

    private int locationId;
    private TextView title;
    private FloorView floor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, Android never calls onCreateOptionsMenu and the floor_map menu never
        // shows.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(getActivity());
        view.setOrientation(LinearLayout.VERTICAL);
        title = label(getActivity());
        floor = new FloorView(getActivity());
        view.addView(title);
        view.addView(floor);
        // A missing extra gives 0. If no location has that id, show() puts up nothing_to_show and
        // hides the floor view.
        locationId = getActivity().getIntent().getIntExtra(LOCATION_ID, 0);
        show();
        return view;
    }

    /**
     * Uses title and floor, so it needs onCreateView to have run first.
     */
    public void onNewIntent(Intent intent) {
        locationId = intent.getIntExtra(LOCATION_ID, 0);
        show();
    }

    /**
     * Reloads the same location so that changed titles, floors or coordinates appear.
     */
    public void onPerformDiffUpdatedResult() {
        show();
    }

    private void show() {
        // The helper is released in finally, so the early return for a missing location releases
        // it too.
        SQLiteDataHelper helper = getHelperInternal();
        try {
            LocationModel location = helper.getLocationsDAO().queryForId(locationId);
            // A location with no floor has no picture to mark, so it is treated like a missing
            // location.
            if (location == null || location.getFloor() == null) {
                title.setText(R.string.nothing_to_show);
                floor.setVisibility(View.GONE);
                return;
            }
            getActivity().setTitle(location.getFloor().getTitle());
            title.setText(location.getTitle());
            // Always a one-element list, so only this location gets a marker.
            floor.show(location.getFloor(), Collections.singletonList(location));
        } finally {
            releaseHelperInternal();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.floor_map, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_locations:
                startActivityForResult(new Intent(getActivity(), SelectLocationActivity.class), PICK_LOCATION);
                // Handled here, so the menu item goes no further.
                return true;
            case R.id.action_map:
                startActivity(new Intent(getActivity(), MapActivity.class).putExtra(ActivityUnits.TITLE, getString(R.string.map)));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick counts. A cancelled SelectLocationActivity leaves the map as it
        // is.
        if (requestCode == PICK_LOCATION && resultCode == Activity.RESULT_OK) {
            // A result without the extra gives id 0.
            ActivityUnits.openFloorMapActivity(getActivity(), data.getIntExtra(SelectLocationActivity.LOCATION_ID_RESULT, 0));
        }
    }

    /**
     * A title line of the floor screens.
     */
    static TextView label(Context context) {
        // Builds the title line in code, with no layout file.
        TextView label = new TextView(context);
        int margin = context.getResources().getDimensionPixelSize(R.dimen.base_margin);
        // Vertical padding is half the horizontal one: a base_margin of 16 px gives 16, 8, 16, 8.
        label.setPadding(margin, margin / 2, margin, margin / 2);
        label.setTextColor(Color.BLACK);
        // Measured in sp, the default unit of setTextSize(float).
        label.setTextSize(18);
        return label;
    }

    /**
     * A floor's picture (downloaded when it isn't there yet) with locations marked on it: a dot and
     * the location's title at its place.
     */
    static class FloorView extends ImageView {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Empty until show() runs, so an onDraw before that draws only the picture.
         */
        private List<LocationModel> locations = Collections.emptyList();

        FloorView(Context context) {
            super(context);
            // Lets the view's height follow the picture's aspect ratio in the vertical layout.
            setAdjustViewBounds(true);
            paint.setTextSize(getResources().getDimension(R.dimen.default_text_size));
        }

        void show(FloorModel floor, List<LocationModel> locations) {
            this.locations = locations;
            setVisibility(View.VISIBLE);
            // The markers wait for the picture: onDraw skips them while there is no drawable.
            AsyncImageLoader.displayImage(getContext(), this, floor.getImage(), null);
            // Asks for a redraw so the new marker list is drawn even if the picture is unchanged.
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            Drawable picture = getDrawable();
            if (picture == null) {
                return;
            }
            // The dot's radius is half the paint's text size, so markers scale with
            // default_text_size.
            float radius = paint.getTextSize() / 2;
            for (LocationModel location : locations) {
                // x and y are used as fractions of the picture. On an 800×600 picture, 0.5 and
                // 0.25 give (400, 150) in image pixels, and the image matrix then scales and
                // shifts that point into the view.
                float[] at = {location.getX() * picture.getIntrinsicWidth(), location.getY() * picture.getIntrinsicHeight()};
                getImageMatrix().mapPoints(at);
                // The image matrix works inside the padded content area, so padding is added to
                // get view coordinates.
                float x = at[0] + getPaddingLeft();
                float y = at[1] + getPaddingTop();
                paint.setColor(Color.RED);
                canvas.drawCircle(x, y, radius, paint);
                paint.setColor(Color.BLACK);
                // The label begins 1.5 radii to the right of the dot's centre. Its baseline sits
                // half a radius below the centre, which puts the text beside the dot.
                canvas.drawText(location.getTitle(), x + radius * 1.5f, y + radius / 2, paint);
            }
        }
    }
}
