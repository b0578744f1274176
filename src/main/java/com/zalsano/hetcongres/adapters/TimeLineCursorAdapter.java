/*
 * Turns rows of a joined timeline-message and user query into list items showing the author, date,
 * text, optional image, cheer and reaction counts, and action buttons. The constructor reads
 * labels, colours, the event time zone and a 16:9 image size once. newView inflates a row and
 * wires every button to one shared click listener, and bindView fills the row from the cursor,
 * keeping ids in view tags. Clicks read those tags back. Cheering and reacting first require an
 * external login, then run network tasks or open activities. After a successful cheer the local
 * database row is updated and the hosting context, which must implement UpdateFragmentListener, is
 * asked to refresh.
 */
package com.zalsano.hetcongres.adapters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.activities.BaseActivity;
import com.zalsano.hetcongres.activities.NetworkingProfileActivity;
import com.zalsano.hetcongres.activities.TimeLineMessageDetailsActivity;
import com.zalsano.hetcongres.activities.TimeLineNewMessageActivity;
import com.zalsano.hetcongres.core.Global;
import com.zalsano.hetcongres.core.Settings;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.fragments.ExternalLoginDialogFragment;
import com.zalsano.hetcongres.interfaces.TimeLineMenuInterface;
import com.zalsano.hetcongres.interfaces.UpdateInterface;
import com.zalsano.hetcongres.models.mainmodels.LabelsModel;
import com.zalsano.hetcongres.models.mainmodels.TimeLineMessageModel;
import com.zalsano.hetcongres.network.Network;
import com.zalsano.hetcongres.tasks.GetTimeLineMessagesTask;
import com.zalsano.hetcongres.tasks.SendTimeLineCheersTask;
import com.zalsano.hetcongres.utils.AsyncImageLoader;
import com.zalsano.hetcongres.utils.ConfigUnits;
import com.zalsano.hetcongres.utils.DateUtils;
import com.zalsano.hetcongres.utils.ImageUtils;
import com.zalsano.hetcongres.utils.LFUtils;
import com.zalsano.hetcongres.utils.NetworkingUtils;
import com.zalsano.hetcongres.widgets.CustomProgressDialog;
import com.zalsano.hetcongres.widgets.dialogs.CancelableSnackBar;
import com.j256.ormlite.android.apptools.OpenHelperManager;

public class TimeLineCursorAdapter extends CursorAdapter {

    /**
     * Projection for the query that feeds this adapter. The message image is aliased to
     * messageImage so bindView can read it apart from the user image, which bindView reads under
     * the plain name "image".
     */
    public static final String[] COLUMNS = new String[]{"T._id", "user_id", "message", "cheers",
            "T.image AS messageImage", "postedAt", "cheers_count", "cheers_count", "reactions", "is_flaged",
            "T.content_data", "T.content_type", "full_name", "first_name", "last_name", "name_insertion",
            "position", "company", "U.image", "eventId"};

    /**
     * Format pattern applied to the shortened message text. The code treats it as a two-character
     * placeholder followed by a suffix, so its length minus two is the suffix length.
     */
    private final String messagePattern;
    private final String countersNoOneLikePattern;
    private final String countersLikePattern;

    private int greyColor;
    /**
     * Characters cut from the end of the fifth line before the suffix is appended: the suffix
     * length plus eight. For example, a 9-character pattern gives 9 - 2 + 8 = 15.
     */
    private int moreLength;

    /**
     * Link colour for message text, read from the database once in the constructor.
     */
    private int interactiveTextColor;

    private String timeZone;
    private String cheersText;
    private String unCheersText;

    private LayoutInflater inflater;
    private Context context;
    private String title;
    private UpdateInterface userLoggedInListener;
    private int eventId;

    /**
     * Layout params built once in the constructor and shared by every inflated row, so all message
     * images get the same height.
     */
    private LinearLayout.LayoutParams messageImageParentParams;
    private FrameLayout.LayoutParams messageImageParams;

    private UpdateFragmentListener updateFragmentListener;

