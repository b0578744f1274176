/*
 * Fills the injectable fields of a MessageSendFenceEvent from three providers that are fixed when
 * the injector is built. create and the constructor only store the providers. injectMembers
 * rejects a null target and then assigns each field, calling get() separately for every
 * assignment. The PayloadContext provider is handed over as is, not resolved.
 */
package com.valtatec.sdk.Api.Messages;

import com.google.gson.Gson;
import com.valtatec.sdk.Api.Message;
import com.valtatec.sdk.Api.MessageQueue;
import com.valtatec.sdk.Api.Payloads.PayloadContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageSendFenceEvent_MembersInjector implements MembersInjector<MessageSendFenceEvent> {
  private final Provider<MessageQueue> messageQueueProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<PayloadContext> payloadContextProvider;

  public MessageSendFenceEvent_MembersInjector(
      Provider<MessageQueue> messageQueueProvider,
      Provider<Gson> gsonProvider,
      Provider<PayloadContext> payloadContextProvider) {
    // These null checks are Java assertions, so they run only when assertions are enabled;
    // otherwise a null provider shows up later, at its first get().
    assert messageQueueProvider != null;
    this.messageQueueProvider = messageQueueProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert payloadContextProvider != null;
    this.payloadContextProvider = payloadContextProvider;
  }

  public static MembersInjector<MessageSendFenceEvent> create(Provider<MessageQueue> messageQueueProvider, Provider<Gson> gsonProvider, Provider<PayloadContext> payloadContextProvider) {
    return new MessageSendFenceEvent_MembersInjector(messageQueueProvider, gsonProvider, payloadContextProvider);
  }

  @Override
  public void injectMembers(MessageSendFenceEvent instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((Message) instance).messageQueue = messageQueueProvider.get();
    ((Message) instance).gson = gsonProvider.get();
    // The two assignments above go through the Message cast, so they set the fields declared on
    // Message. These two set the messageQueue and gson fields that the type MessageSendFenceEvent
    // resolves to, each from its own get() call.
    instance.messageQueue = messageQueueProvider.get();
    instance.gson = gsonProvider.get();
    // The provider is stored instead of one PayloadContext, so a context is fetched only when the
    // message calls get().
    instance.payloadContextProvider = payloadContextProvider;
  }
}
