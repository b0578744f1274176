/*
 * Dagger factory for UserInfoJson: each get() resolves the logger, context and persistence
 * providers, passes the Gson provider itself to the constructor, then runs the members injector,
 * which sets the log field a second time. create only wraps the given injector and providers, and
 * nothing is resolved until get() is called.
 */
package com.valtatec.sdk.User;

import android.content.Context;

import com.google.gson.Gson;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Base.Persistence.Persistence;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UserInfoJson_Factory implements Factory<UserInfoJson> {
  private final MembersInjector<UserInfoJson> userInfoJsonMembersInjector;
  private final Provider<Logger> logProvider;
  private final Provider<Context> contextProvider;
  private final Provider<Persistence> persistenceProvider;
  private final Provider<Gson> gsonFactoryProvider;
  
  /**
   * These asserts only run with assertions enabled; without them a null provider is kept and fails
   * on the first get().
   */
  public UserInfoJson_Factory(MembersInjector<UserInfoJson> userInfoJsonMembersInjector, Provider<Logger> logProvider, Provider<Context> contextProvider, Provider<Persistence> persistenceProvider, Provider<Gson> gsonFactoryProvider) {  
    assert userInfoJsonMembersInjector != null;
    this.userInfoJsonMembersInjector = userInfoJsonMembersInjector;
    assert logProvider != null;
    this.logProvider = logProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert persistenceProvider != null;
    this.persistenceProvider = persistenceProvider;
    assert gsonFactoryProvider != null;
    this.gsonFactoryProvider = gsonFactoryProvider;
  }

  
  @Override
  public UserInfoJson get() {    return MembersInjectors.injectMembers(userInfoJsonMembersInjector, new UserInfoJson(logProvider.get(), contextProvider.get(), persistenceProvider.get(), gsonFactoryProvider));  }

  public static Factory<UserInfoJson> create(MembersInjector<UserInfoJson> userInfoJsonMembersInjector, Provider<Logger> logProvider, Provider<Context> contextProvider, Provider<Persistence> persistenceProvider, Provider<Gson> gsonFactoryProvider) {    return new UserInfoJson_Factory(userInfoJsonMembersInjector, logProvider, contextProvider, persistenceProvider, gsonFactoryProvider);  }
}
