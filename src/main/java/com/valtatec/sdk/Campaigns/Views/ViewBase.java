/*
 * Base for campaign views: a type tag, a start action that subclasses replace, and a factory that
 * chooses the subclass by type name.
 */
package com.valtatec.sdk.Campaigns.Views;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class ViewBase {
    @Expose
    @SerializedName("type")
    public String type;

    private static final String TAG = ViewBase.class.getName();

    public void start() {
        Log.e(TAG, "TODO! View start not implemented.");
    }

    /**
     * Matching ignores case, so URL gives a ViewUrl; any other type is logged and returns null,
     * and a null type throws.
     */
    public static ViewBase fromJsonObject(JSONObject oJson, String type) {
        ViewBase oMessage = null;
        if (type.equalsIgnoreCase("url"))
            oMessage = new ViewUrl(oJson);
        else if (type.equalsIgnoreCase("appevent")) {
            oMessage = new ViewAppevent(oJson);
        } else {
            Log.e(TAG, "Unknown view type: " + type);
        }
        return (oMessage);
    }

}
