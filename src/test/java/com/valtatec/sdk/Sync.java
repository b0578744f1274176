package com.valtatec.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.valtatec.sdk.Api.ApiService;
import com.zalsano.hetcongres.HostedGlobal;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.SdkSyncServer;

/**
 * Does for the tests what Android does for the SDK: runs the services it starts and hands the
 * main thread what they posted; and reads what the SDK stored and what its server (the stand-in)
 * got from this device.
 */
public class Sync {

    public static ValtatecManager sdk() {
        return (ValtatecManager) ValtatecManager.getInstance();
    }

    public static SdkSyncServer server() {
        return HostedGlobal.sdkSyncServer;
    }

    public static String device() {
        return sdk().deviceInfo.getDeviceUUID();
    }

    /** The payloads of the messages of that type the server got from this device. */
    public static List<JSONObject> received(String type) throws JSONException {
        return server().received(device(), type);
    }

    /** What the SDK stored under that key (files/valtatec_[key].json). */
    public static String stored(String key) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "valtatec_" + key + ".json");
        return new String(Files.readAllBytes(file.toPath()));
    }

    /** Runs a service as Android does for starts with these intents: one instance, one start each. */
    public static <T extends Service> T start(Class<T> type, List<Intent> intents) {
        ServiceController<T> service = Robolectric.buildService(type, intents.get(0)).create();
        for (int i = 0; i < intents.size(); i++) {
            service.withIntent(intents.get(i)).startCommand(0, i + 1);
        }
        return service.get();
    }

    /** Waits until the service has handled its last start, then runs what it posted to the main thread. */
    public static void await(Service service, int starts) throws InterruptedException {
        long until = System.currentTimeMillis() + 60_000;
        while (shadowOf(service).getStopSelfId() != starts && System.currentTimeMillis() < until) Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the ApiService starts the SDK asked for: each sends the queued batch and handles the answer. */
    public static void run() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> starts = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().equals(ApiService.class.getName())) starts.add(intent);
        }
        if (!starts.isEmpty()) await(start(ApiService.class, starts), starts.size());
    }
}
