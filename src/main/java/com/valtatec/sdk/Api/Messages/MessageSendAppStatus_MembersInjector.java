/*
 * Fills a MessageSendAppStatus's fields from three providers kept since construction.
 * injectMembers() rejects null, then stores a value from the queue and Gson providers and the
 * PayloadAppStatus provider itself. The static injectPayloadAppStatusProvider sets only that last
 * field.
 */
package com.valtatec.sdk.Api.Messages;

import com.google.gson.Gson;
import com.valtatec.sdk.Api.MessageQueue;
import com.valtatec.sdk.Api.Payloads.PayloadAppStatus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageSendAppStatus_MembersInjector implements MembersInjector<MessageSendAppStatus> {
  private final Provider<MessageQueue> messageQueueProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<PayloadAppStatus> payloadAppStatusProvider;

  public MessageSendAppStatus_MembersInjector(
      Provider<MessageQueue> messageQueueProvider,
      Provider<Gson> gsonProvider,
      Provider<PayloadAppStatus> payloadAppStatusProvider) {
    assert messageQueueProvider != null;
    this.messageQueueProvider = messageQueueProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert payloadAppStatusProvider != null;
    this.payloadAppStatusProvider = payloadAppStatusProvider;
  }

  public static MembersInjector<MessageSendAppStatus> create(
      Provider<MessageQueue> messageQueueProvider,
      Provider<Gson> gsonProvider,
      Provider<PayloadAppStatus> payloadAppStatusProvider) {
    return new MessageSendAppStatus_MembersInjector(
        messageQueueProvider, gsonProvider, payloadAppStatusProvider);
  }

  @Override
  public void injectMembers(MessageSendAppStatus instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These two fields come from Message, since MessageSendAppStatus declares neither.
    instance.messageQueue = messageQueueProvider.get();
    instance.gson = gsonProvider.get();
    // The provider itself is stored, not a payload, because lastminute() calls get() on it each
    // time it runs.
    instance.payloadAppStatusProvider = payloadAppStatusProvider;
  }

  /**
   * No null check here: a null instance throws NullPointerException at the assignment.
   */
  public static void injectPayloadAppStatusProvider(
      MessageSendAppStatus instance, Provider<PayloadAppStatus> payloadAppStatusProvider) {
    instance.payloadAppStatusProvider = payloadAppStatusProvider;
  }
}
