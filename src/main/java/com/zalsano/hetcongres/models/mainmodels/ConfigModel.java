/*
 * Maps one config key to its text value. The key is the table's primary key, so there is at most
 * one row per key and the value is read back as a string.
 */
package com.zalsano.hetcongres.models.mainmodels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One setting of the app (apiHost, eventCode, ...), by key.
 */
@DatabaseTable(tableName = "config")
public class ConfigModel {

    @DatabaseField(id = true)
    private String key;

    @DatabaseField
    private String value;

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
