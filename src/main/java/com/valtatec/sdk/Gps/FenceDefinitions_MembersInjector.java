/*
 * Fills the injected fields of a FenceDefinitions from seven providers. The constructor or create
 * stores them, and each one is checked by an assert that runs only when assertions are enabled.
 * injectMembers refuses a null instance and then sets each field. Five fields get a value obtained
 * at injection time. Gson and GpsManager get the provider itself, so FenceDefinitions obtains
 * those objects only when it serializes, deserializes or recalculates the closest fences.
 */
package com.valtatec.sdk.Gps;

import android.content.Context;

import com.google.gson.Gson;
import com.valtatec.sdk.Base.Cos;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Base.Persistence.Persistence;
import com.valtatec.sdk.Base.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FenceDefinitions_MembersInjector implements MembersInjector<FenceDefinitions> {
  private final Provider<Gson> gsonFactoryProvider;
  private final Provider<Logger> logProvider;
  private final Provider<Cos> cosProvider;
  private final Provider<Persistence> persistenceProvider;
  private final Provider<Context> appContextProvider;
  private final Provider<GpsManager> gpsManagerProvider;
  private final Provider<Settings> settingsProvider;
  
  public FenceDefinitions_MembersInjector(Provider<Gson> gsonFactoryProvider, Provider<Logger> logProvider, Provider<Cos> cosProvider, Provider<Persistence> persistenceProvider, Provider<Context> appContextProvider, Provider<GpsManager> gpsManagerProvider, Provider<Settings> settingsProvider) {  
    assert gsonFactoryProvider != null;
    this.gsonFactoryProvider = gsonFactoryProvider;
    assert logProvider != null;
    this.logProvider = logProvider;
    assert cosProvider != null;
    this.cosProvider = cosProvider;
    assert persistenceProvider != null;
    this.persistenceProvider = persistenceProvider;
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
    assert gpsManagerProvider != null;
    this.gpsManagerProvider = gpsManagerProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<FenceDefinitions> create(Provider<Gson> gsonFactoryProvider, Provider<Logger> logProvider, Provider<Cos> cosProvider, Provider<Persistence> persistenceProvider, Provider<Context> appContextProvider, Provider<GpsManager> gpsManagerProvider, Provider<Settings> settingsProvider) {    
    return new FenceDefinitions_MembersInjector(gsonFactoryProvider, logProvider, cosProvider, persistenceProvider, appContextProvider, gpsManagerProvider, settingsProvider);
  }

  @Override
  public void injectMembers(FenceDefinitions instance) {    
    if (instance == null) {      
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider, not a Gson object, is stored, matching the Provider-typed field; serialize and
    // deserialize call get on every use.
    instance.gsonFactory = gsonFactoryProvider;
    instance.log = logProvider.get();
    instance.cos = cosProvider.get();
    instance.persistence = persistenceProvider.get();
    instance.appContext = appContextProvider.get();
    // Storing the provider means a GpsManager is first requested when calculateClosestFences runs,
    // not while this object is being built.
    instance.gpsManagerProvider = gpsManagerProvider;
    // The settings object is fixed at injection, so calculateClosestFences reads the monitoring
    // limit from this same instance each time.
    instance.settings = settingsProvider.get();
  }
}
