/*
 * Wraps another BaseAdapter and inserts one header row for each distinct title the Sectionizer
 * gives its items, placed just before the first item carrying that title. findSections scans the
 * wrapped adapter and records each title with its header's position in the combined list. It runs
 * at construction and on each notify call, and every other method reads that map. Combined
 * positions are turned back into wrapped indexes by subtracting the headers that come before them.
 * Header rows are disabled and reported as pinned, and the same titles also back the
 * SectionIndexer methods.
 */
package com.zalsano.hetcongres.adapters.sectionadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zalsano.hetcongres.widgets.PinnedSectionListView;

import java.util.LinkedHashMap;
import java.util.Map;

public class SimpleSectionAdapter<T> extends BaseAdapter implements SectionIndexer, PinnedSectionListView.PinnedSectionListAdapter {
    final static boolean DEBUG = false;
    final static String TAG = SimpleSectionAdapter.class.getSimpleName();
    /**
     * Wrapped view types are shifted up by one in getItemViewType, so they never collide with this
     * header type.
     */
    private static final int VIEW_TYPE_SECTION_HEADER = 0;
    private Context mContext;
    private BaseAdapter mListAdapter;
    private int mSectionHeaderLayoutId;
    private int mSectionTitleTextViewId;
    private Sectionizer<T> mSectionizer;
    /**
     * Maps each section title to its header's position in the combined list. Insertion order is
     * ascending position order because findSections scans items front to back, and
     * getIndexWithinSections relies on that order to stop early.
     */
    private Map<String, Integer> mSections;
    /**
     * Kept in the same order as mSections, so section index i maps to mSectionTitles[i] and,
     * through the map, to its header position.
     */
    private String[] mSectionTitles;
    /**
     * A value of -1 here or in mInteractiveColor turns off the colouring and divider handling in
     * getView.
     */
    private int mSectionDividerId = -1;
    private int mInteractiveColor = -1;
    private boolean hideFirstHeader;

