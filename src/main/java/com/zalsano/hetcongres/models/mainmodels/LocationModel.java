package com.zalsano.hetcongres.models.mainmodels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalsano.hetcongres.models.BaseLocalizableModel;

/**
 * A place on a floor; a fictive one has no spot on the map.
 */
@DatabaseTable(tableName = "locations")
public class LocationModel extends BaseLocalizableModel {

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private FloorModel floor;

    @DatabaseField
    private boolean fictive;

    /**
     * Where the location is on its floor's picture, as fractions of the picture's width and height.
     */
    @DatabaseField
    private float x;

    @DatabaseField
    private float y;

    public FloorModel getFloor() {
        return floor;
    }

    public boolean isFictive() {
        return fictive;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
