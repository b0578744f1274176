/*
 * Builds a new DiskIO on every get() call, taking a Logger and a Context from the stored providers
 * at that moment; create is a static shorthand for the constructor.
 */
package com.valtatec.sdk.Base.Persistence;

import android.content.Context;

import com.valtatec.sdk.Base.Logger.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiskIO_Factory implements Factory<DiskIO> {
  private final Provider<Logger> logProvider;

  private final Provider<Context> contextProvider;

  public DiskIO_Factory(Provider<Logger> logProvider, Provider<Context> contextProvider) {  
    // These asserts run only when assertions are enabled. Otherwise a null provider is kept and
    // fails with a NullPointerException at get().
    assert logProvider != null;
    this.logProvider = logProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DiskIO get() {  
    return new DiskIO(logProvider.get(), contextProvider.get());
  }

  public static Factory<DiskIO> create(Provider<Logger> logProvider, Provider<Context> contextProvider) {  
    return new DiskIO_Factory(logProvider, contextProvider);
  }
}
