/*
 * A message of type "stgps", marked to overwrite older ones, whose payload wraps the GPS manager's
 * last fix as read during construction.
 */
package com.valtatec.sdk.Api.Messages;

import com.valtatec.sdk.Api.Message;
import com.valtatec.sdk.Api.Payloads.PayloadGpsStatus;
import com.valtatec.sdk.Gps.GpsManager;
import com.valtatec.sdk.Inject.Injector;

import javax.inject.Inject;

public class MessageSendGpsStatus extends Message {

    private static final String TAG = MessageSendGpsStatus.class.getName();

    @Inject
    GpsManager gpsManager;

    @Inject
    public MessageSendGpsStatus() {
        // Must come first, because it sets gpsManager, which the payload line reads; without it
        // gpsManager would still be null there.
        Injector.getInstance().getComponent().inject(this);
        this.type = "stgps";
        overwriteOld = true;
        payload = new PayloadGpsStatus(gpsManager.getLastFix());
    }
}
