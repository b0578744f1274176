/*
 * Moves files between the app's bundled assets, internal storage and cache. copyDBToFS installs
 * the bundled database once, and copyImagesToFS copies three asset folders into ImageUtils' image
 * folders through the asset overload of copyFile. The other overload copies between files with a
 * byte cap. Further helpers build PDF paths under the internal files dir, choose and create a
 * cache directory marked with .nomedia, and copy a Uri's file into a target file. Most methods
 * print and swallow exceptions instead of throwing.
 */
package com.zalsano.hetcongres.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.zalsano.hetcongres.models.mainmodels.ImageModel;
import com.zalsano.hetcongres.models.mainmodels.LooknFeelImage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.List;

public class FilesUtils {

    /**
     * Copies only when the database file is absent. It returns true only after a completed copy,
     * and false both when the file already exists and when the copy fails.
     */
    public static boolean copyDBToFS(Context context) {
        File outFile = context.getDatabasePath("hetcongres.db");
        if(!outFile.exists()) {
            // The databases folder may not exist yet on a fresh install, and FileOutputStream
            // cannot create missing parent folders.
            outFile.getParentFile().mkdirs();
            Log.e("FilesUtils", "Copying of DB to FS");
            try (InputStream is = context.getAssets().open("hetcongres.db");
                 FileOutputStream fos = new FileOutputStream(outFile)) {
                byte[] buffer = new byte[2048];
                int length;
                while ((length = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, length);
                }
                fos.flush();
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                // A partly written copy would pass for the database on the next call.
                outFile.delete();
            }
        }else{
            Log.e("FilesUtils", "DB already exist");
        }
        return false;
    }

    /**
     * The database path is a plain file, so recursivelyRemoveFile just deletes it.
     */
    public static void removeDBFromFS(Context context) {
        File f = context.getDatabasePath("hetcongres.db");
        recursivelyRemoveFile(f);
    }

    /**
     * Depth-first. Only files are deleted: a directory, including f itself, is emptied but kept.
     */
    public static void recursivelyRemoveFile(File f) {
        if (f.isDirectory()){
            for (File c : f.listFiles())
                recursivelyRemoveFile(c);
        } else {
            f.delete();
        }
    }

