package com.zalsano.hetcongres.models.mainmodels;

import com.j256.ormlite.table.DatabaseTable;
import com.zalsano.hetcongres.models.BaseLocalizableModel;

/**
 * A tourist information item.
 */
@DatabaseTable(tableName = "tourist_info")
public class TouristInfoModel extends BaseLocalizableModel {
}
