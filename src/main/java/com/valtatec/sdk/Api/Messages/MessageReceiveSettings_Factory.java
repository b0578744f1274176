/*
 * Supplies MessageReceiveSettings objects for Dagger by constructing one and then running the
 * stored members injector on it, which sets its log and settings fields.
 */
package com.valtatec.sdk.Api.Messages;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MessageReceiveSettings_Factory implements Factory<MessageReceiveSettings> {
  private final MembersInjector<MessageReceiveSettings> messageReceiveSettingsMembersInjector;

  public MessageReceiveSettings_Factory(
      MembersInjector<MessageReceiveSettings> messageReceiveSettingsMembersInjector) {
    assert messageReceiveSettingsMembersInjector != null;
    this.messageReceiveSettingsMembersInjector = messageReceiveSettingsMembersInjector;
  }

  @Override
  public MessageReceiveSettings get() {
    // The constructor already calls the shared component's inject on the new object; the members
    // injector then assigns log and settings after it returns, so its values are the ones kept.
    return MembersInjectors.injectMembers(
        messageReceiveSettingsMembersInjector, new MessageReceiveSettings());
  }

  public static Factory<MessageReceiveSettings> create(
      MembersInjector<MessageReceiveSettings> messageReceiveSettingsMembersInjector) {
    return new MessageReceiveSettings_Factory(messageReceiveSettingsMembersInjector);
  }
}
