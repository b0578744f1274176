package com.zalsano.hetcongres.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.activities.DialogActivity;
import com.zalsano.hetcongres.activities.ExhibitorDetailsActivity;
import com.zalsano.hetcongres.activities.FacilityDetailsActivity;
import com.zalsano.hetcongres.activities.HorecasDetailsActivity;
import com.zalsano.hetcongres.activities.NewsDetailsActivity;
import com.zalsano.hetcongres.activities.NoveltyDetailsActivity;
import com.zalsano.hetcongres.activities.ProgramDetailsActivity;
import com.zalsano.hetcongres.activities.SpeakerDetailsActivity;
import com.zalsano.hetcongres.activities.SponsorDetailsActivity;
import com.zalsano.hetcongres.activities.TouristInfoDetailsActivity;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.mainmodels.ActionModel;
import com.zalsano.hetcongres.models.mainmodels.LabelsModel;

import java.util.HashMap;
import java.util.Map;

/**
 * What a notification's action opens: a data notification (a content page or a link), or the
 * details screen of a module's item.
 */
public class NotificationsUnits {

    /**
     * The details screen of each module in the build, by its action type; it shows the item whose
     * id is in the "id" extra.
     */
    private static final Map<Integer, Class<? extends Activity>> SCREENS = new HashMap<>();

    static {
        // one line a details screen: SCREENS.put(actionType, ItsDetailsScreen.class);
        SCREENS.put(1, ProgramDetailsActivity.class);
        SCREENS.put(2, ExhibitorDetailsActivity.class);
        SCREENS.put(4, SpeakerDetailsActivity.class);
        SCREENS.put(5, NewsDetailsActivity.class);
        SCREENS.put(6, SponsorDetailsActivity.class);
        SCREENS.put(13, NoveltyDetailsActivity.class);
        SCREENS.put(15, TouristInfoDetailsActivity.class);
        SCREENS.put(29, FacilityDetailsActivity.class);
        SCREENS.put(30, HorecasDetailsActivity.class);
    }

    public static boolean isDataNotification(ActionModel.ActionType actionType) {
        return actionType == ActionModel.ActionType.ACTION_SHOW_CONTENT_PAGE || actionType == ActionModel.ActionType.ACTION_OPEN_LINK;
    }

    /**
     * Opens a data notification: a link in the browser; a content page, which no screen of the
     * build shows, as the "no data" dialog. With openNow it opens at once; with notify a system
     * notification (id actionId) with the title and message opens it when tapped.
     */
    public static void processDataNotification(Context context, ActionModel.ActionType actionType, int actionId, String link,
                                               int contentPageId, String title, String message, boolean openNow, boolean notify) {
        Intent intent = actionType == ActionModel.ActionType.ACTION_OPEN_LINK ?
                new Intent(Intent.ACTION_VIEW, Uri.parse(link)) : noDataIntent(context);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (openNow) {
            context.startActivity(intent);
        }
        if (notify) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(context, actionId, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(actionId, builder.build());
        }
    }

    /**
     * The details screen of the module's item (its id in data), under the title; null when the
     * build has no details screen for the module.
     */
    public static Intent buildContentIntent(Context context, String title, int actionType, String data) {
        Class<? extends Activity> screen = SCREENS.get(actionType);
        if (screen == null) {
            return null;
        }
        return new Intent(context, screen).putExtra(ActivityUnits.TITLE, title).putExtra("id", Integer.parseInt(data));
    }

    /**
     * The dialog that says there is nothing to show: the server's label, else the app's text.
     */
    private static Intent noDataIntent(Context context) {
        SQLiteDataHelper helper = OpenHelperManager.getHelper(context, SQLiteDataHelper.class);
        try {
            String noData = LabelsModel.getLabel(helper, "deep_linking_notification_no_data");
            return new Intent(context, DialogActivity.class)
                    .putExtra("positiveButton", context.getString(R.string.ok))
                    .putExtra("message", TextUtils.isEmpty(noData) ? context.getString(R.string.nothing_to_show) : noData);
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }
}
