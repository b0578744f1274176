/*
 * Wires the SDK's object graph with Dagger: a Builder takes an ApiContextModule, build() creates
 * the component, and initialize() then creates every provider and members injector once, in
 * dependency order. Providers wrapped in DoubleCheck hand out one instance per component, so every
 * consumer shares the same Logger, Settings, MessageQueue, GpsManager and other scoped objects.
 * The unwrapped providers call their factory again on each get(). Three dependency cycles, around
 * Logger, GpsManager and BluetoothManager, are closed with DelegateFactory placeholders that
 * initialize() later points at the real provider. Objects created outside the component are passed
 * to the inject overloads, which fill their fields from these same shared providers.
 */
package com.valtatec.sdk.Inject;

import android.content.Context;

import com.google.gson.Gson;
import com.valtatec.sdk.Api.ApiService;
import com.valtatec.sdk.Api.ApiService_MembersInjector;
import com.valtatec.sdk.Api.Channels.ChannelAdapter;
import com.valtatec.sdk.Api.EventMessenger;
import com.valtatec.sdk.Api.EventMessenger_Factory;
import com.valtatec.sdk.Api.EventMessenger_MembersInjector;
import com.valtatec.sdk.Api.MessageQueue;
import com.valtatec.sdk.Api.MessageQueue_Factory;
import com.valtatec.sdk.Api.MessageQueue_MembersInjector;
import com.valtatec.sdk.Api.Messages.MessageDispatcher;
import com.valtatec.sdk.Api.Messages.MessageDispatcher_Factory;
import com.valtatec.sdk.Api.Messages.MessageReceiveCustomerProperties;
import com.valtatec.sdk.Api.Messages.MessageReceiveCustomerProperties_MembersInjector;
import com.valtatec.sdk.Api.Messages.MessageReceiveGeofenceDefinitions;
import com.valtatec.sdk.Api.Messages.MessageReceiveGeofenceDefinitions_MembersInjector;
import com.valtatec.sdk.Api.Messages.MessageReceiveNotificationCommand;
import com.valtatec.sdk.Api.Messages.MessageReceiveNotificationCommand_MembersInjector;
import com.valtatec.sdk.Api.Messages.MessageReceiveOfflineTriggerDefinitions;
import com.valtatec.sdk.Api.Messages.MessageReceiveOfflineTriggerDefinitions_MembersInjector;
import com.valtatec.sdk.Api.Messages.MessageReceiveRegionDefinitions;
import com.valtatec.sdk.Api.Messages.MessageReceiveRegionDefinitions_MembersInjector;
import com.valtatec.sdk.Api.Messages.MessageReceiveSettings;
import com.valtatec.sdk.Api.Messages.MessageReceiveSettings_MembersInjector;
import com.valtatec.sdk.Api.Messages.MessageSendAppInfo;
import com.valtatec.sdk.Api.Messages.MessageSendAppInfo_Factory;
import com.valtatec.sdk.Api.Messages.MessageSendAppInfo_MembersInjector;
import com.valtatec.sdk.Api.Messages.MessageSendAppStatus;
import com.valtatec.sdk.Api.Messages.MessageSendAppStatus_Factory;
import com.valtatec.sdk.Api.Messages.MessageSendAppStatus_MembersInjector;
import com.valtatec.sdk.Api.Messages.MessageSendBeaconLocation;
import com.valtatec.sdk.Api.Messages.MessageSendBeaconLocation_Factory;
import com.valtatec.sdk.Api.Messages.MessageSendBeaconLocation_MembersInjector;
import com.valtatec.sdk.Api.Messages.MessageSendBeaconProximity;
import com.valtatec.sdk.Api.Messages.MessageSendBeaconProximity_Factory;
import com.valtatec.sdk.Api.Messages.MessageSendBeaconProximity_MembersInjector;
import com.valtatec.sdk.Api.Messages.MessageSendBeaconRegion;
import com.valtatec.sdk.Api.Messages.MessageSendBeaconRegion_MembersInjector;
import com.valtatec.sdk.Api.Messages.MessageSendCustomEvent;
import com.valtatec.sdk.Api.Messages.MessageSendCustomEvent_Factory;
import com.valtatec.sdk.Api.Messages.MessageSendCustomEvent_MembersInjector;
import com.valtatec.sdk.Api.Messages.MessageSendCustomerProperties;
import com.valtatec.sdk.Api.Messages.MessageSendCustomerProperties_Factory;
import com.valtatec.sdk.Api.Messages.MessageSendCustomerProperties_MembersInjector;
import com.valtatec.sdk.Api.Messages.MessageSendDevInfo;
import com.valtatec.sdk.Api.Messages.MessageSendDevInfo_Factory;
import com.valtatec.sdk.Api.Messages.MessageSendDevInfo_MembersInjector;
import com.valtatec.sdk.Api.Messages.MessageSendDevStatus;
import com.valtatec.sdk.Api.Messages.MessageSendDevStatus_Factory;
import com.valtatec.sdk.Api.Messages.MessageSendDevStatus_MembersInjector;
import com.valtatec.sdk.Api.Messages.MessageSendFenceEvent;
import com.valtatec.sdk.Api.Messages.MessageSendFenceEvent_Factory;
import com.valtatec.sdk.Api.Messages.MessageSendFenceEvent_MembersInjector;
import com.valtatec.sdk.Api.Messages.MessageSendGpsStatus;
import com.valtatec.sdk.Api.Messages.MessageSendGpsStatus_Factory;
import com.valtatec.sdk.Api.Messages.MessageSendGpsStatus_MembersInjector;
import com.valtatec.sdk.Api.Messages.MessageSendLog;
import com.valtatec.sdk.Api.Messages.MessageSendLog_Factory;
import com.valtatec.sdk.Api.Messages.MessageSendLog_MembersInjector;
import com.valtatec.sdk.Api.Messages.MessageSendOpenNotification;
import com.valtatec.sdk.Api.Messages.MessageSendOpenNotification_Factory;
import com.valtatec.sdk.Api.Messages.MessageSendOpenNotification_MembersInjector;
import com.valtatec.sdk.Api.Messages.MessageSendPermInfo;
import com.valtatec.sdk.Api.Messages.MessageSendPermInfo_Factory;
import com.valtatec.sdk.Api.Messages.MessageSendPermInfo_MembersInjector;
import com.valtatec.sdk.Api.Payloads.PayloadAppInfo;
import com.valtatec.sdk.Api.Payloads.PayloadAppInfo_Factory;
import com.valtatec.sdk.Api.Payloads.PayloadAppStatus;
import com.valtatec.sdk.Api.Payloads.PayloadAppStatus_Factory;
import com.valtatec.sdk.Api.Payloads.PayloadContext;
import com.valtatec.sdk.Api.Payloads.PayloadContext_Factory;
import com.valtatec.sdk.Api.Payloads.PayloadCustomerProperties;
import com.valtatec.sdk.Api.Payloads.PayloadCustomerProperties_Factory;
import com.valtatec.sdk.Api.Payloads.PayloadCustomerProperties_MembersInjector;
import com.valtatec.sdk.Api.Payloads.PayloadDevInfo;
import com.valtatec.sdk.Api.Payloads.PayloadDevInfo_Factory;
import com.valtatec.sdk.Api.Payloads.PayloadDevStatus;
import com.valtatec.sdk.Api.Payloads.PayloadDevStatus_Factory;
import com.valtatec.sdk.Api.Payloads.PayloadPermInfo;
import com.valtatec.sdk.Api.Payloads.PayloadPermInfo_Factory;
import com.valtatec.sdk.Base.Cos;
import com.valtatec.sdk.Base.Cos_Factory;
import com.valtatec.sdk.Base.DeviceInfo;
import com.valtatec.sdk.Base.DeviceInfo_Factory;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Base.Logger.MultiLogger;
import com.valtatec.sdk.Base.Logger.MultiLogger_MembersInjector;
import com.valtatec.sdk.Base.Persistence.Persistence;
import com.valtatec.sdk.Base.Settings;
import com.valtatec.sdk.Base.Settings_Factory;
import com.valtatec.sdk.Beacons.BeaconAdapters.BeaconAdapter;
import com.valtatec.sdk.Beacons.BeaconAdapters.BeaconAdapterAltbeacon;
import com.valtatec.sdk.Beacons.BeaconAdapters.BeaconAdapterAltbeacon_MembersInjector;
import com.valtatec.sdk.Beacons.Element.BeaconDef;
import com.valtatec.sdk.Beacons.Element.BeaconDef_MembersInjector;
import com.valtatec.sdk.Beacons.Element.MajorDef;
import com.valtatec.sdk.Beacons.Element.MajorDef_MembersInjector;
import com.valtatec.sdk.Beacons.LocationManager;
import com.valtatec.sdk.Beacons.LocationManager_Factory;
import com.valtatec.sdk.Beacons.LocationManager_MembersInjector;
import com.valtatec.sdk.Beacons.MonitoredRegions;
import com.valtatec.sdk.Beacons.MonitoredRegions_Factory;
import com.valtatec.sdk.Beacons.RangeEvent;
import com.valtatec.sdk.Beacons.RangeEvent_Factory;
import com.valtatec.sdk.Beacons.RegionEvent;
import com.valtatec.sdk.Beacons.RegionEvent_Factory;
import com.valtatec.sdk.Campaigns.Actions.ActionManager;
import com.valtatec.sdk.Campaigns.Actions.ActionManager_Factory;
import com.valtatec.sdk.Campaigns.Actions.ActionManager_MembersInjector;
import com.valtatec.sdk.Campaigns.Actions.ActionNotification;
import com.valtatec.sdk.Campaigns.Actions.ActionNotification_Factory;
import com.valtatec.sdk.Campaigns.Actions.ActionNotification_MembersInjector;
import com.valtatec.sdk.Campaigns.Actions.Notification;
import com.valtatec.sdk.Campaigns.Actions.Notification_MembersInjector;
import com.valtatec.sdk.Campaigns.Triggers;
import com.valtatec.sdk.Campaigns.Triggers_Factory;
import com.valtatec.sdk.Campaigns.Triggers_MembersInjector;
import com.valtatec.sdk.Campaigns.Views.ViewAppevent;
import com.valtatec.sdk.Campaigns.Views.ViewAppevent_MembersInjector;
import com.valtatec.sdk.Campaigns.Views.ViewUrl;
import com.valtatec.sdk.Campaigns.Views.ViewUrlActivity;
import com.valtatec.sdk.Campaigns.Views.ViewUrlActivity_MembersInjector;
import com.valtatec.sdk.Campaigns.Views.ViewUrl_MembersInjector;
import com.valtatec.sdk.Custom.CustomEventManager;
import com.valtatec.sdk.Custom.CustomEventManager_Factory;
import com.valtatec.sdk.Custom.CustomEventManager_MembersInjector;
import com.valtatec.sdk.Gps.FenceDefinitions;
import com.valtatec.sdk.Gps.FenceDefinitions_Factory;
import com.valtatec.sdk.Gps.FenceDefinitions_MembersInjector;
import com.valtatec.sdk.Gps.FenceManager;
import com.valtatec.sdk.Gps.FenceManager_Factory;
import com.valtatec.sdk.Gps.FenceManager_MembersInjector;
import com.valtatec.sdk.Gps.GeofenceTransitionsIntentService;
import com.valtatec.sdk.Gps.GeofenceTransitionsIntentService_MembersInjector;
import com.valtatec.sdk.Gps.GpsManager;
import com.valtatec.sdk.Gps.GpsManager_Factory;
import com.valtatec.sdk.Gps.GpsManager_MembersInjector;
import com.valtatec.sdk.ValtatecManager;
import com.valtatec.sdk.ValtatecManager_MembersInjector;
import com.valtatec.sdk.Monitors.ActivityMonitor;
import com.valtatec.sdk.Monitors.ActivityMonitor_Factory;
import com.valtatec.sdk.Monitors.ActivityMonitor_MembersInjector;
import com.valtatec.sdk.Monitors.BatteryMonitor;
import com.valtatec.sdk.Monitors.BatteryMonitor_Factory;
import com.valtatec.sdk.Monitors.BatteryMonitor_MembersInjector;
import com.valtatec.sdk.Monitors.BluetoothManager;
import com.valtatec.sdk.Monitors.BluetoothManager_Factory;
import com.valtatec.sdk.Monitors.BluetoothManager_MembersInjector;
import com.valtatec.sdk.User.UserInfoHash;
import com.valtatec.sdk.User.UserInfoHash_MembersInjector;
import com.valtatec.sdk.User.UserPropertyAdapter;

