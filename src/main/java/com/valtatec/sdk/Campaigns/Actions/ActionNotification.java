/*
 * An action that shows a system notification when fired and starts a view when that notification
 * is tapped. withPayload fills id, notification and view from JSON into this same object. fire
 * shows the notification under the action's id, and doView, which ActionManager's receiver calls,
 * starts the view. The payload has to be applied before fire, doView or toString, because all
 * three dereference the parsed fields.
 */
package com.valtatec.sdk.Campaigns.Actions;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.annotations.SerializedName;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Campaigns.Views.ViewBase;

import java.lang.reflect.Type;

import javax.inject.Inject;
import javax.inject.Provider;

import org.json.JSONObject;

public class ActionNotification implements Action {

    private static final String TAG = ActionNotification.class.getName();

    @Inject public Logger log;
    @Inject public Provider<Gson> gsonProvider;

    @SerializedName("id")
    int id;

    @SerializedName("notification")
    Notification notification;

    @SerializedName("view")
    ViewBase view;

    @Inject
    public ActionNotification(final Logger _log) {
        log =_log;
    }


    /**
     * Returns this even when parsing fails, so calls can be chained. After a failure the fields
     * may be unset or only partly set.
     */
    public ActionNotification withPayload(String payload) {
        if(! deserialize(payload))
            log.e(TAG, "could not deserialize payload:" + payload);
        return this;
    }

    @Override
    public void fire() {
        log.w(TAG, "ActionNotification: FIRE id:" + String.valueOf(id));
        // The action id doubles as the system notification id, so firing another action with the
        // same id replaces the notification already shown.
        notification.show(id);
    }


    @Override
    public void doView(){
        log.w(TAG, "Starting view: " + view.toString());
        view.start();
    }


    public boolean deserialize(String serializedData){
        boolean result = false;
        try{
            // Gson normally creates a new object. This creator hands back the current instance
            // instead, so fromJson fills this object's fields in place and its return value can be
            // ignored.
            final ActionNotification notification = this;
            InstanceCreator<ActionNotification> instanceCreator = new InstanceCreator<ActionNotification>() {
                @Override
                public ActionNotification createInstance(Type type) {
                    return notification;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(ActionNotification.class, instanceCreator).create();
            gson.fromJson(serializedData, ActionNotification.class);

            // The view is built again from the raw JSON by ViewBase.fromJsonObject, using the type
            // that Gson has just read into this.view. If that returns null, the view Gson built is
            // kept.
            JSONObject joNotification= new JSONObject(serializedData);
            if (joNotification.has("view")) {
                JSONObject joView= joNotification.getJSONObject("view");
                ViewBase  newview = ViewBase.fromJsonObject(joView, this.view.type);
                if(newview != null)
                    view = newview;
                else
                    log.e(TAG, "Could not instantiate view " + view.type);
            }
            // Reached only when both parses succeed. Any exception, including one from malformed
            // JSON, leaves the result false.
            result=true;
        }catch(Exception e){
            log.w(TAG, "Could not read json - " + e.getMessage());
        }
        return result;
    }

    @Override
    public String toString() {
        return "ActionNotification id:" + id + " notification:" + notification.toString();
    }

    @Override
    public Integer getId() {
        // Autoboxed here; ActionManager uses this value as its map key.
        return id;
    }
}
