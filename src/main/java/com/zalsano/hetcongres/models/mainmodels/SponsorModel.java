package com.zalsano.hetcongres.models.mainmodels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalsano.hetcongres.models.BaseLocalizableModel;

/**
 * A sponsor; only those on the list are shown in searches.
 */
@DatabaseTable(tableName = "sponsors")
public class SponsorModel extends BaseLocalizableModel {

    @DatabaseField(columnName = "on_list")
    private boolean onList;

    public boolean isOnList() {
        return onList;
    }
}
