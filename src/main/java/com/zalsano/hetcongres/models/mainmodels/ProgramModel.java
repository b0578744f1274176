/*
 * Stores a programme session's start time, private flag and favourite mark in the programs table.
 * It builds a comparator that chains start time and title in the order the caller gives.
 */
package com.zalsano.hetcongres.models.mainmodels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalsano.hetcongres.models.BaseLocalizableModel;

import java.util.Comparator;
import java.util.Date;

/**
 * A session of the programme; a private one is hidden from searches.
 */
@DatabaseTable(tableName = "programs")
public class ProgramModel extends BaseLocalizableModel {

    public enum SortParameter {
        BY_START_TIME, BY_TITLE
    }

    @DatabaseField
    private Date startTime;

    @DatabaseField(columnName = "is_private")
    private boolean isPrivate;

    /**
     * setFavorite changes only this object; the table keeps the mark only once the row is written
     * back through its DAO.
     */
    @DatabaseField
    private boolean favorite;

    public boolean isPrivate() {
        return isPrivate;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * Sorts sessions by the parameters in turn; sessions without a start come first by time.
     */
    public static Comparator<Object> getComparator(final SortParameter... parameters) {
        return new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                ProgramModel lhs = (ProgramModel) o1;
                ProgramModel rhs = (ProgramModel) o2;
                for (SortParameter parameter : parameters) {
                    // A missing start time counts as 0, the epoch, so in this ascending order such
                    // sessions come before every dated one; for example, 9:00 sorts before 10:00,
                    // and equal times fall through to the next parameter.
                    int result = parameter == SortParameter.BY_TITLE ? compareTitles(lhs, rhs)
                            : Long.compare(lhs.startTime == null ? 0 : lhs.startTime.getTime(), rhs.startTime == null ? 0 : rhs.startTime.getTime());
                    if (result != 0) {
                        return result;
                    }
                }
                return 0;
            }
        };
    }
}
