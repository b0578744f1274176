/*
 * Holds the columns shared by the per-language text rows, each tied to its owner row by id in the
 * "owner" column. Subclasses name the table.
 */
package com.zalsano.hetcongres.models;

import com.j256.ormlite.field.DatabaseField;

/**
 * The texts of one row (its "owner") in one language.
 */
public abstract class BaseLocalization {

    /**
     * The database generates this id on insert, unlike BaseDBModel's server-given id, so each
     * language of one owner gets its own row.
     */
    @DatabaseField(generatedId = true, columnName = "_id")
    protected int id;

    @DatabaseField(columnName = "owner")
    protected int ownerId;

    @DatabaseField
    protected String language;

    @DatabaseField
    protected String title;

    @DatabaseField
    protected String description;

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
