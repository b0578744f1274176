/*
 * Outgoing message of type appinfo whose payload comes from an injected PayloadAppInfo provider
 * during construction.
 */
package com.valtatec.sdk.Api.Messages;

import com.valtatec.sdk.Api.Message;
import com.valtatec.sdk.Api.Payloads.PayloadAppInfo;
import com.valtatec.sdk.Inject.Injector;

import javax.inject.Inject;
import javax.inject.Provider;

public class MessageSendAppInfo extends Message {

	private static final String TAG = MessageSendAppInfo.class.getName();

	@Inject
	Provider<PayloadAppInfo> payloadAppInfoProvider;

	@Inject
	public MessageSendAppInfo() {
		Injector.getInstance().getComponent().inject(this);
		type = "appinfo";
		overwriteOld = true;

		// The provider must already be set by the inject call above, since a factory's member
		// injection runs only after the constructor returns.
		PayloadAppInfo payload = payloadAppInfoProvider.get();
		this.payload = payload;
	}
}
