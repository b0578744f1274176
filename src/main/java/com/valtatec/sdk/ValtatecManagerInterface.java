/*
 * Declares the SDK entry-point operations that ValtatecManager and the no-op ValtatecManagerOldSdk
 * both implement, so callers can use whichever one getInstance returns.
 */
package com.valtatec.sdk;

import android.app.Activity;
import android.content.Context;

import com.valtatec.sdk.Base.VerifiedCapability;
import com.valtatec.sdk.Custom.EventType;
import com.valtatec.sdk.User.UserPropertyService;

public interface ValtatecManagerInterface {
    /**
     * The three setup methods return the receiver so calls can be chained, as
     * ValtatecManager.initialize does.
     */
    ValtatecManagerInterface setContext(Context context);
    ValtatecManagerInterface setCredentials(String clientId, String clientSecret);
    ValtatecManagerInterface start();

    /**
     * Returns default UserPropertyService instance
     **/

    UserPropertyService getUserPropertyService();

    public void setLogLevel(long level);

    public long getLogLevel();

    public void setBetaServerMode();

    public void refresh();

    public void refreshForced();

    public void triggerCustomEvent(long eventId, EventType eventType, String jsonPayload);

    public Context getContext();

    public VerifiedCapability verifyCapabilities();

    public void askPermissions(Activity activity);
}
