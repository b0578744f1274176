package com.zalsano.hetcongres.models.mainmodels;

import com.j256.ormlite.field.DatabaseField;
import com.zalsano.hetcongres.models.BaseDBModel;

/**
 * A networking message: its text and when it was written (ms).
 */
public abstract class MMBasemodel extends BaseDBModel {

    @DatabaseField
    protected long created;

    @DatabaseField
    protected String text;

    public Long getCreated() {
        return created;
    }

    public String getText() {
        return text;
    }
}
