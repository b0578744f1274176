/*
 * get() builds a FenceManager with new and then runs the members injector on it, which assigns its
 * context, logger and fence definitions from their providers; create() only wraps the constructor.
 */
package com.valtatec.sdk.Gps;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FenceManager_Factory implements Factory<FenceManager> {
  private final MembersInjector<FenceManager> fenceManagerMembersInjector;

  @SuppressWarnings({ "ResultOfMethodCallIgnored", "unchecked" })
  public FenceManager_Factory(MembersInjector<FenceManager> fenceManagerMembersInjector) {
    assert fenceManagerMembersInjector != null;
    this.fenceManagerMembersInjector = fenceManagerMembersInjector;
  }

  @Override
  public FenceManager get() {
    return MembersInjectors.injectMembers(
        fenceManagerMembersInjector, new FenceManager());
  }

  public static Factory<FenceManager> create(
      MembersInjector<FenceManager> fenceManagerMembersInjector) {
    return new FenceManager_Factory(fenceManagerMembersInjector);
  }
}
