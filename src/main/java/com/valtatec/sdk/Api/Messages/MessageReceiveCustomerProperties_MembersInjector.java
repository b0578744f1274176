/*
 * Fills the injected fields of a MessageReceiveCustomerProperties from the providers given at
 * construction. injectMembers rejects a null instance and then assigns both fields. Each static
 * inject method sets one field and does not check for null.
 */
package com.valtatec.sdk.Api.Messages;

import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.User.UserPropertyAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageReceiveCustomerProperties_MembersInjector implements MembersInjector<MessageReceiveCustomerProperties> {
  private final Provider<Logger> logProvider;
  private final Provider<UserPropertyAdapter> userPropertyAdapterProvider;

  public MessageReceiveCustomerProperties_MembersInjector(Provider<Logger> logProvider, Provider<UserPropertyAdapter> userPropertyAdapterProvider) {  
    assert logProvider != null;
    this.logProvider = logProvider;
    assert userPropertyAdapterProvider != null;
    this.userPropertyAdapterProvider = userPropertyAdapterProvider;
  }

  public static MembersInjector<MessageReceiveCustomerProperties> create(Provider<Logger> logProvider, Provider<UserPropertyAdapter> userPropertyAdapterProvider) {  
    return new MessageReceiveCustomerProperties_MembersInjector(logProvider, userPropertyAdapterProvider);
  }

  @Override
  public void injectMembers(MessageReceiveCustomerProperties instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The logger is resolved from its provider at injection time, so the instance keeps that one
    // object.
    instance.log = logProvider.get();
    // The provider itself is stored rather than a value from it, so handle asks it for an adapter
    // on each message.
    instance.userPropertyAdapterProvider = userPropertyAdapterProvider;
  }

  /**
   * There is no null check here, so a null instance fails with a NullPointerException on the field
   * write.
   */
  public static void injectLog(MessageReceiveCustomerProperties instance, Provider<Logger> logProvider) {  
    instance.log = logProvider.get();
  }

  public static void injectUserPropertyAdapterProvider(MessageReceiveCustomerProperties instance, Provider<UserPropertyAdapter> userPropertyAdapterProvider) {  
    instance.userPropertyAdapterProvider = userPropertyAdapterProvider;
  }
}

;
