/*
 * Factory for the Persistence binding. get() resolves the Logger and Context providers, passes
 * them to ApiContextModule.providePersistence, and rejects a null result with a
 * NullPointerException. It keeps nothing between calls, so each call builds a new DiskIO.
 */
package com.valtatec.sdk.Inject;

import android.content.Context;

import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Base.Persistence.Persistence;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiContextModule_ProvidePersistenceFactory implements Factory<Persistence> {
  private final ApiContextModule module;

  private final Provider<Logger> logProvider;

  private final Provider<Context> contextProvider;

  public ApiContextModule_ProvidePersistenceFactory(
      ApiContextModule module, Provider<Logger> logProvider, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert logProvider != null;
    this.logProvider = logProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Persistence get() {
    // Logger is resolved before Context, so a failure while building the logger surfaces before
    // the context is requested.
    return Preconditions.checkNotNull(
        module.providePersistence(logProvider.get(), contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Persistence> create(
      ApiContextModule module, Provider<Logger> logProvider, Provider<Context> contextProvider) {
    return new ApiContextModule_ProvidePersistenceFactory(module, logProvider, contextProvider);
  }
}
