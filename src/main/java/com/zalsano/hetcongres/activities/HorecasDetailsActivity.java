/*
 * Shows the detail screen for one horeca record, chosen by the "id" extra. InitDataTask runs
 * initData off the UI thread to load the model, the location text and the config flags into
 * fields. setData then uses those fields on the UI thread to build the title, image, HTML
 * description, location row and share bar, so it must only run after initData has finished. When a
 * diff-update result comes back, a background check confirms the group and the record still exist,
 * then either reloads the data or reports the removal and finishes.
 */
package com.zalsano.hetcongres.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.core.Global;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.mainmodels.HorecasModel;
import com.zalsano.hetcongres.models.mainmodels.LocationModel;
import com.zalsano.hetcongres.sharing.ObjectToShare;
import com.zalsano.hetcongres.tasks.AsyncTaskCompat;
import com.zalsano.hetcongres.tasks.BaseAsyncTask;
import com.zalsano.hetcongres.utils.ActivityUnits;
import com.zalsano.hetcongres.utils.AsyncImageLoader;
import com.zalsano.hetcongres.utils.ConfigUnits;
import com.zalsano.hetcongres.utils.LFUtils;
import com.zalsano.hetcongres.utils.ViewUtils;
import com.zalsano.hetcongres.widgets.DetailsWebView;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.HashSet;
import java.util.Set;

public class HorecasDetailsActivity extends BaseActivity {
    /**
     * Intent extra key for the record's group; initData uses -1 when it is absent, and the
     * diff-update check queries by this group.
     */
    public static final String GROUP_ID = "group_id";

    private int horecasId;
    private int groupId;

    /**
     * Set true in InitDataTask.onPreExecute; onBackPressed clears it so that a load still running
     * skips setData when it completes.
     */
    private boolean initDataRun = false;
    /**
     * Set only by generateLocations; when true the location row gets black text and tapping it
     * does nothing.
     */
    private boolean isLocationFictive = false;
    private boolean shareEnabled;

    private InitDataTask initDataTask = null;

    private HorecasModel model;

    private String title;
    private String fullInfo;
    private String location;

    private ImageView image;
    private DetailsWebView fullDescriptionWebView;
    private ImageView fullDescriptionArrow;
    private boolean isDefaultImage;
    /**
     * Height the description collapses to, 6.9 times the default text size; for example a 16px
     * text size gives (int) 110.4 = 110px.
     */
    private int maxFullInfoHeight;

    private LayoutInflater inflater;
    private TextView titleView;
    private ViewGroup itemsContainer;
    private ViewGroup stickyContainer;
    private int interactiveTextColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null or empty "title" extra falls back to the configured title looked up with key 30.
        String title = getIntent().getStringExtra("title");
        SQLiteDataHelper dataHelper = getHelperInternal(this);
        // The finally block releases the helper even if a lookup throws.
        try {
            if (TextUtils.isEmpty(title)) {
                title = LFUtils.getTitle(30, dataHelper);
            }
            setTitle(title);
            shareEnabled = ConfigUnits.getBoolean(dataHelper, "sharingEnabled");
        } finally {
            if (dataHelper != null) {
                releaseHelperInternal();
            }
        }

        itemsContainer = (ViewGroup) findViewById(R.id.items_container);
        stickyContainer = (ViewGroup) findViewById(R.id.sticky_container);
        titleView = (TextView) findViewById(R.id.title);
        image = (ImageView) findViewById(R.id.image);
        fullDescriptionArrow = (ImageView) findViewById(R.id.full_description_arrow);
        // The arrow shares the activity-wide listener, which dispatches on view id.
        fullDescriptionArrow.setOnClickListener(onClickListener);

        inflater = LayoutInflater.from(this);

