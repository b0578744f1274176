package com.valtatec.sdk.Inject;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiContextModule_ProvideContextFactory implements Factory<Context> {
  private final ApiContextModule module;

  public ApiContextModule_ProvideContextFactory(ApiContextModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ApiContextModule module) {
    return new ApiContextModule_ProvideContextFactory(module);
  }
}
