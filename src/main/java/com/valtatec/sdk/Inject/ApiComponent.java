/*
 * Declares the singleton-scoped graph built from ApiContextModule and ApiModule. Each inject
 * method fills the injectable fields of an object that was created outside the graph, such as
 * services, API message objects, beacon and campaign elements, and the manager itself. Dagger
 * picks the overload by the argument's static type and injects only that type's fields. An object
 * whose type is not listed here cannot be injected through this interface.
 */
package com.valtatec.sdk.Inject;

import com.valtatec.sdk.Api.ApiService;
import com.valtatec.sdk.Api.EventMessenger;
import com.valtatec.sdk.Api.Messages.MessageReceiveCustomerProperties;
import com.valtatec.sdk.Api.Messages.MessageReceiveGeofenceDefinitions;
import com.valtatec.sdk.Api.Messages.MessageReceiveNotificationCommand;
import com.valtatec.sdk.Api.Messages.MessageReceiveOfflineTriggerDefinitions;
import com.valtatec.sdk.Api.Messages.MessageReceiveRegionDefinitions;
import com.valtatec.sdk.Api.Messages.MessageReceiveSettings;
import com.valtatec.sdk.Api.Messages.MessageSendAppInfo;
import com.valtatec.sdk.Api.Messages.MessageSendAppStatus;
import com.valtatec.sdk.Api.Messages.MessageSendBeaconLocation;
import com.valtatec.sdk.Api.Messages.MessageSendBeaconProximity;
import com.valtatec.sdk.Api.Messages.MessageSendBeaconRegion;
import com.valtatec.sdk.Api.Messages.MessageSendCustomEvent;
import com.valtatec.sdk.Api.Messages.MessageSendCustomerProperties;
import com.valtatec.sdk.Api.Messages.MessageSendDevInfo;
import com.valtatec.sdk.Api.Messages.MessageSendDevStatus;
import com.valtatec.sdk.Api.Messages.MessageSendFenceEvent;
import com.valtatec.sdk.Api.Messages.MessageSendGpsStatus;
import com.valtatec.sdk.Api.Messages.MessageSendLog;
import com.valtatec.sdk.Api.Messages.MessageSendOpenNotification;
import com.valtatec.sdk.Api.Messages.MessageSendPermInfo;
import com.valtatec.sdk.Api.Payloads.PayloadCustomerProperties;
import com.valtatec.sdk.Base.DeviceInfo;
import com.valtatec.sdk.Base.Logger.MultiLogger;
import com.valtatec.sdk.Base.Settings;
import com.valtatec.sdk.Beacons.BeaconAdapters.BeaconAdapterAltbeacon;
import com.valtatec.sdk.Beacons.Element.BeaconDef;
import com.valtatec.sdk.Beacons.Element.MajorDef;
import com.valtatec.sdk.Beacons.LocationManager;
import com.valtatec.sdk.Campaigns.Actions.Notification;
import com.valtatec.sdk.Campaigns.Triggers;
import com.valtatec.sdk.Campaigns.Views.ViewAppevent;
import com.valtatec.sdk.Campaigns.Views.ViewUrl;
import com.valtatec.sdk.Campaigns.Views.ViewUrlActivity;
import com.valtatec.sdk.Custom.CustomEventManager;
import com.valtatec.sdk.Gps.FenceDefinitions;
import com.valtatec.sdk.Gps.FenceManager;
import com.valtatec.sdk.Gps.GeofenceTransitionsIntentService;
import com.valtatec.sdk.ValtatecManager;
import com.valtatec.sdk.User.UserInfoHash;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ApiContextModule.class, ApiModule.class})
public interface ApiComponent {
    // Service entry points that receive their dependencies through field injection.
    void inject(ApiService service);
    void inject(EventMessenger service);

    // Message types for data that arrives from the API.
    void inject(MessageReceiveCustomerProperties t);
    void inject(MessageReceiveGeofenceDefinitions t);
    void inject(MessageReceiveNotificationCommand t);
    void inject(MessageReceiveOfflineTriggerDefinitions t);
    void inject(MessageReceiveRegionDefinitions t);
    void inject(MessageReceiveSettings t);

    // Message types for data that is sent to the API.
    void inject(MessageSendAppInfo t);
    void inject(MessageSendAppStatus t);
    void inject(MessageSendBeaconLocation t);
    void inject(MessageSendBeaconProximity t);
    void inject(MessageSendBeaconRegion t);
    void inject(MessageSendCustomEvent t);
    void inject(MessageSendCustomerProperties t);
    void inject(MessageSendDevInfo t);
    void inject(MessageSendDevStatus t);
    void inject(MessageSendFenceEvent t);
    void inject(MessageSendGpsStatus t);
    void inject(MessageSendLog t);
    void inject(MessageSendOpenNotification t);
    void inject(MessageSendPermInfo t);


    void inject(PayloadCustomerProperties t);

    void inject(DeviceInfo t);
    // ApiContextModule.provideLogger creates MultiLogger with new, so its injectable fields get
    // values only when this method is called on it.
    void inject(MultiLogger t);
    void inject(Settings t);

    // provideBeaconAdapter creates BeaconAdapterAltbeacon with new, which fills no injected
    // fields; this method is how those fields get their values.
    void inject(BeaconAdapterAltbeacon t);
    void inject(BeaconDef t);
    void inject(MajorDef t);

    void inject(LocationManager t);

    void inject(Notification t);
    void inject(Triggers t);

    void inject(ViewAppevent t);
    void inject(ViewUrl t);
    void inject(ViewUrlActivity t);

    void inject(CustomEventManager t);

    void inject(FenceDefinitions t);
    void inject(FenceManager t);
    void inject(GeofenceTransitionsIntentService t);

    void inject(ValtatecManager t);

    // provideUserPropertyAdapter creates UserInfoHash with new, so its injectable fields are set
    // only through this method.
    void inject(UserInfoHash t);
}
