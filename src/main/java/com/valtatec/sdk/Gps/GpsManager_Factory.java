/*
 * Builds GpsManager objects for the dependency graph: get() pulls a Logger, Context, Settings and
 * Cos from the four providers and passes them to the GpsManager constructor. It then hands the new
 * object to the members injector so that its injectable fields are filled before it is returned.
 * The class keeps no instance, so every get() call yields a new GpsManager.
 */
package com.valtatec.sdk.Gps;

import android.content.Context;

import com.valtatec.sdk.Base.Cos;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Base.Settings;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GpsManager_Factory implements Factory<GpsManager> {
  private final MembersInjector<GpsManager> gpsManagerMembersInjector;

  private final Provider<Logger> logProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<Cos> cosProvider;

  public GpsManager_Factory(
      MembersInjector<GpsManager> gpsManagerMembersInjector,
      Provider<Logger> logProvider,
      Provider<Context> contextProvider,
      Provider<Settings> settingsProvider,
      Provider<Cos> cosProvider) {
    // These asserts only run when Java assertions are enabled, so with assertions off a null
    // provider is stored and fails only later, inside get().
    assert gpsManagerMembersInjector != null;
    this.gpsManagerMembersInjector = gpsManagerMembersInjector;
    assert logProvider != null;
    this.logProvider = logProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert cosProvider != null;
    this.cosProvider = cosProvider;
  }

  @Override
  public GpsManager get() {
    // Construction comes first and field injection second, so the constructor cannot rely on
    // injected fields; injectMembers returns the same object it was given.
    return MembersInjectors.injectMembers(
        gpsManagerMembersInjector,
        new GpsManager(
            logProvider.get(), contextProvider.get(), settingsProvider.get(), cosProvider.get()));
  }

  public static Factory<GpsManager> create(
      MembersInjector<GpsManager> gpsManagerMembersInjector,
      Provider<Logger> logProvider,
      Provider<Context> contextProvider,
      Provider<Settings> settingsProvider,
      Provider<Cos> cosProvider) {
    return new GpsManager_Factory(
        gpsManagerMembersInjector, logProvider, contextProvider, settingsProvider, cosProvider);
  }
}
