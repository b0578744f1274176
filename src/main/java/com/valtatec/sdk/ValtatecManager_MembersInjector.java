/*
 * Fills the twelve @Inject fields of a ValtatecManager from Dagger Provider objects;
 * ValtatecManager relies on those fields being set before setCredentials and start use them. The
 * providers are handed in once, through the constructor or create, and kept in final fields.
 * injectMembers then calls get on each one and assigns the result straight to the package-private
 * fields. The static inject methods do the same for one field at a time, using a provider passed
 * as an argument instead of the stored one.
 */
package com.valtatec.sdk;

import com.valtatec.sdk.Api.EventMessenger;
import com.valtatec.sdk.Base.Cos;
import com.valtatec.sdk.Base.DeviceInfo;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Base.Settings;
import com.valtatec.sdk.Beacons.LocationManager;
import com.valtatec.sdk.Custom.CustomEventManager;
import com.valtatec.sdk.Gps.FenceManager;
import com.valtatec.sdk.Gps.GpsManager;
import com.valtatec.sdk.Monitors.ActivityMonitor;
import com.valtatec.sdk.Monitors.BluetoothManager;
import com.valtatec.sdk.User.UserPropertyAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ValtatecManager_MembersInjector implements MembersInjector<ValtatecManager> {
  /**
   * One provider per injected field; the constructor stores them and they are never replaced.
   */
  private final Provider<Logger> logProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<Cos> cosProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  private final Provider<UserPropertyAdapter> userInfoProvider;

  private final Provider<FenceManager> fenceManagerProvider;

  private final Provider<CustomEventManager> customEventManagerProvider;

  private final Provider<BluetoothManager> bluetoothManagerProvider;

  private final Provider<ActivityMonitor> activityMonitorProvider;

  private final Provider<EventMessenger> eventMessengerProvider;

  private final Provider<GpsManager> gpsManagerProvider;

  public ValtatecManager_MembersInjector(
      Provider<Logger> logProvider,
      Provider<Settings> settingsProvider,
      Provider<Cos> cosProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<UserPropertyAdapter> userInfoProvider,
      Provider<FenceManager> fenceManagerProvider,
      Provider<CustomEventManager> customEventManagerProvider,
      Provider<BluetoothManager> bluetoothManagerProvider,
      Provider<ActivityMonitor> activityMonitorProvider,
      Provider<EventMessenger> eventMessengerProvider,
      Provider<GpsManager> gpsManagerProvider) {  
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and fails later with a NullPointerException at its get call in injectMembers.
    assert logProvider != null;
    this.logProvider = logProvider;  
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;  
    assert cosProvider != null;
    this.cosProvider = cosProvider;  
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;  
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;  
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;  
    assert fenceManagerProvider != null;
    this.fenceManagerProvider = fenceManagerProvider;  
    assert customEventManagerProvider != null;
    this.customEventManagerProvider = customEventManagerProvider;  
    assert bluetoothManagerProvider != null;
    this.bluetoothManagerProvider = bluetoothManagerProvider;  
    assert activityMonitorProvider != null;
    this.activityMonitorProvider = activityMonitorProvider;  
    assert eventMessengerProvider != null;
    this.eventMessengerProvider = eventMessengerProvider;  
    assert gpsManagerProvider != null;
    this.gpsManagerProvider = gpsManagerProvider;
  }

  /**
   * Static factory taking the same parameters in the same order as the constructor; it returns the
   * MembersInjector interface, so callers need not name this class.
   */
  public static MembersInjector<ValtatecManager> create(
      Provider<Logger> logProvider,
      Provider<Settings> settingsProvider,
      Provider<Cos> cosProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<UserPropertyAdapter> userInfoProvider,
      Provider<FenceManager> fenceManagerProvider,
      Provider<CustomEventManager> customEventManagerProvider,
      Provider<BluetoothManager> bluetoothManagerProvider,
      Provider<ActivityMonitor> activityMonitorProvider,
      Provider<EventMessenger> eventMessengerProvider,
      Provider<GpsManager> gpsManagerProvider) {
    return new ValtatecManager_MembersInjector(
        logProvider,
        settingsProvider,
        cosProvider,
        locationManagerProvider,
        deviceInfoProvider,
        userInfoProvider,
        fenceManagerProvider,
        customEventManagerProvider,
        bluetoothManagerProvider,
        activityMonitorProvider,
        eventMessengerProvider,
        gpsManagerProvider);
  }

  @Override
  public void injectMembers(ValtatecManager instance) {
    // A null target is rejected up front with a described NullPointerException instead of failing
    // on the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field receives whatever its provider's get returns at this moment; whether that is a
    // new or a shared object depends on the provider.
    instance.log = logProvider.get();
    // ValtatecManager.setContext calls settings.initSettings right after injection, so this
    // assignment must stay.
    instance.settings = settingsProvider.get();
    instance.cos = cosProvider.get();
    instance.locationManager = locationManagerProvider.get();
    instance.deviceInfo = deviceInfoProvider.get();
    instance.userInfo = userInfoProvider.get();
    instance.fenceManager = fenceManagerProvider.get();
    instance.customEventManager = customEventManagerProvider.get();
    instance.bluetoothManager = bluetoothManagerProvider.get();
    instance.activityMonitor = activityMonitorProvider.get();
    instance.eventMessenger = eventMessengerProvider.get();
    // After this last assignment every @Inject field of the instance is set, which setCredentials
    // and start depend on.
    instance.gpsManager = gpsManagerProvider.get();
  }

  /**
   * Sets only log from the given provider and leaves the other fields as they are; the sibling
   * methods below work the same way for their own field.
   */
  public static void injectLog(ValtatecManager instance, Provider<Logger> logProvider) {
    instance.log = logProvider.get();
  }

  /**
   * Replacing settings this way after setContext does not rerun initSettings, which setContext
   * calls only once.
   */
  public static void injectSettings(ValtatecManager instance, Provider<Settings> settingsProvider) {
    instance.settings = settingsProvider.get();
  }

  public static void injectCos(ValtatecManager instance, Provider<Cos> cosProvider) {
    instance.cos = cosProvider.get();
  }

  public static void injectLocationManager(ValtatecManager instance, Provider<LocationManager> locationManagerProvider) {
    instance.locationManager = locationManagerProvider.get();
  }

  /**
   * deviceInfo must be set before setCredentials, which reads its locale.
   */
  public static void injectDeviceInfo(ValtatecManager instance, Provider<DeviceInfo> deviceInfoProvider) {
    instance.deviceInfo = deviceInfoProvider.get();
  }

  /**
   * userInfo is the object getUserPropertyService returns, so replacing it here changes what
   * callers of that method receive.
   */
  public static void injectUserInfo(ValtatecManager instance, Provider<UserPropertyAdapter> userInfoProvider) {
    instance.userInfo = userInfoProvider.get();
  }

  public static void injectFenceManager(ValtatecManager instance, Provider<FenceManager> fenceManagerProvider) {
    instance.fenceManager = fenceManagerProvider.get();
  }

  public static void injectCustomEventManager(ValtatecManager instance, Provider<CustomEventManager> customEventManagerProvider) {
    instance.customEventManager = customEventManagerProvider.get();
  }

  public static void injectBluetoothManager(ValtatecManager instance, Provider<BluetoothManager> bluetoothManagerProvider) {
    instance.bluetoothManager = bluetoothManagerProvider.get();
  }

  public static void injectActivityMonitor(ValtatecManager instance, Provider<ActivityMonitor> activityMonitorProvider) {
    instance.activityMonitor = activityMonitorProvider.get();
  }

  /**
   * eventMessenger serves refresh and refreshForced as well as start.
   */
  public static void injectEventMessenger(ValtatecManager instance, Provider<EventMessenger> eventMessengerProvider) {
    instance.eventMessenger = eventMessengerProvider.get();
  }

  /**
   * gpsManager is the service that start launches last.
   */
  public static void injectGpsManager(ValtatecManager instance, Provider<GpsManager> gpsManagerProvider) {
    instance.gpsManager = gpsManagerProvider.get();
  }
}
