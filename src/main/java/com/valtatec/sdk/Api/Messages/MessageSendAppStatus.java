/*
 * Outgoing message of type stapp that sets no payload at construction and fills it in lastminute()
 * from the injected PayloadAppStatus provider.
 */
package com.valtatec.sdk.Api.Messages;

import com.valtatec.sdk.Api.Message;
import com.valtatec.sdk.Api.Payloads.PayloadAppStatus;
import com.valtatec.sdk.Inject.Injector;

import javax.inject.Inject;
import javax.inject.Provider;

public class MessageSendAppStatus extends Message {

	private static final String TAG = MessageSendAppStatus.class.getName();

	@Inject
	Provider<PayloadAppStatus> payloadAppStatusProvider;

	@Inject
	public MessageSendAppStatus() {
		Injector.getInstance().getComponent().inject(this);
		type = "stapp";
		overwriteOld = true;
	}

	@Override
	public void lastminute() {
		PayloadAppStatus payload = payloadAppStatusProvider.get();
		this.payload = payload;
	}
}
