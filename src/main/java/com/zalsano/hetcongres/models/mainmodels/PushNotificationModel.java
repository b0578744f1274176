/*
 * Records a notification the app received as a row of push_notifications: when it came, its title
 * and text, a sha1 value, a new flag, and the beacon and content action data it carried. The class
 * has only setters, so callers fill each field before the row is stored.
 */
package com.zalsano.hetcongres.models.mainmodels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalsano.hetcongres.models.BaseDBModel;

/**
 * A notification the app received, kept for the notifications list.
 */
@DatabaseTable(tableName = "push_notifications")
public class PushNotificationModel extends BaseDBModel {

    @DatabaseField
    private long timeStamp;

    @DatabaseField
    private String title;

    @DatabaseField
    private String message;

    @DatabaseField
    private String sha1;

    @DatabaseField
    private boolean isNew;

    @DatabaseField
    private String beaconData;

    /**
     * ORMLite stores an enum column by the constant's name by default, so renaming an ActionType
     * constant breaks the match with rows already stored.
     */
    @DatabaseField
    private ActionModel.ActionType beaconActionType;

    /**
     * Unlike beaconActionType, the content action type is kept as a plain int, so no enum name is
     * involved in storing it.
     */
    @DatabaseField
    private int contentActionType;

    @DatabaseField
    private String contentData;

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setBeaconData(String beaconData) {
        this.beaconData = beaconData;
    }

    public void setBeaconActionType(ActionModel.ActionType beaconActionType) {
        this.beaconActionType = beaconActionType;
    }

    public void setContentActionType(int contentActionType) {
        this.contentActionType = contentActionType;
    }

    public void setContentData(String contentData) {
        this.contentData = contentData;
    }
}
