/*
 * Outgoing message of type evbloc. The constructor sets no payload; with() builds a
 * PayloadLocationEvent from a MajorDef and an InOut, adds context from the injected provider,
 * makes it this message's payload and returns this for chaining.
 */
package com.valtatec.sdk.Api.Messages;

import com.google.gson.Gson;
import com.valtatec.sdk.Api.Message;
import com.valtatec.sdk.Api.MessageQueue;
import com.valtatec.sdk.Api.Payloads.PayloadContext;
import com.valtatec.sdk.Api.Payloads.PayloadLocationEvent;
import com.valtatec.sdk.Beacons.Element.MajorDef;
import com.valtatec.sdk.Beacons.InOut;
import com.valtatec.sdk.Inject.Injector;

import javax.inject.Inject;
import javax.inject.Provider;

public class MessageSendBeaconLocation extends Message {

	private static final String TAG = MessageSendBeaconLocation.class.getName();

	@Inject
	transient public MessageQueue messageQueue;
	@Inject
	transient public Gson gson;

	@Inject
	transient public Provider<PayloadContext> payloadContextProvider;

	@Inject
	public MessageSendBeaconLocation() {
		Injector.getInstance().getComponent().inject(this);
		type = "evbloc";
		overwriteOld = false;
	}

	public MessageSendBeaconLocation with(MajorDef major, InOut io) {

		PayloadLocationEvent payload = new PayloadLocationEvent();
		payload.copyFrom(major);
		// io must not be null, since toString() is called on it; calling with() again replaces the
		// earlier payload rather than adding to it.
		payload.io = io.toString();
		payload.payloadContext = payloadContextProvider.get();

		this.payload = payload;

		return this;
	}

}
