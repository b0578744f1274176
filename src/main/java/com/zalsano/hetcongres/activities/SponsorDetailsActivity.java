package com.zalsano.hetcongres.activities;

import com.zalsano.hetcongres.models.mainmodels.SponsorModel;

/**
 * The details of a sponsor: its title and text, named by the "id" extra.
 */
public class SponsorDetailsActivity extends DetailsActivity {

    public SponsorDetailsActivity() {
        super(6, SponsorModel.class);
    }
}
