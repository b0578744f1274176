/*
 * Dagger factory that returns a new PayloadDevInfo on each get(), built from a DeviceInfo fetched
 * from the provider at that moment.
 */
package com.valtatec.sdk.Api.Payloads;

import com.valtatec.sdk.Base.DeviceInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayloadDevInfo_Factory implements Factory<PayloadDevInfo> {
  private final Provider<DeviceInfo> devInfoProvider;

  public PayloadDevInfo_Factory(Provider<DeviceInfo> devInfoProvider) {  
    // Checked only with assertions enabled; otherwise a null provider fails at get().
    assert devInfoProvider != null;
    this.devInfoProvider = devInfoProvider;
  }

  @Override
  public PayloadDevInfo get() {  
    return new PayloadDevInfo(devInfoProvider.get());
  }

  public static Factory<PayloadDevInfo> create(Provider<DeviceInfo> devInfoProvider) {  
    return new PayloadDevInfo_Factory(devInfoProvider);
  }
}
