/*
 * Assigns the injectable fields of a MessageSendOpenNotification from three stored providers.
 * Because the class redeclares messageQueue and gson, injectMembers sets both the copies on
 * Message and the class's own copies, making a separate get() call for each.
 */
package com.valtatec.sdk.Api.Messages;

import com.google.gson.Gson;
import com.valtatec.sdk.Api.Message;
import com.valtatec.sdk.Api.MessageQueue;
import com.valtatec.sdk.Api.Payloads.PayloadContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageSendOpenNotification_MembersInjector implements MembersInjector<MessageSendOpenNotification> {
  private final Provider<MessageQueue> messageQueueProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<PayloadContext> payloadContextProvider;

  public MessageSendOpenNotification_MembersInjector(
      Provider<MessageQueue> messageQueueProvider,
      Provider<Gson> gsonProvider,
      Provider<PayloadContext> payloadContextProvider) {
    // These null checks are Java assertions, active only when assertions are enabled.
    assert messageQueueProvider != null;
    this.messageQueueProvider = messageQueueProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert payloadContextProvider != null;
    this.payloadContextProvider = payloadContextProvider;
  }

  public static MembersInjector<MessageSendOpenNotification> create(Provider<MessageQueue> messageQueueProvider, Provider<Gson> gsonProvider, Provider<PayloadContext> payloadContextProvider) {
    return new MessageSendOpenNotification_MembersInjector(messageQueueProvider, gsonProvider, payloadContextProvider);
  }

  @Override
  public void injectMembers(MessageSendOpenNotification instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((Message) instance).messageQueue = messageQueueProvider.get();
    ((Message) instance).gson = gsonProvider.get();
    // Without the cast these names resolve to the fields declared in MessageSendOpenNotification.
    // Code in Message reads only the fields set through the cast above.
    instance.messageQueue = messageQueueProvider.get();
    instance.gson = gsonProvider.get();
    // The provider itself is stored, so with() obtains a PayloadContext only when it runs.
    instance.payloadContextProvider = payloadContextProvider;
  }
}
