package com.zalsano.hetcongres.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.BaseLocalizableModel;
import com.zalsano.hetcongres.utils.LFUtils;

/**
 * The details screens' base: the title and text of the module's row named by the id extra
 * ("id" unless a screen names another), under the "title" extra or else the module's title.
 */
public abstract class DetailsActivity extends BaseActivity {

    private final int actionType;
    private final Class<? extends BaseLocalizableModel> model;
    private final String idExtra;

    protected DetailsActivity(int actionType, Class<? extends BaseLocalizableModel> model, String idExtra) {
        this.actionType = actionType;
        this.model = model;
        this.idExtra = idExtra;
    }

    protected DetailsActivity(int actionType, Class<? extends BaseLocalizableModel> model) {
        this(actionType, model, "id");
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SQLiteDataHelper db = getHelperInternal(this);
        try {
            BaseLocalizableModel item = (BaseLocalizableModel) db.getRuntimeExceptionDao((Class) model)
                    .queryForId(getIntent().getIntExtra(idExtra, 0));
            String title = getIntent().getStringExtra("title");
            setTitle(TextUtils.isEmpty(title) ? LFUtils.getTitle(actionType, db) : title);
            ((TextView) findViewById(R.id.title)).setText(getItemTitle(item));
            ((TextView) findViewById(R.id.text)).setText(getItemText(item));
        } finally {
            releaseHelperInternal();
        }
    }

    protected String getItemTitle(BaseLocalizableModel item) {
        return item.getTitle();
    }

    protected String getItemText(BaseLocalizableModel item) {
        return item.getDescription();
    }

    @Override
    public int getContentViewId() {
        return R.layout.details_activity;
    }

    @Override
    public boolean isSomeDetailsActivity() {
        return true;
    }

    @Override
    public boolean isHidingActionBar() {
        return false;
    }

    @Override
    public int getTopImageHeightForAbAnimation() {
        return 0;
    }
}
