/*
 * Robolectric test of ImageUtils and AsyncImageLoader. Images are saved under an id from server
 * URLs, then shown in ImageViews. One image's file is on disk; the other's file was deleted, so it
 * must be downloaded again before it is shown. The database helper is taken when the test instance
 * is built and released after the test.
 */
package com.zalsano.hetcongres.utils;

import static com.zalsano.hetcongres.HostedGlobal.appServer;
import static com.zalsano.hetcongres.Tasks.await;
import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.zalsano.hetcongres.db.SQLiteDataHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class AsyncImageLoaderTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SQLiteDataHelper db = OpenHelperManager.getHelper(app, SQLiteDataHelper.class);

    @After
    public void release() {
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void aStoredImageIsShownAndAMissingOneDownloadedFirst() throws Exception {
        String url = appServer.url() + "/files/placeholder.png";
        // the content update stores the image's file; a new URL brings the new picture
        ImageUtils.saveImage(url, 1, db.getImageDAO());
        // The saved file must equal stubs/placeholder.png byte for byte, and saving id 1 again
        // from another URL must overwrite it with foto-1.png.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs", "placeholder.png")), Files.readAllBytes(ImageUtils.getImageFile(1).toPath()));
        ImageUtils.saveImage(appServer.url() + "/files/foto-1.png", 1, db.getImageDAO());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs", "foto-1.png")), Files.readAllBytes(ImageUtils.getImageFile(1).toPath()));
        ImageUtils.saveImage(url, 2, db.getImageDAO());
        // Image 2 keeps what saveImage stored but loses its file, which is the case where
        // displayImage has to download first.
        ImageUtils.getImageFile(2).delete();

        final ImageView stored = new ImageView(app);
        AsyncImageLoader.displayImage(app, stored, 1, null);
        // displayImage returns before the drawable is set, so the test polls with await until it
        // appears.
        await(() -> stored.getDrawable() != null);

        final ImageView missing = new ImageView(app);
        final ProgressBar progress = new ProgressBar(app);
        AsyncImageLoader.displayImage(app, missing, 2, progress);
        await(() -> missing.getDrawable() != null);
        // After the download the passed progress bar must be GONE, and image 2's file must hold
        // the downloaded bytes again.
        assertEquals(View.GONE, progress.getVisibility());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs", "placeholder.png")), Files.readAllBytes(ImageUtils.getImageFile(2).toPath()));
    }
}
