/*
 * Makes MessageSendBeaconLocation objects for Dagger: get() calls the constructor and runs the
 * stored members injector on the result, setting both the subclass and Message copies of its queue
 * and Gson fields, plus its context provider.
 */
package com.valtatec.sdk.Api.Messages;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MessageSendBeaconLocation_Factory implements Factory<MessageSendBeaconLocation> {
  private final MembersInjector<MessageSendBeaconLocation> messageSendBeaconLocationMembersInjector;

  public MessageSendBeaconLocation_Factory(
      MembersInjector<MessageSendBeaconLocation> messageSendBeaconLocationMembersInjector) {
    assert messageSendBeaconLocationMembersInjector != null;
    this.messageSendBeaconLocationMembersInjector = messageSendBeaconLocationMembersInjector;
  }

  @Override
  public MessageSendBeaconLocation get() {
    // The returned message has no payload until with() is called on it.
    return MembersInjectors.injectMembers(
        messageSendBeaconLocationMembersInjector, new MessageSendBeaconLocation());
  }

  public static Factory<MessageSendBeaconLocation> create(
      MembersInjector<MessageSendBeaconLocation> messageSendBeaconLocationMembersInjector) {
    return new MessageSendBeaconLocation_Factory(messageSendBeaconLocationMembersInjector);
  }
}
