/*
 * Factory for the BeaconAdapter binding. get() calls ApiContextModule.provideBeaconAdapter and
 * throws a NullPointerException with the given message if it returns null. Nothing is cached here,
 * so each get() returns a new BeaconAdapterAltbeacon.
 */
package com.valtatec.sdk.Inject;

import com.valtatec.sdk.Beacons.BeaconAdapters.BeaconAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiContextModule_ProvideBeaconAdapterFactory implements Factory<BeaconAdapter> {
  private final ApiContextModule module;

  public ApiContextModule_ProvideBeaconAdapterFactory(ApiContextModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public BeaconAdapter get() {
    return Preconditions.checkNotNull(
        module.provideBeaconAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BeaconAdapter> create(ApiContextModule module) {
    return new ApiContextModule_ProvideBeaconAdapterFactory(module);
  }
}
