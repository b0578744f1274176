/*
 * A message of type "evnot", not marked to overwrite older ones, whose payload is filled by with()
 * from a notification id, a variant id and a fresh PayloadContext. The class declares its own
 * injected messageQueue and gson fields, which hide the ones inherited from Message.
 */
package com.valtatec.sdk.Api.Messages;

import com.google.gson.Gson;
import com.valtatec.sdk.Api.Message;
import com.valtatec.sdk.Api.MessageQueue;
import com.valtatec.sdk.Api.Payloads.PayloadContext;
import com.valtatec.sdk.Api.Payloads.PayloadOpenNotification;
import com.valtatec.sdk.Inject.Injector;

import javax.inject.Inject;
import javax.inject.Provider;

public class MessageSendOpenNotification extends Message {

    private static final String TAG = MessageSendOpenNotification.class.getName();
    /**
     * transient keeps these fields out of Java serialization and out of Gson's default output.
     */
    @Inject
    public transient Provider<PayloadContext> payloadContextProvider;
    @Inject
    public transient MessageQueue messageQueue;
    @Inject
    public transient Gson gson;

    @Inject()
    public MessageSendOpenNotification() {
        Injector.getInstance().getComponent().inject(this);
        this.type = "evnot";
        this.overwriteOld = false;
    }

    /**
     * Note the mapping: variantId goes to payload.id and notificationId to payload.ref. The
     * context is fetched at the time of this call, not at construction.
     */
    public MessageSendOpenNotification with(String notificationId, String variantId) {

        PayloadOpenNotification payload = new PayloadOpenNotification();
        payload.id = variantId;
        payload.ref = notificationId;
        payload.payloadContext = payloadContextProvider.get();

        this.payload = payload;
        return this;
    }

}
