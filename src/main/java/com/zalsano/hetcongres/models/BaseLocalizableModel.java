package com.zalsano.hetcongres.models;

import com.j256.ormlite.field.DatabaseField;

/**
 * A content row with a title, a text (its description) and a visibility, as the content update
 * gives them in the app's language.
 */
public abstract class BaseLocalizableModel extends BaseDBModel {

    @DatabaseField
    protected String title;

    @DatabaseField
    protected String description;

    @DatabaseField
    protected boolean visible;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Case-insensitive title order, with a missing title first: the comparators' BY_TITLE.
     */
    protected static int compareTitles(BaseLocalizableModel lhs, BaseLocalizableModel rhs) {
        return String.valueOf(lhs.title).compareToIgnoreCase(String.valueOf(rhs.title));
    }
}
