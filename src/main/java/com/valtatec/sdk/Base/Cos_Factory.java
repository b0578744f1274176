/*
 * Builds a new Cos for Dagger on each get call, taking one Logger and one Persistence from its
 * providers.
 */
package com.valtatec.sdk.Base;

import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Base.Persistence.Persistence;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Cos_Factory implements Factory<Cos> {
  private final Provider<Logger> logProvider;

  private final Provider<Persistence> persistenceProvider;

  public Cos_Factory(Provider<Logger> logProvider, Provider<Persistence> persistenceProvider) {
    // Java assertions run only when enabled, so a null provider otherwise passes here and fails
    // later in get.
    assert logProvider != null;
    this.logProvider = logProvider;
    assert persistenceProvider != null;
    this.persistenceProvider = persistenceProvider;
  }

  @Override
  public Cos get() {
    return new Cos(logProvider.get(), persistenceProvider.get());
  }

  /**
   * Static entry point that wraps the two providers in a new factory.
   */
  public static Factory<Cos> create(Provider<Logger> logProvider, Provider<Persistence> persistenceProvider) {
    return new Cos_Factory(logProvider, persistenceProvider);
  }
}
