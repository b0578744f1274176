/*
 * Stores customer properties sent by the server. The payload text is parsed as a JSON object, each
 * key and value is put into the user property adapter with source SERVER, and then the adapter is
 * written to disk once. The constructor's own injection call fills the fields.
 */
package com.valtatec.sdk.Api.Messages;

import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Inject.Injector;
import com.valtatec.sdk.User.UserProperty;
import com.valtatec.sdk.User.UserPropertyAdapter;

import java.util.Iterator;

import javax.inject.Inject;
import javax.inject.Provider;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiveCustomerProperties implements MessageReceive {

    private static final String TAG = MessageReceiveCustomerProperties.class.getName();
    @Inject
    Logger log;
    @Inject
    Provider<UserPropertyAdapter> userPropertyAdapterProvider;

    @Inject
    public MessageReceiveCustomerProperties() {
        Injector.getInstance().getComponent().inject(this);
    }

    @Override
    public void handle(String payload) {

        try {

            JSONObject properties;

            // The dispatcher hands over an empty array as "[]", which is treated as an empty
            // object: nothing is put, but writeToDisk still runs. Any other text that is not an
            // object fails parsing, and the failure is only printed.
            if (!payload.equals("[]")) {
                properties = new JSONObject(payload);
            } else {
                properties = new JSONObject();
            }

            UserPropertyAdapter userPropertyAdapter = userPropertyAdapterProvider.get();
            for (Iterator<String> iter = properties.keys(); iter.hasNext(); ) {
                String key = iter.next();
                try {
                    Object value = properties.get(key);
                    userPropertyAdapter.putProperty(key, value, UserProperty.Source.SERVER);

                } catch (JSONException e) {
                    log.e(TAG, e.getMessage());
                }
            }
            userPropertyAdapter.writeToDisk();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
