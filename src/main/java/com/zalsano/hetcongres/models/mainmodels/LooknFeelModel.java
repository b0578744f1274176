package com.zalsano.hetcongres.models.mainmodels;

import com.j256.ormlite.table.DatabaseTable;
import com.zalsano.hetcongres.models.BaseLocalizableModel;

/**
 * A look-and-feel record (titles of modules and screens).
 */
@DatabaseTable(tableName = "looknfeel")
public class LooknFeelModel extends BaseLocalizableModel {
}
