package com.zalsano.hetcongres;

import android.app.Activity;

import com.valtatec.sdk.Sync;
import com.zalsano.hetcongres.activities.MainActivity;
import com.zalsano.hetcongres.tasks.DiffUpdateTask;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app in its host, Robolectric: creates the Application (which starts the SDK), lets
 * the SDK sync with its server's stand-in, launches MainActivity and waits for its content
 * update, prints the texts on its screen and saves its picture under target/.
 * Run with: mvn -B -q test-compile exec:java
 */
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(App.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class App {
        @Test
        public void start() throws Exception {
            File sdkSettings = new File(RuntimeEnvironment.getApplication().getFilesDir(), "valtatec_settings.json");
            System.out.println("SDK started: " + sdkSettings + (sdkSettings.exists() ? " written" : " missing"));
            Sync.run();
            System.out.println("SDK synced with " + HostedGlobal.sdkSyncServer.url() + ": syncver "
                    + new JSONObject(Sync.stored("settings")).getLong("syncver") + ", regions " + Sync.stored("regions"));

            Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // the list as it is once the content update MainActivity runs on start is in
            Tasks.await(() -> !DiffUpdateTask.isUpdateRun);
            System.out.println("MainActivity shows:");
            for (String text : Screens.texts(main)) {
                System.out.println("  " + text);
            }
            System.out.println("Picture: " + Screens.save(main, "MainActivity"));
        }
    }
}
