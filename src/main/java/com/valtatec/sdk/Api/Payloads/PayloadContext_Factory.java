/*
 * Dagger factory for PayloadContext. Every get() pulls an ActivityMonitor and a GpsManager from
 * their providers and passes them to the constructor, producing a new snapshot on each call.
 */
package com.valtatec.sdk.Api.Payloads;

import com.valtatec.sdk.Gps.GpsManager;
import com.valtatec.sdk.Monitors.ActivityMonitor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayloadContext_Factory implements Factory<PayloadContext> {
  private final Provider<ActivityMonitor> activityMonitorProvider;

  private final Provider<GpsManager> gpsManagerProvider;

  public PayloadContext_Factory(Provider<ActivityMonitor> activityMonitorProvider, Provider<GpsManager> gpsManagerProvider) {  
    // Both asserts apply only when assertions are enabled; otherwise a null provider fails at the
    // first get().
    assert activityMonitorProvider != null;
    this.activityMonitorProvider = activityMonitorProvider;
    assert gpsManagerProvider != null;
    this.gpsManagerProvider = gpsManagerProvider;
  }

  @Override
  public PayloadContext get() {  
    return new PayloadContext(activityMonitorProvider.get(), gpsManagerProvider.get());
  }

  public static Factory<PayloadContext> create(Provider<ActivityMonitor> activityMonitorProvider, Provider<GpsManager> gpsManagerProvider) {  
    return new PayloadContext_Factory(activityMonitorProvider, gpsManagerProvider);
  }
}
