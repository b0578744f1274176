/*
 * Creates a LocationManager with its no-argument constructor, then sets its injected fields
 * through the members injector, returning a new instance on each get().
 */
package com.valtatec.sdk.Beacons;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class LocationManager_Factory implements Factory<LocationManager> {
  private final MembersInjector<LocationManager> locationManagerMembersInjector;

  public LocationManager_Factory(MembersInjector<LocationManager> locationManagerMembersInjector) {  
    assert locationManagerMembersInjector != null;
    this.locationManagerMembersInjector = locationManagerMembersInjector;
  }

  @Override
  public LocationManager get() {  
    // The constructor already injects through the Injector component, so these fields are assigned
    // a second time here from this factory's providers.
    return MembersInjectors.injectMembers(locationManagerMembersInjector, new LocationManager());
  }

  public static Factory<LocationManager> create(MembersInjector<LocationManager> locationManagerMembersInjector) {  
    return new LocationManager_Factory(locationManagerMembersInjector);
  }
}
