package com.zalsano.hetcongres.utils;

import android.text.TextUtils;

import com.zalsano.hetcongres.models.BaseLocalizableModel;

import java.util.Iterator;
import java.util.List;

/**
 * The content in the app's language.
 */
public class LocalizationUtils {

    /**
     * Drops from the list the items that have no title in the app's language.
     */
    public static void filter(List<? extends BaseLocalizableModel> items) {
        for (Iterator<? extends BaseLocalizableModel> it = items.iterator(); it.hasNext(); ) {
            if (TextUtils.isEmpty(it.next().getTitle())) {
                it.remove();
            }
        }
    }
}
