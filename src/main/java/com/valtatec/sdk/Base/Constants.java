/*
 * Holds the SDK's fixed strings and numbers: an endpoint, an environment string and API level,
 * action names and extra keys for the SDK's event broadcasts, AltBeacon scan timings and a
 * settings file name. Every member is a static final constant, and neither the outer class nor its
 * nested classes can be instantiated.
 */
package com.valtatec.sdk.Base;

public final class Constants {
    public static final String SVC_ENDPOINT = "https://api.vendor.example";
    public static final String INB_ENV = "2.1.7";
    public static final String API_LEVEL = "5";

    // Internal local broadcast event names
    public static final class LocalBroadcasts {
        /**
         * Every local action here is "com.valtatec.sdk.event." plus an event name.
         * Cos.sendEventNotification builds actions the same way, so sending "location" reaches
         * receivers of EVENT_LOCATION.
         */
        public static final String EVENT_LOCATION = "com.valtatec.sdk.event.location";
        public static final String EVENT_GPSFIX = "com.valtatec.sdk.event.gpsfix";
        public static final String EVENT_CUSTOMEVENT = "com.valtatec.sdk.event.customevent";
        /**
         * Extra keys are plain names, and sendEventNotification copies each JSON key straight into
         * the intent, so the JSON passed with an event must use these exact key names for
         * receivers to find them.
         */
        public static final String EVENT_CUSTOMEVENT_EXTRADATA_EVENTTYPE = "eventtype";
        public static final String EVENT_CUSTOMEVENT_EXTRADATA_EVENTID = "eventid";
        public static final String EVENT_CUSTOMEVENT_EXTRADATA_EXTRA = "extra";
        public static final String EVENT_APPEVENT = "com.valtatec.sdk.event.appevent";
        public static final String EVENT_APPEVENT_EXTRADATA_ARGUMENT = "data";
        public static final String EVENT_PROXIMITY = "com.valtatec.sdk.event.proximity";
        public static final String EVENT_GEOFENCE = "com.valtatec.sdk.event.geofence";
        public static final String EVENT_BLUETOOTH = "com.valtatec.sdk.event.bluetooth";
        public static final String EVENT_PROXIMITY_EXTRADATA_BEACON = "beacon";
        public static final String EVENT_PROXIMITY_EXTRADATA_LOCATION = "location";
        /**
         * Proximity and geofence events both use the key io, so a receiver tells them apart by
         * action, not by extra key.
         */
        public static final String EVENT_PROXIMITY_EXTRADATA_INOUT = "io";
        public static final String EVENT_PROXIMITY_EXTRADATA_PROXIMITY = "proximity";
        public static final String EVENT_GEOFENCE_EXTRADATA_FENCEID = "fence";
        public static final String EVENT_GEOFENCE_EXTRADATA_INOUT = "io";
        public static final String EVENT_USERINFO = "com.valtatec.sdk.event.userinfo";
        public static final String EVENT_USERINFO_EXTRADATA_PROPERTY = "property";
        public static final String EVENT_USERINFO_EXTRADATA_SOURCE = "source";
        public static final String EVENT_NOTIFICATION_OPENED = "com.valtatec.sdk.event.notificationopened";
        public static final String EVENT_NOTIFICATION_OPENED_EXTRADATA_ACTIONID = "actionid";
        public static final String EVENT_NOTIFICATION_OPENED_EXTRADATA_ACTIONTYPE = "actiontype";
        /**
         * The event part is camel-cased here, so sendEventNotification must be given
         * activityStarted or activityStopped in exactly that case to match.
         */
        public static final String EVENT_ACTIVITY_STARTED = "com.valtatec.sdk.event.activityStarted";
        public static final String EVENT_ACTIVITY_STOPPED = "com.valtatec.sdk.event.activityStopped";

        private LocalBroadcasts() {}
    }

    // System global broadcast event names
    public static final class GlobalBroadcasts {
        /**
         * Uses the same prefix as the local actions; sendEventNotification with actionNotification
         * would build this same action string but deliver it only in-process, through
         * LocalBroadcastManager.
         */
        public static final String EVENT_ACTION_NOTIFICATION = "com.valtatec.sdk.event.actionNotification";
        public static final String EVENT_ACTION_NOTIFICATION_EXTRADATA_ACTIONID = "cosnot.id";
        private GlobalBroadcasts() {}
    }

    // AltBeacon constants
    public static final class AltBeacon {
        /**
         * Scan and between-scan periods pair into cycles: in the foreground each 1100 scan runs
         * with no pause after it, while in the background a 3000 scan plus a 10000 pause repeats
         * every 13000.
         */
        public static final long DEFAULT_FOREGROUND_SCAN_PERIOD = 1100;
        public static final long DEFAULT_FOREGROUND_BETWEEN_SCAN_PERIOD = 0;
        public static final long DEFAULT_BACKGROUND_SCAN_PERIOD = 3000;
        public static final long DEFAULT_BACKGROUND_BETWEEN_SCAN_PERIOD = 10000;
        public static final long INSIDE_EXPIRATION_MILLIS = 30000;
        private AltBeacon() {}
    }

    private Constants() {}

    public static final String SETTINGS_JSON_FILE = "inbSettings.json";
}
