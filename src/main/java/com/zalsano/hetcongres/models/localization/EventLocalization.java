package com.zalsano.hetcongres.models.localization;

import com.j256.ormlite.table.DatabaseTable;
import com.zalsano.hetcongres.models.BaseLocalization;

/**
 * An event's title and description in one language.
 */
@DatabaseTable(tableName = "event_localizations")
public class EventLocalization extends BaseLocalization {
}
