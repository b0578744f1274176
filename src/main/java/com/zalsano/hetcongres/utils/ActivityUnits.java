package com.zalsano.hetcongres.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zalsano.hetcongres.activities.FloorMapActivity;
import com.zalsano.hetcongres.activities.GalleryListActivity;
import com.zalsano.hetcongres.activities.HorecasActivity;
import com.zalsano.hetcongres.fragments.FloorMapFragment;
import com.zalsano.hetcongres.activities.SearchByTagsActivity;
import com.zalsano.hetcongres.activities.TimeLineActivity;
import com.zalsano.hetcongres.activities.UsersActivity;
import com.zalsano.hetcongres.tasks.GoToModuleCheckTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app's screens: a module's by its action type, with its title in the TITLE extra.
 */
public class ActivityUnits {

    public static final String TITLE = "title";

    /**
     * The screen of each module in the build, by its action type.
     */
    private static final Map<Integer, Class<? extends Activity>> MODULES = new HashMap<>();

    static {
        // one line a module: MODULES.put(actionType, ItsScreen.class);
        MODULES.put(18, GalleryListActivity.class);
        MODULES.put(30, HorecasActivity.class);
        MODULES.put(103, SearchByTagsActivity.class);
        MODULES.put(66, TimeLineActivity.class);
        MODULES.put(62, UsersActivity.class);
    }

    /**
     * An action of the app's own broadcasts, e.g. "com.zalsano.hetcongres.notifications_broadcast".
     */
    public static String buildCustomIntentAction(Context context, String name) {
        return context.getPackageName() + "." + name;
    }

    /**
     * Opens the module's screen for a result, with the title and the extras given; a module
     * without a screen opens nothing.
     */
    public static void goToModuleByActionType(int actionType, Activity activity, String title, Bundle extras) {
        if (actionType == 64) {
            // the networking profile: GoToModuleCheckTask opens the registration or the profile
            new GoToModuleCheckTask((FragmentActivity) activity, title, false).execute();
            return;
        }
        Class<? extends Activity> screen = MODULES.get(actionType);
        if (screen == null) {
            return;
        }
        Intent intent = new Intent(activity, screen).putExtra(TITLE, title);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Opens the floor map on the location; a floor map on top of the stack shows it in its place
     * (FloorMapActivity.onNewIntent).
     */
    public static void openFloorMapActivity(Activity activity, int locationId) {
        activity.startActivity(new Intent(activity, FloorMapActivity.class)
                .putExtra(FloorMapFragment.LOCATION_ID, locationId).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
