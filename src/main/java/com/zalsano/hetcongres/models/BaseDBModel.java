package com.zalsano.hetcongres.models;

import com.j256.ormlite.field.DatabaseField;

/**
 * A row with an id given by the server, stored in the "_id" column that cursor adapters need.
 */
public abstract class BaseDBModel {

    @DatabaseField(id = true, columnName = "_id")
    protected int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
