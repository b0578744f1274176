/*
 * Builds and posts an Android system notification from fields read out of campaign JSON. The
 * constructor pulls its Logger and Context from the global injector component, so instances that
 * Gson creates through the no-arg constructor also get a context. show combines the text, sound
 * and icon fields with fallbacks. It attaches a broadcast pending intent carrying the notification
 * id and ActionManager's token, and ActionManager's receiver checks that token when the user taps.
 * Any failure while showing is printed and swallowed.
 */
package com.valtatec.sdk.Campaigns.Actions;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Inject.Injector;
import com.valtatec.sdk.R;

import javax.inject.Inject;

public class Notification {

    private static final String TAG = Notification.class.getName();

    @Inject public Logger log;
    @Inject public Context context;

    @Expose @SerializedName("action") String action;
    @Expose @SerializedName("largetext") String largetext;
    @Expose @SerializedName("sound") String sound;
    @Expose @SerializedName("type") String pushType;
    @Expose @SerializedName("body") String body;
    @Expose @SerializedName("icon") String icon;
    @Expose @SerializedName("alert") String alert;


    @Inject
    public Notification() {
        // Injection happens inside the constructor because Gson creates instances directly,
        // without going through any Dagger factory.
        Injector.getInstance().getComponent().inject(this);
    }

    @Override
    public String toString() {
        return "Notification { action:" + action + " largetext:" + largetext + " sound:" + sound + " type:" + pushType + " body:" + body + " icon:" + icon + " alert:" + alert + "}";
    }

    // show a notification to the user
    @SuppressWarnings("deprecation")
    public void show(int notifyId)
    {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


            // The second setSmallIcon call overrides the first, so the final icon comes from
            // getIconRes, which falls back to that same drawable.
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.proximity) //placeholder
                            .setContentTitle(getTitle())
                            .setContentText(getText())
                            .setTicker(getAlert())
                            .setSmallIcon(getIconRes())
                            .setColor(getIconColor())
                            .setSound(getSoundUri());

            // The action plus this app's package limits delivery to this app's receivers. The
            // token lets ActionManager reject intents it did not build.
            Intent intent = new Intent();
            intent.setAction("com.valtatec.sdk.event.actionNotification");
            intent.setPackage(context.getPackageName());
            intent.putExtra("cosnot.id", notifyId);
            intent.putExtra("cosnot.token", ActionManager.NOTIFICATION_TOKEN);
            // The current time, cast to int, gives each notification its own PendingIntent request
            // code, so FLAG_CANCEL_CURRENT does not cancel the intent of another notification
            // still on screen. Two shows in the same millisecond would share one code.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int)System.currentTimeMillis(), intent, PendingIntent.FLAG_CANCEL_CURRENT);

            mBuilder.setContentIntent(pendingIntent);
            // Auto-cancel removes the notification when the user taps it.
            mBuilder.setAutoCancel(true);

            // Posting with an id that is already shown replaces that notification.
            notificationManager.notify(notifyId, mBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getAlert() {
        // The ticker falls back to the title. For example, with alert null and body "Sale", the
        // ticker is "Sale"; with both null, it is "empty".
        return alert == null ? getTitle() : alert;
    }
    private String getTitle() {
        // The body field is used as the title, with the literal "empty" when it is missing.
        return  body == null ? "empty" : body;
    }
    private String getText() {
        // Missing largetext gives empty content text rather than null.
        return largetext == null ? "" : largetext;
    }
    private Uri getSoundUri() {
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Look for sound resource in raw resources
        if (sound != null) {
            try {
                final int soundid = context.getResources().getIdentifier(sound, "raw", context.getPackageName());
                // getIdentifier returns 0 when no resource has that name, so only a positive id
                // replaces the default.
                if (soundid > 0) {
                    soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + soundid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return soundUri;
    }
    private int getIconRes() {
        // Same lookup as the sound: a drawable named by icon in this app's package, otherwise the
        // bundled default drawable.
        int iconRes = R.drawable.proximity;
        if (icon != null) {
            try {
                final int icon_r = context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
                if (icon_r > 0) {
                    iconRes = icon_r;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return iconRes;
    }
    private int getIconColor() {
        // A fixed accent colour that does not depend on the payload.
        return  Color.parseColor("#adb6cb");
    }
}
