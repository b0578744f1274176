/*
 * Dagger factory that builds a new PayloadPermInfo on every get() from a DeviceInfo and a
 * BluetoothManager taken from their providers at call time.
 */
package com.valtatec.sdk.Api.Payloads;

import com.valtatec.sdk.Base.DeviceInfo;
import com.valtatec.sdk.Monitors.BluetoothManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayloadPermInfo_Factory implements Factory<PayloadPermInfo> {
  private final Provider<DeviceInfo> devInfoProvider;

  private final Provider<BluetoothManager> bluetoothManagerProvider;

  public PayloadPermInfo_Factory(Provider<DeviceInfo> devInfoProvider, Provider<BluetoothManager> bluetoothManagerProvider) {  
    // These asserts hold only with assertions enabled; otherwise null providers are stored and
    // fail at the first get().
    assert devInfoProvider != null;
    this.devInfoProvider = devInfoProvider;
    assert bluetoothManagerProvider != null;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
  }

  @Override
  public PayloadPermInfo get() {  
    // Order follows the constructor: device info first, then Bluetooth.
    return new PayloadPermInfo(devInfoProvider.get(), bluetoothManagerProvider.get());
  }

  public static Factory<PayloadPermInfo> create(Provider<DeviceInfo> devInfoProvider, Provider<BluetoothManager> bluetoothManagerProvider) {  
    return new PayloadPermInfo_Factory(devInfoProvider, bluetoothManagerProvider);
  }
}
