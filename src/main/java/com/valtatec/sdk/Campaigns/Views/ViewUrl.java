/*
 * Campaign view of type url that reads a url and optional close-bar options from JSON and, when
 * started, opens ViewUrlActivity to show the page. The options object is mapped with Gson, and
 * start passes the close-bar title, colors and icon as intent extras that the activity reads back
 * under the same keys.
 */
package com.valtatec.sdk.Campaigns.Views;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Inject.Injector;

import javax.inject.Inject;
import javax.inject.Provider;

import org.json.JSONObject;

public class ViewUrl extends ViewBase {
    @Expose
    @SerializedName("url")
    String url;

    @SerializedName("options")
    ViewOptions options;

    @Inject
    Context context;
    @Inject
    Logger log;
    @Inject
    Provider<Gson> gsonFactory;

    private static final String TAG = ViewUrl.class.getName();

    @Override
    public void start() {
        try {
            Intent i = new Intent(context, ViewUrlActivity.class);
            // The injected context may not be an activity, and Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("url", buildUrl(this.url));
            // Without options or a close bar no styling extras are sent, and the activity falls
            // back to its own defaults.
            if ((options != null) && (options.viewOptionsClosebar != null)) {
                i.putExtra("title", options.viewOptionsClosebar.title);
                i.putExtra("color", options.viewOptionsClosebar.color);
                i.putExtra("backgroundcolor", options.viewOptionsClosebar.backgroundColor);
                i.putExtra("icon", options.viewOptionsClosebar.icon);
            }
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Extension point to build somewhat more sophisticated url's
     ***/
    protected String buildUrl(String url) {
        return (url);
    }

    public ViewUrl(JSONObject json) {
        // dependency inject all annotated variables
        Injector.getInstance().getComponent().inject(this);

        this.type = "url";
        try {
            if (json.has("url")) {
                this.url = json.getString("url");
            }
            // Parsing options depends on the injection above having already set gsonFactory; the
            // nested object is turned back into a string so Gson can map it onto ViewOptions.
            if (json.has("options")) {
                // lets use gson for this!
                options = gsonFactory.get().fromJson(json.getJSONObject("options").toString(), ViewOptions.class);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public String toString() {
        return ("ViewUrl(url:" + this.url);
    }
}
