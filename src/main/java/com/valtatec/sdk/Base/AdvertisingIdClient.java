package com.valtatec.sdk.Base;

import android.content.Context;

/**
 * Reads the device's advertising id through Google Play services. It blocks, so it must not be
 * called on the main thread.
 */
public class AdvertisingIdClient {

    public static class AdInfo {
        private final String id;
        private final boolean limitAdTracking;

        AdInfo(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }

    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        com.google.android.gms.ads.identifier.AdvertisingIdClient.Info info =
                com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context);
        return new AdInfo(info.getId(), info.isLimitAdTrackingEnabled());
    }
}
