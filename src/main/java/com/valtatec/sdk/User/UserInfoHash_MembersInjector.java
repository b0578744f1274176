/*
 * Copies UserInfoHash's five dependencies from providers into its package-visible fields, either
 * all at once through injectMembers or one at a time through the static inject methods. Logger,
 * Context and Persistence are resolved to values at injection time. The Gson and
 * MessageSendCustomerProperties providers are stored as providers, so UserInfoHash calls get()
 * each time it writes to disk or queues a message.
 */
package com.valtatec.sdk.User;

import android.content.Context;

import com.google.gson.Gson;
import com.valtatec.sdk.Api.Messages.MessageSendCustomerProperties;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Base.Persistence.Persistence;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInfoHash_MembersInjector implements MembersInjector<UserInfoHash> {
  private final Provider<Logger> logProvider;
  private final Provider<Context> appContextProvider;
  private final Provider<Persistence> persistenceProvider;
  private final Provider<Gson> gsonFactoryProvider;
  private final Provider<MessageSendCustomerProperties> messageSendCustomerPropertiesProvider;
  
  /**
   * These asserts only fire when the JVM runs with assertions enabled; otherwise a null provider
   * is stored and fails later in injectMembers.
   */
  public UserInfoHash_MembersInjector(Provider<Logger> logProvider, Provider<Context> appContextProvider, Provider<Persistence> persistenceProvider, Provider<Gson> gsonFactoryProvider, Provider<MessageSendCustomerProperties> messageSendCustomerPropertiesProvider) {  
    assert logProvider != null;
    this.logProvider = logProvider;
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
    assert persistenceProvider != null;
    this.persistenceProvider = persistenceProvider;
    assert gsonFactoryProvider != null;
    this.gsonFactoryProvider = gsonFactoryProvider;
    assert messageSendCustomerPropertiesProvider != null;
    this.messageSendCustomerPropertiesProvider = messageSendCustomerPropertiesProvider;
  }

  public static MembersInjector<UserInfoHash> create(Provider<Logger> logProvider, Provider<Context> appContextProvider, Provider<Persistence> persistenceProvider, Provider<Gson> gsonFactoryProvider, Provider<MessageSendCustomerProperties> messageSendCustomerPropertiesProvider) {    return new UserInfoHash_MembersInjector(logProvider, appContextProvider, persistenceProvider, gsonFactoryProvider, messageSendCustomerPropertiesProvider);  }

  @Override
  public void injectMembers(UserInfoHash instance) {
    // A null target fails here with an explicit message rather than at the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.log = logProvider.get();
    instance.appContext = appContextProvider.get();
    instance.persistence = persistenceProvider.get();
    instance.gsonFactory = gsonFactoryProvider;
    instance.messageSendCustomerPropertiesProvider = messageSendCustomerPropertiesProvider;
  }

  /**
   * Does the same per-field work as injectMembers, so the get-versus-store split holds here too:
   * injectGsonFactory and injectMessageSendCustomerPropertiesProvider never call get().
   */
  public static void injectLog(UserInfoHash instance, Provider<Logger> logProvider) {
    instance.log = logProvider.get();
  }

  public static void injectAppContext(UserInfoHash instance, Provider<Context> appContextProvider) {
    instance.appContext = appContextProvider.get();
  }

  public static void injectPersistence(UserInfoHash instance, Provider<Persistence> persistenceProvider) {
    instance.persistence = persistenceProvider.get();
  }

  public static void injectGsonFactory(UserInfoHash instance, Provider<Gson> gsonFactoryProvider) {
    instance.gsonFactory = gsonFactoryProvider;
  }

  public static void injectMessageSendCustomerPropertiesProvider(UserInfoHash instance, Provider<MessageSendCustomerProperties> messageSendCustomerPropertiesProvider) {
    instance.messageSendCustomerPropertiesProvider = messageSendCustomerPropertiesProvider;
  }
}
