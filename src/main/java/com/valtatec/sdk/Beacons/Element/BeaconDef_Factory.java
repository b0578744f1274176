/*
 * Dagger factory that constructs a BeaconDef from the Beacon its provider supplies and then
 * applies the members injector. get() therefore returns an instance whose cos, log, appContext and
 * gsonFactory are set. When assertions are enabled, the asserts reject null arguments.
 */
package com.valtatec.sdk.Beacons.Element;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import org.altbeacon.beacon.Beacon;

public final class BeaconDef_Factory implements Factory<BeaconDef> {

  private final MembersInjector<BeaconDef> beaconDefMembersInjector;
  private final Provider<Beacon> altbeaconProvider;

  public BeaconDef_Factory(MembersInjector<BeaconDef> beaconDefMembersInjector,
      Provider<Beacon> altbeaconProvider) {
    assert beaconDefMembersInjector != null;
    this.beaconDefMembersInjector = beaconDefMembersInjector;
    assert altbeaconProvider != null;
    this.altbeaconProvider = altbeaconProvider;
  }

  @Override
  public BeaconDef get() {
    // The constructor's own injection runs first, and the members injector then assigns the same
    // fields again.
    return MembersInjectors.injectMembers(beaconDefMembersInjector, new BeaconDef(altbeaconProvider.get()));
  }

  public static Factory<BeaconDef> create(MembersInjector<BeaconDef> beaconDefMembersInjector,
      Provider<Beacon> altbeaconProvider) {
    return new BeaconDef_Factory(beaconDefMembersInjector, altbeaconProvider);
  }
}
