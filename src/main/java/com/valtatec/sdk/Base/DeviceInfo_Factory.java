/*
 * Builds a new DeviceInfo for Dagger on each get call, taking one Logger and one Persistence from
 * its providers.
 */
package com.valtatec.sdk.Base;

import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Base.Persistence.Persistence;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceInfo_Factory implements Factory<DeviceInfo> {
  private final Provider<Logger> logProvider;

  private final Provider<Persistence> persistenceProvider;

  public DeviceInfo_Factory(Provider<Logger> logProvider, Provider<Persistence> persistenceProvider) {
    // Java assertions run only when enabled, so a null provider otherwise passes here and fails
    // later in get.
    assert logProvider != null;
    this.logProvider = logProvider;
    assert persistenceProvider != null;
    this.persistenceProvider = persistenceProvider;
  }

  @Override
  public DeviceInfo get() {
    return new DeviceInfo(logProvider.get(), persistenceProvider.get());
  }

  /**
   * Static entry point that wraps the two providers in a new factory.
   */
  public static Factory<DeviceInfo> create(Provider<Logger> logProvider, Provider<Persistence> persistenceProvider) {
    return new DeviceInfo_Factory(logProvider, persistenceProvider);
  }
}
