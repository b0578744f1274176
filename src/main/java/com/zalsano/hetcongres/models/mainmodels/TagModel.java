/*
 * Stores a tag's position in the tags table and carries a checked flag for the screen showing it.
 * It builds a comparator that chains position and title in the order the caller gives.
 */
package com.zalsano.hetcongres.models.mainmodels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalsano.hetcongres.models.BaseLocalizableModel;

import java.util.Comparator;

/**
 * A tag items can carry (see TagsRelations); "checked" is the screen's selection, not stored.
 */
@DatabaseTable(tableName = "tags")
public class TagModel extends BaseLocalizableModel {

    public enum SortParameter {
        BY_ORDER, BY_TITLE
    }

    /**
     * The columns a tags cursor gives.
     */
    public static final String[] TAGS_COLUMNS = {"_id", "title"};

    @DatabaseField(columnName = "sort_order")
    private int order;

    /**
     * There is no DatabaseField here, so ORMLite neither stores nor loads this flag; every tag
     * read from the table starts unchecked.
     */
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public static Comparator<Object> getComparator(final SortParameter... parameters) {
        return new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                TagModel lhs = (TagModel) o1;
                TagModel rhs = (TagModel) o2;
                // The first parameter that separates the two tags decides the result, and no
                // parameters makes all tags equal; BY_TITLE alone ignores order entirely.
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
