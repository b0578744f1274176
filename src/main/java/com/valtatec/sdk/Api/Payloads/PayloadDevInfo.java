/*
 * Collects device hardware, locale, time zone and identifier values from DeviceInfo at
 * construction. Gson writes these fields under short keys, and the operating system field holds a
 * fixed literal rather than the result of a device query.
 */
package com.valtatec.sdk.Api.Payloads;

import android.graphics.Point;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valtatec.sdk.Api.Payload;
import com.valtatec.sdk.Base.DeviceInfo;

import javax.inject.Inject;

public class PayloadDevInfo implements Payload {

    @Expose
    @SerializedName("os")
    public String operatingSystem = "a";

    @Expose
    @SerializedName("hw")
    public String hardwareModel;

    @Expose
    @SerializedName("sw")
    public int screenWidth;

    @Expose
    @SerializedName("sh")
    public int screenHeight;

    @Expose
    @SerializedName("loc")
    public String locale;

    @Expose
    @SerializedName("tz")
    public String localTimeZone;

    @Expose
    @SerializedName("osv")
    public String osVersion;

    @Expose
    @SerializedName("dev")
    public String deviceId;

    @Expose
    @SerializedName("idfa")
    public String idfa;

    @Expose
    @SerializedName("fpid")
    public String fingerprintId;

    @Expose
    @SerializedName("carr")
    public String carrier;

    @Inject
    public PayloadDevInfo(DeviceInfo devInfo) {

        // The Point's x becomes screen width and its y screen height; for example, Point(1080,
        // 1920) gives sw 1080 and sh 1920.
        Point WxH = devInfo.getDeviceWxH();
        int dpi = devInfo.getDeviceDpi();

        hardwareModel = devInfo.getDeviceModel();
        // Reassigns the same literal that the field initializer already set.
        operatingSystem = "a";
        screenWidth = WxH.x;
        screenHeight = WxH.y;
        locale = devInfo.getDeviceLocale();
        localTimeZone = devInfo.getDeviceTimezone();
        osVersion = devInfo.getDeviceOs();
        deviceId = devInfo.getDeviceUUID();
        idfa = devInfo.getIDFA();
        // Filled from getDeviceUUID, the same call used for deviceId, so the dev and fpid keys
        // both carry that value.
        fingerprintId = devInfo.getDeviceUUID();
        carrier = devInfo.getCarrier();
    }


}
