package com.zalsano.hetcongres.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.zalsano.hetcongres.db.SQLiteDataHelper;

import java.util.Set;

/**
 * The tags of a tags cursor (TagModel.TAGS_COLUMNS) to pick for an item, each ticked when it is
 * saved under the key of the item's action type; a tap ticks or unticks the tag and saves that.
 */
public class TagsCursorAdapter extends CursorAdapter {

    public interface TagsListener {
        void onChanged();
    }

    private final int key;
    private final Set<Integer> saved;
    private TagsListener listener;

    public TagsCursorAdapter(Context context, Cursor cursor, int actionType, int eventId, boolean unused) {
        super(context, cursor, 0);
        key = getSavedTagsKey(actionType);
        try {
            saved = OpenHelperManager.getHelper(context, SQLiteDataHelper.class).getPreparedQueries().getSavedTags(key);
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    /**
     * The key the tags picked for an item of this action type are saved under: 1002 for a timeline
     * message (66), 1001 for the user's profile (62).
     */
    public static int getSavedTagsKey(int actionType) {
        return actionType == 66 ? 1002 : 1001;
    }

    public void setListener(TagsListener listener) {
        this.listener = listener;
    }

    /**
     * The tapped row (a view of this adapter) and its tag's id: the tag is ticked or unticked and
     * saved.
     */
    public void clickOnItem(View view, int id) {
        boolean checked = !saved.remove(id);
        if (checked) {
            saved.add(id);
        }
        ((CheckedTextView) view).setChecked(checked);
        TagsAdapter.saveTag(mContext, key, id, checked);
        if (listener != null) {
            listener.onChanged();
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        CheckedTextView text = (CheckedTextView) view;
        text.setText(cursor.getString(cursor.getColumnIndex("title")));
        text.setChecked(saved.contains(cursor.getInt(cursor.getColumnIndex("_id"))));
    }
}
