/*
 * Samples battery, orientation and Bluetooth state once at construction from three injected
 * sources and exposes them as JSON fields. Later device changes need a new instance.
 */
package com.valtatec.sdk.Api.Payloads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valtatec.sdk.Api.Payload;
import com.valtatec.sdk.Base.DeviceInfo;
import com.valtatec.sdk.Monitors.BatteryMonitor;
import com.valtatec.sdk.Monitors.BluetoothManager;

import javax.inject.Inject;

public class PayloadDevStatus implements Payload {


    @Expose
    @SerializedName("bat")
    public int batteryLevel;

    @Expose
    @SerializedName("charge")
    public String chargingState = "unp";

    @Expose
    @SerializedName("prx")
    public String proximityOnEar;

    @Expose
    @SerializedName("orient")
    public String orientation;

    @Expose
    @SerializedName("btstate")
    public String bluetoothState;

    @Inject
    public PayloadDevStatus(DeviceInfo devInfo, BluetoothManager bluetoothManager, BatteryMonitor batteryMonitor) {
        // Battery level and plugged state come from BatteryMonitor, not DeviceInfo.
        batteryLevel=batteryMonitor.getBatterylevel();
        chargingState=batteryMonitor.getBatteryPluggedState();
        // A fixed placeholder; no proximity source is consulted.
        proximityOnEar =  "?";
        orientation =  devInfo.getDeviceOrientation();
        // The same BluetoothManager state also fills PayloadPermInfo's bluetooth permission field.
        bluetoothState =  bluetoothManager.getBluetoothState();
    }


}
