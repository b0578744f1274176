/*
 * Shows the images of one album, chosen by the albumId extra, in a swipeable pager kept in step
 * with a preview strip, and offers to share the current image when configuration allows it.
 * onCreate queries the album's images ordered by sequence, drops entries without an image and
 * hands the list to initData. initData wires the pager and the preview so that selecting in either
 * one moves the other. If there is nothing to show, a message appears and the activity finishes
 * two seconds later. A diff update reruns the same query in the background, then either rebuilds
 * through initData or marks the album removed and finishes.
 */
package com.zalsano.hetcongres.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.adapters.GalleryPagerAdapter;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.mainmodels.AlbumImageModel;
import com.zalsano.hetcongres.sharing.ObjectToShare;
import com.zalsano.hetcongres.tasks.BaseAsyncTask;
import com.zalsano.hetcongres.utils.ConfigUnits;
import com.zalsano.hetcongres.widgets.GalleryListView;
import com.zalsano.hetcongres.widgets.dialogs.CancelableSnackBar;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public class GalleryActivity extends BaseActivity
{
    /**
     * Intent extra key read in onCreate; GalleryListActivity puts the tapped album's row id under
     * it.
     */
    public static final String ALBUM_ID = "albumId";
    private int mAlbumId;
    private ViewPager gallery;
    private GalleryListView galleryPreview;
    private GalleryPagerAdapter mGalleryPagerAdapter;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    /**
     * Loaded from the "sharingEnabled" config value in onCreate; onCreateOptionsMenu uses it to
     * show or hide the share action.
     */
    private boolean shareEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // If the extra is absent, getInt returns 0 and the query below filters on album 0.
        mAlbumId = getIntent().getExtras().getInt(ALBUM_ID);

        // Every pager image uses these options: the view is reset before loading, files are cached
        // on disk, images are scaled exactly, bitmaps use RGB_565 (2 bytes per pixel instead of 4
        // for ARGB_8888), EXIF orientation is honoured and images fade in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        // Load data
        SQLiteDataHelper dbHelper = getHelperInternal(this);
        try {
            shareEnabled = ConfigUnits.getBoolean(dbHelper, "sharingEnabled");
            List<AlbumImageModel> images = dbHelper.getAlbumImageDAO().queryBuilder().orderBy("sequence", true)
                    .where().eq("album", mAlbumId).query();
            // Removal goes through the iterator because removing from the list during a for-each
            // loop would throw ConcurrentModificationException.
            for(Iterator<AlbumImageModel> iterator = images.iterator(); iterator.hasNext(); ) {
                AlbumImageModel aM = iterator.next();
                if(aM.getImage() == null)
                    iterator.remove();
            }
            // An empty result is turned into an exception so it takes the same path as a query
            // failure. The views below are then never looked up, so gallery and galleryPreview
            // stay null.
            if (images.size() == 0) throw new Exception();
            gallery = (ViewPager) findViewById(R.id.gallery_pager);
            galleryPreview = (GalleryListView) findViewById(R.id.gallery_preview);
            initData(images);

        } catch (Exception e) {
            CancelableSnackBar.show(getView(), this, getString(R.string.nothing_to_show), 0).show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2000);
        } finally {
            if (dbHelper != null) {
                // Releases the helper taken by getHelperInternal, on both the success and the
                // error path.
                releaseHelperInternal();
            }
        }
    }

    /**
     * Expects a non-empty list, because the title comes from the first image's album. Runs again
     * after each diff update with a fresh list.
     */
    private void initData(List<AlbumImageModel> images) {
        setTitle(images.get(0).getAlbum().getTitle());
        mGalleryPagerAdapter = new GalleryPagerAdapter(this, images, options, imageLoader);
        gallery.setAdapter(mGalleryPagerAdapter);
        // Cleared first because initData can run more than once; without this, every rebuild would
        // stack another listener that moves the preview.
        gallery.clearOnPageChangeListeners();
        gallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                galleryPreview.setSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // One placeholder ImageView per image, tagged with its index, is passed to the preview
        // together with the models. For example, 3 images give views tagged 0, 1 and 2.
        ImageView[] tempImages = new ImageView[images.size()];
        for (int i = 0; i < tempImages.length; i++)
        {
            ImageView iv = new ImageView(this);
            iv.setTag(i);
            tempImages[i] = iv;
        }
        galleryPreview.setData(images, tempImages);
        // Together with the page listener above, this closes the loop: choosing a preview moves
        // the pager to that position.
        galleryPreview.setOnSelectionChangeListener(new GalleryListView.OnSelectionChangedListener()
        {
            @Override
            public void onSelectionChanged(int pos, String url)
            {
                gallery.setCurrentItem(pos);
            }
        });
    }

    @Override
    public int getTopImageHeightForAbAnimation()
    {
        return 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gallery, menu);
        // The share action stays hidden unless sharingEnabled was true when onCreate ran.
        menu.findItem(R.id.action_share).setVisible(shareEnabled);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                // galleryPreview is null when onCreate took the error path, so share does nothing
                // in that case.
                if(galleryPreview != null ) {
                    ObjectToShare message = new ObjectToShare(null, null, null, null, "");
                    // The image id comes from the preview's item at the pager's current index,
                    // which relies on both views holding the same list in the same order.
                    message.setImageId(galleryPreview.getItem(gallery.getCurrentItem()).getImage().getId());
                    startActivityForResult(new Intent(this, ShareActivity.class).putExtra("message_object", message).putExtra("share_image", true), 0);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPerformDiffUpdatedResult()
    {
        super.onPerformDiffUpdatedResult();

        // Reloads the album off the main thread; the result is applied in onPostExecute.
        new BaseAsyncTask<List<AlbumImageModel>>()
        {
            @Override
            protected List<AlbumImageModel> doInBackground(Void... voids)
            {
                // Set in the background step and checked in onPostExecute before the screen is
                // changed.
                diffUpdateRun = true;
                // Takes the helper straight from OpenHelperManager rather than getHelperInternal
                // and releases it with releaseHelper in finally.
                SQLiteDataHelper dbHelper = OpenHelperManager.getHelper(GalleryActivity.this, SQLiteDataHelper.class);
                try
                {
                    // images of this album, skipping entries without an image
                    List<AlbumImageModel> images;
                    images = dbHelper.getAlbumImageDAO().queryBuilder().orderBy("sequence", true)
                            .where().eq("album", mAlbumId).query();
                    for(Iterator<AlbumImageModel> iterator = images.iterator(); iterator.hasNext(); ) {
                        AlbumImageModel aM = iterator.next();
                        if(aM.getImage() == null)
                            iterator.remove();
                    }
                    return images;
                }
                catch (SQLException e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    if (dbHelper != null)
                    {
                        OpenHelperManager.releaseHelper();
                    }
                }
                // Reached only after an SQLException; the null result is treated below like an
                // empty or removed album.
                return null;
            }

            @Override
            protected void onPostExecute(List<AlbumImageModel> images)
            {
                super.onPostExecute(images);
                if (diffUpdateRun)
                {
                    // A null list, an empty list or a first image without an album all count as
                    // the album being gone. setResultRemoved lets the caller, for example
                    // GalleryListActivity, refresh its list, and the activity then finishes after
                    // 2000 ms.
                    if (images == null || images.size() == 0 || images.get(0).getAlbum() == null)
                    {
                        setResultRemoved();
                        CancelableSnackBar.show(getView(), GalleryActivity.this, getString(R.string.nothing_to_show), 0).show();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                finish();
                            }
                        }, 2000);
                    }
                    else
                    {
                        initData(images);
                    }
                }
            }
        }.execute();
    }

    @Override
    public boolean isSomeDetailsActivity()
    {
        return false;
    }

    @Override
    public boolean isHidingActionBar()
    {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.gallery_activity;
    }
}
