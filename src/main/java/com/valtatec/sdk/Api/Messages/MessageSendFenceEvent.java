/*
 * Builds a fence-event message in two steps. The constructor injects dependencies and sets the
 * type and overwrite flag. with then fills a new fence-event payload with the fence id as text,
 * the in/out value, and a context fetched from the provider at that call.
 */
package com.valtatec.sdk.Api.Messages;

import com.google.gson.Gson;
import com.valtatec.sdk.Api.Message;
import com.valtatec.sdk.Api.MessageQueue;
import com.valtatec.sdk.Api.Payloads.PayloadContext;
import com.valtatec.sdk.Api.Payloads.PayloadFenceEvent;
import com.valtatec.sdk.Beacons.InOut;
import com.valtatec.sdk.Inject.Injector;

import javax.inject.Inject;
import javax.inject.Provider;

public class MessageSendFenceEvent extends Message {
    private static final String TAG = MessageSendFenceEvent.class.getName();
    @Inject
    public transient Provider<PayloadContext> payloadContextProvider;

    /**
     * These transient fields hide the same-named fields inherited from Message. Assignments
     * through this type reach only these copies.
     */
    @Inject
    public transient MessageQueue messageQueue;
    @Inject
    public transient Gson gson;


    @Inject
    public MessageSendFenceEvent() {
        Injector.getInstance().getComponent().inject(this);
        type = "evfence";
        overwriteOld = false;
    }

    public MessageSendFenceEvent with(Long fenceId, InOut io) {
        PayloadFenceEvent payload = new PayloadFenceEvent();
        // A fence id of 7 becomes "7", and a null id becomes "null". io must be non-null, since
        // its toString is called.
        payload.id = String.valueOf(fenceId);
        payload.io = io.toString();
        payload.payloadContext = payloadContextProvider.get();
        this.payload = payload;
        return this;
    }


}
