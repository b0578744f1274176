/*
 * Keeps user properties in one org.json JSONObject held in memory, created empty by the
 * constructor. Each getter returns the stored value as JSONObject converts it, or the default when
 * the key is absent or the conversion throws, in which case the error is logged. Puts overwrite
 * the key directly.
 */
package com.valtatec.sdk.User;

import android.content.Context;

import com.google.gson.Gson;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Base.Persistence.Persistence;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class UserInfoJson implements UserPropertyService {
    private static final String TAG = UserInfoJson.class.getName();

    @Inject
    Logger log;

    private JSONObject userProperties;

    /**
     * log is set from the argument, and set again by UserInfoJson_MembersInjector when the
     * instance is built through the factory.
     */
    @Inject
    public UserInfoJson(
        Logger log,
        Context context,
        Persistence persistence,
        Provider<Gson> gsonFactory
    ) {
        this.log = log;

        userProperties = new JSONObject();
    }

    public void start() {
    }

    @Override
    public boolean hasProperty(String property) {
        return userProperties.has(property);
    }

    @Override
    public String getPropertyString(String property, String defaultValue) {
        try {
            // The has() check avoids the exception a missing key would raise; the catch covers
            // values that cannot be converted, logging them and falling through to the default.
            if (userProperties.has(property)) {
                return userProperties.getString(property);
            }
        } catch (Exception e) {
            log.e(TAG, e.getMessage());
        }

        return defaultValue;
    }

    @Override
    public String getPropertyString(String property) {
        return getPropertyString(property,"");
    }


    @Override
    public void putPropertyString(String property, String value) {
        try {
            userProperties.put(property, value);
        } catch (JSONException e) {
            log.e(TAG, e.getMessage());
        }
    }

    @Override
    public long getPropertyLong(String property, long defaultValue) {
        try {
            if (userProperties.has(property)) {
                // A stored string that is not a number, such as "abc", makes getLong throw, so the
                // default is returned and the error logged.
                return userProperties.getLong(property);
            }
        } catch (Exception e) {
            log.e(TAG, e.getMessage());
        }

        return defaultValue;
    }

    @Override
    public long getPropertyLong(String property) {
        return getPropertyLong(property, 0);
    }

    @Override
    public void putPropertyLong(String property, long value) {
        try {
            userProperties.put(property,value);
        } catch (JSONException e) {
            log.e(TAG, e.getMessage());
        }
    }

    @Override
    public double getPropertyDouble(String property, double defaultValue) {
        try {
            if (userProperties.has(property)) {
                return userProperties.getDouble(property);
            }
        } catch (Exception e) {
            log.e(TAG, e.getMessage());
        }

        return defaultValue;
    }

    @Override
    public double getPropertyDouble(String property) {
        return getPropertyDouble(property,0);
    }

    @Override
    public void putPropertyDouble(String property, double value) {
        try {
            // JSONObject rejects NaN and infinite doubles with JSONException, so such a put is
            // only logged and the key keeps its previous value.
            userProperties.put(property,value);
        } catch (JSONException e) {
            log.e(TAG, e.getMessage());
        }
    }

    @Override
    public boolean hasTag(String tag) {
        return false;
    }

    @Override
    public void setTag(String tag) {

    }

    @Override
    public void resetTag(String tag) {

    }

}
