package com.zalsano.hetcongres.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.zalsano.hetcongres.core.Global;
import com.zalsano.hetcongres.models.mainmodels.ImageModel;
import com.zalsano.hetcongres.network.Network;
import com.zalsano.hetcongres.network.NetworkRequest;
import com.zalsano.hetcongres.network.NetworkResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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
     * Stores where the image is, and its file: a file downloaded from another URL is dropped and
     * the new picture downloaded. Called from background work.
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
        if (!isImageFileExists(id)) {
            downloadImage(id, url);
        }
    }

    /**
     * Downloads the image's file from its URL; true when it is there.
     */
    public static boolean downloadImage(int id, String url) {
        File file = getImageFile(id);
        try {
            NetworkResponse response = Network.doRequest(new NetworkRequest(url, null, NetworkRequest.Method.GET, null));
            int code = response.getResponseCode();
            if (code < 200 || code >= 300) {
                return false;
            }
            // written aside first, so a broken download leaves no file
            File part = new File(file.getPath() + ".part");
            InputStream in = response.connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            out.close();
            in.close();
            return part.renameTo(file);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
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

    /**
     * The width of the device's window, in pixels.
     */
    public static int getXWindowSize(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The picture behind a Uri the app was given: a content or file Uri, or a bare path (as the
     * camera's is kept).
     */
    public static InputStream openImage(Context context, Uri uri) throws IOException {
        return uri.getScheme() == null ? new FileInputStream(uri.getPath()) : context.getContentResolver().openInputStream(uri);
    }

    /**
     * The bytes of the picture behind a Uri the app was given (see openImage), as they are sent.
     */
    public static byte[] readImage(Context context, Uri uri) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = openImage(context, uri)) {
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        }
        return out.toByteArray();
    }

    /**
     * A picture decoded at about the size asked for (a preview), not at its full size.
     */
    public static class ScaledImage {

        private final Bitmap scaledBitmap;

        ScaledImage(Bitmap scaledBitmap) {
            this.scaledBitmap = scaledBitmap;
        }

        public Bitmap getScaledBitmap() {
            return scaledBitmap;
        }
    }

    /**
     * The picture in the file, its sides divided by the whole factor that keeps them at least as
     * large as width and height.
     */
    public static ScaledImage getScaledImage(File file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
        options.inJustDecodeBounds = false;
        return new ScaledImage(BitmapFactory.decodeFile(file.getPath(), options));
    }

    /**
     * The bitmap of the picture behind the Uri turned upright, as its EXIF orientation tells (a
     * camera's photo is often stored on its side); as it is when it tells none.
     */
    public static Bitmap getBitmapInCorrectOrientation(Context context, Bitmap bitmap, Uri uri) {
        int degrees = 0;
        try (InputStream in = openImage(context, uri)) {
            ExifInterface exif = Build.VERSION.SDK_INT >= 24 ? new ExifInterface(in) : new ExifInterface(uri.getPath());
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The bitmap's middle square cut to a circle (an avatar); null without a bitmap (a logo not
     * downloaded yet).
     */
    public static Bitmap getCroppedBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
        return output;
    }
}
