package com.valtatec.sdk.Api;

/**
 * The payload of a message: each implementation is serialised as the message's "payload" object.
 */
public interface Payload {
}
