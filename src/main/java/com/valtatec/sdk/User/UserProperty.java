/*
 * Stores one user property value as a type tag plus a separate field for each possible type,
 * together with the source that recorded it. Each put writes only when the new value differs from
 * the current one under the matching equals overload. Each getter returns its field only when the
 * type tag matches, otherwise the caller's default. Gson reads and writes the value fields under
 * short names, and sendToServer reports whether the source is DEVICE.
 */
package com.valtatec.sdk.User;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Set;

/**
 * A typed user property value together with its source.
 */
public class UserProperty {
    /**
     * Only the field matching this tag is read; the other value fields may hold leftovers from an
     * earlier put and are ignored.
     */
    public enum Type {
        NONE,
        STRING,
        LONG,
        DOUBLE,
        STRINGSET
    }
    public enum Source { UNKNOWN, DEVICE, SERVER }

    Source source;
    @Expose
    @SerializedName("t")
    Type type;


    @Expose
    @SerializedName("s")
    String stringvalue;

    @Expose
    @SerializedName("l")
    long longvalue;

    @Expose
    @SerializedName("d")
    double doublevalue;

    @Expose
    @SerializedName("ss")
    Set<String> stringsetvalue;

    /**
     * With this constructor, an instance Gson builds starts as NONE with UNKNOWN source before the
     * stored fields are filled in.
     */
    public UserProperty() {
        type = Type.NONE;
        source = Source.UNKNOWN;
    }

    public UserProperty(String value, Source source) {
        putString(value,source);
    }

    public UserProperty(long value, Source source) {
        putLong(value,source);
    }

    public UserProperty(double value, Source source) {
        putDouble(value,source);
    }

    public UserProperty(Set<String> value, Source source) {
        putStringSet(value,source);
    }

    void putString(String value, Source source) {
        // In an instance just made by a typed constructor, type is still null, so equals is false
        // and the value is stored; a repeat put of an equal value changes neither value nor
        // source.
        if (!this.equals(value)) {
            type = Type.STRING;
            this.source = (source==null)?Source.UNKNOWN:source;
            stringvalue = value;
        }
    }

    void putLong(long value, Source source) {
        if (!this.equals(value)) {
            type = Type.LONG;
            this.source = (source==null)?Source.UNKNOWN:source;
            longvalue = value;
        }
    }

    void putDouble(double value, Source source) {
        if (!this.equals(value)) {
            type = Type.DOUBLE;
            this.source = (source==null)?Source.UNKNOWN:source;
            doublevalue = value;
        }
    }

    void putStringSet(Set<String> value, Source source) {
        if (!this.equals(value)) {
            type = Type.STRINGSET;
            this.source = (source==null)?Source.UNKNOWN:source;
            stringsetvalue = value;
        }
    }

    public String getString(String defaultval) {
        // There is no conversion between types: a LONG 5 read with getString("x") returns "x".
        return (type==Type.STRING)?stringvalue:defaultval;
    }

    public long getLong(long defaultval) {
        return (type==Type.LONG)?longvalue:defaultval;
    }

    public double getDouble(double defaultval) {
        return (type==Type.DOUBLE)?doublevalue:defaultval;
    }

    public Set<String> getStringSet(Set<String> defaultval) {
        return (type==Type.STRINGSET)?stringsetvalue:defaultval;
    }

    public boolean equals(String value)  {
        return (type==Type.STRING && TextUtils.equals(stringvalue, value));
    }

    public boolean equals(long value)  {
        return (type==Type.LONG && longvalue==value);
    }

    public boolean equals(double value)  {
        // The tolerance is absolute: 1.0 and 1.000000005 are equal, 1.0 and 1.00000002 are not.
        return (type==Type.DOUBLE && Math.abs(value-doublevalue)<=0.00000001);
    }

    public boolean equals(Set<String> value) {
        // Mutual containment ignores order, so {a, b} equals {b, a}; the type check runs first, so
        // the stored set is only used when type is STRINGSET.
        return (type==Type.STRINGSET && (value.containsAll(stringsetvalue) && stringsetvalue.containsAll(value)));
    }

    public Type getType() {
        return type;
    }

    public boolean sendToServer() {
        return source==Source.DEVICE;
    }

    public void resetSource() {
        source=Source.UNKNOWN;
    }

    public void setSource(Source source) { this.source = source; }

    @Override
    public String toString() {
        String result = "?";
        switch (type) {
            case STRING:
                return stringvalue;
            case LONG:
                return Long.toString(longvalue);
            case DOUBLE:
                return Double.toString(doublevalue);
            case STRINGSET:
                return stringsetvalue.toString();
        }
        return result;
    }

}
