/*
 * Runs as an Android service whose handling of each intent asks the injected MessageQueue to send.
 * The queue is filled by Injector inside the constructor, so it is set before onStart or
 * onHandleIntent run. Failures in both paths are logged and swallowed rather than thrown.
 */
package com.valtatec.sdk.Api;

import android.content.Intent;
import android.util.Log;

import com.valtatec.sdk.Inject.Injector;

import javax.inject.Inject;

public class ApiService extends DelayedIntentService
{
    final String TAG = "ApiService";

    @Inject
    MessageQueue messageQueue;

    public ApiService(String name)
    {
        super(name);
        // Injection happens here rather than in onCreate, so messageQueue is non-null by the time
        // any intent is handled.
        Injector.getInstance().getComponent().inject(this);
    }

    public ApiService()
    {
        // Android creates services through the no-argument constructor, so this one must exist; it
        // passes an empty name.
        this("");
    }

    @Override
    public void onStart(Intent intent, int startid)
    {
        try {
            // If the parent start fails, the method returns early so the "started" message is
            // logged only on success.
            super.onStart(intent, startid);
        } catch ( Exception e ) {
            Log.e(TAG, "Cant start apiservice: " + e.getMessage());
            return;
        }
        Log.v(TAG, "Apiservice is started");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Log.v(TAG, "Apiservice is destroyed");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        try {
            // Any exception from send is caught and logged with its stack trace, so it does not
            // escape the intent handler.
            messageQueue.send();
        } catch ( Exception e ) {
            Log.e(TAG, "Exception in onHandleIntent: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
