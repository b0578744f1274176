package com.zalsano.hetcongres;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtatec.sdk.Inject.Injector;
import com.valtatec.sdk.ValtatecManager;
import com.zalsano.hetcongres.core.Global;
import com.zalsano.hetcongres.tasks.DiffUpdateTask;

import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.service.MonitoringStatus;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.AppServer;
import stubs.SdkSyncServer;

/**
 * The app's Application as the tests and the start command host it (robolectric.properties):
 * it gives the device state that Robolectric lacks, a fresh SDK, beacon library, database helper
 * and image loader for each test's new Application, and the stand-ins for the SDK's server and
 * the app's server (each started once, and back at its seed data for each Application), then
 * starts the app as Global does.
 */
public class HostedGlobal extends Global {

    /** The stand-in for the SDK's sync server. */
    public static SdkSyncServer sdkSyncServer;

    /** The stand-in for the app's server. */
    public static AppServer appServer;

    @Override
    public void onCreate() {
        try {
            // a new process runs no task of an earlier one: those of the earlier test's Application end first
            CountDownLatch drained = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
            drained.await(30, TimeUnit.SECONDS);
            if (sdkSyncServer == null) sdkSyncServer = SdkSyncServer.start(new File("stubs/sdk-sync.json"));
            if (appServer == null) appServer = AppServer.start();
            sdkSyncServer.reset();
            appServer.reset();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("hetcongres.valtatec_base_url", sdkSyncServer.url());
        System.setProperty("hetcongres.apiHost", appServer.url() + "/");
        // Bound services are created and connected as Android does (the beacon library's scanner service).
        System.setProperty("robolectric.bindRealServices", "true");
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5e2b9c41d07a3f86");
        // the database helper and the image loader of an earlier Application are gone with it
        OpenHelperManager.setHelper(null);
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        try {
            for (Class<?> owner : new Class<?>[] {ValtatecManager.class, BeaconManager.class}) {
                Field client = owner.getDeclaredField("client");
                client.setAccessible(true);
                client.set(null, null);
            }
            // a new process has a new LocalBroadcastManager: the receivers of earlier ones are gone
            Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
            broadcasts.setAccessible(true);
            broadcasts.set(null, null);
            // nor does it have the regions that the earlier one monitored
            Field monitoring = MonitoringStatus.class.getDeclaredField("sInstance");
            monitoring.setAccessible(true);
            monitoring.set(null, null);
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
