package com.zalsano.hetcongres.activities;

import com.zalsano.hetcongres.models.mainmodels.TouristInfoModel;

/**
 * The details of a tourist information item: its title and text, named by the "id" extra.
 */
public class TouristInfoDetailsActivity extends DetailsActivity {

    public TouristInfoDetailsActivity() {
        super(15, TouristInfoModel.class);
    }
}
