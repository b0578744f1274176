/*
 * Builds a device-status message, fetching its payload from the injected provider as soon as the
 * shared component has filled the fields.
 */
package com.valtatec.sdk.Api.Messages;

import com.valtatec.sdk.Api.Message;
import com.valtatec.sdk.Api.Payloads.PayloadDevStatus;
import com.valtatec.sdk.Inject.Injector;

import javax.inject.Inject;
import javax.inject.Provider;

public class MessageSendDevStatus extends Message {
    private static final String TAG = MessageSendDevStatus.class.getName();

    @Inject
    Provider<PayloadDevStatus> payloadDevStatusProvider;

    @Inject
    public MessageSendDevStatus() {
        Injector.getInstance().getComponent().inject(this);
        type = "stdevice";
        overwriteOld = true;
        // This must stay after the inject call, which is what sets the provider.
        payload = payloadDevStatusProvider.get();
    }
}
