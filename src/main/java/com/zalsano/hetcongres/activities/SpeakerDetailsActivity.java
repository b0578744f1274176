package com.zalsano.hetcongres.activities;

import com.zalsano.hetcongres.models.mainmodels.SpeakerModel;

/**
 * The details of a speaker: its title and text, named by the "id" extra.
 */
public class SpeakerDetailsActivity extends DetailsActivity {

    public SpeakerDetailsActivity() {
        super(4, SpeakerModel.class);
    }
}
