/*
 * Tests the food-and-drink screens on the app's test server content: the grouped list reached from
 * MainActivity and its search, and an item's details with an expandable description, sharing and
 * its location. It also covers the floor map and map that location leads to, the location picker,
 * and a content update that removes the item shown. Helpers open each screen from the intent the
 * previous one started. They then idle the main looper or wait with Tasks.await until the screen
 * holds what the test reads. Texts come from Screens.texts and pictures are saved under
 * target/screens.
 */
package com.zalsano.hetcongres.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsano.hetcongres.HostedGlobal;
import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.Screens;
import com.zalsano.hetcongres.Tasks;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.fragments.FloorMapFragment;
import com.zalsano.hetcongres.tasks.DiffUpdateTask;
import com.zalsano.hetcongres.utils.ConfigUnits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HorecasTest {

    /**
     * The list screen, kept by openHorecas so search and the later steps can reach it.
     */
    private HorecasActivity horecas;

    /** Food and drink, opened from MainActivity's list after the content update, its list loaded. */
    private ExpandableListView openHorecas() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Tasks.await(() -> !DiffUpdateTask.isUpdateRun);
        ListView modules = (ListView) main.findViewById(R.id.modules);
        // The module row is found by its label, so the test does not depend on the order of the
        // modules.
        int row = 0;
        while (!"Eten en drinken".equals(modules.getItemAtPosition(row))) row++;
        modules.performItemClick(null, row, 0);
        horecas = Robolectric.buildActivity(HorecasActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ExpandableListView groups = (ExpandableListView) horecas.findViewById(R.id.expandable_list);
        // The adapter is only set once the list has loaded in the background.
        Tasks.await(() -> groups.getExpandableListAdapter() != null);
        return groups;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The item's details, opened from its category in the grouped list. */
    private HorecasDetailsActivity openDetails(int group, int child) throws Exception {
        ExpandableListView groups = openHorecas();
        // Children get flat positions only when their group is expanded. So the first click
        // expands the group, and the second opens the child with its child id.
        groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0);
        long item = ExpandableListView.getPackedPositionForChild(group, child);
        groups.performItemClick(null, groups.getFlatListPosition(item), groups.getExpandableListAdapter().getChildId(group, child));
        HorecasDetailsActivity details = open(HorecasDetailsActivity.class, shadowOf(horecas).getNextStartedActivity());
        // The details are ready once the item's title shows.
        Tasks.await(() -> Screens.texts(details).contains("Koffiebar"));
        return details;
    }

    /**
     * Goes to the floor map through the first item's location. The controller is returned so a
     * test can hand it a new intent.
     */
    private ActivityController<FloorMapActivity> openFloorMap() throws Exception {
        HorecasDetailsActivity details = openDetails(0, 0);
        details.findViewById(R.id.locations).performClick();
        ActivityController<FloorMapActivity> floorMap = Robolectric.buildActivity(FloorMapActivity.class,
                shadowOf(details).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return floorMap;
    }

    private static void awaitPictures(Activity activity, int count) throws Exception {
        // Polls until exactly count visible images with a drawable are on screen; pictures counts
        // them through the whole view tree.
        Tasks.await(() -> pictures((ViewGroup) activity.getWindow().getDecorView()) == count);
    }

    private static int pictures(ViewGroup group) {
        int count = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof ImageView && ((ImageView) view).getDrawable() != null && view.getVisibility() == View.VISIBLE) count++;
            if (view instanceof ViewGroup) count += pictures((ViewGroup) view);
        }
        return count;
    }

    /** A tap on the search action, then the query typed in its box. */
    private void search(String query) {
        // The idle runs what the tap posted before the search box is looked up.
        horecas.findViewById(R.id.action_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) horecas.findViewById(R.id.search_src_text)).setText(query);
    }

    @Test
    public void theListGroupsByCategoryAndASearchThatLeavesOneListsItFlat() throws Exception {
        ExpandableListView groups = openHorecas();
        // With every group collapsed, only the category headers and the screen title show.
        assertEquals(Arrays.asList("Koffie en thee", "Lunch", "Eten en drinken"), Screens.texts(horecas));
        groups.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Expanding group 0 adds its two items under its header.
        assertEquals(Arrays.asList("Koffie en thee", "Koffiebar", "Theehuis", "Lunch", "Eten en drinken"), Screens.texts(horecas));
        awaitPictures(horecas, 2);
        Screens.save(horecas, "horecas");

        // The query "koffie" leaves one match, so the grouped list is hidden and the flat list
        // shows that single row.
        search("koffie");
        ListView flat = (ListView) horecas.findViewById(R.id.list);
        Tasks.await(() -> flat.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, groups.getVisibility());
        assertEquals(1, flat.getCount());
        assertTrue(Screens.texts(horecas).contains("Koffiebar"));
        Screens.save(horecas, "horecas_search");
    }

    @Test
    public void detailsShowTheItemAndItsLocationOpensTheFloorMap() throws Exception {
        HorecasDetailsActivity details = openDetails(0, 0);
        assertEquals(Arrays.asList("Koffiebar", "Begane grond, Foyer", "Share", "Eten en drinken"), Screens.texts(details));
        // The description reaches the web view as HTML.
        String description = shadowOf((android.webkit.WebView) details.findViewById(R.id.full_description_web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(description.contains("<p>Koffie en thee, de hele dag.</p>"));
        awaitPictures(details, 2); // the image and the location's icon
        Screens.save(details, "horecas_details");

        // Robolectric's web view takes no height (its frame is the missing engine's): it is given
        // the ones a real web view would take, 1000 px for the text, then the collapsed one
        View web = details.findViewById(R.id.full_description_web_view);
        // A measured height is faked through mBottom. The global layout then makes the screen
        // collapse the view to 6.9 text sizes and show the arrow; with a 16 px text size that is
        // (int) 110.4 = 110 px.
        ReflectionHelpers.setField(web, "mBottom", 1000);
        web.getViewTreeObserver().dispatchOnGlobalLayout();
        int collapsed = (int) (details.getResources().getDimension(R.dimen.default_text_size) * 6.9);
        assertEquals(collapsed, web.getLayoutParams().height);
        View arrow = details.findViewById(R.id.full_description_arrow);
        assertEquals(View.VISIBLE, arrow.getVisibility());
        // At its collapsed height, a tap on the arrow expands the view to wrap its content.
        ReflectionHelpers.setField(web, "mBottom", collapsed);
        arrow.performClick();
        assertEquals(LinearLayout.LayoutParams.WRAP_CONTENT, web.getLayoutParams().height);

        details.findViewById(R.id.locations).performClick();
        Intent floor = shadowOf(details).getNextStartedActivity();
        // The location button opens the floor map on location 1.
        assertEquals(1, floor.getIntExtra(FloorMapFragment.LOCATION_ID, 0));
        FloorMapActivity floorMap = open(FloorMapActivity.class, floor);
        assertEquals(Arrays.asList("Foyer", "Begane grond", "Stands", "Map"), Screens.texts(floorMap));
        awaitPictures(floorMap, 1);
        Screens.save(floorMap, "floor_map");

        // the share bar hands the chooser the item's text, plain, under its title
        details.findViewById(R.id.share).performClick();
        ShareActivity share = open(ShareActivity.class, shadowOf(details).getNextStartedActivity());
        // The share screen hands the chooser a plain-text send, with the item's title as subject
        // and the description, without its HTML, first in the text.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("Koffiebar", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Koffie en thee, de hele dag.\n\nVerse koffie van de branderij,"));

        // With sharingEnabled off, details opened again from the same intent have no Share.
        SQLiteDataHelper db = details.getHelperInternal(details);
        ConfigUnits.saveToConfig(db, "sharingEnabled", "false");
        details.releaseHelperInternal();
        HorecasDetailsActivity unshared = open(HorecasDetailsActivity.class, details.getIntent());
        Tasks.await(() -> Screens.texts(unshared).contains("Koffiebar"));
        assertFalse(Screens.texts(unshared).contains("Share"));
    }

    @Test
    public void aContentUpdateThatRemovesTheItemClosesItsDetailsAsRemoved() throws Exception {
        openHorecas();
        search("koffie");
        ListView flat = (ListView) horecas.findViewById(R.id.list);
        Tasks.await(() -> flat.getVisibility() == View.VISIBLE);
        flat.performItemClick(null, 0, flat.getItemIdAtPosition(0));
        Intent opened = shadowOf(horecas).getNextStartedActivity();
        // the flat list names the item's category, as the grouped one does
        assertEquals(10, opened.getIntExtra(HorecasDetailsActivity.GROUP_ID, -1));
        HorecasDetailsActivity details = open(HorecasDetailsActivity.class, opened);

        // Removing another item of the same category must leave the open details alone.
        HostedGlobal.appServer.delete("horecas", 2); // another item of its category
        details.startDiffUpdate();
        Tasks.await(() -> !DiffUpdateTask.isUpdateRun);
        // An empty task on the default serial executor finishes only after what the update queued
        // before it, so once it returns the removal check has run.
        Tasks.run(new android.os.AsyncTask<Void, Void, Void>() { // after the check queued behind the update
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }
        });
        assertFalse(details.isFinishing());

        // Removing the shown item 1 closes its details with a result that marks it removed.
        HostedGlobal.appServer.delete("horecas", 1);
        details.startDiffUpdate();
        Tasks.await(details::isFinishing);
        Intent result = shadowOf(details).getResultIntent();
        assertTrue(details.isResultRemoved(result));
        // the list hears it and reloads: nothing is left to match the search
        shadowOf(horecas).receiveResult(opened, Activity.RESULT_OK, result);
        Tasks.await(() -> horecas.findViewById(R.id.no_items).getVisibility() == View.VISIBLE);

        // so does a list that Android brings back for the result, before it has built its menu
        ActivityController<HorecasActivity> again = Robolectric.buildActivity(HorecasActivity.class, horecas.getIntent()).create();
        shadowOf(again.get()).receiveResult(opened, Activity.RESULT_OK, result);
        again.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.texts(again.get()).contains("Eten en drinken"));
    }

    @Test
    public void pickingALocationReturnsItsIdAndTheFloorMapShowsIt() throws Exception {
        ActivityController<FloorMapActivity> controller = openFloorMap();
        FloorMapActivity floorMap = controller.get();
        // The locations action starts the picker.
        shadowOf(floorMap).clickMenuItem(R.id.action_locations);
        Intent pick = shadowOf(floorMap).getNextStartedActivity();
        ActivityController<SelectLocationActivity> picking = Robolectric.buildActivity(SelectLocationActivity.class, pick).setup();
        SelectLocationActivity turned = picking.get();
        // Recreating the picker, as on a turn, must not finish the old instance.
        picking.recreate(); // the device is turned: the picker stays open
        assertFalse(turned.isFinishing());
        SelectLocationActivity picker = picking.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Begane grond, Foyer", "Begane grond, Zaal 1", "Eerste verdieping, Zaal 2",
                "Eerste verdieping, Terras", "Stands"), Screens.texts(picker));
        Screens.save(picker, "select_location");

        ListView list = (ListView) ((ViewGroup) picker.findViewById(R.id.top_content_container)).getChildAt(0);
        // Row 2 is "Eerste verdieping, Zaal 2", location id 3.
        list.performItemClick(null, 2, 0);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals(3, picked.getIntExtra(SelectLocationActivity.LOCATION_ID_RESULT, 0));

        // the floor map, the picker's caller, opens on it; being on top, it hears the new intent
        shadowOf(floorMap).receiveResult(pick, Activity.RESULT_OK, picked);
        Intent again = shadowOf(floorMap).getNextStartedActivity();
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        controller.newIntent(again);
        assertEquals(Arrays.asList("Zaal 2", "Eerste verdieping", "Stands", "Map"), Screens.texts(floorMap));
    }

    @Test
    public void theMapShowsEachFloorWithItsLocationsMarked() throws Exception {
        // The map lists both floors, each with its own picture.
        FloorMapActivity floorMap = openFloorMap().get();
        shadowOf(floorMap).clickMenuItem(R.id.action_map);
        MapActivity map = open(MapActivity.class, shadowOf(floorMap).getNextStartedActivity());
        assertEquals(Arrays.asList("Begane grond", "Eerste verdieping", "Map"), Screens.texts(map));
        awaitPictures(map, 2);
        Screens.save(map, "map");
    }
}
