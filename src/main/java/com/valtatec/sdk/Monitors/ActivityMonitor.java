/*
 * Counts the application's started and resumed activities through lifecycle callbacks, which the
 * constructor registers on the Application, and turns those counts into a one-letter foreground
 * mode. When the started count goes from 0 to 1, and again when it goes from 1 to 0, a local
 * broadcast goes out. Listeners therefore hear when the app becomes visible and when it stops
 * being visible, not about each activity. Only the callbacks change the two counters, and
 * appForegroundMode only reads them.
 */
package com.valtatec.sdk.Monitors;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.valtatec.sdk.Base.Logger.Logger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ActivityMonitor {
    private static final String TAG = ActivityMonitor.class.getName();

    @Inject
    Logger log;
    @Inject
    Context appContext;

    // Activity lifecycle monitor ----------------------
    private int startstopcount = 0;
    private int resumecount = 0;

    private final Application.ActivityLifecycleCallbacks lifecyclCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            log.w(TAG, ">>>>>> onActivityStarted ("+activity.getTitle()+") " + activity.toString());
            // The broadcast fires only on the move from no started activity to one. If two
            // activities start, the second call sees a count of 1 and sends nothing.
            if (startstopcount == 0) {
                Intent intent = new Intent("com.valtatec.sdk.event.activityStarted");
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
            }
            startstopcount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            resumecount++;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            resumecount--;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            log.w(TAG,"<<<<<< onActivityStopped ("+activity.getTitle()+") " + activity.toString());
            // The check runs before the decrement, so a count of 1 means this is the last started
            // activity stopping.
            if (startstopcount == 1) {
                Intent intent = new Intent("com.valtatec.sdk.event.activityStopped");
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
            }
            startstopcount--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    // "A": an activity is resumed, "I": an activity is started but none resumed, "B": no activity started
    public String appForegroundMode() {
        // Resumed activities are checked first. For example, resumecount 0 with startstopcount 2
        // gives "I", and both counts at 0 give "B".
        return resumecount > 0?"A":(startstopcount > 0?"I":"B");
    }

    @Inject
    public ActivityMonitor(Logger log, Context appContext) {
        this.log = log;
        this.appContext = appContext;
        // Registration needs the context to be an Application. Any other Context makes the cast
        // throw, the stack trace is printed, and the counters stay at zero, so the mode stays "B".
        try {
            ((Application) appContext).registerActivityLifecycleCallbacks(lifecyclCallbacks);
        } catch (Exception e ) {
            e.printStackTrace();
        }
    }
}
