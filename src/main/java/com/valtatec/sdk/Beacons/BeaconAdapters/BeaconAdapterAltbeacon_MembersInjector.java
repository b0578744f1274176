/*
 * Fills the five package-private @Inject fields of BeaconAdapterAltbeacon from stored providers.
 * The constructor keeps one provider per field, and injectMembers asks each provider for a value
 * every time it is called. The static inject methods set a single field from a provider passed in,
 * without using the stored ones.
 */
package com.valtatec.sdk.Beacons.BeaconAdapters;

import android.content.Context;

import com.valtatec.sdk.Base.Cos;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Base.Settings;
import com.valtatec.sdk.Campaigns.Triggers;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BeaconAdapterAltbeacon_MembersInjector
    implements MembersInjector<BeaconAdapterAltbeacon> {
  private final Provider<Cos> cosProvider;

  private final Provider<Logger> logProvider;

  private final Provider<Context> appProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<Triggers> triggersProvider;

  public BeaconAdapterAltbeacon_MembersInjector(
      Provider<Cos> cosProvider,
      Provider<Logger> logProvider,
      Provider<Context> appProvider,
      Provider<Settings> settingsProvider,
      Provider<Triggers> triggersProvider) {
    // These asserts reject null providers only when Java assertions are enabled, and otherwise a
    // null provider fails later when injectMembers calls it.
    assert cosProvider != null;
    this.cosProvider = cosProvider;
    assert logProvider != null;
    this.logProvider = logProvider;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert triggersProvider != null;
    this.triggersProvider = triggersProvider;
  }

  public static MembersInjector<BeaconAdapterAltbeacon> create(
      Provider<Cos> cosProvider,
      Provider<Logger> logProvider,
      Provider<Context> appProvider,
      Provider<Settings> settingsProvider,
      Provider<Triggers> triggersProvider) {
    return new BeaconAdapterAltbeacon_MembersInjector(
        cosProvider, logProvider, appProvider, settingsProvider, triggersProvider);
  }

  @Override
  public void injectMembers(BeaconAdapterAltbeacon instance) {
    // A null instance is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are read in a fixed order, so if one throws, the fields after it keep their
    // earlier values. Whether instances are shared across calls depends on each provider, because
    // get is called again on every injection.
    instance.cos = cosProvider.get();
    instance.log = logProvider.get();
    instance.app = appProvider.get();
    instance.settings = settingsProvider.get();
    instance.triggers = triggersProvider.get();
  }

  /**
   * Unlike injectMembers, these helpers have no explicit check for a null instance.
   */
  public static void injectCos(BeaconAdapterAltbeacon instance, Provider<Cos> cosProvider) {
    instance.cos = cosProvider.get();
  }

  public static void injectLog(BeaconAdapterAltbeacon instance, Provider<Logger> logProvider) {
    instance.log = logProvider.get();
  }

  public static void injectApp(BeaconAdapterAltbeacon instance, Provider<Context> appProvider) {
    instance.app = appProvider.get();
  }

  public static void injectSettings(
      BeaconAdapterAltbeacon instance, Provider<Settings> settingsProvider) {
    instance.settings = settingsProvider.get();
  }

  public static void injectTriggers(
      BeaconAdapterAltbeacon instance, Provider<Triggers> triggersProvider) {
    instance.triggers = triggersProvider.get();
  }
}
