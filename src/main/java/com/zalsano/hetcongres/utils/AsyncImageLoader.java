/*
 * Displays database-backed images in ImageViews through the shared Universal Image Loader
 * instance, always reading from local image files resolved by ImageUtils. init() must configure
 * the loader before any display call. The context-based overload looks up the image row, shows an
 * existing file directly, or else runs CheckAndDownloadImageTask and then displays or hides the
 * view. A private downloader streams the file: URIs that the display overloads produce.
 */
package com.zalsano.hetcongres.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.mainmodels.ImageModel;
import com.zalsano.hetcongres.tasks.CheckAndDownloadImageTask;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

public class AsyncImageLoader
{
	/**
	 * Library singleton shared by every overload; it is usable only after init has run.
	 */
	private static ImageLoader imageLoader = ImageLoader.getInstance();

	public static void displayImage(ImageView v, ImageModel imageFromDb)
	{
		if (v == null)
			return;

		if (imageFromDb == null)
		{
			// A null model clears any bitmap the view still holds from earlier use.
			v.setImageBitmap(null);
		}
		else
		{
			AsyncImageLoader.displayImage(v, imageFromDb.getId());
		}
	}

	/**
	 * Unlike the listener overload below, id 0 is not skipped here, so a file path is still built
	 * and passed to the loader.
	 */
	public static void displayImage(ImageView v, int id)
	{
		// File.toURI gives the single-slash file:/ form, which FileStreamResolver accepts.
		File imageFile = ImageUtils.getImageFile(id);		
		imageLoader.displayImage(imageFile.toURI().toString(), v);
	}

	public static void displayImage(ImageView v, ImageModel imageFromDb, ImageLoadingListener listener)
	{
		if (v == null)
			return;

		if (imageFromDb == null)
		{
			v.setImageBitmap(null);
		}
		else
		{
			AsyncImageLoader.displayImage(v, imageFromDb.getId(), listener);
		}
	}

	public static void displayImage(final Context context, final ImageView imageView, final int imageFromDbId, final ProgressBar progress){

        if (imageView == null)
            return;


        // The helper is released in finally so its reference is returned even if the query throws.
        SQLiteDataHelper db = OpenHelperManager.getHelper(context, SQLiteDataHelper.class);

        ImageModel imageModel;
        try {
            imageModel = db.getImageDAO().queryForId(imageFromDbId);
        } finally {
            if(db != null){
                OpenHelperManager.releaseHelper();
            }
        }

        // With no row for the id, the view is left untouched and no download starts.
        if (imageModel == null){
            return;
        }

        if(ImageUtils.isImageFileExists(imageFromDbId)){
            AsyncImageLoader.displayImage(imageView, imageFromDbId);
        }else{
            if(progress != null){
                progress.setVisibility(View.VISIBLE);
            }
            String imageUrl = imageModel.getUrl();

            // On success the newly stored file is shown by id; on failure the view is hidden. The
            // progress bar is hidden in both cases.
            CheckAndDownloadImageTask task = new CheckAndDownloadImageTask(context, imageFromDbId, imageUrl){
                @Override
                protected void onPostExecute(Boolean result) {
                    super.onPostExecute(result);

                    if(result){
                        AsyncImageLoader.displayImage(imageView, imageFromDbId);

                    }else{
                        imageView.setVisibility(View.GONE);
                    }
                    if(progress != null){
                        progress.setVisibility(View.GONE);
                    }
                }
            };

            task.execute();

        }
    }

	public static void displayImage(ImageView v, int id, ImageLoadingListener listener)
	{
		// Id 0 returns without touching the view or calling the listener.
		if (id == 0) return;
        File imageFile = ImageUtils.getImageFile(id);
		imageLoader.displayImage(imageFile.toURI().toString(), v, listener);
	}

	public static void init(Context context)
	{
		// 2097152 bytes is 2 MiB (2 × 1024 × 1024), used for both the LRU cache and the cache size
		// setting; loading runs on three threads at one below normal priority.
		int memorySize = 2097152;
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.memoryCacheExtraOptions(480, 800).threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 1).denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(memorySize)).memoryCacheSize(memorySize)
				.memoryCacheSizePercentage(13).imageDownloader(new FileStreamResolver(context))
				.imageDecoder(new BaseImageDecoder(true))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple()).build();
		imageLoader.init(config);
	}

	private static class FileStreamResolver extends BaseImageDownloader
	{

		public FileStreamResolver(Context context)
		{
			super(context);
		}

		@Override
		protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException
		{
			try
			{
				InputStream inputStream;
				// Only file URIs are read; any other scheme ends in an IOException.
				if (imageUri.startsWith("file:/"))
				{
					File file = new File(new URI(imageUri));
					inputStream = new FileInputStream(file);
				}
				else
				{
					throw new IOException("Unknown uri, uri = " + imageUri);
				}

				return inputStream;
			}
			catch (Exception e)
			{
				// Every failure, including the IOException thrown just above and a malformed URI,
				// is rethrown wrapped in a new IOException.
				throw new IOException(e);
			}
		}

	}

}
