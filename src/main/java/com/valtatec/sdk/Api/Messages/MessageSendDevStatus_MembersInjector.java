/*
 * Fills a MessageSendDevStatus's injectable fields from three providers. The queue and Gson
 * receive fetched values, written to the fields inherited from Message. The device-status payload
 * provider is stored as it is, not called. A static helper sets that provider alone.
 */
package com.valtatec.sdk.Api.Messages;

import com.google.gson.Gson;
import com.valtatec.sdk.Api.MessageQueue;
import com.valtatec.sdk.Api.Payloads.PayloadDevStatus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageSendDevStatus_MembersInjector
    implements MembersInjector<MessageSendDevStatus> {
  private final Provider<MessageQueue> messageQueueProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<PayloadDevStatus> payloadDevStatusProvider;

  public MessageSendDevStatus_MembersInjector(
      Provider<MessageQueue> messageQueueProvider,
      Provider<Gson> gsonProvider,
      Provider<PayloadDevStatus> payloadDevStatusProvider) {
    // These asserts run only when the JVM has assertions enabled.
    assert messageQueueProvider != null;
    this.messageQueueProvider = messageQueueProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert payloadDevStatusProvider != null;
    this.payloadDevStatusProvider = payloadDevStatusProvider;
  }

  public static MembersInjector<MessageSendDevStatus> create(
      Provider<MessageQueue> messageQueueProvider,
      Provider<Gson> gsonProvider,
      Provider<PayloadDevStatus> payloadDevStatusProvider) {
    return new MessageSendDevStatus_MembersInjector(
        messageQueueProvider, gsonProvider, payloadDevStatusProvider);
  }

  @Override
  public void injectMembers(MessageSendDevStatus instance) {
    // Null instances throw NullPointerException before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.messageQueue = messageQueueProvider.get();
    instance.gson = gsonProvider.get();
    // Setting the provider here leaves the payload the constructor already fetched unchanged. Only
    // later calls through this field see the new provider.
    instance.payloadDevStatusProvider = payloadDevStatusProvider;
  }

  /**
   * Sets only the payload provider field, without fetching anything and without touching the queue
   * or Gson.
   */
  public static void injectPayloadDevStatusProvider(
      MessageSendDevStatus instance, Provider<PayloadDevStatus> payloadDevStatusProvider) {
    instance.payloadDevStatusProvider = payloadDevStatusProvider;
  }
}
