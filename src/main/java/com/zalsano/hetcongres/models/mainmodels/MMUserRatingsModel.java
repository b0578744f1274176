package com.zalsano.hetcongres.models.mainmodels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Comparator;

/**
 * A user's rating of another user in the swipe game: 0 is not rated yet. A committed rating is
 * one the server has; an uncommitted one is a suggestion, or the user's rating waiting to be sent.
 */
@DatabaseTable(tableName = "user_ratings")
public class MMUserRatingsModel {

    public enum SortParameter {
        BY_ORDER
    }

    @DatabaseField(generatedId = true, columnName = "_id")
    private int id;

    @DatabaseField(columnName = "this_user")
    private int thisUser;

    @DatabaseField(columnName = "other_user", foreign = true)
    private MMUserModel otherUser;

    @DatabaseField
    private int rating;

    @DatabaseField
    private boolean committed;

    MMUserRatingsModel() {
    }

    public MMUserRatingsModel(int thisUser, int otherUser, int rating) {
        this.thisUser = thisUser;
        this.otherUser = new MMUserModel();
        this.otherUser.setId(otherUser);
        this.rating = rating;
    }

    public int getThisUser() {
        return thisUser;
    }

    public int getOtherUserId() {
        return otherUser.getId();
    }

    public void setOtherUserId(MMUserModel otherUser) {
        this.otherUser = otherUser;
    }

    public void setCommitted(boolean committed) {
        this.committed = committed;
    }

    /**
     * BY_ORDER: the highest rating first, then by the other user's id.
     */
    public static Comparator<Object> getComparator(SortParameter parameter) {
        return new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                MMUserRatingsModel lhs = (MMUserRatingsModel) o1;
                MMUserRatingsModel rhs = (MMUserRatingsModel) o2;
                int result = Integer.compare(rhs.rating, lhs.rating);
                return result != 0 ? result : Integer.compare(lhs.getOtherUserId(), rhs.getOtherUserId());
            }
        };
    }
}
