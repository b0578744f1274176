/*
 * Dagger members injector that sets the four injected fields of a BeaconDef from the stored
 * providers. cos, log and appContext are resolved once when injectMembers runs. gsonFactory
 * receives the provider itself, so every serialize call fetches its Gson at that moment. When
 * assertions are enabled, null providers are rejected at construction, and a null instance always
 * throws NullPointerException.
 */
package com.valtatec.sdk.Beacons.Element;

import android.content.Context;

import com.google.gson.Gson;
import com.valtatec.sdk.Base.Cos;
import com.valtatec.sdk.Base.Logger.Logger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BeaconDef_MembersInjector implements MembersInjector<BeaconDef> {
  private final Provider<Cos> cosProvider;
  private final Provider<Logger> logProvider;
  private final Provider<Context> appContextProvider;
  private final Provider<Gson> gsonFactoryProvider;

  public BeaconDef_MembersInjector(Provider<Cos> cosProvider, Provider<Logger> logProvider,
      Provider<Context> appContextProvider, Provider<Gson> gsonFactoryProvider) {  
    assert cosProvider != null;
    this.cosProvider = cosProvider;
    assert logProvider != null;
    this.logProvider = logProvider;
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
    assert gsonFactoryProvider != null;
    this.gsonFactoryProvider = gsonFactoryProvider;
  }

  public static MembersInjector<BeaconDef> create(Provider<Cos> cosProvider, Provider<Logger> logProvider,
      Provider<Context> appContextProvider, Provider<Gson> gsonFactoryProvider) {
    return new BeaconDef_MembersInjector(cosProvider, logProvider, appContextProvider, gsonFactoryProvider);
  }

  @Override
  public void injectMembers(BeaconDef instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
  instance.cos = cosProvider.get();
  instance.log = logProvider.get();
  instance.appContext = appContextProvider.get();
  // Assigns the provider, not provider.get(), to match the field's Provider<Gson> type.
  instance.gsonFactory = gsonFactoryProvider;
  }

}
