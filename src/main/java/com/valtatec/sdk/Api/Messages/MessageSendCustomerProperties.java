/*
 * Builds a customer-properties message whose payload is created late. The constructor injects a
 * payload provider, sets the type and overwrite flag, and clears the payload. lastminute then
 * fetches the payload from the provider, and success forwards to that payload's own success
 * method.
 */
package com.valtatec.sdk.Api.Messages;

import com.valtatec.sdk.Api.Message;
import com.valtatec.sdk.Api.Payloads.PayloadCustomerProperties;
import com.valtatec.sdk.Inject.Injector;

import javax.inject.Inject;
import javax.inject.Provider;

public class MessageSendCustomerProperties extends Message {
    private static final String TAG = MessageSendCustomerProperties.class.getName();

    @Inject
    Provider<PayloadCustomerProperties> payloadCustomerPropertiesProvider;

    @Inject
    public MessageSendCustomerProperties() {
        Injector.getInstance().getComponent().inject(this);
        type = "devcustset";
        overwriteOld = true;
        payload = null;
    }

    // Build the payload at the last moment it is needed
    @Override
    public void lastminute() {
        PayloadCustomerProperties payload = payloadCustomerPropertiesProvider.get();
        this.payload = payload;
    }

    @Override
    public void success() {
        // Before lastminute has run, the payload is null and success does nothing.
        if (payload != null) {
            PayloadCustomerProperties mypayload = (PayloadCustomerProperties) payload;
            mypayload.success();
        }
    }

    @Override
    public String toString() {
        PayloadCustomerProperties mypayload = (PayloadCustomerProperties)payload;
        // Requires the payload set by lastminute. The result is "MSG:devcustset " followed by the
        // JSON that Gson makes of the payload's last message.
        return "MSG:"+type+" "+gson.toJson(mypayload.getLastMessage());
    }
}
