/*
 * Passes a geofence definition payload unchanged to the injected FenceDefinitions, which does the
 * parsing. Any exception from it is printed and swallowed, so the dispatcher never sees one. The
 * constructor's own call into the injection component fills the fields.
 */
package com.valtatec.sdk.Api.Messages;

import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Gps.FenceDefinitions;
import com.valtatec.sdk.Inject.Injector;

import javax.inject.Inject;

public class MessageReceiveGeofenceDefinitions implements MessageReceive {

    private static final String TAG = MessageReceiveGeofenceDefinitions.class.getName();

    @Inject
    Logger log;
    @Inject
    FenceDefinitions fenceDefinitions;

    @Inject
    public MessageReceiveGeofenceDefinitions() {
        Injector.getInstance().getComponent().inject(this);
    }

    @Override
    public void handle(String payload) {

        try {
            fenceDefinitions.defineNewFences(payload);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
