/*
 * Holds one look-and-feel picture in four density variants, each a foreign ImageModel row, and
 * hands back the variant for the density asked for.
 */
package com.zalsano.hetcongres.models.mainmodels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalsano.hetcongres.models.BaseDBModel;
import com.zalsano.hetcongres.utils.LFUtils;

/**
 * A look-and-feel picture, one image for each screen density.
 */
@DatabaseTable(tableName = "looknfeel_images")
public class LooknFeelImage extends BaseDBModel {

    /**
     * Foreign without auto-refresh: ORMLite fills in only the ImageModel's id, so its url stays
     * null until the caller refreshes it.
     */
    @DatabaseField(foreign = true)
    private ImageModel mdpi;

    @DatabaseField(foreign = true)
    private ImageModel hdpi;

    @DatabaseField(foreign = true)
    private ImageModel xhdpi;

    @DatabaseField(foreign = true)
    private ImageModel xxhdpi;

    public ImageModel getImage(LFUtils.Dpi dpi) {
        switch (dpi) {
            case MDPI:
                return mdpi;
            case HDPI:
                return hdpi;
            case XHDPI:
                return xhdpi;
            // Any density other than MDPI, HDPI and XHDPI, XXHDPI included, gets the xxhdpi image.
            default:
                return xxhdpi;
        }
    }
}
