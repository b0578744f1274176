/*
 * Shows the tags used across the event's content types and lists every item that carries any
 * checked tag, grouped into titled sections. onCreate loads section titles, the merged tag list
 * and per-type sort orders from the database, and then initUI wires a tag list and a sectioned
 * result list. Checking a tag, an adapter update or a returning details screen calls
 * refreshSearchResult, which cancels any running search and starts a ResultRefresher that runs
 * findItems once per allowed content type. A diff update reloads the tags in place and finishes
 * the screen when the query used for it reports that the tags are not visible. allTags and
 * resultList are the lists shared between this activity and its adapters.
 */
package com.zalsano.hetcongres.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.adapters.SearchByTagsAdapter;
import com.zalsano.hetcongres.adapters.TagsAdapter;
import com.zalsano.hetcongres.adapters.sectionadapter.Sectionizer;
import com.zalsano.hetcongres.adapters.sectionadapter.SimpleSectionAdapter;
import com.zalsano.hetcongres.core.Global;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.BaseDBModel;
import com.zalsano.hetcongres.models.BaseLocalizableModel;
import com.zalsano.hetcongres.models.mainmodels.ExhibitorModel;
import com.zalsano.hetcongres.models.mainmodels.FacilityModel;
import com.zalsano.hetcongres.models.mainmodels.HorecasModel;
import com.zalsano.hetcongres.models.mainmodels.MMBasemodel;
import com.zalsano.hetcongres.models.mainmodels.MMUserModel;
import com.zalsano.hetcongres.models.mainmodels.NewsModel;
import com.zalsano.hetcongres.models.mainmodels.NoveltiesModel;
import com.zalsano.hetcongres.models.mainmodels.ProgramModel;
import com.zalsano.hetcongres.models.mainmodels.SpeakerModel;
import com.zalsano.hetcongres.models.mainmodels.SponsorModel;
import com.zalsano.hetcongres.models.mainmodels.TagModel;
import com.zalsano.hetcongres.models.mainmodels.TouristInfoModel;
import com.zalsano.hetcongres.models.relations.TagsRelations;
import com.zalsano.hetcongres.tasks.BaseAsyncTask;
import com.zalsano.hetcongres.utils.ConfigUnits;
import com.zalsano.hetcongres.utils.LFUtils;
import com.zalsano.hetcongres.utils.LocalizationUtils;
import com.zalsano.hetcongres.widgets.PinnedSectionListView;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SearchByTagsActivity extends BaseActivity implements
        SearchByTagsAdapter.UpdateListener {

    /**
     * Intent extra that limits the search: FILTER_ALL searches all ten content types,
     * FILTER_EXHIBITORS only exhibitors and FILTER_SPEAKERS only speakers.
     */
    public static final String ARG_FILTER = "filter";
    public static final int FILTER_ALL = 0;
    public static final int FILTER_EXHIBITORS = 1;
    public static final int FILTER_SPEAKERS = 2;

    /**
     * Holds the tags shown in the left list. It is reassigned only in onCreate, before initUI
     * hands it to TagsAdapter. After that it is changed only in place, and the checked flag on
     * each TagModel is what refreshSearchResult reads.
     */
    private List<TagModel> allTags = new ArrayList<>();
    /**
     * Backs SearchByTagsAdapter and, through it, the sectioned result list. It is only cleared and
     * refilled on the UI thread, by refreshSearchResult and ResultRefresher.onPostExecute.
     */
    private final List<Object> resultList = new ArrayList<>();

    private TagsAdapter tagAdapter;
    private SearchByTagsAdapter searchByTagsAdapter;
    private SimpleSectionAdapter<Object> resultAdapter;

    private String exhibitorsTitle, horecasTitle,
            speakersTitle, sponsorsTitle,
            noveltyTitle, facilityTitle,
            touristTitle, newsTitle,
            usersTitle, scheduleTitle;

    private TextView emptyTextView;

    /**
     * Holds the search task that is still running, or null. Keeping it lets a new search cancel
     * the previous one.
     */
    private ResultRefresher currentRefresher;

    /**
     * Configured sort order for each content type. ResultRefresher uses these values as TreeMap
     * keys, so a lower value puts that type's section higher in the results.
     */
    private int orderExhibitors;
    private int orderSponsors;
    private int orderSchedules;
    private int orderNews;
    private int orderHorecas;
    private int orderTourist;
    private int orderNovelty;
    private int orderFacility;
    private int orderSpeakers;
    private int orderUsers;

    /**
     * Defaults to FILTER_ALL. It is overwritten from ARG_FILTER in onCreate.
     */
    private int mFilter = FILTER_ALL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = getIntent().getStringExtra("title");
        SQLiteDataHelper databaseManager = getHelperInternal(this);
        try {
            if (TextUtils.isEmpty(title)) {
                // With no title extra, the title comes from look-and-feel record 103. A missing
                // record throws here and the catch below swallows it.
                title = databaseManager.getLooknFeelDAO().queryForId(103).getTitle();
            }
            setTitle(title);

            // A missing extra gives 0, which is FILTER_ALL.
            mFilter = getIntent().getIntExtra(ARG_FILTER, 0);

            // Each section title is looked up with the same action-type number that findItems maps
            // to a model DAO, and falls back to an empty string when none is configured.
            scheduleTitle = !TextUtils.isEmpty(LFUtils.getTitle(1, databaseManager)) ? LFUtils.getTitle(1, databaseManager) : "";
            newsTitle = !TextUtils.isEmpty(LFUtils.getTitle(5, databaseManager)) ? LFUtils.getTitle(5, databaseManager) : "";
            sponsorsTitle = !TextUtils.isEmpty(LFUtils.getTitle(6, databaseManager)) ? LFUtils.getTitle(6, databaseManager) : "";
            exhibitorsTitle = !TextUtils.isEmpty(LFUtils.getTitle(2, databaseManager)) ? LFUtils.getTitle(2, databaseManager) : "";
            speakersTitle = !TextUtils.isEmpty(LFUtils.getTitle(4, databaseManager)) ? LFUtils.getTitle(4, databaseManager) : "";
            noveltyTitle = !TextUtils.isEmpty(LFUtils.getTitle(13, databaseManager)) ? LFUtils.getTitle(13, databaseManager) : "";
            facilityTitle = !TextUtils.isEmpty(LFUtils.getTitle(29, databaseManager)) ? LFUtils.getTitle(29, databaseManager) : "";
            touristTitle = !TextUtils.isEmpty(LFUtils.getTitle(15, databaseManager)) ? LFUtils.getTitle(15, databaseManager) : "";
            horecasTitle = !TextUtils.isEmpty(LFUtils.getTitle(30, databaseManager)) ? LFUtils.getTitle(30, databaseManager) : "";
            usersTitle = !TextUtils.isEmpty(LFUtils.getTitle(62, databaseManager)) ? LFUtils.getTitle(62, databaseManager) : "";

            // allTags must be assigned before initUI runs, because TagsAdapter keeps the list
            // instance it is given.
            allTags = fetchLocalizedTagList(databaseManager);
            orderExhibitors = ConfigUnits.getInt(databaseManager, "exhibSortOrder");
            orderSponsors = ConfigUnits.getInt(databaseManager, "sponsorSortOrder");
            orderSchedules = ConfigUnits.getInt(databaseManager, "programSortOrder");
            orderNews = ConfigUnits.getInt(databaseManager, "newsSortOrder");
            orderHorecas =ConfigUnits.getInt(databaseManager, "horecasSortOrder");
            orderTourist = ConfigUnits.getInt(databaseManager, "touristSortOrder");
            orderNovelty = ConfigUnits.getInt(databaseManager, "noveltySortOrder");
            orderFacility = ConfigUnits.getInt(databaseManager, "facilitySortOrder");
            orderSpeakers = ConfigUnits.getInt(databaseManager,"speakersSortOrder");
            orderUsers = ConfigUnits.getInt(databaseManager, "participantsUsersSortOrder");

        } catch (Exception e) {
            // Any failure above leaves the remaining fields at their defaults (empty tag list,
            // null titles, order 0), and the screen still builds.
            e.printStackTrace();
        } finally {
            if (databaseManager != null) {
                releaseHelperInternal();
            }
        }
        // initUI runs after the helper is released, and it opens its own.
        initUI();
    }

    /**
     * Returns the ids of tags linked to one action type in the current language, in a set so that
     * repeats collapse. The ninth argument is true only for action type 1.
     */
    private HashSet<Integer> getTagsByActionType(int actionType, SQLiteDataHelper db) {
        HashSet<Integer> tags = new HashSet<>();
        tags.addAll(db.getPreparedQueries().tagsByActionType(
                actionType,
                null,
                null,
                0,
                null,
                Global.currentLanguage,
                false,
                false,
                (actionType == 1),
                false,
                null));
        return tags;
    }

    @Override
    protected void onPerformDiffUpdatedResult() {
        super.onPerformDiffUpdatedResult();
        // Reloads tags off the UI thread, then swaps them into allTags on the UI thread, so that
        // TagsAdapter never sees a half-filled list.
        new BaseAsyncTask<Boolean>() {
            private final List<TagModel> freshTags = new ArrayList<>();

            @Override
            protected Boolean doInBackground(Void... params) {
                diffUpdateRun = true;
                SQLiteDataHelper db = OpenHelperManager.getHelper(SearchByTagsActivity.this,
                        SQLiteDataHelper.class);
                try {
                    // When this query returns false, the background step returns false and
                    // onPostExecute marks the result removed and closes the screen.
                    if (!db.getPreparedQueries().allTagsIsVisible(Global.currentLanguage)) {
                        return false;
                    }
                    // allTags is the list instance the TagsAdapter holds, so it is refilled in
                    // place (in onPostExecute, on the UI thread) rather than reassigned; otherwise
                    // the adapter would keep showing the old tags.
                    List<TagModel> tempTags = new ArrayList<>(allTags);
                    freshTags.addAll(fetchLocalizedTagList(db));

                    // For each fresh tag whose id was already on screen, the saved (checked) state
                    // is read again. Fresh tags with no old match keep the state
                    // fetchLocalizedTagList gave them.
                    for (TagModel temp : tempTags) {
                        for (TagModel tag : freshTags) {
                            if (temp.getId() == tag.getId()) {
                                tag.setChecked(isSaved(tag.getId()));
                                break;
                            }
                        }
                    }
                    return true;
                } catch (SQLException e) {
                    e.printStackTrace();
                    return false;
                } finally {
                    if (db != null) {
                        OpenHelperManager.releaseHelper();
                    }
                }
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // Acts only when diffUpdateRun is set. doInBackground sets it at the start, so
                // this reflects the shared base-class flag.
                if (diffUpdateRun) {
                    if (result) {
                        allTags.clear();
                        allTags.addAll(freshTags);
                        tagAdapter.notifyDataSetChanged();
                        // The checked set may have changed, so the results are recomputed from the
                        // new tag objects.
                        refreshSearchResult();
                    } else {
                        setResultRemoved();
                        finish();
                    }
                }
            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An updated or removed result from a child screen triggers a full tag reload. Otherwise,
        // a details screen started with request code 10001 that returns 10001 and reports a
        // favourite change only reruns the search.
        if (isResultUpdated(data) || isResultRemoved(data)) {
            onPerformDiffUpdatedResult();
        } else if (requestCode == 10001
                && resultCode == 10001 && data != null
                && data.getBooleanExtra("favorite_is_changed", false)) {
            refreshSearchResult();
        }
    }

    /**
     * Builds the tag list: the union of tag ids over the ten action types, loaded as TagModels,
     * localized and sorted by order, then by title. Each tag is marked checked when isSaved
     * reports it as saved. A tag used by several types appears once because the ids are gathered
     * in one set.
     */
    private List<TagModel> fetchLocalizedTagList(SQLiteDataHelper db) throws SQLException {
        HashSet<Integer> tags = getTagsByActionType(
                5, db);
        tags.addAll(getTagsByActionType(
                2, db));
        tags.addAll(getTagsByActionType(
                4, db));
        tags.addAll(getTagsByActionType(
                1, db));
        tags.addAll(getTagsByActionType(
                6, db));
        tags.addAll(getTagsByActionType(
                13, db));
        tags.addAll(getTagsByActionType(
                29, db));
        tags.addAll(getTagsByActionType(
                30, db));
        tags.addAll(getTagsByActionType(
                15, db));
        tags.addAll(getTagsByActionType(
                62, db));
        // The id set is joined into a comma-separated string for the IN clause. For example, ids
        // {3, 8} become "3, 8".
        List<TagModel> tagsList = db.getTagsDAO().queryBuilder().where()
                .in("_id", TextUtils.join(", ", tags))
                .query();
        LocalizationUtils.filter(tagsList);
        Collections
                .sort(tagsList,
                        TagModel.getComparator(
                                TagModel.SortParameter.BY_ORDER,
                                TagModel.SortParameter.BY_TITLE));
        for (TagModel tag : tagsList) {
            tag.setChecked(isSaved(tag.getId()));
        }
        return tagsList;
    }

    private void initUI() {
        ListView tagsListView = (ListView) findViewById(R.id.search_by_tags_tags);
        PinnedSectionListView resultListView = (PinnedSectionListView) findViewById(R.id.found_by_tags);
        int listHeaderColor;
        SQLiteDataHelper db = getHelperInternal(this);
        try {
            listHeaderColor = LFUtils.getListHeaderColor(db);
        } finally {
            if (db != null) {
                releaseHelperInternal();
            }
        }
        resultListView.setShadowColor(listHeaderColor);
        emptyTextView = (TextView) findViewById(R.id.no_data);
        resultListView.setEmptyView(emptyTextView);


        // Gets the same allTags instance, which is why later reloads refill that list instead of
        // replacing it. 1005 is the same value isSaved passes to isTagSaved.
        tagAdapter = new TagsAdapter(
                this,
                allTags,
                false,
                1005);
        tagAdapter.setListener(tagsListener);
        tagsListView.setAdapter(tagAdapter);
        tagsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The adapter toggles the tapped row itself, and its listener (tagsListener) then
                // reruns the search.
                tagAdapter.clickOnItem(view);
            }
        });


        // The adapter shares resultList, so whatever ResultRefresher puts there is what it
        // renders.
        searchByTagsAdapter = new SearchByTagsAdapter(this, resultList, ConfigUnits.getString(db,"eventsTimeZone"));
        searchByTagsAdapter.setAvailableNoveltyOrder(getAvailableNoveltyOrder());
        // Wraps the item adapter with section headers titled by alphabetSectionizer, using the
        // look-and-feel list header colour. This is why list positions differ from resultList
        // indexes.
        resultAdapter = new SimpleSectionAdapter<>(
                this,
                searchByTagsAdapter,
                R.layout.list_header,
                R.id.title,
                alphabetSectionizer,
                listHeaderColor,
                R.id.divider,
                false);

        resultListView.setAdapter(resultAdapter);
        resultListView.setOnItemClickListener(resultClickListener);

        // The first search runs with the tags restored as checked, so previously saved selections
        // show results right away.
        refreshSearchResult();

    }

    /**
     * Called by TagsAdapter whenever a tag's checked state changes.
     */
    private TagsAdapter.TagsListener tagsListener = new TagsAdapter.TagsListener() {

        @Override
        public void onChanged() {
            refreshSearchResult();
        }
    };

    private AdapterView.OnItemClickListener resultClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The tapped position includes header rows, so resultAdapter maps it back to the index
            // in resultList.
            Object model = resultList.get(resultAdapter
                    .getIndexForPosition(position));
            Intent intent = null;
            if (model instanceof ProgramModel) {
                // Details screens are started with request code 10001 so that onActivityResult can
                // react to favourite changes made there.
                startActivityForResult(new Intent(SearchByTagsActivity.this, ProgramDetailsActivity.class)
                        .putExtra("id", ((ProgramModel) model).getId()), 10001);
            }
            if (model instanceof NewsModel) {

                startActivityForResult(new Intent(SearchByTagsActivity.this, NewsDetailsActivity.class)
                        .putExtra("id", ((NewsModel) model).getId()), 10001);
            }
            if (model instanceof NoveltiesModel) {
                startActivityForResult(new Intent(SearchByTagsActivity.this, NoveltyDetailsActivity.class)
                        .putExtra("id", ((NoveltiesModel) model).getId()), 10001);
            }
            if (model instanceof FacilityModel) {
                startActivityForResult(new Intent(SearchByTagsActivity.this, FacilityDetailsActivity.class)
                        .putExtra("id", ((FacilityModel) model).getId()), 10001);
            }
            if (model instanceof TouristInfoModel) {
                startActivityForResult(new Intent(SearchByTagsActivity.this, TouristInfoDetailsActivity.class)
                        .putExtra("id", ((TouristInfoModel) model).getId())
                        .putExtra("came_from_other_module", true), 10001);
            }
            if (model instanceof MMUserModel) {
                // The networking profile gets the event id this screen received (0 if absent), the
                // tapped user's id and the users section title.
                startActivityForResult(new Intent(SearchByTagsActivity.this, NetworkingProfileActivity.class)
                        .putExtra("event_id", getIntent().getIntExtra("event_id", 0))
                        .putExtra("user_id", ((MMUserModel) model).getId())
                        .putExtra("current_user_from_list", true)
                        .putExtra("title", usersTitle),
                        10001);
            }
            if (model instanceof HorecasModel) {
                startActivityForResult(new Intent(SearchByTagsActivity.this, HorecasDetailsActivity.class)
                        .putExtra("id", ((HorecasModel) model).getId()), 10001);
            }
            if (model instanceof ExhibitorModel) {
                startActivityForResult(new Intent(SearchByTagsActivity.this, ExhibitorDetailsActivity.class)
                        .putExtra("id", ((ExhibitorModel) model).getId()), 10001);
            }
            if (model instanceof SpeakerModel) {
                startActivityForResult(new Intent(SearchByTagsActivity.this, SpeakerDetailsActivity.class)
                        .putExtra("id", ((SpeakerModel) model).getId()), 10001);
            }
            // Sponsors are the one case routed through intent and opened with startActivity, so no
            // result comes back from that screen.
            if (model instanceof SponsorModel) {
                intent = new Intent(SearchByTagsActivity.this, SponsorDetailsActivity.class)
                        .putExtra("id", ((SponsorModel) model).getId());
            }
            if (intent != null && model instanceof BaseDBModel) {
                startActivity(intent);
            }
        }
    };

    /**
     * Recomputes results from the tags currently checked. Any in-flight search is cancelled first,
     * so only the latest selection fills resultList. It needs initUI to have run, because it
     * dereferences resultAdapter and emptyTextView.
     */
    public void refreshSearchResult() {
        if (currentRefresher != null) {
            currentRefresher.cancel(true);
            currentRefresher = null;
        }
        final List<TagModel> checkedTags = new ArrayList<>();
        for (TagModel t : allTags) {
            if (t.isChecked()) {
                checkedTags.add(t);
            }
        }
        // With nothing checked, the list is cleared at once without a background task, and the
        // empty view asks the user to pick a tag.
        if (checkedTags.isEmpty()) {
            resultList.clear();
            if (searchByTagsAdapter != null) {
                searchByTagsAdapter.setAvailableNoveltyOrder(getAvailableNoveltyOrder());
            }
            resultAdapter.notifyDataSetChanged();
            emptyTextView.setText(getString(R.string.no_data_by_tag));
            return;
        }

        // While a search runs, and if it finds nothing, the empty view shows the "nothing to show"
        // text.
        emptyTextView.setText(getString(R.string.nothing_to_show));
        currentRefresher = new ResultRefresher(checkedTags);
        currentRefresher.execute();

    }

    /**
     * Runs findItems for each content type the filter allows, off the UI thread, and orders the
     * sections by their configured sort order. It holds its own copy of the checked tags, so later
     * taps do not change a search already running.
     */
    private class ResultRefresher extends BaseAsyncTask<Void> {

        private List<TagModel> checkedTags;
        private final List<Object> found = new ArrayList<>();

        private ResultRefresher(List<TagModel> checkedTags) {
            this.checkedTags = checkedTags;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Sections are keyed by their configured sort order
            final Map<Integer, ArrayList<Object>> tempMap = new TreeMap<>();
            // isCancelled is checked before each type's query, so a superseded search stops after
            // its current query instead of running all ten. For example, with orderNews 1 and
            // orderExhibitors 3, the news section comes before exhibitors. Two types with equal
            // order values share one key, and the later put replaces the earlier list.
            if (!isCancelled()) {
                if (mFilter == FILTER_ALL || mFilter == FILTER_EXHIBITORS)
                tempMap.put(orderExhibitors,
                        findItems(2,
                                checkedTags));
            }
            if (!isCancelled()) {
                if (mFilter == FILTER_ALL)
                tempMap.put(orderSponsors, findItems(6, checkedTags));
            }
            if (!isCancelled()) {
                if (mFilter == FILTER_ALL)
                tempMap.put(orderSchedules, findItems(1, checkedTags));
            }
            if (!isCancelled()) {
                if (mFilter == FILTER_ALL)
                tempMap.put(orderNews, findItems(5, checkedTags));
            }
            if (!isCancelled()) {
                if (mFilter == FILTER_ALL)
                tempMap.put(orderHorecas, findItems(30, checkedTags));
            }
            if (!isCancelled()) {
                if (mFilter == FILTER_ALL)
                tempMap.put(orderTourist, findItems(15, checkedTags));
            }
            if (!isCancelled()) {
                if (mFilter == FILTER_ALL)
                tempMap.put(orderNovelty, findItems(13, checkedTags));
            }
            if (!isCancelled()) {
                if (mFilter == FILTER_ALL)
                tempMap.put(orderFacility, findItems(29, checkedTags));
            }
            if (!isCancelled()) {
                // Speakers run under FILTER_ALL or FILTER_SPEAKERS. Participants (62) share this
                // cancellation check but run only under FILTER_ALL.
                if (mFilter == FILTER_ALL || mFilter == FILTER_SPEAKERS)
                tempMap.put(orderSpeakers, findItems(4, checkedTags));
                if (mFilter == FILTER_ALL)
                tempMap.put(orderUsers, findItems(62, checkedTags));
            }
            // resultList is replaced only by a search that was not cancelled (onPostExecute), so a
            // stale search cannot overwrite newer results, and the list shown changes on the UI thread.
            for (ArrayList<Object> list : tempMap.values()) {
                found.addAll(list);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            currentRefresher = null;
            resultList.clear();
            resultList.addAll(found);
            resultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the visible items of one action type that carry at least one of the checked tags,
     * sorted for that type. For each tag, it queries the distinct item ids linked to that tag and
     * type, then loads each item by id from the matching DAO. Items are gathered in a set, so an
     * item reached through two checked tags is kept once when the loaded objects are equal.
     */
    private ArrayList<Object> findItems(int actionType,
                                        List<TagModel> checkedTags) {
        HashSet<Object> resultList = new HashSet<>();
        SQLiteDataHelper db = getHelperInternal(this);
        try {
            List<TagsRelations> foundedItems = new ArrayList<>();
            for (TagModel checkedTag : checkedTags) {
                foundedItems.addAll(db.getTagsRelationsDAO().queryBuilder()
                        .distinct().selectColumns("itemId").where()
                        .eq("tagId", checkedTag.getId()).and()
                        .eq("actionType", actionType).query());
            }
            for (TagsRelations tr : foundedItems) {
                int itemId = tr.getItemId();
                BaseDBModel item = null;
                // Action types outside these ten leave item null, and the item is skipped.
                switch (actionType) {
                    case 5:
                        item = db.getNewsDAO().queryForId(itemId);
                        break;
                    case 1:
                        item = db.getProgramsDAO().queryForId(itemId);
                        break;
                    case 4:
                        item = db.getSpeakersDAO().queryForId(itemId);
                        break;
                    case 6:
                        item = db.getSponsorsDAO().queryForId(itemId);
                        break;
                    case 2:
                        item = db.getExhibitorsDAO().queryForId(itemId);
                        break;
                    case 13:
                        item = db.getNoveltiesDAO().queryForId(itemId);
                        break;
                    case 29:
                        item = db.getFacilitiesDao().queryForId(itemId);
                        break;
                    case 15:
                        item = db.getTouristDAO().queryForId(itemId);
                        break;
                    case 30:
                        item = db.getHorecasDao().queryForId(itemId);
                        break;
                    case 62:
                        item = db.getMMUserDAO().queryForId(itemId);
                        break;
                }
                // An item is kept only if it exists and is visible. Programs must also not be
                // private, sponsors must be on the list, and participants must not be hidden. The
                // casts rely on each action type loading the matching model class.
                if (item != null
                        && ((BaseLocalizableModel) item).isVisible()
                        && !(actionType == 1 && ((ProgramModel) item)
                        .isPrivate())
                        && !(actionType == 6 && !((SponsorModel) item)
                        .isOnList())
                        && !(actionType == 62 && ((MMUserModel) item)
                        .isHidden())) {
                    resultList.add(item);
                }
            }
        } catch (Exception e) {
            // A failing query ends the loop early, and the items collected so far are still sorted
            // and returned.
            e.printStackTrace();
        } finally {
            if (db != null) {
                OpenHelperManager.releaseHelper();
            }
        }
        ArrayList<Object> resultList2 = new ArrayList<>();
        resultList2.addAll(resultList);
        // Programs sort by start time then title, speakers by their natural order, news newest
        // first then title, novelties by order then title, and participants by current name. Every
        // other type sorts by title, ignoring case.
        switch (actionType) {
            case 1:
                Collections.sort(resultList2, ProgramModel.getComparator(
                        ProgramModel.SortParameter.BY_START_TIME,
                        ProgramModel.SortParameter.BY_TITLE));
                break;
            case 4:
                Collections.sort(resultList2, new Comparator<Object>() {

                    @Override
                    public int compare(Object lhs, Object rhs) {
                        return ((SpeakerModel) lhs)
                                .compareTo((SpeakerModel) rhs);
                    }
                });
                break;
            case 5:
                Collections.sort(resultList2, NewsModel.getComparator(
                        NewsModel.SortParameter.BY_DATE_DESC,
                        NewsModel.SortParameter.BY_TITLE));
                break;
            case 13:
                Collections.sort(resultList2, NoveltiesModel.getComparator(
                        NoveltiesModel.SortParameter.BY_ORDER,
                        NoveltiesModel.SortParameter.BY_TITLE));
                break;
            case 62:
                Collections.sort(resultList2, MMUserModel.getComparator(MMUserModel.SortParameter.BY_CURRENT_NAME));
                break;
            default:
                Collections.sort(resultList2, new ByTitleComparator());
                break;
        }
        return resultList2;
    }


    /**
     * Orders MMBasemodel items newest first by creation time and breaks ties by text, ignoring
     * case. For example, created 200 comes before created 100, and two items created at 150 with
     * texts "b" and "A" give "A" first.
     */
    public static class ConnectMessageComparator implements
            Comparator<Object> {

        @Override
        public int compare(Object lhs, Object rhs) {
            Long lhsDate = ((MMBasemodel) lhs).getCreated();
            Long rhsDate = ((MMBasemodel) rhs).getCreated();
            return (lhsDate < rhsDate) ? 1
                    : (lhsDate > rhsDate) ? -1
                    : ((MMBasemodel) lhs).getText().compareToIgnoreCase(
                    (((MMBasemodel) rhs).getText()));

        }
    }

    /**
     * Titles each result by its model type, using the section titles loaded in onCreate. Because
     * resultList is built type by type, items of one type are consecutive and share one header.
     * Unknown types get an empty title.
     */
    private Sectionizer<Object> alphabetSectionizer = new Sectionizer<Object>() {

        @Override
        public String getSectionTitleForItem(Object instance) {
            return instance instanceof ProgramModel ? scheduleTitle :
                    instance instanceof NewsModel ? newsTitle : instance instanceof SponsorModel ? sponsorsTitle :
                            instance instanceof ExhibitorModel ? exhibitorsTitle : instance instanceof SpeakerModel ? speakersTitle :
                                    instance instanceof NoveltiesModel ? noveltyTitle : instance instanceof FacilityModel ? facilityTitle :
                                            instance instanceof HorecasModel ? horecasTitle : instance instanceof TouristInfoModel ? touristTitle :
                                                    instance instanceof MMUserModel ? usersTitle : "";
        }
    };

    /**
     * Compares localizable models by title, ignoring case. It is the default sort in findItems for
     * types with no specific ordering.
     */
    public static class ByTitleComparator implements Comparator<Object> {

        @Override
        public int compare(Object lhs, Object rhs) {
            return ((BaseLocalizableModel) lhs).getTitle().compareToIgnoreCase(
                    ((BaseLocalizableModel) rhs).getTitle());
        }
    }

    /**
     * Asks the database for the novelty order available in the current language.
     * SearchByTagsAdapter receives it at setup and again whenever the selection is emptied.
     */
    private int getAvailableNoveltyOrder() {
        SQLiteDataHelper db = getHelperInternal(this);
        try {
            return db.getPreparedQueries().getAvailableNoveltyOrder(
                    Global.currentLanguage);
        } finally {
            if (db != null) {
                releaseHelperInternal();
            }
        }
    }

    /**
     * Reports whether a tag is stored as selected, using the same 1005 value given to TagsAdapter.
     * fetchLocalizedTagList and the diff update use it to restore checked states.
     */
    private boolean isSaved(int tagId) {
        SQLiteDataHelper db = OpenHelperManager.getHelper(this,
                SQLiteDataHelper.class);
        try {
            return db.getPreparedQueries().isTagSaved(tagId,
                    1005, 0, false);
        } finally {
            if (db != null) {
                OpenHelperManager.releaseHelper();
            }
        }
    }

    /**
     * Callback from SearchByTagsAdapter. The results are rebuilt from the current tag selection.
     */
    @Override
    public void update() {
        refreshSearchResult();
    }

    /**
     * The overrides below configure BaseActivity for this screen: it is not a details screen, it
     * keeps its action bar, it has no top image, and it uses the search_by_tags layout.
     */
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
        return R.layout.search_by_tags;
    }
}
