/*
 * Holds the trigger list from the server and decides which trigger runs when a proximity event
 * arrives. initTriggers loads the last stored list and clears the execution history, and
 * registerTriggersFromServer replaces the list and stores it. execTrigger scans for the first
 * trigger whose proxspec and identifiers match the event and whose execOne returns true. execOne
 * calls localNotify, which applies a per-trigger blocking time from the in-memory history before
 * sending an appaction event. initTriggers must run before execTrigger, which reads the list
 * without a null check.
 */
package com.valtatec.sdk.Campaigns;

import android.content.Context;

import com.valtatec.sdk.Base.Cos;
import com.valtatec.sdk.Base.DeviceInfo;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.ValtatecManager;
import com.valtatec.sdk.Inject.Injector;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONObject;

@Singleton
public class Triggers {

    private static final String TAG = "Triggers";

    @Inject DeviceInfo deviceInfo;
    @Inject Cos cos;
    @Inject Logger log;

    private Context sContext;
    private JSONArray inbTriggers = null;
    /**
     * One {id, time} entry per executed trigger id. It lives only in memory and is emptied by
     * initTriggers, so blocking times start over after each initialisation.
     */
    private JSONArray triggerHistory = null;
    boolean NotificationSend = false;


    @Inject
    public Triggers(final Context context) {
        this.sContext = context;
        // Fills deviceInfo, cos and log. Triggers_Factory's members injector later sets them
        // again.
        Injector.getInstance().getComponent().inject(this);
    }

    public void initTriggers() {
        // Reads the list stored under "triggers", so triggers from an earlier run are used until
        // the server sends new ones.
        inbTriggers = cos.readJsonArray(this.sContext, "triggers");
        triggerHistory = new JSONArray();
    }

