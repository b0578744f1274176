package com.zalsano.hetcongres.models.mainmodels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalsano.hetcongres.models.BaseDBModel;

/**
 * What the app does when an SDK campaign hands it an action id: show a notification, a content
 * page, a link or a module's item, or open the app.
 */
@DatabaseTable(tableName = "actions")
public class ActionModel extends BaseDBModel {

    public enum ActionType {
        ACTION_NOTIFICATION, ACTION_SHOW_CONTENT_PAGE, ACTION_OPEN_MODULE_ITEM, ACTION_OPEN_LINK, ACTION_OPEN_APP
    }

    @DatabaseField
    private String actionTitle;

    @DatabaseField
    private String actionMessage;

    @DatabaseField
    private String link;

    @DatabaseField
    private ActionType actionType;

    @DatabaseField
    private int contentPageId;

    @DatabaseField
    private int moduleActionType;

    @DatabaseField
    private String moduleItemId;

    public String getActionTitle() {
        return actionTitle;
    }

    public String getActionMessage() {
        return actionMessage;
    }

    public String getLink() {
        return link;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public int getContentPageId() {
        return contentPageId;
    }

    public int getModuleActionType() {
        return moduleActionType;
    }

    public String getModuleItemId() {
        return moduleItemId;
    }
}
