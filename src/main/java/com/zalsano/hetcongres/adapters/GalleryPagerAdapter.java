/*
 * Builds one ImageView per page and adds it to the pager's container, then starts a
 * CheckAndDownloadImageTask for that photo. When the task reports true, the photo's local file is
 * handed to the image loader as a URI. The page view itself is the key object that instantiateItem
 * returns, which isViewFromObject compares and destroyItem removes.
 */
package com.zalsano.hetcongres.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalsano.hetcongres.models.mainmodels.AlbumImageModel;
import com.zalsano.hetcongres.models.mainmodels.ImageModel;
import com.zalsano.hetcongres.tasks.CheckAndDownloadImageTask;
import com.zalsano.hetcongres.utils.ImageUtils;

import java.util.List;

/**
 * The pages of an album's photos, in the list's order: each page shows its photo's file through the
 * image loader given, once the file is there (it is downloaded when it isn't yet).
 */
public class GalleryPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<AlbumImageModel> images;
    private final DisplayImageOptions options;
    private final ImageLoader imageLoader;

    public GalleryPagerAdapter(Context context, List<AlbumImageModel> images, DisplayImageOptions options, ImageLoader imageLoader) {
        this.context = context;
        this.images = images;
        this.options = options;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so comparing by identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ImageView page = new ImageView(context);
        // Added before the download starts, so the page takes its slot at once and stays blank
        // until the photo loads.
        container.addView(page);
        final ImageModel image = images.get(position).getImage();
        new CheckAndDownloadImageTask(context, image.getId(), image.getUrl()) {
            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // On a false result the page stays blank; no retry is made here.
                if (result) {
                    // The file path is turned into a file URI string, the form the image loader
                    // takes for local files.
                    imageLoader.displayImage(ImageUtils.getImageFile(image.getId()).toURI().toString(), page, options);
                }
            }
        }.execute();
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView that instantiateItem returned.
        container.removeView((View) object);
    }
}
