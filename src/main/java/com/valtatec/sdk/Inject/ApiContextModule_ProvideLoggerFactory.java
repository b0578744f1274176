/*
 * Factory for the Logger binding. get() passes the module a Lazy that is built around the Settings
 * provider and rejects a null result. The Settings lookup is therefore deferred until the logger
 * first needs it.
 */
package com.valtatec.sdk.Inject;

import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Base.Settings;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiContextModule_ProvideLoggerFactory implements Factory<Logger> {
  private final ApiContextModule module;

  private final Provider<Settings> settingsProvider;

  public ApiContextModule_ProvideLoggerFactory(
      ApiContextModule module, Provider<Settings> settingsProvider) {
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public Logger get() {
    // DoubleCheck.lazy resolves the provider on the first get() and returns that same Settings
    // instance afterwards. A new Lazy is made on each call to this method.
    return Preconditions.checkNotNull(
        module.provideLogger(DoubleCheck.lazy(settingsProvider)),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Logger> create(
      ApiContextModule module, Provider<Settings> settingsProvider) {
    return new ApiContextModule_ProvideLoggerFactory(module, settingsProvider);
  }
}