import dagger.MembersInjector;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Implements ApiComponent by holding one Provider or MembersInjector per dependency; all fields
 * are assigned in initialize() and only read afterwards, so after construction the component keeps
 * no other changing state.
 */
public final class DaggerApiComponent implements ApiComponent {
  /**
   * Not wrapped in DoubleCheck, so each get() asks the module's context factory again; many
   * factories below capture this provider.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Holds a DelegateFactory placeholder until initialize() swaps in the scoped Logger provider;
   * factories created before the swap keep the placeholder, which then forwards to that same
   * scoped Logger.
   */
  private Provider<Logger> provideLoggerProvider;

  /**
   * Scoped, so there is one Persistence per component, built from the Logger placeholder and the
   * context.
   */
  private Provider<Persistence> providePersistenceProvider;

  private Provider<Cos> cosProvider;

  private Provider<Gson> provideGsonProvider;

  /**
   * Scoped Settings; the Logger itself is built from it, which is one of the cycles that
   * initialize() resolves with a placeholder.
   */
  private Provider<Settings> settingsProvider;

  private Provider<BeaconAdapter> provideBeaconAdapterProvider;

  private Provider<MonitoredRegions> monitoredRegionsProvider;

  private Provider<RangeEvent> rangeEventProvider;

  /**
   * Holds a placeholder for the GpsManager cycle until initialize() replaces it with the scoped
   * provider.
   */
  private Provider<GpsManager> gpsManagerProvider;

