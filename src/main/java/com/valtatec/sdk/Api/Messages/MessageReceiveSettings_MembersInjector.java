/*
 * Assigns the log and settings fields of a MessageReceiveSettings from two providers held since
 * construction. injectMembers() sets both after a null check, calling get() on each provider every
 * time. The static injectLog and injectSettings each set one field from a provider passed in.
 */
package com.valtatec.sdk.Api.Messages;

import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Base.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageReceiveSettings_MembersInjector
    implements MembersInjector<MessageReceiveSettings> {
  private final Provider<Logger> logProvider;

  private final Provider<Settings> settingsProvider;

  public MessageReceiveSettings_MembersInjector(
      Provider<Logger> logProvider, Provider<Settings> settingsProvider) {
    // These asserts check only with assertions enabled; otherwise a null provider is kept and
    // throws NullPointerException on the first injection.
    assert logProvider != null;
    this.logProvider = logProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<MessageReceiveSettings> create(
      Provider<Logger> logProvider, Provider<Settings> settingsProvider) {
    return new MessageReceiveSettings_MembersInjector(logProvider, settingsProvider);
  }

  @Override
  public void injectMembers(MessageReceiveSettings instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.log = logProvider.get();
    instance.settings = settingsProvider.get();
  }

  public static void injectLog(MessageReceiveSettings instance, Provider<Logger> logProvider) {
    instance.log = logProvider.get();
  }

  public static void injectSettings(
      MessageReceiveSettings instance, Provider<Settings> settingsProvider) {
    instance.settings = settingsProvider.get();
  }
}
