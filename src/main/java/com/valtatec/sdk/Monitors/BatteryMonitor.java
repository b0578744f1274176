/*
 * Reports battery charging state and charge percentage. Both come from the sticky
 * ACTION_BATTERY_CHANGED intent, read once in the constructor. Passing a null receiver to
 * registerReceiver only returns the last sticky broadcast and subscribes to nothing. Both getters
 * therefore describe the battery as it was when the monitor was built.
 */
package com.valtatec.sdk.Monitors;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.valtatec.sdk.Base.Logger.Logger;

import javax.inject.Inject;

public class BatteryMonitor {

    private static final String TAG = BatteryMonitor.class.getName();
    @Inject
    Logger log;
    @Inject
    Context appContext;

    /**
     * Both getters read this snapshot without a null check, so they rely on a sticky battery
     * intent having been present at construction.
     */
    Intent batteryStatus = null;

    @Inject
    public BatteryMonitor(Logger log, Context appContext) {
        this.log = log;
        this.appContext = appContext;
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryStatus = appContext.registerReceiver(null, ifilter);
    }

    public String getBatteryPluggedState() {
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // Any status that is neither charging nor full maps to "unp", including -1 when the extra
        // is missing.
        return (status == BatteryManager.BATTERY_STATUS_CHARGING ? "chg" : (status == BatteryManager.BATTERY_STATUS_FULL ? "ful" : "unp"));
    }

    /**
     * Battery level in percent, from the sticky battery status intent.
     * @return
     */
    public int getBatterylevel() {
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Multiplying before dividing keeps integer precision: level 3 with scale 4 gives 300 / 4
        // = 75, where 3 / 4 * 100 would give 0.
        return level * 100 / scale;
    }
}
