/*
 * Fills FenceManager's three injected fields from providers. injectMembers sets all three in one
 * call and rejects a null instance, while the static methods each set one field on an instance
 * they assume is non-null. Every assignment calls get() on its provider at that moment, so the
 * stored object depends on that provider's scope.
 */
package com.valtatec.sdk.Gps;

import android.content.Context;

import com.valtatec.sdk.Base.Logger.Logger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FenceManager_MembersInjector
    implements MembersInjector<FenceManager> {
  private final Provider<FenceDefinitions> fenceDefinitionsProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<Logger> logProvider;

  public FenceManager_MembersInjector(
      Provider<FenceDefinitions> fenceDefinitionsProvider,
      Provider<Context> appContextProvider,
      Provider<Logger> logProvider) {
    // Asserts run only when JVM assertions are enabled; otherwise a null provider only fails
    // later, at get().
    assert fenceDefinitionsProvider != null;
    this.fenceDefinitionsProvider = fenceDefinitionsProvider;
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
    assert logProvider != null;
    this.logProvider = logProvider;
  }

  public static MembersInjector<FenceManager> create(
      Provider<FenceDefinitions> fenceDefinitionsProvider,
      Provider<Context> appContextProvider,
      Provider<Logger> logProvider) {
    return new FenceManager_MembersInjector(
        fenceDefinitionsProvider, appContextProvider, logProvider);
  }

  @Override
  public void injectMembers(FenceManager instance) {
    // The null check comes first, so no provider is asked for a value when the target is null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Field order follows the constructor's provider order, and each get() call is independent of
    // the others.
    instance.fenceDefinitions = fenceDefinitionsProvider.get();
    instance.appContext = appContextProvider.get();
    instance.log = logProvider.get();
  }

  public static void injectFenceDefinitions(
      FenceManager instance, Provider<FenceDefinitions> fenceDefinitionsProvider) {
    instance.fenceDefinitions = fenceDefinitionsProvider.get();
  }

  public static void injectAppContext(FenceManager instance, Provider<Context> appContextProvider) {
    instance.appContext = appContextProvider.get();
  }

  public static void injectLog(FenceManager instance, Provider<Logger> logProvider) {
    instance.log = logProvider.get();
  }
}
