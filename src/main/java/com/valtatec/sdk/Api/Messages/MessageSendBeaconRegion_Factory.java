/*
 * Supplies MessageSendBeaconRegion instances to the dependency graph. Each get call takes a region
 * and an in/out value from their providers and constructs a new message with them. It then runs
 * the members injector on that message before returning it.
 */
package com.valtatec.sdk.Api.Messages;

import com.valtatec.sdk.Beacons.Element.RegionDef;
import com.valtatec.sdk.Beacons.InOut;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MessageSendBeaconRegion_Factory implements Factory<MessageSendBeaconRegion> {
  private final MembersInjector<MessageSendBeaconRegion> messageSendBeaconRegionMembersInjector;
  private final Provider<RegionDef> regionProvider;
  private final Provider<InOut> ioProvider;

  public MessageSendBeaconRegion_Factory(
      MembersInjector<MessageSendBeaconRegion> messageSendBeaconRegionMembersInjector,
      Provider<RegionDef> regionProvider,
      Provider<InOut> ioProvider) {
    // These checks run only when the JVM has assertions enabled. Otherwise a null argument is
    // stored and fails later, at its first use in get.
    assert messageSendBeaconRegionMembersInjector != null;
    this.messageSendBeaconRegionMembersInjector = messageSendBeaconRegionMembersInjector;
    assert regionProvider != null;
    this.regionProvider = regionProvider;
    assert ioProvider != null;
    this.ioProvider = ioProvider;
  }

  @Override
  public MessageSendBeaconRegion get() {
    // Injection runs after the constructor has finished, so the providers' values replace whatever
    // the constructor's own inject call set. The payload the constructor built is left as it is.
    return MembersInjectors.injectMembers(
        messageSendBeaconRegionMembersInjector,
        new MessageSendBeaconRegion(regionProvider.get(), ioProvider.get()));
  }

  public static Factory<MessageSendBeaconRegion> create(
      MembersInjector<MessageSendBeaconRegion> messageSendBeaconRegionMembersInjector,
      Provider<RegionDef> regionProvider,
      Provider<InOut> ioProvider) {
    return new MessageSendBeaconRegion_Factory(
        messageSendBeaconRegionMembersInjector, regionProvider, ioProvider);
  }
}
