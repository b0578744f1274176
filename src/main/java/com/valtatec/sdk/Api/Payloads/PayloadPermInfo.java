/*
 * Reports permission-related values at construction: the location permission from DeviceInfo, a
 * location authorization derived from it, fixed notification values, and the Bluetooth state.
 */
package com.valtatec.sdk.Api.Payloads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valtatec.sdk.Api.Payload;
import com.valtatec.sdk.Base.DeviceInfo;
import com.valtatec.sdk.Monitors.BluetoothManager;

import javax.inject.Inject;

public class PayloadPermInfo implements Payload {


    @Expose
    @SerializedName("locp")
    public String locationPermission;

    @Expose
    @SerializedName("locas")
    public String locationAuthorization;

    @Expose
    @SerializedName("nfyp")
    public String notificationPermission;

    @Expose
    @SerializedName("nfys")
    public String notificationState;

    @Expose
    @SerializedName("btp")
    public String bluetoothPermission;

    @Inject
    public PayloadPermInfo(DeviceInfo devInfo, BluetoothManager bluetoothManager) {

        locationPermission = devInfo.getLocationPermission();
        // Uses an exact, case-sensitive match. "on" yields AuthorizedAlways, and any other value,
        // such as "off" or "ON", yields Denied. A null from getLocationPermission would throw
        // NullPointerException here.
        if (locationPermission.equals("on")) locationAuthorization = "AuthorizedAlways";
        else locationAuthorization = "Denied";

        notificationPermission = "on";
        notificationState = "AS";


        // Uses the Bluetooth state value, the same call that PayloadDevStatus makes for btstate.
        bluetoothPermission = bluetoothManager.getBluetoothState();
    }

}
