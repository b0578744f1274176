package com.zalsano.hetcongres.models.mainmodels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalsano.hetcongres.models.BaseDBModel;

/**
 * The self user, row 0: the networking user id and code the server gave at sign-in (none before).
 */
@DatabaseTable(tableName = "user")
public class UserModel extends BaseDBModel {

    @DatabaseField(columnName = "user_id")
    private String userID;

    @DatabaseField(columnName = "user_code")
    private String userCode;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
