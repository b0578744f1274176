/*
 * Base for the app's background tasks: it keeps the Context it was given and, when asked, shows a
 * non-cancelable load dialog in onPreExecute and dismisses it in onPostExecute. Subclasses supply
 * doInBackground and must call super in both callbacks they override.
 */
package com.zalsano.hetcongres.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * A task of the app that works in the background; asked for it, it shows the load dialog while it
 * runs.
 */
public abstract class BaseAsyncTask<R> extends AsyncTask<Void, Void, R> {

    private Context context;
    private boolean showProgress;
    private ProgressDialog progress;

    /**
     * With this constructor, context stays null and showProgress false, so no dialog is shown and
     * getContext returns null.
     */
    public BaseAsyncTask() {
    }

    public BaseAsyncTask(Context context) {
        this(context, false);
    }

    public BaseAsyncTask(Context context, boolean showProgress) {
        this.context = context;
        this.showProgress = showProgress;
    }

    public Context getContext() {
        return context;
    }

    @Override
    protected void onPreExecute() {
        if (showProgress) {
            progress = new ProgressDialog(context, com.zalsano.hetcongres.R.style.ProgressDialog);
            // The dialog cannot be cancelled, so back cannot hide it while the task is still
            // running.
            progress.setCancelable(false);
            progress.show();
            // The layout is set after show(), because ProgressDialog builds its own layout while
            // it is being shown, which would replace one set earlier.
            progress.setContentView(com.zalsano.hetcongres.R.layout.load_dialog);
        }
    }

    @Override
    protected void onPostExecute(R result) {
        // Nulling the field makes a second call a no-op; a subclass that skips super here leaves
        // the dialog on screen.
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }
}
