/*
 * Keeps the actions that have been activated, keyed by id, and reacts when the notification one of
 * them showed is tapped. activateAction stores an action and fires it. The action's Notification
 * then posts a broadcast that carries its id and this class's process-wide random token. The
 * receiver registered in the constructor checks that token, looks the action up, broadcasts a
 * local "opened" event and starts the action's view. A tap on an action that was never activated,
 * or one carrying a token from an earlier process, is only logged.
 */
package com.valtatec.sdk.Campaigns.Actions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.gson.Gson;
import com.valtatec.sdk.Base.Logger.Logger;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class ActionManager {

    private static final String TAG = ActionManager.class.getName();
    /**
     * A random 130-bit value written in base 32, created once per class load. Notification puts it
     * into every pending intent, so the receiver can drop broadcasts that this process did not
     * build.
     */
    static final String NOTIFICATION_TOKEN = new BigInteger(130, new SecureRandom()).toString(32);
    @Inject public Provider<Gson> gsonProvider;

    @Inject public Logger log;
    @Inject public Context appContext;

    @SuppressWarnings("WeakerAccess")
    private BroadcastReceiver mReceiver;

    /**
     * Activated actions by id. A later action with the same id replaces the earlier one, and
     * nothing here ever removes entries.
     */
    private Map<Integer, Action> actions;

    @Inject
    public ActionManager(final Logger _log, final Context context) {
        log = _log;
        appContext = context;
        actions = new HashMap<>();


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.valtatec.sdk.event.actionNotification");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                intent.getStringExtra("status");
                // A missing extra yields null, which never equals the token, so untagged
                // broadcasts stop here.
                if (!NOTIFICATION_TOKEN.equals(intent.getStringExtra("cosnot.token"))) {
                    Log.e(TAG, "ACTION_NOTIFICATION event ignored: unknown origin");
                    return;
                }
                // A missing id falls back to 0, so it can only reach an action whose id is 0.
                int actionId = intent.getIntExtra("cosnot.id", 0);

                Log.i(TAG, "ACTION_NOTIFICATION event received: " + actionId);

                Action action = actions.get(actionId);
                if (action == null) {
                    Log.e(TAG, "Action " + actionId + " not found");
                    return;
                }

                // The local "opened" event goes out before the view starts, so listeners hear
                // about the tap even if doView later throws.
                Intent intentOpened = new Intent("com.valtatec.sdk.event.notificationopened");
                intentOpened.putExtra("actionid", actionId );
                intentOpened.putExtra("actiontype", "N");
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(intentOpened);

                action.doView();
            }
        };
        // Registered on the context passed to the constructor. This class never unregisters it, so
        // the receiver lives as long as that context.
        context.registerReceiver(mReceiver, intentFilter);
    }

    public void activateAction(Action action) {
        // The action is stored before it fires, so a tap that arrives right after the notification
        // appears can already find it.
        actions.put(action.getId(), action);
        action.fire();
    }

}
