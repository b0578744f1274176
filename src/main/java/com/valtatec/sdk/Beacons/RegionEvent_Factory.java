/*
 * Builds RegionEvent through its constructor. Each get call resolves a Logger, MonitoredRegions
 * and RangeEvent from their providers at that moment, but passes the GpsManager provider itself,
 * so RegionEvent obtains a GpsManager only when it calls that provider.
 */
package com.valtatec.sdk.Beacons;

import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Gps.GpsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegionEvent_Factory implements Factory<RegionEvent> {
  private final Provider<Logger> logProvider;

  private final Provider<MonitoredRegions> regionsMonitorProvider;

  private final Provider<RangeEvent> rangeEventProvider;

  private final Provider<GpsManager> gpsManagerProvider;

  public RegionEvent_Factory(
      Provider<Logger> logProvider,
      Provider<MonitoredRegions> regionsMonitorProvider,
      Provider<RangeEvent> rangeEventProvider,
      Provider<GpsManager> gpsManagerProvider) {
    // The null checks on providers apply only when Java assertions are enabled.
    assert logProvider != null;
    this.logProvider = logProvider;
    assert regionsMonitorProvider != null;
    this.regionsMonitorProvider = regionsMonitorProvider;
    assert rangeEventProvider != null;
    this.rangeEventProvider = rangeEventProvider;
    assert gpsManagerProvider != null;
    this.gpsManagerProvider = gpsManagerProvider;
  }

  @Override
  public RegionEvent get() {
    // Every call creates a new RegionEvent, and whether its dependencies are shared depends on the
    // providers' own scopes.
    return new RegionEvent(
        logProvider.get(), regionsMonitorProvider.get(), rangeEventProvider.get(), gpsManagerProvider);
  }

  public static Factory<RegionEvent> create(
      Provider<Logger> logProvider,
      Provider<MonitoredRegions> regionsMonitorProvider,
      Provider<RangeEvent> rangeEventProvider,
      Provider<GpsManager> gpsManagerProvider) {
    // Only wraps the constructor, so the provider arguments are kept as given.
    return new RegionEvent_Factory(
        logProvider, regionsMonitorProvider, rangeEventProvider, gpsManagerProvider);
  }
}
