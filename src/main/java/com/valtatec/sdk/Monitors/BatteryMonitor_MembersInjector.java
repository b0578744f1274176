/*
 * Sets BatteryMonitor's logger and context fields from providers. injectMembers sets both fields,
 * and the static helpers set them one at a time. Because this runs after construction, the context
 * it stores does not change the battery snapshot the constructor already took.
 */
package com.valtatec.sdk.Monitors;

import android.content.Context;

import com.valtatec.sdk.Base.Logger.Logger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BatteryMonitor_MembersInjector implements MembersInjector<BatteryMonitor> {
  private final Provider<Logger> logProvider;

  private final Provider<Context> appContextProvider;

  public BatteryMonitor_MembersInjector(
      Provider<Logger> logProvider,
      Provider<Context> appContextProvider) {
    assert logProvider != null;
    this.logProvider = logProvider;
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
  }

  public static MembersInjector<BatteryMonitor> create(
      Provider<Logger> logProvider,
      Provider<Context> appContextProvider) {
    return new BatteryMonitor_MembersInjector(logProvider, appContextProvider);
  }

  @Override
  public void injectMembers(BatteryMonitor instance) {
    // A null instance is refused with a NullPointerException rather than failing on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets a fresh value from its provider, replacing the one the constructor assigned.
    instance.log = logProvider.get();
    instance.appContext = appContextProvider.get();
  }

  public static void injectLog(BatteryMonitor instance, Provider<Logger> logProvider) {
    instance.log = logProvider.get();
  }

  public static void injectAppContext(BatteryMonitor instance, Provider<Context> appContextProvider) {
    instance.appContext = appContextProvider.get();
  }
}
