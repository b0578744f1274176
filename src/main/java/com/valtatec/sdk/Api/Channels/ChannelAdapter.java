package com.valtatec.sdk.Api.Channels;

import org.json.JSONArray;

/**
 * Carries a batch of messages to the server and brings back its answer.
 */
public interface ChannelAdapter {
    /**
     * @return the messages the server answered with, or null when the request failed
     */
    JSONArray stream(String requestUrl, String body);

    /**
     * @return the sync version of the last answer that gave one
     */
    String getNewSyncver();
}
