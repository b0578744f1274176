/*
 * Supplies MessageSendDevInfo instances. get builds a new message, whose constructor already
 * fetches a device-info payload, then applies the members injector to it. That step replaces the
 * injected fields but does not rebuild the payload.
 */
package com.valtatec.sdk.Api.Messages;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MessageSendDevInfo_Factory implements Factory<MessageSendDevInfo> {
  private final MembersInjector<MessageSendDevInfo> messageSendDevInfoMembersInjector;

  public MessageSendDevInfo_Factory(
      MembersInjector<MessageSendDevInfo> messageSendDevInfoMembersInjector) {
    assert messageSendDevInfoMembersInjector != null;
    this.messageSendDevInfoMembersInjector = messageSendDevInfoMembersInjector;
  }

  @Override
  public MessageSendDevInfo get() {
    return MembersInjectors.injectMembers(
        messageSendDevInfoMembersInjector, new MessageSendDevInfo());
  }

  public static Factory<MessageSendDevInfo> create(
      MembersInjector<MessageSendDevInfo> messageSendDevInfoMembersInjector) {
    return new MessageSendDevInfo_Factory(messageSendDevInfoMembersInjector);
  }
}
