/*
 * Fills the injectable fields of a GpsManager that already exists. injectMembers resolves the
 * Logger, Context, Settings and Cos providers at once and writes each result into the instance. It
 * stores the FenceManager provider itself, unresolved, so GpsManager can obtain a FenceManager
 * when it asks for one. The static inject helpers each set a single field in the same way, for
 * callers that inject one field at a time. Because the fields are assigned directly, they must be
 * visible from this package.
 */
package com.valtatec.sdk.Gps;

import android.content.Context;

import com.valtatec.sdk.Base.Cos;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Base.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GpsManager_MembersInjector implements MembersInjector<GpsManager> {
  private final Provider<Logger> logProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<Cos> cosProvider;

  private final Provider<FenceManager> fenceManagerProvider;

  public GpsManager_MembersInjector(
      Provider<Logger> logProvider,
      Provider<Context> contextProvider,
      Provider<Settings> settingsProvider,
      Provider<Cos> cosProvider,
      Provider<FenceManager> fenceManagerProvider) {
    assert logProvider != null;
    this.logProvider = logProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert cosProvider != null;
    this.cosProvider = cosProvider;
    assert fenceManagerProvider != null;
    this.fenceManagerProvider = fenceManagerProvider;
  }

  public static MembersInjector<GpsManager> create(
      Provider<Logger> logProvider,
      Provider<Context> contextProvider,
      Provider<Settings> settingsProvider,
      Provider<Cos> cosProvider,
      Provider<FenceManager> fenceManagerProvider) {
    return new GpsManager_MembersInjector(
        logProvider, contextProvider, settingsProvider, cosProvider, fenceManagerProvider);
  }

  @Override
  public void injectMembers(GpsManager instance) {
    // An explicit exception is used rather than an assert, so this check holds whether or not
    // assertions are enabled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.log = logProvider.get();
    instance.context = contextProvider.get();
    instance.settings = settingsProvider.get();
    instance.cos = cosProvider.get();
    // Only the provider is kept here, so no FenceManager exists until GpsManager calls get();
    // whether repeated calls share one instance depends on how FenceManager is bound.
    instance.fenceManagerProvider = fenceManagerProvider;
  }

  /**
   * Unlike injectMembers, these helpers do not check instance, so a null instance raises a plain
   * NullPointerException on assignment.
   */
  public static void injectLog(GpsManager instance, Provider<Logger> logProvider) {
    instance.log = logProvider.get();
  }

  public static void injectContext(GpsManager instance, Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }

  public static void injectSettings(GpsManager instance, Provider<Settings> settingsProvider) {
    instance.settings = settingsProvider.get();
  }

  public static void injectCos(GpsManager instance, Provider<Cos> cosProvider) {
    instance.cos = cosProvider.get();
  }

  public static void injectFenceManagerProvider(
      GpsManager instance, Provider<FenceManager> fenceManagerProvider) {
    instance.fenceManagerProvider = fenceManagerProvider;
  }
}