    public TimeLineCursorAdapter(Context context, Cursor c, String title, UpdateInterface userLoggedInListener, int eventId) {
        // The true flag asks CursorAdapter to requery automatically when the cursor's content
        // changes.
        super(context, c, true);

        // The context both receives refresh requests and shows the login dialog, so construction
        // fails at once if it cannot refresh.
        if (!(context instanceof UpdateFragmentListener))
            throw new IllegalArgumentException("Activity must implement UpdateFragmentListener interface");

        updateFragmentListener = (UpdateFragmentListener) context;

        inflater = LayoutInflater.from(context);
        this.context = context;
        this.title = title;
        this.userLoggedInListener = userLoggedInListener;
        this.eventId = eventId;
        messagePattern = context.getResources().getString(R.string.timeline_message_pattern);
        countersNoOneLikePattern = context.getString(R.string.timeline_counters_no_one_like);
        countersLikePattern = context.getString(R.string.timeline_counters_like);
        greyColor = context.getResources().getColor(R.color.grey);
        moreLength = messagePattern.length() - 2 + 8;

        // Each getHelper is paired with releaseHelper in finally, so the helper's reference count
        // is restored even if a lookup throws. The values read here are cached in fields so
        // bindView does not query them for each row.
        SQLiteDataHelper dbHelper = OpenHelperManager.getHelper(context, SQLiteDataHelper.class);
        try {
            timeZone = ConfigUnits.getString(dbHelper, "eventsTimeZone");
            interactiveTextColor = LFUtils.getInteractiveTextColor(dbHelper);
            cheersText = LabelsModel.getLabel(dbHelper, "Timeline_Cheers");
            unCheersText = LabelsModel.getLabel(dbHelper, "Timeline_Uncheers");
        } finally {
            if (dbHelper != null)
                OpenHelperManager.releaseHelper();
        }

        int baseMargin = (int) context.getResources().getDimension(R.dimen.base_margin);
        // Height is 9/16 of the window width minus four base margins. With width 1080 and margin
        // 16 this is (1080 - 64) * 9 / 16 = 571.5, truncated to 571.
        int imageHeight = (int) ((ImageUtils.getXWindowSize(context) - baseMargin * 4) * 9.0 / 16.0);
        messageImageParentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHeight);
        messageImageParentParams.setMargins(0, baseMargin, 0, 0);
        messageImageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, imageHeight);
    }

    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.timeline_item, parent, false);
        // Blocking descendant focus keeps the buttons inside the row from taking focus away from
        // the row itself.
        v.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        final ViewHolder holder = new ViewHolder();
        holder.userImage = (ImageView) v.findViewById(R.id.user_image);
        holder.userImage.setOnClickListener(onClickListener);
        holder.userTitle = (TextView) v.findViewById(R.id.user_title);
        holder.userSubTitle = (TextView) v.findViewById(R.id.user_sub_title);
        holder.date = (TextView) v.findViewById(R.id.date);
        holder.date.setVisibility(View.VISIBLE);
        holder.menu = (ImageView) v.findViewById(R.id.message_menu);
        holder.menu.setOnClickListener(onClickListener);
        holder.message = (TextView) v.findViewById(R.id.message);
        holder.message.setVisibility(View.VISIBLE);
        holder.message.setMaxLines(5);
        holder.message.setLinkTextColor(interactiveTextColor);
        holder.messageImage = (ImageView) v.findViewById(R.id.message_image);
        // The image's parent container gets the shared height and a top margin; bindView hides
        // that container when a message has no image.
        holder.messageImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ((ViewGroup) holder.messageImage.getParent()).setLayoutParams(messageImageParentParams);
        holder.messageImage.setLayoutParams(messageImageParams);
        holder.counters = (TextView) v.findViewById(R.id.counters);
        holder.counters.setVisibility(View.VISIBLE);
        // Cheers and uncheers are two separate buttons, and bindView swaps their visibility
        // according to whether the current user has cheered.
        holder.cheers = (Button) v.findViewById(R.id.cheers);
        holder.cheers.setOnClickListener(onClickListener);
        holder.cheers.setText(cheersText);
        holder.unCheers = (Button) v.findViewById(R.id.uncheers);
        holder.unCheers.setOnClickListener(onClickListener);
        holder.unCheers.setText(unCheersText);
        holder.reaction = (Button) v.findViewById(R.id.reaction);
        holder.reaction.setOnClickListener(onClickListener);
        ((ViewGroup) holder.reaction.getParent()).setVisibility(View.VISIBLE);
        holder.progress = (ProgressBar) v.findViewById(R.id.progress);
        v.findViewById(R.id.buttons_divider).setVisibility(View.VISIBLE);

        // The holder is stored as the tag so bindView can reuse the looked-up views when rows are
        // recycled.
        v.setTag(holder);
        return v;
    }

    public void bindView(View view, final Context context, Cursor cursor) {
        final ViewHolder holder = (ViewHolder) view.getTag();

        // The message id is later stored on the cheers, uncheers, reaction and menu views, and the
        // author id on the user image, so the shared click listener can read them back.
        final int id = cursor.getInt(cursor.getColumnIndex("_id"));
        final int userId = cursor.getInt(cursor.getColumnIndex("user_id"));
        int contentActionType = cursor.getInt(cursor.getColumnIndex("content_type"));
        int flaged = cursor.getInt(cursor.getColumnIndex("is_flaged"));
        boolean isFlaged = flaged == 1;

        // userImage
        holder.userImage.setTag(userId);
        // The R.id.id tag remembers which image id is already shown. The bitmap is cleared and
        // reloaded only when that id changes, so a recycled row never keeps the previous author's
        // picture and an unchanged row is not reloaded.
        int imageId = cursor.getInt(cursor.getColumnIndex("image"));
        if (holder.userImage.getTag(R.id.id) == null || (Integer) holder.userImage.getTag(R.id.id) != imageId) {
            holder.userImage.setImageBitmap(null);
            AsyncImageLoader.displayImage(holder.userImage, imageId);
            holder.userImage.setTag(R.id.id, imageId);
        }

        holder.reaction.setTag(id);

        //message
        holder.message.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs after the next layout of the message. When the text wraps past five lines,
                // it keeps the text up to the end of the fifth line and removes moreLength more
                // characters to leave room. It then formats the result into messagePattern and
                // greys the suffix. If the fifth line ends at offset 200 and moreLength is 15, the
                // first 185 characters are kept; if the offset is not greater than moreLength,
                // nothing is cut. Failures are only printed, leaving the full text.
                if (holder.message.getLineCount() > 5) {
                    try {
                        int length = holder.message.getLayout().getLineEnd(4);
                        holder.message.setText(String.format(messagePattern, holder.message.getText().toString().substring(0, length - (moreLength < length ? moreLength : 0))));
                        Spannable s = (Spannable) holder.message.getLayout().getText();
                        // The span starts at the text length minus the suffix length, so only the
                        // appended suffix is grey.
                        s.setSpan(new ForegroundColorSpan(greyColor), s.length() - messagePattern.length() + 2, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.message.setText(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // removeOnGlobalLayoutListener exists from API 16, and older versions use the
                // deprecated name. Removing the listener makes it fire only once per bind.
                if (Build.VERSION.SDK_INT >= 16)
                    holder.message.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                else
                    //noinspection deprecation
                    holder.message.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // The SPANNABLE buffer type makes getLayout().getText() castable to Spannable in the
        // listener above. The listener is added before this call so it sees the layout of this
        // text.
        holder.message.setText(cursor.getString(cursor.getColumnIndex("message")), TextView.BufferType.SPANNABLE);

        // messageImage
        int messageImageId = cursor.getInt(cursor.getColumnIndex("messageImage"));
        ((ViewGroup) holder.messageImage.getParent()).setVisibility(messageImageId != -1 ? View.VISIBLE : View.GONE);
        // A value of -1 means the message has no image, so the container is hidden and no load
        // starts. The -1 is still stored, so the next bind with a real image triggers a load.
        if (holder.messageImage.getTag(R.id.id) == null || (Integer) holder.messageImage.getTag(R.id.id) != messageImageId) {
            holder.messageImage.setImageBitmap(null);
            if (messageImageId != -1)
                AsyncImageLoader.displayImage(context, holder.messageImage, messageImageId, holder.progress);
            holder.messageImage.setTag(R.id.id, messageImageId);
        }

        // menu
        SQLiteDataHelper dbHelper = OpenHelperManager.getHelper(context, SQLiteDataHelper.class);
        // ensureSelfUserExist returns the current user's id. The menu is shown only for messages
        // with content type 0 that are either the user's own or not flagged.
        try {
            int ui = NetworkingUtils.ensureSelfUserExist(dbHelper);
            holder.menu.setVisibility((userId == ui || !isFlaged) && contentActionType == 0 ? View.VISIBLE : View.GONE);
            holder.menu.setTag(id);
        } finally {
            if (dbHelper != null)
                OpenHelperManager.releaseHelper();
        }

        // full_name, first_name, last_name, name_insertion
        String firstName = cursor.getString(cursor.getColumnIndex("first_name"));
        // With no last name, the stored full name is used. Otherwise the title is first name, then
        // insertion and last name, each preceded by a space when present, e.g. "first insertion
        // last".
        String lastName = cursor.getString(cursor.getColumnIndex("last_name"));
        String insertion = cursor.getString(cursor.getColumnIndex("name_insertion"));

        if (TextUtils.isEmpty(lastName)) {
            holder.userTitle.setText(cursor.getString(cursor.getColumnIndex("full_name")));
        } else {
            StringBuilder title = new StringBuilder();
            title.append(firstName);

            if (!TextUtils.isEmpty(insertion))
                title.append(' ').append(insertion);

            if (!TextUtils.isEmpty(lastName))
                title.append(' ').append(lastName);

            holder.userTitle.setText(title.toString());
        }

        // position, company
        StringBuilder subTitle = new StringBuilder();
        // Position and company are joined with ", " when both exist, and the subtitle is hidden
        // when both are empty.
        if (!cursor.isNull(cursor.getColumnIndex("position")))
            subTitle.append(cursor.getString(cursor.getColumnIndex("position")));

        String company = cursor.getString(cursor.getColumnIndex("company"));
        if (!TextUtils.isEmpty(company)) {
            subTitle.append(subTitle.length() != 0 ? ", " : "").append(company);
        }

        if (!TextUtils.isEmpty(subTitle.toString()))
            holder.userSubTitle.setText(subTitle);
        holder.userSubTitle.setVisibility(!TextUtils.isEmpty(subTitle.toString()) ? View.VISIBLE : View.GONE);

        // cheers
        final boolean cheers = cursor.getInt(cursor.getColumnIndex("cheers")) > 0;

        // Both cheer buttons carry the message id. Exactly one is visible: uncheers when the
        // cheers column is above zero, cheers otherwise.
        holder.cheers.setTag(id);
        holder.unCheers.setTag(id);

        holder.cheers.setVisibility(!cheers ? View.VISIBLE : View.GONE);
        holder.unCheers.setVisibility(cheers ? View.VISIBLE : View.GONE);

        // date
        holder.date.setText(DateUtils.getTimeLineDate(context, timeZone, cursor.getString(cursor.getColumnIndex("postedAt")), true, Global.currentLanguage));

        // counters
        final int reactions = cursor.getInt(cursor.getColumnIndex("reactions"));
        // With no cheers and the current user not cheering, the no-one pattern gets only the
        // reaction count. In every other case the like pattern gets the cheer and reaction counts
        // and is parsed as HTML. EDITABLE buffers let the listener below read getEditableText.
        final int cheersCount = cursor.getInt(cursor.getColumnIndex("cheers_count"));

        if (cheersCount == 0 && !cheers) {
            holder.counters.setText(String.format(countersNoOneLikePattern, reactions), TextView.BufferType.EDITABLE);
        } else if (cheersCount == 0) {
            holder.counters.setText(Html.fromHtml(String.format(countersLikePattern, cheersCount, reactions)), TextView.BufferType.EDITABLE);
        } else if (cheers) {
            holder.counters.setText(Html.fromHtml(String.format(countersLikePattern, cheersCount, reactions)), TextView.BufferType.EDITABLE);
        } else {
            holder.counters.setText(Html.fromHtml(String.format(countersLikePattern, cheersCount, reactions)), TextView.BufferType.EDITABLE);
        }

        holder.counters.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // If the counters wrap, the text is round-tripped through HTML so that each bullet
                // separator followed by a space becomes a bullet and a line break. The paragraph
                // tag that toHtml adds is dropped, leaving one counter per line.
                if (holder.counters.getLineCount() > 1) {
                    holder.counters.setText(Html.fromHtml(Html.toHtml(holder.counters.getEditableText()).replace("&#8226; ", "•<br>").replace("<p dir=\"ltr\">", "")), TextView.BufferType.EDITABLE);
                }

                if (Build.VERSION.SDK_INT >= 16)
                    holder.counters.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                else
                   // noinspection deprecation
                    holder.counters.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Toggles the cheer on a message. Without an external login, it shows the login dialog and
     * returns; after a successful login it refreshes messages, asks the host to refresh and calls
     * itself again, which now passes the login check. With a network, it sends the cheer behind a
     * non-cancelable progress dialog; otherwise it shows a network-unavailable snackbar.
     */
    private void cheersClick(final int id, final boolean cheers) {
        SQLiteDataHelper dbHelper = OpenHelperManager.getHelper(context, SQLiteDataHelper.class);
        try {
            if (!Settings.get().getBoolean("externallyLoggedIn")) {
                ExternalLoginDialogFragment f = ExternalLoginDialogFragment.newInstance(true);
                f.setListener(new ExternalLoginDialogFragment.OnLoginListener() {
                    @Override
                    public void onSuccess(int userId) {
                        Settings.get().putBoolean("externallyLoggedIn", true);
                        new GetTimeLineMessagesTask(context, true, false, eventId) {
                            @Override
                            protected void onPostExecute(Boolean result) {
                                super.onPostExecute(result);

                                if (updateFragmentListener != null)
                                    updateFragmentListener.updateFragments(true);
                                cheersClick(id, cheers);
                            }
                        }.execute();
                    }

                    @Override
                    public void onCancel() {}
                });
                // The dialog needs a support fragment manager, so the context is cast to
                // BaseActivity here.
                f.show(((BaseActivity) context).getSupportFragmentManager(), "LOGIN_DIALOG");
                return;
            }

            if (Network.isNetworkAvailable(context)) {
                final CustomProgressDialog progress = new CustomProgressDialog(context);
                progress.setCancelable(false);
                progress.show();

                // The sender's id is read while this method's helper is still held. The task
                // callback acquires its own helper because this one is released in finally before
                // the task completes.
                int ui = NetworkingUtils.ensureSelfUserExist(dbHelper);
                new SendTimeLineCheersTask(context, id, ui, cheers) {
                    @Override
                    protected void onPostExecute(Boolean result) {
                        super.onPostExecute(result);
                        progress.dismiss();
                        if (result) {
                            SQLiteDataHelper dbHelper = OpenHelperManager.getHelper(context, SQLiteDataHelper.class);
                            try {
                                TimeLineMessageModel model = dbHelper.getTimeLineMessagesDAO().queryForId(id);
                                boolean isCheers = model.isCheers();
                                int count = model.getCheersCount();
                                // The local row is flipped from its stored state, not from the
                                // cheers argument. A cheered message with 3 cheers becomes
                                // uncheered with 2, and an uncheered one with 3 becomes cheered
                                // with 4. The refresh then rebinds rows from the updated data.
                                if (isCheers)
                                    count = --count;
                                else
                                    count = ++count;

                                model.setCheersCount(count);
                                model.setCheers(!isCheers);
                                dbHelper.getTimeLineMessagesDAO().update(model);
                                updateFragmentListener.updateFragments(true);
                            } finally {
                                if (dbHelper != null)
                                    OpenHelperManager.releaseHelper();
                            }
                        }
                    }
                }.execute();
            } else {
                CancelableSnackBar.show(null, context, R.string.network_unavailable, 0).show();
            }
        } finally {
            if (dbHelper != null)
                OpenHelperManager.releaseHelper();
        }
    }

    /**
     * Callbacks passed to the item menu. Flag and delete ask the host to refresh with different
     * arguments, and edit opens the message editor for the given id within the same event and
     * title.
     */
    private TimeLineMenuInterface menuInterface = new TimeLineMenuInterface() {
        @Override
        public void flag() {
            updateFragmentListener.updateFragments(true);
        }

        @Override
        public void delete() {
            updateFragmentListener.updateFragments(false);
        }

        @Override
        public void edit(int id) {
            context.startActivity(new Intent(context, TimeLineNewMessageActivity.class).putExtra("id", id).putExtra("event_id", eventId).putExtra("title", title));
        }
    };

    /**
     * One listener shared by every row. It tells buttons apart by view id and reads the message or
     * user id from the view's tag.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cheers:
                    cheersClick((int) v.getTag(), true);
                    break;
                case R.id.uncheers:
                    cheersClick((int) v.getTag(), false);
                    break;
                case R.id.reaction:
                    SQLiteDataHelper dbHelper = OpenHelperManager.getHelper(context, SQLiteDataHelper.class);
                    try {
                        // Reacting has the same login gate as cheering. After login and a message
                        // refresh, it notifies userLoggedInListener if set and then opens the
                        // details screen ready to write a reaction.
                        if (!Settings.get().getBoolean("externallyLoggedIn")) {
                            ExternalLoginDialogFragment f = ExternalLoginDialogFragment.newInstance(true);
                            f.setListener(new ExternalLoginDialogFragment.OnLoginListener() {
                                @Override
                                public void onSuccess(int userId) {
                                    Settings.get().putBoolean("externallyLoggedIn", true);
                                    new GetTimeLineMessagesTask(context, true, false, eventId) {
                                        @Override
                                        protected void onPostExecute(Boolean result) {
                                            super.onPostExecute(result);
                                            if (userLoggedInListener != null)
                                                userLoggedInListener.update();
                                            context.startActivity(new Intent(context, TimeLineMessageDetailsActivity.class).putExtra("id", (int) v.getTag()).putExtra("event_id", eventId).putExtra("title", title).putExtra("start_write_reaction", true));
                                        }
                                    }.execute();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                            f.show(((BaseActivity) context).getSupportFragmentManager(), "LOGIN_DIALOG");
                            return;
                        }
                        context.startActivity(new Intent(context, TimeLineMessageDetailsActivity.class).putExtra("id", (int) v.getTag()).putExtra("event_id", eventId).putExtra("title", title).putExtra("start_write_reaction", true));
                    } finally {
                        if (dbHelper != null)
                            OpenHelperManager.releaseHelper();
                    }
                    break;
                case R.id.message_menu:
                    // The menu receives menuInterface, so flag, delete and edit actions come back
                    // to this adapter.
                    NetworkingUtils.showTimeLineItemMenu(context, v, true, menuInterface, userLoggedInListener, eventId);
                    break;
                case R.id.user_image:
                    // Opens the author's profile using the user id that bindView stored on the
                    // image.
                    context.startActivity(new Intent(context, NetworkingProfileActivity.class).putExtra("event_id", eventId)
                                                                                              .putExtra("user_id", (int) v.getTag())
                                                                                              .putExtra("current_user_from_list", true)
                                                                                              .putExtra("title", TimeLineCursorAdapter.this.title));
                    break;
            }
        }
    };

    /**
     * Views of one row, looked up once in newView and reused by bindView.
     */
    static class ViewHolder {
        ImageView userImage;
        TextView userTitle;
        TextView userSubTitle;
        TextView date;
        ImageView menu;
        TextView message;
        ImageView messageImage;
        TextView counters;
        Button cheers;
        Button unCheers;
        Button reaction;
        ProgressBar progress;
    }

    /**
     * Implemented by the context given to the constructor; called after flagging, deleting or a
     * successful cheer.
     */
    public interface UpdateFragmentListener {
        void updateFragments(boolean hideNoData);
    }
}
