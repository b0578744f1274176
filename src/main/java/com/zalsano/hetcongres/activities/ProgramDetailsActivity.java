package com.zalsano.hetcongres.activities;

import com.zalsano.hetcongres.models.mainmodels.ProgramModel;

/**
 * The details of a programme's session: its title and text, named by the "id" extra.
 */
public class ProgramDetailsActivity extends DetailsActivity {

    public ProgramDetailsActivity() {
        super(1, ProgramModel.class);
    }
}
