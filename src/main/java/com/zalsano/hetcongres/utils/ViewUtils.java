package com.zalsano.hetcongres.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.activities.SelectTagsActivity;
import com.zalsano.hetcongres.adapters.TagsCursorAdapter;
import com.zalsano.hetcongres.core.Global;
import com.zalsano.hetcongres.db.PreparedQueries;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.mainmodels.TagModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * What the screens share in their views: the checks of the forms, the share button, an item's tags,
 * the keyboard and the language of the texts.
 */
public class ViewUtils {

    /**
     * An e-mail address as RFC 2822 writes it (without quoted names and address literals).
     */
    public static final Pattern RFC_2822_PATTERN = Pattern.compile(
            "[a-z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-z0-9!#$%&'*+/=?^_`{|}~-]+)*"
                    + "@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])?",
            Pattern.CASE_INSENSITIVE);
    public static final Pattern CAPITAL_LETTERS_PATTERN = Pattern.compile("[A-Z]");
    public static final Pattern SMALL_LETTERS_PATTERN = Pattern.compile("[a-z]");
    public static final Pattern DIGITS_PATTERN = Pattern.compile("[0-9]");

    /**
     * The share button of a details screen (id R.id.share).
     */
    public static View createShareButton(Context context, View.OnClickListener onClickListener) {
        Button button = new Button(context);
        button.setId(R.id.share);
        button.setText(R.string.share);
        button.setOnClickListener(onClickListener);
        return button;
    }

    /**
     * A touch on the view, or on any view in it that isn't a text field, hides the keyboard.
     */
    public static void setUpKeyBoardHider(View view, final Activity activity) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    View focus = activity.getCurrentFocus();
                    if (focus != null) {
                        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                    return false;
                }
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setUpKeyBoardHider(group.getChildAt(i), activity);
            }
        }
    }

    /**
     * The app's texts (its resources) in this language from now on.
     */
    @SuppressWarnings("deprecation")
    public static void setDefaultResourceLanguage(Context context, String language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = new Locale(language);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Adds a row with an item's tags to the container: the tags given, else the item's own (its tag
     * relations under the action type). An item without tags adds nothing unless editable. Editable,
     * the tags shown become the ones saved for the action type (TagsCursorAdapter.getSavedTagsKey),
     * and a tap opens SelectTagsActivity on them for request 5, on which the caller reads the choice
     * back (getSavedTags) and calls this again with it. The last flag takes no part.
     */
    public static void createItemTagGroups(final Activity activity, final int actionType, int itemId, boolean editable,
                                           Set<Integer> tagIds, LayoutInflater inflater, ViewGroup container, boolean unused) {
        TextView row = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, container, false);
        List<String> titles = new ArrayList<>();
        SQLiteDataHelper db = OpenHelperManager.getHelper(activity, SQLiteDataHelper.class);
        try {
            PreparedQueries queries = db.getPreparedQueries();
            if (tagIds == null) {
                tagIds = queries.tagsByActionType(actionType, Collections.singleton(itemId), null, 0, false,
                        Global.currentLanguage, false, false, false);
                if (editable) {
                    queries.setSavedTags(TagsCursorAdapter.getSavedTagsKey(actionType), tagIds);
                }
            }
            Cursor cursor = queries.tagsByIds(actionType, Global.currentLanguage, tagIds, -1, false, false, false, false,
                    TagModel.TAGS_COLUMNS);
            try {
                while (cursor.moveToNext()) {
                    titles.add(cursor.getString(cursor.getColumnIndex("title")));
                }
            } finally {
                cursor.close();
            }
            if (titles.isEmpty() && !editable) {
                return;
            }
            // with no tags yet, the row is titled as the tag filter (look-and-feel record 103)
            row.setText(titles.isEmpty() ? LFUtils.getTitle(103, db) : TextUtils.join(", ", titles));
            if (editable) {
                row.setTextColor(LFUtils.getInteractiveTextColor(db));
            }
        } finally {
            OpenHelperManager.releaseHelper();
        }
        if (editable) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivityForResult(new Intent(activity, SelectTagsActivity.class)
                            .putExtra(SelectTagsActivity.ARG_ACTION_TYPE, actionType), 5);
                }
            });
        }
        container.addView(row);
    }
}
