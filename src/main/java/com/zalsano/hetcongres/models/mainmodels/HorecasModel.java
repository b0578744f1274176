package com.zalsano.hetcongres.models.mainmodels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalsano.hetcongres.models.BaseLocalizableModel;

/**
 * A place to eat or drink.
 */
@DatabaseTable(tableName = "horecas")
public class HorecasModel extends BaseLocalizableModel {

    @DatabaseField
    private String fullInfo;

    @DatabaseField(columnName = "image")
    private int imageId;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private LocationModel location;

    /**
     * The id and the title of the category the list groups the horeca under.
     */
    @DatabaseField
    private int category;

    @DatabaseField
    private String categoryTitle;

    public String getFullInfo() {
        return fullInfo;
    }

    public int getImageId() {
        return imageId;
    }

    public LocationModel getLocation() {
        return location;
    }
}
