/*
 * Fills the dependency fields of an existing EventMessenger for Dagger. It holds one Provider per
 * dependency, and injectMembers copies them onto the instance. Six of them, the logger, Cos,
 * context, settings and the GPS and fence managers, are resolved once at injection time. The
 * eleven message-type providers are stored as providers, so EventMessenger calls get() itself
 * whenever it needs a message object. The EventMessenger must already exist, and its fields stay
 * null until injectMembers or the matching static inject methods have run on it.
 */
package com.valtatec.sdk.Api;

import android.content.Context;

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
import com.valtatec.sdk.Gps.FenceManager;
import com.valtatec.sdk.Gps.GpsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector contract for EventMessenger, so it never constructs an
 * EventMessenger and only writes fields on one handed to it.
 */
public final class EventMessenger_MembersInjector implements MembersInjector<EventMessenger> {
  /**
   * Providers whose get() is called during injection, so EventMessenger receives the resolved
   * objects rather than the providers.
   */
  private final Provider<Logger> logProvider;
  private final Provider<Cos> cosProvider;
  private final Provider<Context> contextProvider;
  private final Provider<Settings> settingsProvider;
  private final Provider<GpsManager> gpsManagerProvider;
  private final Provider<FenceManager> fenceManagerProvider;
  /**
   * Providers handed over unchanged; what each later get() by EventMessenger returns, a new or a
   * shared message object, depends on that provider's own binding.
   */
  private final Provider<MessageSendDevInfo> messageSendDevInfoProvider;
  private final Provider<MessageSendAppInfo> messageSendAppInfoProvider;
  private final Provider<MessageSendPermInfo> messageSendPermInfoProvider;
  private final Provider<MessageSendAppStatus> messageSendAppStatusProvider;
  private final Provider<MessageSendDevStatus> messageSendDevStatusProvider;
  private final Provider<MessageSendGpsStatus> messageSendGpsStatusProvider;
  private final Provider<MessageSendBeaconProximity> messageSendBeaconProximityProvider;
  private final Provider<MessageSendBeaconLocation> messageSendBeaconLocationProvider;
  private final Provider<MessageSendOpenNotification> messageSendOpenNotificationProvider;
  private final Provider<MessageSendFenceEvent> messageSendFenceEventProvider;
  private final Provider<MessageSendCustomEvent> messageSendCustomEventProvider;

  /**
   * Takes the seventeen providers in the same order as the fields and keeps them for every later
   * injectMembers call, so one injector can fill any number of EventMessenger instances.
   */
  public EventMessenger_MembersInjector(Provider<Logger> logProvider, Provider<Cos> cosProvider, Provider<Context> contextProvider, Provider<Settings> settingsProvider, Provider<GpsManager> gpsManagerProvider, Provider<FenceManager> fenceManagerProvider, Provider<MessageSendDevInfo> messageSendDevInfoProvider, Provider<MessageSendAppInfo> messageSendAppInfoProvider, Provider<MessageSendPermInfo> messageSendPermInfoProvider, Provider<MessageSendAppStatus> messageSendAppStatusProvider, Provider<MessageSendDevStatus> messageSendDevStatusProvider, Provider<MessageSendGpsStatus> messageSendGpsStatusProvider, Provider<MessageSendBeaconProximity> messageSendBeaconProximityProvider, Provider<MessageSendBeaconLocation> messageSendBeaconLocationProvider, Provider<MessageSendOpenNotification> messageSendOpenNotificationProvider, Provider<MessageSendFenceEvent> messageSendFenceEventProvider, Provider<MessageSendCustomEvent> messageSendCustomEventProvider) {  
		// These null checks run only when Java assertions are enabled; with them off, a null
		// provider is stored as is and nothing here rejects it.
		assert logProvider != null;
	    this.logProvider = logProvider;  
		assert cosProvider != null;
	    this.cosProvider = cosProvider;  
		assert contextProvider != null;
	    this.contextProvider = contextProvider;  
		assert settingsProvider != null;
	    this.settingsProvider = settingsProvider;  
		assert gpsManagerProvider != null;
	    this.gpsManagerProvider = gpsManagerProvider;  
		assert fenceManagerProvider != null;
	    this.fenceManagerProvider = fenceManagerProvider;  
		assert messageSendDevInfoProvider != null;
	    this.messageSendDevInfoProvider = messageSendDevInfoProvider;  
		assert messageSendAppInfoProvider != null;
	    this.messageSendAppInfoProvider = messageSendAppInfoProvider;  
		assert messageSendPermInfoProvider != null;
	    this.messageSendPermInfoProvider = messageSendPermInfoProvider;  
		assert messageSendAppStatusProvider != null;
	    this.messageSendAppStatusProvider = messageSendAppStatusProvider;  
		assert messageSendDevStatusProvider != null;
	    this.messageSendDevStatusProvider = messageSendDevStatusProvider;  
		assert messageSendGpsStatusProvider != null;
	    this.messageSendGpsStatusProvider = messageSendGpsStatusProvider;  
		assert messageSendBeaconProximityProvider != null;
	    this.messageSendBeaconProximityProvider = messageSendBeaconProximityProvider;  
		assert messageSendBeaconLocationProvider != null;
	    this.messageSendBeaconLocationProvider = messageSendBeaconLocationProvider;  
		assert messageSendOpenNotificationProvider != null;
	    this.messageSendOpenNotificationProvider = messageSendOpenNotificationProvider;  
		assert messageSendFenceEventProvider != null;
	    this.messageSendFenceEventProvider = messageSendFenceEventProvider;  
		assert messageSendCustomEventProvider != null;
	    this.messageSendCustomEventProvider = messageSendCustomEventProvider;  
	}

