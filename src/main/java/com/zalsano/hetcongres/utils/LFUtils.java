package com.zalsano.hetcongres.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.astuetz.PagerSlidingTabStrip;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.core.Global;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.mainmodels.ImageModel;
import com.zalsano.hetcongres.models.mainmodels.LooknFeelModel;

import java.io.File;

/**
 * The look and feel the server gives the app (its looknfeel records, which the content update
 * brings): the modules' titles, a record for each module by its action type; the colours, records
 * of type COLOR by their code; the pictures, in the size for the screen's density. A colour the
 * look and feel doesn't give is the app's own.
 */
public class LFUtils {

    /**
     * The screen densities look-and-feel pictures come in.
     */
    public enum Dpi {
        MDPI, HDPI, XHDPI, XXHDPI
    }

    /**
     * The type of the look-and-feel records that give a colour.
     */
    public static final int COLOR = 1;

    private static final int ACTION_BAR = 100;
    private static final int LIST_HEADER = 104;
    private static final int INTERACTIVE_TEXT = 105;

    /**
     * The module's title, or null when the look and feel names none.
     */
    public static String getTitle(int actionType, SQLiteDataHelper db) {
        LooknFeelModel model = db.getLooknFeelDAO().queryForId(actionType);
        return model == null ? null : model.getTitle();
    }

    public static int getActionBarColor(SQLiteDataHelper db) {
        return color(db, ACTION_BAR, R.color.action_bar_and_top_cel);
    }

    public static int getInteractiveTextColor(SQLiteDataHelper db) {
        return color(db, INTERACTIVE_TEXT, R.color.accent);
    }

    public static int getListHeaderColor(SQLiteDataHelper db) {
        return color(db, LIST_HEADER, R.color.grey);
    }

    private static int color(SQLiteDataHelper db, int code, int appColor) {
        int color = db.getPreparedQueries().getLooknFeelColor(String.valueOf(code), COLOR);
        return color != Color.TRANSPARENT ? color : Global.getInstance().getResources().getColor(appColor);
    }

    /**
     * Tabs in the action bar's colour, the selected one marked in the interactive colour.
     */
    public static void prepareTabsView(Activity activity, PagerSlidingTabStrip tabs) {
        SQLiteDataHelper db = OpenHelperManager.getHelper(activity, SQLiteDataHelper.class);
        try {
            tabs.setBackgroundColor(getActionBarColor(db));
            tabs.setIndicatorColor(getInteractiveTextColor(db));
            tabs.setTextColor(Color.WHITE);
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    public static Dpi getScreenDpi(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
            return Dpi.MDPI;
        } else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
            return Dpi.HDPI;
        } else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
            return Dpi.XHDPI;
        }
        return Dpi.XXHDPI;
    }

    /**
     * The picture's file as a drawable: the one that came with the app (FilesUtils.copyImagesToFS),
     * else the one downloaded; null when there is neither, or no picture.
     */
    public static Drawable getDrawableForImage(Context context, ImageModel image) {
        if (image == null) {
            return null;
        }
        File file = new File(ImageUtils.getImageDecorFolder(), ImageUtils.getImageFileName(image.getId()));
        if (!file.exists()) {
            file = ImageUtils.getImageFile(image.getId());
        }
        return file.exists() ? new BitmapDrawable(context.getResources(), file.getAbsolutePath()) : null;
    }
}
