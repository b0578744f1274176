/*
 * Tests the gallery screens with the content the app's test server seeds: the album list reached
 * from MainActivity, an album's pager with its thumbnail strip, an empty album, and sharing a
 * photo. Each screen is built from the intent the previous one started, only after the content
 * update has finished. Native graphics mode makes drawing really run, so the pictures saved under
 * target/screens show the screens and the strip gets real sizes.
 */
package com.zalsano.hetcongres.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.Screens;
import com.zalsano.hetcongres.Tasks;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.tasks.DiffUpdateTask;
import com.zalsano.hetcongres.utils.ConfigUnits;
import com.zalsano.hetcongres.utils.ImageUtils;
import com.zalsano.hetcongres.widgets.GalleryListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /**
     * The album list screen, kept by openAlbums so openAlbum can reuse it and the share test can
     * reach its database helper.
     */
    private GalleryListActivity list;

    /** The gallery, opened from MainActivity's list after the content update. */
    private ListView openAlbums() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Module rows are only usable once the content update is over, which isUpdateRun turning
        // false shows. The gallery is row 0.
        Tasks.await(() -> !DiffUpdateTask.isUpdateRun);
        ((ListView) main.findViewById(R.id.modules)).performItemClick(null, 0, 0);
        list = Robolectric.buildActivity(GalleryListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Idling runs what the new screen posted, such as filling its list, before the list view
        // is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) list.findViewById(R.id.list_view);
    }

    private GalleryActivity openAlbum(int row) throws Exception {
        // Opens the album list only if no earlier call has done so.
        ListView albums = list == null ? openAlbums() : (ListView) list.findViewById(R.id.list_view);
        albums.performItemClick(null, row, albums.getItemIdAtPosition(row));
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    @Test
    public void theListShowsEachAlbumAndATapOpensIt() throws Exception {
        ListView albums = openAlbums();
        assertEquals(Arrays.asList("Dag 1", "Dag 2", "Foto's"), Screens.texts(list));
        // Waits for the second row's picture to load, so the saved screen shows it.
        Tasks.await(() -> ((ImageView) albums.getChildAt(1).findViewById(R.id.image)).getDrawable() != null);
        Screens.save(list, "gallery_list");

        albums.performItemClick(null, 1, albums.getItemIdAtPosition(1));
        Intent album = shadowOf(list).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), album.getComponent().getClassName());
        // Row 1 is the album with id 2.
        assertEquals(2, album.getIntExtra(GalleryActivity.ALBUM_ID, 0));
    }

    @Test
    public void anAlbumsPhotosPageInOrderAndTheStripFollows() throws Exception {
        GalleryActivity gallery = openAlbum(0);
        assertEquals("Dag 1", gallery.getTitle());
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.gallery_pager);
        GalleryListView strip = (GalleryListView) gallery.findViewById(R.id.gallery_preview);
        assertEquals(3, pager.getAdapter().getCount());
        // by sequence, not by id: photos 11, 12, 13
        for (int i = 0; i < 3; i++) {
            // Strip items come in the photos' sequence, not their id order.
            assertEquals(11 + i, strip.getItem(i).getImage().getId());
        }
        // Saving draws a frame, which gives the strip the cell sizes the touch below depends on.
        Screens.save(gallery, "gallery"); // a first frame: the strip sizes its cells

        pager.setCurrentItem(2);
        // Paging the pager moves the strip's selection along with it.
        assertEquals(2, (int) ReflectionHelpers.getField(strip, "mSelectedIndex"));

        // A touch one and a half strip heights across and half a height down lands in the second
        // cell if cells are as wide as the strip is tall. So pager and selection both go to index
        // 1.
        float side = strip.getHeight();
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, side * 1.5f, side / 2, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, side * 1.5f, side / 2, 0));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, (int) ReflectionHelpers.getField(strip, "mSelectedIndex"));

        // frames go on until each thumbnail shows
        Tasks.await(() -> Screens.save(gallery, "gallery") != null
                && Arrays.stream((Object[]) ReflectionHelpers.getField(strip, "mImages")).allMatch(image -> image != null));

        // a strip not given its height (wrap_content) has no cells to draw yet
        GalleryListView loose = new GalleryListView(gallery);
        // A strip measured at most 200 px tall, rather than exactly, is drawn before it has cells.
        // The check is that this draw goes through without failing.
        loose.setData(Arrays.asList(strip.getItem(0)), new ImageView[1]);
        loose.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        loose.layout(0, 0, 480, 200);
        loose.draw(new Canvas(Bitmap.createBitmap(480, 200, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void anEmptyAlbumShowsNothingToShowAndCloses() throws Exception {
        // Row 1 is an album with no photos.
        GalleryActivity gallery = openAlbum(1);
        assertTrue(Screens.texts(gallery).contains(gallery.getString(R.string.nothing_to_show)));
        assertFalse(gallery.isFinishing());
        // Two seconds of main-thread time let the delayed close run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void theShareActionHandsTheChooserThePhotoOnlyWhenSharingIsEnabled() throws Exception {
        GalleryActivity gallery = openAlbum(0);
        ((ViewPager) gallery.findViewById(R.id.gallery_pager)).setCurrentItem(1);
        // Page 1 is photo 12. Sharing needs its file in the image cache, so the test waits for
        // that file to exist.
        Tasks.await(() -> ImageUtils.getImageFile(12).exists());
        assertTrue(Screens.texts(gallery).contains(gallery.getString(R.string.share)));
        shadowOf(gallery).clickMenuItem(R.id.action_share);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
        // The share screen starts its chooser only after its own work finishes.
        Tasks.await(() -> shadowOf(share).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream must be a file with the same bytes as the cached photo.
        assertArrayEquals(Files.readAllBytes(ImageUtils.getImageFile(12).toPath()), Files.readAllBytes(new File(file.getPath()).toPath()));
        assertTrue(share.isFinishing());

        // Turning sharingEnabled off through the list's database helper, then releasing the
        // helper, takes the share action away from an album opened afterwards.
        SQLiteDataHelper db = list.getHelperInternal(list);
        ConfigUnits.saveToConfig(db, "sharingEnabled", "false");
        list.releaseHelperInternal();
        assertFalse(Screens.texts(openAlbum(0)).contains(gallery.getString(R.string.share)));
    }
}
