/*
 * Produces MessageSendAppInfo objects: get() runs the constructor, which builds the appinfo
 * payload, then hands the object to the stored members injector.
 */
package com.valtatec.sdk.Api.Messages;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MessageSendAppInfo_Factory implements Factory<MessageSendAppInfo> {
  private final MembersInjector<MessageSendAppInfo> messageSendAppInfoMembersInjector;

  public MessageSendAppInfo_Factory(
      MembersInjector<MessageSendAppInfo> messageSendAppInfoMembersInjector) {
    assert messageSendAppInfoMembersInjector != null;
    this.messageSendAppInfoMembersInjector = messageSendAppInfoMembersInjector;
  }

  @Override
  public MessageSendAppInfo get() {
    // Because the payload is made inside the constructor, the provider this injector sets
    // afterwards does not change the returned object's payload.
    return MembersInjectors.injectMembers(
        messageSendAppInfoMembersInjector, new MessageSendAppInfo());
  }

  public static Factory<MessageSendAppInfo> create(
      MembersInjector<MessageSendAppInfo> messageSendAppInfoMembersInjector) {
    return new MessageSendAppInfo_Factory(messageSendAppInfoMembersInjector);
  }
}
