/*
 * Campaign view of type appevent that reads an app argument and a trigger id from JSON and, when
 * started, sends the argument as a local broadcast so code in the same app can react. Its fields
 * are injected before parsing, and ViewBase.fromJsonObject picks this class for the appevent type.
 */
package com.valtatec.sdk.Campaigns.Views;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Inject.Injector;

import javax.inject.Inject;

import org.json.JSONObject;

public class ViewAppevent extends ViewBase {
    @Expose
    @SerializedName("appargument")
    String appArgument;

    @Expose
    @SerializedName("trigger_id")
    String triggerId;

    @Inject
    Logger log;
    @Inject
    Context appContext;

    private static final String TAG = ViewAppevent.class.getName();

    @Override
    public void start() {
        Log.i(TAG, "Localbroadcast Appevent with argument=" + appArgument);
        // Receivers must register for this exact action with LocalBroadcastManager; the argument
        // travels in the extra named data and is null if the JSON had no appargument.
        Intent intent=new Intent("com.valtatec.sdk.event.appevent");
        intent.putExtra("data",appArgument);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }

    public ViewAppevent(JSONObject json) {
        // dependency inject all annotated variables
        Injector.getInstance().getComponent().inject(this);

        this.type = "appevent";
        // A failed read is only logged, and any field read before the failure keeps its value.
        try {
            if (json.has("appargument")) {
                this.appArgument = json.getString("appargument");
            }
            if (json.has("trigger_id")) {
                this.triggerId = json.getString("trigger_id");
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }
}
