/*
 * Keeps one networking user as a row of the users table, holding the name parts, full name,
 * position, company, image id and hidden flag, and builds a display name from them. getCurrentName
 * chooses between the stored full name and a name built from the parts. The comparator orders
 * users, ignoring case, by that built name with the insertion included.
 */
package com.zalsano.hetcongres.models.mainmodels;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalsano.hetcongres.models.BaseLocalizableModel;

import java.util.Comparator;

/**
 * A networking user (participant); a hidden one is left out of lists and searches.
 */
@DatabaseTable(tableName = "users")
public class MMUserModel extends BaseLocalizableModel {

    public enum SortParameter {
        BY_CURRENT_NAME
    }

    @DatabaseField(columnName = "first_name")
    private String firstName;

    @DatabaseField(columnName = "last_name")
    private String lastName;

    @DatabaseField(columnName = "name_insertion")
    private String nameInsertion;

    @DatabaseField(columnName = "full_name")
    private String fullName;

    @DatabaseField
    private String position;

    @DatabaseField
    private String company;

    @DatabaseField(columnName = "image")
    private int imageId;

    @DatabaseField
    private boolean hidden;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNameInsertion() {
        return nameInsertion;
    }

    public int getImageId() {
        return imageId;
    }

    /**
     * The full name without a last name; else "first [insertion] last", the insertion only when
     * asked for.
     */
    public String getCurrentName(boolean withInsertion) {
        // An empty or null last name returns fullName as it is, which can itself be null.
        if (TextUtils.isEmpty(lastName)) {
            return fullName;
        }
        // A null or empty first name starts the builder empty, so the result begins with a space
        // that the final trim removes.
        StringBuilder name = new StringBuilder(TextUtils.isEmpty(firstName) ? "" : firstName);
        if (withInsertion && !TextUtils.isEmpty(nameInsertion)) {
            name.append(' ').append(nameInsertion);
        }
        // For example, "Jan", "van", "Dijk" gives "Jan van Dijk" with the insertion and "Jan Dijk"
        // without it; with no first name the result is "Dijk".
        return name.append(' ').append(lastName).toString().trim();
    }

    public String getPosition() {
        return position;
    }

    public String getCompany() {
        return company;
    }

    public boolean isHidden() {
        return hidden;
    }

    public static Comparator<Object> getComparator(SortParameter parameter) {
        return new Comparator<Object>() {
            @Override
            public int compare(Object lhs, Object rhs) {
                // String.valueOf turns a null name into the text "null", so a user with neither
                // last name nor full name sorts as that word instead of throwing.
                return String.valueOf(((MMUserModel) lhs).getCurrentName(true))
                        .compareToIgnoreCase(String.valueOf(((MMUserModel) rhs).getCurrentName(true)));
            }
        };
    }
}
