package com.valtatec.sdk.Api.Messages;

/**
 * Handles one type of message from the server. Implementations need a public no-argument
 * constructor: MessageDispatcher creates one per message.
 */
public interface MessageReceive {
    void handle(String payload);
}
