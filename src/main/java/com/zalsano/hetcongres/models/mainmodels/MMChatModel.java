/*
 * One private chat message row with its author, recipient and read flag, ordered by creation time
 * in milliseconds.
 */
package com.zalsano.hetcongres.models.mainmodels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A private message between two networking users; chats sort oldest first.
 */
@DatabaseTable(tableName = "chat_messages")
public class MMChatModel extends MMBasemodel implements Comparable<MMChatModel> {

    @DatabaseField(columnName = "author_id")
    private int authorId;

    @DatabaseField(columnName = "recipient_id")
    private int recipientId;

    @DatabaseField(columnName = "already_read")
    private boolean alreadyRead;

    public int getAuthorId() {
        return authorId;
    }

    public void setAlreadyRead(boolean alreadyRead) {
        this.alreadyRead = alreadyRead;
    }

    @Override
    public int compareTo(MMChatModel another) {
        // Long.compare avoids the overflow that subtracting and casting to int could cause. Equal
        // times give 0, so a stable sort keeps those messages in their incoming order.
        return Long.compare(created, another.created);
    }
}
