/*
 * Robolectric tests of searching by tags and of picking tags for an item. Each test starts from
 * the main screen built in the field initializer and waits for the content update to finish. The
 * search tests reach the tag search by clicking its module in the main list, tick tags by tapping
 * visible rows, and poll the result list until its rows match an expected list. Result rows are
 * clicked and the started intents are followed into details screens, so each step checks both
 * where an intent goes and what that screen shows. The last test builds an item's tag chips, opens
 * the picker through the intent-for-result with request code 5, saves new ticks and reads them
 * back through the prepared queries.
 */
package com.zalsano.hetcongres.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.Screens;
import com.zalsano.hetcongres.Tasks;
import com.zalsano.hetcongres.db.PreparedQueries;
import com.zalsano.hetcongres.tasks.DiffUpdateTask;
import com.zalsano.hetcongres.utils.ViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TagsActivitiesTest {

    /**
     * Built fully (created, started, resumed) as a field initializer, so JUnit's new instance per
     * test gives each test its own main screen; openSearch and the third test both start from it.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * Takes the next intent the activity started, which removes it from the shadow's queue so
     * later calls see the next one. It checks that the intent targets the expected screen, then
     * builds that screen from the same intent so its extras reach it.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Waits until the update task's flag clears so the module list holds the content's modules.
     * The scan has no upper bound, so it relies on the label being listed.
     */
    private SearchByTagsActivity openSearch() throws Exception {
        Tasks.await(() -> !DiffUpdateTask.isUpdateRun);
        ListView modules = (ListView) main.findViewById(R.id.modules);
        int position = 0;
        while (!"Filter op tags".equals(modules.getItemAtPosition(position))) {
            position++;
        }
        // With a null view and id 0, the list's click listener gets only the position.
        modules.performItemClick(null, position, 0);
        return follow(main, SearchByTagsActivity.class);
    }

    /** Lets the list lay out, then taps its row as a finger would. */
    private static void tap(ListView list, String text) {
        // Running the main looper's pending work lets the list lay out its children first. Only
        // attached rows are searched, and the click position is first visible position plus child
        // index, so a scrolled list still maps a child to its adapter position.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof TextView && ((TextView) row).getText().toString().equals(text)) {
                list.performItemClick(row, list.getFirstVisiblePosition() + i, list.getItemIdAtPosition(i));
                return;
            }
        }
        // Reached only when no attached row's text matches.
        fail(text + " is not listed");
    }

    /** The rows of the results: section titles and items. */
    private static List<String> rows(ListView list) {
        // Asks the adapter to build every row afresh (no convertView) instead of reading attached
        // children, so rows scrolled out of view are included. A row that is itself a TextView is
        // read directly; any other row is read through its title child.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(String.valueOf(((TextView) (row instanceof TextView ? row : row.findViewById(R.id.title))).getText()));
        }
        return rows;
    }

    /**
     * An empty expected list asserts that no rows are shown.
     */
    private static void awaitRows(ListView list, String... expected) throws Exception {
        try {
            // When polling times out with an AssertionError, the same comparison is repeated with
            // assertEquals so the failure shows expected and actual lists instead of a bare
            // timeout.
            Tasks.await(() -> rows(list).equals(Arrays.asList(expected)));
        } catch (AssertionError timedOut) {
            assertEquals(Arrays.asList(expected), rows(list));
        }
    }

    /**
     * Section titles each followed by their items. The indexes are used below: 10 is the novelties
     * title, 11 and 12 its two items, so sections after it start on even positions, e.g. 13 is a
     * title and 14 its item, while items before it sit at odd positions 1 to 9.
     */
    private static final String[] BY_DUURZAAM = {"Programma", "Workshop circulair bouwen", "Sprekers", "Pieter de Boer",
            "Nieuws", "Welkom bij Het Congres", "Exposanten", "EcoHout", "Sponsors", "Groen Bouwen BV",
            "Noviteiten", "Zonnedak", "Groene gevel", "Faciliteiten", "Fietsenstalling", "Eten en drinken", "Groene Keuken",
            "Toeristische info", "Hortus Botanicus", "Deelnemers", "Dewi Bakker"};

    @Test
    public void tickedTagsFindTheVisibleItemsOfEveryModuleInSections() throws Exception {
        SearchByTagsActivity search = openSearch();
        ListView tags = (ListView) search.findViewById(R.id.search_by_tags_tags);
        ListView found = (ListView) search.findViewById(R.id.found_by_tags);
        TextView empty = (TextView) search.findViewById(R.id.no_data);
        // a tag only a private session carries ("Besloten") is not offered
        assertEquals(Arrays.asList("Nieuws", "Plenair", "Duurzaam", "Archief"), rows(tags));
        // Before any tag is ticked the empty view shows no_data_by_tag; once ticks find nothing it
        // shows nothing_to_show instead.
        assertEquals(search.getString(R.string.no_data_by_tag), empty.getText());
        assertEquals(View.VISIBLE, empty.getVisibility());

        // a hidden exhibitor, the private session, a sponsor off the list and a hidden user are left out;
        // the sections come in the configured order, the second novelty is not open yet
        tap(tags, "Duurzaam");
        awaitRows(found, BY_DUURZAAM);
        // Position 12 is the second novelty, disabled so it can't be opened; the first at 11 stays
        // enabled.
        assertFalse(found.getAdapter().isEnabled(12));
        assertTrue(found.getAdapter().isEnabled(11));
        // Laying out after the scroll makes the saved screenshot show the scrolled state.
        found.setSelection(1); // scrolled: the first section's header stays on top
        shadowOf(Looper.getMainLooper()).idle();
        tags.jumpDrawablesToCurrentState(); // the ticks' animations don't run here
        Screens.save(search, "search_by_tags");

        // Ticking a second tag widens the results to items carrying either tag; tapping a ticked
        // tag again unticks it, leaving only the second tag's items.
        tap(tags, "Plenair");
        awaitRows(found, "Programma", "Opening", "Keynote: bouwen voor morgen", "Workshop circulair bouwen", "Sprekers",
                "Anna Jansen", "Pieter de Boer", "Nieuws", "Parkeren bij de RAI", "Welkom bij Het Congres", "Exposanten",
                "EcoHout", "Sponsors", "Groen Bouwen BV", "Noviteiten", "Zonnedak", "Groene gevel", "Faciliteiten",
                "Fietsenstalling", "Eten en drinken", "Groene Keuken", "Toeristische info", "Hortus Botanicus",
                "Deelnemers", "Dewi Bakker");
        tap(tags, "Duurzaam");
        awaitRows(found, "Programma", "Opening", "Keynote: bouwen voor morgen", "Sprekers", "Anna Jansen", "Nieuws",
                "Parkeren bij de RAI");

        // "Archief" is only on the hidden exhibitor: nothing shows
        tap(tags, "Archief");
        tap(tags, "Plenair");
        awaitRows(found);
        assertEquals(search.getString(R.string.nothing_to_show), empty.getText());

        // the ticks are kept for the next search
        tap(tags, "Archief");
        tap(tags, "Duurzaam");
        search = Robolectric.buildActivity(SearchByTagsActivity.class).setup().get();
        awaitRows((ListView) search.findViewById(R.id.found_by_tags), BY_DUURZAAM);
    }

    @Test
    public void aResultOpensItsDetails() throws Exception {
        SearchByTagsActivity search = openSearch();
        tap((ListView) search.findViewById(R.id.search_by_tags_tags), "Duurzaam");
        ListView found = (ListView) search.findViewById(R.id.found_by_tags);
        awaitRows(found, BY_DUURZAAM);
        // Each entry is a result position, the details screen it must open and that screen's text;
        // null marks the row whose screen is not built here.
        Object[][] opens = {{1, ProgramDetailsActivity.class, "Aan de slag met hergebruikt materiaal."},
                {3, SpeakerDetailsActivity.class, "Onderzoeker circulaire economie."},
                {5, NewsDetailsActivity.class, "Twee dagen over duurzaam bouwen."},
                {7, ExhibitorDetailsActivity.class, "Stand 4: hout uit beheerde bossen."},
                {9, SponsorDetailsActivity.class, "Hoofdsponsor van dit jaar."},
                {11, NoveltyDetailsActivity.class, "Een dak dat stroom levert."},
                {14, FacilityDetailsActivity.class, "Gratis en bewaakt, bij de hoofdingang."},
                {16, HorecasDetailsActivity.class, null},
                {18, TouristInfoDetailsActivity.class, "Oude tuin vol planten, tien minuten lopen."},
                {20, NetworkingProfileActivity.class, "Inkoper"}};
        for (Object[] open : opens) {
            // Each click is followed by reading its own started intent, since follow and
            // getNextStartedActivity consume it.
            int position = (Integer) open[0];
            found.performItemClick(null, position, 0);
            @SuppressWarnings("unchecked") Class<? extends Activity> screen = (Class<? extends Activity>) open[1];
            if (open[2] == null) {
                // its own test (HorecasTest) follows it; here: opened with the horeca's id
                assertEquals(4, shadowOf(search).getNextStartedActivity().getIntExtra("id", 0));
                continue;
            }
            Activity details = follow(search, screen);
            // The details title equals the clicked row's text, e.g. position 20, the last row, the
            // user whose profile text is "Inkoper".
            assertEquals(BY_DUURZAAM[position], ((TextView) details.findViewById(R.id.title)).getText().toString());
            assertEquals(open[2], ((TextView) details.findViewById(R.id.text)).getText().toString());
            // One screenshot per details screen, named after its class.
            Screens.save(details, screen.getSimpleName());
        }
    }

    @Test
    public void tagsPickedForAnItemAreSavedForItsScreen() throws Exception {
        Tasks.await(() -> !DiffUpdateTask.isUpdateRun);
        // A detached container is enough: createItemTagGroups adds its tag views into it.
        LinearLayout container = new LinearLayout(main);
        // a profile without tags shows none; Anna's shows hers, and tapping them opens the picker
        ViewUtils.createItemTagGroups(main, 62, 11, false, null, main.getLayoutInflater(), container, true);
        assertEquals(0, container.getChildCount());
        ViewUtils.createItemTagGroups(main, 62, 10, true, null, main.getLayoutInflater(), container, true);
        assertEquals("Nieuws", ((TextView) container.getChildAt(0)).getText().toString());
        container.getChildAt(0).performClick();
        // The picker is started for a result with request code 5; building it from that intent
        // passes on the intent's extras.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(5, picker.requestCode);
        SelectTagsActivity select = Robolectric.buildActivity(SelectTagsActivity.class, picker.intent).setup().get();

        // the tags the users carry, hers ticked
        ListView list = (ListView) select.findViewById(R.id.tags_list);
        // Laying out first lets getChildAt read the real rows and their ticks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Nieuws", "Duurzaam"), rows(list));
        assertTrue(((Checkable) list.getChildAt(0)).isChecked());
        assertFalse(((Checkable) list.getChildAt(1)).isChecked());
        View save = select.findViewById(R.id.tags_save);
        // The save button stays hidden until the ticks differ from the starting ones; after
        // ticking one tag and unticking the other it shows.
        assertEquals(View.GONE, save.getVisibility());
        tap(list, "Duurzaam");
        tap(list, "Nieuws");
        assertTrue(((Checkable) list.getChildAt(1)).isChecked());
        assertEquals(View.VISIBLE, save.getVisibility());
        // Ends the ticks' state animations so the screenshot shows them settled.
        list.jumpDrawablesToCurrentState();
        Screens.save(select, "select_tags");
        save.performClick();
        // Advances the main looper's clock by 400 ms so work posted with a delay up to then runs
        // before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(select.isFinishing());

        // the caller reads them back on request 5 (a timeline message's are kept apart)
        PreparedQueries queries = main.getHelperInternal(main).getPreparedQueries();
        try {
            assertEquals(Collections.singleton(3), queries.getSavedTags(1001));
            assertEquals(new HashSet<Integer>(), queries.getSavedTags(1002));
            container.removeAllViews();
            // Passing the saved set makes the chips show it instead of the item's stored tags, so
            // the first chip is now the newly ticked tag.
            ViewUtils.createItemTagGroups(main, 62, 10, true, queries.getSavedTags(1001), main.getLayoutInflater(), container, true);
            assertEquals("Duurzaam", ((TextView) container.getChildAt(0)).getText().toString());
        } finally {
            main.releaseHelperInternal();
        }
    }
}
