/*
 * Lists the three custom event kinds, each with a short code that toString returns.
 */
package com.valtatec.sdk.Custom;

public enum EventType {

    IN("i"),
    OUT("o"),
    ONESHOT("io");

    private final String eventTypeName;

    private EventType(String eventTypeName) {
        this.eventTypeName = eventTypeName;
    }

    @Override
    public String toString() {
        return eventTypeName;
    }

}
