/*
 * Builds a custom-event message in two steps. The constructor injects dependencies and sets the
 * type and overwrite flag, but no payload. with then builds a new custom-event payload from an id,
 * an event type, extra text and a context taken from the provider.
 */
package com.valtatec.sdk.Api.Messages;

import com.google.gson.Gson;
import com.valtatec.sdk.Api.Message;
import com.valtatec.sdk.Api.MessageQueue;
import com.valtatec.sdk.Api.Payloads.PayloadContext;
import com.valtatec.sdk.Api.Payloads.PayloadCustomEvent;
import com.valtatec.sdk.Custom.EventType;
import com.valtatec.sdk.Inject.Injector;

import javax.inject.Inject;
import javax.inject.Provider;

public class MessageSendCustomEvent extends Message {
    private static final String TAG = MessageSendCustomEvent.class.getName();

    @Inject
    public transient MessageQueue messageQueue;
    @Inject
    public transient Provider<PayloadContext> payloadContextProvider;
    @Inject
    public transient Gson gson;

    @Inject
    public MessageSendCustomEvent() {
        Injector.getInstance().getComponent().inject(this);
        type = "evcustom";
        overwriteOld = false;
    }

    public MessageSendCustomEvent with(Long eventId, EventType io, String extra) {
        PayloadCustomEvent payload = new PayloadCustomEvent();
        // A Long id of 42 becomes "42". A null id becomes the text "null", because
        // String.valueOf(Object) is the overload chosen. io must be non-null, since its toString
        // is called.
        payload.id = String.valueOf(eventId);
        payload.io = io.toString();
        payload.extra = extra;
        payload.payloadContext = payloadContextProvider.get();
        this.payload = payload;
        return this;
    }
}