  /**
   * Captures the GpsManager placeholder rather than the final provider, because it is created
   * before GpsManager's own provider exists.
   */
  private MembersInjector<FenceDefinitions> fenceDefinitionsMembersInjector;

  private Provider<FenceDefinitions> fenceDefinitionsProvider;

  private MembersInjector<FenceManager> fenceManagerMembersInjector;

  private Provider<FenceManager> fenceManagerProvider;

  private MembersInjector<GpsManager> gpsManagerMembersInjector;

  private Provider<RegionEvent> regionEventProvider;

  private MembersInjector<LocationManager> locationManagerMembersInjector;

  private Provider<LocationManager> locationManagerProvider;

  private Provider<DeviceInfo> deviceInfoProvider;

  private Provider<UserPropertyAdapter> provideUserPropertyAdapterProvider;

  private MembersInjector<CustomEventManager> customEventManagerMembersInjector;

  private Provider<CustomEventManager> customEventManagerProvider;

  /**
   * Unscoped, and read only by the request channel provider, so each new channel gets the result
   * of a fresh module call.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<ChannelAdapter> provideRequestChannelProvider;

  /**
   * Unscoped; each get() builds a new MessageDispatcher from the Logger.
   */
  private Provider<MessageDispatcher> messageDispatcherProvider;

  private MembersInjector<MessageQueue> messageQueueMembersInjector;

  /**
   * Scoped MessageQueue shared by ApiService and by every MessageSend injector created in
   * initialize().
   */
  private Provider<MessageQueue> messageQueueProvider;

  private Provider<PayloadPermInfo> payloadPermInfoProvider;

  private MembersInjector<MessageSendPermInfo> messageSendPermInfoMembersInjector;

  private Provider<MessageSendPermInfo> messageSendPermInfoProvider;

  private MembersInjector<BluetoothManager> bluetoothManagerMembersInjector;

  /**
   * Holds a placeholder for the BluetoothManager cycle until initialize() replaces it with the
   * scoped provider.
   */
  private Provider<BluetoothManager> bluetoothManagerProvider;

  private MembersInjector<ActivityMonitor> activityMonitorMembersInjector;

  private Provider<ActivityMonitor> activityMonitorProvider;

  private Provider<PayloadDevInfo> payloadDevInfoProvider;

  private MembersInjector<MessageSendDevInfo> messageSendDevInfoMembersInjector;

  private Provider<MessageSendDevInfo> messageSendDevInfoProvider;

  private Provider<PayloadAppInfo> payloadAppInfoProvider;

  private MembersInjector<MessageSendAppInfo> messageSendAppInfoMembersInjector;

  private Provider<MessageSendAppInfo> messageSendAppInfoProvider;

  private Provider<PayloadAppStatus> payloadAppStatusProvider;

  private MembersInjector<MessageSendAppStatus> messageSendAppStatusMembersInjector;

  private Provider<MessageSendAppStatus> messageSendAppStatusProvider;

  private MembersInjector<BatteryMonitor> batteryMonitorMembersInjector;

  /**
   * Not wrapped in DoubleCheck, so each get() builds and field-injects a new BatteryMonitor.
   */
  private Provider<BatteryMonitor> batteryMonitorProvider;

  private Provider<PayloadDevStatus> payloadDevStatusProvider;

  private MembersInjector<MessageSendDevStatus> messageSendDevStatusMembersInjector;

  private Provider<MessageSendDevStatus> messageSendDevStatusProvider;

  private MembersInjector<MessageSendGpsStatus> messageSendGpsStatusMembersInjector;

  private Provider<MessageSendGpsStatus> messageSendGpsStatusProvider;

  private Provider<PayloadContext> payloadContextProvider;

  private MembersInjector<MessageSendBeaconProximity> messageSendBeaconProximityMembersInjector;

  private Provider<MessageSendBeaconProximity> messageSendBeaconProximityProvider;

  private MembersInjector<MessageSendBeaconLocation> messageSendBeaconLocationMembersInjector;

  private Provider<MessageSendBeaconLocation> messageSendBeaconLocationProvider;

  private MembersInjector<MessageSendOpenNotification> messageSendOpenNotificationMembersInjector;

  private Provider<MessageSendOpenNotification> messageSendOpenNotificationProvider;

  private MembersInjector<MessageSendFenceEvent> messageSendFenceEventMembersInjector;

  private Provider<MessageSendFenceEvent> messageSendFenceEventProvider;

  private MembersInjector<MessageSendCustomEvent> messageSendCustomEventMembersInjector;

  private Provider<MessageSendCustomEvent> messageSendCustomEventProvider;

  private MembersInjector<EventMessenger> eventMessengerMembersInjector;

  /**
   * Scoped EventMessenger, the one consumer that receives all eleven event-style MessageSend
   * providers.
   */
  private Provider<EventMessenger> eventMessengerProvider;

  private MembersInjector<ValtatecManager> valtatecManagerMembersInjector;

