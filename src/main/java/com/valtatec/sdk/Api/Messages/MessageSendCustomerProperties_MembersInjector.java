/*
 * Fills a MessageSendCustomerProperties instance's fields. The message queue and Gson each get a
 * value fetched from their providers. The payload provider is stored as it is, so the message can
 * pull its payload later. This class declares no queue or Gson fields of its own, so one
 * assignment to each reaches the inherited fields.
 */
package com.valtatec.sdk.Api.Messages;

import com.google.gson.Gson;
import com.valtatec.sdk.Api.MessageQueue;
import com.valtatec.sdk.Api.Payloads.PayloadCustomerProperties;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageSendCustomerProperties_MembersInjector
    implements MembersInjector<MessageSendCustomerProperties> {
  private final Provider<MessageQueue> messageQueueProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<PayloadCustomerProperties> payloadCustomerPropertiesProvider;

  public MessageSendCustomerProperties_MembersInjector(
      Provider<MessageQueue> messageQueueProvider,
      Provider<Gson> gsonProvider,
      Provider<PayloadCustomerProperties> payloadCustomerPropertiesProvider) {
    assert messageQueueProvider != null;
    this.messageQueueProvider = messageQueueProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert payloadCustomerPropertiesProvider != null;
    this.payloadCustomerPropertiesProvider = payloadCustomerPropertiesProvider;
  }

  public static MembersInjector<MessageSendCustomerProperties> create(
      Provider<MessageQueue> messageQueueProvider,
      Provider<Gson> gsonProvider,
      Provider<PayloadCustomerProperties> payloadCustomerPropertiesProvider) {
    return new MessageSendCustomerProperties_MembersInjector(
        messageQueueProvider, gsonProvider, payloadCustomerPropertiesProvider);
  }

  @Override
  public void injectMembers(MessageSendCustomerProperties instance) {
    // A null instance is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.messageQueue = messageQueueProvider.get();
    instance.gson = gsonProvider.get();
    // The provider is kept rather than called here, so the payload is built only when lastminute
    // runs.
    instance.payloadCustomerPropertiesProvider = payloadCustomerPropertiesProvider;
  }

  /**
   * Sets only the payload provider field and leaves the queue and Gson as they are. It serves
   * callers that need to inject just that one member.
   */
  public static void injectPayloadCustomerPropertiesProvider(
      MessageSendCustomerProperties instance,
      Provider<PayloadCustomerProperties> payloadCustomerPropertiesProvider) {
    instance.payloadCustomerPropertiesProvider = payloadCustomerPropertiesProvider;
  }
}
