package com.zalsano.hetcongres.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.zalsano.hetcongres.Screens;
import com.zalsano.hetcongres.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileInputStream;

/**
 * The gallery and the camera are the device's: the test answers for them as they would.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectImageActivityTest {

    /**
     * Set by choose and read by result, so choose must run first.
     */
    private SelectImageActivity screen;

    private Intent choose(int item) {
        screen = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
        // The chooser opens on setup, so the latest dialog is the screen's own.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    private Uri result() {
        // Checked before the uri is read, so a cancelled or unset result fails here.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent().getParcelableExtra(SelectImageActivity.ARG_URI);
    }

    @Test
    public void aPictureFromTheGalleryComesBackAsItsUri() throws Exception {
        Intent gallery = choose(0);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        // The uri gets a stream on the content resolver, so the screen can open what was picked.
        shadowOf(screen.getContentResolver()).registerInputStream(picked, new FileInputStream("stubs/placeholder.png"));

        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // The screen finishes only after it has handled the result, so the test waits.
        Tasks.await(screen::isFinishing);
        assertEquals(picked, result());
    }

    @Test
    public void aPhotoComesBackAsTheFileTheCameraWrote() throws Exception {
        Screens.MediaScanner media = Screens.withCamera();
        Intent camera = choose(1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        // The camera gives no data intent; the result path must then be the file the scanner saw.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        // No wait is needed here: the camera path finishes at once.
        assertTrue(screen.isFinishing());
        assertEquals("file", result().getScheme());
        assertEquals(media.scanned, result().getPath());

        // the same when Android takes the screen down while the camera is in front
        ActivityController<SelectImageActivity> again = Robolectric.buildActivity(SelectImageActivity.class).setup();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Screens.takePhotoWhileRecreated(again, media, "stubs/foto-1.png");
        // Switched to the rebuilt instance, so result reads the new screen.
        screen = again.get();
        assertTrue(screen.isFinishing());
        assertEquals(media.scanned, result().getPath());
    }
}
