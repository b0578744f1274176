/*
 * Fills the injectable fields of a MessageSendBeaconRegion from two providers. The class
 * redeclares messageQueue and gson, hiding the fields it inherits from Message. So injectMembers
 * first sets the inherited copies through a cast, then the subclass copies, asking the provider
 * separately for each one.
 */
package com.valtatec.sdk.Api.Messages;

import com.google.gson.Gson;
import com.valtatec.sdk.Api.Message;
import com.valtatec.sdk.Api.MessageQueue;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageSendBeaconRegion_MembersInjector
    implements MembersInjector<MessageSendBeaconRegion> {
  private final Provider<MessageQueue> messageQueueProvider;
  private final Provider<Gson> gsonProvider;

  public MessageSendBeaconRegion_MembersInjector(
      Provider<MessageQueue> messageQueueProvider, Provider<Gson> gsonProvider) {
    assert messageQueueProvider != null;
    this.messageQueueProvider = messageQueueProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<MessageSendBeaconRegion> create(
      Provider<MessageQueue> messageQueueProvider, Provider<Gson> gsonProvider) {
    return new MessageSendBeaconRegion_MembersInjector(messageQueueProvider, gsonProvider);
  }

  @Override
  public void injectMembers(MessageSendBeaconRegion instance) {
    // A null instance is rejected with NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((Message) instance).messageQueue = messageQueueProvider.get();
    ((Message) instance).gson = gsonProvider.get();
    // Without the cast, these assignments reach only the subclass fields. Code typed as Message
    // reads the inherited fields set just above.
    instance.messageQueue = messageQueueProvider.get();
    instance.gson = gsonProvider.get();
  }
}
