/*
 * Dagger factory for MultiLogger: get calls the constructor with DoubleCheck.lazy over the
 * Settings provider, then runs the members injector, which assigns lazySettings and
 * messageSendLogProvider on the new instance before it is returned.
 */
package com.valtatec.sdk.Base.Logger;

import com.valtatec.sdk.Base.Settings;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MultiLogger_Factory implements Factory<MultiLogger> {
  private final MembersInjector<MultiLogger> multiLoggerMembersInjector;
  private final Provider<Settings> settingsProvider;

  public MultiLogger_Factory(
      MembersInjector<MultiLogger> multiLoggerMembersInjector,
      Provider<Settings> settingsProvider) {
    // Asserts only check when assertions are enabled; otherwise nulls are stored as given.
    assert multiLoggerMembersInjector != null;
    this.multiLoggerMembersInjector = multiLoggerMembersInjector;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public MultiLogger get() {  
    return MembersInjectors.injectMembers(
        multiLoggerMembersInjector, new MultiLogger(DoubleCheck.lazy(settingsProvider)));
  }

  /**
   * Same as the constructor; each get on the result builds a new MultiLogger.
   */
  public static Factory<MultiLogger> create(
      MembersInjector<MultiLogger> multiLoggerMembersInjector,
      Provider<Settings> settingsProvider) {  
    return new MultiLogger_Factory(multiLoggerMembersInjector, settingsProvider);
  }
}
