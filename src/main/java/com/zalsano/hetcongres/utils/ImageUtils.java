package com.zalsano.hetcongres.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.zalsano.hetcongres.core.Global;
import com.zalsano.hetcongres.models.mainmodels.ImageModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Where the app keeps its image files: one file per ImageModel id, downloaded from its URL.
 */
public class ImageUtils {

    private static File folder(String name) {
        File folder = new File(Global.getInstance().getFilesDir(), name);
        folder.mkdirs();
        return folder;
    }

    public static File getImageFolder() {
        return folder("images");
    }

    public static File getImageFloorFolder() {
        return folder("floors");
    }

    public static File getImageDecorFolder() {
        return folder("decor");
    }

    public static String getImageFileName(int id) {
        return id + ".png";
    }

    public static File getImageFile(int id) {
        return new File(getImageFolder(), getImageFileName(id));
    }

    public static boolean isImageFileExists(int id) {
        return getImageFile(id).exists();
    }

    /**
     * Stores where the image is; a file downloaded from another URL is dropped, so the new
     * picture is downloaded when it is shown.
     */
    public static void saveImage(String url, int id, RuntimeExceptionDao<ImageModel, Integer> dao) {
        ImageModel stored = dao.queryForId(id);
        if (stored != null && !url.equals(stored.getUrl())) {
            getImageFile(id).delete();
        }
        ImageModel image = new ImageModel();
        image.setId(id);
        image.setUrl(url);
        dao.createOrUpdate(image);
    }

    /**
     * The picture behind the Uri (one the app was given, e.g. by the gallery), no wider than
     * maxWidth; the bitmap given, if any, is the donor its pixels are decoded into. Null when it
     * can't be read.
     */
    public static Bitmap getResizedBitmapFromUri(Context context, Uri uri, Bitmap bitmap, int maxWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        options.inBitmap = bitmap;
        Bitmap decoded;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            decoded = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        if (decoded == null || decoded.getWidth() <= maxWidth) {
            return decoded;
        }
        return Bitmap.createScaledBitmap(decoded, maxWidth, decoded.getHeight() * maxWidth / decoded.getWidth(), true);
    }
}
