/*
 * Supplies MessageSendBeaconProximity objects for Dagger by constructing one and passing it to the
 * stored members injector. That injector sets the Message and subclass copies of the queue and
 * Gson fields and the context provider.
 */
package com.valtatec.sdk.Api.Messages;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MessageSendBeaconProximity_Factory
    implements Factory<MessageSendBeaconProximity> {
  private final MembersInjector<MessageSendBeaconProximity> messageSendBeaconProximityMembersInjector;

  public MessageSendBeaconProximity_Factory(
      MembersInjector<MessageSendBeaconProximity> messageSendBeaconProximityMembersInjector) {
    assert messageSendBeaconProximityMembersInjector != null;
    this.messageSendBeaconProximityMembersInjector = messageSendBeaconProximityMembersInjector;
  }

  @Override
  public MessageSendBeaconProximity get() {
    // The object comes back without a payload; with() must be called before it carries an event.
    return MembersInjectors.injectMembers(
        messageSendBeaconProximityMembersInjector, new MessageSendBeaconProximity());
  }

  public static Factory<MessageSendBeaconProximity> create(
      MembersInjector<MessageSendBeaconProximity> messageSendBeaconProximityMembersInjector) {
    return new MessageSendBeaconProximity_Factory(messageSendBeaconProximityMembersInjector);
  }
}
