/*
 * Applies an incoming settings payload to the injected Settings object, then saves it to disk.
 */
package com.valtatec.sdk.Api.Messages;

import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Base.Settings;
import com.valtatec.sdk.Inject.Injector;

import javax.inject.Inject;

public class MessageReceiveSettings implements MessageReceive {

    private static final String TAG = MessageReceiveSettings.class.getName();

    @Inject
    Settings settings;

    @Inject
    Logger log;

    @Inject
    public MessageReceiveSettings() {
        Injector.getInstance().getComponent().inject(this);
    }

    @Override
    public void handle(String payload) {
        // Any exception from parsing or writing is printed and dropped, so handle() returns
        // normally either way; writeToDisk runs only if deserialize returned.
        try {
            settings.deserialize(payload);
            settings.writeToDisk();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
