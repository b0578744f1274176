/*
 * Dagger members injector for MultiLogger: injectMembers sets the two @Inject fields on an already
 * constructed instance, and the two static helpers each set one of them.
 */
package com.valtatec.sdk.Base.Logger;

import com.valtatec.sdk.Api.Messages.MessageSendLog;
import com.valtatec.sdk.Base.Settings;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class MultiLogger_MembersInjector implements MembersInjector<MultiLogger> {
  private final Provider<Settings> settingsProvider;
  private final Provider<MessageSendLog> messageSendLogProvider;

  public MultiLogger_MembersInjector(
      Provider<Settings> settingsProvider,
      Provider<MessageSendLog> messageSendLogProvider) {
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert messageSendLogProvider != null;
    this.messageSendLogProvider = messageSendLogProvider;
  }

  public static MembersInjector<MultiLogger> create(
      Provider<Settings> settingsProvider,
      Provider<MessageSendLog> messageSendLogProvider) {  
      return new MultiLogger_MembersInjector(settingsProvider, messageSendLogProvider);
  }

  @Override
  public void injectMembers(MultiLogger instance) {  
    // Fails at once with a clear message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call wraps the provider in a fresh DoubleCheck.lazy, replacing the lazySettings the
    // constructor stored; the new wrapper caches its own Settings on first get.
    instance.lazySettings = DoubleCheck.lazy(settingsProvider);
    instance.messageSendLogProvider = messageSendLogProvider;
  }

  /**
   * Sets only lazySettings, freshly wrapped, leaving messageSendLogProvider as it was.
   */
  public static void injectLazySettings(
      MultiLogger instance, Provider<Settings> lazySettingsProvider) {
    instance.lazySettings = DoubleCheck.lazy(lazySettingsProvider);
  }

  public static void injectMessageSendLogProvider(
      MultiLogger instance, Provider<MessageSendLog> messageSendLogProvider) {
    instance.messageSendLogProvider = messageSendLogProvider;
  }
}
