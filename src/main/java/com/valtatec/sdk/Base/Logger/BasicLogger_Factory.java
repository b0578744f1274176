/*
 * Dagger factory for BasicLogger: get builds one with a Settings provider wrapped by
 * DoubleCheck.lazy, so Settings is fetched at most once and only when first asked for, then runs
 * the members injector on it and returns it.
 */
package com.valtatec.sdk.Base.Logger;

import com.valtatec.sdk.Base.Settings;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BasicLogger_Factory implements Factory<BasicLogger> {
  private final MembersInjector<BasicLogger> basicLoggerMembersInjector;
  private final Provider<Settings> settingsProvider;

  public BasicLogger_Factory(
      MembersInjector<BasicLogger> basicLoggerMembersInjector,
      Provider<Settings> settingsProvider) {
    // These asserts only check when assertions are enabled; otherwise a null argument is stored as
    // given.
    assert basicLoggerMembersInjector != null;
    this.basicLoggerMembersInjector = basicLoggerMembersInjector;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public BasicLogger get() {  
    return MembersInjectors.injectMembers(
        basicLoggerMembersInjector, new BasicLogger(DoubleCheck.lazy(settingsProvider)));
  }

  /**
   * Same as calling the constructor; each factory's get builds a new BasicLogger every time.
   */
  public static Factory<BasicLogger> create(
      MembersInjector<BasicLogger> basicLoggerMembersInjector,
      Provider<Settings> settingsProvider) {  
    return new BasicLogger_Factory(basicLoggerMembersInjector, settingsProvider);
  }
}
