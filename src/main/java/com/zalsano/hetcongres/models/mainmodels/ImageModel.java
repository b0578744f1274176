package com.zalsano.hetcongres.models.mainmodels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalsano.hetcongres.models.BaseDBModel;

/**
 * An image the app shows: where to download it; the file is ImageUtils.getImageFile(id).
 */
@DatabaseTable(tableName = "images")
public class ImageModel extends BaseDBModel {

    @DatabaseField
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
