package com.zalsano.hetcongres.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the "message" extra in a dialog over the screen that was there, with a button labelled by
 * the "positiveButton" extra; the screen closes with the dialog.
 */
public class DialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setMessage(getIntent().getStringExtra("message"))
                .setPositiveButton(getIntent().getStringExtra("positiveButton"), null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }
}
