package com.zalsano.hetcongres.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.db.PreparedQueries;
import com.zalsano.hetcongres.models.mainmodels.TagModel;

import java.util.List;
import java.util.Set;

/**
 * A list of tags to tick, each ticked as its TagModel is checked; a tap ticks or unticks the tag and
 * saves that under the adapter's key (1005 the search by tags), then tells the listener.
 */
public class TagsAdapter extends BaseAdapter {

    public interface TagsListener {
        void onChanged();
    }

    private final Context context;
    private final List<TagModel> tags;
    private final int key;
    private TagsListener listener;

    public TagsAdapter(Context context, List<TagModel> tags, boolean unused, int key) {
        this.context = context;
        this.tags = tags;
        this.key = key;
    }

    public void setListener(TagsListener listener) {
        this.listener = listener;
    }

    /**
     * The tapped row (a view of this adapter): its tag is ticked or unticked and saved.
     */
    public void clickOnItem(View view) {
        TagModel tag = (TagModel) view.getTag();
        tag.setChecked(!tag.isChecked());
        ((CheckedTextView) view).setChecked(tag.isChecked());
        saveTag(context, key, tag.getId(), tag.isChecked());
        if (listener != null) {
            listener.onChanged();
        }
    }

    /**
     * Adds the tag to the tags saved under the key, or removes it.
     */
    static void saveTag(Context context, int key, int tagId, boolean saved) {
        PreparedQueries queries = OpenHelperManager.getHelper(context, SQLiteDataHelper.class).getPreparedQueries();
        try {
            Set<Integer> ids = queries.getSavedTags(key);
            if (saved) {
                ids.add(tagId);
            } else {
                ids.remove(tagId);
            }
            queries.setSavedTags(key, ids);
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public TagModel getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return tags.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        TagModel tag = getItem(position);
        view.setTag(tag);
        view.setText(tag.getTitle());
        view.setChecked(tag.isChecked());
        return view;
    }
}
