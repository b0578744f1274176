/*
 * Carries one log entry, a level and a text, serialized as lvl and txt. Both are set only through
 * the constructor.
 */
package com.valtatec.sdk.Api.Payloads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valtatec.sdk.Api.Payload;

/**
 * Payload containing logs, used for logging to API
 */
public class PayloadLog implements Payload {

    /**
     * It is static, so Gson does not serialize it.
     */
    static private final String TAG = PayloadLog.class.getName();

    @Expose
    @SerializedName("lvl")
    String level;

    @Expose
    @SerializedName("txt")
    String logText;

    public PayloadLog(String level, String logText) {
        this.level = level;
        this.logText = logText;
    }
}
