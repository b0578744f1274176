/*
 * Dagger factory for PayloadAppStatus. Each get() asks the provider for an ActivityMonitor and
 * constructs a new payload, so every call yields a fresh foreground-state snapshot.
 */
package com.valtatec.sdk.Api.Payloads;

import com.valtatec.sdk.Monitors.ActivityMonitor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayloadAppStatus_Factory implements Factory<PayloadAppStatus> {
  private final Provider<ActivityMonitor> activityMonitorProvider;

  public PayloadAppStatus_Factory(Provider<ActivityMonitor> activityMonitorProvider) {  
    // This check runs only with assertions enabled; without them a null provider surfaces at
    // get().
    assert activityMonitorProvider != null;
    this.activityMonitorProvider = activityMonitorProvider;
  }

  @Override
  public PayloadAppStatus get() {  
    return new PayloadAppStatus(activityMonitorProvider.get());
  }

  public static Factory<PayloadAppStatus> create(Provider<ActivityMonitor> activityMonitorProvider) {  
    return new PayloadAppStatus_Factory(activityMonitorProvider);
  }
}
