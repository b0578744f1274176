package com.zalsano.hetcongres.tasks;

import android.content.Context;

import com.zalsano.hetcongres.utils.ImageUtils;

/**
 * Makes sure an image's file is there: downloads it from its URL when it isn't. True when the file
 * is there.
 */
public class CheckAndDownloadImageTask extends BaseAsyncTask<Boolean> {

    private final int imageId;
    private final String url;

    public CheckAndDownloadImageTask(Context context, int imageId, String url) {
        super(context);
        this.imageId = imageId;
        this.url = url;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return ImageUtils.isImageFileExists(imageId) || ImageUtils.downloadImage(imageId, url);
    }
}