  /**
   * ApiService gets only the MessageQueue; it has no provider here and is filled solely through
   * inject(ApiService).
   */
  private MembersInjector<ApiService> apiServiceMembersInjector;

  private MembersInjector<MessageSendLog> messageSendLogMembersInjector;

  private Provider<MessageSendLog> messageSendLogProvider;

  /**
   * No provider for MultiLogger exists; instances receive Settings and the MessageSendLog provider
   * only when passed to inject(MultiLogger).
   */
  private MembersInjector<MultiLogger> multiLoggerMembersInjector;

  private MembersInjector<Triggers> triggersMembersInjector;

  private Provider<Triggers> triggersProvider;

  private MembersInjector<BeaconAdapterAltbeacon> beaconAdapterAltbeaconMembersInjector;

  private MembersInjector<MajorDef> majorDefMembersInjector;

  private MembersInjector<BeaconDef> beaconDefMembersInjector;

  private MembersInjector<GeofenceTransitionsIntentService> geofenceTransitionsIntentServiceMembersInjector;

  private MembersInjector<PayloadCustomerProperties> payloadCustomerPropertiesMembersInjector;

  private Provider<PayloadCustomerProperties> payloadCustomerPropertiesProvider;

  private MembersInjector<MessageSendCustomerProperties> messageSendCustomerPropertiesMembersInjector;

  private Provider<MessageSendCustomerProperties> messageSendCustomerPropertiesProvider;

  private MembersInjector<UserInfoHash> userInfoHashMembersInjector;

  private MembersInjector<Notification> notificationMembersInjector;

  private MembersInjector<ViewUrl> viewUrlMembersInjector;

  private MembersInjector<ViewUrlActivity> viewUrlActivityMembersInjector;

  private MembersInjector<ViewAppevent> viewAppeventMembersInjector;

  private MembersInjector<MessageSendBeaconRegion> messageSendBeaconRegionMembersInjector;

  private MembersInjector<MessageReceiveRegionDefinitions> messageReceiveRegionDefinitionsMembersInjector;

  private MembersInjector<MessageReceiveGeofenceDefinitions> messageReceiveGeofenceDefinitionsMembersInjector;

  private MembersInjector<MessageReceiveSettings> messageReceiveSettingsMembersInjector;

  private MembersInjector<MessageReceiveCustomerProperties> messageReceiveCustomerPropertiesMembersInjector;

  private MembersInjector<MessageReceiveOfflineTriggerDefinitions> messageReceiveOfflineTriggerDefinitionsMembersInjector;

  private MembersInjector<ActionNotification> actionNotificationMembersInjector;

  /**
   * Unscoped; each get() builds a new ActionNotification, unlike the scoped ActionManager.
   */
  private Provider<ActionNotification> actionNotificationProvider;

  private MembersInjector<ActionManager> actionManagerMembersInjector;

  private Provider<ActionManager> actionManagerProvider;

  /**
   * Needs the scoped LocationManager and ActionManager plus the unscoped ActionNotification
   * provider.
   */
  private MembersInjector<MessageReceiveNotificationCommand> messageReceiveNotificationCommandMembersInjector;

