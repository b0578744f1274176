package com.zalsano.hetcongres.utils;

import android.text.TextUtils;

import com.zalsano.hetcongres.core.Settings;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.mainmodels.UserModel;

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
}
