/*
 * Assigns messageQueue, gson and gpsManager on a MessageSendGpsStatus from providers stored at
 * construction. injectMembers rejects a null target and then sets each field from a fresh get()
 * call. injectGpsManager is a static helper that sets only gpsManager.
 */
package com.valtatec.sdk.Api.Messages;

import com.google.gson.Gson;
import com.valtatec.sdk.Api.MessageQueue;
import com.valtatec.sdk.Gps.GpsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageSendGpsStatus_MembersInjector implements MembersInjector<MessageSendGpsStatus> {
  private final Provider<MessageQueue> messageQueueProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<GpsManager> gpsManagerProvider;

  public MessageSendGpsStatus_MembersInjector(
      Provider<MessageQueue> messageQueueProvider,
      Provider<Gson> gsonProvider,
      Provider<GpsManager> gpsManagerProvider) {
    // These are Java assertions, so the null checks apply only when assertions are enabled; with
    // them off, a null provider fails at its first get().
    assert messageQueueProvider != null;
    this.messageQueueProvider = messageQueueProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert gpsManagerProvider != null;
    this.gpsManagerProvider = gpsManagerProvider;
  }

  public static MembersInjector<MessageSendGpsStatus> create(Provider<MessageQueue> messageQueueProvider, Provider<Gson> gsonProvider, Provider<GpsManager> gpsManagerProvider) {
    return new MessageSendGpsStatus_MembersInjector(messageQueueProvider, gsonProvider, gpsManagerProvider);
  }

  @Override
  public void injectMembers(MessageSendGpsStatus instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // messageQueue and gson are not declared in MessageSendGpsStatus, so these two lines set the
    // fields it inherits from Message.
    instance.messageQueue = messageQueueProvider.get();
    instance.gson = gsonProvider.get();
    instance.gpsManager = gpsManagerProvider.get();
  }

  /**
   * Sets gpsManager alone and does not check the instance for null, so a null instance throws a
   * NullPointerException at the assignment.
   */
  public static void injectGpsManager(MessageSendGpsStatus instance, Provider<GpsManager> gpsManagerProvider) {
    instance.gpsManager = gpsManagerProvider.get();
  }
}
