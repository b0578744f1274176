/*
 * Fills ActivityMonitor's injectable fields, the logger and the application context, from
 * providers. injectMembers sets both fields, and each static helper sets one. Every call asks the
 * provider for a value again rather than keeping one, so whatever the provider returns at that
 * moment replaces what the constructor stored.
 */
package com.valtatec.sdk.Monitors;

import android.content.Context;

import com.valtatec.sdk.Base.Logger.Logger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityMonitor_MembersInjector implements MembersInjector<ActivityMonitor> {
  private final Provider<Logger> logProvider;

  private final Provider<Context> appContextProvider;

  public ActivityMonitor_MembersInjector(
      Provider<Logger> logProvider,
      Provider<Context> appContextProvider) {
    assert logProvider != null;
    this.logProvider = logProvider;
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
  }

  public static MembersInjector<ActivityMonitor> create(
      Provider<Logger> logProvider,
      Provider<Context> appContextProvider) {
    return new ActivityMonitor_MembersInjector(logProvider, appContextProvider);
  }

  @Override
  public void injectMembers(ActivityMonitor instance) {
    // A null target is rejected up front with a NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This overwrites the values the constructor already assigned from the same providers.
    instance.log = logProvider.get();
    instance.appContext = appContextProvider.get();
  }

  public static void injectLog(ActivityMonitor instance, Provider<Logger> logProvider) {
    instance.log = logProvider.get();
  }

  public static void injectAppContext(ActivityMonitor instance, Provider<Context> appContextProvider) {
    instance.appContext = appContextProvider.get();
  }
}
