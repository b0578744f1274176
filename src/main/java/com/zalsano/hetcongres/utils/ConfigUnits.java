/*
 * Reads and writes string key-value settings in the configuration table and parses them into typed
 * values. The getters never throw on bad content: empty or unparsable values fall back to false,
 * 0, 0.0 or a null date.
 */
package com.zalsano.hetcongres.utils;

import android.text.TextUtils;

import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.mainmodels.ConfigModel;

import java.text.ParseException;
import java.util.Date;

/**
 * Methods for interaction with config
 */
public abstract class ConfigUnits {

    /**
     * Builds a fresh model and relies on createOrUpdate to insert or update its row.
     */
    public static void saveToConfig(SQLiteDataHelper db, String key, String value){
        ConfigModel cm = new ConfigModel();
        cm.setKey(key);
        cm.setValue(value);
		db.getConfigDAO().createOrUpdate(cm);
    }

    public static String getString(SQLiteDataHelper db, String key) {
		return db.getConfigValue(key);
    }

    public static boolean getBoolean(SQLiteDataHelper db, String key) {
        boolean result = false;
        String value = db.getConfigValue(key);
        if (!TextUtils.isEmpty(value)){
            // "true" in any letter case, or exactly "1", gives true; "false", "0" and anything
            // else, such as "yes", leave false.
            if (value.equalsIgnoreCase("true") || value.equals("1")) {
                // true
                result = true;

            } else if (value.equalsIgnoreCase("false") || value.equals("0")) {
                // false

            }
        }
        return result;

    }

    public static int getInt(SQLiteDataHelper db, String key) {
        int intResult = 0;
        String value = db.getConfigValue(key);
        if (!TextUtils.isEmpty(value)){
            try {
                // "12" gives 12; "1.5", "abc" or a value beyond int range throw, and the result
                // stays 0.
                intResult = Integer.valueOf(value);
            } catch (Exception e) {
            }
        }
        return intResult;

    }

    public static float getFloat(SQLiteDataHelper db, String key) {
        float result = 0.0f;
        String value = db.getConfigValue(key);
        if (!TextUtils.isEmpty(value)){
            try {
                // "2.5" gives 2.5; non-numeric text leaves 0.0.
                result = Float.valueOf(value);
            } catch (Exception e) {
            }
        }
        return result;

    }

    /**
     * Event start date
     * @return - event start date
     */
    public static Date getEventStart(SQLiteDataHelper db){
        String value = db.getConfigValue("eventDateStart");
        Date date = null;
        try {
            // Parses with the shared DateUtils.NEWS format; text that format rejects yields null,
            // so callers must handle a missing date.
            date = DateUtils.NEWS.parse(value);
        } catch (ParseException e) {

        }
        return date;
    }

    /**
     * Event finish date
     * @return - event finish date
     */
    public static Date getEventEnd(SQLiteDataHelper db){
        String value = db.getConfigValue("eventDateEnd");
        Date date = null;
        try {
            // Same format and null fallback as getEventStart, but for the eventDateEnd key.
            date = DateUtils.NEWS.parse(value);
        } catch (ParseException e) {

        }
        return date;
    }
}