  /**
   * Forwards the arguments unchanged to the constructor and returns the injector typed as a
   * MembersInjector<EventMessenger>.
   */
  public static MembersInjector<EventMessenger> create(Provider<Logger> logProvider, Provider<Cos> cosProvider, Provider<Context> contextProvider, Provider<Settings> settingsProvider, Provider<GpsManager> gpsManagerProvider, Provider<FenceManager> fenceManagerProvider, Provider<MessageSendDevInfo> messageSendDevInfoProvider, Provider<MessageSendAppInfo> messageSendAppInfoProvider, Provider<MessageSendPermInfo> messageSendPermInfoProvider, Provider<MessageSendAppStatus> messageSendAppStatusProvider, Provider<MessageSendDevStatus> messageSendDevStatusProvider, Provider<MessageSendGpsStatus> messageSendGpsStatusProvider, Provider<MessageSendBeaconProximity> messageSendBeaconProximityProvider, Provider<MessageSendBeaconLocation> messageSendBeaconLocationProvider, Provider<MessageSendOpenNotification> messageSendOpenNotificationProvider, Provider<MessageSendFenceEvent> messageSendFenceEventProvider, Provider<MessageSendCustomEvent> messageSendCustomEventProvider) {  
      return new EventMessenger_MembersInjector(logProvider, cosProvider, contextProvider, settingsProvider, gpsManagerProvider, fenceManagerProvider, messageSendDevInfoProvider, messageSendAppInfoProvider, messageSendPermInfoProvider, messageSendAppStatusProvider, messageSendDevStatusProvider, messageSendGpsStatusProvider, messageSendBeaconProximityProvider, messageSendBeaconLocationProvider, messageSendOpenNotificationProvider, messageSendFenceEventProvider, messageSendCustomEventProvider);
  }

  /**
   * Writes all seventeen fields in one pass, resolving the first six now and storing the rest as
   * providers. Calling it again on the same instance replaces the resolved objects with whatever
   * the providers return at that time.
   */
  @Override
  public void injectMembers(EventMessenger instance) {
    // A null instance fails at once with a NullPointerException and a message, before any provider
    // is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() here happens at injection time; if one provider throws, the fields before it are
    // already set and the ones after it stay untouched.
    instance.log = logProvider.get();
    instance.cos = cosProvider.get();
    instance.context = contextProvider.get();
    instance.settings = settingsProvider.get();
    instance.gpsManager = gpsManagerProvider.get();
    instance.fenceManager = fenceManagerProvider.get();
    // Only the reference is copied here; no message object is created until EventMessenger calls
    // get() on it.
    instance.messageSendDevInfoProvider = messageSendDevInfoProvider;
    instance.messageSendAppInfoProvider = messageSendAppInfoProvider;
    instance.messageSendPermInfoProvider = messageSendPermInfoProvider;
    instance.messageSendAppStatusProvider = messageSendAppStatusProvider;
    instance.messageSendDevStatusProvider = messageSendDevStatusProvider;
    instance.messageSendGpsStatusProvider = messageSendGpsStatusProvider;
    instance.messageSendBeaconProximityProvider = messageSendBeaconProximityProvider;
    instance.messageSendBeaconLocationProvider = messageSendBeaconLocationProvider;
    instance.messageSendOpenNotificationProvider = messageSendOpenNotificationProvider;
    instance.messageSendFenceEventProvider = messageSendFenceEventProvider;
    // After this assignment every field the injector knows about is set, non-null as long as the
    // providers and the six get() results are non-null.
    instance.messageSendCustomEventProvider = messageSendCustomEventProvider;
  }

