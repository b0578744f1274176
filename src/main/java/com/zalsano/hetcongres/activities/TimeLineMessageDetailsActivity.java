/*
 * Shows one timeline message with its author, the users who cheered it and its reactions, and lets
 * a logged-in user write, edit or delete reactions. onCreate reads the intent extras and binds the
 * views, then fills the header from the local database through updateMessageDetails. setData then
 * starts GetTimeLineMessageDetailsTask, and on success its onPostExecute rebuilds the cheer and
 * reaction sections from the database and refreshes the header. The fields reactions, cheersCount
 * and cheers feed updateCounters, and the send and delete paths keep reactions and the stored
 * TimeLineMessageModel count in step. Each database access takes the helper with getHelperInternal
 * and releases it in a finally block.
 */
package com.zalsano.hetcongres.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.adapters.TimeLineCursorAdapter;
import com.zalsano.hetcongres.core.Global;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.interfaces.TimeLineMenuInterface;
import com.zalsano.hetcongres.interfaces.UpdateInterface;
import com.zalsano.hetcongres.models.mainmodels.LabelsModel;
import com.zalsano.hetcongres.models.mainmodels.TimeLineMessageModel;
import com.zalsano.hetcongres.models.mainmodels.TimeLineMessageReactionModel;
import com.zalsano.hetcongres.network.Network;
import com.zalsano.hetcongres.tasks.AsyncTaskCompat;
import com.zalsano.hetcongres.tasks.DiffUpdateTask;
import com.zalsano.hetcongres.tasks.GetTimeLineMessageDetailsTask;
import com.zalsano.hetcongres.tasks.SendTimeLineReactionTask;
import com.zalsano.hetcongres.utils.ActivityUnits;
import com.zalsano.hetcongres.utils.AsyncImageLoader;
import com.zalsano.hetcongres.utils.ConfigUnits;
import com.zalsano.hetcongres.utils.DateUtils;
import com.zalsano.hetcongres.utils.ImageUtils;
import com.zalsano.hetcongres.utils.LFUtils;
import com.zalsano.hetcongres.utils.NetworkingUtils;
import com.zalsano.hetcongres.utils.NotificationsUnits;
import com.zalsano.hetcongres.utils.ViewUtils;
import com.zalsano.hetcongres.widgets.CircularImageView;
import com.zalsano.hetcongres.widgets.CustomProgressDialog;
import com.zalsano.hetcongres.widgets.dialogs.CancelableSnackBar;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Detail screen built on BaseActivity, whose layout comes from getContentViewId. It reads the
 * intent extras "id", "event_id", "title" and START_WRITE_REACTION.
 */
public class TimeLineMessageDetailsActivity extends BaseActivity {
    /**
     * Intent extra key. When true, onCreate leaves the soft input mode alone, and after the
     * details load the reaction field takes focus and the keyboard is shown.
     */
    public static final String START_WRITE_REACTION = "start_write_reaction";
    private String title;
    /**
     * Author of the message, read from the "user_id" column in updateMessageDetails. It drives
     * menu visibility and is the user checked in onPerformDiffUpdatedResult.
     */
    private int userId;
    /**
     * True when the message row's "cheers" column is above zero. It is read only by
     * updateCounters.
     */
    private boolean cheers;
    /**
     * True while reactionText holds an existing reaction being edited. The reactions menu's edit
     * sets it, and both the cancel button and a successful edited send clear it.
     */
    private boolean editReaction = false;
    private int cheersCount;
    /**
     * Ids of every user returned by the likes query, including those not drawn because of screen
     * width. They are passed on as "ids" when the more button is tapped.
     */
    private HashSet<Integer> cheersUsersIDs = new HashSet<>();
    /**
     * Reaction id sent to SendTimeLineReactionTask, but only while editReaction is true. Otherwise
     * -1 is sent.
     */
    private int editedReactionId;
    /**
     * Zero means the message links to no content. Any other value makes the message clickable,
     * appends the link pattern to it and hides the message menu.
     */
    private int contentActionType = 0;
    private TextView counters;
    private String countersNoOneLikePattern;
    private String countersLikePattern;
    /**
     * Set from NetworkingUtils.ensureSelfUserExist. The value -1 hides the reaction input row in
     * updateReactionViewVisibility.
     */
    private int currentUserId;
    /**
     * Reaction count shown in counters. It is loaded from the cursor and then adjusted locally by
     * +1 on a new send and -1 on delete.
     */
    private int reactions;
    private int eventId;
    private String contentData;
    private String timeZone;
    private int userImageSize;
    private int interactiveTextColor;
    private boolean startWriteReactions;
    private int messageId;
    /**
     * Set true by setData and false by onBackPressed. The running task's onPostExecute returns
     * early while it is false, so a result arriving after leaving the screen touches no views.
     */
    private boolean getTimeLineMessageDetailsTaskRun = false;
    /**
     * Pixel size read from R.dimen.base_margin_half and truncated to int. Cheer and reaction
     * containers use it for padding and margins, doubled for outer margins.
     */
    private int baseMarginHalf;
    private LayoutInflater inflater;
    private ViewGroup itemsContainer;
    private ViewGroup reactionsContainer;
    private ViewGroup tagsContainer;

