package com.zalsano.hetcongres.models.mainmodels;

import com.j256.ormlite.table.DatabaseTable;
import com.zalsano.hetcongres.models.BaseLocalizableModel;

/**
 * An exhibitor.
 */
@DatabaseTable(tableName = "exhibitors")
public class ExhibitorModel extends BaseLocalizableModel {
}
