/*
 * Dagger factory that builds a new PayloadAppInfo on every get(), taking a DeviceInfo from the
 * provider at that moment.
 */
package com.valtatec.sdk.Api.Payloads;

import com.valtatec.sdk.Base.DeviceInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayloadAppInfo_Factory implements Factory<PayloadAppInfo> {
  private final Provider<DeviceInfo> devInfoProvider;

  public PayloadAppInfo_Factory(Provider<DeviceInfo> devInfoProvider) {  
    // Java assertions run only when enabled; otherwise a null provider is stored and fails at the
    // first get().
    assert devInfoProvider != null;
    this.devInfoProvider = devInfoProvider;
  }

  @Override
  public PayloadAppInfo get() {  
    return new PayloadAppInfo(devInfoProvider.get());
  }

  public static Factory<PayloadAppInfo> create(Provider<DeviceInfo> devInfoProvider) {  
    return new PayloadAppInfo_Factory(devInfoProvider);
  }
}
