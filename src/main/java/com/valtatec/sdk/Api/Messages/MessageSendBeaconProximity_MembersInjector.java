/*
 * Sets the fields of a MessageSendBeaconProximity from three providers kept since construction.
 * injectMembers() rejects null, writes a queue and Gson to the Message fields through a cast, and
 * writes another pair to the same-named fields the subclass declares. It keeps the PayloadContext
 * provider itself, and the queue and Gson providers are each called twice per injection.
 */
package com.valtatec.sdk.Api.Messages;

import com.google.gson.Gson;
import com.valtatec.sdk.Api.Message;
import com.valtatec.sdk.Api.MessageQueue;
import com.valtatec.sdk.Api.Payloads.PayloadContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageSendBeaconProximity_MembersInjector
    implements MembersInjector<MessageSendBeaconProximity> {
  private final Provider<MessageQueue> messageQueueProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<PayloadContext> payloadContextProvider;

  public MessageSendBeaconProximity_MembersInjector(
      Provider<MessageQueue> messageQueueProvider,
      Provider<Gson> gsonProvider,
      Provider<PayloadContext> payloadContextProvider) {
    // Assertions run only when enabled; otherwise a null provider stored here surfaces as a
    // NullPointerException on the first injectMembers() call.
    assert messageQueueProvider != null;
    this.messageQueueProvider = messageQueueProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert payloadContextProvider != null;
    this.payloadContextProvider = payloadContextProvider;
  }

  public static MembersInjector<MessageSendBeaconProximity> create(
      Provider<MessageQueue> messageQueueProvider,
      Provider<Gson> gsonProvider,
      Provider<PayloadContext> payloadContextProvider) {
    return new MessageSendBeaconProximity_MembersInjector(
        messageQueueProvider, gsonProvider, payloadContextProvider);
  }

  @Override
  public void injectMembers(MessageSendBeaconProximity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The subclass hides these fields, so the superclass copies are set separately
    ((Message) instance).messageQueue = messageQueueProvider.get();
    ((Message) instance).gson = gsonProvider.get();

    instance.messageQueue = messageQueueProvider.get();
    instance.gson = gsonProvider.get();
    // with() calls get() on this provider each time it builds a payload.
    instance.payloadContextProvider = payloadContextProvider;
  }
}
