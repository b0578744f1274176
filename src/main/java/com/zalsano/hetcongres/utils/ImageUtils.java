package com.zalsano.hetcongres.utils;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.zalsano.hetcongres.core.Global;
import com.zalsano.hetcongres.models.mainmodels.ImageModel;

import java.io.File;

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
}
