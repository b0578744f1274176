/*
 * Supplies MessageSendFenceEvent instances. get builds a message with the no-argument constructor,
 * passes it through the members injector and returns it. Each call yields a new message that gets
 * its payload only when with is called.
 */
package com.valtatec.sdk.Api.Messages;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MessageSendFenceEvent_Factory implements Factory<MessageSendFenceEvent> {
  private final MembersInjector<MessageSendFenceEvent> messageSendFenceEventMembersInjector;

  public MessageSendFenceEvent_Factory(
      MembersInjector<MessageSendFenceEvent> messageSendFenceEventMembersInjector) {
    // Enforced only when the JVM runs with assertions on.
    assert messageSendFenceEventMembersInjector != null;
    this.messageSendFenceEventMembersInjector = messageSendFenceEventMembersInjector;
  }

  @Override
  public MessageSendFenceEvent get() {
    return MembersInjectors.injectMembers(
        messageSendFenceEventMembersInjector, new MessageSendFenceEvent());
  }

  public static Factory<MessageSendFenceEvent> create(
      MembersInjector<MessageSendFenceEvent> messageSendFenceEventMembersInjector) {
    return new MessageSendFenceEvent_Factory(messageSendFenceEventMembersInjector);
  }
}
