package com.zalsano.hetcongres.models.mainmodels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalsano.hetcongres.models.BaseLocalizableModel;

import java.util.Comparator;
import java.util.Date;

/**
 * A news item. "favorite" is the user's mark on the device; "serverFavorite" whether it is in the
 * user's favourite news on the server.
 */
@DatabaseTable(tableName = "news")
public class NewsModel extends BaseLocalizableModel {

    public enum SortParameter {
        BY_DATE_DESC, BY_TITLE
    }

    @DatabaseField
    private Date date;

    @DatabaseField
    private boolean favorite;

    @DatabaseField
    private boolean serverFavorite;

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite, boolean serverFavorite) {
        this.favorite = favorite;
        this.serverFavorite = serverFavorite;
    }

    /**
     * Sorts news by the parameters in turn; undated news come last by date.
     */
    public static Comparator<Object> getComparator(final SortParameter... parameters) {
        return new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                NewsModel lhs = (NewsModel) o1;
                NewsModel rhs = (NewsModel) o2;
                for (SortParameter parameter : parameters) {
                    int result = parameter == SortParameter.BY_TITLE ? compareTitles(lhs, rhs)
                            : Long.compare(rhs.date == null ? 0 : rhs.date.getTime(), lhs.date == null ? 0 : lhs.date.getTime());
                    if (result != 0) {
                        return result;
                    }
                }
                return 0;
            }
        };
    }
}
