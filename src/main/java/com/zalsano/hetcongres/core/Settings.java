/*
 * Stores string and boolean values in the app's private shared-preferences file "hetcongres". Each
 * get() builds a new wrapper over Global's instance, and writes go through apply(), so later reads
 * see them at once while the disk write happens in the background.
 */
package com.zalsano.hetcongres.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences on the device (sync timestamps, login state, ...), outside the database.
 */
public class Settings {

    private final SharedPreferences preferences;

    private Settings(Context context) {
        preferences = context.getSharedPreferences("hetcongres", Context.MODE_PRIVATE);
    }

    public static Settings get() {
        return new Settings(Global.getInstance());
    }

    public String getString(String key) {
        // A key that was never written gives null.
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        // A key that was never written gives false.
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
