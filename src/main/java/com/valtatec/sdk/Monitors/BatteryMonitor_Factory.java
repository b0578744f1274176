/*
 * Supplies BatteryMonitor instances to Dagger. get() constructs a new monitor with a Logger and
 * Context from the providers, which also takes a battery snapshot, then passes the monitor to the
 * members injector to set its fields again. The providers are held and queried on every get call.
 */
package com.valtatec.sdk.Monitors;

import android.content.Context;

import com.valtatec.sdk.Base.Logger.Logger;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BatteryMonitor_Factory implements Factory<BatteryMonitor> {
  private final MembersInjector<BatteryMonitor> batteryMonitorMembersInjector;

  private final Provider<Logger> logProvider;

  private final Provider<Context> appContextProvider;

  public BatteryMonitor_Factory(
      MembersInjector<BatteryMonitor> batteryMonitorMembersInjector,
      Provider<Logger> logProvider,
      Provider<Context> appContextProvider) {
    // Asserts take effect only when assertions are enabled at runtime.
    assert batteryMonitorMembersInjector != null;
    this.batteryMonitorMembersInjector = batteryMonitorMembersInjector;
    assert logProvider != null;
    this.logProvider = logProvider;
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public BatteryMonitor get() {
    // Field injection runs after the constructor has read the battery intent, so the constructor
    // must use its parameters rather than the fields.
    return MembersInjectors.injectMembers(
        batteryMonitorMembersInjector,
        new BatteryMonitor(logProvider.get(), appContextProvider.get()));
  }

  public static Factory<BatteryMonitor> create(
      MembersInjector<BatteryMonitor> batteryMonitorMembersInjector,
      Provider<Logger> logProvider,
      Provider<Context> appContextProvider) {
    return new BatteryMonitor_Factory(batteryMonitorMembersInjector, logProvider, appContextProvider);
  }
}
