package com.zalsano.hetcongres.models.mainmodels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A match between two networking users (both liked each other); new until the user has seen it.
 */
@DatabaseTable(tableName = "user_matches")
public class MMUserMatchesModel {

    @DatabaseField(id = true)
    private String id;

    @DatabaseField(columnName = "this_user")
    private int thisUser;

    @DatabaseField(columnName = "other_user")
    private int otherUser;

    @DatabaseField(columnName = "is_new")
    private boolean isNew;

    MMUserMatchesModel() {
    }

    public MMUserMatchesModel(int thisUser, int otherUser, boolean isNew) {
        this.id = thisUser + "_" + otherUser;
        this.thisUser = thisUser;
        this.otherUser = otherUser;
        this.isNew = isNew;
    }

    public boolean isNew() {
        return isNew;
    }
}
