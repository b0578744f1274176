/*
 * Members injector for UserInfoJson, whose only @Inject field is log; injectMembers and the static
 * injectLog both overwrite it with a value from the logger provider, replacing the one the
 * constructor set.
 */
package com.valtatec.sdk.User;

import com.valtatec.sdk.Base.Logger.Logger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInfoJson_MembersInjector implements MembersInjector<UserInfoJson> {
  private final Provider<Logger> logProvider;
  
  public UserInfoJson_MembersInjector(Provider<Logger> logProvider) {  
    assert logProvider != null;
    this.logProvider = logProvider;
  }

  public static MembersInjector<UserInfoJson> create(Provider<Logger> logProvider) {    return new UserInfoJson_MembersInjector(logProvider);  }

  @Override
  public void injectMembers(UserInfoJson instance) {
    // A null instance fails here with an explicit message rather than at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.log = logProvider.get();
  }

  public static void injectLog(UserInfoJson instance, Provider<Logger> logProvider) {
    instance.log = logProvider.get();
  }
}
