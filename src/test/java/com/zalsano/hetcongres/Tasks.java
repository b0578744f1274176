package com.zalsano.hetcongres;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Runs the app's tasks as Android does (the work on a background thread, the result handed on on
 * the main thread) and waits for them.
 */
public final class Tasks {

    @SafeVarargs
    public static <P, R> R run(AsyncTask<P, ?, R> task, P... params) throws Exception {
        R result = task.execute(params).get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /**
     * Lets the main thread and the background work go on until the condition holds.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
