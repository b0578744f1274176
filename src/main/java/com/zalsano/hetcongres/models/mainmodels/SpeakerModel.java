/*
 * Maps speakers to the speakers table with no columns beyond its base class, and makes them
 * Comparable through compareTitles, so speaker lists can be sorted directly.
 */
package com.zalsano.hetcongres.models.mainmodels;

import com.j256.ormlite.table.DatabaseTable;
import com.zalsano.hetcongres.models.BaseLocalizableModel;

/**
 * A speaker; speakers sort by name (their title).
 */
@DatabaseTable(tableName = "speakers")
public class SpeakerModel extends BaseLocalizableModel implements Comparable<SpeakerModel> {

    @Override
    public int compareTo(SpeakerModel another) {
        return compareTitles(this, another);
    }
}
