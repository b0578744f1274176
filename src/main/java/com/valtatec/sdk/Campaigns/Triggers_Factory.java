/*
 * Dagger factory for Triggers. Each get() constructs a new instance from a provided Context, and
 * the constructor itself injects through the global Injector. get() then runs the members
 * injector, so log, cos and deviceInfo end up assigned twice, the second time from this factory's
 * providers.
 */
package com.valtatec.sdk.Campaigns;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class Triggers_Factory implements Factory<Triggers> {
  private final MembersInjector<Triggers> triggersMembersInjector;
  private final Provider<Context> contextProvider;

  public Triggers_Factory(
      MembersInjector<Triggers> triggersMembersInjector, Provider<Context> contextProvider) {
    assert triggersMembersInjector != null;
    this.triggersMembersInjector = triggersMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Triggers get() {
    // The constructor's own injection runs first, so the fields hold the provider values only
    // after this call returns.
    return MembersInjectors.injectMembers(
        triggersMembersInjector, new Triggers(contextProvider.get()));
  }

  public static Factory<Triggers> create(
      MembersInjector<Triggers> triggersMembersInjector, Provider<Context> contextProvider) {
    return new Triggers_Factory(triggersMembersInjector, contextProvider);
  }
}
