/*
 * Keeps the user's properties in memory as a map from name to a typed UserProperty, and saves or
 * restores that map as JSON through Persistence under the key "userinfo". Each scalar put compares
 * against the stored entry and, only when the value differs, stores a new entry and calls
 * broadcast. broadcast sends a local intent and, for DEVICE changes, also queues a
 * customer-properties message. Tags live in the same map as one string set under "tags", edited in
 * place. start() should run before any put, because reading from disk replaces the whole map.
 */
package com.valtatec.sdk.User;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtatec.sdk.Api.Messages.MessageSendCustomerProperties;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Base.Persistence.Persistence;
import com.valtatec.sdk.Inject.Injector;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import org.json.JSONArray;

@Singleton
public class UserInfoHash implements UserPropertyAdapter {
    private static final String TAG = UserInfoHash.class.getName();

    @Inject
    Logger log;

    @Inject
    Context appContext;

    @Inject
    Persistence persistence;

    @Inject
    Provider<Gson> gsonFactory;

    @Inject
    Provider<MessageSendCustomerProperties> messageSendCustomerPropertiesProvider;

    private Map<String, UserProperty> userProps;

    @Inject
    public UserInfoHash() {
        // Asks the shared component to fill the @Inject fields, so the logger, context,
        // persistence and providers are set before any method runs; when built through
        // UserInfoHash_Factory, the same fields are assigned a second time.
        Injector.getInstance().getComponent().inject(this);

        userProps = new HashMap<String, UserProperty>();
    }

    @Override
    public void start() {
        readFromDisk();
    }

    @Override
    public boolean hasProperty(String property) {
        return userProps.containsKey(property);
    }

    @Override
    public String getPropertyString(String property, String defaultValue) {
        UserProperty prop = userProps.get(property);
        if (prop != null) {
            return prop.getString(defaultValue);
        }
        else {
            return defaultValue;
        }
    }

    @Override
    public String getPropertyString(String property) {
        return getPropertyString(property,"");
    }

    @Override
    public void putPropertyString(String property, String value) {
        putProperty(property, value, UserProperty.Source.DEVICE);
    }

    @Override
    public void putProperty(String property, String value, UserProperty.Source source) {
        UserProperty prop = userProps.get(property);
        // UserProperty.equals(String) is false when the stored entry has another type, so putting
        // "5" over a LONG 5 replaces it; an equal value keeps the old entry and its source, and
        // nothing is broadcast.
        if (prop == null || !prop.equals(value)) {
            userProps.put(property, new UserProperty(value,source));
            broadcast(property, source);
        }
    }

    @Override
    public long getPropertyLong(String property, long defaultValue) {
        UserProperty prop = userProps.get(property);
        if (prop != null) {
            return prop.getLong(defaultValue);
        }
        else {
            return defaultValue;
        }
    }

    @Override
    public long getPropertyLong(String property) {
        return getPropertyLong(property,0);
    }

    @Override
    public void putPropertyLong(String property, long value) {
        putProperty(property, value, UserProperty.Source.DEVICE);
    }

    @Override
    public void putProperty(String property, Integer value, UserProperty.Source source) {
        // The Integer is unboxed and widened to long, which reaches the Long overload through
        // boxing; a null Integer throws NullPointerException here.
        putProperty(property,(long)value,source);
    }

    @Override
    public void putProperty(String property, Long value, UserProperty.Source source) {
        UserProperty prop = userProps.get(property);
        if (prop == null || !prop.equals(value.longValue())) {
            userProps.put(property, new UserProperty(value,source));
            broadcast(property, source);
        }
    }

    @Override
    public double getPropertyDouble(String property, double defaultValue) {
        UserProperty prop = userProps.get(property);
        if (prop != null) {
            return prop.getDouble(defaultValue);
        }
        else {
            return defaultValue;
        }
    }

    @Override
    public double getPropertyDouble(String property) {
        return getPropertyDouble(property, 0);
    }

    @Override
    public void putPropertyDouble(String property, double value) {
        putProperty(property, value, UserProperty.Source.DEVICE);
    }

    @Override
    public void putProperty(String property, Float value, UserProperty.Source source) {
        // Widened to double and sent to the Double overload: 0.1f becomes about 0.1000000015,
        // which is within the 1e-8 tolerance of a stored 0.1, so nothing changes and nothing is
        // broadcast.
        putProperty(property,(double)value,source);
    }

    @Override
    public void putProperty(String property, Double value, UserProperty.Source source) {
        UserProperty prop = userProps.get(property);
        if (prop == null || !prop.equals(value.doubleValue())) {
            userProps.put(property, new UserProperty(value,source));
            broadcast(property, source);
        }
    }