  /**
   * Each static inject method sets a single field, resolving it through get() just like
   * injectMembers. None of them has injectMembers' null check on instance, so a null instance
   * fails on the field write instead.
   */
  public static void injectLog(EventMessenger instance, Provider<Logger> logProvider) {
    instance.log = logProvider.get();
  }

  public static void injectCos(EventMessenger instance, Provider<Cos> cosProvider) {
    instance.cos = cosProvider.get();
  }

  public static void injectContext(EventMessenger instance, Provider<Context> contextProvider) {
    // The resolved Context is stored directly, so EventMessenger keeps whichever Context the
    // provider returned at this moment.
    instance.context = contextProvider.get();
  }

  public static void injectSettings(EventMessenger instance, Provider<Settings> settingsProvider) {
    instance.settings = settingsProvider.get();
  }

  public static void injectGpsManager(EventMessenger instance, Provider<GpsManager> gpsManagerProvider) {
    instance.gpsManager = gpsManagerProvider.get();
  }

  public static void injectFenceManager(EventMessenger instance, Provider<FenceManager> fenceManagerProvider) {
    instance.fenceManager = fenceManagerProvider.get();
  }


  /**
   * Like the provider lines in injectMembers, these static methods store the provider itself
   * rather than a resolved message object.
   */
  public static void injectMessageSendDevInfoProvider(EventMessenger instance, Provider<MessageSendDevInfo> messageSendDevInfoProvider) {
    instance.messageSendDevInfoProvider = messageSendDevInfoProvider;
  }

  public static void injectMessageSendAppInfoProvider(EventMessenger instance, Provider<MessageSendAppInfo> messageSendAppInfoProvider) {
    instance.messageSendAppInfoProvider = messageSendAppInfoProvider;
  }

  public static void injectMessageSendPermInfoProvider(EventMessenger instance, Provider<MessageSendPermInfo> messageSendPermInfoProvider) {
    instance.messageSendPermInfoProvider = messageSendPermInfoProvider;
  }

  public static void injectMessageSendAppStatusProvider(EventMessenger instance, Provider<MessageSendAppStatus> messageSendAppStatusProvider) {
    instance.messageSendAppStatusProvider = messageSendAppStatusProvider;
  }

  public static void injectMessageSendDevStatusProvider(EventMessenger instance, Provider<MessageSendDevStatus> messageSendDevStatusProvider) {
    instance.messageSendDevStatusProvider = messageSendDevStatusProvider;
  }

  public static void injectMessageSendGpsStatusProvider(EventMessenger instance, Provider<MessageSendGpsStatus> messageSendGpsStatusProvider) {
    instance.messageSendGpsStatusProvider = messageSendGpsStatusProvider;
  }

  public static void injectMessageSendBeaconProximityProvider(EventMessenger instance, Provider<MessageSendBeaconProximity> messageSendBeaconProximityProvider) {
    instance.messageSendBeaconProximityProvider = messageSendBeaconProximityProvider;
  }

  public static void injectMessageSendBeaconLocationProvider(EventMessenger instance, Provider<MessageSendBeaconLocation> messageSendBeaconLocationProvider) {
    instance.messageSendBeaconLocationProvider = messageSendBeaconLocationProvider;
  }

  public static void injectMessageSendOpenNotificationProvider(EventMessenger instance, Provider<MessageSendOpenNotification> messageSendOpenNotificationProvider) {
    instance.messageSendOpenNotificationProvider = messageSendOpenNotificationProvider;
  }

  public static void injectMessageSendFenceEventProvider(EventMessenger instance, Provider<MessageSendFenceEvent> messageSendFenceEventProvider) {
    instance.messageSendFenceEventProvider = messageSendFenceEventProvider;
  }

  public static void injectMessageSendCustomEventProvider(EventMessenger instance, Provider<MessageSendCustomEvent> messageSendCustomEventProvider) {
    instance.messageSendCustomEventProvider = messageSendCustomEventProvider;
  }
}
