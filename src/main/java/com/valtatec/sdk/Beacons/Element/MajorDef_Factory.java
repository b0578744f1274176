/*
 * Dagger factory that constructs a MajorDef from the Beacon its provider supplies and then applies
 * the members injector. get() therefore yields an instance whose cos, log, appContext and
 * gsonFactory are set. When assertions are enabled, the asserts reject null arguments.
 */
package com.valtatec.sdk.Beacons.Element;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import org.altbeacon.beacon.Beacon;

public final class MajorDef_Factory implements Factory<MajorDef> {

  private final MembersInjector<MajorDef> majorDefMembersInjector;
  private final Provider<Beacon> altbeaconProvider;

  public MajorDef_Factory(MembersInjector<MajorDef> majorDefMembersInjector,
      Provider<Beacon> altbeaconProvider) {
    assert majorDefMembersInjector != null;
    this.majorDefMembersInjector = majorDefMembersInjector;
    assert altbeaconProvider != null;
    this.altbeaconProvider = altbeaconProvider;
  }

  @Override
  public MajorDef get() {
    // The constructor's own injection runs first, and the members injector then assigns the same
    // fields again.
    return MembersInjectors.injectMembers(majorDefMembersInjector, new MajorDef(altbeaconProvider.get()));
  }

  public static Factory<MajorDef> create(MembersInjector<MajorDef> majorDefMembersInjector,
      Provider<Beacon> altbeaconProvider) {
    return new MajorDef_Factory(majorDefMembersInjector, altbeaconProvider);
  }
}