    /**
     * Unlike the scalar puts, this never compares with the stored value, so every successful call
     * replaces the entry and broadcasts. Elements go into a set, so ["a","b","a"] stores {a, b}.
     * The map is written only after the whole array is read, so an element that getString rejects
     * leaves the old entry untouched and is only logged.
     */
    public void putProperty(String property, JSONArray ja, UserProperty.Source source) {
        Set<String> prop = new HashSet<String>();
        try {
            for (int i = 0; i < ja.length(); i++) {
                String tag = ja.getString(i);
                prop.add(tag);
            }
            userProps.put(property, new UserProperty(prop,source));
            broadcast(property, source);
        } catch (Exception e) {
            log.e(TAG, e.getMessage());
        }
    }

    /**
     * Returns the live set held in the map, so adding to or removing from it changes the stored
     * tags. On first use, or when "tags" holds no set, it creates an empty UNKNOWN "tags" entry
     * without broadcasting.
     */
    private Set<String> getTags()
    {
        UserProperty prop = userProps.get("tags");
        Set<String> set;
        if (prop == null || prop.getStringSet(null) == null) {
            set = new HashSet<String>();
            userProps.put("tags", new UserProperty(set, UserProperty.Source.UNKNOWN));
        }
        else {
            set = prop.getStringSet(null);
        }
        return set;
    }

    @Override
    public boolean hasTag(String tag) {
        Set<String> tags;
        tags = getTags();
        return tags.contains(tag);
    }

    @Override
    public void setTag(String tag) {
        setTag(tag,UserProperty.Source.DEVICE);
    }

    public void setTag(String tag, UserProperty.Source source) {
        Set<String> tags;
        tags = getTags();

        if (!tags.contains(tag)) {
            tags.add(tag);
            // getTags has just ensured a "tags" entry, so this lookup is not null; the set was
            // changed in place, so only the source needs updating before the broadcast.
            userProps.get("tags").setSource(source);
            broadcast("tags",source);
        }
    }

    @Override
    public void resetTag(String tag) {
        Set<String> tags;
        tags = getTags();

        if (tags.contains(tag)) {
            tags.remove(tag);
            // Removal is always marked DEVICE whatever the entry's earlier source, so each
            // effective removal queues a customer-properties message.
            userProps.get("tags").setSource(UserProperty.Source.DEVICE);
            broadcast("tags",UserProperty.Source.DEVICE);
        }
    }

    /**
     * Replaces the set instead of clearing it, with source UNKNOWN and no broadcast, so no
     * listener is told and no message is queued.
     */
    public void resetAllTags() {
        HashSet<String> tags = new HashSet<String>();
        userProps.put("tags", new UserProperty(tags,UserProperty.Source.UNKNOWN));
    }

    @Override
    public void putProperty(String property, Object value, UserProperty.Source source) {
        // Checks run in this order, and each cast selects the typed overload; a Boolean or any
        // other unlisted type is only logged and dropped.
        if (value instanceof String) {
            putProperty(property, (String) value, source);
        } else if (value instanceof Long) {
            putProperty(property, (Long)value,source);
        } else if (value instanceof  Integer) {
            putProperty(property,(Integer)value,source);
        } else if (value instanceof Double) {
            putProperty(property, (Double) value, source);
        } else if (value instanceof Float) {
            putProperty(property, (Float)value,source);
        } else if (value instanceof JSONArray) {
            putProperty(property, (JSONArray) value, source);
        }
        else {
            log.e(TAG, "Cant set userproperty to class " + value.getClass());
        }
    }

    private void broadcast(String propertyName, UserProperty.Source source)
    {
        // SERVER and UNKNOWN changes still reach local listeners below but queue nothing.
        if (source == UserProperty.Source.DEVICE) {
            // Let the SDK know it needs to send an update
            messageSendCustomerPropertiesProvider.get().queue(1000L);
        }
        // Notify in-app subscribers
        Intent intent = new Intent("com.valtatec.sdk.event.userinfo");
        intent.putExtra("property",propertyName);
        intent.putExtra("source",source.toString());
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }

    @Override
    public Map<String, UserProperty> getPropertyMap() {
        // Returns the live map, not a copy, so changes callers make to entries are what
        // writeToDisk saves.
        return  userProps;
    }

    @Override
    public void writeToDisk() {
        Gson gson = gsonFactory.get();
        // Uses UserProperty's short field names t, s, l, d and ss; whether source is written
        // depends on the supplied Gson's settings, since it is the only field without @Expose.
        String json = gson.toJson(userProps);

        persistence.store("userinfo",json);
    }

    public void readFromDisk() {
        String data = persistence.load("userinfo");
        // Missing data or a null parse result keeps the current map; an exception discards it for
        // an empty map, so corrupt data loses everything held before the call.
        if (data != null) {
            try {
                Map<String, UserProperty> tempMap = new HashMap<String, UserProperty>();

                Type t = new TypeToken<Map<String, UserProperty>>() {
                }.getType();
                tempMap = gsonFactory.get().fromJson(data, t);

                if (tempMap != null) {
                    userProps = tempMap;
                }
            } catch (Exception e) {
                log.w(TAG, "readFromDisk: Could not read userinfo.json - " + e.getMessage());
                userProps = new HashMap<String, UserProperty>();
            }
        }
    }
}
