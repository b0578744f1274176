/*
 * Reports device and app facts as short strings, such as a device id, model, screen size in dp,
 * density, orientation, locale, time zone, carrier, app version, label and target SDK, location
 * permission and advertising id, all read through ValtatecManager's application context. Most
 * methods catch failures and return a placeholder such as ? or na. The device id is cached in
 * memory; the advertising id is fetched on a background thread, kept in volatile fields and stored
 * in Persistence under idfa, and getIDFA returns ? until that fetch or an earlier stored value
 * supplies it.
 */
package com.valtatec.sdk.Base;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Base.Persistence.Persistence;
import com.valtatec.sdk.ValtatecManager;

import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DeviceInfo {
    private static final String TAG = "DeviceInfo";
    /**
     * Filled on the first getDeviceUUID call and reused afterwards.
     */
    private String deviceId = null;
    /**
     * Volatile because the fetch thread in getAdvertisingIDAsync writes these while callers of
     * getIDFA read them.
     */
    private volatile boolean hasAdvertisingId = false;
    private volatile String advertisingId = null;

    // Instance members
    Logger log;
    Persistence persistence;

    @Inject
    public DeviceInfo(Logger logger, Persistence persistence) {
        this.log = logger;
        this.persistence = persistence;
    }


    /**
     * Prefixes AN to the platform's ANDROID_ID setting.
     */
    public String getDeviceUUID() {
        if (deviceId == null) {
            Context context = ValtatecManager.getAppContext();
            String id = "AN" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceId = id;
            log.d(TAG, "Device ID=" + deviceId);
        }
        return deviceId;
    }

    public String getDeviceModel() {
        // For manufacturer M, model X1 and brand B this gives M.X1 B.
        return Build.MANUFACTURER + "." + Build.MODEL + " " + Build.BRAND;
    }

    /**
     * Converts display pixels to dp by dividing by density and rounding: 1080 px at density 3.0
     * gives 360. Any failure returns the point still at 0,0.
     */
    public Point getDeviceWxH() {
        Point size = new Point();
        try {
            Context context = ValtatecManager.getAppContext();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            display.getSize(size);
            size.x = Math.round(size.x / metrics.density);
            size.y = Math.round(size.y / metrics.density);
        } catch (Exception e) {
            // do nothing;
        }
        return size;
    }

    public int getDeviceDpi() {
        // Stays 1 if the display metrics cannot be read.
        int dpi = 1;
        try {
            Context context = ValtatecManager.getAppContext();
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            dpi = metrics.densityDpi;
        } catch (Exception ex) {
            // do nothing
        }
        return dpi;
    }

    public String getDeviceOrientation() {
        // Stays ? for square, undefined or any other orientation value.
        String orientation = "?";
        try {
            Context context = ValtatecManager.getAppContext();
            Configuration config = context.getResources().getConfiguration();
            switch (config.orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    orientation = "landsc";
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    orientation = "port";
                    break;
                // if square or undefined, use ?
                case Configuration.ORIENTATION_SQUARE:
                case Configuration.ORIENTATION_UNDEFINED: {
                    orientation = "?";
                    break;
                }
            }
        } catch (Exception ex) {
            // do nothing
        }
        return orientation;
    }

    public String getDeviceLocale() {
        // Language code only, for example en, without the country.
        return Locale.getDefault().getLanguage();
    }

    public String getDeviceTimezone() {
        return TimeZone.getDefault().getID();
    }

    public String getDeviceOs() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Gives sim/network operator names; if that call throws, only the network name is used, and if
     * the telephony service cannot be reached at all the result stays ?.
     */
    public String getCarrier() {
        String carrierName = "?";
        try {
            TelephonyManager manager = (TelephonyManager) ValtatecManager.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            try {
                carrierName = manager.getSimOperatorName() + "/" + manager.getNetworkOperatorName();
            } catch (Exception ex2) {
                log.w(TAG, "getCarrier getSimOperator error: " + ex2.getMessage() + " falling back to networkoperatorname");
                carrierName = manager.getNetworkOperatorName();
            }
        } catch (Exception ex) {
            log.e(TAG, "getCarrier error:" + ex.getMessage());
        }

        // With both names empty the joined string is just / and is reported as NO SIM; a single
        // empty name such as /Net is kept.
        if (carrierName.equals("/")) carrierName = "NO SIM";
        return carrierName;
    }

    public String getAppVersionName() {
        Context context = ValtatecManager.getAppContext();
        String versionName = "na";
        try {
            android.content.pm.PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception ex) {
            // do nothing
        }
        return versionName;
    }

    public String getAppBundleId() {
        Context context = ValtatecManager.getAppContext();
        String bundleId = "na";
        try {
            bundleId = context.getPackageName();
        } catch (Exception ex2) {
            // do nothing
        }
        return bundleId;
    }

    public String getAppLabel() {
        Context context = ValtatecManager.getAppContext();
        PackageManager pm = context.getPackageManager();
        String bundleName = "na";
        try {
            ApplicationInfo ai = pm.getApplicationInfo(context.getApplicationInfo().packageName, 0);
            bundleName = (String) (ai != null ? pm.getApplicationLabel(ai) : "na");
        } catch (Exception ex3) {
            // do nothing
        }
        return bundleName;
    }

    /**
     * Returns 0 as text when no ApplicationInfo is found, and na when the lookup throws.
     */
    public String getAppTargetSdk() {
        Context context = ValtatecManager.getAppContext();
        PackageManager pm = context.getPackageManager();
        String sdk = "na";
        try {
            ApplicationInfo ai = pm.getApplicationInfo(context.getApplicationInfo().packageName, 0);
            int ver = ai != null ? ai.targetSdkVersion : 0;
            sdk = Integer.toString(ver);
        } catch (Exception ex4) {
            // do nothing
        }
        return sdk;
    }

    /**
     * Runtime permission checks exist only from Android M, so older versions report on; only
     * coarse location is checked.
     */
    public String getLocationPermission() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && ValtatecManager.getAppContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ? "off" : "on";
    }

    /**
     * Looks first at the in-memory value, then the idfa entry in Persistence; when both are
     * missing it starts a background fetch and returns ?, and each such call starts another fetch.
     */
    public String getIDFA() {
        String rv;
        if (hasAdvertisingId) {
            rv = advertisingId;
        } else {
            String fromPersist = persistence.load("idfa");
            if (fromPersist != null) {
                advertisingId = fromPersist;
                hasAdvertisingId = true;
                rv = advertisingId;
            } else {
                getAdvertisingIDAsync();
                rv = "?";
            }
        }
        return rv;
    }

    /**
     * AdvertisingIdClient.getAdvertisingIdInfo blocks and must not run on the main thread, so it
     * runs on a new thread; on failure the flag stays false and a later getIDFA tries again. The
     * limit-ad-tracking setting is only logged.
     */
    public void getAdvertisingIDAsync() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Context context = ValtatecManager.getAppContext();
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    advertisingId = adInfo.getId();
                    boolean optOutEnabled = adInfo.isLimitAdTrackingEnabled();
                    log.w(TAG, "Found advertising ID " + advertisingId + " and limitadtracking is " + (optOutEnabled ? "true" : "false"));
                    // Set after advertisingId, so a reader that sees the flag true also sees the
                    // id.
                    hasAdvertisingId = true;
                    persistence.store("idfa", advertisingId);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        t.start();
    }
}
