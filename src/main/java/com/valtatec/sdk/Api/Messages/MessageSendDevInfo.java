/*
 * Builds a device-info message whose payload is taken from an injected provider during
 * construction.
 */
package com.valtatec.sdk.Api.Messages;

import com.valtatec.sdk.Api.Message;
import com.valtatec.sdk.Api.Payloads.PayloadDevInfo;
import com.valtatec.sdk.Inject.Injector;

import javax.inject.Inject;
import javax.inject.Provider;

public class MessageSendDevInfo extends Message {
    private static final String TAG = MessageSendDevInfo.class.getName();

    @Inject
    Provider<PayloadDevInfo> payloadDevInfoProvider;

    @Inject
    public MessageSendDevInfo() {
        Injector.getInstance().getComponent().inject(this);
        type = "devinfo";
        overwriteOld = true;
        // This must follow the inject call above. Before that call the provider field is still
        // null.
        payload = payloadDevInfoProvider.get();
    }
}
