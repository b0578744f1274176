package com.zalsano.hetcongres.models.relations;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A tag on an item of a module; the module is told by its action type (27 events, 66 timeline,
 * 5 news, ...).
 */
@DatabaseTable(tableName = "tags_relations")
public class TagsRelations {

    @DatabaseField(generatedId = true, columnName = "_id")
    private int id;

    @DatabaseField
    private int itemId;

    @DatabaseField
    private int tagId;

    @DatabaseField
    private int actionType;

    @DatabaseField(columnName = "sort_order")
    private int order;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
