/*
 * Implements both the manager interface and UserPropertyService with methods that store nothing
 * and start nothing, so an app can call the SDK unchanged on older devices. getUserPropertyService
 * returns this same object, so property reads come back as their defaults and writes are dropped.
 */
package com.valtatec.sdk;

import android.app.Activity;
import android.content.Context;

import com.valtatec.sdk.Base.VerifiedCapability;
import com.valtatec.sdk.Custom.EventType;
import com.valtatec.sdk.User.UserPropertyService;

/**
 * Empty legacy class for backwards compatibility on Android API < 18 (4.3)
 */

public class ValtatecManagerOldSdk implements ValtatecManagerInterface,UserPropertyService {
    /**
     * Credentials are discarded, and Config is left untouched.
     */
    public ValtatecManagerInterface setCredentials(String clientId, String clientSecret) {
        return this;
    }

    @Override
    public ValtatecManagerInterface setContext(Context context) {
        return this;
    }

    @Override
    public ValtatecManagerInterface start() {
        return this;
    }

    @Override
    public UserPropertyService getUserPropertyService() {
        // Returns itself, which is why this class also implements UserPropertyService.
        return this;
    }

    @Override
    public boolean hasProperty(String id) {
        return false;
    }

    @Override
    public String getPropertyString(String id, String whenNotExists) {
        // Every read with a fallback returns that fallback, because no property is ever stored.
        return whenNotExists;
    }

    @Override
    public String getPropertyString(String id) {
        // Without a fallback, reads give an empty string, 0 or 0.0.
        return "";
    }

    @Override
    public void putPropertyString(String id, String value) {

    }

    @Override
    public long getPropertyLong(String id, long whenNotExists) {
        return whenNotExists;
    }

    @Override
    public long getPropertyLong(String id) {
        return 0;
    }

    @Override
    public void putPropertyLong(String id, long value) {

    }

    @Override
    public double getPropertyDouble(String id, double whenNotExists) {
        return whenNotExists;
    }

    @Override
    public double getPropertyDouble(String id) {
        return 0;
    }

    @Override
    public void putPropertyDouble(String id, double value) {

    }

    @Override
    public boolean hasTag(String id) {
        return false;
    }

    @Override
    public void setTag(String id) {

    }

    @Override
    public void resetTag(String id) {

    }

    @Override
    public void setLogLevel(long level) {

    }

    @Override
    public long getLogLevel() {
        // Always 2, whatever was passed to setLogLevel.
        return 2;
    }

    @Override
    public void setBetaServerMode() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void refreshForced() {

    }

    @Override
    public void triggerCustomEvent(long eventId, EventType eventType, String jsonPayload) {

    }

    @Override
    public Context getContext() {
        // Returns null, so ValtatecManager.getAppContext also yields null on these devices.
        return null;
    }

    @Override
    public VerifiedCapability verifyCapabilities() {
        // Lets callers tell this path apart from the real manager's capability results.
        return VerifiedCapability.CAP_SDK_TOO_OLD;
    }

    @Override
    public void askPermissions(Activity activity) {

    }
}
