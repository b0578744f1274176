/*
 * Fills a MessageSendDevInfo's injectable fields from three providers. The queue and Gson get
 * fetched values, written to the fields inherited from Message. The device-info payload provider
 * is stored itself, not called. The static helper sets that provider alone.
 */
package com.valtatec.sdk.Api.Messages;

import com.google.gson.Gson;
import com.valtatec.sdk.Api.MessageQueue;
import com.valtatec.sdk.Api.Payloads.PayloadDevInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageSendDevInfo_MembersInjector
    implements MembersInjector<MessageSendDevInfo> {
  private final Provider<MessageQueue> messageQueueProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<PayloadDevInfo> payloadDevInfoProvider;

  public MessageSendDevInfo_MembersInjector(
      Provider<MessageQueue> messageQueueProvider,
      Provider<Gson> gsonProvider,
      Provider<PayloadDevInfo> payloadDevInfoProvider) {
    // These asserts are checked only when the JVM runs with assertions enabled.
    assert messageQueueProvider != null;
    this.messageQueueProvider = messageQueueProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert payloadDevInfoProvider != null;
    this.payloadDevInfoProvider = payloadDevInfoProvider;
  }

  public static MembersInjector<MessageSendDevInfo> create(
      Provider<MessageQueue> messageQueueProvider,
      Provider<Gson> gsonProvider,
      Provider<PayloadDevInfo> payloadDevInfoProvider) {
    return new MessageSendDevInfo_MembersInjector(
        messageQueueProvider, gsonProvider, payloadDevInfoProvider);
  }

  @Override
  public void injectMembers(MessageSendDevInfo instance) {
    // Null instances throw NullPointerException before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.messageQueue = messageQueueProvider.get();
    instance.gson = gsonProvider.get();
    // Replacing the provider after construction does not change the payload the constructor
    // already fetched. It affects only later calls through this field.
    instance.payloadDevInfoProvider = payloadDevInfoProvider;
  }

  public static void injectPayloadDevInfoProvider(
      MessageSendDevInfo instance, Provider<PayloadDevInfo> payloadDevInfoProvider) {
    instance.payloadDevInfoProvider = payloadDevInfoProvider;
  }
}