    /**
     * Each of the three folders has its own try block, so a failure listing one folder does not
     * stop the others. Per-file failures are already swallowed inside copyFile, so one bad file
     * does not end a loop either.
     */
    public static void copyImagesToFS(Context context,List<LooknFeelImage> images ,LFUtils.Dpi dpi) {
        AssetManager assetManager = context.getAssets();
        String images_dir = "images";
        String floors_dir = "floors";
        String folder = "decor";
        try {
            String[] files = assetManager.list(images_dir);
            for (String fileName : files) {
                String inFilename = new File(images_dir, fileName).getPath();
                File outFile = new File(ImageUtils.getImageFolder(), fileName);
                copyFile(inFilename, assetManager, outFile);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            String[] files = assetManager.list(floors_dir);
            for (String fileName : files) {
                String inFilename = new File(floors_dir, fileName).getPath();
                File outFile = new File(ImageUtils.getImageFloorFolder(), fileName);
                copyFile(inFilename, assetManager, outFile);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // Decor images are copied only when the item has a model for this dpi with a positive
            // id. The asset and target share the name ImageUtils.getImageFileName builds from that
            // id.
            for (LooknFeelImage image : images) {
                ImageModel model = image.getImage(dpi);
                if(model == null || model.getId()<=0){
                    continue;
                }
                String fileName = ImageUtils.getImageFileName(model.getId());
                String inFilename = new File(folder, fileName).getPath();
                File outFile = new File(ImageUtils.getImageDecorFolder(), fileName);
                copyFile(inFilename, assetManager, outFile);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies at most maxSize bytes of sourceFile into destFile.
     *
     * @param maxSize    max file size in bytes to copy/move
     * @return bytes transferred
     */
    public static long copyFile(File sourceFile, File destFile, long maxSize) throws IOException {
        // A null source copies nothing and leaves destFile untouched.
        if (sourceFile == null) {
            return 0L;
        }

        if (!destFile.exists()) {
            destFile.createNewFile();
        }

        FileChannel source = null;
        FileChannel destination = null;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        long count = 0;
        long size = 0;
        try {
            fis = new FileInputStream(sourceFile);
            // Opening the output stream truncates any existing destFile, so a shorter copy never
            // leaves old bytes behind.
            fos = new FileOutputStream(destFile);
            source = fis.getChannel();
            destination = fos.getChannel();

            // The copy starts at offset 0 and stops at the cap. For example, a 10 MB source with
            // maxSize 4 MB yields a 4 MB file. A zero-length source or a zero maxSize makes one
            // zero-byte transfer and returns 0.
            size = source.size();
            if (size > maxSize) {
                size = maxSize;
            }
            do {
                // transferFrom may move fewer bytes than asked, so the loop repeats. Writing at
                // position count in the destination keeps it in step with the source, whose own
                // position advances with each read.
                count += destination.transferFrom(source, count, size - count);
            } while (count < size);
        } finally {
            if (source != null) {
                source.close();
            }


            if (fis != null) {
                fis.close();
            }

            if (destination != null) {
                destination.close();
            }

            if (fos != null) {
                fos.close();
            }
        }
        return count;
    }

    /**
     * Errors only print, so the caller cannot tell a failed copy from a completed one.
     */
    public static void copyFile(String filename, AssetManager assetManager, File outFile) {
        try (InputStream in = assetManager.open(filename);
             OutputStream out = new BufferedOutputStream(new FileOutputStream(outFile))) {
            byte[] buffer = new byte[2048];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static final String PDF_FOLDER = "/pdfs";
    private static final String PDF_EXTENSION = ".pdf";

    public static String getPdfFolder(Context c) {
        return c.getFilesDir().getAbsolutePath() + PDF_FOLDER;
    }

    public static File getPdfFile(Context ctx, int id) {
        // File joins the leading "/" child under the folder, so the path is
        // <filesDir>/pdfs/<id>.pdf. Nothing here creates the pdfs folder.
        return new File(getPdfFolder(ctx), "/" + id + PDF_EXTENSION);
    }

    public static boolean isPdfFileExists(Context ctx, int id) {
        return new File(getPdfFolder(ctx), "/" + id + PDF_EXTENSION).exists();
    }

    public static void deletePdfFile(Context ctx, int id) {
        File file = new File(getPdfFolder(ctx), "/" + id + PDF_EXTENSION);
        if (file.exists()) {
            file.delete();
        }
    }

    public final static File getFinalCacheDirectory(final Context ctx, final String uniqueName) throws IOException {
        // Chooses the cache location first, then makes sure the directory exists.
        return createDirIfNeeded(getDiskCacheDir(ctx, uniqueName));
    }

    public final static File getDiskCacheDir(final Context ctx, final String uniqueName) {
        // External cache is used when storage is mounted or is built in. If the external cache dir
        // is unavailable, the internal cache dir is used instead. uniqueName, when not empty, is
        // appended as a subfolder.
        final boolean hasExtStorage = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !isExternalStorageRemovable();
        File result;
        if (hasExtStorage) {
            result = getExternalCacheDir(ctx);
            if (result == null) result = ctx.getCacheDir();
        } else {
            try {
                result = ctx.getCacheDir();
            } catch (Exception e) {
                result = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            }
        }
        if (!TextUtils.isEmpty(uniqueName))
            return new File(result.getPath() + File.separator + uniqueName);
        else
            return result;
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public final static File getExternalCacheDir(final Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            return ctx.getExternalCacheDir();
        }
        // Before FROYO there is no API for this, so the conventional app cache path on external
        // storage is built by hand.
        final String cacheDir = "/Android/data/" + ctx.getPackageName() + "/cache/";
        return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public final static boolean isExternalStorageRemovable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            return Environment.isExternalStorageRemovable();
        }
        // Older versions cannot ask, so storage is treated as removable, and getDiskCacheDir then
        // relies on the mounted check alone.
        return true;
    }

    private final static File createDirIfNeeded(final File dir) throws IOException {
        if (dir != null) {
            if (!dir.exists()) {
                // mkdirs returns false if the directory appeared in the meantime, so that case
                // counts as success when the path is a directory. The .nomedia marker, which keeps
                // the media scanner from indexing the folder, is written only for a newly created
                // directory. A null dir is returned unchanged.
                if (!dir.mkdirs()) {
                    if (!dir.isDirectory()) {
                        throw new IOException("error create directory");
                    }
                }
                File nomediaFile = new File(dir, ".nomedia");
                nomediaFile.createNewFile();
            }
        }
        return dir;
    }

    public final static String IMAGE_TO_SHARE = "image_to_share.png";

    /**
     * Copies raw bytes without decoding an image. The source is opened by the Uri's path component
     * as a local file path. Any existing target is deleted first, and read or write errors only
     * print.
     */
    public static void saveBitmap(File toFile, Uri fromFile) {
        if (toFile.exists()) {
            toFile.delete();
        }
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = new BufferedInputStream(new FileInputStream(fromFile.getPath()));
            out = new BufferedOutputStream(new FileOutputStream(toFile));
            byte[] buf = new byte[1024];
            int read;
            while ((read = in.read(buf)) != -1) {
                out.write(buf, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
