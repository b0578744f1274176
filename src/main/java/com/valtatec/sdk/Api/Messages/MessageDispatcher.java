/*
 * Routes each incoming JSON message to a receiver class chosen by its "type" string and passes the
 * message's payload on as text. dispatch looks the type up in the shared static classMap, creates
 * a new receiver by reflection for every message and calls its handle method. Any failure along
 * the way is logged and swallowed, so a bad message never propagates to the caller.
 */
package com.valtatec.sdk.Api.Messages;

import android.util.Log;

import com.valtatec.sdk.Base.Logger.Logger;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageDispatcher {

    /**
     * Maps type keys to receiver classes; every class listed needs a public no-argument
     * constructor because dispatch instantiates it with newInstance.
     */
    static Map<String, Class<? extends MessageReceive>> classMap;

    static {
        classMap = new HashMap<>();
        classMap.put("iregdef", MessageReceiveRegionDefinitions.class);
        classMap.put("fencedef", MessageReceiveGeofenceDefinitions.class);
        classMap.put("opmode", MessageReceiveSettings.class);
        classMap.put("custset", MessageReceiveCustomerProperties.class);
        classMap.put("trigdef", MessageReceiveOfflineTriggerDefinitions.class);
        classMap.put("donotify", MessageReceiveNotificationCommand.class);
    }

    static final String TAG = "MessageDispatcher";
    Logger log;

    @Inject
    public MessageDispatcher(Logger log) {
        this.log = log;
    }

    public void dispatch(JSONObject message) {

        try {
            String type = message.getString("type");
            JSONObject payloadObject = message.optJSONObject("payload");
            JSONArray payloadArray = message.optJSONArray("payload");

            // A missing payload is only logged and processing goes on; with both payloads null,
            // the handle call below throws and the outer catch logs it.
            if (payloadObject == null && payloadArray == null) {
                log.e(TAG, "No payload found in message " + message);
            }

            Class<? extends MessageReceive> clazz = classMap.get(type);

            if (clazz != null) {
                MessageReceive receiver = clazz.newInstance();
                log.i(TAG, "<-- MSG: " + type + " " + (payloadObject != null ? payloadObject.toString() : "") + (payloadArray != null ? payloadArray.toString() : ""));
                // An object payload takes precedence over an array, and whichever is present is
                // handed over as JSON text; an empty array, for example, arrives as "[]".
                receiver.handle(payloadObject == null ? payloadArray.toString() : payloadObject.toString());
            } else {
                Log.e(TAG, "Cant find handler for " + type + " (ignoring)");
            }
        } catch (Exception ex) {
            Log.e(TAG, "Cant dispatch message " + message.toString() + " ===>" + ex.getMessage());
        }

    }

    public JSONObject getLastMessage() {
        return null;
    }

}
