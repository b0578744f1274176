/*
 * Supplies BeaconAdapterAltbeacon for Dagger: each get call constructs a new instance and runs the
 * stored members injector over it before returning it.
 */
package com.valtatec.sdk.Beacons.BeaconAdapters;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class BeaconAdapterAltbeacon_Factory implements Factory<BeaconAdapterAltbeacon> {
  private final MembersInjector<BeaconAdapterAltbeacon> beaconAdapterAltbeaconMembersInjector;

  public BeaconAdapterAltbeacon_Factory(
      MembersInjector<BeaconAdapterAltbeacon> beaconAdapterAltbeaconMembersInjector) {
    // The assert is enforced only when Java assertions are enabled.
    assert beaconAdapterAltbeaconMembersInjector != null;
    this.beaconAdapterAltbeaconMembersInjector = beaconAdapterAltbeaconMembersInjector;
  }

  @Override
  public BeaconAdapterAltbeacon get() {
    // The constructor already injects through the Injector component, so the fields are assigned
    // there and then again from this injector's providers.
    return MembersInjectors.injectMembers(
        beaconAdapterAltbeaconMembersInjector, new BeaconAdapterAltbeacon());
  }

  public static Factory<BeaconAdapterAltbeacon> create(
      MembersInjector<BeaconAdapterAltbeacon> beaconAdapterAltbeaconMembersInjector) {
    return new BeaconAdapterAltbeacon_Factory(beaconAdapterAltbeaconMembersInjector);
  }
}
