/*
 * Turns customer properties into one flat JSON object, writing only properties whose sendToServer
 * is true, each in the JSON form for its type. read consumes nothing and returns a new empty
 * payload. write also calls resetSource on each written property and stores a "key:value;" summary
 * on the payload, so serializing changes state.
 */
package com.valtatec.sdk.Api.GsonTypeAdapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.valtatec.sdk.Api.Payloads.PayloadCustomerProperties;
import com.valtatec.sdk.User.UserProperty;

import java.io.IOException;
import java.util.Map;

public class PayloadCustomerPropertiesTypeAdapter extends TypeAdapter<PayloadCustomerProperties> {

    private static final String TAG = PayloadCustomerPropertiesTypeAdapter.class.getName();

    @Override
    public PayloadCustomerProperties read(JsonReader in) throws IOException {
        // No tokens are taken from the reader; the result is always a fresh empty payload.
        return new PayloadCustomerProperties();
    }

    @Override
    public void write(JsonWriter out, PayloadCustomerProperties payloadCustomerProperties) throws IOException {
        String lastMessage = "";

        out.beginObject();
        for (Map.Entry<String, UserProperty> entry : payloadCustomerProperties.getProperties().entrySet()) {
            UserProperty property = entry.getValue();
            if (property.sendToServer()) {
                // Two sent properties "a" and "b" give "a:" + a.toString() + ";b:" + b.toString()
                // + ";".
                lastMessage += entry.getKey() + ":" + property.toString() + ";";

                // A type not matched here emits no JSON, but it is still added to lastMessage and
                // reset.
                switch (property.getType()) {
                    case STRING:
                        // The arguments are fallback values handed to the getters, "" for strings
                        // and 0 for numbers.
                        out.name(entry.getKey()).value(property.getString(""));
                        break;
                    case DOUBLE:
                        out.name(entry.getKey()).value(property.getDouble(0));
                        break;
                    case LONG:
                        out.name(entry.getKey()).value(property.getLong(0));
                        break;
                    case STRINGSET: {
                        out.name(entry.getKey());
                        out.beginArray();
                        for (String value : property.getStringSet(null)) {
                            out.value(value);
                        }
                        out.endArray();
                        break;
                    }
                }
                // Runs after the value is written, only for properties that were sent.
                property.resetSource();
            }
        }
        out.endObject();

        // Stored only after the whole object is closed; an exception part way through leaves the
        // previous message.
        payloadCustomerProperties.setLastMessage(lastMessage);
    }
}
