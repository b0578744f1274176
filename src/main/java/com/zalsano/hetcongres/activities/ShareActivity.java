package com.zalsano.hetcongres.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zalsano.hetcongres.sharing.ObjectToShare;
import com.zalsano.hetcongres.tasks.PrepareImageToShareTask;

/**
 * Shares an item through Android's share chooser, with no screen of its own: the ObjectToShare in
 * "message_object" (its title heads the chooser; its subject and text go with the item) and, with
 * "share_image", its image as a file that PrepareImageToShareTask prepares. It closes once it has
 * handed the chooser on. The gallery shares a photo ("share_image"); the horeca details share a
 * text ("quickshare": straight to the chooser, which is the only way here).
 */
public class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ObjectToShare object = (ObjectToShare) getIntent().getSerializableExtra("message_object");
        if (getIntent().getBooleanExtra("share_image", false)) {
            PrepareImageToShareTask task = new PrepareImageToShareTask(this, object.getImageId());
            task.result = new PrepareImageToShareTask.PrepareListener() {
                @Override
                public void processFinish(Uri output) {
                    share(object, output);
                }
            };
            task.execute();
        } else {
            share(object, null);
        }
    }

    private void share(ObjectToShare object, Uri image) {
        Intent send = new Intent(Intent.ACTION_SEND).setType(image == null ? "text/plain" : "image/png")
                .putExtra(Intent.EXTRA_SUBJECT, object.getSubject()).putExtra(Intent.EXTRA_TEXT, object.getText());
        if (image != null) {
            send.putExtra(Intent.EXTRA_STREAM, image);
        }
        startActivity(Intent.createChooser(send, object.getTitle()));
        finish();
    }
}
