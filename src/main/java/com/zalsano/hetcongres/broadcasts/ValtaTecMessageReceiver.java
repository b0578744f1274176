/*
 * Handles the app-event broadcast, whose data extra carries an action id as a number. The matching
 * ActionModel is read from the local database, and a PushNotificationModel built from it is saved
 * and announced through an app broadcast. Then, unless the type is ACTION_NOTIFICATION, it hands
 * data notifications to NotificationsUnits, opens a module item or a fallback dialog, or posts a
 * system notification. One database helper is taken per event and released in finally.
 */
package com.zalsano.hetcongres.broadcasts;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.activities.DialogActivity;
import com.zalsano.hetcongres.activities.MainActivity;
import com.zalsano.hetcongres.core.Global;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.mainmodels.ActionModel;
import com.zalsano.hetcongres.models.mainmodels.LabelsModel;
import com.zalsano.hetcongres.models.mainmodels.NoveltiesModel;
import com.zalsano.hetcongres.models.mainmodels.PushNotificationModel;
import com.zalsano.hetcongres.utils.ActivityUnits;
import com.zalsano.hetcongres.utils.ConfigUnits;
import com.zalsano.hetcongres.utils.NotificationsUnits;
import com.zalsano.hetcongres.utils.StringToSHA1;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

/**
 * Turns valtaTec app events into stored push notifications. Then, by action type, it opens a
 * screen, shows a dialog or posts a system notification.
 */
public class ValtaTecMessageReceiver extends BroadcastReceiver {
    public ValtaTecMessageReceiver() {

    }


