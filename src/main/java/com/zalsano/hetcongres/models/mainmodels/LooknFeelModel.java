package com.zalsano.hetcongres.models.mainmodels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalsano.hetcongres.models.BaseLocalizableModel;

/**
 * A look-and-feel record, by its code: the title of a module (its action type) or a screen, or,
 * by its type, a colour ("#RRGGBB") or a picture.
 */
@DatabaseTable(tableName = "looknfeel")
public class LooknFeelModel extends BaseLocalizableModel {

    @DatabaseField
    private int type;

    @DatabaseField
    private String color;

    @DatabaseField(foreign = true)
    private LooknFeelImage image;
}
