/*
 * Dagger factory for SysoutLogger: get builds one with DoubleCheck.lazy over the Settings
 * provider, which that constructor does not keep, then runs the members injector on it and returns
 * it.
 */
package com.valtatec.sdk.Base.Logger;

import com.valtatec.sdk.Base.Settings;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SysoutLogger_Factory implements Factory<SysoutLogger> {
  private final MembersInjector<SysoutLogger> sysoutLoggerMembersInjector;
  private final Provider<Settings> settingsProvider;

  public SysoutLogger_Factory(
      MembersInjector<SysoutLogger> sysoutLoggerMembersInjector,
      Provider<Settings> settingsProvider) {
    // Asserts only check when assertions are enabled; otherwise nulls are stored as given.
    assert sysoutLoggerMembersInjector != null;
    this.sysoutLoggerMembersInjector = sysoutLoggerMembersInjector;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SysoutLogger get() {  
    return MembersInjectors.injectMembers(
        sysoutLoggerMembersInjector, new SysoutLogger(DoubleCheck.lazy(settingsProvider)));
  }

  /**
   * Same as the constructor; each get on the result builds a new SysoutLogger.
   */
  public static Factory<SysoutLogger> create(
      MembersInjector<SysoutLogger> sysoutLoggerMembersInjector,
      Provider<Settings> settingsProvider) {  
    return new SysoutLogger_Factory(sysoutLoggerMembersInjector, settingsProvider);
  }
}
