/*
 * Fills the service's context, logger and GpsManager fields from providers. injectMembers sets all
 * three and throws NullPointerException for a null instance, while the static methods each set one
 * field on an instance they assume is non-null. Values come from each provider's get() at call
 * time, so the GpsManager received depends on that provider's scope.
 */
package com.valtatec.sdk.Gps;

import android.content.Context;

import com.valtatec.sdk.Base.Logger.Logger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeofenceTransitionsIntentService_MembersInjector
    implements MembersInjector<GeofenceTransitionsIntentService> {
  private final Provider<Context> appContextProvider;

  private final Provider<Logger> logProvider;

  private final Provider<GpsManager> gpsManagerProvider;

  public GeofenceTransitionsIntentService_MembersInjector(
      Provider<Context> appContextProvider,
      Provider<Logger> logProvider,
      Provider<GpsManager> gpsManagerProvider) {
    // Asserts only run with JVM assertions enabled; without them a null provider surfaces at the
    // first get().
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
    assert logProvider != null;
    this.logProvider = logProvider;
    assert gpsManagerProvider != null;
    this.gpsManagerProvider = gpsManagerProvider;
  }

  public static MembersInjector<GeofenceTransitionsIntentService> create(
      Provider<Context> appContextProvider,
      Provider<Logger> logProvider,
      Provider<GpsManager> gpsManagerProvider) {
    return new GeofenceTransitionsIntentService_MembersInjector(
        appContextProvider, logProvider, gpsManagerProvider);
  }

  @Override
  public void injectMembers(GeofenceTransitionsIntentService instance) {
    // Rejecting null first means no provider is consulted for a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appContext = appContextProvider.get();
    instance.log = logProvider.get();
    instance.gpsManager = gpsManagerProvider.get();
  }

  public static void injectAppContext(
      GeofenceTransitionsIntentService instance, Provider<Context> appContextProvider) {
    instance.appContext = appContextProvider.get();
  }

  public static void injectLog(
      GeofenceTransitionsIntentService instance, Provider<Logger> logProvider) {
    instance.log = logProvider.get();
  }

  public static void injectGpsManager(
      GeofenceTransitionsIntentService instance, Provider<GpsManager> gpsManagerProvider) {
    instance.gpsManager = gpsManagerProvider.get();
  }
}
