/*
 * Passes a region definition payload unchanged to the injected MonitoredRegions, which does the
 * parsing. Any exception from it is printed and swallowed, so the dispatcher never sees one. The
 * constructor's own call into the injection component fills the fields.
 */
package com.valtatec.sdk.Api.Messages;

import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Beacons.MonitoredRegions;
import com.valtatec.sdk.Inject.Injector;

import javax.inject.Inject;

public class MessageReceiveRegionDefinitions implements MessageReceive {

    private static final String TAG = MessageReceiveRegionDefinitions.class.getName();

    @Inject
    Logger log;

    @Inject
    MonitoredRegions regionDefinitions;

    @Inject
    public MessageReceiveRegionDefinitions() {
        Injector.getInstance().getComponent().inject(this);
    }

    @Override
    public void handle(String payload) {

        try {
            regionDefinitions.defineNewRegions(payload);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
