/*
 * Registers trigger definitions sent by the server: the payload text is parsed as a JSON array and
 * handed to the injected Triggers. An object payload, or any other text that is not an array,
 * fails parsing. That failure, like any other exception, is printed and swallowed.
 */
package com.valtatec.sdk.Api.Messages;

import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Campaigns.Triggers;
import com.valtatec.sdk.Inject.Injector;

import javax.inject.Inject;

import org.json.JSONArray;

public class MessageReceiveOfflineTriggerDefinitions implements MessageReceive {

    private static final String TAG = MessageReceiveOfflineTriggerDefinitions.class.getName();

    @Inject
    Logger log;

    @Inject
    Triggers triggers;

    @Inject
    public MessageReceiveOfflineTriggerDefinitions() {
        Injector.getInstance().getComponent().inject(this);
    }

    @Override
    public void handle(String payload) {

        try {
            JSONArray newTriggers = new JSONArray(payload);
            triggers.registerTriggersFromServer(newTriggers);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
