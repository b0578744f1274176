/*
 * Assigns messageQueue, gson and the PayloadPermInfo provider on a MessageSendPermInfo from
 * providers stored at construction. injectMembers rejects a null target and sets the first two
 * fields from get() calls. injectPayloadPermInfoProvider is a static helper that sets only the
 * provider field.
 */
package com.valtatec.sdk.Api.Messages;

import com.google.gson.Gson;
import com.valtatec.sdk.Api.MessageQueue;
import com.valtatec.sdk.Api.Payloads.PayloadPermInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageSendPermInfo_MembersInjector implements MembersInjector<MessageSendPermInfo> {
  private final Provider<MessageQueue> messageQueueProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<PayloadPermInfo> payloadPermInfoProvider;

  public MessageSendPermInfo_MembersInjector(
      Provider<MessageQueue> messageQueueProvider,
      Provider<Gson> gsonProvider,
      Provider<PayloadPermInfo> payloadPermInfoProvider) {
    // Java assertions, so these null checks are skipped unless assertions are enabled.
    assert messageQueueProvider != null;
    this.messageQueueProvider = messageQueueProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert payloadPermInfoProvider != null;
    this.payloadPermInfoProvider = payloadPermInfoProvider;
  }

  public static MembersInjector<MessageSendPermInfo> create(Provider<MessageQueue> messageQueueProvider, Provider<Gson> gsonProvider, Provider<PayloadPermInfo> payloadPermInfoProvider) {
    return new MessageSendPermInfo_MembersInjector(messageQueueProvider, gsonProvider, payloadPermInfoProvider);
  }

  @Override
  public void injectMembers(MessageSendPermInfo instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.messageQueue = messageQueueProvider.get();
    instance.gson = gsonProvider.get();
    // The provider is handed over rather than resolved here; a PayloadPermInfo is produced only
    // when the message calls get().
    instance.payloadPermInfoProvider = payloadPermInfoProvider;
  }

  /**
   * Sets only the provider field and does not check the instance for null; a null instance throws
   * a NullPointerException on assignment.
   */
  public static void injectPayloadPermInfoProvider(MessageSendPermInfo instance, Provider<PayloadPermInfo> payloadPermInfoProvider) {
    instance.payloadPermInfoProvider = payloadPermInfoProvider;
  }
}
