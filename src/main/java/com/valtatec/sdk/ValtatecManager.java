/*
 * Acts as the SDK's single entry point, a lazily created singleton. On the first setContext it
 * stores the context, has the dependency component fill the @Inject fields and calls
 * settings.initSettings. setCredentials then writes the client id and secret into Config, and
 * start launches the location, event, user property, fence and GPS services. Calls must follow
 * that order because the later two use injected fields that stay null until setContext has run,
 * and initialize chains all three. Below API 18, getInstance hands out ValtatecManagerOldSdk
 * instead.
 */
package com.valtatec.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.valtatec.sdk.Api.EventMessenger;
import com.valtatec.sdk.Base.Config;
import com.valtatec.sdk.Base.Cos;
import com.valtatec.sdk.Base.DeviceInfo;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Base.Settings;
import com.valtatec.sdk.Base.VerifiedCapability;
import com.valtatec.sdk.Beacons.LocationManager;
import com.valtatec.sdk.Custom.CustomEventManager;
import com.valtatec.sdk.Custom.EventType;
import com.valtatec.sdk.Gps.FenceManager;
import com.valtatec.sdk.Gps.GpsManager;
import com.valtatec.sdk.Inject.ApiComponent;
import com.valtatec.sdk.Inject.Injector;
import com.valtatec.sdk.Monitors.ActivityMonitor;
import com.valtatec.sdk.Monitors.BluetoothManager;
import com.valtatec.sdk.User.UserPropertyAdapter;
import com.valtatec.sdk.User.UserPropertyService;

import javax.inject.Inject;

import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.powersave.BackgroundPowerSaver;
import org.json.JSONObject;

public class ValtatecManager implements ValtatecManagerInterface {
    /**
     * Request code passed to requestPermissions; the activity's onRequestPermissionsResult gets
     * this same value, 1, back with the answer.
     */
    private final static int PERMISSION_REQUEST_COARSE_LOCATION = 1;

    private static final String TAG = "ValtatecManager";
    /**
     * Set by the first getInstance call and returned unchanged afterwards; getAppContext reads it
     * directly, so getInstance or initialize must have run before it.
     */
    private static ValtatecManagerInterface client = null;

    private BeaconManager beaconMgr = null;
    /**
     * Set once by setContext, and a non-null value is what stops later setContext calls from
     * repeating injection.
     */
    private Context sContext = null;
    private ApiComponent component;


    private ValtatecManager() {
    }

    public static ValtatecManagerInterface initialize(Context context, String clientId, String clientSecret){
        return getInstance().setContext(context).setCredentials(clientId, clientSecret).start();
    }

    public static ValtatecManagerInterface getInstance() {
        if (client == null) {
            // Beacon support needs API level 18 or higher
            if (Build.VERSION.SDK_INT >= 18) {
                client = new ValtatecManager();
            }
            else{
                client = new ValtatecManagerOldSdk();
            }
        }
        return client;
    }

    public static ValtatecManagerInterface getSharedInstance() {
        return getInstance();
    }

    public static UserPropertyService userPropertyService() {
        return getInstance().getUserPropertyService();
    }

    public static Context getAppContext() {
        return client.getContext();
    }

    public ValtatecManagerInterface setContext(Context context) {
        // Only the first call with a non-null context does the setup; later calls ignore the new
        // context and just return this.
        if (sContext == null) {
            // A non-Application context is only logged, not rejected, and is still stored.
            if (!(context instanceof Application))
                Log.e(TAG, "VALTATEC SDK: Context is not an instance of Application. ");
            sContext = context;
            Injector.getInstance().initializeApplicationComponent(this);
            Injector.getInstance().getComponent().inject(this);
            // Must come after the inject call, since settings is null until injection fills it.
            settings.initSettings();
        }
        return this;
    }

    BackgroundPowerSaver backgroundPowerSaver;

    @Inject
    DeviceInfo deviceInfo;

    @Inject
    UserPropertyAdapter userInfo;

    @Inject
    Logger log;

    @Inject
    Settings settings;

    @Inject
    Cos cos;

    @Inject
    LocationManager locationManager;

    @Inject
    FenceManager fenceManager;

    @Inject
    GpsManager gpsManager;

    @Inject
    CustomEventManager customEventManager;

    @Inject
    BluetoothManager bluetoothManager;

    @Inject
    ActivityMonitor activityMonitor;

    @Inject
    EventMessenger eventMessenger;

    public ValtatecManagerInterface setCredentials(String clientId, String clientSecret) {
        // Reads deviceInfo, so calling this before setContext throws a NullPointerException.
        Log.w(TAG, "VALTATEC SDK: initializing version:2.1.7 client:" + clientId + " locale:" + deviceInfo.getDeviceLocale() + " Android version:" + Build.VERSION.RELEASE + "(SDK:" + Integer.toString(Build.VERSION.SDK_INT) + ")");
        // Kept in static Config fields rather than in this instance, so every reader of Config
        // sees the same credentials.
        Config.clientId = clientId;
        Config.clientSecret = clientSecret;
        return this;
    }

    public ValtatecManagerInterface start() {
        locationManager.start();
        // false asks for a normal refresh; refreshForced passes true instead.
        eventMessenger.refresh(false);
        userInfo.start();
        fenceManager.start();
        gpsManager.start();
        return this;
    }

    public Context getApplicationContext() {
        // Needs setContext to have stored a context first, otherwise sContext is null here.
        return sContext.getApplicationContext();
    }

    public UserPropertyService getUserPropertyService() {
        return userInfo;
    }

    public void setLogLevel(long level) {
        // Stores the level as its string name under the logLevelConsole key; getLogLevel turns
        // that string back into a number.
        settings.set("logLevelConsole", log.logLevel2String(level));
    }

    public long getLogLevel() {
        return log.string2level(settings.logLevelConsole);
    }
    
    public void setBetaServerMode() {
    }

    public void refresh() {
        eventMessenger.refresh(false);
    }

    public void refreshForced() {
        eventMessenger.refresh(true);
    }
    
    public void refreshDeviceSyncForce(boolean useasync, boolean force) {
    }

    private void registerSettingsFromServer(JSONObject jsettings) {
        settings.deserialize(jsettings.toString());
    }

    public void triggerCustomEvent(long eventId, EventType eventType, String jsonPayload) {
        customEventManager.sendCustomEvent(eventId, eventType, jsonPayload);
    }

    public Context getContext() {
        return sContext;
    }

    public VerifiedCapability verifyCapabilities() {
        try {
            // Any RuntimeException while getting the AltBeacon manager or checking availability is
            // reported as Bluetooth LE not available; a false availability result means Bluetooth
            // exists but is off.
            beaconMgr = BeaconManager.getInstanceForApplication(sContext);
            if (!beaconMgr.checkAvailability()) return VerifiedCapability.CAP_BLUETOOTH_DISABLED;
        } catch (RuntimeException e) {
            return VerifiedCapability.CAP_BLUETOOTH_LE_NOT_AVAILABLE;
        }
        return VerifiedCapability.CAP_OK;
    }

    public void askPermissions(Activity activity) {
        // Runtime permission requests exist only from API 23, since older Android grants
        // permissions at install time, so nothing is asked below that.
        if (Build.VERSION.SDK_INT >= 23) {
            if (sContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        PERMISSION_REQUEST_COARSE_LOCATION);
            }
        }
    }
}
