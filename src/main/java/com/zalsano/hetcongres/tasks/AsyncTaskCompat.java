package com.zalsano.hetcongres.tasks;

import android.os.AsyncTask;

/**
 * An AsyncTask that runs alongside the others rather than queued behind them.
 */
public abstract class AsyncTaskCompat<P, Pr, R> extends AsyncTask<P, Pr, R> {

    public AsyncTaskCompat() {
    }

    @SafeVarargs
    public final void safeExecute(P... params) {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
