/*
 * Fills a MessageSendAppInfo's fields from three providers. messageQueue and gson each receive the
 * result of their provider's get(), while payloadAppInfoProvider receives the provider object
 * itself. Both injectMembers() and the static injectPayloadAppInfoProvider write that provider
 * field; only injectMembers() checks for null and sets the queue and Gson.
 */
package com.valtatec.sdk.Api.Messages;

import com.google.gson.Gson;
import com.valtatec.sdk.Api.MessageQueue;
import com.valtatec.sdk.Api.Payloads.PayloadAppInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageSendAppInfo_MembersInjector implements MembersInjector<MessageSendAppInfo> {
  private final Provider<MessageQueue> messageQueueProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<PayloadAppInfo> payloadAppInfoProvider;

  public MessageSendAppInfo_MembersInjector(
      Provider<MessageQueue> messageQueueProvider,
      Provider<Gson> gsonProvider,
      Provider<PayloadAppInfo> payloadAppInfoProvider) {
    assert messageQueueProvider != null;
    this.messageQueueProvider = messageQueueProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert payloadAppInfoProvider != null;
    this.payloadAppInfoProvider = payloadAppInfoProvider;
  }

  public static MembersInjector<MessageSendAppInfo> create(
      Provider<MessageQueue> messageQueueProvider,
      Provider<Gson> gsonProvider,
      Provider<PayloadAppInfo> payloadAppInfoProvider) {
    return new MessageSendAppInfo_MembersInjector(
        messageQueueProvider, gsonProvider, payloadAppInfoProvider);
  }

  @Override
  public void injectMembers(MessageSendAppInfo instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // MessageSendAppInfo declares neither messageQueue nor gson, so these writes land on the
    // fields it inherits from Message.
    instance.messageQueue = messageQueueProvider.get();
    instance.gson = gsonProvider.get();
    // The message holds the provider rather than a payload and calls get() on it itself when it
    // needs one.
    instance.payloadAppInfoProvider = payloadAppInfoProvider;
  }

  public static void injectPayloadAppInfoProvider(
      MessageSendAppInfo instance, Provider<PayloadAppInfo> payloadAppInfoProvider) {
    instance.payloadAppInfoProvider = payloadAppInfoProvider;
  }
}
