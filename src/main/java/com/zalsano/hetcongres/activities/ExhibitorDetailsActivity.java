package com.zalsano.hetcongres.activities;

import com.zalsano.hetcongres.models.mainmodels.ExhibitorModel;

/**
 * The details of a exhibitor: its title and text, named by the "id" extra.
 */
public class ExhibitorDetailsActivity extends DetailsActivity {

    public ExhibitorDetailsActivity() {
        super(2, ExhibitorModel.class);
    }
}
