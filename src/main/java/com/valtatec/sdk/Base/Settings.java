/*
 * Holds configuration and last-known values as public fields with defaults, saves and loads the
 * whole object as JSON through Persistence under the key "settings", and gives string and long
 * accessors that find fields by Java name via reflection. Construction loads nothing: initSettings
 * overlays stored JSON onto this same instance or, if that fails, writes the defaults out. Each
 * setter that changes a value rewrites the whole JSON.
 */
package com.valtatec.sdk.Base;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Base.Persistence.Persistence;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Provides access to several settings.
 */

@Singleton
public class Settings {
    @Inject
    public Settings(Logger log, Cos cos, Context ctx, Persistence p, Provider<Gson> factory) {
        this.log = log;
        this.cos = cos;
        this.appContext = ctx;
        this.persistence = p;
        this.gsonFactory = factory;
    }

    private static final String TAG = "Settings";

    /**
     * transient keeps these collaborators out of Gson output and untouched when deserialize fills
     * this instance.
     */
    private transient Logger log;
    private transient Persistence persistence;
    private transient Cos cos;
    private transient Context appContext;
    private transient Provider<Gson> gsonFactory;

    /**
     * SerializedName values are the JSON keys; the accessors use Java field names instead, e.g.
     * get("logLevelConsole", ...), not "loglevcon".
     */
    @Expose
    @SerializedName("maxQueueItems")
    public long maxQueueItems = 100;

    @SerializedName("maxQueueLength")
    @Expose
    public long maxQueueLength = 200;

    @SerializedName("syncver")
    @Expose
    private long syncver = 0;

    /**
     * Values are names string2level accepts; "none" queues nothing, and the console default
     * "severe" lets only assert-priority messages through.
     */
    @SerializedName("loglevmq")
    @Expose
    public String logLevelMessageQueue = "none";

    @SerializedName("loglevcon")
    @Expose
    public String logLevelConsole = "severe";

    @SerializedName("loglevns")
    @Expose
    public String logLevelNSLog = "none";

    @SerializedName("authmode")
    @Expose
    public String authMode = "?";

    @SerializedName("sendfix")
    @Expose
    public String sendFix = "Y";

    /**
     * 7*24*3600 = 604800, the number of seconds in seven days.
     */
    @SerializedName("refreshtimo")
    @Expose
    public long refreshTimo = 7*24*3600;

    @SerializedName("btstate")
    @Expose
    public String bluetoothState = "?";

    @SerializedName("locauthmode")
    @Expose
    public String locationAuthMode = "?";

    @SerializedName("maxmonregions")
    @Expose
    public long maxNrMonitoredRegions = 80;

    @SerializedName("lln")
    @Expose
    public long lastLng = 0;

    @SerializedName("lla")
    @Expose
    public long lastLat = 0;

    @SerializedName("lrefresh")
    @Expose
    public long lastRefresh = 0;

    @SerializedName("lac")
    @Expose
    public long lastAccuracy = 0;

    @SerializedName("lllt")
    @Expose
    public long lastLatLngTime = 0;

    /**
     * If nothing can be read or parsed, the defaults are stored so a later readFromDisk finds
     * data.
     */
    public void initSettings() {
        if (!readFromDisk()) {
            writeToDisk();
        }
    }

    public String get(String s, String v) {
        String retval = null;
        try {
            Class<?> c = getClass();
            Field f;
            // A missing field, or a non-String field such as maxQueueItems whose cast throws
            // ClassCastException, lands in the catch and returns v.
            f = c.getDeclaredField(s);
            retval = (String)(f.get(this));
        }
        catch (Exception ex) {
            ex.printStackTrace();
            retval = v;
        }

        return retval;
    }

    public void set(String s, String v) {
        try {
            Class<?> c = getClass();
            Field f = c.getDeclaredField(s);
            Object curval = f.get(this);
            // Storage is rewritten only on a real change; a null current value makes equals throw,
            // and for a long field f.set throws, both caught, leaving the field as it was.
            if (!curval.equals(v)) {
                f.set(this, v);
                writeToDisk();
            }

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public long getLong(String s, long v) {
        long retval = v;
        try {
            Class<?> c = getClass();
            Field f;
            f = c.getDeclaredField(s);
            // On a String field getLong throws IllegalArgumentException, so retval keeps the
            // default v.
            retval = f.getLong(this);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return retval;
    }

    public void setLong(String s, long v) {
        try {
            Class<?> c = getClass();
            Field f = c.getDeclaredField(s);
            long curval = f.getLong(this);
            if (curval != v) {
                f.setLong(this, v);
                writeToDisk();
            }

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Failures are only logged, through android.util.Log rather than the injected logger, so
     * callers cannot tell if the write worked.
     */
    public void writeToDisk() {
        try {
            String s = serialize();
            persistence.store("settings", s);
        }
        catch (Exception ex1) {
            Log.e(TAG, "writeToDisk exception:" + ex1.getMessage());
        }
    }

    public boolean readFromDisk() {
        boolean retval;
        try {
            // A null load makes deserialize return false, which initSettings treats like an
            // exception.
            String s = persistence.load("settings");
            retval = deserialize(s);
        }
        catch (Exception ex1) {
            Log.e(TAG, "readFromDisk exception:" + ex1.getMessage());
            retval = false;
        }

        return retval;
    }

    public String serialize() {
        return gsonFactory.get().toJson(this);
    }

    /**
     * Returns false only for null input or a parse exception; the fromJson result is ignored since
     * fields are filled in place.
     */
    public boolean deserialize(String s) {
        boolean retval = false;
        if (s != null) {
            try {
                // deserialize into this instance instead of creating a new one
                InstanceCreator<Settings> creator = new InstanceCreator<Settings>() {
                    @Override
                    public Settings createInstance(Type type) {
                        return Settings.this;
                    }
                };
                // Uses a default Gson plus the creator, not the injected Gson that serialize uses.
                // Keys absent from the JSON keep their current values: {"loglevcon":"debug"}
                // changes only logLevelConsole.
                Gson gson = new GsonBuilder().registerTypeAdapter(Settings.class, creator).create();
                gson.fromJson(s, Settings.class);
                retval = true;
            }
            catch (Exception ex1) {
                log.w("Settings", "readFromDisk: Could not read inbSettngs.json - " + ex1.getMessage());
            }
        }
        return retval;
    }
}
