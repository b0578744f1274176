/*
 * Snapshots the user property map at construction and persists it through UserPropertyAdapter.
 * Callers can store a JSON string alongside it and read that string back later.
 */
package com.valtatec.sdk.Api.Payloads;

import com.valtatec.sdk.Api.Payload;
import com.valtatec.sdk.Inject.Injector;
import com.valtatec.sdk.User.UserProperty;
import com.valtatec.sdk.User.UserPropertyAdapter;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

public class PayloadCustomerProperties implements Payload {

    @Inject
    Provider<UserPropertyAdapter> userPropertyAdapterProvider;

    private Map<String, UserProperty> userProperties = null;

    private String lastGeneratedJson = "";

    @Inject
    public PayloadCustomerProperties() {

        // The object injects its own fields first. The Dagger factory fills members only after the
        // constructor returns, so without this userPropertyAdapterProvider would still be null on
        // the next line.
        Injector.getInstance().getComponent().inject(this);

        UserPropertyAdapter userPropertyAdapter = userPropertyAdapterProvider.get();
        userProperties = userPropertyAdapter.getPropertyMap();
        userPropertyAdapter.writeToDisk();
    }

    /**
     * Returns the map reference taken at construction.
     */
    public Map<String, UserProperty> getProperties() {
        return userProperties;
    }

    public void success() {
        // nothing to do
    }

    public void setLastMessage(String json) {
        lastGeneratedJson = json;
    }

    public String getLastMessage() {
        return lastGeneratedJson;
    }
}
