/*
 * Fills a MessageSendCustomEvent's fields from three providers. The queue and Gson are each set
 * twice: once through a Message cast for the inherited fields, and once for the same-named
 * subclass fields that hide them. For the context, the provider itself is stored rather than one
 * value from it.
 */
package com.valtatec.sdk.Api.Messages;

import com.google.gson.Gson;
import com.valtatec.sdk.Api.Message;
import com.valtatec.sdk.Api.MessageQueue;
import com.valtatec.sdk.Api.Payloads.PayloadContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageSendCustomEvent_MembersInjector
    implements MembersInjector<MessageSendCustomEvent> {
  private final Provider<MessageQueue> messageQueueProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<PayloadContext> payloadContextProvider;

  public MessageSendCustomEvent_MembersInjector(
      Provider<MessageQueue> messageQueueProvider,
      Provider<Gson> gsonProvider,
      Provider<PayloadContext> payloadContextProvider) {
    assert messageQueueProvider != null;
    this.messageQueueProvider = messageQueueProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert payloadContextProvider != null;
    this.payloadContextProvider = payloadContextProvider;
  }

  public static MembersInjector<MessageSendCustomEvent> create(
      Provider<MessageQueue> messageQueueProvider,
      Provider<Gson> gsonProvider,
      Provider<PayloadContext> payloadContextProvider) {
    return new MessageSendCustomEvent_MembersInjector(
        messageQueueProvider, gsonProvider, payloadContextProvider);
  }

  @Override
  public void injectMembers(MessageSendCustomEvent instance) {
    // Null instances fail fast with NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((Message) instance).messageQueue = messageQueueProvider.get();
    ((Message) instance).gson = gsonProvider.get();
    instance.messageQueue = messageQueueProvider.get();
    instance.gson = gsonProvider.get();
    // Storing the provider rather than a single PayloadContext means every with call fetches the
    // context current at that moment.
    instance.payloadContextProvider = payloadContextProvider;
  }
}
