/*
 * A message of type "perminfo", marked to overwrite older ones, whose payload comes from an
 * injected PayloadPermInfo provider during construction.
 */
package com.valtatec.sdk.Api.Messages;

import com.valtatec.sdk.Api.Message;
import com.valtatec.sdk.Api.Payloads.PayloadPermInfo;
import com.valtatec.sdk.Inject.Injector;

import javax.inject.Inject;
import javax.inject.Provider;

public class MessageSendPermInfo extends Message {

    private static final String TAG = MessageSendPermInfo.class.getName();

    @Inject
    Provider<PayloadPermInfo> payloadPermInfoProvider;

    @Inject
    public MessageSendPermInfo() {
        // Must run before the provider is used two lines below; without it payloadPermInfoProvider
        // is null and get() throws.
        Injector.getInstance().getComponent().inject(this);
        this.type = "perminfo";
        overwriteOld = true;
        PayloadPermInfo payload = payloadPermInfoProvider.get();
        this.payload = payload;
    }

}
