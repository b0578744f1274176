/*
 * Fills the two injected fields of a MessageReceiveRegionDefinitions, log and regionDefinitions,
 * from providers passed to the constructor or create(). injectMembers() sets both on an existing
 * object after a null check, calling get() on each provider every time. The static injectLog and
 * injectRegionDefinitions each set one field from a provider passed in.
 */
package com.valtatec.sdk.Api.Messages;

import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Beacons.MonitoredRegions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageReceiveRegionDefinitions_MembersInjector
    implements MembersInjector<MessageReceiveRegionDefinitions> {
  private final Provider<Logger> logProvider;

  private final Provider<MonitoredRegions> regionDefinitionsProvider;

  public MessageReceiveRegionDefinitions_MembersInjector(
      Provider<Logger> logProvider, Provider<MonitoredRegions> regionDefinitionsProvider) {
    assert logProvider != null;
    this.logProvider = logProvider;
    assert regionDefinitionsProvider != null;
    this.regionDefinitionsProvider = regionDefinitionsProvider;
  }

  public static MembersInjector<MessageReceiveRegionDefinitions> create(
      Provider<Logger> logProvider, Provider<MonitoredRegions> regionDefinitionsProvider) {
    return new MessageReceiveRegionDefinitions_MembersInjector(
        logProvider, regionDefinitionsProvider);
  }

  @Override
  public void injectMembers(MessageReceiveRegionDefinitions instance) {
    // Rejecting null first means neither provider is asked for a value when there is no object to
    // receive it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.log = logProvider.get();
    instance.regionDefinitions = regionDefinitionsProvider.get();
  }

  /**
   * There is no null check here, so a null instance throws only at the assignment, after
   * logProvider.get() has already run.
   */
  public static void injectLog(
      MessageReceiveRegionDefinitions instance, Provider<Logger> logProvider) {
    instance.log = logProvider.get();
  }

  public static void injectRegionDefinitions(
      MessageReceiveRegionDefinitions instance,
      Provider<MonitoredRegions> regionDefinitionsProvider) {
    instance.regionDefinitions = regionDefinitionsProvider.get();
  }
}
