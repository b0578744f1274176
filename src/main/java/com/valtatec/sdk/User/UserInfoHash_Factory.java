/*
 * Dagger factory for UserInfoHash: each get() builds a new instance with the no-argument
 * constructor, which already injects itself, then runs the members injector over it, so the
 * injected fields are assigned twice.
 */
package com.valtatec.sdk.User;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class UserInfoHash_Factory implements Factory<UserInfoHash> {
  private final MembersInjector<UserInfoHash> userInfoHashMembersInjector;
  
  public UserInfoHash_Factory(MembersInjector<UserInfoHash> userInfoHashMembersInjector) {  
    assert userInfoHashMembersInjector != null;
    this.userInfoHashMembersInjector = userInfoHashMembersInjector;
  }

  
  @Override
  public UserInfoHash get() {    return MembersInjectors.injectMembers(userInfoHashMembersInjector, new UserInfoHash());  }

  public static Factory<UserInfoHash> create(MembersInjector<UserInfoHash> userInfoHashMembersInjector) {    return new UserInfoHash_Factory(userInfoHashMembersInjector);  }
}
