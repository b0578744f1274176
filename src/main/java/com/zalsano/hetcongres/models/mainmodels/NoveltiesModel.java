/*
 * Stores a novelty's position and visited flag in the novelties table and builds a comparator that
 * orders novelties by position, by title, or by both in the order the caller gives.
 */
package com.zalsano.hetcongres.models.mainmodels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalsano.hetcongres.models.BaseLocalizableModel;

import java.util.Comparator;

/**
 * A novelty; they can be shown one at a time in their order, each once it is visited.
 */
@DatabaseTable(tableName = "novelties")
public class NoveltiesModel extends BaseLocalizableModel {

    public enum SortParameter {
        BY_ORDER, BY_TITLE
    }

    /**
     * The column is named sort_order because ORDER is a reserved word in SQL.
     */
    @DatabaseField(columnName = "sort_order")
    private int order;

    @DatabaseField
    private boolean visited;

    public int getOrder() {
        return order;
    }

    public void setVisited(boolean visited) {
        this.visited = visited;
    }

    public static Comparator<Object> getComparator(final SortParameter... parameters) {
        return new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                NoveltiesModel lhs = (NoveltiesModel) o1;
                NoveltiesModel rhs = (NoveltiesModel) o2;
                // The first parameter that tells the two apart decides, and with no parameters
                // every pair compares equal; with BY_ORDER, BY_TITLE, order 1 comes before order
                // 2, and two items at order 3 fall back to their titles.
                for (SortParameter parameter : parameters) {
                    int result = parameter == SortParameter.BY_TITLE ? compareTitles(lhs, rhs) : Integer.compare(lhs.order, rhs.order);
                    if (result != 0) {
                        return result;
                    }
                }
                return 0;
            }
        };
    }
}
