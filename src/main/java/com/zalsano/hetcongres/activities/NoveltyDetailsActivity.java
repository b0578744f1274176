package com.zalsano.hetcongres.activities;

import com.zalsano.hetcongres.models.mainmodels.NoveltiesModel;

/**
 * The details of a novelty: its title and text, named by the "id" extra.
 */
public class NoveltyDetailsActivity extends DetailsActivity {

    public NoveltyDetailsActivity() {
        super(13, NoveltiesModel.class);
    }
}
