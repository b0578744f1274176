/*
 * Fills ApiService's messageQueue field from a Provider of MessageQueue, in the form Dagger's
 * MembersInjector contract uses. The instance method rejects null targets; the static helper sets
 * the field on a given instance directly.
 */
package com.valtatec.sdk.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApiService_MembersInjector implements MembersInjector<ApiService> {
  private final Provider<MessageQueue> messageQueueProvider;

  public ApiService_MembersInjector(Provider<MessageQueue> messageQueueProvider) {
    assert messageQueueProvider != null;
    this.messageQueueProvider = messageQueueProvider;
  }

  @Override
  public void injectMembers(ApiService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get afresh, so the instance received depends on how the provider is
    // scoped.
    instance.messageQueue = messageQueueProvider.get();
  }

  public static MembersInjector<ApiService> create(Provider<MessageQueue> messageQueueProvider) {    return new ApiService_MembersInjector(messageQueueProvider);
  }

  public static void injectMessageQueue(
      ApiService instance, Provider<MessageQueue> messageQueueProvider) {
    instance.messageQueue = messageQueueProvider.get();
  }
}
