/*
 * Singleton that listens for SDK events sent as local broadcasts and turns each one into a message
 * object, configured with the intent's extras and then queued. Message objects come from Providers
 * at the time of each event instead of being held in fields. The constructor injects its own
 * fields before registering the receiver, because registration needs the injected Context. refresh
 * queues the full set of device, app, permission and status messages. It does this at most once
 * per refreshTimo seconds unless forced, and the activity-started event triggers it.
 */
package com.valtatec.sdk.Api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.valtatec.sdk.Api.Messages.MessageSendAppInfo;
import com.valtatec.sdk.Api.Messages.MessageSendAppStatus;
import com.valtatec.sdk.Api.Messages.MessageSendBeaconLocation;
import com.valtatec.sdk.Api.Messages.MessageSendBeaconProximity;
import com.valtatec.sdk.Api.Messages.MessageSendCustomEvent;
import com.valtatec.sdk.Api.Messages.MessageSendDevInfo;
import com.valtatec.sdk.Api.Messages.MessageSendDevStatus;
import com.valtatec.sdk.Api.Messages.MessageSendFenceEvent;
import com.valtatec.sdk.Api.Messages.MessageSendGpsStatus;
import com.valtatec.sdk.Api.Messages.MessageSendOpenNotification;
import com.valtatec.sdk.Api.Messages.MessageSendPermInfo;
import com.valtatec.sdk.Base.Cos;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Base.Settings;
import com.valtatec.sdk.Beacons.Element.BeaconDef;
import com.valtatec.sdk.Beacons.Element.MajorDef;
import com.valtatec.sdk.Beacons.InOut;
import com.valtatec.sdk.Beacons.Proximity;
import com.valtatec.sdk.Custom.EventType;
import com.valtatec.sdk.Gps.FenceManager;
import com.valtatec.sdk.Gps.GpsManager;
import com.valtatec.sdk.Inject.Injector;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class EventMessenger
{
    private static final String TAG = EventMessenger.class.getName();

    /**
     * Supplies unixtime(), the clock that refresh compares against settings.lastRefresh.
     */
    @Inject
    Cos cos;

    @Inject
    Context context;

    /**
     * Read for sendFix, lastRefresh and refreshTimo, and written through setLong by refresh.
     */
    @Inject
    Settings settings;

    @Inject
    Logger log;

    @Inject
    GpsManager gpsManager;

    @Inject
    FenceManager fenceManager;

    /**
     * Each message type is reached through a Provider, so an instance is fetched only when its
     * event occurs.
     */
    @Inject
    Provider<MessageSendDevInfo> messageSendDevInfoProvider;
    @Inject
    Provider<MessageSendAppInfo> messageSendAppInfoProvider;
    @Inject
    Provider<MessageSendPermInfo> messageSendPermInfoProvider;
    @Inject
    Provider<MessageSendAppStatus> messageSendAppStatusProvider;
    @Inject
    Provider<MessageSendGpsStatus> messageSendGpsStatusProvider;
    @Inject
    Provider<MessageSendDevStatus> messageSendDevStatusProvider;

    @Inject
    Provider<MessageSendBeaconProximity> messageSendBeaconProximityProvider;
    @Inject
    Provider<MessageSendBeaconLocation> messageSendBeaconLocationProvider;
    @Inject
    Provider<MessageSendOpenNotification> messageSendOpenNotificationProvider;
    @Inject
    Provider<MessageSendFenceEvent> messageSendFenceEventProvider;
    @Inject
    Provider<MessageSendCustomEvent> messageSendCustomEventProvider;


    @Inject
    public EventMessenger()
    {
        Injector.getInstance().getComponent().inject(this);

        // subscribe to all events
        IntentFilter mIntentFilter;
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(EVENT_ACTIVITY_STARTED);
        mIntentFilter.addAction(EVENT_BLUETOOTH);
        mIntentFilter.addAction(EVENT_GPSFIX);
        mIntentFilter.addAction(EVENT_PROXIMITY);
        mIntentFilter.addAction(EVENT_LOCATION);
        mIntentFilter.addAction(EVENT_NOTIFICATIONOPENED);
        mIntentFilter.addAction(EVENT_GEOFENCE);
        mIntentFilter.addAction(EVENT_CUSTOMEVENT);
        // LocalBroadcastManager delivers only broadcasts sent within this app's process, so events
        // must be sent through it and not through Context.sendBroadcast.
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver, mIntentFilter);
    }

    private static final String EVENT_ACTIVITY_STARTED = "com.valtatec.sdk.event.activityStarted";
    private static final String EVENT_ACTIVITY_STOPPED = "com.valtatec.sdk.event.activityStopped";
    private static final String EVENT_BLUETOOTH = "com.valtatec.sdk.event.bluetooth";
    private static final String EVENT_PROXIMITY = "com.valtatec.sdk.event.proximity";
    private static final String EVENT_GPSFIX = "com.valtatec.sdk.event.gpsfix";
    private static final String EVENT_LOCATION = "com.valtatec.sdk.event.location";
    private static final String EVENT_NOTIFICATIONOPENED = "com.valtatec.sdk.event.notificationopened";
    private static final String EVENT_GEOFENCE = "com.valtatec.sdk.event.geofence";
    private static final String EVENT_CUSTOMEVENT = "com.valtatec.sdk.event.customevent";

    // Our handler for received Intents
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Get extra data included in the Intent
            switch ( intent.getAction() )
            {
                case EVENT_ACTIVITY_STARTED:
                    // Calling refresh with false keeps the time throttle, so repeated activity
                    // starts within refreshTimo seconds queue no status messages. GPS and fence
                    // managers are still rebooted on every start.
                    refresh(false); // updates all statuses (gps,bt,phone etc)
                    gpsManager.reboot();
                    fenceManager.reboot();
                    break;
                case EVENT_ACTIVITY_STOPPED:

                    break;
                case EVENT_BLUETOOTH:
                    messageSendDevStatusProvider.get().queue();
                    // The permission info gets a 6000 delay value, while the device status just
                    // above is queued with none.
                    messageSendPermInfoProvider.get().queue(6000l); // send permission info a little later
                    break;
                case EVENT_GPSFIX:
                    // Only the exact string "Y" enables sending. Any other value, lowercase "y"
                    // included, drops the fix with a warning.
                    if (settings.sendFix.equals("Y"))
                        messageSendGpsStatusProvider.get().queue(1000l);
                    else {
                        log.w(TAG, "GpsFix event received, but sendFix is off");
                    }
                    break;

                // beacon related events
                case EVENT_PROXIMITY: {
                    String strBeacon = intent.getStringExtra("beacon");
                    BeaconDef beacon = BeaconDef.deserialize(strBeacon);
                    // The proximity and io extras must hold exact enum constant names, because
                    // valueOf throws on an unknown or missing name.
                    Proximity prox = Proximity.valueOf(intent.getStringExtra("proximity"));
                    InOut io = InOut.valueOf(intent.getStringExtra("io"));
                    messageSendBeaconProximityProvider.get()
                            .with(beacon, prox, io)
                            .queue(1000l);
                    break;
                }
                case EVENT_LOCATION: {
                    String strMajor = intent.getStringExtra("location");
                    MajorDef major = MajorDef.deserialize(strMajor);
                    InOut io = InOut.valueOf(intent.getStringExtra("io"));
                    // The location extra is a serialized MajorDef, and io follows the same
                    // constant-name rule as the proximity case.
                    messageSendBeaconLocationProvider.get().with(major, io).queue(1000l);
                    break;
                }

                // notification related
                case EVENT_NOTIFICATIONOPENED: {
                    // A missing actionid reads as 0. The message receives the id as a string, for
                    // example 42 becomes "42".
                    int actionId = intent.getIntExtra("actionid", 0);
                    String actionType = intent.getStringExtra("actiontype");
                    messageSendOpenNotificationProvider.get()
                            .with(actionType, String.valueOf(actionId))
                            .queue(1000l);
                    break;
                }

                // geofence related
                case EVENT_GEOFENCE: {
                    // A missing fence extra yields fence id 0, which is still sent.
                    long fenceId = intent.getLongExtra("fence", 0l);
                    InOut io = InOut.valueOf(intent.getStringExtra("io"));
                    messageSendFenceEventProvider.get().with(fenceId, io).queue(1000l);
                    break;
                }

                // custom event related
                case EVENT_CUSTOMEVENT: {
                    // The try keeps a bad eventtype name, which makes EventType.valueOf throw,
                    // from escaping onReceive; the failure is logged instead.
                    try {
                        long eventId = intent.getLongExtra("eventid", 0);
                        // 0 is the default for a missing extra, so it is treated as absent, and an
                        // event whose real id is 0 cannot be sent.
                        if (eventId == 0) {
                            log.e(TAG, "Can't send customevent: EVENT_CUSTOMEVENT_EXTRADATA_EVENTID must be set to a long value");
                            // This break leaves the switch from inside the try, so nothing is
                            // queued.
                            break;
                        }
                        String sEventType = intent.getStringExtra("eventtype");
                        if (sEventType == null) {
                            log.e(TAG, "Can't send customevent: EVENT_CUSTOMEVENT_EXTRADATA_EVENTTYPE must be set to an eventtype value (IN,OUT or ONESHOT)");
                            break;
                        }
                        EventType ioCustom = EventType.valueOf(sEventType);
                        String extradataCustom = intent.getStringExtra("extra");
                        // A missing extra becomes an empty string, so the message always receives
                        // a non-null extra value.
                        if (extradataCustom == null)
                            extradataCustom = "";

                        messageSendCustomEventProvider.get().with(eventId, ioCustom, extradataCustom).queue(1000l);
                    } catch ( Exception e ) {
                        log.e(TAG, "Can't send customevent: " + e.getMessage());
                    }
                    break;
                }
            }
        }
    };

    // refresh all backend statuses
    public void refresh(boolean force)
    {
        // Stale means lastRefresh is older than now minus refreshTimo. For example, with
        // refreshTimo 3600 and lastRefresh 1000, a now of 5000 gives 1000 < 1400 and the refresh
        // runs, while a now of 4000 gives 1000 < 400 and it is skipped.
        if (force || settings.lastRefresh < cos.unixtime() - settings.refreshTimo ) {
            if (force) {
                log.i(TAG, "Refresh initialized because forced");
                // A forced refresh also resets syncver to 0 before the messages are queued.
                settings.setLong("syncver", 0);
            } else {
                log.i(TAG, "Refresh initialized because lastrefresh=" + settings.lastRefresh +
                        " which is more than " + settings.refreshTimo + "s ago");
            }
            messageSendDevInfoProvider.get().queue();
            messageSendAppInfoProvider.get().queue();
            messageSendPermInfoProvider.get().queue();
            messageSendAppStatusProvider.get().queue();
            // This uses the same sendFix gate as the gpsfix event, so no GPS status is queued
            // unless the value is "Y".
            if ( settings.sendFix.equals("Y") )
                messageSendGpsStatusProvider.get().queue();
            messageSendDevStatusProvider.get().queue(3000l); // send device status a little later

            // The time is stored right after queuing, so any non-forced call within the next
            // refreshTimo seconds is skipped.
            settings.setLong("lastRefresh", cos.unixtime());
        } else {
            log.v(TAG, "Refresh skipped");
        }
    }

}
