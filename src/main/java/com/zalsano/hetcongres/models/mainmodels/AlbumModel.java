package com.zalsano.hetcongres.models.mainmodels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalsano.hetcongres.models.BaseLocalizableModel;

/**
 * A photo album of the gallery, with its cover image.
 */
@DatabaseTable(tableName = "albums")
public class AlbumModel extends BaseLocalizableModel {

    @DatabaseField
    private int image;
}
