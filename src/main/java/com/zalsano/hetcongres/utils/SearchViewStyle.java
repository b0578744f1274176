/*
 * Reaches into a support SearchView's own children by their ids (the query text field and the
 * close button) and changes one look setting per call. Each setter returns the same wrapper, so
 * calls chain after on(). Each text setting looks the text field up again through text(), so the
 * wrapper keeps nothing but the SearchView itself.
 */
package com.zalsano.hetcongres.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SearchView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsano.hetcongres.R;

/**
 * Styles a support SearchView through its inner views, one setting a call:
 * SearchViewStyle.on(searchView).setTextColor(..).setCloseBtnImageResource(..)...
 */
public class SearchViewStyle {

    private final SearchView searchView;

    private SearchViewStyle(SearchView searchView) {
        this.searchView = searchView;
    }

    public static SearchViewStyle on(SearchView searchView) {
        return new SearchViewStyle(searchView);
    }

    /**
     * Looked up on each call, not kept; the cast takes the view under search_src_text to be a
     * TextView.
     */
    private TextView text() {
        return (TextView) searchView.findViewById(R.id.search_src_text);
    }

    /**
     * A 2dp cursor in this colour (Android 10 and later: before, a cursor can't be set from code).
     */
    public SearchViewStyle setCursorColor(int color) {
        // setTextCursorDrawable exists only from API 29, so on older devices the call changes
        // nothing but still returns this for chaining.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            GradientDrawable cursor = new GradientDrawable();
            cursor.setColor(color);
            // The width is 2dp turned into whole pixels, so at density 3.0 it is 6px; a height of
            // 0 gives the drawable no fixed height of its own.
            cursor.setSize((int) (2 * searchView.getResources().getDisplayMetrics().density), 0);
            text().setTextCursorDrawable(cursor);
        }
        return this;
    }

    public SearchViewStyle setTextColor(int color) {
        text().setTextColor(color);
        return this;
    }

    public SearchViewStyle setHintTextColor(int color) {
        text().setHintTextColor(color);
        return this;
    }

    public SearchViewStyle setCloseBtnImageResource(int drawable) {
        ((ImageView) searchView.findViewById(R.id.search_close_btn)).setImageResource(drawable);
        return this;
    }

    /**
     * The hint: the drawable, at the text's size, before the words given.
     */
    public SearchViewStyle setSearchHintDrawable(int drawable, String... hint) {
        TextView text = text();
        Drawable icon = ContextCompat.getDrawable(searchView.getContext(), drawable);
        // The icon's edge is 1.25 times the text size in pixels, cut to an int, so a 16px text
        // gives a 20px square icon.
        int size = (int) (text.getTextSize() * 1.25);
        icon.setBounds(0, 0, size, size);
        // Two spaces are used because the ImageSpan covers only the first one (0 to 1) and draws
        // the icon there, while the second keeps a gap before the words.
        SpannableStringBuilder spans = new SpannableStringBuilder("  ");
        spans.setSpan(new ImageSpan(icon), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The words are joined by single spaces after that gap; with no words given, the hint is
        // the icon alone.
        text.setHint(spans.append(TextUtils.join(" ", hint)));
        return this;
    }
}
