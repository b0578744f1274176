/*
 * Links a user to a timeline message they cheered, with one row per pair in timeline_likes. Both
 * sides are plain int ids, and the row's own _id is generated by the database.
 */
package com.zalsano.hetcongres.models.relations;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A user's cheer on a timeline message.
 */
@DatabaseTable(tableName = "timeline_likes")
public class TimeLineMessagesLikes {

    @DatabaseField(generatedId = true, columnName = "_id")
    private int id;

    @DatabaseField
    private int message;

    @DatabaseField(columnName = "user_id")
    private int user;

    public void setMessage(int message) {
        this.message = message;
    }

    public void setUser(int user) {
        this.user = user;
    }
}
