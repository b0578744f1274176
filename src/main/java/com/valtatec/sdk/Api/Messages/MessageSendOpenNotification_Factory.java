/*
 * Supplies MessageSendOpenNotification instances: each get() constructs a new one, then applies
 * the stored members injector to it and returns that same object.
 */
package com.valtatec.sdk.Api.Messages;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MessageSendOpenNotification_Factory implements Factory<MessageSendOpenNotification> {
  private final MembersInjector<MessageSendOpenNotification> messageSendOpenNotificationMembersInjector;

  public MessageSendOpenNotification_Factory(MembersInjector<MessageSendOpenNotification> messageSendOpenNotificationMembersInjector) {  
    assert messageSendOpenNotificationMembersInjector != null;
    this.messageSendOpenNotificationMembersInjector = messageSendOpenNotificationMembersInjector;
  }

  @Override
  public MessageSendOpenNotification get() {  
    // The constructor already injects itself through Injector; the members injector then sets the
    // fields again, but it does not build a payload, so with() must still be called.
    return MembersInjectors.injectMembers(messageSendOpenNotificationMembersInjector, new MessageSendOpenNotification());
  }

  public static Factory<MessageSendOpenNotification> create(MembersInjector<MessageSendOpenNotification> messageSendOpenNotificationMembersInjector) {    
    return new MessageSendOpenNotification_Factory(messageSendOpenNotificationMembersInjector);
  }
}
