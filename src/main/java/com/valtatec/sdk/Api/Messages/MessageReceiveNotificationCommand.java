/*
 * Turns a notification command payload into an action. An ActionNotification is obtained from the
 * provider, given the payload text and passed to the ActionManager for activation. Any exception
 * is printed and swallowed.
 */
package com.valtatec.sdk.Api.Messages;

import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Beacons.LocationManager;
import com.valtatec.sdk.Campaigns.Actions.ActionManager;
import com.valtatec.sdk.Campaigns.Actions.ActionNotification;
import com.valtatec.sdk.Inject.Injector;

import javax.inject.Inject;
import javax.inject.Provider;

public class MessageReceiveNotificationCommand implements MessageReceive {

    private static final String TAG = MessageReceiveNotificationCommand.class.getName();

    @Inject
    Logger log;

    @Inject
    LocationManager regionInfo;

    @Inject
    Provider<ActionNotification> actionNotificationProvider;

    @Inject
    ActionManager actionManager;

    @Inject
    public MessageReceiveNotificationCommand() {
        Injector.getInstance().getComponent().inject(this);
    }

    @Override
    public void handle(String payload) {

        try {
            // The provider is queried on each message, so the ActionNotification is obtained at
            // handling time rather than at injection.
            ActionNotification actionNotification = actionNotificationProvider.get().withPayload(payload);
            actionManager.activateAction(actionNotification);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
