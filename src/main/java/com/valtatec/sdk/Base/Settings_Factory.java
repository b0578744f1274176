/*
 * Dagger factory for Settings: each get resolves Logger, Cos, Context and Persistence at once for
 * a new Settings, but passes the Gson provider itself, so a Gson is obtained on every serialize
 * call. It caches nothing and never calls initSettings, so stored values stay unloaded until that
 * is called.
 */
package com.valtatec.sdk.Base;

import android.content.Context;

import com.google.gson.Gson;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Base.Persistence.Persistence;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Settings_Factory implements Factory<Settings> {
  private final Provider<Logger> logProvider;
  private final Provider<Cos> cosProvider;
  private final Provider<Context> contextProvider;
  private final Provider<Persistence> persistenceProvider;
  private final Provider<Gson> gsonFactoryProvider;

  public Settings_Factory(
      Provider<Logger> logProvider,
      Provider<Cos> cosProvider,
      Provider<Context> contextProvider,
      Provider<Persistence> persistenceProvider,
      Provider<Gson> gsonFactoryProvider) {
    // Asserts only check when assertions are enabled; otherwise nulls are stored as given.
    assert logProvider != null;
    this.logProvider = logProvider;
    assert cosProvider != null;
    this.cosProvider = cosProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert persistenceProvider != null;
    this.persistenceProvider = persistenceProvider;
    assert gsonFactoryProvider != null;
    this.gsonFactoryProvider = gsonFactoryProvider;
  }

  @Override
  public Settings get() {  
    // Logger is resolved here before Settings exists, whereas MultiLogger only fetches Settings on
    // its first message.
    return new Settings(logProvider.get(), cosProvider.get(), contextProvider.get(), persistenceProvider.get(), gsonFactoryProvider);
  }

  public static Factory<Settings> create(
      Provider<Logger> logProvider,
      Provider<Cos> cosProvider,
      Provider<Context> contextProvider,
      Provider<Persistence> persistenceProvider,
      Provider<Gson> gsonFactoryProvider) {  
    return new Settings_Factory(logProvider, cosProvider, contextProvider, persistenceProvider, gsonFactoryProvider);
  }
}
