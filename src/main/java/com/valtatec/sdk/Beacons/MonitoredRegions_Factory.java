/*
 * Supplies MonitoredRegions instances. get() resolves the logger, Cos and persistence at call time
 * but passes the Gson provider itself, so MonitoredRegions obtains a Gson on each serialize or
 * deserialize call. newMonitoredRegions builds an instance directly from dependencies the caller
 * already has, and create wraps the four providers in a factory.
 */
package com.valtatec.sdk.Beacons;

import com.google.gson.Gson;
import com.valtatec.sdk.Base.Cos;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Base.Persistence.Persistence;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MonitoredRegions_Factory implements Factory<MonitoredRegions> {
  private final Provider<Logger> logProvider;

  private final Provider<Gson> gsonFactoryProvider;

  private final Provider<Cos> cosProvider;

  private final Provider<Persistence> persistenceProvider;

  public MonitoredRegions_Factory(Provider<Logger> logProvider, Provider<Gson> gsonFactoryProvider, Provider<Cos> cosProvider, Provider<Persistence> persistenceProvider) {  
    // Assertions run only when enabled; otherwise a null provider fails later at get().
    assert logProvider != null;
    this.logProvider = logProvider;
    assert gsonFactoryProvider != null;
    this.gsonFactoryProvider = gsonFactoryProvider;
    assert cosProvider != null;
    this.cosProvider = cosProvider;
    assert persistenceProvider != null;
    this.persistenceProvider = persistenceProvider;
  }

  @Override
  public MonitoredRegions get() {  
    return new MonitoredRegions(logProvider.get(), gsonFactoryProvider, cosProvider.get(), persistenceProvider.get());
  }

  public static Factory<MonitoredRegions> create(Provider<Logger> logProvider, Provider<Gson> gsonFactoryProvider, Provider<Cos> cosProvider, Provider<Persistence> persistenceProvider) {  
    return new MonitoredRegions_Factory(logProvider, gsonFactoryProvider, cosProvider, persistenceProvider);
  }

  /**
   * Unlike get(), this takes the dependencies directly, so no provider is consulted except the
   * Gson one, later.
   */
  public static MonitoredRegions newMonitoredRegions(Logger log, Provider<Gson> gsonFactory, Cos cos, Persistence persistence) {  
    return new MonitoredRegions(log, gsonFactory, cos, persistence);
  }
}
