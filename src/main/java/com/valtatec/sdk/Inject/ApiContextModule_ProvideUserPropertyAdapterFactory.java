/*
 * Factory for the UserPropertyAdapter binding. get() calls
 * ApiContextModule.provideUserPropertyAdapter and throws a NullPointerException with the given
 * message on a null result. Nothing is cached here, so each call returns a new UserInfoHash.
 */
package com.valtatec.sdk.Inject;

import com.valtatec.sdk.User.UserPropertyAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiContextModule_ProvideUserPropertyAdapterFactory
    implements Factory<UserPropertyAdapter> {
  private final ApiContextModule module;

  public ApiContextModule_ProvideUserPropertyAdapterFactory(ApiContextModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public UserPropertyAdapter get() {
    return Preconditions.checkNotNull(
        module.provideUserPropertyAdapter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserPropertyAdapter> create(ApiContextModule module) {
    return new ApiContextModule_ProvideUserPropertyAdapterFactory(module);
  }
}
