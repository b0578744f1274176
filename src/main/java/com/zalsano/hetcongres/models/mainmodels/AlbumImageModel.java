package com.zalsano.hetcongres.models.mainmodels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalsano.hetcongres.models.BaseDBModel;

/**
 * An image in an album, at its place in the album's sequence.
 */
@DatabaseTable(tableName = "album_images")
public class AlbumImageModel extends BaseDBModel {

    /**
     * In the column "album", as the gallery queries it.
     */
    @DatabaseField(columnName = "album", foreign = true, foreignAutoRefresh = true)
    private AlbumModel album;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private ImageModel image;

    @DatabaseField
    private int sequence;

    public AlbumModel getAlbum() {
        return album;
    }

    public ImageModel getImage() {
        return image;
    }
}
