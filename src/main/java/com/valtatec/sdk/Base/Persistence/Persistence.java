package com.valtatec.sdk.Base.Persistence;

/**
 * Keeps the SDK's state (settings, regions, fences, user info, ...) as a string per key.
 */
public interface Persistence {
    void store(String key, String value);

    /**
     * @return the stored value, or null when nothing is stored under key
     */
    String load(String key);
}
