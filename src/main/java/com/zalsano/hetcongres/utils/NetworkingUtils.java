package com.zalsano.hetcongres.utils;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import com.zalsano.hetcongres.core.Settings;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.mainmodels.UserModel;

import java.util.Arrays;
import java.util.UUID;

/**
 * The self user of the networking part.
 */
public class NetworkingUtils {

    /**
     * The self user's networking id, or -1 when the user hasn't signed in.
     */
    public static int ensureSelfUserExist(SQLiteDataHelper helper) {
        UserModel self = helper.getUsersDAO().queryForId(0);
        return self == null || TextUtils.isEmpty(self.getUserID()) ? -1 : Integer.parseInt(self.getUserID());
    }

    /**
     * This installation's token, sent at sign-in (made on first use).
     */
    public static String getUserToken() {
        String token = Settings.get().getString("user_token");
        if (token == null) {
            token = UUID.randomUUID().toString();
            Settings.get().putString("user_token", token);
        }
        return token;
    }

    /**
     * Whether a profile field ("firstname", "insertion", "lastname", "company", "position") may be
     * edited: the config's userEditableFields lists those that may, comma-separated.
     */
    public static boolean isUserFieldEditable(Context context, String field) {
        SQLiteDataHelper helper = OpenHelperManager.getHelper(context, SQLiteDataHelper.class);
        try {
            String fields = ConfigUnits.getString(helper, "userEditableFields");
            return fields != null && Arrays.asList(fields.split(",")).contains(field);
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }
}