    private ScrollView scroll;
    private ImageView userImage;
    private TextView userTitle;
    private TextView userSubTitle;
    private TextView date;
    private ImageView messageImage;
    private TextView message;
    private ImageView send;
    private ImageView menu;
    private EditText reactionText;
    private ImageView cancelEditReaction;

    private GetTimeLineMessageDetailsTask getTimeLineMessageDetailsTask;

    /**
     * One listener for every clickable view, dispatched on view id. The header image, cheer images
     * and reaction row images all use R.id.user_image and carry the user id in their tag.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.more_info:
                    Bundle bundle = new Bundle();
                    // Passes the full id set, not only the users drawn in the cheer row.
                    bundle.putSerializable("ids", cheersUsersIDs);
                    ActivityUnits.goToModuleByActionType(62, TimeLineMessageDetailsActivity.this,
                            title, bundle);
                    break;
                case R.id.send:
                    sendReaction();
                    break;
                case R.id.cancel:
                    // Leaving edit mode makes the next send create a new reaction, because the
                    // task then gets -1 instead of editedReactionId.
                    reactionText.setText("");
                    editReaction = false;
                    cancelEditReaction.setVisibility(View.GONE);
                    break;
                case R.id.message:
                    // The message only gets this listener when content is linked. The check
                    // repeats that condition, and showContent(true) allows one diff update if the
                    // content cannot be resolved yet.
                    if (contentActionType != 0) {
                        showContent(true);
                    }
                    break;
                case R.id.user_image:
                    // The user id comes from the view's tag, set by updateMessageDetails,
                    // createUserImage or createReactionRow.
                    startActivity(new Intent(TimeLineMessageDetailsActivity.this, NetworkingProfileActivity.class)
                            .putExtra("event_id", eventId)
                            .putExtra("user_id", (int)v.getTag())
                            .putExtra("current_user_from_list", true)
                            .putExtra("title", getIntent().getStringExtra("title")));
                    break;
                case R.id.message_menu:
                    // true selects the message menu and false the reaction menu. The clicked
                    // view's tag holds the item id: messageId for the message, or the reaction id
                    // for a row.
                    NetworkingUtils.showTimeLineItemMenu(TimeLineMessageDetailsActivity.this, v, true, messageMenuInterface, userLoggedInListener, eventId);
                    break;
                case R.id.reaction_menu:
                    NetworkingUtils.showTimeLineItemMenu(TimeLineMessageDetailsActivity.this, v, false, reactionsMenuInterface, userLoggedInListener, eventId);
                    break;
            }
        }
    };

    /**
     * Callbacks for the menu on the message itself.
     */
    private TimeLineMenuInterface messageMenuInterface = new TimeLineMenuInterface() {
        @Override
        public void flag() {
            // After flagging, the menu stays visible only when the current user wrote the message.
            menu.setVisibility(userId != currentUserId ? View.GONE : View.VISIBLE);
        }

        @Override
        public void delete() {
            // Leaving through onBackPressed also clears getTimeLineMessageDetailsTaskRun, so a
            // load still in flight is ignored.
            onBackPressed();
        }

        @Override
        public void edit(int itemId) {
            // Request code 10001 makes onActivityResult reload the header after editing.
            startActivityForResult(new Intent(TimeLineMessageDetailsActivity.this, TimeLineNewMessageActivity.class)
                    .putExtra("id", itemId)
                    .putExtra("event_id", eventId)
                    .putExtra("title", getIntent().getStringExtra("title")), 10001);
        }
    };

