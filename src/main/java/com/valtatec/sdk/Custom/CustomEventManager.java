/*
 * Sends app-local custom events: sendCustomEvent logs the event, packs its id, type and extra text
 * into an intent with a fixed action, and broadcasts it through LocalBroadcastManager, so only
 * receivers registered in the same app process get it. The constructor pulls the logger and
 * context from the global Injector.
 */
package com.valtatec.sdk.Custom;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.valtatec.sdk.Base.Cos;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Inject.Injector;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CustomEventManager {

    private static final String TAG = CustomEventManager.class.getName();

    @Inject
    Logger log;

    @Inject
    Cos cos;

    @Inject
    Context appContext;

    @Inject
    public CustomEventManager() {
        Injector.getInstance().getComponent().inject(this);
    }

    public void sendCustomEvent(long eventId, EventType eventType, String extra) {
        log.w(TAG, "Sending custom event:"+eventId+" type:"+eventType.toString()+" extra:"+extra);
        Intent intent = new Intent("com.valtatec.sdk.event.customevent");
        intent.putExtra("eventid", eventId);
        // The intent carries the enum constant name, such as ONESHOT, while the log line above
        // uses toString, which gives the short code io.
        intent.putExtra("eventtype", eventType.name());
        intent.putExtra("extra", extra);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }
}