    public SimpleSectionAdapter(final Context context, final BaseAdapter listAdapter, final int sectionHeaderLayoutId,
                                final int sectionTitleTextViewId, final Sectionizer<T> sectionizer,
                                final int interactiveColor, final int sectionDividerId, boolean hideFirstHeader) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null.");
        }
        if (listAdapter == null) {
            throw new IllegalArgumentException("listAdapter cannot be null.");
        }
        if (sectionizer == null) {
            throw new IllegalArgumentException("sectionizer cannot be null.");
        }
        // Inflates the header layout once up front, so a wrong title id fails here rather than on
        // the first header row.
        if (!isTextView(context, sectionHeaderLayoutId, sectionTitleTextViewId)) {
            throw new IllegalArgumentException("sectionTitleTextViewId should be a TextView.");
        }

        mContext = context;
        mListAdapter = listAdapter;
        mSectionHeaderLayoutId = sectionHeaderLayoutId;
        mSectionTitleTextViewId = sectionTitleTextViewId;
        mSectionizer = sectionizer;
        mSections = new LinkedHashMap<>();
        mInteractiveColor = interactiveColor;
        mSectionDividerId = sectionDividerId;
        this.hideFirstHeader = hideFirstHeader;
        // Must come after the fields are set, because it reads mListAdapter and mSectionizer.
        findSections();
    }

    private boolean isTextView(final Context context, final int layoutId, final int textViewId) {
        return (View.inflate(context, layoutId, null).findViewById(textViewId) instanceof TextView);
    }

    @Override
    public int getCount() {
        // Example: four items with titles A, A, B, C give three headers, so the count is 7.
        return mListAdapter.getCount() + getSectionCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        SectionHolder holder = null;

        switch (getItemViewType(position)) {
            case VIEW_TYPE_SECTION_HEADER:
                if (view == null) {
                    view = View.inflate(mContext, mSectionHeaderLayoutId, null);
                    holder = new SectionHolder();
                    holder.titleTextView = (TextView) view.findViewById(mSectionTitleTextViewId);
                    // Colour and divider lookup happen only when the view is first inflated.
                    // Recycled headers keep them through the holder stored in the tag.
                    if (mInteractiveColor != -1 && mSectionDividerId != -1) {
                        holder.titleTextView.setTextColor(mInteractiveColor);
                        holder.divider = view.findViewById(mSectionDividerId);
                        holder.divider.setBackgroundColor(mInteractiveColor);
                    }
                    view.setTag(holder);
                } else {
                    holder = (SectionHolder) view.getTag();
                }
                // This also runs for recycled views, because a reused header can land at position
                // 0 or elsewhere. With hideFirstHeader set, only the header at position 0 loses
                // its divider.
                if (mInteractiveColor != -1 && mSectionDividerId != -1) {
                    holder.divider.setVisibility(hideFirstHeader && position == 0 ? View.GONE : View.VISIBLE);
                }
                break;

            default:
                // ListView only recycles views of the same view type, so convertView here came
                // from the wrapped adapter's own rows.
                view = mListAdapter.getView(getIndexForPosition(position), convertView, parent);
                break;
        }

        // holder is only set in the header branch, so item rows never get a title written.
        if (holder != null) {
            String sectionName = sectionTitleForPosition(position);
            holder.titleTextView.setText(sectionName);
        }

        return view;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Header rows report disabled, so any section at all makes this false.
        return mListAdapter.areAllItemsEnabled() && mSections.size() == 0;
    }

    @Override
    public int getItemViewType(final int position) {
        return mSections.values().contains(position) ? VIEW_TYPE_SECTION_HEADER : mListAdapter.getItemViewType(getIndexForPosition(position)) + 1;
    }

    @Override
    public int getViewTypeCount() {
        return mListAdapter.getViewTypeCount() + 1;
    }

    @Override
    public boolean isEnabled(int position) {
        return !mSections.values().contains(position) && mListAdapter.isEnabled(getIndexForPosition(position));
    }

    @Override
    public Object getItem(int position) {
        // For a header row this returns the item right after it. With headers at 0, 3 and 5,
        // position 3 maps to index 2.
        return mListAdapter.getItem(getIndexForPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return mListAdapter.getItemId(getIndexForPosition(position));
    }

    @Override
    public void notifyDataSetChanged() {
        // The wrapped adapter is notified first, then the map is rebuilt. Only after that does
        // super tell this adapter's observers, so they read the new sections.
        mListAdapter.notifyDataSetChanged();
        findSections();
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        mListAdapter.notifyDataSetInvalidated();
        findSections();
        super.notifyDataSetInvalidated();
    }

    /**
     * Counts headers strictly before the position. With headers at 0, 3 and 5, position 4 has two
     * before it and maps to index 2.
     */
    public int getIndexForPosition(int position) {
        int index = 0;

        for (Map.Entry<String, Integer> entry : mSections.entrySet()) {
            if (entry.getValue() < position) {
                index++;
            }
        }
        return position - index;
    }

    private void findSections() {
        int sectionIncrement = 0;
        mSections.clear();

        for (int i = 0; i < mListAdapter.getCount(); i++) {
            // The cast is unchecked, so the wrapped adapter's items must really be T for the
            // sectionizer.
            String sectionName = mSectionizer.getSectionTitleForItem((T) mListAdapter.getItem(i));
            // sectionIncrement counts the headers already inserted, so the stored position allows
            // for them. Titles A, A, B, C give A at 0, B at 2+1=3 and C at 3+2=5.
            if (!mSections.containsKey(sectionName)) {
                mSections.put(sectionName, i + sectionIncrement);
                sectionIncrement++;
            }
        }

        int index = 0;

        mSectionTitles = new String[mSections.size()];

        for (Object key : mSections.keySet()) {
            mSectionTitles[index++] = key.toString();
        }
    }

    private int getSectionCount() {
        return mSections.size();
    }

    private String sectionTitleForPosition(final int position) {
        for (Map.Entry<String, Integer> entry : mSections.entrySet()) {
            if (entry.getValue() == position) {
                return entry.getKey();
            }
        }
        // Item rows fall through to here, but getView only calls this for header rows.
        return "";
    }

    @Override
    public int getPositionForSection(int i) {
        // An empty map or an index past the last title gives 0, the top of the list.
        return mSections.size() == 0 || mSectionTitles.length == 0 || i >= mSectionTitles.length ?
                0 : mSections.get(mSectionTitles[i]);
    }

    @Override
    public int getSectionForPosition(int i) {
        Object[] sections = getSections();
        int index = getIndexWithinSections(i);
        // getIndexWithinSections never returns a negative index. This clamp only catches values
        // past the last section.
        if (index >= sections.length) index = 0;
        return index;
    }

    @Override
    public Object[] getSections() {
        return mSectionTitles;
    }

    /**
     * Returns the index of the section that a combined-list position falls in. It counts headers
     * before the position and stops at the first header at or after it.
     */
    public int getIndexWithinSections(final int listPosition) {
        int listIndex = 0;
        boolean positionIsSection = false;

        for (Map.Entry<String, Integer> entry : mSections.entrySet()) {
            if (listPosition > entry.getValue()) {
                listIndex++;
            } else {
                if (listPosition == entry.getValue()) {
                    positionIsSection = true;
                }
                break;
            }
        }
        if (!positionIsSection) {
            // A non-header position sits under the last header counted, one below the count. With
            // headers at 0, 3 and 5, position 4 counts two headers and gives section 1, position 3
            // gives 1 directly, and position 6 gives 2.
            listIndex = Math.max(listIndex - 1, 0);
        }
        return listIndex;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only header rows use type 0, so only they are pinned.
        return viewType == VIEW_TYPE_SECTION_HEADER;
    }

    static class SectionHolder {

        public TextView titleTextView;
        public View divider;

    }
}
