package com.zalsano.hetcongres.adapters;

import android.content.Context;
import android.database.Cursor;

/**
 * The gallery's albums (a cursor with "_id", "title" and "image"): each row shows the album's cover
 * image and its title, as FacilitiesCursorAdapter shows a module's items.
 */
public class GalleryListAdapter extends FacilitiesCursorAdapter {

    public GalleryListAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }
}
