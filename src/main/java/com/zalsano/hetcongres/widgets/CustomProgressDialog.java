package com.zalsano.hetcongres.widgets;

import android.app.Dialog;
import android.content.Context;

import com.zalsano.hetcongres.R;

/**
 * The app's load dialog: a spinner on a dimmed screen, as the tasks show it.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context, R.style.ProgressDialog);
        setContentView(R.layout.load_dialog);
    }
}
