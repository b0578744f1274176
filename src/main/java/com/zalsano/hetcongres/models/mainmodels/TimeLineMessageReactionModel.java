/*
 * Holds one reply to a timeline message as a row of timeline_reactions: the text, the author's
 * user id, the parent message id, the time it was posted, and a flagged mark. All values pass
 * through plain accessors.
 */
package com.zalsano.hetcongres.models.mainmodels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalsano.hetcongres.models.BaseDBModel;

import java.util.Date;

/**
 * A reaction to a timeline message; the flagged state is kept on the device only.
 */
@DatabaseTable(tableName = "timeline_reactions")
public class TimeLineMessageReactionModel extends BaseDBModel {

    @DatabaseField
    private String message;

    @DatabaseField(columnName = "user_id")
    private int userId;

    /**
     * This is a plain int, not a foreign field, so ORMLite neither checks that the parent message
     * exists nor loads it with the reaction.
     */
    @DatabaseField(columnName = "parent_message_id")
    private int parentMessageId;

    @DatabaseField
    private Date postedAt;

    /**
     * The column is spelled is_flaged, the same as in timeline_messages.
     */
    @DatabaseField(columnName = "is_flaged")
    private boolean flagged;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setParentMessageId(int parentMessageId) {
        this.parentMessageId = parentMessageId;
    }

    public void setPostedAt(Date postedAt) {
        this.postedAt = postedAt;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }
}
