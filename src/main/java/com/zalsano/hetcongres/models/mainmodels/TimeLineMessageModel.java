/*
 * Holds one timeline message as a row of timeline_messages: the content it points at, its author's
 * user id, text, image id, event id and in-event flag, cheer and reaction counts, the self user's
 * cheer, the time it was posted, and a flagged mark. Every value is set and read through plain
 * accessors, and no accessor changes another field.
 */
package com.zalsano.hetcongres.models.mainmodels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalsano.hetcongres.models.BaseDBModel;

import java.util.Date;

/**
 * A message on the timeline, of an event or of the app. A message may point at content
 * (content_type, content_data); "cheers" is whether the self user cheered it, and the flagged
 * state is kept on the device only.
 */
@DatabaseTable(tableName = "timeline_messages")
public class TimeLineMessageModel extends BaseDBModel {

    @DatabaseField(columnName = "content_data")
    private String contentData;

    /**
     * The content_type column is stored as an int in contentActionType, so setContentActionType
     * writes that column.
     */
    @DatabaseField(columnName = "content_type")
    private int contentActionType;

    @DatabaseField(columnName = "user_id")
    private int userId;

    @DatabaseField
    private String message;

    /**
     * getImageId returns this value, so the column named image holds an image id.
     */
    @DatabaseField
    private int image;

    @DatabaseField
    private int eventId;

    @DatabaseField
    private boolean isInEvent;

    /**
     * The count and the cheers flag are separate columns; setCheers leaves cheersCount untouched,
     * so a caller that toggles a cheer must adjust both.
     */
    @DatabaseField(columnName = "cheers_count")
    private int cheersCount;

    /**
     * The reaction count is stored with the message rather than counted from timeline_reactions,
     * so it changes only through setReactions.
     */
    @DatabaseField
    private int reactions;

    @DatabaseField
    private boolean cheers;

    @DatabaseField
    private Date postedAt;

    /**
     * The column name is spelled is_flaged, and any query on this column has to use that spelling.
     */
    @DatabaseField(columnName = "is_flaged")
    private boolean flagged;

    public void setContentData(String contentData) {
        this.contentData = contentData;
    }

    public void setContentActionType(int contentActionType) {
        this.contentActionType = contentActionType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getImageId() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setIsInEvent(boolean isInEvent) {
        this.isInEvent = isInEvent;
    }

    public int getCheersCount() {
        return cheersCount;
    }

    public void setCheersCount(int cheersCount) {
        this.cheersCount = cheersCount;
    }

    public int getReactions() {
        return reactions;
    }

    public void setReactions(int reactions) {
        this.reactions = reactions;
    }

    public boolean isCheers() {
        return cheers;
    }

    public void setCheers(boolean cheers) {
        this.cheers = cheers;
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
