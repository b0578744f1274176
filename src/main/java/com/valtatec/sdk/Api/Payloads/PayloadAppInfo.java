/*
 * Gathers app identity and configuration into one JSON-ready snapshot at construction.
 * Device-derived values come from the injected DeviceInfo, the client id and endpoint come from
 * static Config, and the remaining fields are fixed literals. Gson writes each @Expose field under
 * its @SerializedName key.
 */
package com.valtatec.sdk.Api.Payloads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valtatec.sdk.Api.Payload;
import com.valtatec.sdk.Base.Config;
import com.valtatec.sdk.Base.DeviceInfo;

import javax.inject.Inject;

public class PayloadAppInfo implements Payload {

    @Expose
    @SerializedName("bunid")
    public String bundleId;

    @Expose
    @SerializedName("cid")
    public String clientId;

    @Expose
    @SerializedName("endp")
    public String endPoint;

    @Expose
    @SerializedName("appv")
    public String appVersion;

    @Expose
    @SerializedName("appnm")
    public String appName;

    @Expose
    @SerializedName("api")
    public String api;

    @Expose
    @SerializedName("env")
    public String environment;

    @Expose
    @SerializedName("locaud")
    public String locationAlwaysUsageDescription;

    @Expose
    @SerializedName("locwif")
    public String locationWhenInForegroundDescription;

    @Expose
    @SerializedName("bgm")
    public String backgroundMode;

    @Inject
    public PayloadAppInfo(DeviceInfo devInfo) {

        bundleId = devInfo.getAppBundleId();
        // Config is read once here, so a payload built before Config changes keeps the old client
        // id and endpoint.
        clientId = Config.clientId;
        endPoint = Config.baseUrl;
        appVersion = devInfo.getAppVersionName();
        appName = devInfo.getAppLabel();
        // From here down the values are constants that do not depend on the device.
        api = "5";
        environment = "A2.1.7";
        locationAlwaysUsageDescription = "N/A";
        locationWhenInForegroundDescription = "N/A";
        backgroundMode = "none";
    }


}