        // Views must be found before the task starts, because its onPostExecute calls setData,
        // which writes into them.
        initDataTask = new InitDataTask();
        initDataTask.safeExecute();
    }

    @Override
    public void onBackPressed() {
        // Only the flag is cleared; the task is not cancelled, but its onPostExecute will not
        // touch the views.
        if (initDataTask != null) initDataRun = false;
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the returned intent says the data was updated, for example after
        // ShareActivity returns.
        if (isResultUpdated(data)) {
            onPerformDiffUpdatedResult();
        }
    }

    /**
     * Runs on the background thread and touches no views; it only fills the fields that setData
     * and the click listener read later. Bundle.getInt gives 0 for "id" if that extra is missing.
     */
    private void initData() {
        SQLiteDataHelper dataHelper = getHelperInternal(this);
        try {
            Bundle extras = getIntent().getExtras();
            horecasId = extras.getInt("id");
            groupId = extras.getInt(GROUP_ID, -1);
            model = dataHelper.getHorecasDao().queryForId(horecasId);
            maxFullInfoHeight = (int) (getResources().getDimension(R.dimen.default_text_size) * 6.9);

            interactiveTextColor = LFUtils.getInteractiveTextColor(dataHelper);

            title = model.getTitle();
            fullInfo = model.getFullInfo();
            location = generateLocations(dataHelper);

            // When the record uses the configured default image, setData hides the image view
            // instead of loading it.
            isDefaultImage = ConfigUnits.getInt(dataHelper, "imagesDefaultHorecaId") == model.getImageId();

        } finally {
            if (dataHelper != null) releaseHelperInternal();
        }
    }

    private void setData() {
        // Both containers are cleared first, so a reload after a diff update does not add the rows
        // a second time.
        itemsContainer.removeAllViews();
        stickyContainer.removeAllViews();

        if (isVisible(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (isDefaultImage) {
            image.setVisibility(View.GONE);
        } else {
            AsyncImageLoader.displayImage(image, model.getImageId());
        }

        if (isVisible(fullInfo)) {
            initWebView();
        }

        if (isVisible(location)) {
            addDivider(true);
            // Only a non-fictive location gets the interactive colour; the R.id.locations id is
            // how the click listener recognises this row.
            initDetailsButton(location, R.id.locations, !isLocationFictive, R.drawable.ic_map, onClickListener, false);
        }

        if (shareEnabled) {
            addDivider(true);
            createShareView();
        }

    }

    /**
     * Builds "Floor, Location" when more than one floor exists, otherwise just the location title;
     * for example floor "Ground" and location "Hall B" with 3 floors gives "Ground, Hall B".
     * Returns "" if the location or floor is missing, the floor is an overview or either one is
     * hidden, and setData then skips the row.
     */
    private String generateLocations(SQLiteDataHelper dataHelper) {
        String location = "";
        LocationModel locationModel = model.getLocation();
        if (locationModel != null && locationModel.getFloor() != null
                && !locationModel.getFloor().isOverview() && locationModel.isVisible() && locationModel.getFloor().isVisible()) {
            isLocationFictive = locationModel.isFictive();
            if (dataHelper.getFloorsDAO().countOf() > 1)
                location += String.format("%s, ", locationModel.getFloor().getTitle());
            location += locationModel.getTitle();
        }
        return location;
    }

    private void createShareView() {
        LinearLayout container = new LinearLayout(this);
        container.addView(ViewUtils.createShareButton(this, onClickListener),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        SQLiteDataHelper dataHelper = getHelperInternal(this);
        try {
            // The bar colour comes from the look-and-feel query; the helper is released straight
            // after the read.
            container.setBackgroundColor(dataHelper.getPreparedQueries()
                    .getLooknFeelColor(String.valueOf(106), 1));
        } finally {
            if (dataHelper != null) releaseHelperInternal();
        }
        stickyContainer.addView(container);
    }

    /**
     * Adds nothing for empty text. A textViewId of -1 keeps the layout's own id, and a null
     * listener leaves the text unclickable.
     */
    private void initDetailsButton(String detailsInfo, int textViewId, boolean interactiveText, int icon,
                                   View.OnClickListener onClickListener, boolean hasDivider) {
        if (!TextUtils.isEmpty(detailsInfo)) {
            ViewGroup container = (ViewGroup) inflater.inflate(R.layout.details_item, itemsContainer, false);
            ((ImageView) container.findViewById(R.id.icon)).setImageResource(icon);
            TextView textView = (TextView) container.findViewById(R.id.text);
            textView.setText(detailsInfo);
            if (textViewId != -1) textView.setId(textViewId);
            if (onClickListener != null) textView.setOnClickListener(onClickListener);
            if (interactiveText) {
                textView.setTextColor(interactiveTextColor);
                textView.setLinkTextColor(interactiveTextColor);
            } else {
                textView.setTextColor(getResources().getColor(R.color.black));
            }
            itemsContainer.addView(container);
            if (hasDivider) addDivider(false);
        }
    }

    private void addDivider(boolean isBold) {
        // Bold dividers use the full-width layout with a shadow; the others use the plain divider
        // layout.
        itemsContainer.addView(inflater.inflate(isBold ? R.layout.details_divider_full_with_shadow : R.layout.details_divider,
                itemsContainer, false));
    }

    private boolean isVisible(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * Shows the description's parent, waits for a layout with real height to decide whether to
     * collapse, then loads the HTML.
     */
    private void initWebView() {
        fullDescriptionWebView = (DetailsWebView) findViewById(R.id.full_description_web_view);
        fullDescriptionWebView.setInteractiveTextColor(interactiveTextColor);
        ((View) fullDescriptionWebView.getParent()).setVisibility(View.VISIBLE);
        fullDescriptionWebView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layouts with zero height are ignored, so the listener stays attached until the
                // content has been measured. It is then removed so that the collapse is applied
                // only once.
                if (fullDescriptionWebView.getHeight() > 0) {
                    // Collapse long descriptions and show the expand arrow
                    if (fullDescriptionWebView.getHeight() > maxFullInfoHeight) {
                        fullDescriptionWebView.setLayoutParams(new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, maxFullInfoHeight));
                        fullDescriptionArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down_black));
                        fullDescriptionArrow.setVisibility(View.VISIBLE);
                    }
                    // removeOnGlobalLayoutListener exists from API 16; older releases only have
                    // the deprecated removeGlobalOnLayoutListener.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fullDescriptionWebView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        fullDescriptionWebView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            }
        });
        // The base URL is the external storage root, so relative file references in the HTML
        // resolve against it.
        fullDescriptionWebView.loadDataWithBaseURL("file://" + Environment.getExternalStorageDirectory(),
                fullInfo, "text/html", "utf-8", null);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.locations:
                    // Fictive locations have no map to open.
                    if (!isLocationFictive) {
                        ActivityUnits.openFloorMapActivity(HorecasDetailsActivity.this, model.getLocation().getId());
                    }
                    break;
                case R.id.full_description_arrow:
                    // Toggles using the height measured before the new params apply. With a 110px
                    // limit, a collapsed height of 110 is not greater than the limit, so the view
                    // expands and the arrow points up; an expanded height of 300 collapses it back
                    // to 110 with the arrow pointing down.
                    fullDescriptionWebView.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            fullDescriptionWebView.getHeight() > maxFullInfoHeight ? maxFullInfoHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
                    fullDescriptionArrow.setImageDrawable(getResources().getDrawable(
                            (fullDescriptionWebView.getHeight() > maxFullInfoHeight) ? R.drawable.ic_arrow_down_black : R.drawable.ic_arrow_up_black));
                    break;
                case R.id.share:
                    // Shares the title and the full HTML info; the result comes back through
                    // onActivityResult with request code 0.
                    ObjectToShare objectToShare = new ObjectToShare(model.getTitle(), model.getFullInfo(), null, model.getTitle(), "");
                    startActivityForResult(new Intent(HorecasDetailsActivity.this, ShareActivity.class)
                            .putExtra("quickshare", true).putExtra("message_object", objectToShare), 0);
                    break;
            }
        }
    };

    @Override
    protected void onPerformDiffUpdatedResult() {
        super.onPerformDiffUpdatedResult();
        new BaseAsyncTask<Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                // onPostExecute acts only if this flag is still set when the check finishes.
                diffUpdateRun = true;
                SQLiteDataHelper dataHelper = OpenHelperManager.getHelper(HorecasDetailsActivity.this, SQLiteDataHelper.class);
                Cursor categoriesCursor = null;
                Cursor horecasCursor = null;
                try {
                    Set<Integer> categoriesId = new HashSet<Integer>();
                    categoriesId.add(groupId);
                    categoriesCursor = dataHelper.getPreparedQueries().categoriesInHorecas(Global.currentLanguage, categoriesId, null,
                            new String[]{"localizedCategoryTitle"});
                    // No category rows for groupId means the group is gone, so the record counts
                    // as removed; groupId is -1 when the extra was absent.
                    if (categoriesCursor.getCount() == 0) return false;

                    Set<Integer> horecasId = new HashSet<Integer>();
                    horecasId.add(HorecasDetailsActivity.this.horecasId);
                    horecasCursor = dataHelper.getPreparedQueries().horecasByCategory(Global.currentLanguage, groupId, horecasId, null);
                    return horecasCursor.getCount() != 0;
                } finally {
                    // Runs on both return paths, releasing the helper and closing whichever
                    // cursors were opened.
                    if (dataHelper != null) OpenHelperManager.releaseHelper();
                    if (categoriesCursor != null && !categoriesCursor.isClosed()) categoriesCursor.close();
                    if (horecasCursor != null && !horecasCursor.isClosed()) horecasCursor.close();
                }
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);

                if (diffUpdateRun) {
                    // true reloads the screen with a fresh InitDataTask; false marks the result as
                    // removed and closes the activity.
                    if (result) {
                        initDataTask = null;
                        initDataTask = new InitDataTask();
                        initDataTask.safeExecute();
                    } else {
                        setResultRemoved();
                        finish();
                    }
                }
            }
        }.execute();

    }


    /**
     * Shows the progress bar before loading and hides it only if the load was not abandoned
     * through onBackPressed.
     */
    private class InitDataTask extends AsyncTaskCompat<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            initDataRun = true;
            updateProgressBarVisibility(true);
        }

        @Override
        protected Void doInBackground(Void... params) {
            initData();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (initDataRun) {
                setData();
                updateProgressBarVisibility(false);
            }
        }

    }

    /**
     * Screen traits: a details screen, the action bar stays visible and no top-image height is
     * used for animation.
     */
    @Override
    public boolean isSomeDetailsActivity() {
        return true;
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
        return R.layout.tourist_details;
    }
}
