package com.zalsano.hetcongres.activities;

import com.zalsano.hetcongres.models.mainmodels.FacilityModel;

/**
 * The details of a facility: its title and text, named by the "id" extra.
 */
public class FacilityDetailsActivity extends DetailsActivity {

    public FacilityDetailsActivity() {
        super(29, FacilityModel.class);
    }
}