  /**
   * Private, reached only through Builder.build(), which has already rejected a missing module.
   * The assert runs only when assertions are enabled.
   */
  private DaggerApiComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns a fresh Builder; apiContextModule must be set on it before build() or build() throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each create call captures the provider objects it is given, so a field must be assigned before
   * any later line reads it. Moving a line above the one that assigns its inputs would hand null
   * to that factory. Calling get() on a placeholder before its setDelegatedProvider line has run
   * makes DelegateFactory throw IllegalStateException, so no provider may be used during this
   * method.
   */
  private void initialize(final Builder builder) {

    // Not scoped: every get() calls the module's provideContext again.
    this.provideContextProvider = ApiContextModule_ProvideContextFactory.create(builder.apiContextModule);

    // Logger needs Settings, and Settings (through Persistence and Cos too) needs Logger. This
    // placeholder lets those three be created first and receive the real Logger later.
    this.provideLoggerProvider = new DelegateFactory<Logger>();

    // Persistence captures the Logger placeholder; it may only call get() on it after initialize()
    // finishes.
    this.providePersistenceProvider = DoubleCheck.provider( ApiContextModule_ProvidePersistenceFactory.create(builder.apiContextModule, provideLoggerProvider, provideContextProvider));

    // Cos is built from the Logger placeholder and the scoped Persistence.
    this.cosProvider = DoubleCheck.provider( Cos_Factory.create(provideLoggerProvider, providePersistenceProvider));

    // Gson comes unscoped from the module, so each get() calls the module again.
    this.provideGsonProvider = ApiContextModule_ProvideGsonFactory.create(builder.apiContextModule);

    // Settings closes the Logger cycle: it takes the placeholder, and the real Logger below takes
    // Settings.
    this.settingsProvider = DoubleCheck.provider( Settings_Factory.create(provideLoggerProvider, cosProvider, provideContextProvider, providePersistenceProvider, provideGsonProvider));

    // Keeps a typed reference to the placeholder before the field is overwritten; without it, the
    // placeholder held by Persistence, Cos and Settings could never be pointed at the real
    // provider.
    DelegateFactory<Logger> provideLoggerProviderDelegate = (DelegateFactory<Logger>) provideLoggerProvider;
    // DoubleCheck makes the consumers reaching the Logger through the placeholder and those built
    // later from this field share one Logger instance.
    this.provideLoggerProvider = DoubleCheck.provider( ApiContextModule_ProvideLoggerFactory.create(builder.apiContextModule, settingsProvider));
    // From here on, the placeholder forwards get() to the scoped Logger provider, so the earlier
    // consumers see the same Logger.
    provideLoggerProviderDelegate.setDelegatedProvider(provideLoggerProvider);

    // The beacon adapter comes from the module with no dependencies and is scoped to one instance.
    this.provideBeaconAdapterProvider = DoubleCheck.provider( ApiContextModule_ProvideBeaconAdapterFactory.create(builder.apiContextModule));

    // Scoped MonitoredRegions; by now provideLoggerProvider is the real scoped provider, not the
    // placeholder.
    this.monitoredRegionsProvider = DoubleCheck.provider( MonitoredRegions_Factory.create(provideLoggerProvider, provideGsonProvider, cosProvider, providePersistenceProvider));

    // Scoped RangeEvent shared by RegionEvent and LocationManager below.
    this.rangeEventProvider = DoubleCheck.provider( RangeEvent_Factory.create(provideLoggerProvider, cosProvider));

    // GpsManager cycle: FenceDefinitions needs GpsManager, FenceManager needs FenceDefinitions,
    // and GpsManager needs FenceManager. This placeholder stands in for GpsManager until the real
    // provider exists.
    this.gpsManagerProvider = new DelegateFactory<GpsManager>();

    // Seven field dependencies, including the GpsManager placeholder and Settings.
    this.fenceDefinitionsMembersInjector = FenceDefinitions_MembersInjector.create( provideGsonProvider, provideLoggerProvider, cosProvider, providePersistenceProvider, provideContextProvider, gpsManagerProvider, settingsProvider);

    // The factory gets the members injector so that each FenceDefinitions it builds also has its
    // fields filled; DoubleCheck builds it once.
    this.fenceDefinitionsProvider = DoubleCheck.provider(FenceDefinitions_Factory.create(fenceDefinitionsMembersInjector));

    // FenceManager's fields take the scoped FenceDefinitions, the second link of the GpsManager
    // cycle.
    this.fenceManagerMembersInjector = FenceManager_MembersInjector.create(fenceDefinitionsProvider, provideContextProvider, provideLoggerProvider);

    // Scoped FenceManager, later shared by GpsManager, EventMessenger and ValtatecManager.
    this.fenceManagerProvider = DoubleCheck.provider(FenceManager_Factory.create(fenceManagerMembersInjector));

    // GpsManager's fields take the scoped FenceManager, which completes the cycle back to
    // FenceDefinitions.
    this.gpsManagerMembersInjector = GpsManager_MembersInjector.create(provideLoggerProvider, provideContextProvider, settingsProvider, cosProvider, fenceManagerProvider);

    // Keeps the placeholder that FenceDefinitions captured, before the field is overwritten.
    DelegateFactory<GpsManager> gpsManagerProviderDelegate = (DelegateFactory<GpsManager>) gpsManagerProvider;
    // This factory receives both the members injector and constructor providers, so a GpsManager
    // gets constructor arguments and then its fields.
    this.gpsManagerProvider = DoubleCheck.provider(GpsManager_Factory.create(gpsManagerMembersInjector, provideLoggerProvider, provideContextProvider, settingsProvider, cosProvider));
    // From here on, FenceDefinitions' placeholder forwards to the scoped GpsManager, so it shares
    // the instance used everywhere else.
    gpsManagerProviderDelegate.setDelegatedProvider(gpsManagerProvider);

    // RegionEvent takes the real GpsManager provider directly, since it is created after the swap.
    this.regionEventProvider = DoubleCheck.provider( RegionEvent_Factory.create(provideLoggerProvider, monitoredRegionsProvider, rangeEventProvider, gpsManagerProvider));

    // LocationManager's fields come from six providers, including the module's beacon adapter and
    // the scoped region and range events.
    this.locationManagerMembersInjector = LocationManager_MembersInjector.create( provideLoggerProvider, cosProvider, provideBeaconAdapterProvider, monitoredRegionsProvider, regionEventProvider, rangeEventProvider);

    // Scoped LocationManager; the same members injector also serves inject(LocationManager).
    this.locationManagerProvider = DoubleCheck.provider(LocationManager_Factory.create(locationManagerMembersInjector));

    // Scoped DeviceInfo shared by MessageQueue, Triggers and the payload providers.
    this.deviceInfoProvider = DoubleCheck.provider( DeviceInfo_Factory.create(provideLoggerProvider, providePersistenceProvider));

    // Scoped user property adapter from the module, shared by ValtatecManager,
    // PayloadCustomerProperties and the customer properties receiver.
    this.provideUserPropertyAdapterProvider = DoubleCheck.provider( ApiContextModule_ProvideUserPropertyAdapterFactory.create(builder.apiContextModule));

    this.customEventManagerMembersInjector = CustomEventManager_MembersInjector.create(provideLoggerProvider, cosProvider, provideContextProvider);

    // Scoped CustomEventManager built by its factory and then field-injected.
    this.customEventManagerProvider = DoubleCheck.provider(CustomEventManager_Factory.create(customEventManagerMembersInjector));

    // Unscoped OkHttpClient built by the module from Settings and Logger.
    this.provideOkHttpClientProvider = ApiContextModule_ProvideOkHttpClientFactory.create(builder.apiContextModule, settingsProvider, provideLoggerProvider);

    // Unscoped request channel built by the module from the Logger and a client obtained from the
    // provider above.
    this.provideRequestChannelProvider = ApiContextModule_ProvideRequestChannelFactory.create(builder.apiContextModule, provideLoggerProvider, provideOkHttpClientProvider);

    this.messageDispatcherProvider = MessageDispatcher_Factory.create(provideLoggerProvider);

    // MessageQueue's fields take the context, Logger, request channel, Gson, Settings, DeviceInfo
    // and dispatcher providers.
    this.messageQueueMembersInjector = MessageQueue_MembersInjector.create( provideContextProvider, provideLoggerProvider, provideRequestChannelProvider, provideGsonProvider, settingsProvider, deviceInfoProvider, messageDispatcherProvider);

    // The factory gets the injector plus the same seven providers, for constructor arguments and
    // then fields; DoubleCheck keeps one queue.
    this.messageQueueProvider = DoubleCheck.provider(MessageQueue_Factory.create(messageQueueMembersInjector, provideContextProvider, provideLoggerProvider, provideRequestChannelProvider, provideGsonProvider, settingsProvider, deviceInfoProvider, messageDispatcherProvider));

    // BluetoothManager cycle: PayloadPermInfo needs BluetoothManager, MessageSendPermInfo needs
    // PayloadPermInfo, and BluetoothManager needs MessageSendPermInfo.
    this.bluetoothManagerProvider = new DelegateFactory<BluetoothManager>();

    // Unscoped; each PayloadPermInfo is built from DeviceInfo and the BluetoothManager
    // placeholder.
    this.payloadPermInfoProvider = PayloadPermInfo_Factory.create(deviceInfoProvider, bluetoothManagerProvider);

    this.messageSendPermInfoMembersInjector = MessageSendPermInfo_MembersInjector.create( messageQueueProvider, provideGsonProvider, payloadPermInfoProvider);

    // Unscoped; each get() builds and injects a new MessageSendPermInfo.
    this.messageSendPermInfoProvider = MessageSendPermInfo_Factory.create(messageSendPermInfoMembersInjector);

    // BluetoothManager's fields include the MessageSendPermInfo provider, the last link of the
    // cycle.
    this.bluetoothManagerMembersInjector = BluetoothManager_MembersInjector.create( provideLoggerProvider, provideContextProvider, messageSendPermInfoProvider);

    // Keeps the placeholder PayloadPermInfo captured, before the field is overwritten.
    DelegateFactory<BluetoothManager> bluetoothManagerProviderDelegate = (DelegateFactory<BluetoothManager>) bluetoothManagerProvider;
    // Scoped BluetoothManager built with constructor providers and then field injection.
    this.bluetoothManagerProvider = DoubleCheck.provider(BluetoothManager_Factory.create(bluetoothManagerMembersInjector, provideLoggerProvider, provideContextProvider, messageSendPermInfoProvider));
    // From here on, PayloadPermInfo's placeholder forwards to the scoped BluetoothManager.
    bluetoothManagerProviderDelegate.setDelegatedProvider(bluetoothManagerProvider);

    this.activityMonitorMembersInjector = ActivityMonitor_MembersInjector.create(provideLoggerProvider, provideContextProvider);

    // Scoped ActivityMonitor, shared by PayloadAppStatus, PayloadContext and ValtatecManager.
    this.activityMonitorProvider = DoubleCheck.provider(ActivityMonitor_Factory.create(activityMonitorMembersInjector, provideLoggerProvider, provideContextProvider));

    // Each get() builds a new PayloadDevInfo from the scoped DeviceInfo.
    this.payloadDevInfoProvider = PayloadDevInfo_Factory.create(deviceInfoProvider);

    // Each MessageSend injector follows one pattern: the shared queue, Gson, and a provider for
    // its payload.
    this.messageSendDevInfoMembersInjector = MessageSendDevInfo_MembersInjector.create( messageQueueProvider, provideGsonProvider, payloadDevInfoProvider);

    this.messageSendDevInfoProvider = MessageSendDevInfo_Factory.create(messageSendDevInfoMembersInjector);

    // Each get() builds a new PayloadAppInfo from the scoped DeviceInfo.
    this.payloadAppInfoProvider = PayloadAppInfo_Factory.create(deviceInfoProvider);

    this.messageSendAppInfoMembersInjector = MessageSendAppInfo_MembersInjector.create( messageQueueProvider, provideGsonProvider, payloadAppInfoProvider);

    this.messageSendAppInfoProvider = MessageSendAppInfo_Factory.create(messageSendAppInfoMembersInjector);

    // Each get() builds a new PayloadAppStatus from the scoped ActivityMonitor.
    this.payloadAppStatusProvider = PayloadAppStatus_Factory.create(activityMonitorProvider);

    this.messageSendAppStatusMembersInjector = MessageSendAppStatus_MembersInjector.create( messageQueueProvider, provideGsonProvider, payloadAppStatusProvider);

    this.messageSendAppStatusProvider = MessageSendAppStatus_Factory.create(messageSendAppStatusMembersInjector);

    this.batteryMonitorMembersInjector = BatteryMonitor_MembersInjector.create(provideLoggerProvider, provideContextProvider);

    // Unscoped, unlike the other monitors; see the field comment.
    this.batteryMonitorProvider = BatteryMonitor_Factory.create(batteryMonitorMembersInjector, provideLoggerProvider, provideContextProvider);

    // Uses the real BluetoothManager provider, because the swap above has already run.
    this.payloadDevStatusProvider = PayloadDevStatus_Factory.create(deviceInfoProvider, bluetoothManagerProvider, batteryMonitorProvider);

    this.messageSendDevStatusMembersInjector = MessageSendDevStatus_MembersInjector.create( messageQueueProvider, provideGsonProvider, payloadDevStatusProvider);

    this.messageSendDevStatusProvider = MessageSendDevStatus_Factory.create(messageSendDevStatusMembersInjector);

    // GPS status takes the GpsManager provider directly in place of a payload provider.
    this.messageSendGpsStatusMembersInjector = MessageSendGpsStatus_MembersInjector.create( messageQueueProvider, provideGsonProvider, gpsManagerProvider);

    this.messageSendGpsStatusProvider = MessageSendGpsStatus_Factory.create(messageSendGpsStatusMembersInjector);

    // Unscoped PayloadContext built from ActivityMonitor and GpsManager, and shared by the next
    // five senders; each get() builds a new one.
    this.payloadContextProvider = PayloadContext_Factory.create(activityMonitorProvider, gpsManagerProvider);

    this.messageSendBeaconProximityMembersInjector = MessageSendBeaconProximity_MembersInjector.create( messageQueueProvider, provideGsonProvider, payloadContextProvider);

    this.messageSendBeaconProximityProvider = MessageSendBeaconProximity_Factory.create(messageSendBeaconProximityMembersInjector);

    this.messageSendBeaconLocationMembersInjector = MessageSendBeaconLocation_MembersInjector.create( messageQueueProvider, provideGsonProvider, payloadContextProvider);

    this.messageSendBeaconLocationProvider = MessageSendBeaconLocation_Factory.create(messageSendBeaconLocationMembersInjector);

    this.messageSendOpenNotificationMembersInjector = MessageSendOpenNotification_MembersInjector.create( messageQueueProvider, provideGsonProvider, payloadContextProvider);

    this.messageSendOpenNotificationProvider = MessageSendOpenNotification_Factory.create(messageSendOpenNotificationMembersInjector);

    this.messageSendFenceEventMembersInjector = MessageSendFenceEvent_MembersInjector.create( messageQueueProvider, provideGsonProvider, payloadContextProvider);

    this.messageSendFenceEventProvider = MessageSendFenceEvent_Factory.create(messageSendFenceEventMembersInjector);

    this.messageSendCustomEventMembersInjector = MessageSendCustomEvent_MembersInjector.create( messageQueueProvider, provideGsonProvider, payloadContextProvider);

    this.messageSendCustomEventProvider = MessageSendCustomEvent_Factory.create(messageSendCustomEventMembersInjector);

    // Seventeen providers: six shared services plus the eleven event-style senders, from device
    // info through custom events.
    this.eventMessengerMembersInjector = EventMessenger_MembersInjector.create( provideLoggerProvider, cosProvider, provideContextProvider, settingsProvider, gpsManagerProvider, fenceManagerProvider, messageSendDevInfoProvider, messageSendAppInfoProvider, messageSendPermInfoProvider, messageSendAppStatusProvider, messageSendDevStatusProvider, messageSendGpsStatusProvider, messageSendBeaconProximityProvider, messageSendBeaconLocationProvider, messageSendOpenNotificationProvider, messageSendFenceEventProvider, messageSendCustomEventProvider);

    // Scoped, so inject(EventMessenger) and any consumer of this provider fill EventMessenger's
    // fields from the same providers.
    this.eventMessengerProvider = DoubleCheck.provider(EventMessenger_Factory.create(eventMessengerMembersInjector));

    // ValtatecManager is not provided by this component. Its fields are filled only when
    // inject(ValtatecManager) is called on an instance created elsewhere.
    this.valtatecManagerMembersInjector = ValtatecManager_MembersInjector.create( provideLoggerProvider, settingsProvider, cosProvider, locationManagerProvider, deviceInfoProvider, provideUserPropertyAdapterProvider, fenceManagerProvider, customEventManagerProvider, bluetoothManagerProvider, activityMonitorProvider, eventMessengerProvider, gpsManagerProvider);

    // ApiService receives only the scoped MessageQueue.
    this.apiServiceMembersInjector = ApiService_MembersInjector.create(messageQueueProvider);

    // The log sender's third dependency is the Logger itself, not a payload provider.
    this.messageSendLogMembersInjector = MessageSendLog_MembersInjector.create( messageQueueProvider, provideGsonProvider, provideLoggerProvider);

    // Unscoped; each get() builds a new MessageSendLog.
    this.messageSendLogProvider = MessageSendLog_Factory.create(messageSendLogMembersInjector);

    // MultiLogger takes Settings and the MessageSendLog provider.
    this.multiLoggerMembersInjector = MultiLogger_MembersInjector.create(settingsProvider, messageSendLogProvider);

    this.triggersMembersInjector = Triggers_MembersInjector.create(provideLoggerProvider, cosProvider, deviceInfoProvider);

    // Scoped Triggers; its factory takes the context as a constructor argument and the other three
    // dependencies as fields.
    this.triggersProvider = DoubleCheck.provider(Triggers_Factory.create(triggersMembersInjector, provideContextProvider));

    // BeaconAdapterAltbeacon is filled only through inject(BeaconAdapterAltbeacon); it receives
    // the scoped Triggers and four shared services.
    this.beaconAdapterAltbeaconMembersInjector = BeaconAdapterAltbeacon_MembersInjector.create(cosProvider, provideLoggerProvider, provideContextProvider, settingsProvider, triggersProvider);

    // MajorDef and BeaconDef take the same four providers: Cos, Logger, context and Gson.
    this.majorDefMembersInjector = MajorDef_MembersInjector.create( cosProvider, provideLoggerProvider, provideContextProvider, provideGsonProvider);

    this.beaconDefMembersInjector = BeaconDef_MembersInjector.create( cosProvider, provideLoggerProvider, provideContextProvider, provideGsonProvider);

    // The geofence service gets context, Logger and the scoped GpsManager; Android creates the
    // service itself, so fields are set only through inject.
    this.geofenceTransitionsIntentServiceMembersInjector = GeofenceTransitionsIntentService_MembersInjector.create( provideContextProvider, provideLoggerProvider, gpsManagerProvider);

    this.payloadCustomerPropertiesMembersInjector = PayloadCustomerProperties_MembersInjector.create(provideUserPropertyAdapterProvider);

    // Unscoped; each get() builds and injects a new PayloadCustomerProperties holding the scoped
    // user property adapter.
    this.payloadCustomerPropertiesProvider = PayloadCustomerProperties_Factory.create(payloadCustomerPropertiesMembersInjector);

    this.messageSendCustomerPropertiesMembersInjector = MessageSendCustomerProperties_MembersInjector.create( messageQueueProvider, provideGsonProvider, payloadCustomerPropertiesProvider);

    this.messageSendCustomerPropertiesProvider = MessageSendCustomerProperties_Factory.create(messageSendCustomerPropertiesMembersInjector);

    // UserInfoHash takes Persistence, Gson and the customer properties sender besides Logger and
    // context.
    this.userInfoHashMembersInjector = UserInfoHash_MembersInjector.create( provideLoggerProvider, provideContextProvider, providePersistenceProvider, provideGsonProvider, messageSendCustomerPropertiesProvider);

    this.notificationMembersInjector = Notification_MembersInjector.create(provideLoggerProvider, provideContextProvider);

    this.viewUrlMembersInjector = ViewUrl_MembersInjector.create(provideContextProvider, provideLoggerProvider, provideGsonProvider);

    this.viewUrlActivityMembersInjector = ViewUrlActivity_MembersInjector.create(provideLoggerProvider, cosProvider);

    this.viewAppeventMembersInjector = ViewAppevent_MembersInjector.create(provideContextProvider, provideLoggerProvider);

    // The beacon region sender has no payload provider, only the queue and Gson.
    this.messageSendBeaconRegionMembersInjector = MessageSendBeaconRegion_MembersInjector.create(messageQueueProvider, provideGsonProvider);

    // Each receiver injector pairs the Logger with the one scoped store it writes to: regions,
    // fence definitions, Settings, user properties or Triggers.
    this.messageReceiveRegionDefinitionsMembersInjector = MessageReceiveRegionDefinitions_MembersInjector.create(provideLoggerProvider, monitoredRegionsProvider);

    this.messageReceiveGeofenceDefinitionsMembersInjector = MessageReceiveGeofenceDefinitions_MembersInjector.create(provideLoggerProvider, fenceDefinitionsProvider);

    this.messageReceiveSettingsMembersInjector = MessageReceiveSettings_MembersInjector.create(provideLoggerProvider, settingsProvider);

    this.messageReceiveCustomerPropertiesMembersInjector = MessageReceiveCustomerProperties_MembersInjector.create(provideLoggerProvider, provideUserPropertyAdapterProvider);

    this.messageReceiveOfflineTriggerDefinitionsMembersInjector = MessageReceiveOfflineTriggerDefinitions_MembersInjector.create(provideLoggerProvider, triggersProvider);

    this.actionNotificationMembersInjector = ActionNotification_MembersInjector.create(provideLoggerProvider, provideGsonProvider);

    // Constructor gets the Logger; fields get Logger and Gson through the injector.
    this.actionNotificationProvider = ActionNotification_Factory.create(actionNotificationMembersInjector, provideLoggerProvider);

    this.actionManagerMembersInjector = ActionManager_MembersInjector.create(provideLoggerProvider, provideGsonProvider, provideContextProvider);

    // Scoped ActionManager with constructor and field dependencies.
    this.actionManagerProvider = DoubleCheck.provider(ActionManager_Factory.create(actionManagerMembersInjector, provideLoggerProvider, provideContextProvider));

    // Last assignment; every provider it reads was set above, so initialize() completes with no
    // placeholder left unset.
    this.messageReceiveNotificationCommandMembersInjector = MessageReceiveNotificationCommand_MembersInjector.create( provideLoggerProvider, locationManagerProvider, actionNotificationProvider, actionManagerProvider);
  }