    /**
     * Callbacks for the menu on a single reaction row.
     */
    private TimeLineMenuInterface reactionsMenuInterface = new TimeLineMenuInterface() {
        @Override
        public void flag() {
            // Rebuilding the list from the database redraws every row, so the flagged row's menu
            // visibility reflects the new flag state.
            createReactions();
        }

        @Override
        public void delete() {
            // Decrements the on-screen counter first, then the stored reaction count on the
            // message model, so counters and database agree after deletion.
            reactions--;
            updateCounters();
            createReactions();

            SQLiteDataHelper dbHelper = getHelperInternal(TimeLineMessageDetailsActivity.this);
            try {
                TimeLineMessageModel timeLineMessageModel = dbHelper.getTimeLineMessagesDAO().queryForId(messageId);
                timeLineMessageModel.setReactions(timeLineMessageModel.getReactions() - 1);
                dbHelper.getTimeLineMessagesDAO().createOrUpdate(timeLineMessageModel);

            } finally {
                if (dbHelper != null) {
                    releaseHelperInternal();
                }
            }
        }

        @Override
        public void edit(int itemId) {
            SQLiteDataHelper dbHelper = getHelperInternal(TimeLineMessageDetailsActivity.this);
            try {
                // The reaction is read from the local database by id. When no row exists, nothing
                // changes and edit mode is not entered.
                TimeLineMessageReactionModel reaktion = dbHelper.getTimeLineMessageReactiesDAO().queryForId(itemId);
                if (reaktion != null) {
                    reactionText.setText(reaktion.getMessage());
                    // Places the cursor after the last character so typing continues the existing
                    // text.
                    reactionText.setSelection(reactionText.getText().length());
                    editReaction = true;
                    reactionText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(reactionText, 0);

                    // Remembered so sendReaction passes this id to SendTimeLineReactionTask
                    // instead of -1.
                    editedReactionId = itemId;

                    cancelEditReaction.setVisibility(View.VISIBLE);
                }
            } finally {
                if (dbHelper != null) {
                    releaseHelperInternal();
                }
            }
        }
    };
    /**
     * Only afterTextChanged does work: it clears the error that sendReaction sets for an empty
     * message as soon as the user types.
     */
    private TextWatcher reactionTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence cs, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            reactionText.setError(null);
        }
    };
    /**
     * Passed to the menu helpers and invoked after a login, which reloads the screen for the new
     * user.
     */
    private UpdateInterface userLoggedInListener = new UpdateInterface() {
        @Override
        public void update() {
            updateAfterLogin();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SQLiteDataHelper dbHelper = getHelperInternal(this);

        // An empty or missing title falls back to LFUtils.getTitle(66, dbHelper) and is then used
        // as the screen title.
        title = getIntent().getStringExtra("title");
        eventId = getIntent().getIntExtra("event_id", 0);

        try {
            if (TextUtils.isEmpty(title)) {
                title = LFUtils.getTitle(66, dbHelper);
            }

            setTitle(title);

            countersNoOneLikePattern = getString(R.string.timeline_counters_no_one_like);
            countersLikePattern = getString(R.string.timeline_counters_like);

            currentUserId = NetworkingUtils.ensureSelfUserExist(dbHelper); //-1 mean that current user not logged in
            interactiveTextColor = LFUtils.getInteractiveTextColor(dbHelper);
            timeZone = ConfigUnits.getString(dbHelper, "eventsTimeZone");
            // getDimension returns pixels as a float, and the cast drops the fraction.
            baseMarginHalf = (int) getResources().getDimension(R.dimen.base_margin_half);
            userImageSize = (int) getResources().getDimension(R.dimen.smaller_item_logo);

            // -1 when the extra is missing. That id is still used for every query and for the menu
            // tag.
            messageId = getIntent().getIntExtra("id", -1);
            startWriteReactions = getIntent().getBooleanExtra(START_WRITE_REACTION, false);

            if (!startWriteReactions) {
                //make the user have to tap the EditText first
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }

            itemsContainer = (ViewGroup) findViewById(R.id.items_container);
            tagsContainer = (ViewGroup) findViewById(R.id.tags_container);
            reactionsContainer = (ViewGroup) findViewById(R.id.reactions_container);
            scroll = (ScrollView) findViewById(R.id.scroll);

            inflater = LayoutInflater.from(this);

            send = (ImageView) findViewById(R.id.send);
            send.setOnClickListener(onClickListener);

            userImage = (ImageView) findViewById(R.id.user_image);
            userImage.setOnClickListener(onClickListener);

            userTitle = (TextView) findViewById(R.id.user_title);
            userSubTitle = (TextView) findViewById(R.id.user_sub_title);
            messageImage = (ImageView) findViewById(R.id.message_image);
            cancelEditReaction = (ImageView) findViewById(R.id.cancel);
            cancelEditReaction.setOnClickListener(onClickListener);

            message = (TextView) findViewById(R.id.message);
            message.setVisibility(View.VISIBLE);
            message.setLinkTextColor(interactiveTextColor);

            menu = (ImageView) findViewById(R.id.message_menu);
            menu.setOnClickListener(onClickListener);
            // The message menu carries messageId in its tag, like the reaction menus carry
            // reaction ids.
            menu.setTag(messageId);
            date = (TextView) findViewById(R.id.date);
            date.setVisibility(View.VISIBLE);

            counters = (TextView) findViewById(R.id.counters);
            counters.setVisibility(View.VISIBLE);

            reactionText = (EditText) findViewById(R.id.reaction_edit_text);
            reactionText.addTextChangedListener(reactionTextWatcher);

            // The scroll view's parent is measured against the visible window frame to detect a
            // shown keyboard.
            final View rootView = (View) scroll.getParent();

            // The listener stays registered and runs on every layout pass. heightDiff is the root
            // height minus the visible frame height. Example: root 1920 and visible frame 1200
            // give 720, which is over 100, so the scroll jumps to the reactions. Root 1920 and
            // frame 1845 give 75, so nothing happens.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    rootView.getWindowVisibleDisplayFrame(r);
                    int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);

                    if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
                        scroll.scrollTo(0, reactionsContainer.getTop());
                    }
                }
            });

            // Draws the header from local data at once, before the network load in setData
            // refreshes it.
            updateMessageDetails();

        } finally {
            if (dbHelper != null) {
                releaseHelperInternal();
            }
        }

        // Runs after the helper is released. It hides the reaction input row when currentUserId is
        // -1.
        updateReactionViewVisibility();

        setData();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10001 is the request code used when editing the message from its menu.
        switch (requestCode) {
            case 10001:
                updateMessageDetails();
                break;
        }

        // Runs for every request code. An updated or removed result from any started screen
        // triggers the diff update handling.
        if (isResultUpdated(data) || isResultRemoved(data)) {
            onPerformDiffUpdatedResult();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The task is not stopped. Only the flag is cleared, so its onPostExecute returns early.
        if (getTimeLineMessageDetailsTask != null) {
            getTimeLineMessageDetailsTaskRun = false;
        }

        super.onBackPressed();
    }

    @SuppressWarnings("deprecation")
    private void updateCounters() {
        if (cheersCount == 0 && !cheers) {
            counters.setText(String.format(countersNoOneLikePattern, reactions), TextView.BufferType.EDITABLE);
        } else if (cheersCount == 0) {
            counters.setText(Html.fromHtml(String.format(countersLikePattern, cheersCount, reactions)), TextView.BufferType.EDITABLE);
        } else if (cheers) {
            counters.setText(Html.fromHtml(String.format(countersLikePattern, cheersCount, reactions)), TextView.BufferType.EDITABLE);
        } else {
            counters.setText(Html.fromHtml(String.format(countersLikePattern, cheersCount, reactions)), TextView.BufferType.EDITABLE);
        }

        //check if second line starts with bullet and move it at it's own new line
        counters.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                if (counters.getLineCount() > 1) {

                    counters.setText(Html.fromHtml(Html.toHtml(counters.getEditableText())
                            .replace("&#8226; ", "\u2022<br>")
                            .replace("<p dir=\"ltr\">", "")), TextView.BufferType.EDITABLE);
                }

                // removeOnGlobalLayoutListener exists from API 16 (Jelly Bean). Older versions
                // need the deprecated name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    counters.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    counters.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }
    /**
     * Builds the "cheers" header and one horizontal row of cheering user images, appended to
     * itemsContainer without clearing it. setData clears the container first. Nothing is added
     * when the likes query is empty.
     */
    private void createCheers () {
        LinearLayout imagesContainer = new LinearLayout(this);
        imagesContainer.setOrientation(LinearLayout.HORIZONTAL);
        imagesContainer.setPadding(baseMarginHalf, baseMarginHalf, baseMarginHalf, baseMarginHalf);
        imagesContainer.setBackgroundColor(getResources().getColor(R.color.white));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(baseMarginHalf * 2, 0, baseMarginHalf * 2, 0);
        imagesContainer.setLayoutParams(params);

        final String[] COLUMNS = new String[] {
                BaseColumns._ID,
                "image"
        };

        SQLiteDataHelper dbHelper = getHelperInternal(this);
        Cursor cursor = null;
        try {
            cursor = dbHelper.getPreparedQueries().getTimeLineMessageLikes(messageId, COLUMNS);
            // Width for images is the screen width minus eight half margins. Each image takes its
            // size plus two half margins. Example: width 1080, half margin 16 and image 96 give
            // 952 / 128 = 7 slots.
            int usersContainerWidth = ImageUtils.getXWindowSize(this) - baseMarginHalf * 2 * 4;
            int oneUserImageWidth = userImageSize + baseMarginHalf * 2;
            if (cursor.moveToFirst()) {
                int size = cursor.getCount();
                boolean addMoreButton;
                int countOfUsersWhichCanPlacedOnScreen = usersContainerWidth / oneUserImageWidth;
                // When the users fill or exceed the slots, one slot goes to the more button. With
                // 7 slots, 10 or 7 likes show 6 images plus the button, and 5 likes show all 5
                // with no button.
                addMoreButton = countOfUsersWhichCanPlacedOnScreen <= size;
                int countOfDisplayedUsers = addMoreButton ?  countOfUsersWhichCanPlacedOnScreen - 1 : size;

                TextView header = (TextView) inflater.inflate(R.layout.details_timeline_header, itemsContainer, false);
                header.setText(getString(R.string.timeline_cheers));
                itemsContainer.addView(header);

                // Cleared before refilling so a reload does not keep ids from a previous query.
                cheersUsersIDs.clear();
                for (int i = 0; i < size; i++) {
                    int userId = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));

                    // Every id is collected, even past countOfDisplayedUsers, so the more screen
                    // gets them all.
                    cheersUsersIDs.add(userId);

                    if (i < countOfDisplayedUsers)
                        imagesContainer.addView(createUserImage(userId, cursor.getInt(cursor.getColumnIndex("image"))));

                    cursor.moveToNext();
                }

                if (addMoreButton)
                    imagesContainer.addView(createMoreButton());

                itemsContainer.addView(imagesContainer);
                addDivider(true, itemsContainer);
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (dbHelper != null) {
                releaseHelperInternal();
            }
        }
    }

    /**
     * Creates a round image of userImageSize with half-margin spacing. The R.id.user_image id and
     * the userId tag send its click to the profile case of onClickListener.
     */
    private ImageView createUserImage(int userId, int imageId) {
        CircularImageView imageView = new CircularImageView(this);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(userImageSize, userImageSize);
        params.setMargins(baseMarginHalf, baseMarginHalf, baseMarginHalf, baseMarginHalf);
        imageView.setLayoutParams(params);
        imageView.setId(R.id.user_image);
        imageView.setTag(userId);

        AsyncImageLoader.displayImage(imageView, imageId);

        imageView.setOnClickListener(onClickListener);

        return imageView;
    }

    /**
     * Same size and margins as a user image. The R.id.more_info id sends its click to the case
     * that opens the full cheer list.
     */
    private View createMoreButton() {
        ImageView imageView = new ImageView(this);
        imageView.setId(R.id.more_info);
        imageView.setOnClickListener(onClickListener);
        imageView.setBackgroundResource(R.drawable.ic_time_line_more);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(userImageSize, userImageSize);
        params.setMargins(baseMarginHalf, baseMarginHalf, baseMarginHalf, baseMarginHalf);
        imageView.setLayoutParams(params);

        return imageView;
    }

    /**
     * top selects the full-width divider with shadow and padding used under a section. Otherwise
     * it uses the plain divider placed between reaction rows.
     */
    private void addDivider(boolean top, ViewGroup parent) {
        parent.addView(inflater.inflate(top ? R.layout.details_divider_full_with_shadow_and_padding : R.layout.details_divider, parent, false));
    }

    /**
     * Full-width shadow divider without padding, used under a non-empty tags row.
     */
    private void addDividerWithOutMargin(ViewGroup parent) {
        parent.addView(inflater.inflate(R.layout.details_divider_full_with_shadow, parent, false));
    }

    /**
     * Queries the single message by id, with currentUserId and eventId, and refreshes the header
     * views. It also sets contentActionType, contentData, userId, cheers, reactions and
     * cheersCount for the rest of the class. When no row comes back, nothing changes.
     */
    private void updateMessageDetails() {
        SQLiteDataHelper dbHelper = getHelperInternal(this);

        Cursor cursor = null;

        try {
            Set<Integer> messageIds = new HashSet<>();
            messageIds.add(messageId);
            cursor = dbHelper.getPreparedQueries().getTimeLineMessages(currentUserId, false, false, messageIds, null, eventId, TimeLineCursorAdapter.COLUMNS);

            if (cursor.moveToFirst()) {
                contentActionType = cursor.getInt(cursor.getColumnIndex("content_type"));
                contentData = cursor.getString(cursor.getColumnIndex("content_data"));

                // Tags are rebuilt on each call. Clearing first stops repeated reloads from
                // stacking duplicate tag groups.
                tagsContainer.removeAllViews();
                ViewUtils.createItemTagGroups(this, 66, messageId, false, null, inflater, tagsContainer, false);
                if (tagsContainer.getChildCount() > 0) {
                    addDividerWithOutMargin(tagsContainer);
                }

                userId = cursor.getInt(cursor.getColumnIndex("user_id"));
                // The flag column is named is_flaged in the query, and only a value of 1 counts as
                // flagged.
                boolean isFlagged = cursor.getInt(cursor.getColumnIndex("is_flaged")) == 1;

                userImage.setTag(userId);
                AsyncImageLoader.displayImage(userImage, cursor.getInt(cursor.getColumnIndex("image")));
                message.setText(cursor.getString(cursor.getColumnIndex("message")));

                // Only content-linked messages become clickable and get the link text appended
                // after their first layout.
                if (contentActionType != 0) {
                    message.setOnClickListener(onClickListener);
                    message.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            try {
                                String messagePattern = getString(R.string.timeline_message_pattern);
                                // Treats the pattern as its link text plus the two-character %s
                                // placeholder, so linkTextLength is the link text's length.
                                // fullLength reserves room for that text plus 8 more characters
                                // when truncating.
                                int linkTextLength = messagePattern.length() - 2;
                                int dotsLength = 8;
                                int fullLength = linkTextLength + dotsLength;

                                final int greyColor = getResources().getColor(R.color.grey);

                                // Text over five lines is cut at the end of line index 4, less
                                // fullLength. Example: pattern length 12 gives linkTextLength 10
                                // and fullLength 18; a line end of 300 keeps characters 0–281. A
                                // line end not above 18 keeps everything up to it.
                                if (message.getLineCount() > 5) {
                                    int endOfLastLineIndex = message.getLayout().getLineEnd(4);
                                    message.setText(String.format(messagePattern, message.getText().toString().substring(0, (endOfLastLineIndex - (fullLength < endOfLastLineIndex ? fullLength : 0)))));
                                } else {
                                    message.setText(String.format(messagePattern, message.getText().toString()));
                                }

                                Spannable spanText = new SpannableString(message.getLayout().getText());
                                // Greys the last linkTextLength characters, which is the link text
                                // the pattern appends.
                                spanText.setSpan(new ForegroundColorSpan(greyColor), spanText.length() - linkTextLength, spanText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                message.setText(spanText);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                message.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                message.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        }
                    });
                }

                // An id of -1 means the message has no image. The image's parent is hidden then,
                // and no load starts.
                int messageImageId = cursor.getInt(cursor.getColumnIndex("messageImage"));
                ((ViewGroup) messageImage.getParent()).setVisibility(messageImageId != -1 ? View.VISIBLE : View.GONE);
                if (messageImageId != -1) {
                    AsyncImageLoader.displayImage(this, messageImage, messageImageId, null);
                }

                // The menu is hidden for someone else's flagged message and for every
                // content-linked message.
                menu.setVisibility((userId != currentUserId && isFlagged) || (contentActionType != 0) ? View.GONE : View.VISIBLE);

                String firstName = cursor.getString(cursor.getColumnIndex("first_name"));
                String lastName = cursor.getString(cursor.getColumnIndex("last_name"));
                String insertion = cursor.getString(cursor.getColumnIndex("name_insertion"));

                // An empty last name uses full_name as is. Otherwise first, insertion and last
                // name are joined with single spaces, skipping an empty insertion. Example: "A",
                // "B", "C" give "A B C", and "A", "", "C" give "A C".
                if (TextUtils.isEmpty(lastName)) {
                    userTitle.setText(cursor.getString(cursor.getColumnIndex("full_name")));
                } else {
                    StringBuilder name = new StringBuilder();
                    name.append(firstName);
                    if (!TextUtils.isEmpty(insertion)) {
                        name.append(' ');
                        name.append(insertion);
                    }
                    if (!TextUtils.isEmpty(lastName)) {
                        name.append(' ');
                        name.append(lastName);
                    }
                    userTitle.setText(name.toString());
                }

                // The subtitle is the position, then ", " and the company when both exist.
                // Example: no position and company "X" gives "X". The subtitle is hidden when both
                // are empty.
                StringBuilder position = new StringBuilder();
                if (!cursor.isNull(cursor.getColumnIndex("position")))
                    position.append(cursor.getString(cursor.getColumnIndex("position")));

                String company = cursor.getString(cursor.getColumnIndex("company"));
                if (!TextUtils.isEmpty(company)) {
                    position.append(position.length() != 0 ? ", " : "").append(company);
                }

                if (!TextUtils.isEmpty(position.toString())) {
                    userSubTitle.setText(position);
                    userSubTitle.setVisibility(View.VISIBLE);
                } else {
                    userSubTitle.setVisibility(View.GONE);
                }

                cheers = cursor.getInt(cursor.getColumnIndex("cheers")) > 0;
                date.setText(DateUtils.getTimeLineDate(this, timeZone, cursor.getString(cursor.getColumnIndex("postedAt")), true, Global.currentLanguage));

                reactions = cursor.getInt(cursor.getColumnIndex("reactions"));
                cheersCount = cursor.getInt(cursor.getColumnIndex("cheers_count"));

                // Redraws the counters from the values just read.
                updateCounters();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (dbHelper != null) {
                releaseHelperInternal();
            }
        }
    }

    /**
     * Starts a fresh details load. Any earlier task reference is dropped, not cancelled, and
     * getTimeLineMessageDetailsTaskRun is set so the new result is applied.
     */
    private void setData() {
        getTimeLineMessageDetailsTaskRun = true;

        if (getTimeLineMessageDetailsTask != null) {
            getTimeLineMessageDetailsTask = null;
        }

        updateProgressBarVisibility(true);

        getTimeLineMessageDetailsTask = new GetTimeLineMessageDetailsTask(this, false, messageId, eventId) {
            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);

                // Skips all view work once onBackPressed has cleared the flag.
                if (!getTimeLineMessageDetailsTaskRun) {
                    return;
                }

                if (result) {
                    // Cleared here because createCheers only appends to itemsContainer.
                    itemsContainer.removeAllViews();
                    createCheers();
                    createReactions();

                    // Runs after the task so the header shows the counts and fields the task
                    // stored.
                    updateMessageDetails();

                    // The focus request is repeated on every successful load while the
                    // START_WRITE_REACTION extra was true.
                    if (startWriteReactions) {
                        reactionText.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(reactionText, 0);
                    }

                    updateProgressBarVisibility(false);
                }
            }
        };
        getTimeLineMessageDetailsTask.execute();
    }

    /**
     * Clears reactionsContainer and rebuilds it as a header, one white column of reaction rows and
     * a bottom divider. Dividers go only between rows, so 3 reactions give row, divider, row,
     * divider, row. With no reactions the container stays empty.
     */
    private void createReactions () {
        reactionsContainer.removeAllViews();

        LinearLayout allReactionsContainer = new LinearLayout(this);
        allReactionsContainer.setOrientation(LinearLayout.VERTICAL);
        allReactionsContainer.setBackgroundColor(getResources().getColor(R.color.white));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(baseMarginHalf * 2, 0, baseMarginHalf * 2, 0);
        allReactionsContainer.setLayoutParams(params);

        // "U._id AS userId" keeps the author id apart from the reaction id "T._id", which is read
        // back through BaseColumns._ID.
        final String[] COLUMNS = new String[] {
                "T._id",
                "U._id AS userId",
                "full_name",
                "first_name",
                "last_name",
                "name_insertion",
                "position",
                "company",
                "image",
                "message",
                "postedAt",
                "is_flaged"
        };

        SQLiteDataHelper dbHelper = getHelperInternal(this);
        Cursor cursor = null;
        try {
            cursor = dbHelper.getPreparedQueries().getTimeLineMessageReacties(messageId, COLUMNS);
            if (cursor.moveToFirst()) {
                int size = cursor.getCount();

                TextView header = (TextView) inflater.inflate(R.layout.details_timeline_header, reactionsContainer, false);
                header.setText(getString(R.string.timeline_reactions));
                reactionsContainer.addView(header);

                for (int i = 0; i < size; i++) {
                    allReactionsContainer.addView(createReactionRow(
                            cursor.getInt(cursor.getColumnIndex(BaseColumns._ID)),
                            cursor.getInt(cursor.getColumnIndex("userId")),
                            cursor.getString(cursor.getColumnIndex("full_name")),
                            cursor.getString(cursor.getColumnIndex("first_name")),
                            cursor.getString(cursor.getColumnIndex("last_name")),
                            cursor.getString(cursor.getColumnIndex("name_insertion")),
                            cursor.getString(cursor.getColumnIndex("position")),
                            cursor.getString(cursor.getColumnIndex("company")),
                            cursor.getInt(cursor.getColumnIndex("image")),
                            cursor.getString(cursor.getColumnIndex("message")),
                            cursor.getString(cursor.getColumnIndex("postedAt")),
                            cursor.getInt(cursor.getColumnIndex("is_flaged")) == 1)
                    );

                    if (i != size - 1) {
                        addDivider(false, allReactionsContainer);
                    }

                    cursor.moveToNext();
                }

                reactionsContainer.addView(allReactionsContainer);
                addDivider(true, reactionsContainer);
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (dbHelper != null) {
                releaseHelperInternal();
            }
        }
    }

    /**
     * Inflates one reaction row using reactionsContainer only for layout params, without attaching
     * it. The caller adds the row to the column.
     */
    private View createReactionRow(int id, int userId, String fullName, String firstName, String lastName, String insertion, String position,
                                   String company, int image, String message, String postedAt, boolean isFlagged) {
        ViewGroup container = (ViewGroup) inflater.inflate(R.layout.timeline_reactie, reactionsContainer, false);

        ImageView userImage = (ImageView) container.findViewById(R.id.user_image);
        userImage.setOnClickListener(onClickListener);
        // The tag carries the author id for the profile click, while the menu tag below carries
        // the reaction id.
        userImage.setTag(userId);
        AsyncImageLoader.displayImage(userImage, image);

        TextView userTitle = (TextView) container.findViewById(R.id.user_title);
        TextView userSubTitle = (TextView) container.findViewById(R.id.user_sub_title);
        TextView date = (TextView) container.findViewById(R.id.date);
        date.setVisibility(View.VISIBLE);

        ImageView menu = (ImageView) container.findViewById(R.id.reaction_menu);
        menu.setOnClickListener(onClickListener);
        menu.setTag(id);
        // Same visibility rule as the message menu, without the content-type condition.
        menu.setVisibility(userId != currentUserId && isFlagged ? View.GONE : View.VISIBLE);

        TextView messageView = (TextView) container.findViewById(R.id.message);
        messageView.setLinkTextColor(interactiveTextColor);
        messageView.setText(message);

        if (TextUtils.isEmpty(lastName)) {
            userTitle.setText(fullName);
        } else {
            StringBuilder name = new StringBuilder();
            name.append(firstName);
            if (!TextUtils.isEmpty(insertion)) {
                name.append(' ');
                name.append(insertion);
            }
            if (!TextUtils.isEmpty(lastName)) {
                name.append(' ');
                name.append(lastName);
            }
            userTitle.setText(name.toString());
        }

        StringBuilder position2 = new StringBuilder();
        // A null position is skipped, and an empty one adds nothing. The company is then appended
        // as in the header.
        if (position != null) position2.append(position);

        if (!TextUtils.isEmpty(company)) {
            position2.append(position2.length() != 0 ? ", " : "").append(company);
        }

        if (!TextUtils.isEmpty(position2.toString())) {
            userSubTitle.setText(position2);
            userSubTitle.setVisibility(View.VISIBLE);
        } else {
            userSubTitle.setVisibility(View.GONE);
        }

        date.setText(DateUtils.getTimeLineDate(this, timeZone, postedAt, true, Global.currentLanguage));

        return container;
    }

    /**
     * Checks run in order: an empty trimmed text sets an error on the field, no network shows a
     * snackbar, and only otherwise does the task start. A new reaction is sent with id -1, an edit
     * with editedReactionId.
     */
    private void sendReaction() {
        String reactionTextString = reactionText.getText().toString().trim();
        if (reactionTextString.length() == 0) {
            reactionText.setError(getResources().getString(R.string.message_body_empty));
        } else if (!Network.isNetworkAvailable(this)) {
            CancelableSnackBar.show(getView(), this, R.string.network_unavailable, 0).show();
        } else {
            final boolean edited = editReaction;
            final SendTimeLineReactionTask sendTimeLineReactionTask = new SendTimeLineReactionTask(this, editReaction ? editedReactionId : -1, reactionTextString, currentUserId, messageId, eventId) {
                @Override
                protected void onPostExecute(Boolean result) {
                    super.onPostExecute(result);

                    if (result) {
                        if (edited) {
                            cancelEditReaction.setVisibility(View.GONE);
                        }

                        reactionText.setText("");
                        // Rebuilds the list from the database and scrolls to it, so the sent or
                        // edited reaction shows.
                        createReactions();
                        scroll.scrollTo(0, reactionsContainer.getTop());

                        // edited is the value from submit time. Only new reactions change the
                        // counters and the stored reaction count.
                        if (edited) {
                            editReaction = false;
                        } else {
                            reactions++;

                            updateCounters();

                            SQLiteDataHelper dbHelper = getHelperInternal(TimeLineMessageDetailsActivity.this);
                            try {
                                TimeLineMessageModel timeLineMessageModel = dbHelper.getTimeLineMessagesDAO().queryForId(messageId);
                                // Keeps the stored reaction count on the message model in step
                                // with the incremented counter.
                                timeLineMessageModel.setReactions(timeLineMessageModel.getReactions() + 1);
                                dbHelper.getTimeLineMessagesDAO().createOrUpdate(timeLineMessageModel);

                            } finally {
                                if (dbHelper != null) {
                                    releaseHelperInternal();
                                }
                            }
                        }
                    }
                }
            };
            sendTimeLineReactionTask.execute();
        }
    }

    @Override
    protected void onPerformDiffUpdatedResult() {
        super.onPerformDiffUpdatedResult();
        new AsyncTaskCompat<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                diffUpdateRun = true;
                SQLiteDataHelper dbHelper = getHelperInternal(TimeLineMessageDetailsActivity.this);
                try {
                    if (!NetworkingUtils.checkUserExist(TimeLineMessageDetailsActivity.this, userId)) {
                        return false;
                    }
                } finally {
                    if (dbHelper != null) {
                        OpenHelperManager.releaseHelper();
                    }
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);

                if (diffUpdateRun) {
                    if (result) {
                        setData();
                    } else {
                        setResultRemoved();
                        finish();
                    }
                }
            }
        }.safeExecute(new Void[0]);
    }

    /**
     * Rereads the current user after login, reloads the details and shows the reaction input if
     * the user now exists.
     */
    private void updateAfterLogin() {
        SQLiteDataHelper dbHelper = getHelperInternal(this);
        try {
            currentUserId = NetworkingUtils.ensureSelfUserExist(dbHelper);
            setData();
            updateReactionViewVisibility();
        } finally {
            if (dbHelper != null) {
                releaseHelperInternal();
            }
        }
    }

    private void updateReactionViewVisibility() {
        ((View) reactionText.getParent()).setVisibility(currentUserId != -1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the linked content when NotificationsUnits can build an intent for it. Otherwise, if
     * diffUpdate is true and no DiffUpdateTask is running, it runs one behind a non-cancelable
     * progress dialog and retries with diffUpdate false. A second failure then shows a dialog
     * instead of another update.
     */
    private void showContent(boolean diffUpdate) {
        SQLiteDataHelper dbHelper = getHelperInternal(this);

        try {
            if (contentActionType != 0) {
                Intent intent = NotificationsUnits.buildContentIntent(this, title, contentActionType, contentData);
                if (intent != null) {
                    startActivityForResult(intent, 0);
                } else {
                    // DiffUpdateTask.isUpdateRun keeps a second diff update from starting while
                    // one is running.
                    if (diffUpdate && !DiffUpdateTask.isUpdateRun) {
                        final CustomProgressDialog progressDialog = new CustomProgressDialog(this);
                        progressDialog.setCancelable(false);
                        progressDialog.show();

                        new DiffUpdateTask(TimeLineMessageDetailsActivity.this, DiffUpdateTask.Mode.DIFF_UPDATE, null, null, false, false) {
                            @Override
                            protected void onPostExecute(UpdateResult result) {
                                super.onPostExecute(result);
                                progressDialog.dismiss();

                                showContent(false);
                            }
                        }.execute();

                    } else {
                        // Uses the "deep_linking_notification_no_data" label, or
                        // R.string.nothing_to_show when that label is empty.
                        String errorMessage = LabelsModel.getLabel(dbHelper, "deep_linking_notification_no_data");

                        AlertDialog.Builder errorBuilder = new AlertDialog.Builder(this);
                        errorBuilder.setMessage(TextUtils.isEmpty(errorMessage) ? getString(R.string.nothing_to_show) : errorMessage)
                                .setCancelable(true)
                                .setPositiveButton(R.string.button_yes, null)
                                .create().show();
                    }
                }
            }
        } finally {
            if (dbHelper != null) {
                releaseHelperInternal();
            }
        }
    }

    /**
     * The overrides below answer BaseActivity hooks with fixed values for this screen.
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
    public boolean isCrossNavigationProhibited() {
        return true;
    }

    @Override
    public int getContentViewId() {
        // Layout inflated for this screen. It must contain every view id looked up in onCreate.
        return R.layout.timeline_message_details_activity;
    }

    @Override
    public boolean hideKeyboard() {
        return false;
    }
}
