/*
 * Outgoing message of type evbprx. The constructor sets only the type and overwriteOld. with()
 * builds a PayloadProximityEvent from a BeaconDef and a Proximity, records the InOut as text, adds
 * context from the injected provider, makes it this message's payload and returns this so calls
 * can be chained.
 */
package com.valtatec.sdk.Api.Messages;

import com.google.gson.Gson;
import com.valtatec.sdk.Api.Message;
import com.valtatec.sdk.Api.MessageQueue;
import com.valtatec.sdk.Api.Payloads.PayloadContext;
import com.valtatec.sdk.Api.Payloads.PayloadProximityEvent;
import com.valtatec.sdk.Beacons.Element.BeaconDef;
import com.valtatec.sdk.Beacons.InOut;
import com.valtatec.sdk.Beacons.Proximity;
import com.valtatec.sdk.Inject.Injector;

import javax.inject.Inject;
import javax.inject.Provider;

public class MessageSendBeaconProximity extends Message {

	private static final String TAG = MessageSendBeaconProximity.class.getName();

	@Inject
	transient public MessageQueue messageQueue;
	@Inject
	transient public Gson gson;

	@Inject
	transient public Provider<PayloadContext> payloadContextProvider;

	@Inject
	public MessageSendBeaconProximity() {
		Injector.getInstance().getComponent().inject(this);
		type = "evbprx";
		overwriteOld = false;
	}

	public MessageSendBeaconProximity with(BeaconDef beacon, Proximity proximity, InOut io) {

		PayloadProximityEvent payload = new PayloadProximityEvent();
		payload.copyFrom(beacon, proximity);
		// io must not be null because toString() is called on it; a later with() call replaces
		// this payload.
		payload.io = io.toString();
		payload.payloadContext = payloadContextProvider.get();

		this.payload = payload;

		return this;
	}

}
