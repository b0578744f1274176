/*
 * Creates MessageSendAppStatus objects for Dagger: get() constructs one, then passes it to the
 * stored members injector, which sets its queue, Gson and PayloadAppStatus provider.
 */
package com.valtatec.sdk.Api.Messages;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MessageSendAppStatus_Factory implements Factory<MessageSendAppStatus> {
  private final MembersInjector<MessageSendAppStatus> messageSendAppStatusMembersInjector;

  public MessageSendAppStatus_Factory(
      MembersInjector<MessageSendAppStatus> messageSendAppStatusMembersInjector) {
    assert messageSendAppStatusMembersInjector != null;
    this.messageSendAppStatusMembersInjector = messageSendAppStatusMembersInjector;
  }

  @Override
  public MessageSendAppStatus get() {
    // The returned object gets no payload here; this class sets one only when lastminute() is
    // called on it.
    return MembersInjectors.injectMembers(
        messageSendAppStatusMembersInjector, new MessageSendAppStatus());
  }

  public static Factory<MessageSendAppStatus> create(
      MembersInjector<MessageSendAppStatus> messageSendAppStatusMembersInjector) {
    return new MessageSendAppStatus_Factory(messageSendAppStatusMembersInjector);
  }
}
