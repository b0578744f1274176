/*
 * Builds a message for a beacon region event. The constructor fills its dependencies through the
 * shared injector component, then copies the given region and in/out value into a new region-event
 * payload.
 */
package com.valtatec.sdk.Api.Messages;

import com.google.gson.Gson;
import com.valtatec.sdk.Api.Message;
import com.valtatec.sdk.Api.MessageQueue;
import com.valtatec.sdk.Api.Payloads.PayloadRegionEvent;
import com.valtatec.sdk.Beacons.Element.RegionDef;
import com.valtatec.sdk.Beacons.InOut;
import com.valtatec.sdk.Inject.Injector;

import javax.inject.Inject;

public class MessageSendBeaconRegion extends Message {
    private static final String TAG = MessageSendBeaconRegion.class.getName();


    /**
     * These transient fields hide the same-named fields inherited from Message. Assignments
     * through this type reach only these copies, so the inherited ones must be filled separately.
     */
    @Inject
    public transient Gson gson;
    @Inject
    public transient MessageQueue messageQueue;

    @Inject
    public MessageSendBeaconRegion(RegionDef region, InOut io) {
        Injector.getInstance().getComponent().inject(this);
        type = "evbreg";
        overwriteOld = false;

        PayloadRegionEvent payload = new PayloadRegionEvent();
        payload.copyFromRegion(region);
        payload.io = io.toString();
        this.payload = payload;
    }


}
