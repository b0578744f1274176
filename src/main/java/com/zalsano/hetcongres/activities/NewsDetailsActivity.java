package com.zalsano.hetcongres.activities;

import com.zalsano.hetcongres.models.mainmodels.NewsModel;

/**
 * The details of a news item: its title and text, named by the "id" extra.
 */
public class NewsDetailsActivity extends DetailsActivity {

    public NewsDetailsActivity() {
        super(5, NewsModel.class);
    }
}
