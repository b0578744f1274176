package com.zalsano.hetcongres.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.zalsano.hetcongres.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileInputStream;

/**
 * The gallery and the camera are the device's: the test answers for them as they would.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectImageActivityTest {

    private SelectImageActivity screen;

    private Intent choose(int item) {
        screen = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    private Uri result() {
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent().getParcelableExtra(SelectImageActivity.ARG_URI);
    }

    @Test
    public void aPictureFromTheGalleryComesBackAsItsUri() throws Exception {
        Intent gallery = choose(0);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        shadowOf(screen.getContentResolver()).registerInputStream(picked, new FileInputStream("stubs/placeholder.png"));

        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Tasks.await(screen::isFinishing);
        assertEquals(picked, result());
    }

    /**
     * The device's media provider, as Android asks it for an app that targets 23 before the
     * camera gets a file:// output: it scans the file and gives its content Uri.
     */
    public static class MediaScanner extends ContentProvider {
        String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned = arg; // the file's path
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aPhotoComesBackAsTheFileTheCameraWrote() {
        MediaScanner media = Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent camera = choose(1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
        assertEquals(media.scanned, result().getPath());
    }
}
