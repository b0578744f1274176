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

    /**
     * The floor's picture (an ImageModel's id).
     */
    @DatabaseField
    private int image;

    public boolean isOverview() {
        return overview;
    }

    public int getImage() {
        return image;
    }
}
