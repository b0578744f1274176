/*
 * Supplies ActivityMonitor instances to Dagger. get() builds a new monitor from a Logger and a
 * Context pulled from their providers, then runs it through the members injector. That injector
 * sets the same two fields again from the same providers. Each call to get constructs a new object
 * and registers another set of lifecycle callbacks.
 */
package com.valtatec.sdk.Monitors;

import android.content.Context;

import com.valtatec.sdk.Base.Logger.Logger;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActivityMonitor_Factory implements Factory<ActivityMonitor> {
  private final MembersInjector<ActivityMonitor> activityMonitorMembersInjector;

  private final Provider<Logger> logProvider;

  private final Provider<Context> appContextProvider;

  public ActivityMonitor_Factory(
      MembersInjector<ActivityMonitor> activityMonitorMembersInjector,
      Provider<Logger> logProvider,
      Provider<Context> appContextProvider) {
    // These asserts only run when Java assertions are enabled; otherwise a null provider is stored
    // without complaint.
    assert activityMonitorMembersInjector != null;
    this.activityMonitorMembersInjector = activityMonitorMembersInjector;
    assert logProvider != null;
    this.logProvider = logProvider;
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public ActivityMonitor get() {
    // The constructor registers the callbacks before field injection runs, so it has to use its
    // parameters, not the injected fields.
    return MembersInjectors.injectMembers(
        activityMonitorMembersInjector,
        new ActivityMonitor(logProvider.get(), appContextProvider.get()));
  }

  public static Factory<ActivityMonitor> create(
      MembersInjector<ActivityMonitor> activityMonitorMembersInjector,
      Provider<Logger> logProvider,
      Provider<Context> appContextProvider) {
    return new ActivityMonitor_Factory(activityMonitorMembersInjector, logProvider, appContextProvider);
  }
}
