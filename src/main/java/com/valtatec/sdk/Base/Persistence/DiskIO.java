/*
 * Stores and loads string values as files in the app's private internal storage, one file per key,
 * with the name built by filenameFromKey. store overwrites the file with the value's bytes, and
 * load reads it back line by line. Failures never reach the caller: they are logged, store returns
 * without a signal and load returns null.
 */
package com.valtatec.sdk.Base.Persistence;

import android.content.Context;
import android.util.Log;

import com.valtatec.sdk.Base.Logger.Logger;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

import javax.inject.Inject;

public class DiskIO implements Persistence {
    private static final String TAG = "DiskIO";

    private transient Logger log;
    private transient Context appContext;

    @Inject
    public DiskIO(Logger log, Context context) {
        this.log = log;
        this.appContext = context;
    }

    @Override
    public void store(String key, String value) {
        // MODE_PRIVATE truncates an existing file, so each store replaces the previous value
        // rather than appending to it. Try-with-resources closes the stream even when the write
        // fails.
        try (FileOutputStream fos = appContext.openFileOutput(filenameFromKey(key), Context.MODE_PRIVATE)) {
            fos.write(value.getBytes());
            log.v(TAG, "store: succesfully written " + filenameFromKey(key));
        } catch (Exception e) {
            Log.e(TAG, "store: Could not write " + filenameFromKey(key) + " - " + e.getMessage());
        }
    }

    @Override
    public String load(String key) {
        try (FileInputStream fis = appContext.openFileInput(filenameFromKey(key))) {
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader bufferedReader = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine strips line terminators and the loop joins lines with nothing between them,
            // so a stored "a\nb" loads back as "ab".
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            log.v(TAG, "load: succesfully loaded " + filenameFromKey(key) + " Contents:" + sb.toString());
            return sb.toString();
        } catch (FileNotFoundException e) {
            // A missing file, for example a key that was never stored, is logged at info level and
            // falls through to the null return.
            log.i(TAG, "readFromDisk: File " + filenameFromKey(key) + " not found. ");
        } catch (Exception e) {
            Log.e(TAG, "readFromDisk: Could not read " + filenameFromKey(key) + " - " + e.getMessage());
        }
        return null;
    }

    /**
     * For example, key "regions" maps to "valtatec_regions.json".
     */
    private String filenameFromKey(String key) {
        return "valtatec_" + key +  ".json";
    }
}
