package com.zalsano.hetcongres.widgets.dialogs;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * A snackbar with a message that a tap on it dismisses. Without a view it shows on the context's
 * activity.
 */
public class CancelableSnackBar {

    public static Snackbar show(View view, Context context, int message, int duration) {
        return show(view, context, context.getString(message), duration);
    }

    public static Snackbar show(View view, Context context, String message, int duration) {
        if (view == null) {
            view = ((Activity) context).findViewById(android.R.id.content);
        }
        final Snackbar snackbar = Snackbar.make(view, message, duration);
        snackbar.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });
        return snackbar;
    }
}
