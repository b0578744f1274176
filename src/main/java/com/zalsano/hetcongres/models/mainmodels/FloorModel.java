package com.zalsano.hetcongres.models.mainmodels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalsano.hetcongres.models.BaseLocalizableModel;

/**
 * A floor of the venue; the overview is the map of all floors.
 */
@DatabaseTable(tableName = "floors")
public class FloorModel extends BaseLocalizableModel {

    @DatabaseField
    private boolean overview;

    public boolean isOverview() {
        return overview;
    }
}
