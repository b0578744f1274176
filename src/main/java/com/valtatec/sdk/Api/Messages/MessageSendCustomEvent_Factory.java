/*
 * Supplies MessageSendCustomEvent instances. get builds a message with the no-argument constructor
 * and runs the members injector on it. Each call yields a new message with no payload until its
 * with method is called.
 */
package com.valtatec.sdk.Api.Messages;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MessageSendCustomEvent_Factory implements Factory<MessageSendCustomEvent> {
  private final MembersInjector<MessageSendCustomEvent> messageSendCustomEventMembersInjector;

  public MessageSendCustomEvent_Factory(
      MembersInjector<MessageSendCustomEvent> messageSendCustomEventMembersInjector) {
    // Checked only when the JVM has assertions enabled.
    assert messageSendCustomEventMembersInjector != null;
    this.messageSendCustomEventMembersInjector = messageSendCustomEventMembersInjector;
  }

  @Override
  public MessageSendCustomEvent get() {
    return MembersInjectors.injectMembers(
        messageSendCustomEventMembersInjector, new MessageSendCustomEvent());
  }

  public static Factory<MessageSendCustomEvent> create(
      MembersInjector<MessageSendCustomEvent> messageSendCustomEventMembersInjector) {
    return new MessageSendCustomEvent_Factory(messageSendCustomEventMembersInjector);
  }
}