    public void registerTriggersFromServer(JSONArray triggers) {
        // Do nothing if there are no triggers
        if (triggers == null || !(triggers instanceof JSONArray)) {
            log.i(TAG, "registerTriggersFromServer: Invalid triggers received:" + triggers);
            return;
        }
        // The list is written to storage before the in-memory field is replaced. Storage uses the
        // global app context, not sContext.
        cos.writeJsonArray(ValtatecManager.getAppContext(), "triggers", triggers);
        inbTriggers = triggers;
    }
    private void localNotify(final JSONObject trigger) {
        try {
            // A missing action, id or type throws, the catch below swallows it, and the trigger
            // does nothing.
            JSONObject action = trigger.getJSONObject("action");
            String id = trigger.getString("id");
            if(action.getString("type").equals("none")) {
                log.i(TAG, "Trigger type NONE not executed" + trigger);
                return;
            }
            JSONObject lastExec = cos.findObjectInJsonArray(triggerHistory, "id", id);
            // A repeat run is blocked while last time + blocktime*60 + 2 is greater than now. For
            // example, with blocktime "5" and a last run at 1000, a run at 1301 is blocked and one
            // at 1302 goes ahead. blocktime must parse as a long, or the exception skips the
            // trigger.
            if(lastExec != null && ( lastExec.getLong("time") + Long.valueOf(trigger.getString("blocktime")) * 60 + 2 ) > cos.unixtime()) {
                log.i(TAG, "Trigger execution blocked due to prev execution at " + lastExec.getLong("time") + " now=" + cos.unixtime() + " for " + trigger);
                return;
            }

            // Only "appaction" sends an event through cos; any other type is just logged.
            if(action.getString("type").equals("appaction")) {
                log.i(TAG, "Trigger callback appaction for " + trigger);
                cos.sendEventNotification("appaction", action);
            } else {
                log.i(TAG, "Localnotification of " + trigger);
            }

            // remove last entry if it exist
            triggerHistory = cos.removeObjectFromJsonArray(triggerHistory, "id", id);

            // add to last exec
            JSONObject hist = new JSONObject();
            // The history is updated only after the action ran, so blocked attempts never push the
            // block window forward.
            hist.put("id",id);
            hist.put("time", cos.unixtime());
            triggerHistory.put(hist);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Looks up a trigger when its notification is opened. It returns the trigger only when
     * notify.page is true and the page type is not "appevent". An "appevent" page is sent as an
     * event and gives null, and so do an unknown id, a page flag that is absent or false, and any
     * exception.
     */
    public JSONObject execPage(final String id) {
        try {
            JSONObject object = cos.findObjectInJsonArray(inbTriggers, "id", id);
            if(object != null) {
                log.i(TAG, "User opened notification for " + object);
                JSONObject notify = object.getJSONObject("notify");
                // Checking has first means a missing "page" key counts as false instead of
                // throwing.
                if(notify.has("page") && notify.getBoolean("page")) {
                    JSONObject trigaction = new JSONObject();
                    trigaction.put("id", object.get("id"));
                    trigaction.put("event","page");
                    JSONObject page = object.getJSONObject("page");
                    if(page.getString("type").equals("appevent")) {
                        log.i(TAG, "Trigger pagetyp appevent for " + object);
                        cos.sendEventNotification("appevent", page);
                        return null; // null signal we took care of handling appevents
                    }
                    // return page json object
                    return object;
                }
            } else
                log.i(TAG, "openedNotification panic: cant find trigger id="+id);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns true only when notify.actiondelay is false. In that case localNotify runs and true
     * comes back whether or not localNotify blocked or skipped the trigger. With actiondelay true
     * nothing is shown and false is returned, so execTrigger moves on to the next trigger. A
     * missing actiondelay or action key throws before any notification and gives false.
     */
    private boolean execOne(final JSONObject trigger) {
        boolean send=false;
        log.i(TAG, "Exec Trigger " + trigger);
        try {
            JSONObject notificationsend=new JSONObject();
            notificationsend.put("send", false);
            JSONObject notify = trigger.getJSONObject("notify");
            boolean actiondelay = notify.getBoolean("actiondelay");
            boolean action = notify.getBoolean("action");
            if(!actiondelay)
                localNotify(trigger);
            if(actiondelay || action) {
                JSONObject trigaction = new JSONObject();
                trigaction.put("id", trigger.get("id"));
                trigaction.put("event","trigger");
            }
            if(!actiondelay) {
                notificationsend.put("send", true);
            }
            send = notificationsend.getBoolean("send");
        } catch(Exception e) {
            e.printStackTrace();
        }
        return send;
    }

    public void execTrigger(final String typ,final JSONObject id) {
        log.d(TAG, "Test if we need to fire a trigger for type:" + typ + " with id:" + id);

        // Triggers are tried in list order, and the first one that matches and returns true from
        // execOne ends the scan.
        for (int i=0; i<inbTriggers.length(); i++) {
            try {
                JSONObject trigger = inbTriggers.getJSONObject(i);
                // proxspec must equal typ exactly, case included, while the rule below is chosen
                // from typ lowercased.
                if(!trigger.getString("proxspec").equals(typ))
                    continue; // no match
                // "r" compares rid. "m" compares uuid ignoring case plus major as integers, so a
                // major of "05" matches "5". Any other type also compares minor. A non-numeric
                // major or minor throws, and that trigger is skipped.
                if(typ.toLowerCase(Locale.US).equals("r")) {
                    if(!trigger.get("rid").equals(id.getString("rid")) || !execOne(trigger))
                        continue;
                } else if(typ.toLowerCase(Locale.US).equals("m")) {
                    if(!trigger.getString("uuid").equalsIgnoreCase(id.getString("uuid")) ||
                            !Integer.valueOf(trigger.getString("major")).equals(Integer.valueOf(id.getString("major"))) ||
                            !execOne(trigger))
                        continue;
                } else {
                    // any other type matches on uuid, major and minor
                    if(!trigger.getString("uuid").equalsIgnoreCase(id.getString("uuid")) ||
                            !Integer.valueOf(trigger.getString("major")).equals(Integer.valueOf(id.getString("major"))) ||
                            !Integer.valueOf(trigger.getString("minor")).equals(Integer.valueOf(id.getString("minor"))) ||
                            !execOne(trigger))
                        continue;
                }
                // a trigger fired, stop here
                return;
            } catch(Exception e) {
                // skip triggers that cannot be evaluated
            }
        }
        // Logged only when the loop finishes without any trigger firing.
        log.d(TAG, "No trigger was fired for type:" + typ + " and id:" + id);
    }

}
