package com.zalsano.hetcongres.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.utils.AsyncImageLoader;

/**
 * A module's items (a cursor with "_id", "title" and "image"): each row shows the item's image and
 * its title.
 */
public class FacilitiesCursorAdapter extends CursorAdapter {

    public FacilitiesCursorAdapter(Context context, Cursor cursor) {
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.facility_list_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        bindItem(view, context, cursor);
    }

    /**
     * Shows the cursor's item in a facility_list_item row; its image is downloaded when it isn't
     * there yet.
     */
    static void bindItem(View view, Context context, Cursor cursor) {
        ((TextView) view.findViewById(R.id.title)).setText(cursor.getString(cursor.getColumnIndex("title")));
        AsyncImageLoader.displayImage(context, (ImageView) view.findViewById(R.id.image),
                cursor.getInt(cursor.getColumnIndex("image")), null);
    }
}
