/*
 * Wraps one trigger JSON object and bases equality and hashing on its "tid" string. Two triggers
 * with the same tid are equal, and any two triggers without a readable tid are also equal, because
 * TextUtils.equals treats two nulls as equal.
 */
package com.valtatec.sdk.Campaigns;

import android.text.TextUtils;

import org.json.JSONObject;

public class Trigger {
    private static final String TAG = "Trigger";
    JSONObject triginfo = null;
    public Trigger(JSONObject newtrig) {
        triginfo = newtrig;
    }

    public String getTriggerId() {
        String rv = null;
        try {
            // getString throws when "tid" is missing, and a null triginfo throws too. Both are
            // caught, so the result is null.
            rv = triginfo.getString("tid");
        } catch(Exception e) {
            // if this fails its because its not a valid trigger json
        }
        return rv;
    }
    public boolean equals(Object other) {
        if(other instanceof Trigger && TextUtils.equals(getTriggerId(), ((Trigger) other).getTriggerId())) return true;
        return false;
    }
    public int hashCode() {
        // A null id hashes to 0, which matches equals treating two null ids as equal.
        return getTriggerId() == null ? 0 : getTriggerId().hashCode();
    }
}
