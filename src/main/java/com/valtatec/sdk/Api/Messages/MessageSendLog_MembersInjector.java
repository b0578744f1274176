/*
 * Assigns messageQueue, gson and a lazy Logger handle on a MessageSendLog from providers stored at
 * construction. injectMembers rejects a null target, takes messageQueue and gson from get() calls
 * and wraps the logger provider instead of calling it. injectLazyLog is a static helper that sets
 * only LazyLog.
 */
package com.valtatec.sdk.Api.Messages;

import com.google.gson.Gson;
import com.valtatec.sdk.Api.MessageQueue;
import com.valtatec.sdk.Base.Logger.Logger;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class MessageSendLog_MembersInjector implements MembersInjector<MessageSendLog> {
  private final Provider<MessageQueue> messageQueueProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<com.valtatec.sdk.Base.Logger.Logger> logProvider;

  public MessageSendLog_MembersInjector(
      Provider<MessageQueue> messageQueueProvider,
      Provider<Gson> gsonProvider,
      Provider<com.valtatec.sdk.Base.Logger.Logger> logProvider) {
    // These null checks are Java assertions and run only when assertions are enabled; otherwise a
    // null provider goes unnoticed here.
    assert messageQueueProvider != null;
    this.messageQueueProvider = messageQueueProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert logProvider != null;
    this.logProvider = logProvider;
  }

  public static MembersInjector<MessageSendLog> create(Provider<MessageQueue> messageQueueProvider, Provider<Gson> gsonProvider, Provider<com.valtatec.sdk.Base.Logger.Logger> logProvider) {
    return new MessageSendLog_MembersInjector(messageQueueProvider, gsonProvider, logProvider);
  }

  @Override
  public void injectMembers(MessageSendLog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.messageQueue = messageQueueProvider.get();
    instance.gson = gsonProvider.get();
    // DoubleCheck.lazy defers the provider's get() until the first LazyLog.get() and caches that
    // Logger for later calls on the same handle, so no Logger is created for a message whose log()
    // is never called.
    instance.LazyLog = DoubleCheck.lazy(logProvider);
  }

  /**
   * Wraps the given provider the same way as injectMembers does, but leaves the other fields
   * untouched.
   */
  public static void injectLazyLog(MessageSendLog instance, Provider<Logger> LazyLogProvider) {
    instance.LazyLog = DoubleCheck.lazy(LazyLogProvider);
  }
}
