/*
 * Adapts GpsFix into a Payload, either empty through the injectable constructor or from an
 * existing fix through super(gpsFix).
 */
package com.valtatec.sdk.Api.Payloads;

import com.valtatec.sdk.Api.Payload;
import com.valtatec.sdk.Gps.GpsFix;

import javax.inject.Inject;

public class PayloadGpsStatus extends GpsFix implements Payload {

    @Inject
    public PayloadGpsStatus() {
        super();
    }

    public PayloadGpsStatus(GpsFix gpsFix) {
        super(gpsFix);
    }
}
