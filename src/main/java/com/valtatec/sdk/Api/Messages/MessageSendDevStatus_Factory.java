/*
 * Supplies MessageSendDevStatus instances. Each get constructs a new message, which builds its
 * device-status payload in the constructor. It then runs the members injector over the message
 * before handing it back.
 */
package com.valtatec.sdk.Api.Messages;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MessageSendDevStatus_Factory implements Factory<MessageSendDevStatus> {
  private final MembersInjector<MessageSendDevStatus> messageSendDevStatusMembersInjector;

  public MessageSendDevStatus_Factory(
      MembersInjector<MessageSendDevStatus> messageSendDevStatusMembersInjector) {
    // Checked only when assertions are enabled. Otherwise a null injector is stored and fails at
    // the first get.
    assert messageSendDevStatusMembersInjector != null;
    this.messageSendDevStatusMembersInjector = messageSendDevStatusMembersInjector;
  }

  @Override
  public MessageSendDevStatus get() {
    return MembersInjectors.injectMembers(
        messageSendDevStatusMembersInjector, new MessageSendDevStatus());
  }

  public static Factory<MessageSendDevStatus> create(
      MembersInjector<MessageSendDevStatus> messageSendDevStatusMembersInjector) {
    return new MessageSendDevStatus_Factory(messageSendDevStatusMembersInjector);
  }
}
