/*
 * Factory for the OkHttpClient binding. On each get() it resolves Settings and Logger from their
 * providers, calls ApiContextModule.provideOkHttpClient and throws if that returns null. Because
 * of this, a change in the console log level shows up in the next client that is built. The static
 * proxy method calls the module directly with values the caller supplies.
 */
package com.valtatec.sdk.Inject;

import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Base.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiContextModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiContextModule module;

  private final Provider<Settings> settingsProvider;

  private final Provider<Logger> logProvider;

  public ApiContextModule_ProvideOkHttpClientFactory(
      ApiContextModule module,
      Provider<Settings> settingsProvider,
      Provider<Logger> logProvider) {
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert logProvider != null;
    this.logProvider = logProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both dependencies are resolved at call time, not at construction, so each client reflects
    // the Settings and Logger current at that moment.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(settingsProvider.get(), logProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      ApiContextModule module,
      Provider<Settings> settingsProvider,
      Provider<Logger> logProvider) {
    return new ApiContextModule_ProvideOkHttpClientFactory(module, settingsProvider, logProvider);
  }

  /**
   * Calls the module method with the given values directly, skipping the providers and the null
   * check that get() applies.
   */
  public static OkHttpClient proxyProvideOkHttpClient(
      ApiContextModule instance, Settings settings, Logger log) {
    return instance.provideOkHttpClient(settings, log);
  }
}
