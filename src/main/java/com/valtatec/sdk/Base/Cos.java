/*
 * Gathers helpers used across the SDK: query-string building, JSON array storage through
 * Persistence, search and filter operations on JSON arrays, beacon distance classes, time and
 * number utilities, and small Android calls for sound, dialogs, local event broadcasts, colour
 * lightness and Bluetooth checks. Dagger creates it with a Logger and a Persistence, its only
 * state, so the methods need no call order. Most helpers catch their own exceptions and return a
 * partial or default value instead of throwing.
 */
package com.valtatec.sdk.Base;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spanned;

import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Base.Persistence.Persistence;
import com.valtatec.sdk.ValtatecManager;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.altbeacon.beacon.Beacon;
import org.json.JSONArray;
import org.json.JSONObject;

@Singleton
public class Cos {
    private static final String TAG = "ValtatecCos";

    // Instance members
    Logger log;
    Persistence persistence;

    @Inject
    public Cos(Logger logger, Persistence persistence) {
        this.log = logger;
        this.persistence = persistence;
    }

    /**
     * Appends par as a UTF-8 URL-encoded query, joining with & when in already contains a ?, else
     * with ?. For in /p and par {a:1, b:"x y"} the result is /p?a=1&b=x+y; pair order follows the
     * JSONObject's key order, an empty par returns in unchanged, and if reading a value throws,
     * the pairs encoded so far are still appended.
     */
    public String buildUrl(String in, JSONObject par) {
        String qs = "";
        try {
            Iterator<String> ikey = par.keys();
            while (ikey.hasNext()) {
                String key = ikey.next();
                String val = par.get(key).toString();
                qs = qs
                    + (qs.length() == 0 ? "" : "&")
                    + URLEncoder.encode(key, "UTF-8")
                    + "="
                    + URLEncoder.encode(val, "UTF-8");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return qs.length() > 0
            ? in + (in.indexOf("?") >= 0 ? "&" : "?") + qs
            : in;
    }

    // file io
    public void writeJsonArray(Context context, String filename, JSONArray data) {
        try {
            persistence.store(filename, data.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Any failure to load or parse the stored text is logged as a warning and yields an empty
     * array, so callers get an empty array rather than null.
     */
    public JSONArray readJsonArray(Context context, String filename) {
        JSONArray data = null;
        try {
            data = new JSONArray(persistence.load(filename));
        } catch (Exception ex) {
            log.w(TAG, "readJsonArray: Could not read valtatec_" + filename + ".json - " + ex.getMessage());
            try {
                data = new JSONArray("[]");
            } catch (Exception ignored) {
                // an empty json array literal always parses
            }
        }
        return data;
    }

    // array functions
    public JSONObject findObjectInJsonArray(JSONArray data, String field, String filter) {
        for (int i = 0; i < data.length(); i++) {
            try {
                JSONObject jData = data.getJSONObject(i);
                Object val = jData.get(field);
                if (val instanceof String && ((String) val).equals(filter))
                    return jData;
            } catch (Exception ignored) {
                // element is not a json object or lacks the field
            }
        }
        return null;
    }

    /**
     * Copies each key of jsonObject2 into jsonObject1, overwriting keys both share, and returns
     * jsonObject1 itself, so the first argument is changed in place.
     */
    public JSONObject addJsonObjects(JSONObject jsonObject1, JSONObject jsonObject2) {
        Iterator<String> ikey = jsonObject2.keys();
        while (ikey.hasNext()) {
            String key = ikey.next();
            try {
                jsonObject1.put(key, jsonObject2.get(key));
            } catch (Exception ignored) {
                // skip values that cannot be copied
            }
        }
        return jsonObject1;
    }

    /**
     * Moves up to numElements elements from fromIndex onto the caller's newObjects and returns a
     * new array holding only the elements after that range. With five elements, fromIndex 0 and
     * numElements 2, elements 0 and 1 go to newObjects and elements 2 to 4 are returned; a
     * fromIndex at or past the end returns data unchanged and leaves newObjects untouched.
     */
    public JSONArray copyRangeOf(JSONArray data, int fromIndex, int numElements, JSONArray newObjects) {
        JSONArray dataCopy = new JSONArray();
        if (fromIndex < data.length()) {
            // Clamps the range to the array end: length 5, fromIndex 3 and numElements 4 gives
            // numElements 2.
            if (data.length() < fromIndex + numElements) numElements = data.length() - fromIndex;
            try {
                for (int i = fromIndex; i < data.length(); i++) {
                    if (i >= fromIndex + numElements) dataCopy.put(data.getJSONObject(i));
                    else newObjects.put(data.getJSONObject(i));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Assigned even after an exception, so a non-object element ends the split and the
            // partial copy is returned.
            data = dataCopy;
        }
        return data;
    }

    /**
     * Neither input changes; a non-object element stops the copy and the elements copied before it
     * are returned.
     */
    public JSONArray concatJsonArrays(JSONArray a1, JSONArray a2) {
        JSONArray newArray = new JSONArray();
        try {
            for (int i = 0; i < a1.length(); i++) {
                newArray.put(a1.getJSONObject(i));
            }
            for (int i = 0; i < a2.length(); i++) {
                newArray.put(a2.getJSONObject(i));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return newArray;
    }

    /**
     * Returns the first element equal to filter under each filter key, compared with equals so a
     * String never matches a number; an element missing a filter key is skipped, and an empty
     * filter matches the first object element.
     */
    public JSONObject findJsonObjectInJsonArray(JSONArray data, JSONObject filter) {
        for (int i = 0; i < data.length(); i++) {
            try {
                JSONObject jData = data.getJSONObject(i);
                Boolean isEqual = true;
                Iterator<String> ikey = filter.keys();
                while (ikey.hasNext()) {
                    String key = ikey.next();
                    Object val1 = filter.get(key);
                    Object val2 = jData.get(key);
                    if (!val1.equals(val2)) {
                        isEqual = false;
                        break;
                    }
                }
                if (isEqual) return jData;
            } catch (Exception ignored) {
                // element is not a json object or lacks one of the filter keys
            }
        }
        return null;
    }

    /**
     * Elements whose field holds a non-String value are kept.
     */
    public JSONArray removeObjectFromJsonArray(JSONArray data, String field, String filter) {
        JSONArray filteredArray = new JSONArray();
        int l = data.length();
        for (int i = 0; i < l; i++) {
            try {
                JSONObject jData = data.getJSONObject(i);
                Object val = jData.get(field);
                if (val == null || !(val instanceof String) || !((String) val).equals(filter))
                    filteredArray.put(jData);
            } catch (Exception ignored) {
                // element is not a json object or lacks the field; it is dropped
            }
        }
        return filteredArray;
    }

    /**
     * Keeps only elements that differ from filter under some filter key; elements lacking a filter
     * key or that are not objects are left out as well, and an empty filter matches every object,
     * giving an empty result.
     */
    public JSONArray removeJsonObjectFromJsonArray(JSONArray data, JSONObject filter) {
        JSONArray filteredArray = new JSONArray();
        int l = data.length();
        for (int i = 0; i < l; i++) {
            try {
                JSONObject jData = data.getJSONObject(i);
                Boolean isEqual = true;
                Iterator<String> ikey = filter.keys();
                while (ikey.hasNext()) {
                    String key = ikey.next();
                    Object val1 = filter.get(key);
                    Object val2 = jData.get(key);
                    if (!val1.equals(val2)) {
                        isEqual = false;
                        break;
                    }
                }
                if (!isEqual) filteredArray.put(jData);
            } catch (Exception ignored) {
            }
        }
        return filteredArray;
    }

    /**
     * A negative or too large atIndex gives a full copy; elements of any type are kept.
     */
    public JSONArray removeAtIndex(JSONArray data, int atIndex) {
        JSONArray filteredArray = new JSONArray();
        int l = data.length();
        for (int i = 0; i < l; i++) {
            if (i == atIndex) continue;
            try {
                filteredArray.put(data.get(i));
            } catch (Exception ignored) {
            }
        }
        return filteredArray;
    }

    /**
     * Reads args as key, value pairs: buildHashMap("a", "1", "b", "2") gives {a=1, b=2}. An odd
     * count is rejected before any pair is read, a null key throws, a null value is stored, and a
     * repeated key keeps its last value.
     */
    public HashMap<String, String> buildHashMap(String... args) {
        HashMap<String, String> result = new HashMap<>();
        if (args.length % 2 != 0) throw new IllegalArgumentException("Odd number of arguments");
        String key = null;
        Integer i = -1;
        for (String str : args) {
            ++i;
            switch (i % 2) {
                case 0:
                    if (str == null) throw new IllegalArgumentException("Null key value");
                    key = str;
                    continue;
                case 1:
                    result.put(key, str);
            }
        }
        return result;
    }

    /**
     * From Android N the flagged overload is used with FROM_HTML_MODE_LEGACY, which keeps the
     * parsing of the one-argument form used on older versions.
     */
    public Spanned fromHtml(String html) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    /**
     * Classifies the AltBeacon distance estimate: negative is U, below 0.7 is I, below 4.0 is N,
     * below 200.0 is F and anything larger is U again; 2.5 gives N.
     */
    public String getBeaconProx(Beacon beacon) {
        double dist = beacon.getDistance();
        return dist < 0 ? "U" : dist < 0.7 ? "I" :
            dist < 4.0 ? "N" :
            dist < 200.0 ? "F" : "U";
    }

    public String getBeaconProximity(Beacon beacon) {
        switch (getBeaconProx(beacon).charAt(0)) {
            case 'I':
                return "immediate";
            case 'N':
                return "near";
            case 'F':
                return "far";
            default:
                return "unknown";
        }
    }

    /**
     * Writes ? for any absent key, so {uuid: X, minor: 3} gives X/?/3.
     */
    public String beaconToString(JSONObject beacon) {
        String rv = "";
        // key components (not values)
        try {
            rv += beacon.has("uuid") ? beacon.getString("uuid") : "?";
            rv += "/";
            rv += beacon.has("major") ? beacon.getString("major") : "?";
            rv += "/";
            rv += beacon.has("minor") ? beacon.getString("minor") : "?";
        } catch (Exception ex) {
            // keep what was built so far
        }
        return rv;
    }

    public String majorToString(JSONObject major) {
        String rv = "";
        // key components (not values)
        try {
            rv += major.has("uuid") ? major.getString("uuid") : "?";
            rv += "/";
            rv += major.has("major") ? major.getString("major") : "?";
        } catch (Exception ex) {
            // keep what was built so far
        }
        return rv;
    }

    // misc functions
    public String getUrlEnvelope() {
        return "A" + Constants.INB_ENV;
    }

    /**
     * Whole seconds since the epoch; the integer division drops the milliseconds.
     */
    public long unixtime() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * Takes seconds and formats in the default zone without zero padding of hour, minute or
     * second; 0 in a UTC zone gives 1970-01-01 0:0:0+0000.
     */
    public String unixtimeToString(Long unixTimestamp) {
        java.util.Date df = new java.util.Date(unixTimestamp * 1000);
        return new SimpleDateFormat("yyyy-MM-dd H:m:sZ").format(df);
    }

    public String ifnull(String v, String def) {
        return v != null ? v : def;
    }

    public boolean doubleEquals(double v1, double v2) {
        // Equal within an absolute 1e-10, so 0.1 + 0.2 matches 0.3; the exact test handles equal
        // infinities, whose difference is NaN and fails the tolerance check.
        return (v1 == v2) || Math.abs(v1 - v2) < 1e-10d;
    }

    /**
     * Plays the default notification sound through the application context, then blocks the
     * calling thread for 100 ms; any failure is only printed.
     */
    public void playSound() {
        Context context = ValtatecManager.getAppContext();
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context, notification);
            r.play();
            Thread.sleep(100);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The OK button's null listener just dismisses the dialog; context must be able to host a
     * dialog, such as an Activity.
     */
    public void showAlert(Context context, String title, String body) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(body);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
    }

    /**
     * Delivers only in-process through LocalBroadcastManager; each extras value is copied as a
     * String extra under its own key, a value getString cannot read is skipped, and null extras
     * sends the intent with none.
     */
    public void sendEventNotification(String event, JSONObject extras) {
        log.d(TAG, "Internal eventnortification for event:" + event);
        Intent intent = new Intent("com.valtatec.sdk.event." + event);
        if (extras != null) {
            Iterator<String> ikey = extras.keys();
            while (ikey.hasNext()) {
                String key = ikey.next();
                try {
                    intent.putExtra(key, extras.getString(key));
                } catch (Exception ignored) {
                }
            }
        }
        LocalBroadcastManager.getInstance(ValtatecManager.getAppContext()).sendBroadcast(intent);
    }

    /**
     * Returns HSL lightness, the mean of the largest and smallest channel scaled to 0..1: red 255,
     * green 128, blue 0 gives (1 + 0) / 2 = 0.5.
     */
    public float getColorLuminance(int rgb) {
        float red = (float) Color.red(rgb) / 255;
        float green = (float) Color.green(rgb) / 255;
        float blue = (float) Color.blue(rgb) / 255;

        float cmax = (red > green && red > blue) ? red : ((green > blue) ? green : blue);
        float cmin = (red < green && red < blue) ? red : ((green < blue) ? green : blue);
        return (cmax + cmin) / 2;
    }

    /**
     * True only when the adapter exists and querying its state does not throw; the isEnabled value
     * itself is ignored, so a switched-off adapter still counts as valid, while a missing
     * Bluetooth service or any exception gives false.
     */
    public boolean hasValidBluetoothAdapter(Context context) {
        // Check if BluetoothAdapter is not null, else debug and print return false
        boolean isValid = false;
        try {
            BluetoothManager mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter mBluetoothAdapter = mBluetoothManager.getAdapter();
            if (mBluetoothAdapter == null) {
                log.w(TAG, "No valid BluetoothAdapter - Failed to construct a BluetoothAdapter ");
            } else {
                @SuppressWarnings("unused")
                boolean test = mBluetoothAdapter.isEnabled();
                isValid = true;
            }
        } catch (Exception ex) {
            log.e(TAG, "No valid BluetoothAdapter - Exception starting Bluetooth scan:");
            ex.printStackTrace();
        }
        return isValid;
    }
}
