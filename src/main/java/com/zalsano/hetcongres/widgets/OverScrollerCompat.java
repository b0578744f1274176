package com.zalsano.hetcongres.widgets;

import android.content.Context;
import android.widget.OverScroller;

/**
 * The scroller of the gallery's thumbnail strip (GalleryListView): Android's OverScroller, which
 * has every member the strip calls.
 */
public class OverScrollerCompat extends OverScroller {

    public OverScrollerCompat(Context context) {
        super(context);
    }
}
