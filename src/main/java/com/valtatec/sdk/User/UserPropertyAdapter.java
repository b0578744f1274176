package com.valtatec.sdk.User;

import java.util.Map;

/**
 * The SDK's side of the user properties: values from a given source, the whole map, and its
 * storage.
 */
public interface UserPropertyAdapter extends UserPropertyService {
    void start();

    void putProperty(String property, String value, UserProperty.Source source);

    void putProperty(String property, Integer value, UserProperty.Source source);

    void putProperty(String property, Long value, UserProperty.Source source);

    void putProperty(String property, Float value, UserProperty.Source source);

    void putProperty(String property, Double value, UserProperty.Source source);

    void putProperty(String property, Object value, UserProperty.Source source);

    Map<String, UserProperty> getPropertyMap();

    void writeToDisk();
}
