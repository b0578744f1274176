/*
 * Builds MessageDispatcher instances for the injection graph, taking the logger from the stored
 * provider at each get call, so every call yields a new dispatcher.
 */
package com.valtatec.sdk.Api.Messages;

import com.valtatec.sdk.Base.Logger.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageDispatcher_Factory implements Factory<MessageDispatcher> {
  private final Provider<Logger> logProvider;

  public MessageDispatcher_Factory(Provider<Logger> logProvider) {  
    // Checked only when assertions are enabled.
    assert logProvider != null;
    this.logProvider = logProvider;
  }

  @Override
  public MessageDispatcher get() {  
    return new MessageDispatcher(logProvider.get());
  }

  public static Factory<MessageDispatcher> create(Provider<Logger> logProvider) {  
    return new MessageDispatcher_Factory(logProvider);
  }
}

;
