/*
 * Sets the six @Inject fields of a LocationManager, each from its own provider. injectMembers
 * assigns all of them after a null check, while each static inject method assigns a single field
 * for callers that hold only that provider. The fields are written directly, which relies on their
 * package-private access and on this class being in the same package.
 */
package com.valtatec.sdk.Beacons;

import com.valtatec.sdk.Base.Cos;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Beacons.BeaconAdapters.BeaconAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationManager_MembersInjector implements MembersInjector<LocationManager> {
  private final Provider<Logger> logProvider;

  private final Provider<Cos> cosProvider;

  private final Provider<BeaconAdapter> beaconAdapterProvider;

  private final Provider<MonitoredRegions> regionDefinitionsProvider;

  private final Provider<RegionEvent> regionEventProvider;

  private final Provider<RangeEvent> rangeEventProvider;

  /**
   * Assertions run only when enabled. Without them a null provider is stored and only surfaces as
   * a NullPointerException when injection runs.
   */
  public LocationManager_MembersInjector(Provider<Logger> logProvider, Provider<Cos> cosProvider, Provider<BeaconAdapter> beaconAdapterProvider, Provider<MonitoredRegions> regionDefinitionsProvider, Provider<RegionEvent> regionEventProvider, Provider<RangeEvent> rangeEventProvider) {  
    assert logProvider != null;
    this.logProvider = logProvider;
    assert cosProvider != null;
    this.cosProvider = cosProvider;
    assert beaconAdapterProvider != null;
    this.beaconAdapterProvider = beaconAdapterProvider;
    assert regionDefinitionsProvider != null;
    this.regionDefinitionsProvider = regionDefinitionsProvider;
    assert regionEventProvider != null;
    this.regionEventProvider = regionEventProvider;
    assert rangeEventProvider != null;
    this.rangeEventProvider = rangeEventProvider;
  }

  public static MembersInjector<LocationManager> create(Provider<Logger> logProvider, Provider<Cos> cosProvider, Provider<BeaconAdapter> beaconAdapterProvider, Provider<MonitoredRegions> regionDefinitionsProvider, Provider<RegionEvent> regionEventProvider, Provider<RangeEvent> rangeEventProvider) {  
    return new LocationManager_MembersInjector(logProvider, cosProvider, beaconAdapterProvider, regionDefinitionsProvider, regionEventProvider, rangeEventProvider);
  }

  @Override
  public void injectMembers(LocationManager instance) {  
    // Rejecting null up front gives a clear message instead of a failure at the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
  
    // Each provider is asked once per call, so whether several instances share the same Logger,
    // Cos and other dependencies depends on how those providers are scoped.
    instance.log = logProvider.get();
    instance.cos = cosProvider.get();
    instance.beaconAdapter = beaconAdapterProvider.get();
    instance.regionDefinitions = regionDefinitionsProvider.get();
    instance.regionEvent = regionEventProvider.get();
    instance.rangeEvent = rangeEventProvider.get();
  }

  /**
   * Unlike injectMembers, these static setters do not check the instance for null, so a null
   * instance throws a NullPointerException at the assignment.
   */
  public static void injectLog(LocationManager instance, Provider<Logger> logProvider) {  
    instance.log = logProvider.get();
  }

  public static void injectCos(LocationManager instance, Provider<Cos> cosProvider) {  
    instance.cos = cosProvider.get();
  }

  public static void injectBeaconAdapter(LocationManager instance, Provider<BeaconAdapter> beaconAdapterProvider) {  
    instance.beaconAdapter = beaconAdapterProvider.get();
  }

  public static void injectRegionDefinitions(LocationManager instance, Provider<MonitoredRegions> regionDefinitionsProvider) {  
    instance.regionDefinitions = regionDefinitionsProvider.get();
  }

  public static void injectRegionEvent(LocationManager instance, Provider<RegionEvent> regionEventProvider) {  
    instance.regionEvent = regionEventProvider.get();
  }

  public static void injectRangeEvent(LocationManager instance, Provider<RangeEvent> rangeEventProvider) {  
    instance.rangeEvent = rangeEventProvider.get();
  }
}
