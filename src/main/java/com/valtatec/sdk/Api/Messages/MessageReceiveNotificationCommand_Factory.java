/*
 * Supplies MessageReceiveNotificationCommand instances. get constructs one with new, and its
 * constructor already injects itself through Injector. The stored members injector then assigns
 * its four fields again and returns the same instance.
 */
package com.valtatec.sdk.Api.Messages;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MessageReceiveNotificationCommand_Factory implements Factory<MessageReceiveNotificationCommand> {
  private final MembersInjector<MessageReceiveNotificationCommand> messageReceiveNotificationCommandMembersInjector;

  public MessageReceiveNotificationCommand_Factory(MembersInjector<MessageReceiveNotificationCommand> messageReceiveNotificationCommandMembersInjector) {  
    // Checked only when assertions are enabled; otherwise the value is stored unchecked.
    assert messageReceiveNotificationCommandMembersInjector != null;
    this.messageReceiveNotificationCommandMembersInjector = messageReceiveNotificationCommandMembersInjector;
  }

  @Override
  public MessageReceiveNotificationCommand get() {  
    return MembersInjectors.injectMembers(messageReceiveNotificationCommandMembersInjector, new MessageReceiveNotificationCommand());
  }

  public static Factory<MessageReceiveNotificationCommand> create(MembersInjector<MessageReceiveNotificationCommand> messageReceiveNotificationCommandMembersInjector) {  
    return new MessageReceiveNotificationCommand_Factory(messageReceiveNotificationCommandMembersInjector);
  }
}

;
