package com.zalsano.hetcongres;

import android.content.Intent;
import android.os.BatteryManager;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtatec.sdk.Inject.Injector;
import com.valtatec.sdk.ValtatecManager;
import com.zalsano.hetcongres.core.Global;
import com.zalsano.hetcongres.tasks.DiffUpdateTask;

import java.io.IOException;
import java.lang.reflect.Field;

import stubs.AppServer;

/**
 * The app's Application as the tests and the start command host it (robolectric.properties):
 * it gives the device state that Robolectric lacks, and a fresh SDK for each test's new
 * Application, then starts the app as Global does. The app's server is its stand-in
 * (stubs.AppServer), started once and back at its seed data for each Application.
 */
public class HostedGlobal extends Global {

    public static AppServer appServer;

    @Override
    public void onCreate() {
        try {
            if (appServer == null) {
                appServer = AppServer.start();
            }
            appServer.reset();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("hetcongres.apiHost", appServer.url() + "/");
        // Bound services are created and connected as Android does (the beacon library's scanner service).
        System.setProperty("robolectric.bindRealServices", "true");
        // the database helper and the image loader of an earlier Application are gone with it
        OpenHelperManager.setHelper(null);
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        try {
            Field client = ValtatecManager.class.getDeclaredField("client");
            client.setAccessible(true);
            client.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Injector.instance = null;
        // an update of an earlier test's Application may have been left unfinished
        DiffUpdateTask.isUpdateRun = false;

        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 80);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        battery.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING);
        sendStickyBroadcast(battery);
        super.onCreate();
    }
}
