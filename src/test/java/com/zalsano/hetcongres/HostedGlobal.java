package com.zalsano.hetcongres;

import android.content.Intent;
import android.os.BatteryManager;

import com.valtatec.sdk.Inject.Injector;
import com.valtatec.sdk.ValtatecManager;
import com.zalsano.hetcongres.core.Global;

import java.lang.reflect.Field;

/**
 * The app's Application as the tests and the start command host it (robolectric.properties):
 * it gives the device state that Robolectric lacks, and a fresh SDK for each test's new
 * Application, then starts the app as Global does.
 */
public class HostedGlobal extends Global {

    @Override
    public void onCreate() {
        try {
            Field client = ValtatecManager.class.getDeclaredField("client");
            client.setAccessible(true);
            client.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Injector.instance = null;

        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 80);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        battery.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING);
        sendStickyBroadcast(battery);
        super.onCreate();
    }
}