    @Override
    public void onReceive(Context context, Intent intent) {

        // Only the app-event action has a case. Any other action ends the method without doing
        // anything.
        switch (intent.getAction()) {
            case "com.valtatec.sdk.event.appevent":
                // Zero stands for "no usable id". A missing bundle or extra, or a non-numeric
                // value, throws here, is caught, and leaves the event ignored.
                int actionId = 0;
                try {
                    Bundle bundle = intent.getExtras();
                    String data = bundle.getString("data");
                    actionId = Integer.valueOf(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (actionId != 0) {
                    // OpenHelperManager counts helper references, so this getHelper is matched by
                    // the releaseHelper in finally, even when a query throws.
                    SQLiteDataHelper helper = OpenHelperManager.getHelper(context, SQLiteDataHelper.class);
                    try {
                        ActionModel model = helper.getActionsDAO().queryForId(actionId);
                        // An id with no stored action is dropped silently.
                        if (model != null) {
                            long currentTime = System.currentTimeMillis();
                            String sha1 = "";
                            try {
                                // The hash covers title and message joined by a colon. If hashing
                                // throws, sha1 keeps its initial value.
                                sha1 = StringToSHA1.SHA1(model.getActionTitle() + ":" + model.getActionMessage());
                            } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            // The record is saved before any type-specific step, so
                            // ACTION_NOTIFICATION events are stored too even though nothing is
                            // shown for them.
                            PushNotificationModel pushModel = new PushNotificationModel();
                            pushModel.setTimeStamp(currentTime);
                            pushModel.setTitle(model.getActionTitle());
                            pushModel.setMessage(model.getActionMessage());
                            pushModel.setSha1(sha1);
                            // The action id is reused as the record's id.
                            pushModel.setId(actionId);
                            pushModel.setIsNew(true);
                            // Content-page actions store their page id as a string here. Other
                            // data notifications store their link instead.
                            if (NotificationsUnits.isDataNotification(model.getActionType())) {
                                pushModel.setBeaconData(model.getActionType() == ActionModel.ActionType.ACTION_SHOW_CONTENT_PAGE ?
                                        String.valueOf(model.getContentPageId()) : model.getLink());
                                pushModel.setBeaconActionType(model.getActionType());
                            }
                            if (model.getActionType() == ActionModel.ActionType.ACTION_OPEN_MODULE_ITEM) {
                                pushModel.setContentActionType(model.getModuleActionType());
                                pushModel.setContentData(model.getModuleItemId());
                            }
                            helper.getPushNotificationDao().createOrUpdate(pushModel);
                            // Sent after createOrUpdate, so receivers of this broadcast can read
                            // the new record.
                            context.sendBroadcast(new Intent(ActivityUnits.buildCustomIntentAction(context, "notifications_broadcast")));
                            if (model.getActionType() != ActionModel.ActionType.ACTION_NOTIFICATION) {
                                if (NotificationsUnits.isDataNotification(model.getActionType())) {
                                    // Data notifications get the same link and page id that were
                                    // stored as beacon data above.
                                    NotificationsUnits.processDataNotification(context, model.getActionType(), actionId, model.getLink(), model.getContentPageId(),
                                            model.getActionTitle(), model.getActionMessage(), false, true);
                                } else if (model.getActionType() == ActionModel.ActionType.ACTION_OPEN_MODULE_ITEM) {
                                    // A null intent means no screen could be built for this item,
                                    // so the else branch shows a dialog instead.
                                    Intent moduleIntent = NotificationsUnits.buildContentIntent(context, model.getActionTitle(), model.getModuleActionType(), model.getModuleItemId());
                                    if (moduleIntent != null) {
                                        // 13: novelty detail
                                        if (model.getModuleActionType() == 13) {
                                            NoveltiesModel noveltiesModel = helper.getNoveltiesDAO().queryForId(Integer.valueOf(model.getModuleItemId()));
                                            if (noveltiesModel != null) {
                                                // With isShowNextNovelty on, the novelty is marked
                                                // visited only if its order equals the next
                                                // available order for the current language.
                                                // Otherwise it is always marked visited.
                                                if (ConfigUnits.getBoolean(helper, "isShowNextNovelty")) {
                                                    if (noveltiesModel.getOrder() == helper.getPreparedQueries().getAvailableNoveltyOrder(Global.currentLanguage)) {
                                                        noveltiesModel.setVisited(true);
                                                        helper.getNoveltiesDAO().createOrUpdate(noveltiesModel);
                                                    }
                                                } else {
                                                    noveltiesModel.setVisited(true);
                                                    helper.getNoveltiesDAO().createOrUpdate(noveltiesModel);
                                                }
                                            }
                                        }
                                        // NEW_TASK is needed because a receiver's context is not
                                        // an activity.
                                        moduleIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        context.startActivity(moduleIntent);
                                    } else {
                                        // An empty or missing label falls back to the bundled
                                        // nothing_to_show string.
                                        String noDataToShow = LabelsModel.getLabel(helper, "deep_linking_notification_no_data");
                                        Intent dialogIntent = new Intent(context, DialogActivity.class);
                                        dialogIntent.putExtra("positiveButton", context.getString(R.string.ok));
                                        dialogIntent.putExtra("message", TextUtils.isEmpty(noDataToShow) ?
                                                context.getString(R.string.nothing_to_show) : noDataToShow);
                                        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        context.startActivity(dialogIntent);
                                    }
                                } else {
                                    // Every other action type reaches here and becomes a system
                                    // notification that opens MainActivity.
                                    NotificationCompat.Builder mBuilder =
                                            new NotificationCompat.Builder(context)
                                                    .setSmallIcon(R.drawable.ic_notification);

                                    mBuilder.setContentTitle(model.getActionTitle());
                                    mBuilder.setContentText(model.getActionMessage());
                                    // The pattern waits 200 ms, vibrates 300 ms, then pauses 200
                                    // ms.
                                    mBuilder.setVibrate(new long[]{200, 300, 200});
                                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                                    mBuilder.setSound(notification);
                                    mBuilder.setAutoCancel(true);
                                    Intent dialogIntent = new Intent(context, MainActivity.class);
                                    dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                                    // The intent was built with a class, so it always has a
                                    // component and this branch always runs.
                                    if (dialogIntent.getComponent() != null) {
                                        // If we have a parent, add it to construct a synthetic back stack
                                        stackBuilder.addParentStack(dialogIntent.getComponent());
                                    }
                                    // Add the intent which inflates the back stack
                                    stackBuilder.addNextIntent(dialogIntent);
                                    // Request code 1 and the intent are the same for every
                                    // notification here. FLAG_UPDATE_CURRENT therefore reuses one
                                    // PendingIntent and refreshes it.
                                    PendingIntent piDismiss = stackBuilder.getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT);
                                    mBuilder.setContentIntent(piDismiss);
                                    NotificationManager mNotificationManager =
                                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                    // Using the action id as the notification id means a repeated
                                    // event replaces its earlier notification, while different
                                    // actions stack.
                                    mNotificationManager.notify(actionId, mBuilder.build());
                                }
                            }
                        }
                    } finally {
                        // getHelper either returns a helper or throws before the try, so this
                        // check always passes when reached.
                        if (helper != null) {
                            OpenHelperManager.releaseHelper();
                        }
                    }
                }
                break;
        }
    }
}
