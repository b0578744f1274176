package com.zalsano.hetcongres.models.mainmodels;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalsano.hetcongres.db.SQLiteDataHelper;

/**
 * A text of the app given by the server, by key.
 */
@DatabaseTable(tableName = "labels")
public class LabelsModel {

    @DatabaseField(id = true)
    private String key;

    @DatabaseField
    private String value;

    /**
     * The label's text, or null when the server gave none.
     */
    public static String getLabel(SQLiteDataHelper helper, String key) {
        RuntimeExceptionDao<LabelsModel, String> dao = helper.getRuntimeExceptionDao(LabelsModel.class);
        LabelsModel label = dao.queryForId(key);
        return label == null ? null : label.value;
    }
}
