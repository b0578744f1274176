/*
 * Shows an expandable list whose groups come from the cursor given, while each expanded group's
 * items are fetched from ChildrenCursorListener, which CursorTreeAdapter asks through
 * getChildrenCursor. Group headers are plain TextViews built in code with the header colour read
 * once in the constructor. Child rows reuse FacilitiesCursorAdapter.bindItem, so they look the
 * same as the flat list's rows.
 */
package com.zalsano.hetcongres.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorTreeAdapter;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.utils.LFUtils;

/**
 * A module's items grouped by category: the groups are a cursor of categories ("_id",
 * "localizedCategoryTitle"), shown as headers in the list header colour; each group's items come
 * from the listener and show as FacilitiesCursorAdapter's rows.
 */
public class FacilitiesExpandableListAdapter extends CursorTreeAdapter {

    /**
     * The module whose items are grouped.
     */
    public enum Mode {
        HORECAS
    }

    public interface ChildrenCursorListener {
        /**
         * Receives the group cursor positioned on one category; the returned cursor needs "title"
         * and "image" columns, which bindItem reads.
         */
        Cursor getChildrenCursor(Cursor groupCursor);
    }

    private final ChildrenCursorListener listener;
    /**
     * Read once here so that building headers needs no database access.
     */
    private final int headerColor;

    public FacilitiesExpandableListAdapter(Context context, Cursor cursor, ChildrenCursorListener listener, Mode mode) {
        super(cursor, context);
        this.listener = listener;
        // Each getHelper is paired with releaseHelper in the finally, even when reading the colour
        // throws.
        SQLiteDataHelper helper = OpenHelperManager.getHelper(context, SQLiteDataHelper.class);
        try {
            headerColor = LFUtils.getListHeaderColor(helper);
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    @Override
    protected Cursor getChildrenCursor(Cursor groupCursor) {
        return listener.getChildrenCursor(groupCursor);
    }

    @Override
    protected View newGroupView(Context context, Cursor cursor, boolean isExpanded, ViewGroup parent) {
        TextView header = new TextView(context);
        // With a base_margin of 16 pixels, for example, a header gets 16 pixels of padding left
        // and right and 8 above and below.
        int margin = context.getResources().getDimensionPixelSize(R.dimen.base_margin);
        header.setPadding(margin, margin / 2, margin, margin / 2);
        header.setBackgroundColor(headerColor);
        header.setTextColor(Color.WHITE);
        // The size is taken in sp, the default unit of setTextSize.
        header.setTextSize(18);
        return header;
    }

    @Override
    protected void bindGroupView(View view, Context context, Cursor cursor, boolean isExpanded) {
        ((TextView) view).setText(cursor.getString(cursor.getColumnIndex("localizedCategoryTitle")));
    }

    @Override
    protected View newChildView(Context context, Cursor cursor, boolean isLastChild, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.facility_list_item, parent, false);
    }

    @Override
    protected void bindChildView(View view, Context context, Cursor cursor, boolean isLastChild) {
        // The child cursor's rows must carry the columns that bindItem reads, "title" and "image".
        FacilitiesCursorAdapter.bindItem(view, context, cursor);
    }
}
