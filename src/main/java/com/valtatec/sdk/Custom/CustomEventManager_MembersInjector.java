/*
 * Fills the injected fields of a CustomEventManager from three providers. create or the
 * constructor stores the providers. injectMembers pulls one value from each and writes it straight
 * into the package-visible fields. The static inject methods set a single field each, for callers
 * that need only one.
 */
package com.valtatec.sdk.Custom;

import android.content.Context;

import com.valtatec.sdk.Base.Cos;
import com.valtatec.sdk.Base.Logger.Logger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomEventManager_MembersInjector implements MembersInjector<CustomEventManager> {
  private final Provider<Logger> logProvider;
  private final Provider<Cos> cosProvider;
  private final Provider<Context> appContextProvider;
  
  public CustomEventManager_MembersInjector(Provider<Logger> logProvider, Provider<Cos> cosProvider, Provider<Context> appContextProvider) {  
    assert logProvider != null;
    this.logProvider = logProvider;
    assert cosProvider != null;
    this.cosProvider = cosProvider;
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
  }

  public static MembersInjector<CustomEventManager> create(Provider<Logger> logProvider, Provider<Cos> cosProvider, Provider<Context> appContextProvider) {    
    return new CustomEventManager_MembersInjector(logProvider, cosProvider, appContextProvider);
  }

  @Override
  public void injectMembers(CustomEventManager instance) {    
    // A null target is refused with an explicit exception before any provider is asked for a
    // value, so no provider runs in that case.
    if (instance == null) {      
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks every provider for a value, so a provider that is not scoped can hand each
    // instance different objects.
    instance.log = logProvider.get();
    instance.cos = cosProvider.get();
    instance.appContext = appContextProvider.get();
  }
  
  /**
   * Unlike injectMembers, the static setters do no null check on the instance.
   */
  public static void injectLog(CustomEventManager instance, Provider<Logger> logProvider) {    
    instance.log = logProvider.get();
  }
  
  public static void injectCos(CustomEventManager instance, Provider<Cos> cosProvider) {    
    instance.cos = cosProvider.get();
  }
  
  public static void injectAppContext(CustomEventManager instance, Provider<Context> appContextProvider) {    
    instance.appContext = appContextProvider.get();
  }
}
