package com.valtatec.sdk.Api;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Like IntentService, but each start is handled on the worker thread only after the "delay"
 * extra (in ms) has passed. Starts are handled one at a time, in order; the service stops itself
 * when the last one is done.
 */
public abstract class DelayedIntentService extends Service {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /** As IntentService's constructor; the name (there the worker thread's) is not used. */
    public DelayedIntentService(String name) {
    }

    @Override
    public void onStart(final Intent intent, final int startId) {
        final long delay = intent.getLongExtra("delay", 0);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    return;
                }
                onHandleIntent(intent);
                stopSelf(startId);
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        worker.shutdown();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected abstract void onHandleIntent(Intent intent);
}
