package com.valtatec.sdk.User;

/**
 * The user's properties and tags, as the app reads and sets them.
 */
public interface UserPropertyService {
    boolean hasProperty(String property);

    String getPropertyString(String property, String defaultValue);

    String getPropertyString(String property);

    void putPropertyString(String property, String value);

    long getPropertyLong(String property, long defaultValue);

    long getPropertyLong(String property);

    void putPropertyLong(String property, long value);

    double getPropertyDouble(String property, double defaultValue);

    double getPropertyDouble(String property);

    void putPropertyDouble(String property, double value);

    boolean hasTag(String tag);

    void setTag(String tag);

    void resetTag(String tag);
}
