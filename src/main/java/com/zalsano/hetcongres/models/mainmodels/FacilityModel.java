package com.zalsano.hetcongres.models.mainmodels;

import com.j256.ormlite.table.DatabaseTable;
import com.zalsano.hetcongres.models.BaseLocalizableModel;

/**
 * A facility of the venue.
 */
@DatabaseTable(tableName = "facilities")
public class FacilityModel extends BaseLocalizableModel {
}