  /**
   * Fills the fields of an ValtatecManager built by the caller. Scoped dependencies it receives
   * are the same instances every other consumer of this component sees.
   */
  @Override
  public void inject(ValtatecManager valtatecManager) {
    valtatecManagerMembersInjector.injectMembers(valtatecManager);
  }

  @Override
  public void inject(ApiService target) {
    // Sets only the MessageQueue, the same scoped instance every sender writes to.
    apiServiceMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(Settings target) {
    // noOp leaves the target unchanged; Settings gets its dependencies through its constructor
    // when settingsProvider builds it.
    MembersInjectors.<Settings>noOp().injectMembers(target);
  }

  @Override
  public void inject(MultiLogger target) {
    // Gives a MultiLogger the scoped Settings and a provider of fresh MessageSendLog objects.
    multiLoggerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(BeaconAdapterAltbeacon target) {
    // Fills an adapter created elsewhere with the scoped Triggers, Settings and shared services.
    beaconAdapterAltbeaconMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(MajorDef target) {
    majorDefMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(BeaconDef target) {
    beaconDefMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(LocationManager target) {
    // Uses the same injector as locationManagerProvider's factory, so a caller-built
    // LocationManager receives the same scoped dependencies.
    locationManagerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(Triggers target) {
    // Fills Logger, Cos and DeviceInfo only; the context is a constructor argument and is not set
    // here.
    triggersMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(DeviceInfo target) {
    // noOp leaves the target unchanged; DeviceInfo gets its dependencies through its constructor
    // from deviceInfoProvider.
    MembersInjectors.<DeviceInfo>noOp().injectMembers(target);
  }

  @Override
  public void inject(FenceManager target) {
    fenceManagerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(FenceDefinitions target) {
    // The GpsManager field arrives through the placeholder, which by now forwards to the scoped
    // instance.
    fenceDefinitionsMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(GeofenceTransitionsIntentService target) {
    // Called by the service itself, because Android, not this component, creates it.
    geofenceTransitionsIntentServiceMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(UserInfoHash target) {
    // Fills UserInfoHash with a provider of new customer properties senders alongside the shared
    // services.
    userInfoHashMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(EventMessenger target) {
    eventMessengerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(Notification target) {
    notificationMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ViewUrl target) {
    viewUrlMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ViewUrlActivity target) {
    // Activities are created by Android, so this is the only way ViewUrlActivity gets its Logger
    // and Cos.
    viewUrlActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ViewAppevent target) {
    viewAppeventMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(MessageSendLog target) {
    // Fills a caller-built MessageSendLog with the queue, Gson and Logger.
    messageSendLogMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(MessageSendDevInfo target) {
    messageSendDevInfoMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(MessageSendAppInfo target) {
    messageSendAppInfoMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(MessageSendPermInfo target) {
    messageSendPermInfoMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(MessageSendAppStatus target) {
    messageSendAppStatusMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(MessageSendDevStatus target) {
    messageSendDevStatusMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(MessageSendGpsStatus target) {
    messageSendGpsStatusMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(MessageSendBeaconRegion target) {
    // Sets only the queue and Gson, since this sender has no payload provider.
    messageSendBeaconRegionMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(MessageSendBeaconProximity target) {
    messageSendBeaconProximityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(MessageSendBeaconLocation target) {
    messageSendBeaconLocationMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(MessageSendOpenNotification target) {
    messageSendOpenNotificationMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(MessageSendCustomerProperties target) {
    messageSendCustomerPropertiesMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(MessageSendFenceEvent target) {
    messageSendFenceEventMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(MessageSendCustomEvent target) {
    messageSendCustomEventMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(PayloadCustomerProperties target) {
    // Sets the scoped user property adapter on a caller-built payload.
    payloadCustomerPropertiesMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(MessageReceiveRegionDefinitions target) {
    messageReceiveRegionDefinitionsMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(MessageReceiveGeofenceDefinitions target) {
    messageReceiveGeofenceDefinitionsMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(MessageReceiveSettings target) {
    messageReceiveSettingsMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(MessageReceiveCustomerProperties target) {
    messageReceiveCustomerPropertiesMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(MessageReceiveOfflineTriggerDefinitions target) {
    messageReceiveOfflineTriggerDefinitionsMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(MessageReceiveNotificationCommand target) {
    // Gives the command receiver the scoped LocationManager and ActionManager and a provider of
    // new ActionNotification objects.
    messageReceiveNotificationCommandMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(CustomEventManager target) {
    customEventManagerMembersInjector.injectMembers(target);
  }

  /**
   * Collects the single required module; build() checks that it is present.
   */
  public static final class Builder {
    /**
     * Stays null until apiContextModule(...) is called; build() rejects null.
     */
    private ApiContextModule apiContextModule;

    private Builder() {
    }

    /**
     * Creates a new component, and a new set of scoped instances, on each call; two components
     * share no singletons.
     */
    public ApiComponent build() {
      if (apiContextModule == null) {
        // For example, calling build() with no module throws IllegalStateException with the
        // message "com.valtatec.sdk.Inject.ApiContextModule must be set".
        throw new IllegalStateException(ApiContextModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApiComponent(this);
    }

    public Builder apiContextModule(ApiContextModule apiContextModule) {
      // checkNotNull throws NullPointerException for null; a second call replaces the earlier
      // module; returns this so calls can be chained.
      this.apiContextModule = Preconditions.checkNotNull(apiContextModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder apiModule(ApiModule apiModule) {
      // A null argument still throws NullPointerException, even though the module is then
      // discarded.
      Preconditions.checkNotNull(apiModule);
      return this;
    }
  }
}
