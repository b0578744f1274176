/*
 * Dagger factory for PayloadDevStatus. It keeps one provider per constructor argument, and on
 * every get() it takes a DeviceInfo, a BluetoothManager and a BatteryMonitor to build a new
 * payload.
 */
package com.valtatec.sdk.Api.Payloads;

import com.valtatec.sdk.Base.DeviceInfo;
import com.valtatec.sdk.Monitors.BatteryMonitor;
import com.valtatec.sdk.Monitors.BluetoothManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayloadDevStatus_Factory implements Factory<PayloadDevStatus> {
  private final Provider<DeviceInfo> devInfoProvider;

  private final Provider<BluetoothManager> bluetoothManagerProvider;

  private final Provider<BatteryMonitor> batteryMonitorProvider;

  public PayloadDevStatus_Factory(Provider<DeviceInfo> devInfoProvider, Provider<BluetoothManager> bluetoothManagerProvider, Provider<BatteryMonitor> batteryMonitorProvider) {  
    // Each assert runs only with assertions enabled; when they are disabled, a null provider is
    // stored and fails at the first get().
    assert devInfoProvider != null;
    this.devInfoProvider = devInfoProvider;
    assert bluetoothManagerProvider != null;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
    assert batteryMonitorProvider != null;
    this.batteryMonitorProvider = batteryMonitorProvider;
  }

  @Override
  public PayloadDevStatus get() {  
    // Argument order must match the constructor: device info first, then Bluetooth, then battery.
    return new PayloadDevStatus(devInfoProvider.get(), bluetoothManagerProvider.get(), batteryMonitorProvider.get());
  }

  public static Factory<PayloadDevStatus> create(Provider<DeviceInfo> devInfoProvider, Provider<BluetoothManager> bluetoothManagerProvider, Provider<BatteryMonitor> batteryMonitorProvider) {  
    return new PayloadDevStatus_Factory(devInfoProvider, bluetoothManagerProvider, batteryMonitorProvider);
  }
}
