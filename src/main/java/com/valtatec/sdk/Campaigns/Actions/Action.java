package com.valtatec.sdk.Campaigns.Actions;

/**
 * A campaign action: fire() presents it, doView() opens its view when the user responds.
 */
public interface Action {
    void fire();

    void doView();

    Integer getId();
}
